/*
 * Checks ValueUtils' small helpers against worked values: the arithmetic helpers, the string and
 * builder helpers, and appending to a Label. Then, under a headless libGDX app whose error log is
 * captured, it checks the RemoteException factory, reading a binder interface back from a Parcel,
 * and putInMap's null checks.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.RemoteException;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.particles.values.ScaledNumericValue;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;

import d.c.b.a.c.a_2;
import d.c.b.a.e.a.nh1;

@RunWith(RobolectricTestRunner.class)
public class ValueUtilsTest {

    @Test
    public void helpersComputeWhatTheirCommentsSay() {
        assertEquals(10f, ValueUtils.mapValue(5, 2, 3, 1), 0f);
        assertEquals(11f, ValueUtils.computeValue(2, 3, 4, 1), 0f);
        ScaledNumericValue scaled = new ScaledNumericValue();
        scaled.setScaling(new float[] {2});
        // A single scaling point makes getScale return 2 at any percent.
        assertEquals(7f, ValueUtils.getScaledValue(scaled, 0.5f, 3, 1), 0f);
        assertEquals("a1", ValueUtils.concatWithInt(1, "a", 1));
        assertEquals("a1b2", ValueUtils.concatWithInts(1, "a", 1, "b", 2));
        assertEquals("ab", ValueUtils.concatStrings(1, "a", "b"));
        assertEquals("abc", ValueUtils.concatThreeStrings(1, "a", "b", "c"));
        assertEquals("a1", ValueUtils.concatStringInt("a", 1));
        assertEquals("ab", ValueUtils.joinStrings("a", "b"));
        assertEquals("abcd", ValueUtils.buildString(1, "a", "b", "c", "d").toString());
        assertEquals("a", ValueUtils.newBuilder("a").toString());
        assertEquals("a1b", ValueUtils.buildWith("a", 1, "b").toString());
        assertEquals(4, ValueUtils.lengthPlus("abc", 1));
        // As "abc" gives 3 + 1, null gives 5, the length of "null" plus 1.
        assertEquals(5, ValueUtils.lengthPlus(null, 1));
        // A font with empty data and one blank region lets a Label hold text without loading any
        // file.
        BitmapFont font = new BitmapFont(new BitmapFont.BitmapFontData(), new Array<>(new TextureRegion[] {new TextureRegion()}), true);
        Label label = new Label("", new Label.LabelStyle(font, null));
        StringBuilder builder = new StringBuilder("Bid ");
        // The builder already holds "Bid "; the call appends 3 and " of 13" and sets the whole as
        // the label's text.
        ValueUtils.appendToLabel(builder, 3, " of 13", label);
        assertEquals("Bid 3 of 13", label.getText().toString());
    }

    @Test
    public void exceptionsBindersAndMapsAreHandled() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // With -1 the headless loop never calls render; the app is needed only so that Gdx.app
        // exists for logging.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        StringBuilder log = new StringBuilder();
        // Keeps only error calls, as tag and message, so the test can see what the factory logged.
        Gdx.app.setApplicationLogger(new HeadlessApplicationLogger() {
            @Override
            public void error(String tag, String message, Throwable exception) {
                log.append(tag).append(": ").append(message);
            }
        });
        RemoteException e = ValueUtils.createRemoteException("Ads", new IllegalStateException("boom"));
        // The exception carries no message; the tag and the cause's text reach the error log
        // instead.
        assertNull(e.getMessage());
        assertTrue(log.toString(), log.toString().startsWith("Ads: ") && log.toString().contains("boom"));

        a_2.a_3 binder = new a_2.a_3() {
        };
        Parcel parcel = Parcel.obtain();
        // A local binder written and read back must come out as the same object, since
        // a_3.a(IBinder) finds the local interface first.
        parcel.writeStrongBinder(binder);
        parcel.setDataPosition(0);
        assertSame(binder, ValueUtils.readBinderInterface(parcel));
        assertEquals(0, parcel.dataSize()); // recycled

        LinkedHashMap<String, nh1> map = new LinkedHashMap<>();
        nh1 value = new nh1();
        // A null first or third argument throws before anything is stored, so the map stays empty.
        assertThrows(NullPointerException.class, () -> ValueUtils.putInMap(null, "c", value, "k", map, "e", value));
        assertThrows(NullPointerException.class, () -> ValueUtils.putInMap("x", "c", null, "k", map, "e", value));
        assertTrue(map.isEmpty());
        ValueUtils.putInMap("x", "c", value, "k", map, "e", value);
        assertSame(value, map.get("e"));
    }
}
