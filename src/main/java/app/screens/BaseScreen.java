/*
 * Base for game screens: show() empties the shared multiplexer, then calls the create() hook.
 * pause() lifts the current Gdx input processor off the screen and stores it, so
 * getInputProcessor() can hand it back after a switch; the other lifecycle methods are empty
 * defaults.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

import app.logic.CardActions;

/**
 * A screen of the game. show() builds it through create(); screens that build themselves later
 * override show(). The input processor starts as the shared multiplexer, and pause() keeps one
 * that show() installed instead.
 */
public abstract class BaseScreen implements StageScreen {

    public InputProcessor inputProcessor = CardActions.inputMultiplexer;

    public void create() {
    }

    public void show() {
        // The shared multiplexer serves one screen at a time.
        CardActions.inputMultiplexer.clear();
        create();
    }

    public abstract void render(float delta);

    public void resize(int width, int height) {
    }

    public void hide() {
    }

    public void dispose() {
    }

    @Override
    public void pause() {
        InputProcessor installed = Gdx.input.getInputProcessor();
        // A null installed processor leaves the kept one in place, so a second pause() cannot lose
        // it.
        if (installed != null) inputProcessor = installed;
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void resume() {
    }

    @Override
    public InputProcessor getInputProcessor() {
        return inputProcessor;
    }
}
