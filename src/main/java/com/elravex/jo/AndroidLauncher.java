/*
 * Starts the game in the Android activity, then builds an interstitial object, attaches
 * AdsListener and makes a first request. showInterstitial runs on the UI thread and may request
 * again before showing. Requests are only made while the active network is connected.
 */
package com.elravex.jo;

import app.ads.InterstitialAdHost;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import app.launcher.AdsListener;
import app.launcher.GameScreen;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import d.c.b.a.a.d_2;
import d.c.b.a.a.i_2;
import d.c.b.a.e.a.vx1;
import d.c.b.a.e.a.zx1;

public class AndroidLauncher extends AndroidApplication implements InterstitialAdHost {
    public i_2 interstitial;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // initialize must follow super.onCreate; GameScreen receives this launcher as its host.
        initialize(new GameScreen(this), config);


        zx1.a().a(this, "ADMOB_APP_ID", null);
        interstitial = new i_2(this);
        interstitial.a("ADMOB_INTERSTITIAL_UNIT_ID");
        interstitial.a(new AdsListener(this));
        // Runs after the listener is attached, so the listener is in place before the first
        // request.
        requestInterstitial();
	}

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showInterstitial() {
        // Posts to the UI thread, so callers on the libGDX render thread can use this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If interstitial.a() is false, requestInterstitial runs and a() is checked once
                // more before interstitial.a.c() is called; otherwise c() is called at once.
                if(!interstitial.a()){
                    requestInterstitial();
                    if(interstitial.a()){
                        interstitial.a.c();
                    }
                }else{
                    interstitial.a.c();
                }
            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public final void requestInterstitial(){
        // Without a connection no request is made, and nothing here retries.
        if(isNetworkAvailable()){
            d_2.a_2 builder = new d_2.a_2();
            vx1 request = new vx1(builder.a);
            interstitial.a.a(request);
        }
    }

    public static void requestInterstitialFor(AndroidLauncher launcher) {
        launcher.requestInterstitial();
    }
}
