/*
 * Answers suit questions about a computer seat's pile. It hands the lowest-of-suit search to
 * CardActions, so both rank cards by the same enum order, where a lower ordinal is a weaker card.
 */
package app.ai;

import app.cards.Suit;
import app.logic.CardActions;
import app.ui.CardActor;
import app.ui.CardPile;

/**
 * Suit lookups for the computer seats.
 */
public class CardPicker {

    public static boolean hasSuit(CardPile pile, Suit suit) {
        for (CardActor card : pile.items) {
            if (card.suit == suit) return true;
        }
        return false;
    }

    /**
     * The lowest card of the suit, or null when the pile holds none.
     */
    public static CardActor cardOfSuit(CardPile pile, Suit suit) {
        return CardActions.lowestOfSuit(pile, suit);
    }

    /**
     * A card that follows the suit when the pile holds one, else the pile's lowest card.
     */
    public static CardActor followCard(CardPile pile, Suit suit) {
        // Without the suit it falls back to the weakest card of any suit; first() of an empty
        // libGDX Array throws, so the pile must hold a card.
        if (hasSuit(pile, suit)) return cardOfSuit(pile, suit);
        CardActor lowest = pile.items.first();
        for (CardActor card : pile.items) {
            if (card.rank.compareTo(lowest.rank) < 0) lowest = card;
        }
        return lowest;
    }
}
