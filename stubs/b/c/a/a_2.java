package b.c.a;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google SDK's parcel record writer (the SDK is not served here). A record and
 * each of its fields begin with a header of two ints: the id (RECORD for a record) and the byte
 * size of what follows the header. A null String or Parcelable is written as a field of size 0
 * when writeNull is true, else left out. d.c.b.a.f.b.c9 reads records back.
 */
public final class a_2 {
    public static final int RECORD = 0x52454344;

    private a_2() {
    }

    /** Throws NullPointerException for null, else returns the reference. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Begins a record; the returned position goes to o() once the fields are written. */
    public static int a(Parcel parcel) {
        return begin(parcel, RECORD);
    }

    public static void a(Parcel parcel, int id, String value, boolean writeNull) {
        if (value != null || writeNull) {
            int start = begin(parcel, id);
            if (value != null) {
                parcel.writeString(value);
            }
            o(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value != null || writeNull) {
            int start = begin(parcel, id);
            if (value != null) {
                value.writeToParcel(parcel, flags);
            }
            o(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, long value) {
        parcel.writeInt(id);
        parcel.writeInt(8);
        parcel.writeLong(value);
    }

    public static void a(Parcel parcel, int id, boolean value) {
        parcel.writeInt(id);
        parcel.writeInt(4);
        parcel.writeInt(value ? 1 : 0);
    }

    /** Ends the record or field begun at start: its header gets the size written since. */
    public static void o(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start + 4);
        parcel.writeInt(end - start - 8);
        parcel.setDataPosition(end);
    }

    /**
     * Every header here is two whole ints; the SDK's safe-parcel writer packs a small fixed
     * field's id and size into one int.
     */
    private static int begin(Parcel parcel, int id) {
        int start = parcel.dataPosition();
        parcel.writeInt(id);
        parcel.writeInt(0);
        return start;
    }
}
