package app.actions;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.cards.GameState;
import app.cards.Rank;
import app.cards.Suit;
import app.launcher.CardGame;
import app.menu.MainMenuScreen;
import app.prefs.Settings;
import app.screens.BaseScreen;
import app.screens.ScreenTransition;
import app.ui.CardActor;
import app.ui.CardPile;
import app.util.ValueUtils;
import d.b.a.n.a.u;
import java.util.Map;

/**
 * Screen for a four-seat card game. show() builds both stages, the deck, the seat piles, the bid
 * popup, the score panels and the exit prompt. The static totals are shared by every instance and
 * outlive the screen.
 */
public class GameScreen extends BaseScreen {
    public static int pickedSlotB;
    public static int leftTrickCount;
    public static int bonusTotalThird;
    public static int pickedSlotE;
    public static int bonusTotalFourth;
    public static int pickedSlotG;
    public static int bonusTotalFirst;
    public static int lastMoved;
    public static int bonusTotalSecond;
    public static int endBonus;
    public static int flagBonus;
    public static int rightScore;
    public static int bonusCount;
    public Image resultImage;
    public Image slotImageO;
    public Image slotImageP;
    public Label nameLabelQ;
    public Image leftCard;
    public Label nameLabelR;
    public Image leftCardBack;
    public Label nameLabelS;
    public Image topCard;
    public Label nameLabelT;
    public Image topCardBack;
    public Table helpTable;
    public Image rightCard;
    public Image cardImageV;
    public Image rightCardBack;
    public Image helpImage2;
    public Image seat2Panel;
    public Image cardImageX;
    public Image seat2PanelBack;
    public Image cardImageY;
    public Image leftMiniCard;
    public Image helpImage5;
    public Image cardImageA;
    public Image bottomImage;
    public Image cardImageC;
    public Image background;
    public Table resultTable;
    public Image cardImageE;
    public OrthographicCamera worldCamera;
    public Image bottomSoloScore;
    public d.b.a.t.t0.b_2 worldViewport;
    public Label cardImageG;
    public d.b.a.s.a.h_2 cardStage;
    public Label cardImageH;
    public ShapeRenderer shapeRenderer;
    public Label cardImageI;
    public OrthographicCamera camera2;
    public Label cardImageJ;
    public d.b.a.t.t0.b_2 uiViewport;
    public Label statusLabel;
    public OrthographicCamera camera3;
    public Label cardImageL;
    public d.b.a.t.t0.b_2 stageViewport;
    public Label bottomScoreLabelA;
    public d.b.a.s.a.h_2 uiStage;
    public Label bottomScoreLabelB;
    public d.b.a.t.a_2<CardActor> deck;
    public d.b.a.t.a_2<CardPile> piles;
    public boolean firstRoundStarted;
    public boolean isRoundOver;
    public Label loseStatusLabel;
    public int attemptCount2;
    public ImageButton backButton;
    public ImageButton musicButton;
    public ImageButton helpButton;
    public Image exitImage;
    public boolean busy;
    public GameState gameState;
    public Table bidTable;
    public int currentPlayer;
    public int attemptCount;
    public CardActor[][] cardGrid;
    public Map<Integer, CardActor[]> cardsByTrick;
    public Map<Integer, Integer> slotToCount;
    public Map<Integer, Integer> countToSlot;
    public Label hintLabel;
    public Label hintLabel2;
    public Label northBidLabel;
    public Label northTricksLabel;
    public Label eastBidLabel;
    public Label eastTricksLabel;
    public Label scoreLabelP;
    public Label rankTwoLabel;
    public String[] miniCardNames;
    public String[] cardNames;
    public String[] cardBackNames;
    public int leftSeat;
    public int topSeat;
    public int rightSeat;
    public boolean fastMode;
    public Image happyImage;
    public Image loseImage;
    public ImageButton closeButton;
    public final CardGame game;
    public final SpriteBatch batch;
    public TextureAtlas atlas;
    public TextureAtlas cardAtlas;
    public Skin skin;
    public d.b.a.m.b_2 clickSound;
    public d.b.a.m.b_2 blockedSound;
    public Settings settings;

