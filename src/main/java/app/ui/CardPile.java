package app.ui;

import com.badlogic.gdx.utils.Array;

/**
 * this is used to store actor for pile info for Card actor
 *
 */
public class CardPile {
    public int tricks;
    public int seat;
    public Array<CardActor> items;
    public String name;
    public int bid;

    public CardPile(String name, int seat){
        this.name = name;
        this.seat = seat;
        this.items = new Array<>();
    }

    /**
     * Replaces the list only, so tricks and bid keep their old values.
     */
    public void clear(){
        this.items = new Array<>();
    }
    /**
     * The count is not checked against anything.
     */
    public void setTricks(int tricks){
        this.tricks = tricks;
    }
}
