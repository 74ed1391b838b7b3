/*
 * Flips the sound setting. If the on image is showing, it shows the off image and stores mute 2;
 * otherwise it shows the on image and stores 1. The click is played using the state before the
 * flip, so the click that turns sound off is still heard.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class LeftSoundArrowListener extends ClickListener {

    public final MainMenuScreen menu;

    public LeftSoundArrowListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        if (menu.settings.getMute() == 1) {
            menu.clickSound.play();
        }
        System.out.println("leftArrowSound is clicked");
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
