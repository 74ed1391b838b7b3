/*
 * Starts a classic game. It plays the click sound when sound is on, then switches to a new
 * app.actions.GameScreen built with the flag true, using the default transition.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.screens.ScreenTransition;

public class ClassicModeListener extends ClickListener {

    public final MainMenuScreen menu;

    public ClassicModeListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (menu.settings.getMute() == 1) {
            menu.clickSound.play();
        }
        menu.game.setScreen(new app.actions.GameScreen(menu.game, true), ScreenTransition.DEFAULT);

    }
}
