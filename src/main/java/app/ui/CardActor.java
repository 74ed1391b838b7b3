/*
 * Builds a 2.5 by 3.5 actor for one suit and rank, placed at (x, y) with the given rotation added
 * to its current one, and drawn by RegionActor from cardRegion.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.cards.Rank;
import app.cards.Suit;

public class CardActor extends RegionActor {
    public Suit suit;
    public Rank rank;
    public String label;

    public CardActor (Suit suit, Rank rank, TextureRegion cardRegion, float x, float y, float rotation) {
        this.suit = suit;
        this.rank = rank;
        setSize(2.5F, 3.5F);
        this.region = cardRegion;
        this.setPosition(x, y);
        this.setRotation(this.getRotation() + rotation);
        setBounds(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

}
