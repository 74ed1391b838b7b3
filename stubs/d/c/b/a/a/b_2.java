package d.c.b.a.a;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener: a() when the ad is closed, d() when one
 * has loaded, a(int) when loading failed. Does nothing unless overridden.
 */
public abstract class b_2 {
    public void a() {
    }

    public void d() {
    }

    public void a(int errorCode) {
    }
}
