/*
 * Static helpers shared by screens and computer seats: one input multiplexer, a per-frame clear,
 * thin wrappers over scene2d Actions, logging, a null check and trick rules. The card helpers only
 * read pile.items and compare ranks with compareTo, so no helper changes a pile.
 */
package app.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.cards.Suit;
import app.ui.CardActor;
import app.ui.CardPile;

/**
 * Shared helpers of the screens: the input multiplexer the menu and splash stages join, the frame
 * clear, scene2d actions, logging, and the card rules the computer seats play by. Ranks compare by
 * ordinal, so ONE (the ace) is the highest.
 */
public class CardActions {

    /**
     * One multiplexer for the whole process; BaseScreen.show() empties it, so processors added for
     * one screen do not carry into the next.
     */
    public static final InputMultiplexer inputMultiplexer = new InputMultiplexer();

    /**
     * First call of every frame: clears it.
     */
    public static void update() {
        // Only the colour buffer is cleared, to opaque black.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    public static Action fadeIn(float duration) {
        return Actions.fadeIn(duration);
    }

    public static Action fadeOut(float duration) {
        return Actions.fadeOut(duration);
    }

    public static Action fade(float alpha, float duration, Interpolation interpolation) {
        return Actions.alpha(alpha, duration, interpolation);
    }

    public static Action moveTo(float x, float y, float duration) {
        return Actions.moveTo(x, y, duration);
    }

    public static Action sequence(Action... actions) {
        return Actions.sequence(actions);
    }

    public static Action animate(Action action) {
        return Actions.sequence(action);
    }

    public static void logError(String tag, Throwable throwable) {
        // String.valueOf turns a null throwable into the text null instead of throwing.
        Gdx.app.error(tag, String.valueOf(throwable), throwable);
    }

    public static <T> T checkNotNull(T value, Object name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }

    /**
     * The card winning a trick so far: the highest trump if any was played, else the highest card
     * of the suit a (the lead) was played in.
     */
    public static CardActor winningCard(CardActor a, CardActor b, CardActor c, Suit trump) {
        // A later card replaces best only by trumping or by outranking it in best's suit, so a
        // card of a third suit never wins, and a must be non-null once b or c is set. Example with
        // spades trump: five of hearts, two of spades, king of hearts gives the two of spades,
        // since the king shares neither best's suit nor trumps.
        CardActor best = a;
        for (CardActor card : new CardActor[]{b, c}) {
            if (card == null) continue;
            boolean trumps = card.suit == trump && best.suit != trump;
            if (trumps || (card.suit == best.suit && card.rank.compareTo(best.rank) > 0)) {
                best = card;
            }
        }
        return best;
    }

    /**
     * Null when the pile has no card of suit.
     */
    public static CardActor highestOfSuit(CardPile pile, Suit suit) {
        CardActor best = null;
        for (CardActor card : pile.items) {
            if (card.suit == suit && (best == null || card.rank.compareTo(best.rank) > 0)) best = card;
        }
        return best;
    }

    public static CardActor lowestOfSuit(CardPile pile, Suit suit) {
        CardActor best = null;
        for (CardActor card : pile.items) {
            if (card.suit == suit && (best == null || card.rank.compareTo(best.rank) < 0)) best = card;
        }
        return best;
    }

    /**
     * The highest card of card's suit when it beats card, else the lowest of that suit.
     */
    public static CardActor highestAbove(CardPile pile, CardActor card) {
        // A highest card that cannot beat card is not returned; the lowest is given instead, and
        // both are null when the suit is absent.
        CardActor highest = highestOfSuit(pile, card.suit);
        return highest != null && highest.rank.compareTo(card.rank) > 0 ? highest : lowestOfSuit(pile, card.suit);
    }

    /**
     * The nearest card of card's suit above it, else the lowest of that suit.
     */
    public static CardActor lowestAbove(CardPile pile, CardActor card) {
        // Example with same-suit ordinals 2, 7 and 10 in the pile: card at 4 gives 7, the nearest
        // above; card at 10 has nothing above it, so 2, the lowest, is returned.
        CardActor best = null;
        for (CardActor other : pile.items) {
            if (other.suit == card.suit && other.rank.compareTo(card.rank) > 0
                    && (best == null || other.rank.compareTo(best.rank) < 0)) best = other;
        }
        return best != null ? best : lowestOfSuit(pile, card.suit);
    }
}
