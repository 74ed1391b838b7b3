/*
 * Gathers small static helpers: float arithmetic for mapping and scaling values, string building,
 * a binder read from a parcel, a checked map insert and a label update.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import com.badlogic.gdx.graphics.g3d.particles.values.ScaledNumericValue;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import d.c.b.a.e.a.nh1;

import java.util.LinkedHashMap;

import app.logic.CardActions;

public class ValueUtils {

    /**
     * Computes (value - minIn) * factor + minOut. For example, 5, 2, 3, 1 gives (5 - 2) * 3 + 1 =
     * 10.
     */
    public static float mapValue(float value, float minIn, float factor, float minOut) {
        return ((value - minIn) * factor) + minOut;
    }

    /**
     * Multiplies scaledValue.getScale(scale) by factor, then adds minOut.
     */
    public static float getScaledValue(ScaledNumericValue scaledValue, float scale, float factor, float minOut) {
        return (scaledValue.getScale(scale) * factor) + minOut;
    }

    /**
     * Logs e under simpleName first; the returned RemoteException carries no message or cause, so
     * e reaches only the log, and the caller must throw it.
     */
    public static RemoteException createRemoteException(String simpleName, Throwable e) {
        CardActions.logError(simpleName, e);
        return new RemoteException();
    }

    public static d.c.b.a.c.a_2 readBinderInterface(Parcel parcel) {
        // The strong binder is read before recycling, because a recycled parcel must not be read;
        // the caller must not use parcel after this returns.
        d.c.b.a.c.a_2 interfaceBinder = d.c.b.a.c.a_2.a_3.a(parcel.readStrongBinder());
        parcel.recycle();
        return interfaceBinder;
    }

    // String concatenation.

    public static String concatWithInt(int capacity, String str, int i) {
        // capacity only presizes the builder and never changes the result, so (0, "n", 5) still
        // gives "n5".
        return new StringBuilder(capacity).append(str).append(i).toString();
    }

    public static String concatWithInts(int capacity, String str, int i, String str1, int j) {
        // For example (0, "a", 1, "b", 2) gives "a1b2".
        return new StringBuilder(capacity).append(str).append(i).append(str1).append(j).toString();
    }

    public static String concatStrings(int capacity, String str, String str1) {
        return new StringBuilder(capacity).append(str).append(str1).toString();
    }

    public static String concatThreeStrings(int capacity, String str, String str1, String str2) {
        return new StringBuilder(capacity).append(str).append(str1).append(str2).toString();
    }

    public static String concatStringInt(String str, int i) {
        return str + i;
    }

    public static String joinStrings(String str, String str1) {
        return str + str1;
    }

    public static StringBuilder buildString(int capacity, String str, String str1, String str2, String str3) {
        // Returns the builder itself rather than a String, so callers can keep appending.
        return new StringBuilder(capacity).append(str).append(str1).append(str2).append(str3);
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder buildWith(String str, int i, String str1) {
        return new StringBuilder().append(str).append(i).append(str1);
    }

    public static void putInMap(String expr, String context, nh1 map, String key, LinkedHashMap value, String entryKey, nh1 entryValue) {
        // Both checks run before the put, so value changes only after they return; map and key are
        // only checked, never written.
        CardActions.checkNotNull(expr, context);
        CardActions.checkNotNull(map, key);
        value.put(entryKey, entryValue);
    }

    public static void appendToLabel(StringBuilder builder, int num, String label, Label uiLabel) {
        // Mutates the caller's builder, so repeated calls with one builder make the label show
        // everything appended so far.
        builder.append(num);
        builder.append(label);
        uiLabel.setText(builder.toString());
    }

    public static float computeValue(float baseVal, float baseScale, float extraOffset, float valOffset) {
        // For example 2, 3, 1, 4 gives 2 * 3 + 1 + 4 = 11.
        return baseVal * baseScale + extraOffset + valOffset;
    }

    public static int lengthPlus(String str, int i) {
        // String.valueOf turns null into "null", so lengthPlus(null, 2) is 6 rather than throwing.
        return String.valueOf(str).length() + i;
    }

}
