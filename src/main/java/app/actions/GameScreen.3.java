package app.actions;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import com.cards.core.Game;
import logic.ai.rules.CardActions;
import app.cards.GameState;
import app.cards.Suit;
import app.prefs.Settings;
import screens.BaseScreen;
import app.ui.CardActor;
import app.ui.CardPile;

import java.util.Iterator;

public class GameScreen extends BaseScreen {
    /**
     * These counters are static, so the dealer rotation and the running totals carry over into
     * every new GameScreen instance.
     */
    public static int roundCounter;
    public static int storedCount;
    public static int totalScoreA;
    public static int totalExcessA;
    public static int totalScoreB;
    public static int totalExcessB;

    public final Game game;
    public Settings roundState;

    public ShapeRenderer shapeRenderer;
    public CardActor[][] cardGrid;

    public boolean dealFlag;
    public boolean turnFlag;
    public int playedCardsCount;
    public int stepCount;
    public int previousPlayer;
    public int currentPlayer;
    public int selectedIndex;
    public int trickCount;

    public int roundScoreA;
    public int roundScoreB;
    public int roundExcessA;
    public int roundExcessB;

    public Image blackScreenOverlay, loseImage, happyImage, exitImage, cardImageV, helpImage2, helpImage5, cardImageX, cardImageY;
    public Label capacityLabelA;
    public Label sizeLabelA;
    public Label capacityLabelB;
    public Label sizeLabelB;
    public Label roundScoreLabelA;
    public Label roundScoreLabelB;
    public Label totalScoreLabelA;
    public Label roundExcessLabelA;
    public Label totalScoreLabelB;
    public Label roundExcessLabelB;
    public Label totalExcessLabelA;
    public Label totalExcessLabelB;
    public Array<CardActor> cardDeck;
    public Array<CardPile> upperSelectPile;

    public ImageButton musicButton, helpButton, closeButton;
    public GameState gameState;

    public Table resultTable, startGameS, bidTable;
    public Label bottomScoreLabelA, messageLabelA, messageLabelB, bottomScoreLabelB, galleryLabel;

