package app.actions;

import app.cards.Suit;
import app.prefs.Settings;
import app.screens.BaseScreen;
import app.ui.CardActor;
import app.ui.CardPile;
import app.util.ValueUtils;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import d.b.a.n.a.u;
import d.b.a.s.a.h_2;

public class GameScreen extends BaseScreen {
    public final app.launcher.GameScreen game;
    public Image resultImage;
    public Table resultTable;
    public Array<CardPile> piles;
    public Label nameLabelQ;
    public Label nameLabelR;
    public Label nameLabelS;
    public Label nameLabelT;
    public Label nameLabelA;
    public Label nameLabelB;
    public Label nameLabelC;
    public Label nameLabelD;
    public Label firstBidLabel;
    public Label firstScoreLabel;
    public Label coinLabel;
    public Label firstPointTotalDeltaLabel;
    public Label firstBonusTotalLabel2;
    public Label comboLabel;
    public Label fourthBidLabel;
    public Label fourthScoreLabel;
    public Label bestLabel;
    public Label fourthPointTotalLabel;
    public Label fourthBonusTotalLabel;
    public Label fourthDeltaLabel;
    public Label seat0TotalLabelB;
    public Label seat0TotalLabelA;
    public Label footerTable;
    public Label progressLabel;
    public Label extraLabelW;
    public Label extraLabelX;
    public Label leftHandsLabel;
    public Label leftCountLabel;
    public Label leftScoreLabel;
    public Label leftBonusLabel;
    public Label nameLabelG;
    public Label nameLabelH;
    public Label nameLabelN;
    public Label nameLabelJ;
    public Label leftTotalLabel;
    public Label leftBonusTotalLabel;
    public Label nameLabelM;
    public Label nameLabelP;
    public Label northBidLabel;
    public Label eastBidLabel;
    public Label hintLabel;
    public Label firstPointTotalLabel;
    public Label firstBonusLabel;
    public Label firstBonusTotalLabel;
    public Label extraLabelY;
    public Label extraLabelZ;
    public Label cardImageG;
    public Table bidTable;
    /**
     * Running sum of the estimates from setPlayer, which only ever adds to it.
     */
    public int cycleCount;
    public Image seat0Panel;
    public Image rightCard;
    public Image leftCard;
    public Image seat2Panel;
    public Image seat0PanelBack;
    public Image rightCardBack;
    public Image leftCardBack;
    public Image seat2PanelBack;
    public int currentPlayer;
    public int leftSeat;
    public int topSeat;
    public int rightSeat;
    public d.b.a.m.b_2 fontTitle;
    public Settings roundState;
    public Skin skin;
    public String[] labelNames;
    public static int bonusTotalFirst;
    public static int flagBonus;
    public static int endBonus;
    public ShapeRenderer shapeRenderer;
    public d.b.a.t.t0.b_2 boardViewport;
    public d.b.a.t.t0.b_2 uiViewport;
    public d.b.a.t.t0.b_2 overlayViewport;
    public h_2 uiStage;
    public Image background;

