package d.c.b.a.f.b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a Google measurement SDK parcelable that z8 holds: one named value.
 */
public final class i_2 extends d.c.b.a.b.j.j.a_2 {
    public static final Parcelable.Creator<i_2> CREATOR = new Parcelable.Creator<i_2>() {
        @Override
        public i_2 createFromParcel(Parcel in) {
            return new i_2(in.readString());
        }

        @Override
        public i_2[] newArray(int size) {
            return new i_2[size];
        }
    };

    public final String a;

    public i_2(String a) {
        this.a = a;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
    }
}
