/*
 * Declares the field-tagged read, write and seek steps that subclasses implement, plus typed
 * helpers that first seek or open a field id and then use the parcel held by the implementation.
 */
package app.parcel;

import android.os.Parcelable;

/** 
 * Base class for converting from/to a parcel.
 */
public abstract class VersionedParcel {

    public abstract void closeField();

    public void flush() {}

    public abstract VersionedParcel createSubParcel();

    public abstract boolean seekToField(int fieldId);

    public abstract void openField(int fieldId);

    public abstract String readString();

    public int readInt(int fallback, int fieldId) {
        // Casts this to VersionedParcelImpl, so any other subclass fails here; a missing field
        // returns fallback and nothing is read.
        return seekToField(fieldId) ? ((VersionedParcelImpl) this).parcel.readInt() : fallback;
    }

    public void writeInt(int value, int fieldId) {
        openField(fieldId);
        ((VersionedParcelImpl) this).parcel.writeInt(value);
    }

    public <T extends Parcelable> T readParcelable(T fallback, int fieldId) {
        return seekToField(fieldId) ? ((VersionedParcelImpl) this).parcel.readParcelable(VersionedParcelImpl.class.getClassLoader()) : fallback;
    }

    public static Class getParcelizerClass(Class<? extends ParcelCarrier> carrier) throws ClassNotFoundException {
        // For a carrier app.x.Foo this loads app.x.FooParcelizer without running its static
        // initializers.
        return Class.forName(String.format("%s.%sParcelizer", carrier.getPackage().getName(), carrier.getSimpleName()), false, carrier.getClassLoader());
    }
}
