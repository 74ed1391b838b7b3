package app.actions;

import app.ai.CardPicker;
import app.cards.Suit;
import app.core.MainGame;
import app.screens.BaseScreen;
import app.ui.CardActor;
import app.ui.CardPile;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import java.util.Map;

public class GameScreen extends BaseScreen {

    public static int lastMoved;
    public Image background;
    public Image soloScoreImage;
    public Image bottomSoloScore;
    public ShapeRenderer shapeRenderer;
    public Label scoreLabel;
    public int cycleCount;
    public int attemptCount;
    public Array<CardActor> cardStack;
    public Map<CardActor, CardPile> cardStates;
    public final MainGame game;
    public final SpriteBatch batch;

    // ─── Utility ──────────────────────────────────────────────────────

    /**
     * Returns all cards from the given stack whose suit differs from the supplied suit.
     */
    public final Array<CardActor> withoutSuit(Array<CardActor> stack, Suit excludedSuit) {
        // A new array is built on every call, and the input stack is left as it is.
        Array<CardActor> result = new Array<>();
        for (CardActor c : stack) {
            if (c.suit != excludedSuit) result.add(c);
        }
        return result;
    }

    /**
     * Returns all cards from the CardPile's items whose suit matches the supplied suit.
     */
    public final Array<CardActor> cardsOfSuit(Suit suit, CardPile pile) {
        // A new array is built on every call, and pile.items is left as it is.
        Array<CardActor> result = new Array<>();
        for (CardActor c : pile.items) {
            if (c.suit == suit) result.add(c);
        }
        return result;
    }

    // ─── Card play decisions ──────────────────────────────────────────

    /**
     * Plays the highest card of the stack when it is an ace, or when it beats the incoming card
     * and is the highest played of its suit; otherwise plays the lowest card.
     */
    public final void playSafe(CardActor incoming, Array<CardActor> stack, CardPile pile) {
        CardActor highest = highestCard(stack);
        // && binds tighter than ||, so an ace is always played. Any other highest card must both
        // outrank incoming and pass highestPlayed.
        if (highest.rank.isAce() || highest.rank.ordinal() > incoming.rank.ordinal() && highestPlayed(highest))
            placeCard(pile, highest);
        else
            placeCard(pile, lowestCard(stack));
    }

    /**
     * Places the card with the nearest rank above the incoming card, or the lowest card if none.
     */
    public final void playNextHigher(CardActor incoming, Array<CardActor> stack, CardPile pile) {
        int target = incoming.rank.ordinal() + 1;
        CardActor best = null;
        int searchRange = 1;
        // Up to 13 targets are tried one rank at a time, so the first match is the nearest rank
        // above incoming. Example: incoming ordinal 5 with stack ordinals 3 and 9 tries 6, 7 and
        // 8, then finds 9 on the fourth pass.
        while (searchRange <= 13) {
            for (CardActor c : stack) {
                // This break leaves only the inner loop; the null check below ends the search.
                if (c.rank.ordinal() == target) { best = c; break; }
            }
            if (best != null) break;
            searchRange++;
            target++;
        }
        // When nothing in the stack outranks incoming, the lowest card is played instead.
        CardActor toPlay = best == null ? lowestCard(stack) : best;
        placeCard(pile, toPlay);
    }

    /**
     * Returns the played card of the given suit with the highest rank, or null if none played yet.
     */
    public final CardActor highestPlayedOfSuit(Suit suit) {
        CardActor best = null;
        for (CardActor c : cardStack) {
            // The strict comparison keeps the earliest played card on equal ranks. Null comes back
            // when cardStack holds no card of the suit.
            if (c.suit == suit && (best == null || c.rank.ordinal() > best.rank.ordinal())) {
                best = c;
            }
        }
        return best;
    }

    /**
     * Places the lowest-ranked spade of the stack in the given pile.
     */
    public final void playLowest(Array<CardActor> stack, CardPile pile) {
        CardActor best = null;
        for (CardActor c : stack) {
            // Only spades are considered, so a stack without a spade passes null to placeCard;
            // callers must make sure a spade is present.
            if (c.suit.isSpades() && (best == null || c.rank.ordinal() < best.rank.ordinal())) {
                best = c;
            }
        }
        placeCard(pile, best);
    }

