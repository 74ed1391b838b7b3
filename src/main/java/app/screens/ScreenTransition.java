/*
 * Draws one frame of a cross-fade between two screen textures. The caller supplies each frame's
 * alpha; duration is only stored, and DEFAULT holds 0.5.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Cross-fades the still of the old screen into the still of the new one over the whole window.
 */
public class ScreenTransition {

    public static final ScreenTransition DEFAULT = new ScreenTransition(0.5f);

    public final float duration;

    public ScreenTransition(float duration) {
        this.duration = duration;
    }

    /**
     * alpha runs from 0 (only current) to 1 (only next). Framebuffer textures are upside down, so
     * both are drawn flipped.
     */
    public void render(SpriteBatch batch, Texture current, Texture next, float alpha) {
        // Both textures are drawn at current's size, so next should match it.
        int width = current.getWidth();
        int height = current.getHeight();
        // The full back-buffer viewport is set first, so both quads cover the whole window
        // whatever viewport was set last.
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        batch.draw(current, 0, 0, width, height, 0, 0, width, height, false, true);
        // Next lies over an opaque current, so alpha 0.25 shows a quarter next; the colour is
        // reset afterwards so later batch draws are not tinted.
        batch.setColor(1, 1, 1, alpha);
        batch.draw(next, 0, 0, width, height, 0, 0, width, height, false, true);
        batch.setColor(1, 1, 1, 1);
        batch.end();
    }
}
