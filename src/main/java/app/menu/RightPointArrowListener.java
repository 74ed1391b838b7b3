/*
 * Steps the classic target score backward. It shows the previous stacked image and stores the
 * matching score, so the displayed image and settings stay in step.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class RightPointArrowListener extends ClickListener {

    public final MainMenuScreen menu;

    public RightPointArrowListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (menu.settings.getMute() == 1) {
            menu.clickSound.play();
        }
        System.out.println("rightArrowPoint is clicked");
        // 250 goes to 750 and 500 goes to 250. The else branch takes both 750 and the case with no
        // visible image, and sends either one to 500.
        if (menu.classicPoints250.isVisible()) {
            menu.classicPoints250.setVisible(false);
            menu.classicPoints500.setVisible(false);
            menu.classicPoints750.setVisible(true);
            menu.settings.setScore(750);

        } else if (menu.classicPoints500.isVisible()) {
            menu.classicPoints250.setVisible(true);
            menu.classicPoints500.setVisible(false);
            menu.classicPoints750.setVisible(false);
            menu.settings.setScore(250);

        } else {
            menu.classicPoints250.setVisible(false);
            menu.classicPoints500.setVisible(true);
            menu.classicPoints750.setVisible(false);
            menu.settings.setScore(500);
        }
    }
}
