/*
 * Builds the main menu on two stages that share the game's batch. A 12×20 world-unit stage holds
 * only the stretched background, and a 480×800 pixel-scale stage holds the jokers, the mode
 * buttons and a hidden settings panel. The settings widgets are stored in MainMenuScreen's fields
 * so that the click listeners created here can show, hide and reorder them later. render draws the
 * background stage first so it sits behind every widget. hide disposes both stages, so an instance
 * cannot be shown again once it is hidden.
 */
package app.menu;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.launcher.GameScreen;
import app.logic.CardActions;
import assets.Assets;
import app.screens.BaseScreen;

public abstract class AbstractMenuScreen extends BaseScreen {

    /**
     * Shared launcher that supplies the batch and screen switching; assets is copied from it in
     * the constructor, so a subclass constructor can fetch loaded resources before create runs.
     */
    public final GameScreen game;
    public final AssetManager assets;
    /**
     * The cameras, viewports and stages stay null until create() runs, so render, resize and
     * dispose must only be called after it.
     */
    public OrthographicCamera smallCamera; // world scale
    public Viewport smallViewport;
    public Stage smallStage;
    public OrthographicCamera largeCamera; // pixel scale
    public Viewport largeViewport;
    public Stage largeStage;

    public AbstractMenuScreen(GameScreen game) {
        this.game = game;
        assets = game.assets;
    }