    /**
     * Returns true at the first spade. An empty array gives false.
     */
    public final boolean hasFlaggedCard(Array<CardActor> suitedCards) {
        for (CardActor card : suitedCards) {
            if (card.suit.isSpades()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Touches every result label, so it must run only after createLabels has built them.
     */
    public final void hideLabels() {
        this.firstPointTotalLabel.setVisible(false);
        this.firstBonusLabel.setVisible(false);
        this.firstBonusTotalLabel.setVisible(false);
        this.resultImage.setVisible(false);
        this.resultTable.setVisible(false);
        this.extraLabelY.setVisible(false);
        this.extraLabelZ.setVisible(false);
        this.nameLabelA.setVisible(false);
        this.nameLabelB.setVisible(false);
        this.nameLabelC.setVisible(false);
        this.nameLabelD.setVisible(false);
        this.firstBidLabel.setVisible(false);
        this.firstScoreLabel.setVisible(false);
        this.coinLabel.setVisible(false);
        this.firstPointTotalDeltaLabel.setVisible(false);
        this.firstBonusTotalLabel2.setVisible(false);
        this.comboLabel.setVisible(false);
        this.fourthBidLabel.setVisible(false);
        this.fourthScoreLabel.setVisible(false);
        this.bestLabel.setVisible(false);
        this.fourthPointTotalLabel.setVisible(false);
        this.fourthBonusTotalLabel.setVisible(false);
        this.fourthDeltaLabel.setVisible(false);
        this.seat0TotalLabelA.setVisible(false);
        this.seat0TotalLabelB.setVisible(false);
        this.footerTable.setVisible(false);
        this.progressLabel.setVisible(false);
        this.extraLabelW.setVisible(false);
        this.extraLabelX.setVisible(false);
        this.leftHandsLabel.setVisible(false);
        this.leftCountLabel.setVisible(false);
        this.leftBonusLabel.setVisible(false);
        this.nameLabelG.setVisible(false);
        this.nameLabelH.setVisible(false);
        this.nameLabelN.setVisible(false);
        this.leftScoreLabel.setVisible(false);
        this.nameLabelJ.setVisible(false);
        this.leftTotalLabel.setVisible(false);
        this.nameLabelM.setVisible(false);
        this.leftBonusTotalLabel.setVisible(false);
        this.nameLabelP.setVisible(false);
    }

    /**
     * Needs skin, uiStage and labelNames already set, with topSeat, leftSeat and rightSeat as
     * valid indices into labelNames. Every label is added to uiStage and then hidden. nameLabelQ
     * to nameLabelT are hidden one by one because hideLabels does not cover them.
     */
    public final void createLabels() {
        this.firstBonusTotalLabel = new Label(this.labelNames[this.topSeat], this.skin, "resultnames-font");
        this.firstBonusTotalLabel.setPosition(260.0f, 537.5f);
        this.uiStage.a(this.firstBonusTotalLabel);
        this.firstPointTotalLabel = new Label(this.labelNames[this.leftSeat], this.skin, "resultnames-font");
        this.firstPointTotalLabel.setPosition(200.0f, 537.5f);
        this.uiStage.a(this.firstPointTotalLabel);
        this.firstBonusLabel = new Label(this.labelNames[this.rightSeat], this.skin, "resultnames-font");
        this.firstBonusLabel.setPosition(325.0f, 537.5f);
        this.uiStage.a(this.firstBonusLabel);
        this.extraLabelY = new Label("6", this.skin);
        this.extraLabelY.setPosition(163.0f, 507.0f);
        this.uiStage.a(this.extraLabelY);
        this.extraLabelZ = new Label("7", this.skin);
        this.extraLabelZ.setPosition(163.0f, 483.5f);
        this.uiStage.a(this.extraLabelZ);
        this.nameLabelA = new Label("1", this.skin);
        this.nameLabelA.setPosition(163.0f, 461.5f);
        this.uiStage.a(this.nameLabelA);
        this.nameLabelB = new Label("61", this.skin);
        this.nameLabelB.setPosition(160.0f, 440.0f);
        this.uiStage.a(this.nameLabelB);
        this.nameLabelD = new Label("125", this.skin);
        this.nameLabelD.setPosition(160.0f, 395.5f);
        this.uiStage.a(this.nameLabelD);
        this.nameLabelC = new Label("1", this.skin);
        this.nameLabelC.setPosition(163.0f, 371.5f);
        this.uiStage.a(this.nameLabelC);
        this.firstBidLabel = new Label("7", this.skin);
        this.firstBidLabel.setPosition(270.0f, 507.0f);
        this.uiStage.a(this.firstBidLabel);
        this.firstScoreLabel = new Label("6", this.skin);
        this.firstScoreLabel.setPosition(270.0f, 483.5f);
        this.uiStage.a(this.firstScoreLabel);
        this.coinLabel = new Label("3", this.skin);
        this.coinLabel.setPosition(270.0f, 461.5f);
        this.uiStage.a(this.coinLabel);
        this.firstPointTotalDeltaLabel = new Label("92", this.skin);
        this.firstPointTotalDeltaLabel.setPosition(270.0f, 440.0f);
        this.uiStage.a(this.firstPointTotalDeltaLabel);
        this.firstBonusTotalLabel2 = new Label("2", this.skin);
        this.firstBonusTotalLabel2.setPosition(270.0f, 371.5f);
        this.uiStage.a(this.firstBonusTotalLabel2);
        this.comboLabel = new Label("250", this.skin);
        this.comboLabel.setPosition(270.0f, 395.5f);
        this.uiStage.a(this.comboLabel);
        this.fourthBidLabel = new Label("4", this.skin);
        this.fourthBidLabel.setPosition(211.0f, 507.0f);
        this.uiStage.a(this.fourthBidLabel);
        this.fourthScoreLabel = new Label("5", this.skin);
        this.fourthScoreLabel.setPosition(211.0f, 483.5f);
        this.uiStage.a(this.fourthScoreLabel);
        this.bestLabel = new Label("1", this.skin);
        this.bestLabel.setPosition(211.0f, 461.5f);
        this.uiStage.a(this.bestLabel);
        this.fourthPointTotalLabel = new Label("41", this.skin);
        this.fourthPointTotalLabel.setPosition(211.0f, 440.0f);
        this.uiStage.a(this.fourthPointTotalLabel);
        this.fourthBonusTotalLabel = new Label("7", this.skin);
        this.fourthBonusTotalLabel.setPosition(211.0f, 371.5f);
        this.uiStage.a(this.fourthBonusTotalLabel);
        this.fourthDeltaLabel = new Label("323", this.skin);
        this.fourthDeltaLabel.setPosition(211.0f, 395.5f);
        this.uiStage.a(this.fourthDeltaLabel);
        this.seat0TotalLabelA = new Label("0", this.skin);
        this.seat0TotalLabelA.setPosition(338.0f, 507.0f);
        this.uiStage.a(this.seat0TotalLabelA);
        this.seat0TotalLabelB = new Label("7", this.skin);
        this.seat0TotalLabelB.setPosition(338.0f, 483.5f);
        this.uiStage.a(this.seat0TotalLabelB);
        this.footerTable = new Label("0", this.skin);
        this.footerTable.setPosition(338.0f, 461.5f);
        this.uiStage.a(this.footerTable);
        this.progressLabel = new Label("70", this.skin);
        this.progressLabel.setPosition(338.0f, 440.0f);
        this.uiStage.a(this.progressLabel);
        this.extraLabelW = new Label("5", this.skin);
        this.extraLabelW.setPosition(338.0f, 371.5f);
        this.uiStage.a(this.extraLabelW);
        this.extraLabelX = new Label("400", this.skin);
        this.extraLabelX.setPosition(338.0f, 395.5f);
        this.uiStage.a(this.extraLabelX);
        this.leftHandsLabel = new Label("0", this.skin, "result-font");
        this.leftHandsLabel.setPosition(230.0f, 525.0f);
        this.uiStage.a(this.leftHandsLabel);
        this.leftCountLabel = new Label("0", this.skin, "result-font");
        this.leftCountLabel.setPosition(230.0f, 498.5f);
        this.uiStage.a(this.leftCountLabel);
        this.leftBonusLabel = new Label("0", this.skin, "result-font");
        this.leftBonusLabel.setPosition(230.0f, 470.0f);
        this.uiStage.a(this.leftBonusLabel);
        this.leftScoreLabel = new Label("0", this.skin, "result-font");
        this.leftScoreLabel.setPosition(230.0f, 442.0f);
        this.uiStage.a(this.leftScoreLabel);
        this.nameLabelG = new Label("0", this.skin, "result-font");
        this.nameLabelG.setPosition(330.0f, 525.0f);
        this.uiStage.a(this.nameLabelG);
        this.nameLabelH = new Label("0", this.skin, "result-font");
        this.nameLabelH.setPosition(330.0f, 498.5f);
        this.uiStage.a(this.nameLabelH);
        this.nameLabelN = new Label("0", this.skin, "result-font");
        this.nameLabelN.setPosition(330.0f, 470.0f);
        this.uiStage.a(this.nameLabelN);
        this.nameLabelJ = new Label("0", this.skin, "result-font");
        this.nameLabelJ.setPosition(330.0f, 442.0f);
        this.uiStage.a(this.nameLabelJ);
        this.leftTotalLabel = new Label("0", this.skin, "result-font");
        this.leftTotalLabel.setPosition(230.0f, 410.0f);
        this.uiStage.a(this.leftTotalLabel);
        this.leftBonusTotalLabel = new Label("0", this.skin, "result-font");
        this.leftBonusTotalLabel.setPosition(230.0f, 375.0f);
        this.uiStage.a(this.leftBonusTotalLabel);
        this.nameLabelM = new Label("0", this.skin, "result-font");
        this.nameLabelM.setPosition(330.0f, 410.0f);
        this.uiStage.a(this.nameLabelM);
        this.nameLabelP = new Label("0", this.skin, "result-font");
        this.nameLabelP.setPosition(330.0f, 375.0f);
        this.uiStage.a(this.nameLabelP);
        this.nameLabelQ = new Label("0", this.skin);
        this.nameLabelQ.setPosition(159.0f, 756.0f);
        this.nameLabelQ.setVisible(false);
        this.uiStage.a(this.nameLabelQ);
        this.nameLabelR = new Label("0", this.skin);
        this.nameLabelR.setPosition(200.0f, 752.0f);
        this.nameLabelR.setVisible(false);
        this.uiStage.a(this.nameLabelR);
        this.nameLabelS = new Label("0", this.skin);
        this.nameLabelS.setPosition(310.0f, 756.0f);
        this.nameLabelS.setVisible(false);
        this.uiStage.a(this.nameLabelS);
        this.nameLabelT = new Label("0", this.skin);
        this.nameLabelT.setPosition(258.0f, 752.0f);
        this.nameLabelT.setVisible(false);
        this.uiStage.a(this.nameLabelT);
        hideLabels();
    }

    /**
     * Blocks the calling thread. An interrupt is printed and swallowed. Because Thread.sleep
     * clears the interrupt status when it throws, the caller never sees it.
     */
    public static void sleepMillis(long time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty array throws at get(0). Only a strictly higher rank ordinal replaces the pick, so
     * ties keep the earliest card. Rank order is the enum's declaration order.
     */
    public final void playHighestCard(Array<CardActor> suitedCards, CardPile destinationPile) {
        CardActor highestCard;
        CardActor anActiveNonSpade = suitedCards.get(0);
        for (CardActor card : suitedCards) {
            if (card.rank.ordinal() > anActiveNonSpade.rank.ordinal()) {
                anActiveNonSpade = card;
            }
        }
        highestCard = anActiveNonSpade;
        placeCard(destinationPile, highestCard);
    }

    public final void playWeakestCard(Array<CardActor> suitedCards, CardPile destinationPile) {
        placeCard(destinationPile, lowestCard(suitedCards));
    }

    public final void addToPile(Array<CardActor> sourcePile, CardPile destinationPile) {
        CardActor highestCard = highestCard(sourcePile);
        placeCard(destinationPile, highestCard);
    }

    public final void dropOn(Array<CardActor> pile, CardPile destination) {
        if (hasNonSpade(pile)) {
            moveTopCard(pile, destination);
        } else {
            placeCard(destination, lowestCard(pile));
        }
    }

    /**
     * Spades are never picked. Among the other cards, the lowest rank ordinal wins, and ties keep
     * the earliest card.
     */
    public final void playLowestCard(Array<CardActor> suitedCards, CardPile destinationPile) {
        CardActor lowestCard;
        CardActor aClosestCard = null;
        for (CardActor card : suitedCards) {
            if (!(card.suit.isSpades() || aClosestCard != null && card.rank.ordinal() >= aClosestCard.rank.ordinal())) {
                aClosestCard = card;
            }
        }
        lowestCard = aClosestCard;
        placeCard(destinationPile, lowestCard);
    }

    /**
     * Every seat is first restored to its front panel, so at most one seat shows its back
     * afterwards. A seat outside 0 to 3 leaves all four on the front.
     */
    public final void showSeatPanel(int selectedSeat) {
        showDefaultPanels();
        Actor shownPanel;
        switch (selectedSeat) {
            case 0:
                this.seat0Panel.setVisible(false);
                shownPanel = this.seat0PanelBack;
                break;
            case 1:
                this.rightCard.setVisible(false);
                shownPanel = this.rightCardBack;
                break;
            case 2:
                this.seat2Panel.setVisible(false);
                shownPanel = this.seat2PanelBack;
                break;
            case 3:
                this.leftCard.setVisible(false);
                shownPanel = this.leftCardBack;
                break;
            default:
                return;
        }
        shownPanel.setVisible(true);
    }

    @Override
    public void resize(int width, int height) {
        this.boardViewport.a(width, height, true);
        this.uiViewport.a(width, height, true);
        this.overlayViewport.a(width, height, true);
    }

    public final void showDefaultPanels() {
        this.seat0Panel.setVisible(true);
        this.seat0PanelBack.setVisible(false);
        this.rightCard.setVisible(true);
        this.rightCardBack.setVisible(false);
        this.leftCard.setVisible(true);
        this.leftCardBack.setVisible(false);
        this.seat2Panel.setVisible(true);
        this.seat2PanelBack.setVisible(false);
    }

    /**
     * Lays out the first totalSteps cards from left to right, each placed relative to the one
     * before. Array order is therefore layout order, and the array must hold at least that many
     * cards. A count below 5 that is not exactly 1, 2, 3 or 4 moves nothing.
     */
    public final void spreadCards(Array<CardActor> suitedCards, float totalSteps) {
        // From five cards on, the step shrinks as the count grows. For 5 cards, stepSize is 2.4
        // and offset is 2.38, so x runs from 0 to 9.52. For 13 cards the offset is about 0.80, and
        // the last card sits near 9.62.
        if (totalSteps >= 5.0f) {
            float stepSize = 12.0f / totalSteps;
            float offset = stepSize - (((12.0f - stepSize) + 2.5f) - 12.0f) / totalSteps;
            for (int idx = 0; ((float) idx) < totalSteps; idx++) {
                Actor card = suitedCards.get(idx);
                if (idx == 0) {
                    card.setPosition(0.0f, 0.0f);
                } else {
                    card.setPosition(suitedCards.get(idx - 1).getX() + offset, 0.0f);
                }
            }
        } else {
            // Fewer than five cards use a fixed 2.5 step, with a start that keeps the row centred
            // on x 4.75. Four cards span 1 to 8.5, three span 2.25 to 7.25, two span 3.5 to 6, and
            // one card sits at 4.75.
            if (totalSteps == 4.0f) {
                for (int idx2 = 0; ((float) idx2) < totalSteps; idx2++) {
                    Actor card2 = suitedCards.get(idx2);
                    if (idx2 == 0) {
                        card2.setPosition(1.0f, 0.0f);
                    } else {
                        card2.setPosition(suitedCards.get(idx2 - 1).getX() + 2.5f, 0.0f);
                    }
                }
            }
            if (totalSteps == 3.0f) {
                for (int idx3 = 0; ((float) idx3) < totalSteps; idx3++) {
                    Actor card3 = suitedCards.get(idx3);
                    if (idx3 == 0) {
                        card3.setPosition(2.25f, 0.0f);
                    } else {
                        card3.setPosition(suitedCards.get(idx3 - 1).getX() + 2.5f, 0.0f);
                    }
                }
            }
            if (totalSteps == 2.0f) {
                for (int idx4 = 0; ((float) idx4) < totalSteps; idx4++) {
                    Actor card4 = suitedCards.get(idx4);
                    if (idx4 == 0) {
                        card4.setPosition(3.5f, 0.0f);
                    }
                    if (idx4 == 1) {
                        card4.setPosition(suitedCards.get(0).getX() + 2.5f, 0.0f);
                    }
                }
            }
            if (totalSteps == 1.0f) {
                for (int idx5 = 0; ((float) idx5) < totalSteps; idx5++) {
                    suitedCards.get(idx5).setPosition(4.75f, 0.0f);
                }
            }
        }
    }

    // Overlaps the cards slightly below the row, each one drawn above the previous.
    public final void stackCards(Array<CardActor> suitedCards, float totalSteps) {
        // This uses the spreadCards spacing less 0.01, with no lower bound on the count. Four
        // cards give stepSize 3 and offset 3.115. Two cards give stepSize 6 and offset 7.74.
        float stepSize = 12.0f / totalSteps;
        float offset = stepSize - (((12.0f - stepSize) + 2.5f) - 12.0f) / totalSteps - 0.01f;
        for (int idx = 0; ((float) idx) < totalSteps; idx++) {
            Actor card = suitedCards.get(idx);
            card.setZIndex(idx + 1);
            card.setPosition(idx == 0 ? 0.0f : suitedCards.get(idx - 1).getX() + offset, -6.0f);
        }
    }

    // Seat 2 brings up the bid table; any other seat gets a bid estimated from its hand.
    public final void setPlayer(int player) {
        // Seat 2 gets no estimate. Its panels are set exactly as showSeatPanel(2) would set them,
        // and the bid table is brought in front of its sibling actors.
        if (player == 2) {
            this.bidTable.toFront();
            this.bidTable.setVisible(true);
            this.seat0Panel.setVisible(true);
            this.seat0PanelBack.setVisible(false);
            this.rightCard.setVisible(true);
            this.rightCardBack.setVisible(false);
            this.leftCard.setVisible(true);
            this.leftCardBack.setVisible(false);
            this.seat2Panel.setVisible(false);
            this.seat2PanelBack.setVisible(true);
        } else {
            CardPile pile = this.piles.get(player);
            Array<CardActor> cards = pile.items;
            System.out.println("-------Start-------");
            Array<CardActor> hearts = new Array<>();
            Array<CardActor> clubs = new Array<>();
            Array<CardActor> diamonds = new Array<>();
            Array<CardActor> spades = new Array<>();
            // A card whose suit is none of these four lands in no list and scores nothing.
            for (int ic = 0; ic < cards.size; ic++) {
                if (cards.get(ic).suit == Suit.HEARTS) {
                    hearts.add(cards.get(ic));
                } else if (cards.get(ic).suit == Suit.CLUB) {
                    clubs.add(cards.get(ic));
                } else if (cards.get(ic).suit == Suit.DIAMON) {
                    diamonds.add(cards.get(ic));
                } else if (cards.get(ic).suit == Suit.SPADES) {
                    spades.add(cards.get(ic));
                }
            }
            // Worked example: hearts A-K-Q plus four spades below the eight. Hearts give 3, and
            // the long-spade rule makes it 4. With no edge-pile or running-total cut, the bid is
            // 4.
            int points = 0;
            int spadeCount = 0;
            int at = 0;
            boolean kingCardOfSpades = false;
            boolean weakCardOfNonSpades = false;
            boolean secondCardOfSpades = false;
            boolean extraSpadePoint;
            // Hearts, clubs and diamonds follow the same rules. Any ace scores one, whatever the
            // suit size. A king scores one only in a suit of two to five cards. A queen scores
            // one, and also raises at, only in a suit of exactly three. Example: hearts A-K-Q give
            // 3 points and at = 1.
            if (hearts.size > 0) {
                for (int i2 = 0; i2 < hearts.size; i2++) {
                    if (hearts.size == 1 && hearts.get(i2).rank.isAce() || hearts.get(i2).rank.isAce()) {
                        points++;
                    } else if (!hearts.get(i2).rank.isKing() || hearts.size > 5 || hearts.size <= 1) {
                        if (hearts.get(i2).rank.isQueen() && hearts.size == 3) {
                            points++;
                            at++;
                        }
                    } else {
                        points++;
                    }
                }
            }
            if (clubs.size > 0) {
                for (int i3 = 0; i3 < clubs.size; i3++) {
                    if (clubs.size == 1 && clubs.get(i3).rank.isAce() || clubs.get(i3).rank.isAce()) {
                        points++;
                    } else if (!clubs.get(i3).rank.isKing() || clubs.size > 5 || clubs.size <= 1) {
                        if (clubs.get(i3).rank.isQueen() && clubs.size == 3) {
                            points++;
                            at++;
                        }
                    } else {
                        points++;
                    }
                }
            }
            if (diamonds.size > 0) {
                for (int i4 = 0; i4 < diamonds.size; i4++) {
                    if (diamonds.size == 1 && diamonds.get(i4).rank.isAce() || diamonds.get(i4).rank.isAce()) {
                        points++;
                    } else if (!diamonds.get(i4).rank.isKing() || diamonds.size > 5 || diamonds.size <= 1) {
                        if (diamonds.get(i4).rank.isQueen() && diamonds.size == 3) {
                            points++;
                            at++;
                        }
                    } else {
                        points++;
                    }
                }
            }
            // Every spade ace scores one. secondCardOfSpades marks an ace among two or more
            // spades. A king needs at least two spades, a queen three, a jack four, a ten five, a
            // nine six and an eight seven. spades.size <= 0 cannot hold inside this loop, so every
            // non-ace goes to the rank tests. Each spade point is also counted in spadeCount.
            if (spades.size > 0) {
                for (int i5 = 0; i5 < spades.size; i5++) {
                    if (spades.size == 1 && spades.get(i5).rank.isAce()) {
                        points++;
                        spadeCount++;
                    } else if (!spades.get(i5).rank.isAce() || spades.size <= 0) {
                        if (spades.get(i5).rank.isKing() && spades.size > 1) {
                            points++;
                            spadeCount++;
                            kingCardOfSpades = true;
                        } else if (spades.get(i5).rank.isQueen() && spades.size > 2) {
                            points++;
                            spadeCount++;
                            weakCardOfNonSpades = true;
                        } else if (spades.get(i5).rank.isJack() && spades.size > 3 || spades.get(i5).rank.isTen() && spades.size > 4 || spades.get(i5).rank.isNine() && spades.size > 5 || spades.get(i5).rank.isEight() && spades.size > 6) {
                            points++;
                            spadeCount++;
                        }
                    } else {
                        points++;
                        spadeCount++;
                        secondCardOfSpades = true;
                    }
                }
            }
            // Four or more spades add exactly one point. It is added here when the count is still
            // three or less. Otherwise it is added below, but only when at most one spade has
            // scored.
            if (points > 3 || spades.size < 4) {
                extraSpadePoint = false;
            } else {
                points++;
                extraSpadePoint = true;
            }
            // This is skipped when the point above was already given, so long spades never earn
            // two extra points.
            if (!(points < 4 || spadeCount > 1 || spades.size < 4 || extraSpadePoint)) {
                points++;
            }
            // A count above five with one to three spades loses a point unless at least two of
            // those spades are ace, king or queen.
            if (points > 5 && spades.size < 4 && spades.size > 0) {
                int quality = 0;
                for (int i6 = 0; i6 < spades.size; i6++) {
                    if (spades.get(i6).rank.isAce() || spades.get(i6).rank.isKing() || spades.get(i6).rank.isQueen()) {
                        quality++;
                    }
                }
                if (quality < 2) {
                    points--;
                }
            }
            // pile.capacity still holds this pile's estimate from the previous call, because the
            // new count is stored only after all adjustments. This rule compares that old value,
            // not the count being built.
            if (getEdgePile(pile).capacity >= 5 && pile.capacity > 1) {
                points--;
            }
            // at counts queens scored in three-card side suits. Two or more of them take a point
            // off a count above three.
            if (at > 1 && points > 3) {
                points--;
            }
            // cycleCount is the running sum of every estimate made so far. Later seats are trimmed
            // by one once that total plus this count would reach 13.
            if (this.cycleCount + points >= 13 && pile.capacity > 1) {
                points--;
            }
            // A count of exactly two drops to one when one or two such queens helped make it.
            if (points == 2 && (at == 2 || at == 1)) {
                points--;
            }
            // A count of eight or more loses a point unless a spade ace, king and queen all
            // scored, which sets all three flags.
            if (points > 7 && (!secondCardOfSpades || !kingCardOfSpades || !weakCardOfNonSpades)) {
                points--;
            }
            // The deductions above can push a small count below zero, and the bid is never left
            // negative.
            if (points < 0) {
                points = 0;
            }
            // A zero bid is raised to one when any suit is a lone king. Each get(0) runs only
            // after its size == 1 test, so an empty suit is never indexed.
            if (points == 0 && ((hearts.size == 1 && hearts.get(0).rank.isKing()) || ((spades.size == 1 && spades.get(0).rank.isKing()) || ((clubs.size == 1 && clubs.get(0).rank.isKing()) || (diamonds.size == 1 && diamonds.get(0).rank.isKing()))))) {
                points++;
            }
            // cycleCount must take the final, adjusted count so that the running-total rule sees
            // it for the next seat.
            this.cycleCount += points;
            pile.capacity = points;
            if (this.roundState.getMute() == 1) {
                ((u) this.fontTitle).a();
            }
            // Seats 0, 1 and 3 flip their own panel to its back image, as showSeatPanel does. Any
            // other maxSize leaves the panels untouched.
            switch (pile.maxSize) {
                case 0:
                    showDefaultPanels();
                    this.seat0Panel.setVisible(false);
                    this.seat0PanelBack.setVisible(true);
                    break;
                case 1:
                    showDefaultPanels();
                    this.rightCard.setVisible(false);
                    this.rightCardBack.setVisible(true);
                    break;
                case 3:
                    showDefaultPanels();
                    this.leftCard.setVisible(false);
                    this.leftCardBack.setVisible(true);
                    break;
            }
            // The bid is written to the label of the same seat. Any other maxSize returns without
            // showing it.
            switch (pile.maxSize) {
                case 0:
                    ValueUtils.appendToLabel(new StringBuilder(), pile.capacity, "", this.northBidLabel);
                    return;
                case 1:
                    ValueUtils.appendToLabel(new StringBuilder(), pile.capacity, "", this.eastBidLabel);
                    return;
                case 3:
                    ValueUtils.appendToLabel(new StringBuilder(), pile.capacity, "", this.hintLabel);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void dispose() {
        this.shapeRenderer.dispose();
    }
}
