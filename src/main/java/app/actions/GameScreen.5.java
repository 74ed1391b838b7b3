package app.actions;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.cards.Suit;
import app.ui.CardActor;
import app.ui.CardPile;
import d.b.a.t.a_2;

public class GameScreen extends screens.BaseScreen {

    public ShapeRenderer shapeRenderer;
    public a_2<CardPile> piles;

    public boolean blocked;
    public Label infoLabel;
    public CardActor[][] cardsBySuit;
    public final d.d.a.b_2 game;
    public final SpriteBatch batch;

    // true when the suit's row holds every card ranked above the given one
    public final boolean hasAllHigherCards(CardActor card) {
        int row;
        // Suit ordinals 1 to 3 pick the matching row; every other ordinal uses row 0.
        switch (card.suit.ordinal()) {
            case 1:
                row = 1;
                break;
            case 2:
                row = 2;
                break;
            case 3:
                row = 3;
                break;
            default:
                row = 0;
                break;
        }
        CardActor[] suitCards = cardsBySuit[row];
        int rank = card.rank.ordinal();
        int higherCount = 0;
        for (CardActor other : suitCards) {
            if (other != null && other.rank.ordinal() > rank) {
                higherCount++;
            }
        }
        // Ranks run over ordinals 0 to 12, so 12 - rank cards sit above; ordinal 10 needs exactly
        // two higher cards. Null slots are not counted.
        return higherCount == 12 - rank;
    }

    public final void playCard(CardActor p, a_2<CardActor> opponentCards, CardPile playerPile) {
        boolean hasFlaggedCard = hasFlaggedCard(opponentCards);
        // Despite its name, this is true when the opponent holds at least one non-spade.
        boolean hasNoSpades = hasNonSpade(opponentCards);
        if (hasFlaggedCard) {
            // With a flagged card, a played card at ordinal 10 or lower always answers with
            // playLowest.
            if (p.rank.ordinal() <= 10) {
                playLowest(opponentCards, playerPile);
                return;
            }
            if (hasNoSpades) {
                playLowestCard(opponentCards, playerPile);
                return;
            }
        }
        placeCard(playerPile, lowestCard(opponentCards));
    }

    public final a_2<CardActor> visibleCards(CardPile op) {
        // unless blocked, spades are hidden while the pile holds any other suit
        if (!blocked && hasNonSpade(op.items)) {
            a_2<CardActor> res = new a_2<>();
            for (CardActor c : op.items) {
                if (c.suit.isSpades()) {
                    continue;
                }
                res.add(c);
            }

            return res;
        }

        // When blocked, or when the pile holds only spades, the pile's own list is returned, so
        // changes to the result reach the pile.
        return op.items;
    }

    public final boolean hasEmptyPileOther(CardPile self, CardPile other) {
        for (CardPile p : piles) {
            // Piles are matched by name, so any pile sharing either name is skipped too.
            if (p.name.equals(self.name) || p.name.equals(other.name)) {
                continue;
            }
            if (p.capacity == 0) {
                return true;
            }
        }
        return false;
    }

    public final void moveTopCard(a_2<CardActor> source, CardPile target) {
        CardActor c = null;

        for (CardActor card : source) {
            if (card.suit.isSpades()) {
                continue;
            }

            // Keeps the highest non-spade, and on equal ranks the earlier card stays. If every
            // card is a spade, or source is empty, null is placed.
            if (c != null && card.rank.ordinal() <= c.rank.ordinal()) {
                continue;
            }

            c = card;
        }

        placeCard(target, c);
    }

    public final boolean hasNonSpade(a_2<CardActor> cards) {
        for (CardActor card : cards) {
            if (card.suit != Suit.SPADES) {
                return true;
            }
        }
        return false;
    }
    public final boolean hasNextRank(a_2<CardActor> creatures, CardActor targetCard) {
        if (targetCard.rank.isHighest()) {
            return false;
        }
        for (CardActor creatureCard : creatures) {
            if (creatureCard.rank.ordinal() == targetCard.rank.ordinal() + 1) {
                return true;
            }
        }
        return false;
    }
    public final CardActor highestCard(a_2<CardActor> cards) {
        CardActor selected = cards.get(0);
        for (int i = 0; i < cards.b; i++) {
            CardActor cardActor = cards.get(i);
            // Ties keep the earliest card.
            if (cardActor.rank.ordinal() > selected.rank.ordinal()) {
                selected = cards.get(i);
            }
        }
        return selected;
    }
}
