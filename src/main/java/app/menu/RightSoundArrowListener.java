/*
 * Performs the same flip as LeftSoundArrowListener. A visible on image becomes off with mute 2,
 * and anything else becomes on with mute 1. The click sound is decided by the state before the
 * flip.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class RightSoundArrowListener extends ClickListener {

    public final MainMenuScreen menu;

    public RightSoundArrowListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (menu.settings.getMute() == 1) {
            menu.clickSound.play();
        }
        System.out.println("rightArrowSound is clicked");
        if (menu.soundOnImage.isVisible()) {

            menu.soundOnImage.setVisible(false);
            menu.soundOffImage.setVisible(true);
            menu.settings.setMute(2);

        } else {

            menu.soundOnImage.setVisible(true);
            menu.soundOffImage.setVisible(false);
            menu.settings.setMute(1);

        }

    }
}
