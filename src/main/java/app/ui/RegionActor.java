package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import d.b.a.t.v;

public abstract class RegionActor extends d.b.a.s.a.b_2{
	public static final v logger = new v(RegionActor.class.getName(), 3);
	public TextureRegion region;
	public boolean grayed;
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (this.region==null) {
			String message = "Region not set on Actor " + getClass().getName();
			// logged only when the logger's level is at least 1
			if (logger.b_4 >= 1) {
				b.c.a.a_2.a.c(logger.a, message);
			}
			// A null region means nothing is drawn, so the actor stays invisible.
			return;
		}
		// The colour is not reset after drawing, so later batch draws inherit this tint.
		batch.setColor(grayed ? Color.GRAY : Color.WHITE);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
