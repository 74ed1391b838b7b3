package app.cards;

/**
 * A card suit.
 *
 */
public enum Suit {

    HEARTS,
    CLUB,
    DIAMON,
    SPADES;

    /**
     * @return {@code true} if this {@link #CLUB}.
     */
    public boolean isClub() {
        return CLUB == this;
    }
    /**
     * @return {@code true} if this {@link #DIAMON}.
     */
    public boolean isDiamond() {
        // Tests the DIAMON constant. name() and valueOf use that spelling, so stored names must
        // match it.
        return DIAMON == this;
    }
    /**
     * @return {@code true} if this {@link #HEARTS}.
     */
    public boolean isHearts() {
        return HEARTS == this;
    }
    /**
     * @return {@code true} if this {@link #SPADES}.
     */
    public boolean isSpades() {
        return SPADES == this;
    }
}
