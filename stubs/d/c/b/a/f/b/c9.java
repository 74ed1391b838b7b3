package d.c.b.a.f.b;

import android.os.Parcel;
import android.os.Parcelable;

import b.c.a.a_2;

/**
 * Stand-in for the Google measurement SDK's reader of z8: reads back the record that
 * z8.writeToParcel writes with a_2 (fields 2..12; absent or size-0 fields stay null/0).
 */
public final class c9 implements Parcelable.Creator<z8> {
    @Override
    public z8 createFromParcel(Parcel in) {
        String a = null, b = null, f = null;
        o8 c = null;
        long d = 0, h = 0, j = 0;
        boolean e = false;
        i_2 g = null, i = null, k = null;
        // A wrong record header throws IllegalArgumentException here, where the SDK's safe-parcel
        // reader throws its own ParseException.
        if (in.readInt() != a_2.RECORD) {
            throw new IllegalArgumentException("Not a record");
        }
        int size = in.readInt();
        int end = in.dataPosition() + size;
        while (in.dataPosition() < end) {
            int id = in.readInt();
            int fieldSize = in.readInt();
            int fieldEnd = in.dataPosition() + fieldSize;
            if (fieldSize > 0) {
                switch (id) {
                    case 2: a = in.readString(); break;
                    case 3: b = in.readString(); break;
                    case 4: c = o8.CREATOR.createFromParcel(in); break;
                    case 5: d = in.readLong(); break;
                    case 6: e = in.readInt() != 0; break;
                    case 7: f = in.readString(); break;
                    case 8: g = i_2.CREATOR.createFromParcel(in); break;
                    case 9: h = in.readLong(); break;
                    case 10: i = i_2.CREATOR.createFromParcel(in); break;
                    case 11: j = in.readLong(); break;
                    case 12: k = i_2.CREATOR.createFromParcel(in); break;
                    default: break;
                }
            }
            in.setDataPosition(fieldEnd);
        }
        in.setDataPosition(end);
        return new z8(a, b, c, d, e, f, g, h, i, j, k);
    }

    @Override
    public z8[] newArray(int size) {
        return new z8[size];
    }
}
