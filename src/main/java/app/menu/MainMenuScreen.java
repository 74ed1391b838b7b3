/*
 * Holds the widgets that AbstractMenuScreen.create fills in and that the click listeners read,
 * together with the shared Settings and the click sound. The widget fields stay null until create
 * runs, so no listener can work before that. The constructor chooses the settings object and
 * fetches the sounds, which must already be loaded in the AssetManager.
 */
package app.menu;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.launcher.GameScreen;
import app.prefs.Settings;
import assets.Assets;

public class MainMenuScreen extends AbstractMenuScreen {

    public ImageButton classicRightArrow = null;
    public ImageButton classicLeftArrow = null;
    public Image classicPoints250 = null;
    public Image classicPoints500 = null;
    public Image classicPoints750 = null;
    public ImageButton soloRightArrow = null;
    public ImageButton soloLeftArrow = null;
    public Image soloPoints250 = null;
    public Image soloPoints500 = null;
    public Image soloPoints750 = null;
    public ImageButton soundRightArrow = null;
    public ImageButton soundLeftArrow = null;
    public Image soundOffImage = null;
    public Image soundOnImage = null;
    public Settings settings;
    public Sound clickSound;

    public MainMenuScreen(GameScreen game) {
        super(game);
        // Settings
        settings = Settings.NONE;

        // Settings.NONE is used when it is non-null; otherwise a fresh Settings is created, so
        // settings is never null afterwards.
        if (settings == null) {
            settings = new Settings();
        }

        Sound swingSound = assets.get(Assets.SWING_SOUND);
        // AssetManager.get throws if the asset has not finished loading; SplashScreen queues both
        // of these sounds before switching to this screen.
        clickSound = assets.get(Assets.CLICK_SOUND);


    }
}
