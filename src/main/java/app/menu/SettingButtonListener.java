/*
 * Opens the settings panel. It shows the popup, raises it and each settings widget in turn, and
 * reveals the arrows and the back button. It then syncs the sound and score images with Settings
 * so that the panel shows the stored values. Each toFront call places its actor above everything
 * raised before it, so the popup is raised first and the back button last. This order keeps every
 * control drawn on top of the popup.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SettingButtonListener extends ClickListener {

    public final MainMenuScreen menu;
    public final ImageButton backButton;
    public final ImageButton settingButton;
    public final ImageButton settingsPopupButton;

    public SettingButtonListener(MainMenuScreen menu, ImageButton settingsPopupButton, ImageButton settingButton, ImageButton backButton) {
        this.menu = menu;
        this.backButton = backButton;
        this.settingButton = settingButton;
        this.settingsPopupButton = settingsPopupButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        if (menu.settings.getMute() == 1) {
            menu.clickSound.play();
        }
        settingsPopupButton.setVisible(true);

        // toBack sends the settings button beneath every other large-stage actor, so the popup
        // covers it. The popup is raised before the arrows so that the arrows end up above it.
        settingButton.toBack();
        settingsPopupButton.toFront();

        // Arrows and Texts
        // Classic Mode Settings
        menu.classicRightArrow.setVisible(true);
        menu.classicLeftArrow.setVisible(true);
        menu.classicRightArrow.toFront();
        menu.classicLeftArrow.toFront();

        // The value images are raised even while hidden, so whichever one is made visible below is
        // already drawn above the popup.
        menu.classicPoints250.toFront();
        menu.classicPoints500.toFront();
        menu.classicPoints750.toFront();

        // Solo Mode Settings
        menu.soloRightArrow.setVisible(true);
        menu.soloLeftArrow.setVisible(true);
        menu.soloRightArrow.toFront();
        menu.soloLeftArrow.toFront();

        menu.soloPoints250.toFront();
        menu.soloPoints500.toFront();
        menu.soloPoints750.toFront();

        //Sound Settings
        menu.soundRightArrow.setVisible(true);
        menu.soundLeftArrow.setVisible(true);

        menu.soundRightArrow.toFront();
        menu.soundLeftArrow.toFront();

        menu.soundOffImage.toFront();
        menu.soundOnImage.toFront();

        // The back button is raised last, which makes it the topmost actor.
        backButton.toFront();
        backButton.setVisible(true);

        // A mute value of 1 shows the on image; any other value shows the off image.
        if (menu.settings.getMute() == 1) {
            menu.soundOffImage.setVisible(false);
            menu.soundOnImage.setVisible(true);
        } else {
            menu.soundOffImage.setVisible(true);
            menu.soundOnImage.setVisible(false);
        }

        // Point Settings

        int point = menu.settings.getScore();

        System.out.println(point + "  here is the point");

        // 250 and 500 show their own images. Any other value, for example 0, shows the 750 image
        // without changing the stored score.
        if (point == 250) {
            menu.classicPoints250.setVisible(true);
            menu.classicPoints500.setVisible(false);
            menu.classicPoints750.setVisible(false);

        } else if (point == 500) {
            menu.classicPoints250.setVisible(false);
            menu.classicPoints500.setVisible(true);
            menu.classicPoints750.setVisible(false);

        } else {
            menu.classicPoints250.setVisible(false);
            menu.classicPoints500.setVisible(false);
            menu.classicPoints750.setVisible(true);
        }


        // Solo Point Settings

        int soloPoint = menu.settings.getScoreSolo();

        System.out.println(point + "  here is the point");

        // The solo row uses the same mapping on getScoreSolo: 250 and 500 show their own images,
        // and anything else shows the 750 image.
        if (soloPoint == 250) {
            menu.soloPoints250.setVisible(true);
            menu.soloPoints500.setVisible(false);
            menu.soloPoints750.setVisible(false);

        } else if (soloPoint == 500) {
            menu.soloPoints250.setVisible(false);
            menu.soloPoints500.setVisible(true);
            menu.soloPoints750.setVisible(false);

        } else {
            menu.soloPoints250.setVisible(false);
            menu.soloPoints500.setVisible(false);
            menu.soloPoints750.setVisible(true);
        }
    }
}
