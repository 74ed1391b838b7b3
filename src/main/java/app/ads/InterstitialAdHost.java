/*
 * Lets the game ask its platform host for a full-screen ad.
 */
package app.ads;

/**
 * Whatever hosts the game and can show a full-screen ad between hands; AndroidLauncher is the one
 * on the phone.
 */
public interface InterstitialAdHost {
    void showInterstitial();
}
