package d.c.b.a.f.b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a Google measurement SDK parcelable that z8 holds: one named value.
 */
public final class o8 extends d.c.b.a.b.j.j.a_2 {
    public static final Parcelable.Creator<o8> CREATOR = new Parcelable.Creator<o8>() {
        @Override
        public o8 createFromParcel(Parcel in) {
            return new o8(in.readString());
        }

        @Override
        public o8[] newArray(int size) {
            return new o8[size];
        }
    };

    public final String a;

    public o8(String a) {
        this.a = a;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
    }
}
