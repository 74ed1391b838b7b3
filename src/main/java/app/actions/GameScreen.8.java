package app.actions;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import app.cards.GameState;
import app.cards.Rank;
import app.cards.Suit;
import com.cardgame.core.CardGame;
import d.b.a.n.a.u;
import app.prefs.Settings;
import screens.BaseScreen;
import app.ui.CardActor;
import app.ui.CardPile;
import util.game.actions.CardActions;
import java.util.Map;

public class GameScreen extends BaseScreen {
    public static int globalCount;
    public static int globalValue;
    public boolean blocked;
    public int moveStep;
    public Image slotImageO;
    public ShapeRenderer shapeRenderer;
    public int currentPlayer;
    public GameState gameState;
    public int attemptCount;
    public Array<CardActor> cardStack;
    // One row per suit, indexed by rank
    public CardActor[][] cardGrid;
    // Pile each played card was placed on
    public Map<CardActor, CardPile> cardStates;
    public final CardGame game;
    public d.b.a.m.b_2 placeSound;
    public d.b.a.m.b_2 spadesSound;
    public Settings settings;

    /**
     * True if any card already in the pile shares the card's suit, and an empty pile gives false.
     */
    public final boolean cardsOfSuit(CardActor card, CardPile pile) {
        for (CardActor CardActor : pile.items) {
            if (CardActor.suit == card.suit) {
                return true;
            }
        }
        return false;
    }

    public final boolean isCompleteSet(CardActor currentCardActor, CardActor played, CardActor card) {
        CardActor switchSpades = CardActions.cardOfSuit(currentCardActor, played, card, Suit.SPADES);
        // The spade must already be in cardStates, since the map returns null for a card that was
        // never placed.
        CardPile switchPile = cardStates.get(switchSpades);
        // Both counts must be zero, so a pile with size 0 but capacity 1 is still open and gives
        // false.
        return switchPile.capacity == 0 && switchPile.size == 0;

    }

    /**
     * Returns the winning card, or null when neither wins. With an empty center, card wins over a
     * lower card of its own suit or over another suit. Otherwise played wins only when the bottom
     * pile is empty and played outranks card in the same suit.
     */
    public final CardActor selectMovableCard(CardActor card, CardActor played, CardPile center, CardPile bottomPile) {
        // Not spades
        if (card.suit != Suit.SPADES) {
            // Here a pile counts as empty only when both capacity and size are zero.
            if (center.capacity == 0 && center.size == 0) {
                if (card.suit == played.suit) {
                    // Ranks compare by ordinal, so the declaration order of Rank sets card
                    // strength, and equal ranks fall through to null.
                    if (card.rank.ordinal() > played.rank.ordinal()) {
                        return card;
                    }
                }
                else {
                    // A played spade beats any other suit
                    if (played.suit.isSpades()) {
                        return null;
                    }

                    return card;
                }

            }
            else {
                if (bottomPile.capacity == 0 && bottomPile.size == 0) {
                    if (played.suit == card.suit) {
                        if (played.rank.ordinal() > card.rank.ordinal()) {
                            return played;
                        }
                    }
                }
            }
        }
        // Spades
        else {
            // On an empty center, a spade card beats any other suit and loses only to a higher
            // spade.
            if (center.capacity == 0 && center.size == 0) {
                if (card.suit == played.suit) {
                    // Is higher
                    if (card.rank.ordinal() > played.rank.ordinal()) {
                        return card;
                    }
                }
                else {
                    return card;
                }
            }
            else {
                if (bottomPile.capacity == 0 && bottomPile.size == 0) {
                    if (played.suit == card.suit) {
                        if (played.rank.ordinal() > card.rank.ordinal()) {
                            return played;
                        }
                    }
                }
            }
        }

        return null;
    }

