/*
 * Starts the game, which queues 12 assets and sets the splash as the next screen; after one frame
 * the splash is current. Once every asset has loaded and fakeProgress has reached 1, the main menu
 * becomes the next screen and then the current one.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;

import app.GdxHarness;
import app.launcher.GameScreen;
import app.menu.MainMenuScreen;

public class SplashScreenTest {
	@Rule
	public GdxHarness gdx = new GdxHarness();

	@Test
	public void createShowsTheSplashWhichLoadsEveryAssetThenSwitchesToTheMenu () {
		GameScreen game = gdx.start(new GameScreen(gdx.ads));
		SplashScreen splash = (SplashScreen)game.nextScreen;
		assertEquals(12, game.assets.getQueuedAssets());
		gdx.frames(1, 0.05f);
		assertSame(splash, game.currentScreen);

		gdx.until(() -> game.nextScreen != null, 0.05f);
		assertTrue(game.assets.isFinished());
		assertTrue(splash.fakeProgress >= 1);
		assertTrue(game.nextScreen instanceof MainMenuScreen);
		gdx.until(() -> game.currentScreen instanceof MainMenuScreen, 0.05f);
	}
}
