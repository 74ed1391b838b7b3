/*
 * Test rule that swaps the Gdx globals for a headless setup before each test, then drives one
 * listener by hand, so every frame, click and time step runs on the test thread. Preferences,
 * sound plays and ad requests are kept in fields the test reads afterwards. frames() and until()
 * set the clock through the delta field that the graphics object reports.
 */
package app;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import app.ads.InterstitialAdHost;
import gl.GLStandIn;

/**
 * Runs a libGDX listener (the real app.launcher.GameScreen) on the headless backend with the GL stand-in
 * (stubs/gl), one frame per call, on the test's own thread. As a JUnit rule it sets up Gdx.* before each test:
 * a 480x800 window whose delta is {@link #delta}, preferences in a fresh temp directory (deleted afterwards),
 * real files, textures and atlases from the class path (src/main/assets), an input that keeps its processor,
 * and sounds that count their plays.
 * <pre>
 * &#64;Rule public GdxHarness gdx = new GdxHarness();
 * GameScreen game = gdx.start(new GameScreen(gdx.ads)); // create() and resize(480, 800)
 * gdx.frames(n, delta);              // n frames of game.render() with that delta
 * gdx.until(() -> ..., delta);       // frames until true (fails after 60 s: assets load on their own thread)
 * gdx.click(actor);                  // touchDown + touchUp on the actor (ClickListener, Buttons' ChangeListener)
 * gdx.plays("click.wav");            // times a sound of that file name played
 * gdx.interstitials;                 // showInterstitial() calls on gdx.ads
 * Gdx.app.getPreferences(name);      // the game's store; Gdx.input.getInputProcessor() what it set
 * </pre>
 */
public class GdxHarness extends ExternalResource {
	/**
	 * getDeltaTime() reads this on every call, so frames() changes the time step by rewriting it.
	 */
	public float delta = 1 / 60f;
	public int interstitials;
	/**
	 * The ad host handed to the game; each showInterstitial() only increments interstitials.
	 */
	public final InterstitialAdHost ads = () -> interstitials++;
	/**
	 * A ConcurrentHashMap, so merge counts atomically even if a sound is played off the test
	 * thread.
	 */
	public final Map<String, Integer> plays = new ConcurrentHashMap<>();
	public ApplicationListener listener;
	File prefsDir;

	@Override
	protected void before () throws Exception {
		prefsDir = Files.createTempDirectory("gdx-prefs").toFile();
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1; // the backend's own loop never runs: frames come from the test
		// Constructing the HeadlessApplication installs Gdx.app and its own globals; the
		// assignments below must follow it so they replace its graphics, GL, input and audio.
		new HeadlessApplication(new ApplicationAdapter() {}, config) {
			final Map<String, Preferences> stores = new HashMap<>();

			@Override
			public Preferences getPreferences (String name) {
				// Stores are cached per name, so repeated getPreferences calls return one object
				// and unflushed values stay visible; each is backed by a file named after the
				// store inside prefsDir.
				return stores.computeIfAbsent(name, n -> new HeadlessPreferences(Gdx.files.absolute(new File(prefsDir, n).getPath())));
			}
		};
		MockGraphics graphics = new MockGraphics() {
			@Override public int getWidth () { return 480; }
			@Override public int getHeight () { return 800; }
			@Override public int getBackBufferWidth () { return 480; }
			@Override public int getBackBufferHeight () { return 800; }
			@Override public float getDeltaTime () { return delta; }
		};
		// One GLStandIn.create() object serves both gl and gl20, and gl30 is null, so only GL20 is
		// offered.
		Gdx.gl = Gdx.gl20 = GLStandIn.create();
		Gdx.gl30 = null;
		graphics.setGL20(Gdx.gl20);
		Gdx.graphics = graphics;
		// The processor is kept in a field, so getInputProcessor() returns whatever was last set,
		// null included, for tests and for BaseScreen.pause().
		Gdx.input = new MockInput() {
			InputProcessor processor;

			@Override public void setInputProcessor (InputProcessor processor) { this.processor = processor; }
			@Override public InputProcessor getInputProcessor () { return processor; }
		};
		Gdx.audio = new MockAudio() {
			@Override
			public Sound newSound (FileHandle file) {
				return new MockSound() {
					// Every overload funnels into play(), so each play counts once under the
					// file's name; the returned sound id is always 0.
					@Override public long play () { plays.merge(file.name(), 1, Integer::sum); return 0; }
					@Override public long play (float volume) { return play(); }
					@Override public long play (float volume, float pitch, float pan) { return play(); }
				};
			}
		};
	}

	@Override
	protected void after () {
		new FileHandle(prefsDir).deleteDirectory();
	}

	/** Creates the listener as a backend does: create(), then resize to the window. */
	public <T extends ApplicationListener> T start (T listener) {
		// frames() and until() render the listener stored here, so start() must come first.
		this.listener = listener;
		listener.create();
		listener.resize(480, 800);
		return listener;
	}

	public void frames (int n, float delta) {
		this.delta = delta;
		for (int i = 0; i < n; i++) {
			((MockGraphics)Gdx.graphics).incrementFrameId();
			listener.render();
		}
	}

	public void until (BooleanSupplier done, float delta) {
		// A 60-second wall-clock deadline, not a frame count; done is checked before each frame,
		// so nothing renders if it already holds.
		long end = System.nanoTime() + 60_000_000_000L;
		while (!done.getAsBoolean()) {
			if (System.nanoTime() > end) throw new AssertionError("not reached in 60 s");
			frames(1, delta);
		}
	}

	public void click (Actor actor) {
		// Both events carry the actor's centre in stage coordinates, so a ClickListener sees press
		// and release inside the actor and reports a click.
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStageX(centre.x);
			event.setStageY(centre.y);
			actor.fire(event);
		}
		// Buttons turn the click into a ChangeEvent themselves; other actors with a ChangeListener
		// get one fired here, so each reacts once per click().
		if (!(actor instanceof Button) && actor.getListeners().select(l -> l instanceof ChangeListener).iterator().hasNext())
			actor.fire(new ChangeListener.ChangeEvent());
	}

	public int plays (String fileName) {
		// Zero for a file never played.
		return plays.getOrDefault(fileName, 0);
	}
}