    /**
     * Returns the highest card of the given suit among the three candidates, preferring the third
     * one only when it beats the others of that suit; null when none has that suit.
     */
    public final CardActor pickBestCard(CardActor a, CardActor b, CardActor c, Suit suit) {
        // All three candidates must be non-null; only their suit and rank are read.
        boolean hasA = a.suit == suit;
        boolean hasB = b.suit == suit;
        CardActor best = hasA ? a : null;
        // b replaces a only on a strictly higher rank, so equal ranks keep a.
        if (hasB && (!hasA || b.rank.ordinal() > a.rank.ordinal())) best = b;
        // c is returned only when it has the suit and strictly outranks every other candidate of
        // that suit, so c loses all ties. Example: a=4 and b=9 of the suit with c=7 returns b,
        // while c=10 returns c.
        if (c.suit != suit || (hasA && hasB
                ? c.rank.ordinal() <= a.rank.ordinal() || c.rank.ordinal() <= b.rank.ordinal()
                : hasA ? c.rank.ordinal() <= a.rank.ordinal() : hasB && c.rank.ordinal() <= b.rank.ordinal()
        )) return best;
        return c;
    }

    /**
     * Chooses and plays a card from the given pile, based on the first two cards played,
     * the pile's counters and those of its edge pile.
     */
    public final void chooseCard(CardPile pile) {
        // Needs at least two cards in cardStack, because libGDX Array.get throws on an index past
        // its size.
        CardActor front = cardStack.get(0);
        CardActor second = cardStack.get(1);
        CardPile edgePile = getEdgePile(pile);
        CardActor pick;

        // This branch runs when the pile cannot stack on front. The else branch works only with
        // the pile's cards of front's suit.
        if (!canStack(front, pile)) {
            Array<CardActor> hand = pile.items;
            if (pile.capacity != 0) {
                // An edge pile with zero capacity and zero size is handled here, before the
                // fullness check on this pile.
                if (edgePile.capacity == 0 && edgePile.size == 0) {
                    if (front.suit.isSpades()) {
                        playWeakestCard(hand, pile);
                        return;
                    }
                    if (!second.suit.isSpades()) {
                        if (hasFlaggedCard(hand)) {
                            playLowest(hand, pile);
                            return;
                        }
                    } else if (hasNonSpade(hand)) {
                        playNonSpade(hand, pile);
                        return;
                    }
                    placeCard(pile, lowestCard(hand));
                    return;
                }
                if (pile.size >= pile.capacity) {
                    // The first strategy needs cycleCount under 12 and one of these: attemptCount
                    // at most 10, an edge pile at or past capacity, or an edge pile with zero
                    // capacity. Otherwise the fallback after this block runs.
                    if ((attemptCount <= 10 || edgePile.size >= edgePile.capacity || edgePile.capacity == 0)
                            && cycleCount < 12) {
                        if (front.suit.isSpades()) {
                            playHighestCard(hand, pile);
                            return;
                        }
                        if (second.suit.isSpades()) {
                            if (canStack(second, pile)) {
                                pick = findLower(hand, second);
                                if (pick != null) {
                                    placeCard(pile, pick);
                                    return;
                                }
                                if (hasNonSpade(hand)) {
                                    moveTopCard(hand, pile);
                                    return;
                                }
                                placeCard(pile, lowestCard(hand));
                                return;
                            }
                            playHighestCard(hand, pile);
                            return;
                        }
                        if (hasNonSpade(hand)) {
                            moveTopCard(hand, pile);
                            return;
                        }
                        placeCard(pile, lowestCard(hand));
                        return;
                    }
                    if (front.suit.isSpades()) {
                        playWeakestCard(hand, pile);
                        return;
                    }
                    if (!second.suit.isSpades()) {
                        if (second.suit == front.suit && front.rank.ordinal() > second.rank.ordinal()
                                && highestPlayed(front)) {
                            if (hasNonSpade(pile.items)) {
                                playNonSpade(hand, pile);
                                return;
                            }
                            playWeakestCard(hand, pile);
                            return;
                        }
                        if (hasFlaggedCard(hand)) {
                            playLowest(hand, pile);
                            return;
                        }
                        placeCard(pile, lowestCard(hand));
                        return;
                    }
                    if (!canStack(second, pile)) {
                        playWeakestCard(hand, pile);
                        return;
                    }
                    // A non-null pick is not placed here; it falls through to the final placeCard
                    // at the end of the method.
                    pick = findHigher(hand, second);
                    if (pick == null) {
                        if (hasNonSpade(hand)) {
                            playNonSpade(hand, pile);
                            return;
                        }
                        placeCard(pile, lowestCard(hand));
                        return;
                    }
                } else if (front.suit.isSpades()) {
                    // Suits are tried in club, diamond, heart order, and only while attemptCount
                    // is under 7. After that the weakest card goes regardless of suit.
                    if (CardPicker.hasSuit(pile, Suit.CLUB) && attemptCount < 7) {
                        pick = CardPicker.cardOfSuit(pile, Suit.CLUB);
                    } else if (CardPicker.hasSuit(pile, Suit.DIAMON) && attemptCount < 7) {
                        pick = CardPicker.cardOfSuit(pile, Suit.DIAMON);
                    } else if (CardPicker.hasSuit(pile, Suit.HEARTS) && attemptCount < 7) {
                        pick = CardPicker.cardOfSuit(pile, Suit.HEARTS);
                    } else {
                        playWeakestCard(hand, pile);
                        return;
                    }
                } else if (hasEmptyPileOther(pile, edgePile)) {
                    CardPile otherPile = findEmptyPile(pile, edgePile);
                    CardPile secondPile = cardStates.get(second);
                    // The empty pile is matched against the pile that cardStates maps second to,
                    // by name rather than by reference.
                    if (otherPile.name.equals(secondPile.name)) {
                        if (front.suit == second.suit && second.rank.ordinal() > front.rank.ordinal()) {
                            if (hasNonSpade(hand)) {
                                playNonSpade(hand, pile);
                                return;
                            }
                        } else {
                            if (front.suit.isSpades()) {
                                playWeakestCard(hand, pile);
                                return;
                            }
                            if (!second.suit.isSpades()) {
                                if (hasFlaggedCard(hand)) {
                                    playLowest(hand, pile);
                                    return;
                                }
                            } else if (hasNonSpade(hand)) {
                                playNonSpade(hand, pile);
                                return;
                            }
                        }
                    } else {
                        if (front.suit.isSpades()) {
                            playWeakestCard(hand, pile);
                            return;
                        }
                        if (!second.suit.isSpades()) {
                            if (front.suit != second.suit) {
                                if (!hasNonSpade(hand)) {
                                    playHighestCard(hand, pile);
                                    return;
                                }
                                playNonSpade(hand, pile);
                                return;
                            }
                            if (front.rank.ordinal() > second.rank.ordinal()) {
                                if (hasNonSpade(hand)) {
                                    playNonSpade(hand, pile);
                                    return;
                                }
                            } else if (second.rank.isAce() || second.rank.isKing() || second.rank.isQueen()) {
                                if (hasFlaggedCard(hand)) {
                                    playLowest(hand, pile);
                                    return;
                                }
                            } else if (hasNonSpade(hand)) {
                                playNonSpade(hand, pile);
                                return;
                            }
                        } else if (hasFlaggedCard(hand)) {
                            if (hasNextRank(hand, second)) {
                                moveToNext(second, hand, pile);
                                return;
                            }
                            if (!hasNonSpade(hand)) {
                                playNextHigher(second, hand, pile);
                                return;
                            }
                            playNonSpade(hand, pile);
                            return;
                        }
                    }
                    placeCard(pile, lowestCard(hand));
                    return;
                } else if (!second.suit.isSpades()) {
                    if (front.suit == second.suit) {
                        // higher is front when the ranks tie, so the first test below is true only
                        // when second strictly outranks front. Example: front 8, second 10 makes
                        // it true; front 10 with second 8 or 10 makes it false.
                        CardActor higher = second.rank.ordinal() <= front.rank.ordinal() ? front : second;
                        if (higher.rank.ordinal() != front.rank.ordinal()
                                || edgePile.size >= edgePile.capacity && cycleCount < 12
                                || !highestPlayed(front)) {
                            if (hasFlaggedCard(hand)) {
                                playLowest(hand, pile);
                                return;
                            }
                            // Same club, diamond, heart order and attemptCount limit as above.
                            // Each chain ends either in a pick or in a direct play.
                            if (CardPicker.hasSuit(pile, Suit.CLUB) && attemptCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.CLUB);
                            } else if (CardPicker.hasSuit(pile, Suit.DIAMON) && attemptCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.DIAMON);
                            } else if (CardPicker.hasSuit(pile, Suit.HEARTS) && attemptCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.HEARTS);
                            } else {
                                placeCard(pile, lowestCard(hand));
                                return;
                            }
                        } else if (hasNonSpade(hand)) {
                            if (CardPicker.hasSuit(pile, Suit.CLUB) && attemptCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.CLUB);
                            } else if (CardPicker.hasSuit(pile, Suit.DIAMON) && attemptCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.DIAMON);
                            } else if (CardPicker.hasSuit(pile, Suit.HEARTS) && attemptCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.HEARTS);
                            } else {
                                playNonSpade(hand, pile);
                                return;
                            }
                        } else if (CardPicker.hasSuit(pile, Suit.CLUB) && attemptCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.CLUB);
                        } else if (CardPicker.hasSuit(pile, Suit.DIAMON) && attemptCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.DIAMON);
                        } else if (CardPicker.hasSuit(pile, Suit.HEARTS) && attemptCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.HEARTS);
                        } else {
                            placeCard(pile, lowestCard(hand));
                            return;
                        }
                    } else {
                        if (highestPlayed(front)) {
                            if (hasNonSpade(hand)) {
                                playNonSpade(hand, pile);
                                return;
                            }
                            placeCard(pile, lowestCard(hand));
                            return;
                        }
                        if (hasFlaggedCard(hand)) {
                            playLowest(hand, pile);
                            return;
                        }
                        if (CardPicker.hasSuit(pile, Suit.CLUB) && attemptCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.CLUB);
                        } else if (CardPicker.hasSuit(pile, Suit.DIAMON) && attemptCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.DIAMON);
                        } else if (CardPicker.hasSuit(pile, Suit.HEARTS) && attemptCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.HEARTS);
                        } else {
                            placeCard(pile, lowestCard(hand));
                            return;
                        }
                    }
                } else {
                    if (!canStack(second, pile)) {
                        playWeakestCard(hand, pile);
                        return;
                    }
                    // A non-null pick falls through to the final placeCard.
                    pick = findHigher(hand, second);
                    if (pick == null) {
                        if (hasNonSpade(hand)) {
                            playNonSpade(hand, pile);
                            return;
                        }
                        placeCard(pile, lowestCard(hand));
                        return;
                    }
                }
            } else {
                if (front.suit.isSpades()) {
                    // A pile at capacity, or cycleCount below 11, plays its highest card;
                    // otherwise the weakest card goes.
                    if (pile.capacity == pile.size || cycleCount < 11) {
                        playHighestCard(hand, pile);
                        return;
                    }
                    playWeakestCard(hand, pile);
                    return;
                }
                if (!second.suit.isSpades()) {
                    if (pile.capacity != pile.size && cycleCount >= 11) {
                        // This scan of pile.items (the same array as hand) backs the playLowest
                        // call, which looks only at spades.
                        boolean hasSpade = false;
                        for (CardActor c : pile.items) {
                            if (c.suit == Suit.SPADES) { hasSpade = true; break; }
                        }
                        if (hasSpade) {
                            playLowest(hand, pile);
                            return;
                        }
                        playWeakestCard(hand, pile);
                        return;
                    }
                    if (hasNonSpade(hand)) {
                        moveTopCard(hand, pile);
                        return;
                    }
                    placeCard(pile, lowestCard(hand));
                    return;
                }
                if (pile.capacity != pile.size && cycleCount >= 11) {
                    playWeakestCard(hand, pile);
                    return;
                }
                if (!canStack(second, pile)) {
                    playHighestCard(hand, pile);
                    return;
                }
                // A non-null pick falls through to the final placeCard.
                pick = findLower(hand, second);
                if (pick == null) {
                    if (hasNonSpade(hand)) {
                        moveTopCard(hand, pile);
                        return;
                    }
                    placeCard(pile, lowestCard(hand));
                    return;
                }
            }
        } else {
            // The pile can follow the suit of the first card
            Array<CardActor> samePile = cardsOfSuit(front.suit, pile);
            if (pile.capacity != 0) {
                if (edgePile.capacity != 0 || edgePile.size != 0) {
                    if (pile.size >= pile.capacity) {
                        // Same limits as the other full-pile branch, except that the edge pile
                        // must sit exactly at its capacity.
                        if ((attemptCount <= 10 || edgePile.size == edgePile.capacity || edgePile.capacity == 0)
                                && cycleCount < 12) {
                            if (front.suit == second.suit) {
                                if (front.rank.ordinal() > second.rank.ordinal()) {
                                    placeOnNeighbor(front, samePile, pile);
                                    return;
                                }
                                placeOnNeighbor(second, samePile, pile);
                                return;
                            }
                            if (front.suit.isSpades() || !second.suit.isSpades()) {
                                placeOnNeighbor(front, samePile, pile);
                                return;
                            }
                            playHighestCard(samePile, pile);
                            return;
                        }
                        if (front.suit == second.suit) {
                            if (front.rank.ordinal() <= second.rank.ordinal()) {
                                moveToHigher(second, samePile, pile);
                                return;
                            }
                            moveToHigher(front, samePile, pile);
                            return;
                        }
                        if (front.suit.isSpades() || !second.suit.isSpades()) {
                            moveToHigher(front, samePile, pile);
                            return;
                        }
                        placeCard(pile, lowestCard(samePile));
                        return;
                    }
                    if (!hasEmptyPileOther(pile, edgePile)) {
                        if (front.suit == second.suit) {
                            if (front.rank.ordinal() <= second.rank.ordinal()) {
                                chooseMove(second, samePile, pile);
                                return;
                            }
                            chooseMove(front, samePile, pile);
                            return;
                        }
                        if (front.suit.isSpades()) {
                            if (highestPlayed(front)) {
                                playLowest(samePile, pile);
                                return;
                            }
                            moveFromPile(second, samePile, pile);
                            return;
                        }
                        if (!second.suit.isSpades()) {
                            chooseMove(front, samePile, pile);
                            return;
                        }
                        placeCard(pile, lowestCard(samePile));
                        return;
                    }
                    CardPile otherPile = findEmptyPile(pile, edgePile);
                    CardPile secondPile = cardStates.get(second);
                    if (front.suit == second.suit) {
                        if (!otherPile.name.equals(secondPile.name)) {
                            if (second.rank.ordinal() > front.rank.ordinal()) {
                                playNextHigher(second, samePile, pile);
                                return;
                            }
                            placeOnNeighbor(front, samePile, pile);
                            return;
                        }
                        // An attemptCount of 13 or more moves from front even when second outranks
                        // it.
                        if (front.rank.ordinal() > second.rank.ordinal() || attemptCount >= 13) {
                            moveFromPile(front, samePile, pile);
                            return;
                        }
                        if (!hasLowerSameSuit(samePile, second)) {
                            moveFromPile(second, samePile, pile);
                            return;
                        }
                    } else if (front.suit.isSpades() || !second.suit.isSpades()) {
                        moveFromPile(second, samePile, pile);
                        return;
                    }
                    placeCard(pile, lowestCard(samePile));
                    return;
                }
                // With the same suit, front must outrank second. With different suits, front must
                // be a spade or second must not be one. Otherwise the lowest card of the suit
                // goes.
                if (front.suit == second.suit
                        ? front.rank.ordinal() > second.rank.ordinal()
                        : front.suit.isSpades() || !second.suit.isSpades()) {
                    playNextHigher(front, samePile, pile);
                    return;
                }
                placeCard(pile, lowestCard(samePile));
                return;
            }
            // capacity is 0 in this branch, so this is true only when the pile's size is also 0.
            if (pile.capacity == pile.size) {
                if (front.suit != second.suit) {
                    if (!front.suit.isSpades() && second.suit.isSpades()) {
                        playHighestCard(samePile, pile);
                        return;
                    }
                } else if (front.rank.ordinal() <= second.rank.ordinal()) {
                    placeOnNeighbor(second, samePile, pile);
                    return;
                }
                placeOnNeighbor(front, samePile, pile);
                return;
            }
            if (hasEmptyPileOther(pile, edgePile)) {
                CardPile otherPile = findEmptyPile(pile, edgePile);
                // A full other pile, or cycleCount below 11, places on a neighbor. Otherwise
                // CardPicker chooses below.
                if (otherPile.capacity == otherPile.size || cycleCount < 11) {
                    placeOnNeighbor(front, samePile, pile);
                    return;
                }
            } else if (cycleCount < 11) {
                placeOnNeighbor(front, samePile, pile);
                return;
            }
            // CardPicker picks a card that follows front's suit; the final call below places it.
            pick = CardPicker.followCard(pile, front.suit);
        }
        // Reached only by branches that assign pick without returning; every other branch has
        // already placed a card.
        placeCard(pile, pick);
    }
}