    /**
     * create must only run on a MainMenuScreen instance, because it casts this to reach the widget
     * fields; any other subclass would fail with a ClassCastException.
     */
    @Override
    public void create() {

        smallCamera = new OrthographicCamera();
        // Both viewports stretch over the whole window, so one small-stage unit always spans 40
        // large-stage units (480/12 = 40 and 800/20 = 40), whatever the screen's aspect ratio.
        smallViewport = new StretchViewport(12,20, smallCamera);
        smallStage = new Stage(smallViewport, game.batch);

        largeCamera = new OrthographicCamera();
        largeViewport = new StretchViewport(480,800, largeCamera);
        largeStage = new Stage(largeViewport, game.batch);

        // Only the large stage is added to the shared input multiplexer, so a widget must live on
        // largeStage to receive clicks; the background stage gets no input.
        CardActions.inputMultiplexer.addProcessor(largeStage);

        // the menu widgets are fields of MainMenuScreen
        MainMenuScreen menu = (MainMenuScreen) this;

        //Background
        TextureAtlas textureAtlas = assets.get(Assets.BACKGROUND_ATLAS);
        TextureRegion backgroundRegion = textureAtlas.findRegion("classicbg");
        Image backgroundImage = new Image(backgroundRegion);
        // A size of 12×20 fills the whole small viewport, so the background covers the screen at
        // any window size.
        backgroundImage.setSize(12,20);
        backgroundImage.setPosition(0,0);
        smallStage.addActor(backgroundImage);

        //Left Jocker
        TextureRegion leftJoker = textureAtlas.findRegion("leftj");
        Image leftJokerImage = new Image(leftJoker);
        // Positions are in pixel-scale units, so the left joker sits 5 units from the bottom-left
        // corner.
        leftJokerImage.setPosition(5f ,5f);
        largeStage.addActor(leftJokerImage);

        //Right Jocker
        TextureRegion rightJoker = textureAtlas.findRegion("rightj");
        Image rightJokerImage = new Image(rightJoker);
        // This mirrors the left joker. For example, a width of 100 gives x = 480 − 100 − 5 = 375,
        // which leaves a 5-unit margin on the right.
        rightJokerImage.setPosition(480f - rightJokerImage.getWidth() - 5, 5);
        largeStage.addActor(rightJokerImage);

        Skin skin = assets.get(Assets.UI_SKIN);

        //Classic Button
        TextureRegion classicBtn = textureAtlas.findRegion("classic");
        ImageButton classicBtnImage = new ImageButton(new TextureRegionDrawable(classicBtn));
        // 240 is half of the 480 width, so subtracting half the button width centres it. The
        // classic button sits at y 590, above solo at 500 and the settings button at 395.
        classicBtnImage.setPosition(240f - classicBtnImage.getWidth() / 2f,590);
        largeStage.addActor(classicBtnImage);

        //Solo Button
        TextureRegion soloBtn = textureAtlas.findRegion("solo");
        ImageButton soloBtnImage = new ImageButton(new TextureRegionDrawable(soloBtn));
        soloBtnImage.setPosition(240f - soloBtnImage.getWidth() / 2f,500);
        largeStage.addActor(soloBtnImage);

        //Settings Popup
        TextureRegion settingPopupBtnRegion = textureAtlas.findRegion("settingpopup");
        ImageButton settingPopupBtn = new ImageButton(new TextureRegionDrawable(settingPopupBtnRegion));
        settingPopupBtn.setPosition(240f - settingPopupBtn.getWidth() / 2f, 400f - settingPopupBtn.getWidth() / 2f + 50f);
        // The popup starts hidden; SettingButtonListener shows it and BackButtonListener hides it
        // again.
        settingPopupBtn.setVisible(false);
        largeStage.addActor(settingPopupBtn);

        //Back Button
        TextureRegion backRegion = textureAtlas.findRegion("back");
        ImageButton backImage = new ImageButton(new TextureRegionDrawable(backRegion));
        backImage.setPosition(85f, 650f);
        backImage.setVisible(false);
        largeStage.addActor(backImage);
        // The back listener receives the popup and the back button itself so that it can hide both
        // along with the menu's widgets.
        backImage.addListener(new BackButtonListener(menu, settingPopupBtn, backImage));

        // Settings Button
        TextureRegion settingButtonRegion = textureAtlas.findRegion("settingbutton");
        ImageButton settingButtonImage = new ImageButton(new TextureRegionDrawable(settingButtonRegion));
        settingButtonImage.setPosition(240f - settingButtonImage.getWidth() / 2f ,395);
        largeStage.addActor(settingButtonImage);
        // This listener needs the popup, the settings button itself and the back button, because
        // it reorders and reveals all three.
        settingButtonImage.addListener(new SettingButtonListener(menu, settingPopupBtn, settingButtonImage, backImage));

        //Classic Button Listener
        ClassicModeListener cmListener = new ClassicModeListener(menu);
        classicBtnImage.addListener(cmListener);

        // Solo Button Listener
        SoloModeListener smListener = new SoloModeListener(menu);
        soloBtnImage.addListener(smListener);

        //Arrows
        TextureRegion rightArrowRegion = textureAtlas.findRegion("right");
        // These two regions are reused for all three arrow pairs; each ImageButton wraps them in
        // its own drawable.
        TextureRegion leftArrowRegion = textureAtlas.findRegion("left");

        //Classic Mode Settings
        // Classic Mode Point Settings

        //250 Point
        TextureRegion points250TextureRegion = textureAtlas.findRegion("250");
        // The three classic value images share the position (280,546) and start hidden. The
        // listeners set at most one of them visible at a time, and that image shows the current
        // classic score.
        menu.classicPoints250 = new Image(points250TextureRegion);
        menu.classicPoints250.setPosition(280,546);
        menu.classicPoints250.setVisible(false);
        largeStage.addActor(menu.classicPoints250);

        //500 Point
        TextureRegion points500TextureRegion = textureAtlas.findRegion("500");
        menu.classicPoints500 = new Image(points500TextureRegion);
        menu.classicPoints500.setPosition(280,546);
        menu.classicPoints500.setVisible(false);
        largeStage.addActor(menu.classicPoints500);

        //750 Point
        TextureRegion points750TextureRegion = textureAtlas.findRegion("750");
        menu.classicPoints750 = new Image(points750TextureRegion);
        menu.classicPoints750.setPosition(280,546);
        menu.classicPoints750.setVisible(false);
        largeStage.addActor(menu.classicPoints750);

        // At x 350 this arrow sits to the right of the value images. Its listener steps
        // 250→500→750 and then wraps back to 250.
        menu.classicRightArrow = new ImageButton(new TextureRegionDrawable(rightArrowRegion));
        menu.classicRightArrow.setPosition(350, 538);
        menu.classicRightArrow.setVisible(false);
        largeStage.addActor(menu.classicRightArrow);
        menu.classicRightArrow.addListener((new LeftPointArrowListener(menu)));

        menu.classicLeftArrow = new ImageButton(new TextureRegionDrawable(leftArrowRegion));
        menu.classicLeftArrow.setPosition(238, 539);
        menu.classicLeftArrow.setVisible(false);
        largeStage.addActor(menu.classicLeftArrow);
        // At x 238 this arrow sits to the left of the value images. Its listener steps the other
        // way: 250→750→500→250.
        menu.classicLeftArrow.addListener(new RightPointArrowListener(menu));

        // Solo Mode Settings
        // Solo Mode Point Settings
        //250 Point
        TextureRegion points250TextureRegionSolo = textureAtlas.findRegion("250");
        // The solo row repeats the classic layout 101 units lower (y 445 against 546) and writes
        // through setScoreSolo instead of setScore.
        menu.soloPoints250 = new Image(points250TextureRegionSolo);
        menu.soloPoints250.setPosition(280,445);
        menu.soloPoints250.setVisible(false);
        largeStage.addActor(menu.soloPoints250);

        //500 Point
        TextureRegion points500TextureRegionSolo = textureAtlas.findRegion("500");
        menu.soloPoints500 = new Image(points500TextureRegionSolo);
        menu.soloPoints500.setPosition(280,445);
        menu.soloPoints500.setVisible(false);
        largeStage.addActor(menu.soloPoints500);

        //750 Point
        TextureRegion points750TextureRegionSolo = textureAtlas.findRegion("750");
        menu.soloPoints750 = new Image(points750TextureRegionSolo);
        menu.soloPoints750.setPosition(280,445);
        menu.soloPoints750.setVisible(false);
        largeStage.addActor(menu.soloPoints750);

        menu.soloRightArrow = new ImageButton(new TextureRegionDrawable(rightArrowRegion));
        menu.soloRightArrow.setPosition(350, 438);
        menu.soloRightArrow.setVisible(false);
        largeStage.addActor(menu.soloRightArrow);
        menu.soloRightArrow.addListener((new LeftSoloPointArrowListener(menu)));

        menu.soloLeftArrow = new ImageButton(new TextureRegionDrawable(leftArrowRegion));
        menu.soloLeftArrow.setPosition(238, 438);
        menu.soloLeftArrow.setVisible(false);
        largeStage.addActor(menu.soloLeftArrow);
        menu.soloLeftArrow.addListener(new RightSoloPointArrowListener(menu));

        //Sound On Off
        TextureRegion soundOffTextureRegion = textureAtlas.findRegion("off");
        TextureRegion soundOnTxtureRegion = textureAtlas.findRegion("on");
        // The on and off images are stacked at (280,340). Both sound arrows perform the same flip,
        // so the arrow direction does not matter for this row.
        menu.soundOffImage = new Image(soundOffTextureRegion);
        menu.soundOffImage.setPosition(280,340);
        menu.soundOffImage.setVisible(false);
        largeStage.addActor(menu.soundOffImage);
        menu.soundOnImage = new Image(soundOnTxtureRegion);
        menu.soundOnImage.setPosition(280,340);
        menu.soundOnImage.setVisible(false);
        largeStage.addActor(menu.soundOnImage);

        menu.soundRightArrow = new ImageButton(new TextureRegionDrawable(rightArrowRegion));
        menu.soundRightArrow.setPosition(350, 335);
        menu.soundRightArrow.setVisible(false);
        largeStage.addActor(menu.soundRightArrow);
        menu.soundRightArrow.addListener((new LeftSoundArrowListener(menu)));

        menu.soundLeftArrow = new ImageButton(new TextureRegionDrawable(leftArrowRegion));
        menu.soundLeftArrow.setPosition(238, 335);
        menu.soundLeftArrow.setVisible(false);
        largeStage.addActor(menu.soundLeftArrow);
        menu.soundLeftArrow.addListener(new RightSoundArrowListener(menu));
    }

    @Override
    public void render(float delta) {
        // CardActions.update runs once per frame, before either stage acts.
        CardActions.update();
        // apply(false) leaves the camera where it is; centring happens only in resize.
        smallViewport.apply(false);
        game.batch.setProjectionMatrix(smallCamera.combined);
        // The small stage acts and draws first, so the background ends up underneath the large
        // stage's widgets.
        smallStage.act();
        smallStage.draw();

        largeViewport.apply(false);
        game.batch.setProjectionMatrix(largeCamera.combined);
        largeStage.act();
        largeStage.draw();
    }

    @Override
    public void hide() {
        // Hiding frees both stages, so returning to the menu needs a new instance.
        dispose();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres each camera, which puts (0,0) at the bottom-left of its viewport;
        // the layout coordinates above depend on this.
        smallViewport.update(width, height, true);
        largeViewport.update(width, height, true);
    }

    @Override
    public void dispose() {
        // Both stages were given game.batch, so disposing them leaves that shared batch intact.
        smallStage.dispose();
        largeStage.dispose();
    }
}