    // For a king: whether the ace of the card's suit was played; for a queen: whether both ace and king were
    public final boolean hasRankSupport(CardActor card, int i) {

        // Only the KING and QUEEN ordinals can return true, and any other value of i gives false.
        if (card.suit.isHearts()) {
            // Rows are fixed by suit: hearts 0, clubs 1, diamonds 2, spades 3. This is the same
            // order placeCard writes.
            CardActor[] cards = cardGrid[0];
            boolean queen = false;
            boolean king = false;

            for (CardActor CardActor : cards) {
                if (i == Rank.KING.ordinal()) {
                    if (CardActor != null && CardActor.rank.isOne())
                        return true;
                }
                else if (i == Rank.QUEEN.ordinal()) {
                    if (CardActor != null && CardActor.rank.isOne()) {
                        // The two flags can be set by different cells, so the order of cards
                        // within the row does not matter.
                        queen = true;
                    }

                    if (CardActor != null && CardActor.rank.isKing()) {
                        king = true;
                    }

                    if (queen && king)
                        return true;
                }
            }
        }
        else if (card.suit.isClub()) {
            CardActor[] cards = cardGrid[1];
            boolean queen = false;
            boolean king = false;

            for (CardActor CardActor : cards) {
                if (i == Rank.KING.ordinal()) {
                    if (CardActor != null && CardActor.rank.isOne())
                        return true;
                }
                else if (i == Rank.QUEEN.ordinal()) {
                    if (CardActor != null && CardActor.rank.isOne()) {
                        queen = true;
                    }

                    if (CardActor != null && CardActor.rank.isKing()) {
                        king = true;
                    }

                    if (queen && king)
                        return true;
                }
            }
        }
        else if (card.suit.isDiamond()) {
            CardActor[] cards = cardGrid[2];
            boolean queen = false;
            boolean king = false;

            for (CardActor CardActor : cards) {
                if (i == Rank.KING.ordinal()) {
                    if (CardActor != null && CardActor.rank.isOne())
                        return true;
                }
                else if (i == Rank.QUEEN.ordinal()) {
                    if (CardActor != null && CardActor.rank.isOne()) {
                        queen = true;
                    }

                    if (CardActor != null && CardActor.rank.isKing()) {
                        king = true;
                    }

                    if (queen && king)
                        return true;
                }
            }
        }
        else if (card.suit.isSpades()) {
            CardActor[] cards = cardGrid[3];
            boolean queen = false;
            boolean king = false;

            for (CardActor CardActor : cards) {
                if (i == Rank.KING.ordinal()) {
                    if (CardActor != null && CardActor.rank.isOne())
                        return true;
                }
                else if (i == Rank.QUEEN.ordinal()) {
                    if (CardActor != null && CardActor.rank.isOne()) {
                        queen = true;
                    }

                    if (CardActor != null && CardActor.rank.isKing()) {
                        king = true;
                    }

                    if (queen && king)
                        return true;
                }
            }
        }

        return false;
    }

    public final void moveStack(Array<CardActor> cardStack, CardPile pile) {
        if (hasFlaggedCard(cardStack)) {
            playLowest(cardStack, pile);
        }
        else {
            placeCard(pile, lowestCard(cardStack));
        }
    }

    /**
     * Records the card in cardStack, cardGrid and cardStates before animating, so lookups such as
     * isCompleteSet find it at once. Sounds play only when getMute() returns 1.
     */
    public final void placeCard(CardPile pile, CardActor card) {
        // sound effect
        if (settings.getMute() == 1)
            ((u) placeSound).a();

        cardStack.add(card);

        // A second card with the same suit and rank overwrites the earlier cell, and a card of
        // none of the four suits leaves the grid unchanged.
        if (card.suit.isHearts()) {
            cardGrid[0][card.rank.ordinal()] = card;
        }
        else if (card.suit.isClub()) {
            cardGrid[1][card.rank.ordinal()] = card;
        }
        else if (card.suit.isDiamond()) {
            cardGrid[2][card.rank.ordinal()] = card;
        }
        else if (card.suit.isSpades()) {
            cardGrid[3][card.rank.ordinal()] = card;
        }

        cardStates.put(card, pile);
        card.toFront();

        // Pile names are matched exactly, and any other name gets no move animation.
        if (pile.name.equals("Top"))
            card.addAction(CardActions.animate(CardActions.moveTo(4.75f, 11.75f, 0.35f)));
        else if (pile.name.equals("Bottom"))
            card.addAction(CardActions.animate(CardActions.moveTo(4.75f, 7.3f, 0.35f)));
        else if (pile.name.equals("Left"))
            card.addAction(CardActions.animate(CardActions.moveTo(3f, 9.5f, 0.35f)));
        else if (pile.name.equals("Right"))
            card.addAction(CardActions.animate(CardActions.moveTo(6.5f, 9.5f, 0.35f)));

        pile.items.c(card, true);
        pile.items.c(card, true);

        // First spade played: show the notice image once
        if (!blocked && card.suit.isSpades()) {
            if (settings.getMute() == 1)
                ((u) spadesSound).a();

            // After this, later spades show no notice and play no sound until blocked is cleared.
            blocked = true;

            slotImageO.setVisible(true);
            // Centres the image on x = 240, so a 200-wide image lands at x = 140.
            slotImageO.setPosition(240 - slotImageO.getWidth() / 2, 400);
            slotImageO.toFront();
            slotImageO.setZIndex(99999999);
            slotImageO.addAction(CardActions.sequence(CardActions.fade(1f, 1f, null), CardActions.fade(0.0f, 0.75f, null)));
        }

        // At move step 4 the attempt is counted and the state passes to EXECUTING_OTHER_ACTION.
        if (moveStep == 4) {
            attemptCount++;
            gameState = GameState.EXECUTING_OTHER_ACTION;
        }
    }
}
