package d.c.b.a.e.a;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK's built ad request: it holds the builder's extras.
 */
public final class vx1 {
    public final Bundle extras;

    public vx1(Bundle extras) {
        this.extras = extras;
    }
}
