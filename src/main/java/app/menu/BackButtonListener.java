/*
 * Closes the settings panel. It hides every arrow, every value image, the popup and the back
 * button itself. Settings is not touched, so reopening the panel redisplays the stored values.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class BackButtonListener extends ClickListener {

    public final MainMenuScreen menu;
    public final ImageButton settingsPopupButton;
    public final ImageButton backButton;

    public BackButtonListener(MainMenuScreen menu, ImageButton settingsPopupButton, ImageButton backButton) {
        this.menu = menu;
        this.settingsPopupButton = settingsPopupButton;
        this.backButton = backButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        // A mute value of 1 means sound is on here, because the sound arrows store 1 when they
        // show the on image; any other value keeps the click silent.
        if (menu.settings.getMute() == 1) {
            menu.clickSound.play();
        }

        menu.classicRightArrow.setVisible(false);
        menu.classicLeftArrow.setVisible(false);

        menu.soloRightArrow.setVisible(false);
        menu.soloLeftArrow.setVisible(false);

        menu.soundRightArrow.setVisible(false);
        menu.soundLeftArrow.setVisible(false);

        settingsPopupButton.setVisible(false);


        menu.soundOffImage.setVisible(false);
        menu.soundOnImage.setVisible(false);

        menu.classicPoints250.setVisible(false);
        menu.classicPoints500.setVisible(false);
        menu.classicPoints750.setVisible(false);

        menu.soloPoints250.setVisible(false);
        menu.soloPoints500.setVisible(false);
        menu.soloPoints750.setVisible(false);

        // The back button hides itself last. The settings button is never hidden, so the panel can
        // be reopened.
        backButton.setVisible(false);
    }
}
