/*
 * Lets the launcher take input away from a screen while switching and hand the kept processor back
 * afterwards.
 */
package app.screens;

import com.badlogic.gdx.InputProcessor;

/**
 * What the launcher needs of every screen around a switch: input is taken away on pause() and the
 * kept processor is handed back by getInputProcessor() once the switch has finished.
 */
public interface StageScreen {
    void pause();

    void resume();

    InputProcessor getInputProcessor();
}
