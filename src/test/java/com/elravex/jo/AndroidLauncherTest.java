/*
 * Starts AndroidLauncher under Robolectric, with ad classes that record their calls. It checks
 * that onCreate makes the launcher the libGDX app and the game's ad host, initialises the ads
 * entry point, and asks for a first interstitial only when a network is connected. It then walks
 * showInterstitial through loaded, offline and reconnected states, counting shows and requests,
 * and calls the listener's failure and loaded callbacks directly.
 */
package com.elravex.jo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import app.launcher.AdsListener;
import app.launcher.GameScreen;
import d.c.b.a.a.i_2;
import d.c.b.a.e.a.zx1;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * Sets what ConnectivityManager reports as the active network; null means none, which
     * isNetworkAvailable reads as offline.
     */
    private static void setActiveNetwork(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    private static AndroidLauncher start() {
        // setup() runs the activity from create through to visible, so onCreate has run before the
        // launcher is returned.
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    private static void show(AndroidLauncher launcher) {
        launcher.showInterstitial();
        // Idling the main looper runs any tasks that showInterstitial posted to the main thread
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onCreateStartsTheGameAndTheAds() {
        AndroidLauncher launcher = start();
        assertSame(launcher, Gdx.app);
        assertSame(launcher, ((GameScreen) launcher.getApplicationListener()).interstitialAdHost);
        assertSame(launcher, zx1.a().context);
        assertEquals("ADMOB_APP_ID", zx1.a().appId);
        assertEquals("ADMOB_INTERSTITIAL_UNIT_ID", launcher.interstitial.unitId);
        assertSame(launcher, ((AdsListener) launcher.interstitial.listener).launcher);
        assertEquals(1, launcher.interstitial.requests.size());

        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A launcher started while disconnected makes no first request.
        assertEquals(0, start().interstitial.requests.size());
    }

    @Test
    public void interstitialIsShownOrRequestedAndTheListenerReacts() {
        AndroidLauncher launcher = start();
        i_2 ad = launcher.interstitial;
        show(launcher); // loaded: shown; closing it asks for the next one
        assertEquals(1, ad.shows);
        // Two requests: the one from onCreate, and the one the close callback made.
        assertEquals(2, ad.requests.size());

        setActiveNetwork(null);
        assertFalse(launcher.isNetworkAvailable());
        show(launcher); // shown; the close finds no network
        show(launcher); // not loaded and none can be had: nothing shown
        assertEquals(2, ad.shows);
        assertEquals(2, ad.requests.size());

        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Request 3 loads at once and is shown; its close makes request 4, which leaves the ad
        // loaded again.
        show(launcher); // not loaded: requested, loaded at once, shown
        assertEquals(3, ad.shows);
        assertEquals(4, ad.requests.size());

        // a(int) is the load-failure callback, and the listener makes no new request for it.
        ad.listener.a(3); // failed: nothing
        assertEquals(4, ad.requests.size());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out));
        try {
            ad.listener.d();
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString().contains("loaded"));
        assertThrows(NullPointerException.class, () -> AndroidLauncher.requestInterstitialFor(null));
    }
}
