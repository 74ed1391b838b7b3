package app.ui;

import com.badlogic.gdx.utils.Array;

/**
 * this is used to store actor for pile info for Card actor
 *
 */
public class CardPile {
    public int size;
    public int maxSize;
    public Array<CardActor> items;
    public String name;
    public int capacity;

    public CardPile(String name, int maxSize){
        this.name = name;
        this.maxSize = maxSize;
        this.items = new Array<>();
    }

    /**
     * Replaces the list only, so size and capacity keep their old values.
     */
    public void clear(){
        this.items = new Array<>();
    }
    /**
     * The index is not checked against maxSize.
     */
    public void setIndex(int ind){
        this.size = ind;
    }
}
