/*
 * Steps the classic target score forward. It finds which of the three stacked images is visible,
 * shows the next one and writes the matching score into settings, so the displayed image and the
 * stored score stay in step.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class LeftPointArrowListener extends ClickListener {

    public final MainMenuScreen menu;

    public LeftPointArrowListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (menu.settings.getMute() == 1) {
            menu.clickSound.play();
        }
        System.out.println("leftArrowPoint is clicked");
        // 250 goes to 500 and 500 goes to 750. The else branch takes both the 750 case and the
        // case where no image is visible, and sends either one to 250, which wraps the cycle.
        if (menu.classicPoints250.isVisible()) {

            menu.classicPoints250.setVisible(false);
            menu.classicPoints500.setVisible(true);
            menu.classicPoints750.setVisible(false);
            menu.settings.setScore(500);

        } else if (menu.classicPoints500.isVisible()) {

            menu.classicPoints250.setVisible(false);
            menu.classicPoints500.setVisible(false);
            menu.classicPoints750.setVisible(true);
            menu.settings.setScore(750);

        } else {

            menu.classicPoints250.setVisible(true);
            menu.classicPoints500.setVisible(false);
            menu.classicPoints750.setVisible(false);
            menu.settings.setScore(250);

        }

    }
}
