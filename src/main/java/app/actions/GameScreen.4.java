package app.actions;

import app.cards.Rank;
import app.cards.Suit;
import app.core.MainGame;
import app.logic.CardActions;
import app.screens.BaseScreen;
import app.ui.CardActor;
import app.ui.CardPile;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import d.b.a.l.d_2;
import java.util.Iterator;
import java.util.Map;

public class GameScreen extends BaseScreen {
    /**
     * Static, so these values are shared by every GameScreen instance.
     */
    public static int firstSharedValue;
    public static int secondSharedValue;
    public boolean blocked;
    public Image firstImage;
    public Image secondImage;
    public Image thirdImage;
    public Image fourthImage;
    public ShapeRenderer shapeRenderer;
    public Label firstLabel;
    public Label secondLabel;
    public Array<CardPile> piles;
    public int cycleCount;
    public int attemptCount;
    public Array<CardActor> cardStack;
    public CardActor[][] cardGrid;
    /**
     * The lookups in autoMoveCard assume every card in cardStack has an entry here.
     */
    public Map<CardActor, CardPile> cardStates;
    public String[] labelNames;
    public final MainGame game;
    public final d_2 handle;
    public final SpriteBatch batch;

    /**
     * Chooses the card that the given computer-controlled pile plays, based on the cards already on the table.
     */
    public final void autoMoveCard(CardPile pile) {
        // The first three cardStack entries are read on every call. Array.get throws
        // IndexOutOfBoundsException if it holds fewer than three.
        CardActor card1 = this.cardStack.get(0);
        CardActor card2 = this.cardStack.get(1);
        CardActor card3 = this.cardStack.get(2);
        // getEdgePile returns null for any name other than the four seats. Most branches below
        // dereference nextPile, so pile.name must be one of them.
        CardPile nextPile = this.getEdgePile(pile);
        Array<CardActor> cards;
        // Paths that leave this block play the lowest card
        fallback:
        {
            CardActor cardToPlace;
            // Here cards is the whole pile. In the else branch, where the pile can follow card1's
            // suit, it is narrowed to that suit. The fallback below plays the lowest of whichever
            // set was chosen.
            if (!this.canFollowSuit(card1, pile)) {
                cards = pile.items;
                if (pile.capacity == 0) {
                    if (card1.suit.isSpades()) {
                        this.playHighestCard(cards, pile);
                        return;
                    }
                    if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                        if (!this.hasNonSpade(cards)) {
                            this.playHighestCard(cards, pile);
                            return;
                        }
                        this.moveTopCard(cards, pile);
                        return;
                    }
                    if (!this.hasFlaggedCard(cards)) {
                        this.playHighestCard(cards, pile);
                        return;
                    }
                    cardToPlace = this.findLower(cards, this.pickBestCard(card1, card2, card3, Suit.SPADES));
                    if (cardToPlace != null) {
                        this.placeCard(pile, cardToPlace);
                        return;
                    }
                    if (this.hasNonSpade(cards)) {
                        this.moveTopCard(cards, pile);
                        return;
                    }
                    this.playLowest(cards, pile);
                    return;
                }
                // Both tests together mean nextPile has capacity 0 and size 0.
                if (nextPile.capacity == 0 && nextPile.size == nextPile.capacity) {
                    if (card1.suit.isSpades()) {
                        this.playWeakestCard(cards, pile);
                        return;
                    }
                    if (!card2.suit.isSpades()) {
                        if (card3.suit.isSpades()) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestCard(cards, pile);
                                return;
                            }
                            this.playLowest(cards, pile);
                            return;
                        }
                        if (card2.suit != card1.suit || card2.rank.ordinal() <= card1.rank.ordinal()) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestCard(cards, pile);
                                return;
                            }
                            this.playLowest(cards, pile);
                            return;
                        }
                        if (this.hasFlaggedCard(cards)) {
                            this.playLowest(cards, pile);
                            return;
                        }
                    } else if (this.hasFlaggedCard(cards)) {
                        CardActor showOnNextCard = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                        if (showOnNextCard.rank.ordinal() != card2.rank.ordinal()) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestCard(cards, pile);
                                return;
                            }
                        } else {
                            cardToPlace = this.findHigher(cards, showOnNextCard);
                            if (cardToPlace != null) {
                                this.placeCard(pile, cardToPlace);
                                return;
                            }
                            if (this.hasNonSpade(cards)) {
                                this.playLowestCard(cards, pile);
                                return;
                            }
                        }
                        this.playLowest(cards, pile);
                        return;
                    }
                } else if (pile.size >= pile.capacity) {
                    // Entered when attemptCount is at most 10, or when nextPile is at or over
                    // capacity, but only while cycleCount is below 12.
                    if ((this.attemptCount <= 10 || nextPile.size >= nextPile.capacity) && this.cycleCount < 12) {
                        if (card1.suit.isSpades()) {
                            this.playHighestCard(cards, pile);
                            return;
                        }
                        if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                            if (this.hasNonSpade(cards)) {
                                this.moveTopCard(cards, pile);
                                return;
                            }
                        } else {
                            // Picks card2 when it is the spade, otherwise card3. At least one of
                            // them is a spade in this branch.
                            if (!this.canFollowSuit(card2.suit == Suit.SPADES ? card2 : card3, pile)) {
                                this.playHighestCard(cards, pile);
                                return;
                            }
                            // If both card2 and card3 are spades, the one with the higher rank
                            // ordinal decides. Otherwise it depends on whether card2 is the spade.
                            // When card2 decides, the pile's highest spade is chosen; when card3
                            // decides, a card below card3 is chosen.
                            if (card2.suit.isSpades() && card3.suit.isSpades()
                                    ? card2.rank.ordinal() > card3.rank.ordinal()
                                    : card2.suit.isSpades()) {
                                cardToPlace = CardActions.highestOfSuit(pile, Suit.SPADES);
                            } else {
                                cardToPlace = this.findLower(cards, card3);
                            }
                            if (cardToPlace != null) {
                                this.placeCard(pile, cardToPlace);
                                return;
                            }
                            if (this.hasNonSpade(cards)) {
                                this.moveTopCard(cards, pile);
                                return;
                            }
                        }
                        this.playLowest(cards, pile);
                        return;
                    }
                    if (!card1.suit.isSpades() && !card2.suit.isSpades() && !card3.suit.isSpades()) {
                        if (card2.suit != card1.suit) {
                            if (this.hasFlaggedCard(cards)) {
                                this.playLowest(cards, pile);
                                return;
                            }
                        } else {
                            CardActor higherByOne = this.pickBestCard(card1, card2, card3, card1.suit);
                            if (higherByOne.rank.ordinal() == card2.rank.ordinal()) {
                                if (this.hasNonSpade(cards)) {
                                    this.playLowestCard(cards, pile);
                                    return;
                                }
                                this.playLowest(cards, pile);
                                return;
                            }
                            if (this.hasFlaggedCard(cards)) {
                                this.playLowest(cards, pile);
                                return;
                            }
                        }
                    } else {
                        if (card1.suit.isSpades()) {
                            this.playWeakestCard(cards, pile);
                            return;
                        }
                        if (this.hasFlaggedCard(cards)) {
                            CardActor best = this.pickBestCard(card1, card2, card3, card1.suit);
                            if (best.suit == card2.suit && best.rank.ordinal() == card2.rank.ordinal()) {
                                if (this.hasNonSpade(cards)) {
                                    this.playLowestCard(cards, pile);
                                    return;
                                }
                            } else {
                                cardToPlace = this.findHigher(cards, best);
                                if (cardToPlace != null) {
                                    this.placeCard(pile, cardToPlace);
                                    return;
                                }
                                if (this.hasNonSpade(cards)) {
                                    this.playLowestCard(cards, pile);
                                    return;
                                }
                            }
                            this.playLowest(cards, pile);
                            return;
                        }
                    }
                } else {
                    if (card1.suit.isSpades()) {
                        this.playWeakestCard(cards, pile);
                        return;
                    }
                    CardPile emptyPile;
                    if (this.hasEmptyPileOther(pile, nextPile)) {
                        emptyPile = this.findEmptyPile(pile, nextPile);
                    } else {
                        emptyPile = null;
                    }
                    // Only a found pile whose size equals its capacity changes the play. Otherwise
                    // the card2 and card3 suit tests below decide.
                    if (emptyPile != null && emptyPile.capacity == emptyPile.size) {
                        CardActor first = this.cardStack.get(0);
                        CardActor second = this.cardStack.get(1);
                        CardActor third = this.cardStack.get(2);
                        // The suit looked up is card1's when none of the first three cards is a
                        // spade, otherwise spades.
                        CardActor topCard = this.topCardOfSuit(
                                !first.suit.isSpades() && !second.suit.isSpades() && !third.suit.isSpades()
                                        ? first.suit
                                        : Suit.SPADES);
                        // If cardStates has no entry for topCard, topCardPile is null and the name
                        // check throws NullPointerException.
                        CardPile topCardPile = this.cardStates.get(topCard);
                        // && binds tighter than ||. This holds when the top card sits in
                        // emptyPile, or when it sits in nextPile and nextPile's size differs from
                        // its capacity.
                        if (topCardPile.name.equals(emptyPile.name)
                                || topCardPile.name.equals(nextPile.name) && nextPile.capacity != nextPile.size) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestCard(cards, pile);
                                return;
                            }
                            this.playLowest(cards, pile);
                            return;
                        }
                        if (card2.suit.isSpades() || card3.suit.isSpades()) {
                            if (this.hasFlaggedCard(cards)) {
                                CardActor showOnNextCard = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                                boolean canFound = false;
                                // A rank ONE card skips the search. canFound then stays false and
                                // the play drops to the lowest-card fallback.
                                if (!showOnNextCard.rank.isOne()) {
                                    for (CardActor temp : cards) {
                                        if (temp.suit == showOnNextCard.suit && temp.rank.ordinal() == showOnNextCard.rank.ordinal() + 1) {
                                            canFound = true;
                                            break;
                                        }
                                    }
                                }
                                if (canFound) {
                                    CardActor higher = null;
                                    for (CardActor temp : cards) {
                                        if (temp.suit == showOnNextCard.suit & temp.rank.ordinal() > showOnNextCard.rank.ordinal()) {
                                            higher = temp;
                                            break;
                                        }
                                    }
                                    // canFound guarantees a same-suit card exactly one rank
                                    // ordinal above, so higher is never null here. But this loop
                                    // takes the first higher card in iteration order, not that
                                    // one. With showOnNextCard at ordinal 5 and same-suit cards at
                                    // 9 then 6, the card at 9 is played.
                                    this.placeCard(pile, higher);
                                    return;
                                }
                            }
                        } else if (this.hasFlaggedCard(cards)) {
                            this.playLowest(cards, pile);
                            return;
                        }
                    } else if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                        CardActor showOnNextCard = this.pickBestCard(card1, card2, card3, card1.suit);
                        if (showOnNextCard.suit == card2.suit && showOnNextCard.rank.ordinal() == card2.rank.ordinal()
                                && (nextPile.size <= nextPile.capacity || this.cycleCount >= 12)) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestCard(cards, pile);
                                return;
                            }
                            this.playLowest(cards, pile);
                            return;
                        }
                        if (this.hasFlaggedCard(cards)) {
                            this.playLowest(cards, pile);
                            return;
                        }
                    } else if (this.hasFlaggedCard(cards)) {
                        CardActor showOnNextCard = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                        if (showOnNextCard.suit == card2.suit && showOnNextCard.rank.ordinal() == card2.rank.ordinal()
                                && nextPile.capacity != nextPile.size) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestCard(cards, pile);
                                return;
                            }
                        } else {
                            cardToPlace = this.findHigher(cards, showOnNextCard);
                            if (cardToPlace != null) {
                                this.placeCard(pile, cardToPlace);
                                return;
                            }
                            if (this.hasNonSpade(cards)) {
                                this.playLowestCard(cards, pile);
                                return;
                            }
                        }
                        this.playLowest(cards, pile);
                        return;
                    }
                }
            } else {
                cards = this.cardsOfSuit(card1.suit, pile);
                CardActor showOnNextCard;
                if (pile.capacity == 0) {
                    // Inside the capacity-0 branch, this means the pile's size is also 0.
                    if (pile.capacity == pile.size) {
                        if (card1.suit.isSpades()) {
                            showOnNextCard = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                            this.placeOnNeighbor(showOnNextCard, cards, pile);
                            return;
                        }
                        if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                            showOnNextCard = this.pickBestCard(card1, card2, card3, card1.suit);
                            this.placeOnNeighbor(showOnNextCard, cards, pile);
                            return;
                        }
                        this.playHighestCard(cards, pile);
                        return;
                    }
                    CardActor winner = CardActions.winningCard(card1, card2, card3, Suit.SPADES);
                    boolean sameSuit = this.hasEmptyPileOther(pile, nextPile);
                    CardPile sameSuitPile;
                    if (sameSuit) {
                        sameSuitPile = this.findEmptyPile(pile, nextPile);
                    } else {
                        sameSuitPile = null;
                    }
                    // Suit and rank ordinal are compared rather than identity, so any equal card
                    // counts as card1.
                    if (winner.suit == card1.suit && winner.rank.ordinal() == card1.rank.ordinal()) {
                        CardPile card1Pile = this.cardStates.get(card1);
                        // sameSuitPile is non-null whenever sameSuit is true, so the && keeps the
                        // name lookup from running on null.
                        if (sameSuit && card1Pile.name.equals(sameSuitPile.name)) {
                            if (winner.suit == card1.suit) {
                                cardToPlace = CardActions.highestAbove(pile, winner);
                            } else if (this.cycleCount >= 11) {
                                cardToPlace = CardActions.lowestOfSuit(pile, card1.suit);
                            } else {
                                cardToPlace = CardActions.highestOfSuit(pile, card1.suit);
                            }
                        } else if (winner.suit == card1.suit && this.cycleCount >= 11) {
                            cardToPlace = CardActions.lowestAbove(pile, winner);
                        } else {
                            cardToPlace = CardActions.highestAbove(pile, card1);
                        }
                    } else if (winner.suit == card2.suit && winner.rank.ordinal() == card2.rank.ordinal()) {
                        cardToPlace = CardActions.lowestOfSuit(pile, card1.suit);
                    } else {
                        CardPile card3Pile = this.cardStates.get(card3);
                        if (sameSuit && card3Pile.name.equals(sameSuitPile.name)) {
                            if (winner.suit == card1.suit) {
                                cardToPlace = CardActions.highestAbove(pile, winner);
                            } else if (this.cycleCount >= 11) {
                                cardToPlace = CardActions.lowestOfSuit(pile, card1.suit);
                            } else {
                                cardToPlace = CardActions.highestOfSuit(pile, card1.suit);
                            }
                        } else if (winner.suit == card1.suit && this.cycleCount >= 11) {
                            cardToPlace = CardActions.lowestAbove(pile, winner);
                        } else {
                            cardToPlace = CardActions.highestAbove(pile, card1);
                        }
                    }
                    this.placeCard(pile, cardToPlace);
                    return;
                }
                // False only when nextPile has capacity 0 and size 0; that case goes to the final
                // else.
                if (nextPile.capacity != 0 || nextPile.size != nextPile.capacity) {
                    CardActor b;
                    if (pile.size < pile.capacity) {
                        // Compares combined counts. With pile at 2 of 4 and nextPile at 3 of 2,
                        // the totals are 5 < 6, so this passes even though nextPile is over its
                        // capacity.
                        if (nextPile.capacity == 0 || pile.size + nextPile.size < pile.capacity + nextPile.capacity) {
                            CardPile sameSuitPile;
                            if (this.hasEmptyPileOther(pile, nextPile)) {
                                sameSuitPile = this.findEmptyPile(pile, nextPile);
                            } else {
                                sameSuitPile = null;
                            }
                            if (sameSuitPile != null && sameSuitPile.capacity == sameSuitPile.size) {
                                CardActor first = this.cardStack.get(0);
                                CardActor second = this.cardStack.get(1);
                                CardActor third = this.cardStack.get(2);
                                // firstPile is dereferenced unconditionally below, secondPile only
                                // inside the rank tests. Each needs an entry in cardStates.
                                CardPile firstPile = this.cardStates.get(first);
                                CardPile secondPile = this.cardStates.get(second);
                                CardPile thirdPile = this.cardStates.get(third);
                                CardActor card2b;
                                if (firstPile.name.equals(sameSuitPile.name)) {
                                    if (first.suit.isSpades()) {
                                        card2b = this.pickBestCard(first, second, third, Suit.SPADES);
                                        // Reads as: card2b has first's rank ordinal, or second is
                                        // a spade of card2b's rank while secondPile's capacity is
                                        // below its size.
                                        if (card2b.rank.ordinal() == first.rank.ordinal()
                                                || second.suit.isSpades() && second.rank.ordinal() == card2b.rank.ordinal()
                                                && secondPile.capacity < secondPile.size) {
                                            break fallback;
                                        }
                                        this.playOnto(card2b, cards, pile);
                                        return;
                                    }
                                    if (!second.suit.isSpades() && !first.suit.isSpades()) {
                                        card2b = this.pickBestCard(first, second, third, first.suit);
                                        if (card2b.rank.ordinal() != first.rank.ordinal() && (second.suit != first.suit
                                                || second.rank.ordinal() != card2b.rank.ordinal()
                                                || secondPile.size >= secondPile.capacity)) {
                                            this.playOnto(card2b, cards, pile);
                                            return;
                                        }
                                    }
                                    break fallback;
                                }
                                if (first.suit == Suit.SPADES) {
                                    card2b = this.pickBestCard(first, second, third, Suit.SPADES);
                                    // When third shares first's suit, this is true if card2b has
                                    // third's rank, or if second matches card2b in suit and rank
                                    // with secondPile below capacity. Otherwise only that
                                    // second-card test applies.
                                    if (third.suit == first.suit
                                            ? card2b.rank.ordinal() == third.rank.ordinal()
                                            || second.suit == card2b.suit && second.rank.ordinal() == card2b.rank.ordinal()
                                            && secondPile.size < secondPile.capacity
                                            : second.suit == card2b.suit && second.rank.ordinal() == card2b.rank.ordinal()
                                            && secondPile.size < secondPile.capacity) {
                                        break fallback;
                                    }
                                    this.playOnto(card2b, cards, pile);
                                    return;
                                }
                                if (second.suit != Suit.SPADES && third.suit != Suit.SPADES) {
                                    b = this.pickBestCard(first, second, third, first.suit);
                                    if (third.rank.ordinal() != b.rank.ordinal() && (second.suit != b.suit
                                            || second.rank.ordinal() != b.rank.ordinal()
                                            || secondPile.size >= secondPile.capacity)) {
                                        this.playOnto(b, cards, pile);
                                        return;
                                    }
                                }
                                break fallback;
                            }
                            if (card1.suit.isSpades()) {
                                b = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                                if (b.suit == card2.suit && b.rank.ordinal() == card2.rank.ordinal()
                                        && (nextPile.size < nextPile.capacity || this.cycleCount >= 12)) {
                                    this.playLowest(cards, pile);
                                    return;
                                }
                                this.playOnto(b, cards, pile);
                                return;
                            }
                            if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                                b = this.pickBestCard(card1, card2, card3, card1.suit);
                                if (b.suit != card2.suit || b.rank.ordinal() != card2.rank.ordinal()
                                        || nextPile.size == nextPile.capacity) {
                                    this.playOnto(b, cards, pile);
                                    return;
                                }
                            }
                            break fallback;
                        }
                    }
                    // By De Morgan, this block runs while cycleCount is below 12. It is skipped
                    // only when attemptCount exceeds 10 while nextPile is below capacity and its
                    // capacity is nonzero.
                    if (!(this.attemptCount > 10 && nextPile.size < nextPile.capacity && nextPile.capacity != 0)
                            && this.cycleCount < 12) {
                        if (card1.suit.isSpades()) {
                            b = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                            if (b.suit == card2.suit && b.rank.ordinal() == card2.rank.ordinal()
                                    || this.findLower(cards, b) == null) {
                                this.playHighestCard(cards, pile);
                                return;
                            }
                            this.placeOnNeighbor(b, cards, pile);
                            return;
                        }
                        if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                            b = this.pickBestCard(card1, card2, card3, card1.suit);
                            this.placeOnNeighbor(b, cards, pile);
                            return;
                        }
                        this.playHighestCard(cards, pile);
                        return;
                    }
                    if (!card1.suit.isSpades() && !card2.suit.isSpades() && !card3.suit.isSpades()) {
                        b = this.pickBestCard(card1, card2, card3, card1.suit);
                        if (b.suit != card2.suit || b.rank.ordinal() != card2.rank.ordinal()) {
                            this.playOnto(b, cards, pile);
                            return;
                        }
                    } else if (card1.suit.isSpades()) {
                        b = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                        if (b.suit != card2.suit || b.rank.ordinal() != card2.rank.ordinal()) {
                            this.playOnto(b, cards, pile);
                            return;
                        }
                        this.playLowest(cards, pile);
                        return;
                    }
                } else {
                    if (card1.suit.isSpades()) {
                        // card2 is played only when it is a spade and pickBestCard's result has
                        // card2's rank ordinal. Otherwise playLowest is used on the suit cards.
                        if (card2.suit.isSpades() && this.pickBestCard(card1, card2, card3, Suit.SPADES).rank.ordinal() == card2.rank.ordinal()) {
                            this.playOnto(card2, cards, pile);
                            return;
                        }
                        this.playLowest(cards, pile);
                        return;
                    }
                    if (card2.suit == card1.suit && !card3.suit.isSpades() && this.pickBestCard(card1, card2, card3, card1.suit).rank.ordinal() == card2.rank.ordinal()) {
                        this.playOnto(card2, cards, pile);
                        return;
                    }
                }
            }
        }
        this.placeCard(pile, this.lowestCard(cards));
    }

    /**
     * Plays either the highest or the lowest of cards. The highest goes when it is rank ONE, or
     * when its rank ordinal exceeds card's and highestPlayed accepts it; otherwise the lowest
     * goes.
     */
    public final void moveFromPile(CardActor card, Array<CardActor> cards, CardPile pile) {
        CardActor higherCard = this.highestCard(cards);
        if (!higherCard.rank.isOne() && (higherCard.rank.ordinal() <= card.rank.ordinal() || !this.highestPlayed(higherCard))) {
            this.placeCard(pile, this.lowestCard(cards));
        } else {
            this.placeCard(pile, higherCard);
        }

    }

    /**
     * Maps a seat name to its entry in the pile list, or null for an unknown name.
     */
    public final CardPile getEdgePile(CardPile pile) {
        if (pile.name.equals("Left")) {
            // The index mapping is Bottom 0, Left 1, Top 2, Right 3, so piles needs at least four
            // entries.
            return this.piles.get(1);
        } else if (pile.name.equals("Right")) {
            return this.piles.get(3);
        } else if (pile.name.equals("Top")) {
            return this.piles.get(2);
        } else {
            return pile.name.equals("Bottom") ? this.piles.get(0) : null;
        }
    }

    /**
     * Checks run in a fixed priority order. First comes a visible rank ONE card, or a KING or
     * QUEEN backed by hasRankSupport. Then comes the blocked spade check, and finally the lowest
     * visible card.
     */
    public final void moveDealtCard(CardPile pile) {
        Array<CardActor> cards = this.visibleCards(pile);

        int i;
        for (i = 0; i < cards.size; ++i) {
            // && binds tighter than ||. Any rank ONE card qualifies on its own, while KING and
            // QUEEN also need hasRankSupport. The first qualifying card in visibleCards order is
            // played.
            if (cards.get(i).rank.ordinal() == Rank.ONE.ordinal() || cards.get(i).rank.ordinal() == Rank.KING.ordinal() && this.hasRankSupport(cards.get(i), Rank.KING.ordinal()) || cards.get(i).rank.ordinal() == Rank.QUEEN.ordinal() && this.hasRankSupport(cards.get(i), Rank.QUEEN.ordinal())) {
                this.placeCard(pile, cards.get(i));
                return;
            }
        }

        if (this.blocked) {
            if (this.hasFlaggedCard(pile.items)) {
                CardActor highestCard = CardActions.highestOfSuit(pile, Suit.SPADES);
                // Example: a highest spade at ordinal 9 gives 12 - 9 = 3. That spade is played
                // only if exactly that many cards in row 3 of cardGrid have a higher rank ordinal,
                // counted regardless of suit.
                int numSpadesToRemove = 12 - highestCard.rank.ordinal();
                // i is reused as the counter now that the rank scan is done.
                i = 0;
                // cardGrid needs at least four rows here. Null slots in row 3 are skipped and not
                // counted.
                CardActor[] arr = this.cardGrid[3];
                int j = arr.length;

                for (int k = 0; k < j; ++k) {
                    CardActor card = arr[k];
                    if (card != null && card.rank.ordinal() > highestCard.rank.ordinal()) {
                        ++i;
                    }
                }

                if (numSpadesToRemove == i) {
                    this.placeCard(pile, highestCard);
                    return;
                }
            }
        }

        this.placeCard(pile, this.lowestCard(cards));
    }

    /**
     * Plays the card closest in rank below the given one, or else the closest above it.
     */
    public final void placeOnNeighbor(CardActor card, Array<CardActor> cards, CardPile pile) {
        // Suit is ignored. Every distance from 1 to 13 below is tried before any distance above.
        // With card at ordinal 5 and cards at 2 and 7, the card at 2 (distance 3 below) wins over
        // the card at 7 (distance 2 above). Among cards at the same distance, the first in
        // iteration order is taken.
        CardActor findHighest = null;
        boolean found = false;

        int i;
        // break leaves only the inner while; the !found test in the for header is what ends the
        // distance loop.
        for (i = 1; i <= 13 && !found; ++i) {
            Iterator x = cards.iterator();

            while (x.hasNext()) {
                CardActor xcard = (CardActor) x.next();
                if (xcard.rank.ordinal() == card.rank.ordinal() - i) {
                    found = true;
                    findHighest = xcard;
                    break;
                }
            }
        }

        if (findHighest == null) {
            found = false;

            for (i = 1; i <= 13 && !found; ++i) {
                Iterator x = cards.iterator();

                while (x.hasNext()) {
                    CardActor xcard = (CardActor) x.next();
                    if (xcard.rank.ordinal() == card.rank.ordinal() + i) {
                        found = true;
                        findHighest = xcard;
                        break;
                    }
                }
            }
        }

        // With an empty cards array neither search finds a card, and null is passed to placeCard.
        this.placeCard(pile, findHighest);
    }
}
