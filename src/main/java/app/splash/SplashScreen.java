/*
 * Shows a splash while the game's assets load. The constructor queues every asset, and each render
 * pumps the AssetManager while blinking a loading image on the pixel-scale stage over a background
 * on the world-scale stage. The screen switches to MainMenuScreen only when loading has finished
 * and a fake progress counter has also reached 1, so the splash stays up for a short minimum time
 * even if loading is instant. hide calls dispose, which frees both stages and the two splash
 * textures.
 */
package app.splash;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.menu.MainMenuScreen;
import app.launcher.GameScreen;
import app.logic.CardActions;
import assets.Assets;
import app.screens.BaseScreen;
import app.screens.ScreenTransition;

public class SplashScreen extends BaseScreen {

    public final GameScreen game;
    public final AssetManager assets;
    public OrthographicCamera smallCamera;
    public Viewport smallViewport;
    public Stage smallStage;
    public OrthographicCamera largeCamera;
    public Viewport largeViewport;
    public Stage largeStage;
    public Image loadingImage = null;
    public Image splashImage = null;
    /**
     * loadProgress holds the last value read from getProgress, and loaded becomes true once both
     * progress checks pass.
     */
    public float loadProgress;
    public boolean loaded;
    /**
     * timer adds up frame time between progress checks, and blinkUp records whether the fade most
     * recently queued was a fade-out.
     */
    public float timer = 0f;
    public boolean blinkUp;
    public float fakeProgress = 0f;

    public SplashScreen(GameScreen game) {
        this.game = game;
        assets = game.assets;
        // AssetManager.load only queues an asset; the actual loading happens in the
        // assets.update() calls made from render.
        assets.load(Assets.BACKGROUND_ATLAS);
        assets.load(Assets.ARIAL_FONT);
        assets.load(Assets.CARDS_ATLAS);
        assets.load(Assets.UI_SKIN);
        assets.load(Assets.DRAW_SOUND);
        assets.load(Assets.PLAYCARD_SOUND);
        assets.load(Assets.SWING_SOUND);
        assets.load(Assets.CLICK_SOUND);
        assets.load(Assets.REFUSE_SOUND);
        assets.load(Assets.BID_SOUND);
        assets.load(Assets.SHUFFLE_SOUND);
        assets.load(Assets.SPADES_SOUND);
    }

    @Override
    public void create() {

        smallCamera = new OrthographicCamera();
        smallViewport = new StretchViewport(12,20, smallCamera);
        smallStage = new Stage(smallViewport, game.batch);

        largeCamera = new OrthographicCamera();
        largeViewport = new StretchViewport(480,800, largeCamera);
        largeStage = new Stage(largeViewport, game.batch);

        // Here it is the small stage that is added to the input multiplexer.
        CardActions.inputMultiplexer.addProcessor(smallStage);

        // Main splash image
        splashImage = new Image(new TextureRegionDrawable(new TextureRegion(new Texture("splash/splash.png"))));
        // The splash image is sized to the full 12×20 small viewport, so it covers the screen.
        splashImage.setSize(12,20);
        splashImage.setPosition(0,0);

        // Loading splash details image
        loadingImage = new Image(new TextureRegionDrawable(new TextureRegion(new Texture("splash/loading.png"))));
        // The loading image is centred on the 480-wide stage and sits 95 units above the bottom
        // edge.
        loadingImage.setPosition(240f - loadingImage.getWidth() / 2f, 95f);

        smallStage.addActor(splashImage);
        largeStage.addActor(loadingImage);
    }

    @Override
    public void render(float delta) {

        // Loading progress animation effect
        timer += delta;
        // A new fade is added only when the image has no running action, so fade-outs and fade-ins
        // alternate. With blinkUp false, a fade-out is queued and blinkUp becomes true; at the
        // next idle point a fade-in is queued and blinkUp becomes false.
        if (!blinkUp && loadingImage.getActions().size <= 0) {
            blinkUp = true;
            loadingImage.addAction(CardActions.fadeOut(1f));
        } else if (loadingImage.getActions().size <= 0) {
            blinkUp = false;
            loadingImage.addAction(CardActions.fadeIn(1f));
        }

        // Checking load progress and do fake progress for loading
        if (timer >= 0.05f) {
            // Progress is checked once every 0.05 s of accumulated time rather than on every
            // frame.
            timer = 0;
            loadProgress = assets.getProgress();
            if (fakeProgress <= 1f) {
                // At 0.28 per check the counter runs 0.28, 0.56, 0.84, 1.12. It passes 1 after
                // four checks, about 0.2 s, and stops growing after that.
                fakeProgress += 0.28; // fake value, advanced independently of the real loading
            } else {
                // Once the fake counter is past 1, setting timer to 0.5 makes the next frame pass
                // the 0.05 threshold straight away, so the check then runs every frame.
                timer = 0.5f;
            }
            // assets.update() comes first in the condition, so it runs on every check.
            // loadProgress was read before this update, so completion is usually seen one check
            // later.
            if (assets.update() && fakeProgress >= 1.0f && loadProgress >= 1.0f) { // both the real and the fake progress must be complete
                loaded = true;
            }
        }

        CardActions.update();

        smallViewport.apply(false);
        game.batch.setProjectionMatrix(smallCamera.combined);
        smallStage.act();
        smallStage.draw();

        largeViewport.apply(false);
        game.batch.setProjectionMatrix(largeCamera.combined);
        largeStage.act();
        largeStage.draw();

        if (loaded) {
            // The switch happens after this frame has been drawn. By then the assets that
            // MainMenuScreen's constructor fetches have finished loading.
            game.setScreen(new MainMenuScreen(game), ScreenTransition.DEFAULT);
        }
    }

    @Override
    public void hide() {
        // Hiding disposes everything, so this splash instance cannot be shown again.
        dispose();
    }

    @Override
    public void resize(int width, int height) {
        smallViewport.update(width, height, true);
        largeViewport.update(width,height, true);
    }

    @Override
    public void dispose() {
        largeStage.dispose();
        smallStage.dispose();
        // The stages do not own the two splash textures, so they are freed here.
        ((TextureRegionDrawable) splashImage.getDrawable()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) loadingImage.getDrawable()).getRegion().getTexture().dispose();
    }
}
