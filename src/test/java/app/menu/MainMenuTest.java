/*
 * Starts the game under the harness, waits for the main menu, and checks its actors by the atlas
 * region each shows: each start button opens the game screen in its mode, and the settings popup
 * steps both score rows and the sound toggle, storing each value in the "GameScreen" preferences.
 * shown() and with() read the game and menu fields that menu() sets, so menu() must run first.
 */
package app.menu;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.GdxHarness;
import app.launcher.GameScreen;
import assets.Assets;

public class MainMenuTest {
	@Rule public GdxHarness gdx = new GdxHarness();
	GameScreen game;
	MainMenuScreen menu;

	/**
	 * Waits until the menu is current and no screen is pending, so the switch from the splash has
	 * finished before any actor is read.
	 */
	MainMenuScreen menu() {
		game = gdx.start(new GameScreen(gdx.ads));
		gdx.until(() -> game.currentScreen instanceof MainMenuScreen && game.nextScreen == null, 0.05f);
		return menu = (MainMenuScreen) game.currentScreen;
	}

	/** The visible actor on the stage showing that atlas region, or null. */
	Actor shown(Stage stage, String region) {
		TextureAtlas atlas = game.assets.get(Assets.BACKGROUND_ATLAS);
		for (Actor a : stage.getActors()) {
			// An ImageButton is matched through its inner Image; any other actor is taken to be an
			// Image.
			Image image = a instanceof ImageButton ? ((ImageButton) a).getImage() : (Image) a;
			// Regions are compared by identity with the atlas's own region, and hidden actors are
			// skipped.
			if (a.isVisible() && ((TextureRegionDrawable) image.getDrawable()).getRegion() == atlas.findRegion(region)) return a;
		}
		return null;
	}

	Actor with(Class<?> listener) {
		for (Actor a : menu.largeStage.getActors()) if (a.getListeners().select(listener::isInstance).iterator().hasNext()) return a;
		return null;
	}

	void start(Class<?> listener, boolean classicMode) {
		menu();
		assertNotNull(shown(menu.smallStage, "classicbg"));
		for (String r : new String[] {"leftj", "rightj", "classic", "solo", "settingbutton"}) assertNotNull(r, shown(menu.largeStage, r));
		gdx.click(with(listener));
		gdx.until(() -> game.currentScreen instanceof app.actions.GameScreen && game.nextScreen == null, 0.05f);
		assertEquals(classicMode, ((app.actions.GameScreen) game.currentScreen).classicMode);
		gdx.frames(10, 0.05f);
	}

	@Test public void classicStartsAPartnershipGame() { start(ClassicModeListener.class, true); }
	@Test public void soloStartsASoloGame() { start(SoloModeListener.class, false); }

	/**
	 * Index, 0 to 2, of the one visible image among the first three, or -1 if none is visible; two
	 * visible images fail the assertion.
	 */
	int visible(Image... row) {
		int shown = -1;
		for (int i = 0; i < 3; i++) if (row[i].isVisible()) { assertEquals(-1, shown); shown = i; }
		return shown;
	}

	void steps(ImageButton up, ImageButton down, String key, Image... row) {
		Preferences prefs = Gdx.app.getPreferences("GameScreen");
		ImageButton[] arrows = {up, up, up, down, down, down, up, down};
		for (int i = 0; i < arrows.length; i++) {
			if (i >= 6) for (Image image : row) image.setVisible(false); // from no visible value
			// Up adds one and down adds two, modulo 3, which is one step back. With nothing
			// visible the start counts as 2, so up gives 0 and down gives 1. For v = 0 and down:
			// (0 + 2) % 3 = 2.
			int v = visible(row), want = ((v < 0 ? 2 : v) + (arrows[i] == up ? 1 : 2)) % 3;
			gdx.click(arrows[i]);
			assertEquals(want, visible(row));
			// Indexes 0, 1 and 2 are stored as 250, 500 and 750.
			assertEquals(250 * (want + 1), prefs.getInteger(key));
		}
	}

	@Test public void settingsPanelShowsStepsAndStoresTheValues() {
		Preferences prefs = Gdx.app.getPreferences("GameScreen");
		// MUTE 2 must show as sound off, and 750 and 500 as indexes 2 and 1 once the popup opens.
		prefs.putInteger("MUTE", 2).putInteger("SCORE", 750).putInteger("SCORE_SOLO", 500).flush();
		menu();
		Set<Actor> closed = onScreen();
		gdx.click(with(SettingButtonListener.class));
		assertNotNull(shown(menu.largeStage, "settingpopup"));
		assertNotNull(shown(menu.largeStage, "back"));
		assertTrue(menu.soundOffImage.isVisible() && !menu.soundOnImage.isVisible());
		assertEquals(2, visible(menu.classicPoints250, menu.classicPoints500, menu.classicPoints750));
		assertEquals(1, visible(menu.soloPoints250, menu.soloPoints500, menu.soloPoints750));
		steps(menu.classicRightArrow, menu.classicLeftArrow, "SCORE", menu.classicPoints250, menu.classicPoints500, menu.classicPoints750);
		steps(menu.soloRightArrow, menu.soloLeftArrow, "SCORE_SOLO", menu.soloPoints250, menu.soloPoints500, menu.soloPoints750);
		assertEquals(0, gdx.plays("click.wav")); // sound off

		// Either arrow flips MUTE between 1 and 2, whichever way it points.
		int[] mutes = {1, 2, 1, 2};
		ImageButton[] arrows = {menu.soundRightArrow, menu.soundRightArrow, menu.soundLeftArrow, menu.soundLeftArrow};
		for (int i = 0; i < 4; i++) {
			int clicks = gdx.plays("click.wav");
			gdx.click(arrows[i]);
			assertEquals(mutes[i], prefs.getInteger("MUTE"));
			assertEquals(mutes[i] == 1, menu.soundOnImage.isVisible());
			assertEquals(mutes[i] == 2, menu.soundOffImage.isVisible());
			assertEquals(mutes[i] == 2, gdx.plays("click.wav") > clicks); // sounds only if it was on
		}
		// Making everything visible first checks that the back button hides the popup's actors
		// itself.
		for (Actor a : menu.largeStage.getActors()) a.setVisible(true);
		gdx.click(with(BackButtonListener.class));
		assertEquals(closed, onScreen());
	}

	Set<Actor> onScreen() {
		Set<Actor> shown = new HashSet<>();
		for (Actor a : menu.largeStage.getActors()) if (a.isVisible()) shown.add(a);
		return shown;
	}
}
