package d.c.b.a.e.a;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK's built ad request: built from the builder's extras.
 */
public final class vx1 {
    public vx1(Bundle extras) {
    }
}
