/*
 * When a() is called, the listener passes its stored AndroidLauncher to
 * AndroidLauncher.requestInterstitialFor, while d() prints a loaded message and a(int) ignores its
 * code.
 */
package app.launcher;

import com.elravex.jo.AndroidLauncher;

public class AdsListener extends d.c.b.a.a.b_2{
    public final AndroidLauncher launcher;


    public AdsListener(AndroidLauncher launcher){
        this.launcher = launcher;

    }
    @Override
    public void a() {
        AndroidLauncher.requestInterstitialFor(launcher);
    }

    @Override
    public void d() {
        System.out.println("The Ads is loaded");

    }

    @Override
    public void a(int code) {
    }
}
