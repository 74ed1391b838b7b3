package app.cards;

/**
 * Declaration order fixes ordinal(): TWO is 0, KING 11 and ONE 12. So ordinal or compareTo order
 * puts ONE above KING, and reordering changes both.
 */
public enum Rank {
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    TEN,
    JACK,
    QUEEN,
    KING,
    ONE;

    /**
     * @return {@code true} if this {@link #EIGHT}.
     */
    public boolean isEight() {
        return EIGHT == this;
    }

    /**
     * @return {@code true} if this {@link #JACK}.
     */
    public boolean isJack() {
        return JACK == this;
    }
    /**
     * @return {@code true} if this {@link #KING}.
     */
    public boolean isKing() {
        return KING == this;
    }
    /**
     * @return {@code true} if this {@link #NINE}.
     */
    public boolean isNine() {
        return NINE == this;
    }
    /**
     * @return {@code true} if this {@link #ONE}.
     */
    public boolean isOne() {
        return ONE == this;
    }
    /**
     * @return {@code true} if this {@link #QUEEN}.
     */
    public boolean isQueen() {
        return QUEEN == this;
    }
    /**
     * @return {@code true} if this {@link #TEN}.
     */
    public boolean isTen() {
        return TEN == this;
    }
}
