package d.c.b.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import d.c.b.a.e.a.vx1;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial ad (no ad network here): a load marks the
 * ad loaded and tells the listener d(); a show clears it and tells the listener a() (closed).
 * Requests and shows are recorded.
 */
public final class i_2 {
    public final Context context;
    public String unitId;
    public b_2 listener;
    public boolean loaded;
    public final List<vx1> requests = new ArrayList<>();
    public int shows;

    /** The ad itself: c() shows it, a(vx1) loads it. */
    public final a_2 a = new a_2();

    public i_2(Context context) {
        this.context = context;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public final class a_2 {
        public void c() {
            if (!loaded) {
                return;
            }
            loaded = false;
            shows++;
            if (listener != null) {
                listener.a();
            }
        }

        /**
         * Loads at once and calls d() before returning, unlike the SDK's interstitial, which loads
         * over the network and reports later.
         */
        public void a(vx1 request) {
            requests.add(request);
            loaded = true;
            if (listener != null) {
                listener.d();
            }
        }
    }
}
