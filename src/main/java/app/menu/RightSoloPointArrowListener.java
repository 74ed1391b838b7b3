/*
 * Steps the solo target score backward. It shows the previous stacked solo image and stores the
 * matching value through setScoreSolo.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class RightSoloPointArrowListener extends ClickListener {

    public final MainMenuScreen menu;

    public RightSoloPointArrowListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (menu.settings.getMute() == 1) {
            menu.clickSound.play();
        }
        System.out.println("rightArrowPointSolo is clicked");
        // 250 goes to 750 and 500 goes to 250. The else branch covers both 750 and no visible
        // image, and sends either one to 500.
        if (menu.soloPoints250.isVisible()) {
            menu.soloPoints250.setVisible(false);
            menu.soloPoints500.setVisible(false);
            menu.soloPoints750.setVisible(true);
            menu.settings.setScoreSolo(750);

        } else if (menu.soloPoints500.isVisible()) {
            menu.soloPoints250.setVisible(true);
            menu.soloPoints500.setVisible(false);
            menu.soloPoints750.setVisible(false);
            menu.settings.setScoreSolo(250);

        } else {
            menu.soloPoints250.setVisible(false);
            menu.soloPoints500.setVisible(true);
            menu.soloPoints750.setVisible(false);
            menu.settings.setScoreSolo(500);
        }
    }
}
