/*
 * Draws the actor's TextureRegion using its position, origin, size, scale and rotation, tinted
 * gray when grayed is set and white otherwise; when no region is set it draws nothing and may log
 * an error.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Logger;

public abstract class RegionActor extends Actor {
	public static final Logger logger = new Logger(RegionActor.class.getName(), Logger.DEBUG);
	public TextureRegion region;
	public boolean grayed;
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (this.region==null) {
			String message = "Region not set on Actor " + getClass().getName();
			// logged only when the logger's level is at least 1
			if (logger.getLevel() >= Logger.ERROR) {
				logger.error(message);
			}
			return;
		}
		// The tint is set on every draw because a batch colour stays in effect for every later
		// draw on that batch.
		batch.setColor(grayed ? Color.GRAY : Color.WHITE);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