    /**
     * True only on an even trickCount, and only when some pile with a different maxSize than this
     * one has both capacity 0 and size 0. On odd counts it is always false.
     */
    public final boolean hasPlayable(CardPile pile) {
        if (this.trickCount % 2 == 0) {
            Iterator<CardPile> it = this.upperSelectPile.iterator();
            while (it.hasNext()) {
                CardPile upperS2 = it.next();
                if (upperS2.maxSize != pile.maxSize && upperS2.capacity == 0 && upperS2.size == 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Looks only among spades, starting one rank above c and stepping upward. With c at ordinal 5
     * it tries 6, 7, and so on up to 18, which is 13 tries in all, and returns null if none is
     * held.
     */
    public final CardActor findHigher(Array<CardActor> cards, CardActor c) {
        CardActor res = null;
        int lookFor = c.rank.ordinal() + 1;

        int sweeps = 1;
        while(true) {
            for(CardActor ca : cards) {
                if(ca.suit.isSpades() && ca.rank.ordinal() == lookFor) {
                    res = ca;
                    break;
                }
            }
            if(res != null)
                break;
            sweeps++;
            if(sweeps > 13)
                break;
            lookFor++;
        }
        return res;
    }

    /**
     * The mirror of findHigher. It steps downward from one rank below c, also for at most 13
     * tries, so lookFor can go negative. Returns null when no lower spade is found.
     */
    public final CardActor findLower(Array<CardActor> cards, CardActor c) {
        CardActor res = null;
        int lookFor = c.rank.ordinal() - 1;

        int sweeps = 1;
        while(true) {
            for(CardActor ca : cards) {
                if(ca.suit.isSpades() && ca.rank.ordinal() == lookFor) {
                    res = ca;
                    break;
                }
            }
            if(res != null)
                break;
            sweeps++;
            if(sweeps > 13)
                break;
            lookFor--;
        }
        return res;
    }

    /**
     * False when cards holds nothing of c's suit. If c itself is in cards it counts as same suit,
     * but it never counts as lower than itself.
     */
    public final boolean hasLowerSameSuit(Array<CardActor> cards, CardActor c) {
        Array<CardActor> sameSuit = new Array<>();
        for(CardActor ca : cards) {
            if(ca.suit == c.suit)
                sameSuit.add(ca);
        }
        return sameSuit.size > 0 && lowestCard(sameSuit).rank.ordinal() < c.rank.ordinal();
    }

    /**
     * Deals round-robin, so card i goes to pile i % 4. A 52-card deck gives each pile 13. Pile 2
     * gets no position here because newDeal lays it out with stackCards after sorting.
     */
    public final void layoutPiles() {
        for (int i = 0; i < this.cardDeck.size; i++) {
            CardPile pile = this.upperSelectPile.get(i % 4);
            pile.items.add(this.cardDeck.get(i));
            switch(i % 4) {
                case 0:
                    this.cardDeck.get(i).setPosition(4.75f, 23.0f);
                    break;
                case 1:
                    this.cardDeck.get(i).setPosition(15.0f, 10.0f);
                    break;
                case 2:
                default:
                    break;
                case 3:
                    this.cardDeck.get(i).setPosition(-5.5f, 10.0f);
                    break;
            }
        }
    }

    /**
     * Scores both partnerships from the four piles: A is piles 0 and 2, B is piles 1 and 3. It
     * adds the results to the static totals and then starts the next deal at once.
     */
    public final void updateScores() {

        CardPile p1 = this.upperSelectPile.get(0);
        CardPile upperS2 = this.upperSelectPile.get(1);
        CardPile p3 = this.upperSelectPile.get(2);
        CardPile p4 = this.upperSelectPile.get(3);
        this.roundScoreA = 0;
        this.roundExcessA = 0;
        this.roundScoreB = 0;
        this.roundExcessB = 0;
        // Partners who both have a capacity are scored together, otherwise each one alone
        if (p1.capacity > 0 && p3.capacity > 0) {
            // Worked example: capacities 3 and 4 with sizes 5 and 4. That makes 9 ≥ 7, so the pair
            // gets +70 and 2 excess, and the round score becomes 72.
            if (p1.size + p3.size >= p1.capacity + p3.capacity) {
                this.roundScoreA += (p1.capacity + p3.capacity) * 10;
                this.roundExcessA += (p1.size + p3.size) - (p1.capacity + p3.capacity);
            } else {
                this.roundScoreA -= (p1.capacity + p3.capacity) * 10;
            }
        } else {
            // Capacity 0 is scored apart. Reaching size 0 earns +100. Any size above 0 costs 100,
            // and every one of those counts as excess.
            if (p1.capacity == 0) {
                if (p1.size > 0) {
                    this.roundScoreA -= 100;
                    this.roundExcessA += p1.size;
                } else {
                    this.roundScoreA += 100;
                }
            } else if (p1.size < p1.capacity) {
                // Falling short costs ten per unit of capacity, for example capacity 4 with size 2
                // gives -40. No excess is counted in that case.
                this.roundScoreA -= p1.capacity * 10;
            } else {
                this.roundScoreA += p1.capacity * 10;
                this.roundExcessA += p1.size - p1.capacity;
            }
            if (p3.capacity == 0) {
                if (p3.size > 0) {
                    this.roundScoreA -= 100;
                    this.roundExcessA += p3.size;
                } else {
                    this.roundScoreA += 100;
                }
            } else if (p3.size < p3.capacity) {
                this.roundScoreA -= p3.capacity * 10;
            } else {
                this.roundScoreA += p3.capacity * 10;
                this.roundExcessA += p3.size - p3.capacity;
            }
        }

        // Excess is added to the round score only after all branches have run, so each excess
        // point is worth one point.
        this.roundScoreA += this.roundExcessA;
        totalScoreA += this.roundScoreA;
        totalExcessA += this.roundExcessA;

        if (upperS2.capacity > 0 && p4.capacity > 0) {
            if (upperS2.size + p4.size >= upperS2.capacity + p4.capacity) {
                this.roundScoreB += (upperS2.capacity + p4.capacity) * 10;
                this.roundExcessB += (upperS2.size + p4.size) - (upperS2.capacity + p4.capacity);
            } else {
                this.roundScoreB -= (upperS2.capacity + p4.capacity) * 10;
            }
        } else {
            if (upperS2.capacity == 0) {
                if (upperS2.size > 0) {
                    this.roundScoreB -= 100;
                    this.roundExcessB += upperS2.size;
                } else {
                    this.roundScoreB += 100;
                }
            } else if (upperS2.size < upperS2.capacity) {
                this.roundScoreB -= upperS2.capacity * 10;

            } else {
                this.roundScoreB += upperS2.capacity * 10;
                this.roundExcessB += upperS2.size - upperS2.capacity;
            }
            if (p4.capacity == 0) {
                if (p4.size > 0) {
                    this.roundScoreB -= 100;
                    this.roundExcessB += p4.size;
                } else {
                    this.roundScoreB += 100;
                }
            } else if (p4.size < p4.capacity) {
                this.roundScoreB -= p4.capacity * 10;

            } else {
                this.roundScoreB += p4.capacity * 10;
                this.roundExcessB += p4.size - p4.capacity;
            }
        }

        this.roundScoreB += this.roundExcessB;
        totalScoreB += this.roundScoreB;
        totalExcessB += this.roundExcessB;


        this.capacityLabelA.setText(p1.capacity + p3.capacity + "");
        this.sizeLabelA.setText(p1.size + p3.size + "");
        this.roundScoreLabelA.setText(this.roundScoreA + "");

        this.roundExcessLabelA.setText(this.roundExcessA + "");
        // Every ten excess points cost 100 points of the total
        if (totalExcessA >= 10) {
            totalScoreA -= 100;
            totalExcessA -= 10;
        }
        this.totalScoreLabelA.setText(totalScoreA + "");
        this.totalExcessLabelA.setText(totalExcessA + "");
        this.capacityLabelB.setText(upperS2.capacity + p4.capacity + "");
        this.sizeLabelB.setText(upperS2.size + p4.size + "");
        this.roundScoreLabelB.setText(this.roundScoreB + "");
        this.roundExcessLabelB.setText(this.roundExcessB + "");
        if (totalExcessB >= 10) {
            totalScoreB -= 100;
            totalExcessB -= 10;
        }
        this.totalScoreLabelB.setText(totalScoreB + "");
        this.totalExcessLabelB.setText(totalExcessB + "");
        this.resultTable.setVisible(true);
        this.closeButton.setVisible(true);
        this.capacityLabelA.setVisible(true);
        this.sizeLabelA.setVisible(true);
        this.roundExcessLabelA.setVisible(true);
        this.capacityLabelB.setVisible(true);
        this.sizeLabelB.setVisible(true);
        this.roundExcessLabelB.setVisible(true);
        this.roundScoreLabelA.setVisible(true);
        this.roundScoreLabelB.setVisible(true);
        this.totalScoreLabelA.setVisible(true);
        this.totalScoreLabelB.setVisible(true);
        this.totalExcessLabelA.setVisible(true);
        this.totalExcessLabelB.setVisible(true);
        // Both images are hidden first, so a tie, or no side reaching the target, shows neither.
        // Winning needs the target score and a strictly higher total.
        this.loseImage.setVisible(false);
        this.happyImage.setVisible(false);
        if (totalScoreA >= this.roundState.getScore() && totalScoreA > totalScoreB) {
            this.loseImage.setVisible(false);
            this.happyImage.setVisible(true);
        }
        if (totalScoreB >= this.roundState.getScore() && totalScoreB > totalScoreA) {
            this.loseImage.setVisible(true);
            this.happyImage.setVisible(false);
        }
        // The next deal starts while the result table is still visible.
        newDeal();
    }

    public final void newDeal() {

        this.cardGrid = new CardActor[4][13];


        // roundCounter cycles through 0 to 3 and sets who starts the deal, so each of the four
        // seats starts in turn.
        roundCounter++;
        if (roundCounter > 3) {
            roundCounter = 0;
        }
        this.currentPlayer = roundCounter;
        this.dealFlag = false;
        this.trickCount = 0;
        this.turnFlag = false;
        // When currentPlayer is 0 this gives -1, not 3.
        this.previousPlayer = this.currentPlayer - 1;
        this.stepCount = 0;

        // Only size and capacity are reset here.
        Iterator<CardPile> it = this.upperSelectPile.iterator();
        while (it.hasNext()) {
            CardPile pile = it.next();
            pile.size = 0;
            pile.capacity = 0;
        }
        this.cardDeck.shuffle();
        Iterator<CardActor> it2 = this.cardDeck.iterator();
        while (it2.hasNext()) {
            CardActor c = it2.next();
            // Every card is hidden before being dealt out again.
            c.setVisible(false);
        }
        layoutPiles();
        // The hand must be sorted before stackCards positions it, or the cards would be laid out
        // in shuffled order.
        fillSelectable();
        stackCards(this.upperSelectPile.get(2).items, 13.0f);
    }

    /**
     * Plays the highest card only when it is special, or when it beats caller and highestPlayed
     * approves it. Otherwise, before trick 7 and when caller's suit is not spades, it plays
     * target's cardForSuit if canPlaySuit allows it, and in every other case the lowest card.
     */
    public final void chooseMove(CardActor caller, Array<CardActor> availableCards, CardPile target) {
        CardActor cardActor = highestCard(availableCards);
        if (!cardActor.rank.isSpecialRank()
                && (cardActor.rank.ordinal() <= caller.rank.ordinal() || !highestPlayed(cardActor))) {
            if (this.trickCount < 7 && CardActions.canPlaySuit(target, caller.suit) && caller.suit != Suit.SPADES) {
                placeCard(target, CardActions.cardForSuit(target, caller.suit));
            } else {
                placeCard(target, lowestCard(availableCards));
            }
            return;
        }
        placeCard(target, cardActor);
    }

    /**
     * Rebuilds pile 2 grouped by suit in the order clubs, diamonds, hearts, spades, each group
     * ascending by rank. Grouping uses suit ordinals 0 to 3, while matching uses isClub through
     * isSpades. A card whose ordinal and predicate disagree is dropped from the pile.
     */
    public final void fillSelectable() {
        Array<CardActor> c4 = this.upperSelectPile.get(2).items;
        Array<Integer> order0 = new Array<>();
        Array<Integer> order1 = new Array<>();
        Array<Integer> order2 = new Array<>();
        Array<Integer> order3 = new Array<>();
        Array<CardActor> resortedCards = new Array<>();

        for (int i = 0; i < c4.size; i++) {
            int ordinal = c4.get(i).suit.ordinal();
            if (ordinal == 0) {
                order0.add(c4.get(i).rank.ordinal());
            } else if (ordinal == 1) {
                order1.add(c4.get(i).rank.ordinal());
            } else if (ordinal == 2) {
                order2.add(c4.get(i).rank.ordinal());
            } else if (ordinal == 3) {
                order3.add(c4.get(i).rank.ordinal());
            }
        }
        if (order0.size > 0) {
            order0.sort();
        }
        if (order1.size > 0) {
            order1.sort();
        }
        if (order2.size > 0) {
            order2.sort();
        }
        if (order3.size > 0) {
            order3.sort();
        }
        Iterator<Integer> it = order0.iterator();
        while (it.hasNext()) {
            int next = it.next();
            for (int i2 = 0; i2 < c4.size; i2++) {
                if (c4.get(i2).suit.isClub() && c4.get(i2).rank.ordinal() == next) {
                    resortedCards.add(c4.get(i2));
                    break;
                }
            }
        }
        Iterator<Integer> it2 = order1.iterator();
        while (it2.hasNext()) {
            int next2 = it2.next();
            for (int i3 = 0; i3 < c4.size; i3++) {
                if (c4.get(i3).suit.isDiamond() && c4.get(i3).rank.ordinal() == next2) {
                    resortedCards.add(c4.get(i3));
                    break;
                }
            }
        }
        Iterator<Integer> it3 = order2.iterator();
        while (it3.hasNext()) {
            int next3 = it3.next();
            for (int i4 = 0; i4 < c4.size; i4++) {
                if (c4.get(i4).suit.isHearts() && c4.get(i4).rank.ordinal() == next3) {
                    resortedCards.add(c4.get(i4));
                    break;
                }
            }
        }
        Iterator<Integer> it4 = order3.iterator();
        while (it4.hasNext()) {
            int next4 = it4.next();
            for (int i5 = 0; i5 < c4.size; i5++) {
                if (c4.get(i5).suit.isSpades() && c4.get(i5).rank.ordinal() == next4) {
                    resortedCards.add(c4.get(i5));
                    break;
                }
            }
        }

        // Pile 2 is cleared and refilled from resortedCards after resorting, so it ends up holding
        // the same cards in sorted order.
        this.upperSelectPile.get(2).clear();
        for (int i6 = 0; i6 < resortedCards.size; i6++) {
            this.upperSelectPile.get(2).items.add(resortedCards.get(i6));
        }
    }

    /**
     * Listeners and graying on the whole hand are cleared first, so no handler from an earlier
     * turn can still fire.
     */
    public final void setSelectable(Array<CardActor> cardsToSee) {
        Array<CardActor> c4 = this.upperSelectPile.get(2).items;
        Iterator<CardActor> it = c4.iterator();
        while (it.hasNext()) {
            CardActor c = it.next();
            c.grayed = false;
            c.clearListeners();
        }
        // Cards are grayed only when cardsToSee is a strict subset of the hand. If every card is
        // playable, none are grayed.
        if (cardsToSee.size != c4.size) {
            boolean contains;
            Array<CardActor> grayedOut = new Array<>();
            Iterator<CardActor> it2 = c4.iterator();
            while (it2.hasNext()) {
                contains = false;
                CardActor c2 = it2.next();
                Iterator<CardActor> it3 = cardsToSee.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    CardActor c3 = it3.next();
                    if (c2.suit == c3.suit && c2.rank.ordinal() == c2.rank.ordinal()) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    grayedOut.add(c2);
                }
            }
            Iterator<CardActor> it4 = grayedOut.iterator();
            while (it4.hasNext()) {
                CardActor g = it4.next();
                g.grayed = true;
            }
        }
        Iterator<CardActor> it5 = cardsToSee.iterator();
        while (it5.hasNext()) {
            final CardActor ca = it5.next();
            ca.addListener(new ClickListener() {

                {
                    MathUtils.random(0, 25);
                    MathUtils.random(0, 1);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {

                    if (!GameScreen.this.messageLabelA.isVisible()) {
                        GameScreen.this.messageLabelA.setVisible(true);
                    }
                    if (!GameScreen.this.messageLabelB.isVisible()) {
                        GameScreen.this.messageLabelB.setVisible(true);
                    }
                    GameScreen.this.resultTable.setVisible(false);
                    if (GameScreen.this.startGameS.isVisible()) {
                        GameScreen.this.cardImageV.setVisible(false);
                        GameScreen.this.helpImage2.setVisible(false);
                        GameScreen.this.cardImageX.setVisible(false);
                        GameScreen.this.cardImageY.setVisible(false);
                        GameScreen.this.startGameS.setVisible(false);
                        GameScreen.this.helpImage5.setVisible(false);
                    }
                    if (GameScreen.this.blackScreenOverlay.isVisible()) {
                        GameScreen.this.blackScreenOverlay.setVisible(false);
                        GameScreen.this.musicButton.setVisible(false);
                        GameScreen.this.helpButton.setVisible(false);
                    }
                    // The card's own listener is removed before placing, so a second click on the
                    // same card cannot play it twice.
                    ca.setZIndex(9999);
                    ca.clearListeners();
                    GameScreen.this.placeCard(GameScreen.this.upperSelectPile.get(2), ca);
                    GameScreen.this.layoutCards(GameScreen.this.upperSelectPile.get(2).items, GameScreen.this.upperSelectPile.get(2).items.size);
                    // Once a card is played, the rest of the hand loses its handlers until
                    // setSelectable is called again.
                    Iterator<CardActor> it = c4.iterator();
                    while (it.hasNext()) {
                        CardActor c5 = it.next();
                        c5.grayed = false;
                        c5.clearListeners();
                    }
                    // The fourth card completes the trick, so control passes to the
                    // trick-resolution state instead of the next player.
                    if (GameScreen.this.playedCardsCount == 4) {
                        GameScreen.this.gameState = GameState.EXECUTING_OTHER_ACTION;
                    } else {
                        GameScreen.this.gameState = GameState.PLAYING;
                    }

                }
            });
        }
    }

    /**
     * Piles are compared by name. Returns the first other pile with capacity 0, or null when every
     * such pile has a capacity.
     */
    public final CardPile findEmptyPile(CardPile currentPile, CardPile winnerPile) {
        Iterator<CardPile> it = this.upperSelectPile.iterator();
        while (it.hasNext()) {
            CardPile pile = it.next();
            if (!pile.name.equals(currentPile.name) && !pile.name.equals(winnerPile.name) && pile.capacity == 0) {
                return pile;
            }
        }
        return null;
    }

    /**
     * Throws on an empty array because of get(0). On a tie in rank, the earliest card is kept.
     */
    public final CardActor lowestCard(Array<CardActor> cards) {
        CardActor res = cards.get(0);
        for(int i = 0; i < cards.size; i++) {
            if(cards.get(i).rank.ordinal() < res.rank.ordinal())
                res = cards.get(i);
        }
        return res;
    }

    public final void moveToNext(CardActor c, Array<CardActor> availableCards, CardPile p) {
        CardActor next = null;
        for (CardActor ca : availableCards) {
            // Only a card exactly one rank above c matches, in any suit. If there is none,
            // placeCard receives null.
            if (ca.rank.ordinal() == c.rank.ordinal() + 1) {
                next = ca;
                break;
            }
        }
        placeCard(p, next);
    }

    public final void moveToHigher(CardActor c, Array<CardActor> availableCards, CardPile p) {
        CardActor wanted = highestCard(availableCards);
        CardActor cardActor = wanted;
        // A single available card is always played. Otherwise, if even the highest is below c, the
        // lowest is played instead, and an equal rank keeps the highest.
        if (availableCards.size > 1) {
            if (wanted.rank.ordinal() < c.rank.ordinal()) {
                cardActor = lowestCard(availableCards);
            }
        }
        placeCard(p, cardActor);
    }
}
