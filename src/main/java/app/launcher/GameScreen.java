/*
 * Hosts one BaseScreen at a time and switches to another through an optional ScreenTransition.
 * setScreen creates two window-sized FrameBuffers, disables input, and shows, sizes and pauses the
 * incoming screen. render then draws both screens once into those buffers and passes their
 * textures with a rising alpha to the transition on each frame. When the duration is reached, it
 * hides the old screen, resumes the new one, gives it input and disposes both buffers. The
 * finishing flag, set by render while nextScreen is pending, makes setScreen ignore new requests
 * until that swap completes.
 */
package app.launcher;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.ads.InterstitialAdHost;
import app.screens.BaseScreen;
import app.screens.ScreenTransition;
import app.splash.SplashScreen;


public class GameScreen extends ApplicationAdapter {

	public AssetManager assets;
	public SpriteBatch batch;
	public Viewport viewport;
	public BaseScreen currentScreen;
	public BaseScreen nextScreen;
	public FrameBuffer currentFbo;
	public FrameBuffer nextFbo;
	public float transitionProgress;
	public ScreenTransition transition;
	public boolean transitioning;
	public boolean finishing;
	public InterstitialAdHost interstitialAdHost;

	public GameScreen(InterstitialAdHost interstitialAdHost) {
		this.interstitialAdHost = interstitialAdHost;

	}

	@Override
	public void create () {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		assets = new AssetManager();
		batch = new SpriteBatch();

		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		viewport = new FitViewport(width, height);
		// Centres the camera on the window, so the fade covers all of it.
		viewport.update((int) width, (int) height, true);

		// With a null transition, the splash screen becomes current at the end of the first
		// rendered frame.
		setScreen(new SplashScreen(this), null);

	}

	/**
	 * Returns zero when no transition is set, so a switch without one finishes on the first frame
	 * it is rendered.
	 */
	public final float transitionDuration() {
		return transition == null ? 0 : transition.duration;
	}

	@Override
	public void render () {
		final float delta = Gdx.graphics.getDeltaTime();

		if (nextScreen == null) {
			if (currentScreen != null) currentScreen.render(delta);
		} else {
			// Update transitioning properties.
			finishing = true;
			final float duration = transitionDuration();
			// Progress is clamped to the duration: with duration 0.5 and progress 0.45, a 0.1 s
			// frame gives 0.5, which fails the < test below and ends the switch.
			transitionProgress = Math.min(transitionProgress + delta, duration);

			if (!transitioning) {
				// Render Fbos if transition just started.
				if (currentScreen != null) {
					// Each screen is captured once with render(0), so later frames blend these
					// still snapshots and neither screen animates during the switch.
					currentFbo.begin();
					currentScreen.render(0);
					currentFbo.end();
				}

				nextFbo.begin();
				nextScreen.render(0);
				nextFbo.end();

				transitioning = true;
			}

			// Render transition.
			if (transition != null && transitionProgress < transitionDuration()) {
				// Transition in progress.
				final float alpha = transitionProgress / transitionDuration();
				final Texture currentTexture = currentFbo.getColorBufferTexture();
				final Texture nextTexture = nextFbo.getColorBufferTexture();
				batch.setProjectionMatrix(viewport.getCamera().combined);
				// Alpha is progress divided by duration, so 0.25 s into a 1 s transition gives
				// 0.25, and it never reaches 1 here because a full duration takes the else branch.
				transition.render(batch, currentTexture, nextTexture, alpha);
			} else {
				// Transition is finished.
				if (currentScreen != null) currentScreen.hide();
				// The new screen was paused in setScreen, so it is resumed before it receives
				// input again.
				nextScreen.resume();

				Gdx.input.setInputProcessor(nextScreen.getInputProcessor());
				currentScreen = nextScreen;

				// Clearing nextScreen and, further down, finishing sends render back to the
				// single-screen path and lets setScreen accept the next request.
				nextScreen = null;
				this.transition = null;
				currentFbo.dispose();
				nextFbo.dispose();
				currentFbo = null;
				nextFbo = null;

				transitioning = false;
				finishing = false;
			}
		}
	}

	public void setScreen (BaseScreen newScreen, ScreenTransition transition) {
		// Requests are dropped while a swap is being rendered, and also when the target is already
		// the current screen.
		if (finishing) return;
		if (currentScreen == newScreen) return;
		this.transition = transition;

		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();

		currentFbo = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
		nextFbo = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);

		// input stays disabled until the transition has finished
		Gdx.input.setInputProcessor(null);

		nextScreen = newScreen;
		// Show, resize and pause run in this order, so the incoming screen is laid out for the
		// window but stays paused until render resumes it at the end.
		nextScreen.show();
		nextScreen.resize(w, h);
		nextScreen.pause();

		transitionProgress = 0;

		if (currentScreen != null) currentScreen.pause();
	}

}
