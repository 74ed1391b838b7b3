/*
 * Checks screen switching in the launcher's GameScreen. After the splash hands over to the menu,
 * asking for the screen already shown is dropped. A new screen then takes 0.5 of frame time to
 * cross-fade, with input detached and further requests ignored. At the end it becomes current, and
 * its large stage replaces the old one in the shared input multiplexer.
 */
package app.screens;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;

import app.GdxHarness;
import app.launcher.GameScreen;
import app.logic.CardActions;
import app.menu.MainMenuScreen;
import app.splash.SplashScreen;

public class ScreenSwitchTest {
	@Rule public GdxHarness gdx = new GdxHarness();

	@Test public void crossFadesOverTheDurationDropsOtherRequestsAndHandsInputOnAfter() {
		GameScreen game = gdx.start(new GameScreen(gdx.ads));
		SplashScreen splash = (SplashScreen) game.nextScreen;
		gdx.until(() -> game.currentScreen instanceof MainMenuScreen && game.nextScreen == null, 0.05f);
		MainMenuScreen menu = (MainMenuScreen) game.currentScreen;
		// One multiplexer shared by the screens is the input processor whenever no switch is
		// running.
		InputMultiplexer input = CardActions.inputMultiplexer;
		assertSame(input, Gdx.input.getInputProcessor());
		assertTrue(input.getProcessors().contains(menu.largeStage, true));
		assertFalse(input.getProcessors().contains(splash.smallStage, true));

		game.setScreen(menu, ScreenTransition.DEFAULT); // the current screen: dropped
		assertNull(game.nextScreen);
		assertSame(input, Gdx.input.getInputProcessor());

		MainMenuScreen next = new MainMenuScreen(game);
		game.setScreen(next, ScreenTransition.DEFAULT);
		for (int i = 0; i < 4; i++) { // 0.4 s of 0.5
			gdx.frames(1, 0.1f);
			assertSame(next, game.nextScreen);
			assertSame(menu, game.currentScreen);
			// Input stays detached for the whole fade.
			assertNull(Gdx.input.getInputProcessor());
			game.setScreen(new MainMenuScreen(game), ScreenTransition.DEFAULT); // during the switch: dropped
		}
		gdx.frames(1, 0.1f);
		assertNull(game.nextScreen);
		assertSame(next, game.currentScreen);
		assertSame(input, Gdx.input.getInputProcessor());
		assertTrue(input.getProcessors().contains(next.largeStage, true));
		assertFalse(input.getProcessors().contains(menu.largeStage, true));
	}
}
