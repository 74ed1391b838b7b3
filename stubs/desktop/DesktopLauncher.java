/*
 * Stands in for the phone (com.elravex.jo.AndroidLauncher): runs the game on libGDX's desktop backend in a
 * 480x800 window, with an ad host that only logs where the phone would show an interstitial.
 */
package desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.launcher.GameScreen;

public class DesktopLauncher {
	public static void main (String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Spades");
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		new Lwjgl3Application(new GameScreen(() -> Gdx.app.log("Ads", "showInterstitial")), config);
	}
}
