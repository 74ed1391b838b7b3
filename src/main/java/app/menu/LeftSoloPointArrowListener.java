/*
 * Steps the solo target score forward. It reads which stacked solo image is visible, shows the
 * next one and stores the matching value through setScoreSolo, keeping the image and the stored
 * solo score in step.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class LeftSoloPointArrowListener extends ClickListener {

    public final MainMenuScreen menu;

    public LeftSoloPointArrowListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (menu.settings.getMute() == 1) {
            menu.clickSound.play();
        }
        System.out.println("leftArrowPointSolo is clicked");
        // 250 goes to 500 and 500 goes to 750. The else branch covers both 750 and no visible
        // image, and sends either one to 250.
        if (menu.soloPoints250.isVisible()) {

            menu.soloPoints250.setVisible(false);
            menu.soloPoints500.setVisible(true);
            menu.soloPoints750.setVisible(false);
            menu.settings.setScoreSolo(500);

        } else if (menu.soloPoints500.isVisible()) {

            menu.soloPoints250.setVisible(false);
            menu.soloPoints500.setVisible(false);
            menu.soloPoints750.setVisible(true);
            menu.settings.setScoreSolo(750);

        } else {

            menu.soloPoints250.setVisible(true);
            menu.soloPoints500.setVisible(false);
            menu.soloPoints750.setVisible(false);
            menu.settings.setScoreSolo(250);

        }

    }
}
