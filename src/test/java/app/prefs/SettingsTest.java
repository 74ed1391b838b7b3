/*
 * Checks Settings against the "GameScreen" preferences. Creating it stores the defaults MUTE 1,
 * SCORE 500 and SCORE_SOLO 250 when a key is missing or holds a value outside the accepted set.
 * Its getters read the store on every call, and its setters store any value without checking it.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.GdxHarness;

public class SettingsTest {
	@Rule public GdxHarness gdx = new GdxHarness();

	void assertStored(int mute, int score, int scoreSolo) {
		Preferences prefs = Gdx.app.getPreferences("GameScreen");
		// The fallback -9 tells a missing key apart from any stored value.
		assertEquals(mute, prefs.getInteger("MUTE", -9));
		assertEquals(score, prefs.getInteger("SCORE", -9));
		assertEquals(scoreSolo, prefs.getInteger("SCORE_SOLO", -9));
	}

	@Test public void firstRunAndStoredValuesOutsideTheAcceptedSetsGetTheDefaults() {
		new Settings();
		assertStored(1, 500, 250);
		Gdx.app.getPreferences("GameScreen").putInteger("MUTE", 3).putInteger("SCORE", 251).putInteger("SCORE_SOLO", 1000);
		new Settings();
		assertStored(1, 500, 250);
	}

	@Test public void gettersRereadTheStoreAndSettersStoreAnyValue() {
		Settings settings = new Settings();
		assertEquals(1, settings.getMute());
		assertEquals(500, settings.getScore());
		assertEquals(250, settings.getScoreSolo());
		Gdx.app.getPreferences("GameScreen").putInteger("MUTE", 2).putInteger("SCORE", 750).putInteger("SCORE_SOLO", 42);
		assertEquals(2, settings.getMute());
		assertEquals(750, settings.getScore());
		assertEquals(42, settings.getScoreSolo());
		settings.setMute(7);
		settings.setScore(-5);
		settings.setScoreSolo(1234);
		assertStored(7, -5, 1234);
	}
}
