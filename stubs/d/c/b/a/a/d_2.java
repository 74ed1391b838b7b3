package d.c.b.a.a;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request; only its builder a_2 is used.
 */
public final class d_2 {

    /** The request builder: field a holds the request's extras (none are set). */
    public static final class a_2 {
        public final Bundle a = new Bundle();
    }
}
