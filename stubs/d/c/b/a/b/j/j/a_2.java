package d.c.b.a.b.j.j;

import android.os.Parcelable;

/**
 * Stand-in for the Google SDK's base of its parcelable records: they describe no special contents.
 */
public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
