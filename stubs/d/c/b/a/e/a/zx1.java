package d.c.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's entry point (the SDK is not served here): a() gives the
 * one instance, whose a(Context, String, Object) records the initialisation.
 */
public final class zx1 {
    private static final zx1 INSTANCE = new zx1();

    /** The context and app id of the last initialisation. */
    public Context context;
    public String appId;

    public static zx1 a() {
        return INSTANCE;
    }

    /** The third argument is the SDK's optional settings; the launcher passes null. */
    public void a(Context context, String appId, Object settings) {
        this.context = context;
        this.appId = appId;
    }
}