    @Override
    public void show() {
        worldCamera = new OrthographicCamera();
        // The card stage works in world units of 12 by 20. That is the same 3:5 ratio as the 480
        // by 800 UI viewports, so both layers scale alike.
        worldViewport = new d.b.a.t.t0.c_2(12f, 20f, worldCamera);

        cardStage = new d.b.a.s.a.h_2(worldViewport, batch);

        shapeRenderer = new ShapeRenderer();

        camera2 = new OrthographicCamera();
        uiViewport = new d.b.a.t.t0.c_2(480, 800, camera2);

        camera3 = new OrthographicCamera();
        stageViewport = new d.b.a.t.t0.c_2(480, 800, camera3);
        uiStage = new d.b.a.s.a.h_2(stageViewport, batch);


        d.b.a.h_2 multiplexer = new d.b.a.h_2();

        // The card stage is added before the UI stage. A null stage throws here instead of being
        // added.
        d.b.a.s.a.h_2 firstProcessor = cardStage;
        if (firstProcessor == null) {
            throw new NullPointerException("processor cannot be null");
        }
        multiplexer.a.add(firstProcessor);
        d.b.a.s.a.h_2 secondProcessor = uiStage;
        if (secondProcessor == null) {
            throw new NullPointerException("processor cannot be null");
        }
        multiplexer.a.add(secondProcessor);

        b.c.a.a_2.d_4.a(multiplexer);

        TextureAtlas.AtlasRegion backgroundRegion1 =
                atlas.findRegion("mainscreen");
        Image topImagea = new Image(backgroundRegion1);
        topImagea.setSize(12f, 20f);
        // Sized 12 by 20, the background fills the world viewport exactly.
        cardStage.d_4.addActor(topImagea);

        TextureAtlas.AtlasRegion backgroundRegion2 =
                atlas.findRegion("spades");
        slotImageO = new Image(backgroundRegion2);
        slotImageO.setPosition(0, 0);
        slotImageO.setVisible(false);
        uiStage.d_4.addActor(slotImageO);

        TextureAtlas.AtlasRegion backgroundRegion3 =
                atlas.findRegion("totalresult");
        slotImageP = new Image(backgroundRegion3);
        // Centred on the 480-wide view, with its top edge on the top of the 800-high view.
        slotImageP.setPosition(240-slotImageP.getWidth()/2,800-slotImageP.getHeight());
        uiStage.d_4.addActor(slotImageP);

        // This panel shows only in fast mode. The four per-seat score panels below show only
        // outside it.
        if(!fastMode){
            slotImageP.setVisible(false);
        }

        TextureAtlas.AtlasRegion backgroundRegion4 =
                atlas.findRegion(cardNames[leftSeat]);
        leftCard = new Image(backgroundRegion4);
        leftCard.setPosition(9,482);
        uiStage.d_4.addActor(leftCard);

        TextureAtlas.AtlasRegion backgroundRegion4a =
                atlas.findRegion(cardBackNames[leftSeat]);
        leftCardBack = new Image(backgroundRegion4a);
        leftCardBack.setPosition(9,482);
        leftCardBack.setVisible(false);
        uiStage.d_4.addActor(leftCardBack);


        TextureAtlas.AtlasRegion backgroundRegionA =
                atlas.findRegion(cardNames[topSeat]);
        topCard = new Image(backgroundRegionA);
        topCard.setPosition(270, 655);
        uiStage.d_4.addActor(topCard);

        TextureAtlas.AtlasRegion backgroundRegionAa =
                atlas.findRegion(cardBackNames[topSeat]);
        topCardBack = new Image(backgroundRegionAa);
        topCardBack.setPosition(270, 655);
        topCardBack.setVisible(false);
        uiStage.d_4.addActor(topCardBack);

        TextureAtlas.AtlasRegion backgroundRegionB =
                atlas.findRegion(cardNames[rightSeat]);
        rightCard = new Image(backgroundRegionB);
        // The back uses the face image's width, so both stay stacked on one spot. For a face 100
        // wide, both sit at x = 360.
        rightCard.setPosition(480 - rightCard.getWidth() - 20, 482);
        uiStage.d_4.addActor(rightCard);

        TextureAtlas.AtlasRegion backgroundRegionc =
                atlas.findRegion(cardBackNames[rightSeat]);
        rightCardBack = new Image(backgroundRegionc);
        rightCardBack.setPosition(480 - rightCard.getWidth() - 20, 482);
        rightCardBack.setVisible(false);
        uiStage.d_4.addActor(rightCardBack);


        TextureAtlas.AtlasRegion backgroundRegioncH =
                atlas.findRegion("youin");
        seat2Panel = new Image(backgroundRegioncH);
        seat2Panel.setPosition(240 - seat2Panel.getWidth()/2+70, 175);
        seat2Panel.setVisible(true);
        uiStage.d_4.addActor(seat2Panel);


        TextureAtlas.AtlasRegion backgroundRegiond =
                atlas.findRegion("youac");
        seat2PanelBack = new Image(backgroundRegiond);
        // The same rule applies here: the active panel is aligned by the inactive panel's width,
        // centred and then shifted 70 to the right.
        seat2PanelBack.setPosition(240 - seat2Panel.getWidth()/2+70, 175);
        seat2PanelBack.setVisible(false);
        uiStage.d_4.addActor(seat2PanelBack);



        TextureAtlas.AtlasRegion backgroundRegionE =
                atlas.findRegion(miniCardNames[leftSeat]);
        leftMiniCard = new Image(backgroundRegionE);
        leftMiniCard.setPosition(9, 565);
        uiStage.d_4.addActor(leftMiniCard);


        TextureAtlas.AtlasRegion backgroundRegionF =
                atlas.findRegion(miniCardNames[rightSeat]);
        cardImageA = new Image(backgroundRegionF);
        cardImageA.setPosition(480 - cardImageA.getWidth() - 15, 565);
        uiStage.d_4.addActor(cardImageA);

        TextureAtlas.AtlasRegion backgroundRegionG =
                atlas.findRegion(miniCardNames[topSeat]);
        cardImageC = new Image(backgroundRegionG);
        cardImageC.setPosition(267, 632);
        uiStage.d_4.addActor(cardImageC);


        TextureAtlas.AtlasRegion backgroundRegionh =
                atlas.findRegion("soloscore");
        bottomImage = new Image(backgroundRegionh);
        bottomImage.setPosition(175, 713.3f);
        uiStage.d_4.addActor(bottomImage);


        // One "soloscore" region backs all four per-seat score panels.
        cardImageE = new Image(backgroundRegionh);
        cardImageE.setPosition(385, 323);
        uiStage.d_4.addActor(cardImageE);

        bottomSoloScore = new Image(backgroundRegionh);
        bottomSoloScore.setPosition(175, 157);
        uiStage.d_4.addActor(bottomSoloScore);

        background = new Image(backgroundRegionh);
        background.setPosition(10, 323);
        uiStage.d_4.addActor(background);


        // Each score panel carries two labels 41 apart, starting 7 to the right of the panel. The
        // panel at x = 175 gets labels at 182 and 223.
        cardImageG = new Label("0", skin, "default");
        cardImageG.setPosition(182, 714);
        uiStage.d_4.addActor(cardImageG);

        cardImageH = new Label("0", skin, "default");
        cardImageH.setPosition(223, 714);
        uiStage.d_4.addActor(cardImageH);

        cardImageI = new Label("0", skin, "default");
        cardImageI.setPosition(392, 324);
        uiStage.d_4.addActor(cardImageI);

        cardImageJ = new Label("0", skin, "default");
        cardImageJ.setPosition(433, 324);
        uiStage.d_4.addActor(cardImageJ);

        statusLabel = new Label("0", skin, "default");
        statusLabel.setPosition(17, 324);
        uiStage.d_4.addActor(statusLabel);

        cardImageL = new Label("0", skin, "default");
        cardImageL.setPosition(58, 324);
        uiStage.d_4.addActor(cardImageL);

        bottomScoreLabelA = new Label("0", skin, "default");
        bottomScoreLabelA.setPosition(182, 158);
        uiStage.d_4.addActor(bottomScoreLabelA);

        bottomScoreLabelB = new Label("0", skin, "default");
        bottomScoreLabelB.setPosition(224, 158);
        uiStage.d_4.addActor(bottomScoreLabelB);

        if(!fastMode){
            bottomImage.setVisible(true);
            background.setVisible(true);
            cardImageE.setVisible(true);
            bottomSoloScore.setVisible(true);
            cardImageG.setVisible(true);
            statusLabel.setVisible(true);
            cardImageL.setVisible(true);
            bottomScoreLabelA.setVisible(true);
            cardImageH.setVisible(true);
            cardImageJ.setVisible(true);
            cardImageI.setVisible(true);
            bottomScoreLabelB.setVisible(true);
        }else{
            bottomImage.setVisible(false);
            background.setVisible(false);
            cardImageE.setVisible(false);
            bottomSoloScore.setVisible(false);
            cardImageG.setVisible(false);
            statusLabel.setVisible(false);
            cardImageL.setVisible(false);
            bottomScoreLabelA.setVisible(false);
            cardImageH.setVisible(false);
            cardImageJ.setVisible(false);
            cardImageI.setVisible(false);
            bottomScoreLabelB.setVisible(false);
        }

        TextureAtlas.AtlasRegion lastRound = atlas.findRegion("lastRound");
        ImageButton lastRoundBtn = new ImageButton(new d.b.a.s.a.k.o(lastRound));
        lastRoundBtn.setPosition(10, 160);
        uiStage.d_4.addActor(lastRoundBtn);
        lastRoundBtn.addListener(new d.b.a.s.a.k.d_2() {
            @Override
            public void changed(d.b.a.s.a.k.d_2.a_2 event, d.b.a.s.a.b_2 actor) {
                // While busy is false, a press only plays the blocked sound. The help and back
                // buttons use the same gate. While busy, a press toggles the last-trick panel: an
                // open panel is hidden, a closed one is rebuilt from the latest trick.
                if (busy) {
                    // Sounds play only when getMute() returns 1. Every sound on this screen uses
                    // the same test.
                    if (settings.getMute() == 1) {
                        ((u) clickSound).a();
                    }
                    // Hide help if currently visible
                    if (helpTable.isVisible()) {
                        cardImageV.setVisible(false);
                        helpImage2.setVisible(false);
                        cardImageX.setVisible(false);
                        cardImageY.setVisible(false);
                        helpTable.setVisible(false);
                        helpImage5.setVisible(false);
                    }
                    // Show help if not previously visible
                    else {
                        // Do not show the help screen if the close button is currently visible (other
                        // modals have priority),
                        // or the bidding table is visible, or there have been no trick played
                        if (closeButton.isVisible() || bidTable.isVisible() || attemptCount == 0) {
                            return;
                        }
                        // The trick must hold at least four actors, in playing order from the seat
                        // that led. Fewer makes the indexing below throw.
                        CardActor[] cardActors = cardsByTrick.get(attemptCount);
                        try {
                            TextureAtlas.AtlasRegion helpScreenPanel;
                            // A value of -1 selects the "youin" panel instead of a seat card. Any
                            // other value must be a valid index into cardNames. A missing entry
                            // for this trick makes intValue() throw NullPointerException, which
                            // the catch below reports.
                            if (countToSlot.get(attemptCount).intValue() == -1) {
                                helpScreenPanel = atlas.findRegion("youin");
                            } else {
                                helpScreenPanel = atlas.findRegion(cardNames[countToSlot.get(attemptCount).intValue()]);
                            }
                            helpImage5 = new Image(helpScreenPanel);
                            helpImage5.setPosition(240 - helpImage5.getWidth() / 2, 505);
                            uiStage.a(helpImage5);
                            int slotId = slotToCount.get(attemptCount).intValue();
                            // Atlas lookups use the card label without its extension, so "h10.png"
                            // looks up "h10". A label with no dot makes substring throw, and the
                            // catch below reports it while the panel stays hidden.
                            TextureAtlas.AtlasRegion helpScreenTrick1 = cardAtlas.findRegion(cardActors[0].label.substring(0, cardActors[0].label.lastIndexOf(".")));
                            TextureAtlas.AtlasRegion helpScreenTrick2 = cardAtlas.findRegion(cardActors[1].label.substring(0, cardActors[1].label.lastIndexOf(".")));
                            TextureAtlas.AtlasRegion helpScreenTrick3 = cardAtlas.findRegion(cardActors[2].label.substring(0, cardActors[2].label.lastIndexOf(".")));
                            TextureAtlas.AtlasRegion helpScreenTrick4 = cardAtlas.findRegion(cardActors[3].label.substring(0, cardActors[3].label.lastIndexOf(".")));

                            cardImageV = new Image(helpScreenTrick1);
                            helpImage2 = new Image(helpScreenTrick2);
                            cardImageX = new Image(helpScreenTrick3);
                            cardImageY = new Image(helpScreenTrick4);

                            // Seats on the panel: 0 top, 1 right, 2 bottom, 3 left; the cards
                            // follow in playing order starting from the seat that led.
                            if (slotId == 0) {
                                cardImageV.setBounds(212.5f, 420, 60, 80);
                            } else if (slotId == 1) {
                                cardImageV.setBounds(283, 370, 60, 80);
                            } else if (slotId == 2) {
                                cardImageV.setBounds(212.5f, 320, 60, 80);
                            } else if (slotId == 3) {
                                cardImageV.setBounds(140, 370, 60, 80);
                            }

                            // The slot advances by one per card and wraps from 3 back to 0. For
                            // example, if the seat in slot 2 led, the four cards land in slots 2,
                            // 3, 0 and 1.
                            slotId += 1;
                            if (slotId > 3) {
                                slotId = 0;
                            }
                            if (slotId == 0) {
                                helpImage2.setBounds(212.5f, 420, 60, 80);
                            } else if (slotId == 1) {
                                helpImage2.setBounds(283, 370, 60, 80);
                            } else if (slotId == 2) {
                                helpImage2.setBounds(212.5f, 320, 60, 80);
                            } else if (slotId == 3) {
                                helpImage2.setBounds(140, 370, 60, 80);
                            }

                            slotId += 1;
                            if (slotId > 3) {
                                slotId = 0;
                            }
                            if (slotId == 0) {
                                cardImageX.setBounds(212.5f, 420, 60, 80);
                            } else if (slotId == 1) {
                                cardImageX.setBounds(283, 370, 60, 80);
                            } else if (slotId == 2) {
                                cardImageX.setBounds(212.5f, 320, 60, 80);
                            } else if (slotId == 3) {
                                cardImageX.setBounds(140, 370, 60, 80);
                            }

                            slotId += 1;
                            if (slotId > 3) {
                                slotId = 0;
                            }
                            if (slotId == 0) {
                                cardImageY.setBounds(212.5f, 420, 60, 80);
                            } else if (slotId == 1) {
                                cardImageY.setBounds(283, 370, 60, 80);
                            } else if (slotId == 2) {
                                cardImageY.setBounds(212.5f, 320, 60, 80);
                            } else if (slotId == 3) {
                                cardImageY.setBounds(140, 370, 60, 80);
                            }
                            uiStage.a(cardImageV);
                            uiStage.a(helpImage2);
                            uiStage.a(cardImageX);
                            uiStage.a(cardImageY);
                            // The table is shown only after every image has been built and placed,
                            // so a failure anywhere above leaves it hidden.
                            helpTable.setVisible(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    if (settings.getMute() == 1) {
                        ((u) blockedSound).a();
                    }
                }
            }
        });

        // This button is never added to the stage. Only its width and height are used, to size the
        // result table.
        ImageButton resultImageTable = new ImageButton(new d.b.a.s.a.k.o(new TextureRegion(new Texture("result/result.png"))));
        TextureAtlas.AtlasRegion drawableImage = atlas.findRegion("result");
        resultTable = new Table();
        resultTable.pad(5);
        resultTable.setFillParent(false);
        resultTable.center();
        // Centred horizontally and then shifted 5 left, so a width of 300 gives x = 85.
        resultTable.setBounds(480 / 2f - resultImageTable.getWidth() / 2 - 5, 228.57143f, resultImageTable.getWidth(), resultImageTable.getHeight());
        resultTable.setBackground(new d.b.a.s.a.k.o(drawableImage));
        resultTable.setVisible(false);
        uiStage.d_4.addActor(resultTable);

        TextureAtlas.AtlasRegion drawableImageA = atlas.findRegion("resultsolo");
        resultImage = new Image(new d.b.a.s.a.k.o(drawableImageA));
        resultImage.setPosition(480 / 2f - resultImage.getWidth() / 2-5, 240);
        uiStage.d_4.addActor(resultImage);


        TextureAtlas.AtlasRegion lastRoundTable = atlas.findRegion("lastRoundTable");
        Image lastRoundTable1 = new Image(lastRoundTable);
        helpTable = new Table();
        helpTable.pad(5);
        helpTable.setFillParent(false);
        helpTable.center();
        helpTable.setBounds(240-lastRoundTable1.getWidth()/2, 250, lastRoundTable1.getWidth(), lastRoundTable1.getHeight());
        helpTable.setBackground(new d.b.a.s.a.k.o(lastRoundTable));
        helpTable.setVisible(false);
        helpTable.setZIndex(99999);
        helpTable.toFront();

        uiStage.d_4.addActor(helpTable);

        TextureAtlas.AtlasRegion continueImage = atlas.findRegion("continue");
        closeButton = new ImageButton(new d.b.a.s.a.k.o(continueImage));
        closeButton.setPosition(240 - closeButton.getWidth()/2, 300);
        closeButton.setVisible(false);
        closeButton.addListener(new d.b.a.s.a.k.d_2() {
            @Override
            public void changed(d.b.a.s.a.k.d_2.a_2 event, d.b.a.s.a.b_2 actor) {

                // The seat labels are restored first, in both modes and whether or not play
                // continues.
                northBidLabel.setVisible(true);
                northTricksLabel.setVisible(true);

                eastBidLabel.setVisible(true);
                eastTricksLabel.setVisible(true);

                scoreLabelP.setVisible(true);
                rankTwoLabel.setVisible(true);

                hintLabel.setVisible(true);
                hintLabel2.setVisible(true);

                int scoreLimit;

                if (fastMode) {
                    // Play continues only while both totals stay under the limit. With a limit of
                    // 250, a total of 260 on either side sends the player to the main menu
                    // instead.
                    scoreLimit = settings.getScore();
                    // Keep playing while neither side has reached the target score.
                    if (endBonus < scoreLimit && rightScore < scoreLimit) {
                        for (CardActor cardActor : deck) {
                            cardActor.setVisible(true);
                        }
                        hideLabels();
                        // The next round begins with STARTING, all 52 cards visible again and
                        // every seat label back to "0". The static totals are not reset between
                        // rounds; they are only redrawn.
                        gameState = GameState.STARTING;
                        ValueUtils.appendToLabel(new StringBuilder(), endBonus, "", nameLabelR);
                        ValueUtils.appendToLabel(new StringBuilder(), flagBonus, "", nameLabelQ);
                        ValueUtils.appendToLabel(new StringBuilder(), rightScore, "", nameLabelT);
                        ValueUtils.appendToLabel(new StringBuilder(), bonusCount, "", nameLabelS);
                        nameLabelR.setVisible(true);
                        nameLabelQ.setVisible(true);
                        nameLabelT.setVisible(true);
                        nameLabelS.setVisible(true);

                        northBidLabel.setText("0");
                        northTricksLabel.setText("0");

                        eastBidLabel.setText("0");
                        eastTricksLabel.setText("0");

                        scoreLabelP.setText("0");
                        rankTwoLabel.setText("0");
                        hintLabel.setText("0");
                        hintLabel2.setText("0");
                        // Returning here keeps the menu switch below from running after a new
                        // round has been set up.
                        return;
                    }
                    game.setScreen(new MainMenuScreen(game), ScreenTransition.DEFAULT);
                }
                else {
                    settings.getScoreSolo();
                    // Outside fast mode, a single total is compared with the solo limit, and
                    // reaching it ends the game.
                    if (pickedSlotB < settings.getScoreSolo()) {
                        for (CardActor cardActor : deck) {
                            cardActor.setVisible(true);
                        }
                        hideLabels();
                        gameState = GameState.STARTING;
                        northBidLabel.setText("0");
                        northTricksLabel.setText("0");
                        eastBidLabel.setText("0");
                        eastTricksLabel.setText("0");
                        scoreLabelP.setText("0");
                        rankTwoLabel.setText("0");
                        hintLabel.setText("0");
                        hintLabel2.setText("0");
                        happyImage.setVisible(false);
                        loseImage.setVisible(false);

                        // The running totals go into the eight panel labels, two per seat.
                        ValueUtils.appendToLabel(new StringBuilder(), pickedSlotG, "", cardImageG);
                        ValueUtils.appendToLabel(new StringBuilder(), bonusTotalFirst, "", cardImageH);

                        ValueUtils.appendToLabel(new StringBuilder(), lastMoved, "", cardImageI);
                        ValueUtils.appendToLabel(new StringBuilder(), bonusTotalSecond, "", cardImageJ);

                        ValueUtils.appendToLabel(new StringBuilder(), pickedSlotE, "", statusLabel);
                        ValueUtils.appendToLabel(new StringBuilder(), bonusTotalFourth, "", cardImageL);

                        ValueUtils.appendToLabel(new StringBuilder(), leftTrickCount, "", bottomScoreLabelA);
                        ValueUtils.appendToLabel(new StringBuilder(), bonusTotalThird, "", bottomScoreLabelB);
                        return;
                    }
                    game.setScreen(new MainMenuScreen(game), ScreenTransition.DEFAULT);
                }

            }
        });
        uiStage.d_4.addActor(closeButton);

        bidTable = new Table();
        bidTable.setFillParent(false);
        bidTable.center();
        bidTable.setBounds(65, 228.57143f, 362, 393);
        TextureAtlas.AtlasRegion bidPopupImage = atlas.findRegion("bidPopup");
        bidTable.setBackground(new d.b.a.s.a.k.o(bidPopupImage));


        // Regions "1" to "13" become the numeric bid buttons, and "nil" gets the listener for 0.
        TextureAtlas.AtlasRegion image11 = atlas.findRegion("1");
        ImageButton imageButton11 = new ImageButton(new d.b.a.s.a.k.o(image11));
        TextureAtlas.AtlasRegion image12 = atlas.findRegion("2");
        ImageButton imageButton12 = new ImageButton(new d.b.a.s.a.k.o(image12));
        TextureAtlas.AtlasRegion image13 = atlas.findRegion("3");
        ImageButton imageButton13 = new ImageButton(new d.b.a.s.a.k.o(image13));
        TextureAtlas.AtlasRegion image14 = atlas.findRegion("4");
        ImageButton imageButton14 = new ImageButton(new d.b.a.s.a.k.o(image14));
        TextureAtlas.AtlasRegion image21 = atlas.findRegion("5");
        ImageButton imageButton21 = new ImageButton(new d.b.a.s.a.k.o(image21));
        TextureAtlas.AtlasRegion image22 = atlas.findRegion("6");
        ImageButton imageButton22 = new ImageButton(new d.b.a.s.a.k.o(image22));
        TextureAtlas.AtlasRegion image23 = atlas.findRegion("7");
        ImageButton imageButton23 = new ImageButton(new d.b.a.s.a.k.o(image23));
        TextureAtlas.AtlasRegion image24 = atlas.findRegion("8");
        ImageButton imageButton24 = new ImageButton(new d.b.a.s.a.k.o(image24));
        TextureAtlas.AtlasRegion image31 = atlas.findRegion("9");
        ImageButton imageButton31 = new ImageButton(new d.b.a.s.a.k.o(image31));
        TextureAtlas.AtlasRegion image32 = atlas.findRegion("10");
        ImageButton imageButton32 = new ImageButton(new d.b.a.s.a.k.o(image32));
        TextureAtlas.AtlasRegion image33 = atlas.findRegion("11");
        ImageButton imageButton33 = new ImageButton(new d.b.a.s.a.k.o(image33));
        TextureAtlas.AtlasRegion image34 = atlas.findRegion("12");
        ImageButton imageButton34 = new ImageButton(new d.b.a.s.a.k.o(image34));
        TextureAtlas.AtlasRegion image41 = atlas.findRegion("13");
        ImageButton imageButton41 = new ImageButton(new d.b.a.s.a.k.o(image41));
        TextureAtlas.AtlasRegion image42 = atlas.findRegion("nil");
        ImageButton imageButton42 = new ImageButton(new d.b.a.s.a.k.o(image42));
        imageButton42.addListener(new SetValue0Listener(this));
        imageButton11.addListener(new SetValue1Listener(this));
        imageButton12.addListener(new SetValue2Listener(this));
        imageButton13.addListener(new SetValue3Listener(this));
        imageButton14.addListener(new SetValue4Listener(this));
        imageButton21.addListener(new SetValue5Listener(this));
        imageButton22.addListener(new SetValue6Listener(this));
        imageButton23.addListener(new SetValue7Listener(this));
        imageButton24.addListener(new SetValue8Listener(this));
        imageButton31.addListener(new SetValue9Listener(this));
        imageButton32.addListener(new SetValue10Listener(this));
        imageButton33.addListener(new SetValue11Listener(this));
        imageButton34.addListener(new SetValue12Listener(this));
        imageButton41.addListener(new SetValue13Listener(this));
        // Only the first row gets the extra top padding of 16, which pushes the grid down inside
        // the popup.
        imageButton11.pad(7f);
        imageButton11.padTop(16f);
        imageButton12.pad(7f);
        imageButton12.padTop(16f);
        imageButton13.pad(7f);
        imageButton13.padTop(16f);
        imageButton14.pad(7f);
        imageButton14.padTop(16f);
        bidTable.add(imageButton11);
        bidTable.add(imageButton12);
        bidTable.add(imageButton13);
        bidTable.add(imageButton14);
        bidTable.row();
        imageButton21.pad(7f);
        imageButton22.pad(7f);
        imageButton23.pad(7f);
        imageButton24.pad(7f);
        bidTable.add(imageButton21);
        bidTable.add(imageButton22);
        bidTable.add(imageButton23);
        bidTable.add(imageButton24);
        bidTable.row();
        imageButton31.pad(7f);
        imageButton32.pad(7f);
        imageButton33.pad(7f);
        imageButton34.pad(7f);
        bidTable.add(imageButton31);
        bidTable.add(imageButton32);
        bidTable.add(imageButton33);
        bidTable.add(imageButton34);
        bidTable.row();
        imageButton41.pad(7f);
        imageButton42.pad(7f);
        bidTable.add(imageButton41);
        // The last row holds bid 13 and the nil button. The nil button spans the remaining three
        // columns, so the grid stays four columns wide.
        bidTable.add(imageButton42).colspan(3);
        bidTable.setVisible(false);

        uiStage.d_4.addActor(bidTable);

        // Suits are added in the order hearts, clubs, diamonds, spades, 13 each, for 52 actors.
        // Rank must have at least 13 constants or Rank.values()[rank] throws.
        deck = new d.b.a.t.a_2<>();

        // Rank index 12 is the ace, whose image is numbered 1.
        //hearts
        for (int rank = 0; rank < 13; rank++) {
            TextureAtlas.AtlasRegion image;
            CardActor actor;
            // Rank indices 0 to 11 map to image numbers 2 to 13, so index 0 gives "h2" and index
            // 11 gives "h13". The label repeats the region name with ".png" appended, which the
            // last-trick panel strips again.
            if (rank != 12) {
                image = cardAtlas.findRegion(ValueUtils.newBuilder("h").append(rank + 2).toString());
                actor = new CardActor(Suit.HEARTS, Rank.values()[rank], image, 0, 0, 0);
                actor.label = "h" + (rank + 2) + ".png";
            } else {
                image = cardAtlas.findRegion("h1");
                actor = new CardActor(Suit.HEARTS, Rank.values()[rank], image, 0, 0, 0);
                actor.label = "h1.png";
            }
            cardStage.d_4.addActor(actor);
            deck.add(actor);
        }

        //ClUBS
        for (int rank = 0; rank < 13; rank++) {
            TextureAtlas.AtlasRegion region;
            CardActor actor;
            if (rank != 12) {
                region = cardAtlas.findRegion(ValueUtils.newBuilder("c").append(rank + 2).toString());
                actor = new CardActor(Suit.CLUB, Rank.values()[rank], region, 0, 0, 0);
                actor.label = "c" + (rank + 2) + ".png";
            } else {
                region = cardAtlas.findRegion("c1");
                actor = new CardActor(Suit.CLUB, Rank.values()[rank], region, 0, 0, 0);
                actor.label = "c1.png";
            }
            cardStage.d_4.addActor(actor);
            deck.add(actor);
        }


        //diamonds
        for (int rank = 0; rank < 13; rank++) {
            TextureAtlas.AtlasRegion region;
            CardActor actor;
            if (rank != 12) {
                region = cardAtlas.findRegion(ValueUtils.newBuilder("d").append(rank + 2).toString());
                actor = new CardActor(Suit.DIAMON, Rank.values()[rank], region, 0, 0, 0);
                actor.label = "d" + (rank + 2) + ".png";
            } else {
                region = cardAtlas.findRegion("d1");
                actor = new CardActor(Suit.DIAMON, Rank.values()[rank], region, 0, 0, 0);
                actor.label = "d1.png";
            }
            cardStage.d_4.addActor(actor);
            deck.add(actor);
        }

        //Spades
        for (int rank = 0; rank < 13; rank++) {
            TextureAtlas.AtlasRegion region;
            CardActor actor;
            if (rank != 12) {
                region = cardAtlas.findRegion(ValueUtils.newBuilder("s").append(rank + 2).toString());
                actor = new CardActor(Suit.SPADES, Rank.values()[rank], region, 0, 0, 0);
                actor.label = "s" + (rank + 2) + ".png";
            } else {
                region = cardAtlas.findRegion("s1");
                actor = new CardActor(Suit.SPADES, Rank.values()[rank], region, 0, 0, 0);
                actor.label = "s1.png";
            }
            cardStage.d_4.addActor(actor);
            deck.add(actor);
        }

        deck.g();

        piles = new d.b.a.t.a_2<>();

        // Pile indices 0 top, 1 right, 2 bottom, 3 left match the slot numbers the last-trick
        // panel uses.
        CardPile northPile = new CardPile("Top", 0);
        CardPile EastPile = new CardPile("Right", 1);
        CardPile southPile = new CardPile("Bottom", 2);
        CardPile westPile = new CardPile("Left", 3);


        piles.add(northPile);
        piles.add(EastPile);
        piles.add(southPile);
        piles.add(westPile);

        layoutPiles();

        fillSelectable();

        // Only the bottom pile is stacked here, with a spacing argument of 13.
        stackCards(piles.get(2).items, 13f);

        // Each seat has two labels, the pile's capacity first and its size second. These are the
        // labels reset to "0" when a new round starts.
        hintLabel = new Label("" + piles.get(3).capacity, skin);
        hintLabel.setPosition(42, 415);
        uiStage.d_4.addActor(hintLabel);

        hintLabel2 = new Label("" + piles.get(3).size, skin);
        hintLabel2.setPosition(42, 380);
        uiStage.d_4.addActor(hintLabel2);

        // north bid and trick labels
        northBidLabel = new Label("" + piles.get(0).capacity, skin);
        northBidLabel.setPosition(175, 674);
        northBidLabel.toBack();
        uiStage.d_4.addActor(northBidLabel);

        northTricksLabel = new Label("" + piles.get(0).size, skin);
        northTricksLabel.setPosition(225, 674);
        northTricksLabel.toBack();
        uiStage.d_4.addActor(northTricksLabel);

        eastBidLabel = new Label("" + piles.get(1).capacity, skin);
        eastBidLabel.setPosition(417, 415);
        uiStage.d_4.addActor(eastBidLabel);

        eastTricksLabel = new Label("" + piles.get(1).size, skin);
        eastTricksLabel.setPosition(417, 380);
        uiStage.d_4.addActor(eastTricksLabel);

        scoreLabelP = new Label("" + piles.get(2).capacity, skin);
        scoreLabelP.setPosition(180, 197);
        uiStage.d_4.addActor(scoreLabelP);

        rankTwoLabel = new Label("" + piles.get(2).size, skin);
        rankTwoLabel.setPosition(230, 197);
        uiStage.d_4.addActor(rankTwoLabel);

        createLabels();
        TextureAtlas.AtlasRegion exitScreenImage = atlas.findRegion("exit");
        exitImage = new Image(exitScreenImage);
        exitImage.setPosition(240 - exitImage.getWidth() / 2, 400 - exitImage.getHeight() / 2);
        uiStage.d_4.addActor(exitImage);
        exitImage.setVisible(false);

        // The "yes" button leaves for the main menu only while busy. Outside that, it still plays
        // the click sound but does nothing else.
        TextureAtlas.AtlasRegion musicImage1 = atlas.findRegion("yes");
        musicButton = new ImageButton(new d.b.a.s.a.k.o(musicImage1));
        musicButton.setPosition(240 - musicButton.getWidth() - 30, 400 - musicButton.getHeight() - musicButton.getHeight() / 2 - 10);
        uiStage.d_4.addActor(musicButton);
        musicButton.setVisible(false);
        musicButton.addListener(new d.b.a.s.a.k.d_2() {
            @Override
            public void changed(d.b.a.s.a.k.d_2.a_2 event, d.b.a.s.a.b_2 actor) {
                if (settings.getMute() == 1) {
                    ((u) clickSound).a();
                }
                if (busy) {
                    game.setScreen(new MainMenuScreen(game), ScreenTransition.DEFAULT);
                }
            }
        });

        TextureAtlas.AtlasRegion muteImage1 = atlas.findRegion("no");
        // The "no" button only closes the exit prompt.
        helpButton = new ImageButton(new d.b.a.s.a.k.o(muteImage1));
        helpButton.setPosition(240+30, 400 - helpButton.getHeight() / 2 - helpButton.getHeight() - 10);
        uiStage.d_4.addActor(helpButton);
        helpButton.setVisible(false);
        helpButton.addListener(new d.b.a.s.a.k.d_2() {
            @Override
            public void changed(d.b.a.s.a.k.d_2.a_2 event, d.b.a.s.a.b_2 actor) {
                if (busy) {
                    if (settings.getMute() == 1) {
                        ((u) clickSound).a();
                    }
                    exitImage.setVisible(false);
                    musicButton.setVisible(false);
                    helpButton.setVisible(false);
                } else {
                    if (settings.getMute() == 1) {
                        ((u) blockedSound).a();
                    }
                }
            }
        });

        TextureAtlas.AtlasRegion backImage = atlas.findRegion("back");
        backButton = new ImageButton(new d.b.a.s.a.k.o(backImage));
        backButton.setPosition(10, 755);
        uiStage.d_4.addActor(backButton);
        backButton.addListener(new d.b.a.s.a.k.d_2() {
            @Override
            public void changed(d.b.a.s.a.k.d_2.a_2 event, d.b.a.s.a.b_2 actor) {
                if (busy) {
                    if (settings.getMute() == 1) {
                        ((u) clickSound).a();
                    }
                    // The exit prompt is three actors that are shown together here and hidden
                    // together by the "no" button.
                    exitImage.setVisible(true);
                    musicButton.setVisible(true);
                    helpButton.setVisible(true);
                } else {
                    if (settings.getMute() == 1) {
                        ((u) blockedSound).a();
                    }
                }
            }
        });

        // Both faces share one position. The solo new-round path hides both of them again.
        TextureAtlas.AtlasRegion happyImageScreen = atlas.findRegion("happy");
        happyImage = new Image(happyImageScreen);
        happyImage.setVisible(false);
        happyImage.setPosition(328, 320);
        uiStage.d_4.addActor(happyImage);

        TextureAtlas.AtlasRegion loseImageScreen = atlas.findRegion("sad");
        loseImage = new Image(loseImageScreen);
        loseImage.setVisible(false);
        loseImage.setPosition(328, 320);
        uiStage.d_4.addActor(loseImage);


        // These totals are static, so without this reset they would carry over from a previous
        // game screen. The labels above are created as "0" regardless of these values.
        leftTrickCount = 0;
        bonusTotalThird = 0;
        pickedSlotE = 0;
        bonusTotalFourth = 0;

        lastMoved = 0;
        bonusTotalSecond = 0;
        pickedSlotG = 0;
        bonusTotalFirst = 0;

        endBonus = 0;
        flagBonus = 0;
        rightScore = 0;
        bonusCount = 0;
    }
}
