/*
 * Runs a four-seat trick-taking card game. show builds a card stage in a 12 by 20 world and a UI
 * stage in 480 by 800 units, and it deals a shuffled 52-card deck. render then steps gameState
 * each frame through dealing, bidding, play, trick resolution and scoring. Computer seats bid in
 * setPlayer and pick their cards in advance, chooseCard and autoMoveCard. The bottom seat bids
 * through the popup and plays by clicking the cards setSelectable enables. Every play goes through
 * placeCard, which fills cardStack, cardGrid and cardToPile for the seats that play after it.
 * Running totals are static and shared by all instances, and show must run before render.
 */
package app.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.ai.CardPicker;
import app.cards.GameState;
import app.cards.Rank;
import app.cards.Suit;
import app.logic.CardActions;
import app.menu.MainMenuScreen;
import app.prefs.Settings;
import app.screens.BaseScreen;
import app.screens.ScreenTransition;
import app.ui.CardActor;
import app.ui.CardPile;
import app.util.ValueUtils;
import assets.Assets;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Game screen for one table: labels, images and per-seat maps for the current match. The static
 * counters belong to the class, so every GameScreen instance shares them and they outlive any
 * single screen.
 *
 * Screen for a four-seat card game. show() builds both stages, the deck, the seat piles, the bid
 * popup, the score panels and the exit prompt. The static totals are shared by every instance and
 * outlive the screen.
 *
 * Runs a four-seat round. Each call to advance acts for at most one seat, chosen by firstPlayer.
 *
 * Main play screen for a four-seat trick game. The per-seat running scores and overtrick counts
 * are static, so every GameScreen instance shares them and they carry from one hand to the next.
 */
public class GameScreen extends BaseScreen {
    public static int gamesPlayed;
    public static int gamesWon;
    public static int gamesLost;
    public static int highScore;
    public static int winStreak;
    public static int bestStreak;
    public static int totalRounds;
    public static int totalBids;
    public static int totalTricks;
    public static int nilBids;
    public static int gameMode;
    public static int leftBidTotal;
    public static int difficulty;
    public static int rightBidTotal;
    /**
     * Set on the first bidding tick in render, which then draws a random starting seat. Nothing
     * here clears it again, so every later hand starts bidding from the currentPlayer value that
     * newDeal prepares.
     */
    public boolean firstRoundStarted;
    public Label bottomNameLabel;
    /**
     * Index into piles of the seat that acts on the next advance call. advance raises it after
     * each action and wraps 4 back to 0. render sets it to the trick winner's seat, and newDeal
     * sets it from roundCounter. show builds piles in seat order, so the index equals that pile's
     * seat.
     */
    public int firstPlayer;
    public Label leftNameLabel;
    public Label topNameLabel;
    public Label rightNameLabel;
    public Label bottomBidLabel;
    public Label leftBidLabel;
    public Label topBidLabel;
    public Label rightBidLabel;
    /**
     * True only while the bottom seat is to play; advance sets it. While it is false, the back, no
     * and last-round buttons refuse with a sound, and the yes button does not leave for the menu.
     */
    public boolean playerTurn;
    public Label bottomTricksLabel;
    public Label leftTricksLabel;
    public Label topTricksLabel;
    public Image winImage;
    public Label rightTricksLabel;
    public Label bottomScoreLabel;
    public Label roundScoreLabelA;
    public Label topScoreLabel;
    public Image trophyImage;
    public Label rightScoreLabel;
    public Image starImage;
    public Label bottomBagsLabel;
    public Image backgroundImage;
    public Label leftBagsLabel;
    public Image tableImage;
    public Label topBagsLabel;
    public Image leftAvatarImage;
    public Label rightBagsLabel;
    public Image topAvatarImage;
    public Table resultTable;
    public Image rightAvatarImage;
    public Image rightDealerImage;
    public Image leftBubbleImage;
    public Image bottomDealerImage;
    public Image topBubbleImage;
    public Image leftTurnImage;
    public Image rightBubbleImage;
    public Image topTurnImage;
    public Image bottomBubbleImage;
    public Image rightTurnImage;
    public Image leftDealerImage;
    public Image bottomTurnImage;
    public Image topDealerImage;
    public Image resultBackgroundImage;
    public Table lastTrickTable;
    public Image helpBackgroundImage;
    public OrthographicCamera gameCamera;
    public Label ourBidLabel;
    public Image bidBackgroundImage;
    public Viewport gameViewport;
    public Label theirBidLabel;
    public Label topSoloExcessLabel;
    public Stage gameStage;
    public Label ourTricksLabel;
    public Label rightSoloRoundScoreLabel;
    public ShapeRenderer shapeRenderer;
    public Label theirTricksLabel;
    public Label westBidLabel;
    public OrthographicCamera uiCamera;
    public Label ourBonusLabel;
    public Label tipLabel;
    public Viewport uiViewport;
    public Label theirBonusLabel;
    public Label leftSoloExcessLabel;
    public OrthographicCamera hudCamera;
    public Label ourBagsLabel;
    public Label rankLabel;
    public Viewport hudViewport;
    public Label theirBagsLabel;
    public Label turnLabel;
    public Stage hudStage;
    public Label ourPenaltyLabel;
    public Label timerLabel;
    public Array<CardActor> deck;
    public Label theirPenaltyLabel;
    public Array<CardPile> piles;
    public Label ourRoundScoreLabel;
    /**
     * Cleared by newDeal and set by placeCard on the first spade of a hand. While it is false,
     * visibleCards and the bottom seat's lead choice keep spades out of a hand that still holds
     * another suit.
     */
    public boolean spadesBroken;
    public Label theirRoundScoreLabel;
    public Label ourTotalLabel;
    public Label theirTotalLabel;
    public Label ourDeltaLabel;
    public Label theirDeltaLabel;
    /**
     * Raised when the thirteenth trick resolves and cleared on the render frame that scores the
     * hand, so the scoring block runs once per hand.
     */
    public boolean isFinished;
    public Label ourNilLabel;
    /**
     * Seat whose bid is taken on the current bidding tick. render moves it on by one per tick and
     * wraps past 3 to 0. newDeal sets it one below firstPlayer, so the first tick lands on
     * firstPlayer.
     */
    public int currentPlayer;
    public static int rightSoloScore;
    public Label theirNilLabel;
    public ImageButton yesButton;
    /**
     * Number of cards played in the current trick, 0 to 4. advance raises it before a computer
     * seat plays, and also when the bottom seat's cards become selectable. At 4, placeCard counts
     * the trick. render resets it to 0 after each trick and after each scored hand.
     */
    public int trickPosition;
    public Label resultTitleLabel;
    public ImageButton noButton;
    public Label resultMessageLabel;
    public ImageButton backButton;
    public Label roundLabel;
    public Image overlayImage;
    public Label targetLabel;
    /**
     * Set when the bidding tick reaches seat 2. While it stays set, render keeps timing but takes
     * no further bids. newDeal clears it.
     */
    public boolean waitingForPlayerBid;
    public float animationTime;
    public Label leftPanelScoreLabel;
    /**
     * Phase driven by render. STARTING raises the hand and WAITING waits for that animation.
     * BIDDING takes bids and PLAYING calls advance. MOVING_MAIN_PLAYER_CARD has no branch in
     * render, so play waits for a click. EXECUTING_OTHER_ACTION resolves a full trick, and
     * SHOW_TABLE_RESULT scores the hand.
     */
    public GameState gameState;
    /**
     * Popup holding the fourteen bid buttons, built in show and brought to the front by setPlayer
     * for seat 2. The last-round listener reads its visibility, so show must have run before that
     * button can be pressed.
     */
    public Table bidTable;
    public float elapsedTime;
    /**
     * Counts bidding ticks within a hand. Ticks 1 to 4 each take one seat's bid. The fifth tick
     * switches to PLAYING and resets this count to 0.
     */
    public int bidTurns;
    /**
     * Completed tricks in the current hand. placeCard raises it on a trick's fourth card and
     * newDeal resets it. At 13 render ends the hand. The computer branches compare it with 7, 10
     * and 13 to change strategy late in a hand.
     */
    public int trickCount;
    /**
     * Raised once per finished hand. render shows an interstitial each time it reaches an even
     * value.
     */
    public int handsPlayed;
    public float delayTimer;
    /**
     * Cards of the current trick in play order, so index 0 is the led card. placeCard appends to
     * it. render clears it after each trick resolves and after a hand is scored.
     */
    public Array<CardActor> cardStack;
    // One row per suit, indexed by rank
    public CardActor[][] cardGrid;
    /**
     * The lookups in autoMoveCard assume every card in cardStack has an entry here.
     */
    // Pile each played card was placed on
    public Map<CardActor, CardPile> cardToPile;
    /**
     * The four cards of each completed trick in play order. The key is trickCount as it stands
     * after placeCard counted that trick, so the first trick is stored under 1. The last-round
     * button reads the entry for the current trickCount. Entries are overwritten from hand to hand
     * and never removed here.
     */
    public Map<Integer, CardActor[]> trickCards;
    /**
     * Seat index, 0 to 3, of the pile that led each completed trick, under the same keys as
     * trickCards. The last-round panel puts the first card at that seat and the others clockwise
     * after it.
     */
    public Map<Integer, Integer> trickLeaders;
    /**
     * Character index of each trick's winner, under the same keys as trickCards. It holds topSeat,
     * rightSeat or leftSeat for a computer seat, and -1 for the bottom seat. The last-round panel
     * turns it into a panel region.
     */
    public Map<Integer, Integer> trickWinners;
    public Label northBidLabel;
    public Label northTricksLabel;
    public Label eastBidLabel;
    public Label eastTricksLabel;
    /**
     * Atlas region names for twenty characters. nameRegions, displayNames, panelRegions and
     * activePanelRegions are parallel arrays, so one index gives the same character's name image,
     * shown name, inactive panel and active panel.
     */
    public String[] nameRegions;
    public String[] displayNames;
    public String[] panelRegions;
    public String[] activePanelRegions;
    /**
     * Character indices, 0 to 19, for the three computer seats. The constructor draws them and
     * re-rolls until all three differ.
     */
    public int leftSeat;
    public int topSeat;
    public int rightSeat;
    /**
     * Chooses the scoring. When true, updateScores keeps partnership totals against
     * settings.getScore. When false, render scores each seat alone against getScoreSolo, and show
     * displays the four per-seat score panels.
     */
    public boolean classicMode;
    public Image happyImage;
    public Image loseImage;
    public ImageButton continueButton;
    public int leftPoints;
    public int rightPoints;
    public int endX;
    public int endY;
    /**
     * Written with its package because its simple name matches this class. It supplies the asset
     * manager, the batch, screen switching and the interstitial host.
     */
    public final app.launcher.GameScreen game;
    public final AssetManager assets;
    public final SpriteBatch batch;
    public TextureAtlas atlas;
    public TextureAtlas cardAtlas;
    public Skin skin;
    public Sound drawSound;
    public Sound clickSound;
    public Sound refuseSound;
    public Sound bidSound;
    public Sound shuffleSound;
    public Sound spadesSound;
    /**
     * Taken from Settings.NONE, or a new Settings when that is null. Every sound in this class
     * plays only when getMute() returns 1. getScore and getScoreSolo give the match targets.
     */
    public Settings settings;
    /**
     * Highest of the four per-seat totals after a non-classic hand, set back to 0 when that best
     * is under the solo target. The continue button keeps the match going while it is below the
     * target.
     */
    public static int bestSoloScore;
    /**
     * Per-seat running totals and overtrick counts for non-classic play. show resets them,
     * render's scoring block adds each hand to them, and the continue button copies them into the
     * seat panels.
     */
    public static int bottomSoloScore;
    public static int bottomSoloExcess;
    public static int leftSoloScore;
    public static int leftSoloExcess;
    public static int topSoloScore;
    public static int topSoloExcess;
    public static int rightSoloExcess;
    /**
     * Partnership totals. Side A is seats 0 and 2, side B is seats 1 and 3. updateScores adds each
     * hand and takes 100 off for every ten excess. show resets them, and the continue button
     * compares them with the classic target.
     */
    public static int totalScoreA;
    public static int totalExcessA;
    public static int totalScoreB;
    public static int totalExcessB;
    public Image soloResultImage;
    public Image spadesImage;
    public Image totalResultImage;
    public Label headerExcessLabelA;
    public Image leftPanel;
    public Label headerScoreLabelA;
    public Image leftPanelActive;
    public Label headerExcessLabelB;
    public Image topPanel;
    public Label headerScoreLabelB;
    public Image topPanelActive;
    public Image rightPanel;
    public Image lastTrickCard1;
    public Image rightPanelActive;
    public Image lastTrickCard2;
    public Image bottomPanel;
    public Image lastTrickCard3;
    public Image bottomPanelActive;
    public Image lastTrickCard4;
    public Image leftNameImage;
    public Image lastTrickWinnerImage;
    public Image rightNameImage;
    public Image topSoloPanel;
    public Image topNameImage;
    public Image leftSoloPanel;
    public Image rightSoloPanel;
    public OrthographicCamera worldCamera;
    public Image bottomSoloPanel;
    public Viewport worldViewport;
    public Label topPanelScoreLabel;
    public Stage cardStage;
    public Label topPanelExcessLabel;
    public Label rightPanelScoreLabel;
    public OrthographicCamera uiViewportCamera;
    public Label rightPanelExcessLabel;
    public OrthographicCamera stageCamera;
    public Label leftPanelExcessLabel;
    public Viewport stageViewport;
    public Label bottomPanelScoreLabel;
    public Stage uiStage;
    public Label bottomPanelExcessLabel;
    public Label loseStatusLabel;
    public int attemptCount2;
    public Image exitImage;
    public Label westTricksLabel;
    public Label southBidLabel;
    public Label southTricksLabel;

    /**
     * Seat that bids and leads first in the current hand. The first bidding tick picks it at
     * random, and each newDeal moves it on by one, wrapping 3 to 0. It is static, so it carries
     * across GameScreen instances.
     */
    public static int roundCounter;
    public static int storedCount;
    /**
     * Running sum of the estimates from setPlayer in this hand; newDeal starts it again at 0.
     */
    public int bidSum;
    public int selectedIndex;
    /**
     * Partnership results of the last updateScores call. They are zeroed at the start of that call
     * and copied into the classic result labels.
     */
    public int roundScoreA;
    public int roundScoreB;
    public int roundExcessA;
    public int roundExcessB;
    public Label bidLabelA;
    public Label tricksLabelA;
    public Label bidLabelB;
    public Label tricksLabelB;
    public Label roundScoreLabelB;
    public Label totalScoreLabelA;
    public Label roundExcessLabelA;
    public Label totalScoreLabelB;
    public Label roundExcessLabelB;
    public Label totalExcessLabelA;
    public Label totalExcessLabelB;
    public Label galleryLabel;

    public static int firstSharedValue;
    public static int secondSharedValue;
    public Image firstImage;
    public Image secondImage;
    public Image thirdImage;
    public Image fourthImage;
    public Label firstLabel;
    public Label secondLabel;
    public Label infoLabel;
    /**
     * Frame time summed before a computer seat acts. render calls advance only once the previous
     * card has stopped moving, so the 0.3 second pause counts from the moment the last card
     * landed.
     */
    public float moveTimer;
    public Image soloScoreImage;
    public Label scoreLabel;
    public static int globalCount;
    public static int globalValue;
    public static int counter;
    public Label bottomSoloExcessLabel;
    public Label bottomSoloRoundScoreLabel;
    public Label bottomSoloTotalExcessLabel;
    public Label bottomSoloTotalLabel;
    public Image cardImage;
    public Label topSoloNameLabel;
    public Label leftSoloNameLabel;
    public Label rightSoloNameLabel;
    public Label topSoloBidLabel;
    public Label topSoloTricksLabel;
    public Label comboBonus;
    public Label topSoloRoundScoreLabel;
    public Label topSoloTotalExcessLabel;
    public Label topSoloTotalLabel;
    public Label leftSoloBidLabel;
    public Label leftSoloTricksLabel;
    public Label leftSoloRoundScoreLabel;
    public Label leftSoloTotalExcessLabel;
    public Label leftSoloTotalLabel;
    public Label rightSoloBidLabel;
    public Label rightSoloTricksLabel;
    public Label rightSoloExcessLabel;
    public Label rightSoloTotalExcessLabel;
    public Label rightSoloTotalLabel;
    public Label bottomSoloBidLabel;
    public Label bottomSoloTricksLabel;
    public Table m_table;
    /**
     * Time since the last bidding tick, compared in render with one second before the next seat
     * bids.
     */
    public float bidTimer;
    /**
     * Time since the fourth card of a trick stopped moving. The trick resolves only between 0.4
     * and 2 seconds of it, and it goes back to 0 once the trick or the hand is done.
     */
    public float trickTimer;


    /**
     * Builds the screen for a fresh match. The classic flag becomes classicMode. The game's asset
     * manager and batch are taken over as the fields assets and batch.
     */
    public GameScreen(app.launcher.GameScreen game, boolean classic) {
        new GlyphLayout();
        // STARTING makes the first render frame raise the bottom hand and play the shuffle sound.
        this.gameState = GameState.STARTING;
        this.bidTable = null;
        this.elapsedTime = 0.0f;
        this.bidTurns = 0;
        this.trickCount = 0;
        this.handsPlayed = 0;
        this.delayTimer = 0.0f;
        this.cardStack = new Array<>();
        // Rows are suits and columns are rank ordinals 0 to 12. placeCard fills one cell for each
        // card played, and newDeal replaces the whole grid for every hand, so the grid holds only
        // this hand's played cards.
        this.cardGrid = new CardActor[4][13];
        this.cardToPile = new HashMap<>();
        this.trickCards = new HashMap<>();
        this.trickLeaders = new HashMap<>();
        this.trickWinners = new HashMap<>();
        this.northBidLabel = null;
        this.northTricksLabel = null;
        this.eastBidLabel = null;
        this.eastTricksLabel = null;
        this.westBidLabel = null;
        this.westTricksLabel = null;
        this.southBidLabel = null;
        this.southTricksLabel = null;
        this.nameRegions = new String[]{"ava", "bob", "emily", "brain", "mary", "eric", "linda", "jack", "lisa", "luke", "maria", "mark", "emma", "sam", "sofia", "sami", "lucy", "john", "julia", "rok"};
        this.displayNames = new String[]{"Ava", "Bob", "Emily", "Brain", "Mary", "Eric", "Linda", "Jack", "Lisa", "Luke", "Maria", "Mark", "Emma", "Sam", "Sofia", "Sami", "Lucy", "John", "Julia", "Rok"};
        String[] lowerNames = {"ava", "bob", "emily", "brain", "mary", "eric", "linda", "jack", "lisa", "luke", "maria", "mark", "emma", "sam", "sofia", "sami", "lucy", "john", "julia", "rok"};
        this.panelRegions = new String[]{"avain", "bobin", "emilyin", "brainin", "maryin", "ericin", "lindain", "jackin", "lisain", "lukein", "mariain", "markin", "emmain", "samin", "sofiain", "samiin", "lucyin", "johnin", "juliain", "rokin"};
        this.activePanelRegions = new String[]{"avaac", "bobac", "emilyac", "brainac", "maryac", "ericac", "lindaac", "jackac", "lisaac", "lukeac", "mariaac", "markac", "emmaac", "samac", "sofiaac", "samiac", "lucyac", "johnac", "juliaac", "rokac"};
        // MathUtils.random(int, int) includes both bounds, so each draw is one of the twenty
        // indices 0 to 19.
        this.leftSeat = MathUtils.random(0, 19);
        this.topSeat = MathUtils.random(0, 19);
        this.rightSeat = MathUtils.random(0, 19);
        this.classicMode = true;
        this.happyImage = null;
        this.loseImage = null;
        this.continueButton = null;
        this.leftPoints = 0;
        this.rightPoints = 0;
        this.endX = 0;
        this.endY = 0;
        // This overwrites the true set a few lines earlier, so classicMode always ends up equal to
        // classic.
        this.classicMode = classic;
        // The asset lookups and the name and panel images below depend on assets. This constructor
        // does not touch any stage, because show creates them later.
        this.game = game;
        this.assets = game.assets;
        this.batch = game.batch;
        // These statics are zeroed for each new screen. The score totals are not reset here; show
        // resets them.
        gameMode = 0;
        difficulty = 0;
        leftBidTotal = 0;
        rightBidTotal = 0;

        // Re-roll until the three opponents are all different characters.
        while (topSeat == leftSeat) {
            topSeat = MathUtils.random(0, 19);
        }

        // rightSeat is drawn after topSeat is fixed, so it must avoid both earlier picks.
        while (rightSeat == leftSeat || rightSeat == topSeat) {
            rightSeat = MathUtils.random(0, 19);
        }

        // Assets are looked up through assets, so this must follow its assignment from
        // game.assets above. The lookups run in order after that.
        atlas = assets.get(Assets.BACKGROUND_ATLAS);
        cardAtlas = assets.get(Assets.CARDS_ATLAS);
        skin = assets.get(Assets.UI_SKIN);
        drawSound = assets.get(Assets.DRAW_SOUND);
        clickSound = assets.get(Assets.CLICK_SOUND);
        refuseSound = assets.get(Assets.REFUSE_SOUND);
        bidSound = assets.get(Assets.BID_SOUND);
        shuffleSound = assets.get(Assets.SHUFFLE_SOUND);
        spadesSound = assets.get(Assets.SPADES_SOUND);

        new Image(atlas.findRegion(panelRegions[leftSeat]));
        new Image(atlas.findRegion(panelRegions[topSeat]));
        new Image(atlas.findRegion(panelRegions[rightSeat]));
        // If Settings.NONE is null, a new Settings is created, so settings is never null after
        // construction.
        this.settings = Settings.NONE;
        // The Settings object is used from the first render frame on, through getMute, getScore
        // and getScoreSolo.
        if (settings == null) {
            settings = new Settings();
        }
    }

    @Override
    public void show() {
        // The card stage works in a 12 by 20 world, so every card position and move in this class
        // is in world units. For example, a card played from the top seat lands at x 4.75, y
        // 11.75. StretchViewport scales that world to the window without keeping its aspect ratio.
        worldCamera = new OrthographicCamera();
        worldViewport = new StretchViewport(12f, 20f, worldCamera);

        cardStage = new Stage(worldViewport, batch);

        // dispose releases shapeRenderer.
        shapeRenderer = new ShapeRenderer();

        uiViewportCamera = new OrthographicCamera();
        uiViewport = new StretchViewport(480, 800, uiViewportCamera);

        // UI actors are laid out in 480 by 800 units, so x = 240 is the horizontal centre in the
        // placements below.
        stageCamera = new OrthographicCamera();
        stageViewport = new StretchViewport(480, 800, stageCamera);
        uiStage = new Stage(stageViewport, batch);


        // The card stage goes into the multiplexer first, so a click reaches the card listeners
        // before the UI stage sees it.
        InputMultiplexer multiplexer = new InputMultiplexer();

        Stage firstProcessor = cardStage;
        if (firstProcessor == null) {
            throw new NullPointerException("processor cannot be null");
        }
        multiplexer.getProcessors().add(firstProcessor);
        Stage secondProcessor = uiStage;
        if (secondProcessor == null) {
            throw new NullPointerException("processor cannot be null");
        }
        multiplexer.getProcessors().add(secondProcessor);

        // This replaces whatever input processor was set before, so while it is shown this screen
        // receives all input.
        Gdx.input.setInputProcessor(multiplexer);

        TextureAtlas.AtlasRegion backgroundRegion1 =
                atlas.findRegion("mainscreen");
        Image tableBackground = new Image(backgroundRegion1);
        // The background covers the whole 12 by 20 world behind the cards.
        tableBackground.setSize(12f, 20f);
        cardStage.addActor(tableBackground);

        TextureAtlas.AtlasRegion backgroundRegion2 =
                atlas.findRegion("spades");
        spadesImage = new Image(backgroundRegion2);
        spadesImage.setPosition(0, 0);
        // It stays hidden until placeCard shows it for the first spade of a hand.
        spadesImage.setVisible(false);
        uiStage.addActor(spadesImage);

        TextureAtlas.AtlasRegion backgroundRegion3 =
                atlas.findRegion("totalresult");
        totalResultImage = new Image(backgroundRegion3);
        // Centred horizontally, with its top edge at the top of the 800-unit UI.
        totalResultImage.setPosition(240-totalResultImage.getWidth()/2,800-totalResultImage.getHeight());
        uiStage.addActor(totalResultImage);

        // This panel shows only in classic mode. The four per-seat score panels below show only
        // outside it.
        if(!classicMode){
            totalResultImage.setVisible(false);
        }

        TextureAtlas.AtlasRegion backgroundRegion4 =
                atlas.findRegion(panelRegions[leftSeat]);
        leftPanel = new Image(backgroundRegion4);
        // Each inactive panel and its active twin share one position. showSeatPanel,
        // showDefaultPanels and setPlayer swap their visibility to mark the seat whose turn it is.
        leftPanel.setPosition(9,482);
        uiStage.addActor(leftPanel);

        TextureAtlas.AtlasRegion backgroundRegion4a =
                atlas.findRegion(activePanelRegions[leftSeat]);
        leftPanelActive = new Image(backgroundRegion4a);
        leftPanelActive.setPosition(9,482);
        leftPanelActive.setVisible(false);
        uiStage.addActor(leftPanelActive);


        TextureAtlas.AtlasRegion backgroundRegionA =
                atlas.findRegion(panelRegions[topSeat]);
        topPanel = new Image(backgroundRegionA);
        topPanel.setPosition(270, 655);
        uiStage.addActor(topPanel);

        TextureAtlas.AtlasRegion backgroundRegionAa =
                atlas.findRegion(activePanelRegions[topSeat]);
        topPanelActive = new Image(backgroundRegionAa);
        topPanelActive.setPosition(270, 655);
        topPanelActive.setVisible(false);
        uiStage.addActor(topPanelActive);

        TextureAtlas.AtlasRegion backgroundRegionB =
                atlas.findRegion(panelRegions[rightSeat]);
        rightPanel = new Image(backgroundRegionB);
        // The active panel uses the inactive one's width, so both stay stacked on one spot. For
        // one 100 wide, both sit at x = 360.
        rightPanel.setPosition(480 - rightPanel.getWidth() - 20, 482);
        // A panel 100 wide is placed at x = 480 - 100 - 20 = 360.
        uiStage.addActor(rightPanel);

        TextureAtlas.AtlasRegion backgroundRegionc =
                atlas.findRegion(activePanelRegions[rightSeat]);
        rightPanelActive = new Image(backgroundRegionc);
        rightPanelActive.setPosition(480 - rightPanel.getWidth() - 20, 482);
        rightPanelActive.setVisible(false);
        uiStage.addActor(rightPanelActive);


        TextureAtlas.AtlasRegion backgroundRegioncH =
                atlas.findRegion("youin");
        // The bottom seat uses the fixed regions "youin" and "youac" rather than a character's, at
        // x = 240 - width/2 + 70, which is 70 units right of centre.
        bottomPanel = new Image(backgroundRegioncH);
        bottomPanel.setPosition(240 - bottomPanel.getWidth()/2+70, 175);
        bottomPanel.setVisible(true);
        uiStage.addActor(bottomPanel);


        TextureAtlas.AtlasRegion backgroundRegiond =
                atlas.findRegion("youac");
        bottomPanelActive = new Image(backgroundRegiond);
        bottomPanelActive.setPosition(240 - bottomPanel.getWidth()/2+70, 175);
        bottomPanelActive.setVisible(false);
        uiStage.addActor(bottomPanelActive);



        TextureAtlas.AtlasRegion backgroundRegionE =
                atlas.findRegion(nameRegions[leftSeat]);
        // Name images use nameRegions at the same index as the seat's panel, so name and panel
        // always show the same character.
        leftNameImage = new Image(backgroundRegionE);
        leftNameImage.setPosition(9, 565);
        uiStage.addActor(leftNameImage);


        TextureAtlas.AtlasRegion backgroundRegionF =
                atlas.findRegion(nameRegions[rightSeat]);
        rightNameImage = new Image(backgroundRegionF);
        rightNameImage.setPosition(480 - rightNameImage.getWidth() - 15, 565);
        uiStage.addActor(rightNameImage);

        TextureAtlas.AtlasRegion backgroundRegionG =
                atlas.findRegion(nameRegions[topSeat]);
        topNameImage = new Image(backgroundRegionG);
        topNameImage.setPosition(267, 632);
        uiStage.addActor(topNameImage);


        TextureAtlas.AtlasRegion backgroundRegionh =
                atlas.findRegion("soloscore");
        // One soloscore region backs all four per-seat panels. Each panel gets a score label and
        // an excess label placed a few units inside it.
        topSoloPanel = new Image(backgroundRegionh);
        topSoloPanel.setPosition(175, 713.3f);
        uiStage.addActor(topSoloPanel);


        rightSoloPanel = new Image(backgroundRegionh);
        rightSoloPanel.setPosition(385, 323);
        uiStage.addActor(rightSoloPanel);

        bottomSoloPanel = new Image(backgroundRegionh);
        bottomSoloPanel.setPosition(175, 157);
        uiStage.addActor(bottomSoloPanel);

        leftSoloPanel = new Image(backgroundRegionh);
        leftSoloPanel.setPosition(10, 323);
        uiStage.addActor(leftSoloPanel);


        // Every panel label starts at "0". The continue button rewrites them from the static
        // per-seat totals. Each excess label sits about 41 units right of its score label.
        topPanelScoreLabel = new Label("0", skin, "default");
        topPanelScoreLabel.setPosition(182, 714);
        uiStage.addActor(topPanelScoreLabel);

        topPanelExcessLabel = new Label("0", skin, "default");
        topPanelExcessLabel.setPosition(223, 714);
        uiStage.addActor(topPanelExcessLabel);

        rightPanelScoreLabel = new Label("0", skin, "default");
        rightPanelScoreLabel.setPosition(392, 324);
        uiStage.addActor(rightPanelScoreLabel);

        rightPanelExcessLabel = new Label("0", skin, "default");
        rightPanelExcessLabel.setPosition(433, 324);
        uiStage.addActor(rightPanelExcessLabel);

        leftPanelScoreLabel = new Label("0", skin, "default");
        leftPanelScoreLabel.setPosition(17, 324);
        uiStage.addActor(leftPanelScoreLabel);

        leftPanelExcessLabel = new Label("0", skin, "default");
        leftPanelExcessLabel.setPosition(58, 324);
        uiStage.addActor(leftPanelExcessLabel);

        bottomPanelScoreLabel = new Label("0", skin, "default");
        bottomPanelScoreLabel.setPosition(182, 158);
        uiStage.addActor(bottomPanelScoreLabel);

        bottomPanelExcessLabel = new Label("0", skin, "default");
        bottomPanelExcessLabel.setPosition(224, 158);
        uiStage.addActor(bottomPanelExcessLabel);

        if(!classicMode){
            topSoloPanel.setVisible(true);
            leftSoloPanel.setVisible(true);
            rightSoloPanel.setVisible(true);
            bottomSoloPanel.setVisible(true);
            topPanelScoreLabel.setVisible(true);
            leftPanelScoreLabel.setVisible(true);
            leftPanelExcessLabel.setVisible(true);
            bottomPanelScoreLabel.setVisible(true);
            topPanelExcessLabel.setVisible(true);
            rightPanelExcessLabel.setVisible(true);
            rightPanelScoreLabel.setVisible(true);
            bottomPanelExcessLabel.setVisible(true);
        }else{
            topSoloPanel.setVisible(false);
            leftSoloPanel.setVisible(false);
            rightSoloPanel.setVisible(false);
            bottomSoloPanel.setVisible(false);
            topPanelScoreLabel.setVisible(false);
            leftPanelScoreLabel.setVisible(false);
            leftPanelExcessLabel.setVisible(false);
            bottomPanelScoreLabel.setVisible(false);
            topPanelExcessLabel.setVisible(false);
            rightPanelExcessLabel.setVisible(false);
            rightPanelScoreLabel.setVisible(false);
            bottomPanelExcessLabel.setVisible(false);
        }

        TextureAtlas.AtlasRegion lastRound = atlas.findRegion("lastRound");
        // The last-round button, at (10, 160), opens or closes the panel showing the four cards of
        // the latest completed trick.
        ImageButton lastRoundBtn = new ImageButton(new TextureRegionDrawable(lastRound));
        lastRoundBtn.setPosition(10, 160);
        uiStage.addActor(lastRoundBtn);
        lastRoundBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // While playerTurn is false, a press only plays the refuse sound. The no and back
                // buttons use the same gate. On the player's turn, a press toggles the last-trick
                // panel: an open panel is hidden, a closed one is rebuilt from the latest trick.
                if (playerTurn) {
                    // Sound follows the shared mute setting. A value of 1 means sound is on.
                    if (settings.getMute() == 1) {
                        clickSound.play();
                    }
                    // Hide help if currently visible
                    if (lastTrickTable.isVisible()) {
                        lastTrickCard1.setVisible(false);
                        lastTrickCard2.setVisible(false);
                        lastTrickCard3.setVisible(false);
                        lastTrickCard4.setVisible(false);
                        lastTrickTable.setVisible(false);
                        lastTrickWinnerImage.setVisible(false);
                    }
                    // Show help if not previously visible
                    else {
                        // Do not show the help screen if the close button is currently visible (other
                        // modals have priority),
                        // or the bidding table is visible, or there have been no trick played
                        if (continueButton.isVisible() || bidTable.isVisible() || trickCount == 0) {
                            return;
                        }
                        // The latest completed trick is stored under the current trickCount,
                        // because render records it after placeCard has already counted that
                        // trick.
                        CardActor[] cardActors = trickCards.get(trickCount);
                        try {
                            TextureAtlas.AtlasRegion helpScreenPanel;
                            // A value of -1 selects the "youin" panel instead of a seat card. Any
                            // other value must be a valid index into panelRegions. A missing entry
                            // for this trick makes intValue() throw NullPointerException, which
                            // the catch below reports.
                            if (trickWinners.get(trickCount).intValue() == -1) {
                                helpScreenPanel = atlas.findRegion("youin");
                            } else {
                                helpScreenPanel = atlas.findRegion(panelRegions[trickWinners.get(trickCount).intValue()]);
                            }
                            // A new winner image is built every time the panel opens. The close
                            // branch hides only the images in the fields, which are the most
                            // recent ones.
                            lastTrickWinnerImage = new Image(helpScreenPanel);
                            // Centred horizontally at y 505, above the trick cards.
                            lastTrickWinnerImage.setPosition(240 - lastTrickWinnerImage.getWidth() / 2, 505);
                            uiStage.addActor(lastTrickWinnerImage);
                            // Seat that led the trick. Each card below goes one seat further on.
                            int slotId = trickLeaders.get(trickCount).intValue();
                            // Each label keeps its file suffix, so the text before the last dot is
                            // the region name: "h10.png" gives "h10".
                            TextureAtlas.AtlasRegion helpScreenTrick1 = cardAtlas.findRegion(cardActors[0].label.substring(0, cardActors[0].label.lastIndexOf(".")));
                            TextureAtlas.AtlasRegion helpScreenTrick2 = cardAtlas.findRegion(cardActors[1].label.substring(0, cardActors[1].label.lastIndexOf(".")));
                            TextureAtlas.AtlasRegion helpScreenTrick3 = cardAtlas.findRegion(cardActors[2].label.substring(0, cardActors[2].label.lastIndexOf(".")));
                            TextureAtlas.AtlasRegion helpScreenTrick4 = cardAtlas.findRegion(cardActors[3].label.substring(0, cardActors[3].label.lastIndexOf(".")));

                            // The four images follow play order, so lastTrickCard1 is the card
                            // that was led.
                            lastTrickCard1 = new Image(helpScreenTrick1);
                            lastTrickCard2 = new Image(helpScreenTrick2);
                            lastTrickCard3 = new Image(helpScreenTrick3);
                            lastTrickCard4 = new Image(helpScreenTrick4);

                            // Seats on the panel: 0 top, 1 right, 2 bottom, 3 left; the cards
                            // follow in playing order starting from the seat that led.
                            if (slotId == 0) {
                                // Seat slots on the panel: 0 at (212.5, 420), 1 at (283, 370), 2
                                // at (212.5, 320) and 3 at (140, 370). Each card is 60 by 80.
                                lastTrickCard1.setBounds(212.5f, 420, 60, 80);
                            } else if (slotId == 1) {
                                lastTrickCard1.setBounds(283, 370, 60, 80);
                            } else if (slotId == 2) {
                                lastTrickCard1.setBounds(212.5f, 320, 60, 80);
                            } else if (slotId == 3) {
                                lastTrickCard1.setBounds(140, 370, 60, 80);
                            }

                            // Moves to the next slot and wraps 3 to 0. With a leader at 2, the
                            // four cards go to slots 2, 3, 0 and 1.
                            slotId += 1;
                            if (slotId > 3) {
                                slotId = 0;
                            }
                            if (slotId == 0) {
                                lastTrickCard2.setBounds(212.5f, 420, 60, 80);
                            } else if (slotId == 1) {
                                lastTrickCard2.setBounds(283, 370, 60, 80);
                            } else if (slotId == 2) {
                                lastTrickCard2.setBounds(212.5f, 320, 60, 80);
                            } else if (slotId == 3) {
                                lastTrickCard2.setBounds(140, 370, 60, 80);
                            }

                            slotId += 1;
                            if (slotId > 3) {
                                slotId = 0;
                            }
                            if (slotId == 0) {
                                lastTrickCard3.setBounds(212.5f, 420, 60, 80);
                            } else if (slotId == 1) {
                                lastTrickCard3.setBounds(283, 370, 60, 80);
                            } else if (slotId == 2) {
                                lastTrickCard3.setBounds(212.5f, 320, 60, 80);
                            } else if (slotId == 3) {
                                lastTrickCard3.setBounds(140, 370, 60, 80);
                            }

                            slotId += 1;
                            if (slotId > 3) {
                                slotId = 0;
                            }
                            if (slotId == 0) {
                                lastTrickCard4.setBounds(212.5f, 420, 60, 80);
                            } else if (slotId == 1) {
                                lastTrickCard4.setBounds(283, 370, 60, 80);
                            } else if (slotId == 2) {
                                lastTrickCard4.setBounds(212.5f, 320, 60, 80);
                            } else if (slotId == 3) {
                                lastTrickCard4.setBounds(140, 370, 60, 80);
                            }
                            uiStage.addActor(lastTrickCard1);
                            uiStage.addActor(lastTrickCard2);
                            uiStage.addActor(lastTrickCard3);
                            uiStage.addActor(lastTrickCard4);
                            // The table becomes visible only after all four cards and the winner
                            // image are on the stage. Any exception above leaves it hidden.
                            lastTrickTable.setVisible(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    if (settings.getMute() == 1) {
                        refuseSound.play();
                    }
                }
            }
        });

        // This button serves only for its width and height, which size resultTable below. It loads
        // its own Texture from "result/result.png".
        ImageButton resultImageTable = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("result/result.png"))));
        TextureAtlas.AtlasRegion drawableImage = atlas.findRegion("result");
        resultTable = new Table();
        resultTable.pad(5);
        resultTable.setFillParent(false);
        resultTable.center();
        // Centred with a shift of 5 units to the left: x = 240 - width/2 - 5, with a fixed bottom
        // at 228.57.
        resultTable.setBounds(480 / 2f - resultImageTable.getWidth() / 2 - 5, 228.57143f, resultImageTable.getWidth(), resultImageTable.getHeight());
        resultTable.setBackground(new TextureRegionDrawable(drawableImage));
        resultTable.setVisible(false);
        uiStage.addActor(resultTable);

        TextureAtlas.AtlasRegion drawableImageA = atlas.findRegion("resultsolo");
        // soloResultImage starts visible. createLabels, called later in show, hides it through
        // hideLabels.
        soloResultImage = new Image(new TextureRegionDrawable(drawableImageA));
        soloResultImage.setPosition(480 / 2f - soloResultImage.getWidth() / 2-5, 240);
        uiStage.addActor(soloResultImage);


        TextureAtlas.AtlasRegion lastRoundTable = atlas.findRegion("lastRoundTable");
        Image lastRoundTable1 = new Image(lastRoundTable);
        lastTrickTable = new Table();
        lastTrickTable.pad(5);
        lastTrickTable.setFillParent(false);
        lastTrickTable.center();
        // Centred horizontally at y 250, with the size of the lastRoundTable region.
        lastTrickTable.setBounds(240-lastRoundTable1.getWidth()/2, 250, lastRoundTable1.getWidth(), lastRoundTable1.getHeight());
        lastTrickTable.setBackground(new TextureRegionDrawable(lastRoundTable));
        lastTrickTable.setVisible(false);
        lastTrickTable.setZIndex(99999);
        lastTrickTable.toFront();

        uiStage.addActor(lastTrickTable);

        TextureAtlas.AtlasRegion continueImage = atlas.findRegion("continue");
        // The continue button shows after a hand is scored. Pressing it either resumes with the
        // next hand or, once the target is reached, leaves for the main menu.
        continueButton = new ImageButton(new TextureRegionDrawable(continueImage));
        continueButton.setPosition(240 - continueButton.getWidth()/2, 300);
        continueButton.setVisible(false);
        continueButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // The seat bid and trick labels are made visible before the target check, whether
                // the match goes on or ends.
                northBidLabel.setVisible(true);
                northTricksLabel.setVisible(true);

                eastBidLabel.setVisible(true);
                eastTricksLabel.setVisible(true);

                southBidLabel.setVisible(true);
                southTricksLabel.setVisible(true);

                westBidLabel.setVisible(true);
                westTricksLabel.setVisible(true);

                int scoreLimit;

                if (classicMode) {
                    // The classic target comes from settings each time, so a changed setting
                    // applies at the next press.
                    scoreLimit = settings.getScore();
                    // Keep playing while neither side has reached the target score.
                    if (totalScoreA < scoreLimit && totalScoreB < scoreLimit) {
                        // The hand was already redealt, hidden, by newDeal when it was scored.
                        // Showing the cards and setting STARTING lets render raise the bottom hand
                        // and begin bidding again.
                        for (CardActor cardActor : deck) {
                            cardActor.setVisible(true);
                        }
                        hideLabels();
                        gameState = GameState.STARTING;
                        // The header shows the partnership totals after updateScores has applied
                        // the excess penalty.
                        ValueUtils.appendToLabel(new StringBuilder(), totalScoreA, "", headerScoreLabelA);
                        ValueUtils.appendToLabel(new StringBuilder(), totalExcessA, "", headerExcessLabelA);
                        ValueUtils.appendToLabel(new StringBuilder(), totalScoreB, "", headerScoreLabelB);
                        ValueUtils.appendToLabel(new StringBuilder(), totalExcessB, "", headerExcessLabelB);
                        headerScoreLabelA.setVisible(true);
                        headerExcessLabelA.setVisible(true);
                        headerScoreLabelB.setVisible(true);
                        headerExcessLabelB.setVisible(true);

                        // Every seat's bid and trick counter is set back to "0". newDeal already
                        // zeroed the pile values behind them.
                        northBidLabel.setText("0");
                        northTricksLabel.setText("0");

                        eastBidLabel.setText("0");
                        eastTricksLabel.setText("0");

                        southBidLabel.setText("0");
                        southTricksLabel.setText("0");
                        westBidLabel.setText("0");
                        westTricksLabel.setText("0");
                        return;
                    }
                    // Reached when either side has the classic target or more, so the match ends
                    // at the main menu.
                    game.setScreen(new MainMenuScreen(game), ScreenTransition.DEFAULT);
                }
                else {
                    settings.getScoreSolo();
                    // Outside classic mode, a single total is compared with the solo limit, and
                    // reaching it ends the game.
                    if (bestSoloScore < settings.getScoreSolo()) {
                        // Same resume steps as in classic mode, and the result faces are hidden as
                        // well.
                        for (CardActor cardActor : deck) {
                            cardActor.setVisible(true);
                        }
                        hideLabels();
                        gameState = GameState.STARTING;
                        northBidLabel.setText("0");
                        northTricksLabel.setText("0");
                        eastBidLabel.setText("0");
                        eastTricksLabel.setText("0");
                        southBidLabel.setText("0");
                        southTricksLabel.setText("0");
                        westBidLabel.setText("0");
                        westTricksLabel.setText("0");
                        // Both faces are hidden before the next hand starts.
                        happyImage.setVisible(false);
                        loseImage.setVisible(false);

                        // The seat panels take the static per-seat totals and overtrick counts,
                        // which persist from hand to hand until show resets them.
                        ValueUtils.appendToLabel(new StringBuilder(), topSoloScore, "", topPanelScoreLabel);
                        ValueUtils.appendToLabel(new StringBuilder(), topSoloExcess, "", topPanelExcessLabel);

                        ValueUtils.appendToLabel(new StringBuilder(), rightSoloScore, "", rightPanelScoreLabel);
                        ValueUtils.appendToLabel(new StringBuilder(), rightSoloExcess, "", rightPanelExcessLabel);

                        ValueUtils.appendToLabel(new StringBuilder(), leftSoloScore, "", leftPanelScoreLabel);
                        ValueUtils.appendToLabel(new StringBuilder(), leftSoloExcess, "", leftPanelExcessLabel);

                        ValueUtils.appendToLabel(new StringBuilder(), bottomSoloScore, "", bottomPanelScoreLabel);
                        ValueUtils.appendToLabel(new StringBuilder(), bottomSoloExcess, "", bottomPanelExcessLabel);
                        return;
                    }
                    // Reached once bestSoloScore has reached the solo target, so the match ends at
                    // the main menu.
                    game.setScreen(new MainMenuScreen(game), ScreenTransition.DEFAULT);
                }

            }
        });
        uiStage.addActor(continueButton);

        bidTable = new Table();
        bidTable.setFillParent(false);
        bidTable.center();
        // The bid popup has a fixed box, 362 by 393, at (65, 228.57).
        bidTable.setBounds(65, 228.57143f, 362, 393);
        TextureAtlas.AtlasRegion bidPopupImage = atlas.findRegion("bidPopup");
        bidTable.setBackground(new TextureRegionDrawable(bidPopupImage));


        // The buttons hold bids 1 to 13 plus nil. Each one gets its own listener class built with
        // this screen, and the nil button gets the 0 variant.
        TextureAtlas.AtlasRegion image11 = atlas.findRegion("1");
        ImageButton imageButton11 = new ImageButton(new TextureRegionDrawable(image11));
        TextureAtlas.AtlasRegion image12 = atlas.findRegion("2");
        ImageButton imageButton12 = new ImageButton(new TextureRegionDrawable(image12));
        TextureAtlas.AtlasRegion image13 = atlas.findRegion("3");
        ImageButton imageButton13 = new ImageButton(new TextureRegionDrawable(image13));
        TextureAtlas.AtlasRegion image14 = atlas.findRegion("4");
        ImageButton imageButton14 = new ImageButton(new TextureRegionDrawable(image14));
        TextureAtlas.AtlasRegion image21 = atlas.findRegion("5");
        ImageButton imageButton21 = new ImageButton(new TextureRegionDrawable(image21));
        TextureAtlas.AtlasRegion image22 = atlas.findRegion("6");
        ImageButton imageButton22 = new ImageButton(new TextureRegionDrawable(image22));
        TextureAtlas.AtlasRegion image23 = atlas.findRegion("7");
        ImageButton imageButton23 = new ImageButton(new TextureRegionDrawable(image23));
        TextureAtlas.AtlasRegion image24 = atlas.findRegion("8");
        ImageButton imageButton24 = new ImageButton(new TextureRegionDrawable(image24));
        TextureAtlas.AtlasRegion image31 = atlas.findRegion("9");
        ImageButton imageButton31 = new ImageButton(new TextureRegionDrawable(image31));
        TextureAtlas.AtlasRegion image32 = atlas.findRegion("10");
        ImageButton imageButton32 = new ImageButton(new TextureRegionDrawable(image32));
        TextureAtlas.AtlasRegion image33 = atlas.findRegion("11");
        ImageButton imageButton33 = new ImageButton(new TextureRegionDrawable(image33));
        TextureAtlas.AtlasRegion image34 = atlas.findRegion("12");
        ImageButton imageButton34 = new ImageButton(new TextureRegionDrawable(image34));
        TextureAtlas.AtlasRegion image41 = atlas.findRegion("13");
        ImageButton imageButton41 = new ImageButton(new TextureRegionDrawable(image41));
        TextureAtlas.AtlasRegion image42 = atlas.findRegion("nil");
        ImageButton imageButton42 = new ImageButton(new TextureRegionDrawable(image42));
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
        // Only the first row gets 16 units of top padding on top of the 7 on every side.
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
        // The nil button spans the last three columns of the fourth row, beside 13.
        bidTable.add(imageButton42).colspan(3);
        bidTable.setVisible(false);

        uiStage.addActor(bidTable);

        // The deck is built suit by suit in the order hearts, clubs, diamonds, spades, 13 cards
        // each, then shuffled. Rank ordinal n uses image n+2, so ordinal 0 gives "h2" and ordinal
        // 8 gives "h10".
        deck = new Array<>();

        // Rank index 12 is the ace, whose image is numbered 1.
        //hearts
        for (int rank = 0; rank < 13; rank++) {
            TextureAtlas.AtlasRegion image;
            CardActor actor;
            if (rank != 12) {
                // ValueUtils.newBuilder starts with the suit letter, and rank + 2 is appended to
                // it to form the region name.
                image = cardAtlas.findRegion(ValueUtils.newBuilder("h").append(rank + 2).toString());
                actor = new CardActor(Suit.HEARTS, Rank.values()[rank], image, 0, 0, 0);
                actor.label = "h" + (rank + 2) + ".png";
            } else {
                image = cardAtlas.findRegion("h1");
                actor = new CardActor(Suit.HEARTS, Rank.values()[rank], image, 0, 0, 0);
                actor.label = "h1.png";
            }
            // Each card joins the card stage as it is built, and no code here removes it. Later
            // hands only move, hide and show these same 52 actors.
            cardStage.addActor(actor);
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
            cardStage.addActor(actor);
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
            cardStage.addActor(actor);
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
            cardStage.addActor(actor);
            deck.add(actor);
        }

        // Shuffled before the first deal. newDeal reshuffles for each later hand.
        deck.shuffle();

        piles = new Array<>();

        // Seats are numbered 0 top, 1 right, 2 bottom and 3 left, and added in that order, so
        // piles.get(i) is the pile with seat i. The names decide placeCard's landing spot and
        // getPartnerPile's pairing.
        CardPile northPile = new CardPile("Top", 0);
        CardPile eastPile = new CardPile("Right", 1);
        CardPile southPile = new CardPile("Bottom", 2);
        CardPile westPile = new CardPile("Left", 3);


        piles.add(northPile);
        piles.add(eastPile);
        piles.add(southPile);
        piles.add(westPile);

        // layoutPiles gives each seat 13 cards, dealing round-robin from the shuffled deck.
        layoutPiles();

        // Only the bottom hand is sorted and laid out. The other seats' cards stay at layoutPiles'
        // off-screen positions until they are played.
        sortHand();

        // Lays the 13 cards in a row below the screen at y -6. render's STARTING step moves them
        // up by 6 into view.
        stackCards(piles.get(2).items, 13f);

        // Each seat has two labels, the pile's bid first and its tricks second. These are the
        // labels reset to "0" when a new round starts.
        westBidLabel = new Label("" + piles.get(3).bid, skin);
        // Every seat label starts from its pile's count, which is 0 before bidding.
        westBidLabel.setPosition(42, 415);
        uiStage.addActor(westBidLabel);

        westTricksLabel = new Label("" + piles.get(3).tricks, skin);
        westTricksLabel.setPosition(42, 380);
        uiStage.addActor(westTricksLabel);

        // north bid and trick labels
        northBidLabel = new Label("" + piles.get(0).bid, skin);
        northBidLabel.setPosition(175, 674);
        northBidLabel.toBack();
        uiStage.addActor(northBidLabel);

        northTricksLabel = new Label("" + piles.get(0).tricks, skin);
        northTricksLabel.setPosition(225, 674);
        northTricksLabel.toBack();
        uiStage.addActor(northTricksLabel);

        eastBidLabel = new Label("" + piles.get(1).bid, skin);
        eastBidLabel.setPosition(417, 415);
        uiStage.addActor(eastBidLabel);

        eastTricksLabel = new Label("" + piles.get(1).tricks, skin);
        eastTricksLabel.setPosition(417, 380);
        uiStage.addActor(eastTricksLabel);

        southBidLabel = new Label("" + piles.get(2).bid, skin);
        southBidLabel.setPosition(180, 197);
        uiStage.addActor(southBidLabel);

        southTricksLabel = new Label("" + piles.get(2).tricks, skin);
        southTricksLabel.setPosition(230, 197);
        uiStage.addActor(southTricksLabel);

        // createLabels needs uiStage, skin, displayNames and the three seat indices, and all of
        // them are set by this point.
        createLabels();
        TextureAtlas.AtlasRegion exitScreenImage = atlas.findRegion("exit");
        exitImage = new Image(exitScreenImage);
        // The exit prompt is centred on (240, 400). The back button shows it, and no or a card
        // click hides it.
        exitImage.setPosition(240 - exitImage.getWidth() / 2, 400 - exitImage.getHeight() / 2);
        uiStage.addActor(exitImage);
        exitImage.setVisible(false);

        // The "yes" button leaves for the main menu only on the player's turn. Outside that, it
        // still plays the click sound but does nothing else.
        TextureAtlas.AtlasRegion yesRegion = atlas.findRegion("yes");
        // The yes button sits left of centre and the no button right of centre, below the prompt.
        // Both stay hidden until back is pressed.
        yesButton = new ImageButton(new TextureRegionDrawable(yesRegion));
        yesButton.setPosition(240 - yesButton.getWidth() - 30, 400 - yesButton.getHeight() - yesButton.getHeight() / 2 - 10);
        uiStage.addActor(yesButton);
        yesButton.setVisible(false);
        yesButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (settings.getMute() == 1) {
                    clickSound.play();
                }
                // A press outside the player's turn plays the click sound and is otherwise
                // ignored.
                if (playerTurn) {
                    game.setScreen(new MainMenuScreen(game), ScreenTransition.DEFAULT);
                }
            }
        });

        TextureAtlas.AtlasRegion noRegion = atlas.findRegion("no");
        noButton = new ImageButton(new TextureRegionDrawable(noRegion));
        noButton.setPosition(240+30, 400 - noButton.getHeight() / 2 - noButton.getHeight() - 10);
        uiStage.addActor(noButton);
        noButton.setVisible(false);
        noButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Only on the player's turn does this close the prompt. At any other time it plays
                // the refuse sound.
                if (playerTurn) {
                    if (settings.getMute() == 1) {
                        clickSound.play();
                    }
                    exitImage.setVisible(false);
                    yesButton.setVisible(false);
                    noButton.setVisible(false);
                } else {
                    if (settings.getMute() == 1) {
                        refuseSound.play();
                    }
                }
            }
        });

        TextureAtlas.AtlasRegion backImage = atlas.findRegion("back");
        backButton = new ImageButton(new TextureRegionDrawable(backImage));
        backButton.setPosition(10, 755);
        uiStage.addActor(backButton);
        backButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Only on the player's turn does this open the exit prompt.
                if (playerTurn) {
                    if (settings.getMute() == 1) {
                        clickSound.play();
                    }
                    exitImage.setVisible(true);
                    yesButton.setVisible(true);
                    noButton.setVisible(true);
                } else {
                    if (settings.getMute() == 1) {
                        refuseSound.play();
                    }
                }
            }
        });

        TextureAtlas.AtlasRegion happyImageScreen = atlas.findRegion("happy");
        // Both result faces share one spot. updateScores and render make at most one of them
        // visible.
        happyImage = new Image(happyImageScreen);
        happyImage.setVisible(false);
        happyImage.setPosition(328, 320);
        uiStage.addActor(happyImage);

        TextureAtlas.AtlasRegion loseImageScreen = atlas.findRegion("sad");
        loseImage = new Image(loseImageScreen);
        loseImage.setVisible(false);
        loseImage.setPosition(328, 320);
        uiStage.addActor(loseImage);


        // Reset on every show, so a screen that is shown again starts a new match. Because these
        // are static, this also resets totals any other instance kept.
        bottomSoloScore = 0;
        bottomSoloExcess = 0;
        leftSoloScore = 0;
        leftSoloExcess = 0;

        rightSoloScore = 0;
        rightSoloExcess = 0;
        topSoloScore = 0;
        topSoloExcess = 0;

        totalScoreA = 0;
        totalExcessA = 0;
        totalScoreB = 0;
        totalExcessB = 0;
    }

    /**
     * True only on an even trickCount, and only when some pile with a different seat than this
     * one has both bid 0 and tricks 0. On odd counts it is always false.
     */
    public final boolean hasPlayable(CardPile pile) {
        if (this.trickCount % 2 == 0) {
            Iterator<CardPile> it = this.piles.iterator();
            while (it.hasNext()) {
                CardPile other = it.next();
                // Seats are compared by number here, while findNilPile and hasNilPileOther compare
                // pile names.
                if (other.seat != pile.seat && other.bid == 0 && other.tricks == 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the nearest spade above c. It tries ordinals c+1, c+2 and so on, up to 13 steps, and
     * returns the first spade found, or null. The suit of c itself is not checked.
     */
    public final CardActor findHigherSpade(Array<CardActor> cards, CardActor c) {
        CardActor res = null;
        // For c at ordinal 3 and spades at ordinals 5 and 9, the search tries 4, then finds 5.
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
     * The mirror of findHigherSpade. It steps downward from one rank below c, also for at most 13
     * tries, so lookFor can go negative. Returns null when no lower spade is found.
     */
    public final CardActor findLowerSpade(Array<CardActor> cards, CardActor c) {
        CardActor res = null;
        // For c at ordinal 6 and spades at ordinals 2 and 5, the search tries 5 first and returns
        // that spade, the highest one below c.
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
     * True when cards holds c's suit and the lowest of those cards ranks below c.
     */
    public final boolean hasLowerSameSuit(Array<CardActor> cards, CardActor c) {
        Array<CardActor> sameSuit = new Array<>();
        for(CardActor ca : cards) {
            if(ca.suit == c.suit)
                sameSuit.add(ca);
        }
        // An empty same-suit list stops the && before lowestCard, which reads index 0 and needs at
        // least one card.
        return sameSuit.size > 0 && lowestCard(sameSuit).rank.ordinal() < c.rank.ordinal();
    }

    /**
     * Deals the deck round-robin: card i goes to pile i % 4, so each of the four piles gets 13
     * cards. It only appends to items, so every pile must be empty before the call.
     */
    public final void layoutPiles() {
        for (int i = 0; i < this.deck.size; i++) {
            CardPile pile = this.piles.get(i % 4);
            pile.items.add(this.deck.get(i));
            // Top, right and left cards start off-screen: above the 20-high world, right of its
            // 12-wide edge, or left of 0. The bottom seat's cards are placed later by stackCards.
            switch(i % 4) {
                case 0:
                    this.deck.get(i).setPosition(4.75f, 23.0f);
                    break;
                case 1:
                    this.deck.get(i).setPosition(15.0f, 10.0f);
                    break;
                case 2:
                default:
                    break;
                case 3:
                    this.deck.get(i).setPosition(-5.5f, 10.0f);
                    break;
            }
        }
    }

    /**
     * Scores the hand for side A (top and bottom) and side B (right and left), adds the results to
     * the static totals, and applies the penalty for each ten excess. It then fills and shows the
     * classic result panel, picks a face, and redeals through newDeal.
     */
    public final void updateScores() {

        CardPile topPile = this.piles.get(0);
        CardPile rightPile = this.piles.get(1);
        CardPile bottomPile = this.piles.get(2);
        CardPile leftPile = this.piles.get(3);
        this.roundScoreA = 0;
        this.roundExcessA = 0;
        this.roundScoreB = 0;
        this.roundExcessB = 0;
        // Partners who both have a bid are scored together, otherwise each one alone
        if (topPile.bid > 0 && bottomPile.bid > 0) {
            // Worked example: bids 3 and 4 with tricks 5 and 4. That makes 9 ≥ 7, so the pair
            // gets +70 and 2 excess, and the round score becomes 72.
            if (topPile.tricks + bottomPile.tricks >= topPile.bid + bottomPile.bid) {
                this.roundScoreA += (topPile.bid + bottomPile.bid) * 10;
                this.roundExcessA += (topPile.tricks + bottomPile.tricks) - (topPile.bid + bottomPile.bid);
            } else {
                // A side that falls short loses ten per unit of the combined bid and gains no
                // excess. For example, bids 3 and 4 with tricks 2 and 4 give -70.
                this.roundScoreA -= (topPile.bid + bottomPile.bid) * 10;
            }
        } else {
            // Bid 0 is scored apart. Taking no trick earns +100. Any trick taken costs 100,
            // and every one of those counts as excess.
            if (topPile.bid == 0) {
                if (topPile.tricks > 0) {
                    this.roundScoreA -= 100;
                    this.roundExcessA += topPile.tricks;
                } else {
                    this.roundScoreA += 100;
                }
            } else if (topPile.tricks < topPile.bid) {
                // Falling short costs ten per unit of bid, for example bid 4 with tricks 2
                // gives -40. No excess is counted in that case.
                this.roundScoreA -= topPile.bid * 10;
            } else {
                // A made individual bid earns ten per unit, and each extra trick counts as excess.
                this.roundScoreA += topPile.bid * 10;
                this.roundExcessA += topPile.tricks - topPile.bid;
            }
            // The bottom seat is scored by the same rules as top, and both results go into side A.
            if (bottomPile.bid == 0) {
                if (bottomPile.tricks > 0) {
                    this.roundScoreA -= 100;
                    this.roundExcessA += bottomPile.tricks;
                } else {
                    this.roundScoreA += 100;
                }
            } else if (bottomPile.tricks < bottomPile.bid) {
                this.roundScoreA -= bottomPile.bid * 10;
            } else {
                this.roundScoreA += bottomPile.bid * 10;
                this.roundExcessA += bottomPile.tricks - bottomPile.bid;
            }
        }

        // Each excess trick also adds one point, so it raises this round's score and feeds the
        // penalty check below.
        this.roundScoreA += this.roundExcessA;
        totalScoreA += this.roundScoreA;
        totalExcessA += this.roundExcessA;

        // Side B uses the same rules as side A, with right and left as the partners.
        if (rightPile.bid > 0 && leftPile.bid > 0) {
            if (rightPile.tricks + leftPile.tricks >= rightPile.bid + leftPile.bid) {
                this.roundScoreB += (rightPile.bid + leftPile.bid) * 10;
                this.roundExcessB += (rightPile.tricks + leftPile.tricks) - (rightPile.bid + leftPile.bid);
            } else {
                this.roundScoreB -= (rightPile.bid + leftPile.bid) * 10;
            }
        } else {
            if (rightPile.bid == 0) {
                if (rightPile.tricks > 0) {
                    this.roundScoreB -= 100;
                    this.roundExcessB += rightPile.tricks;
                } else {
                    this.roundScoreB += 100;
                }
            } else if (rightPile.tricks < rightPile.bid) {
                this.roundScoreB -= rightPile.bid * 10;

            } else {
                this.roundScoreB += rightPile.bid * 10;
                this.roundExcessB += rightPile.tricks - rightPile.bid;
            }
            if (leftPile.bid == 0) {
                if (leftPile.tricks > 0) {
                    this.roundScoreB -= 100;
                    this.roundExcessB += leftPile.tricks;
                } else {
                    this.roundScoreB += 100;
                }
            } else if (leftPile.tricks < leftPile.bid) {
                this.roundScoreB -= leftPile.bid * 10;

            } else {
                this.roundScoreB += leftPile.bid * 10;
                this.roundExcessB += leftPile.tricks - leftPile.bid;
            }
        }

        this.roundScoreB += this.roundExcessB;
        totalScoreB += this.roundScoreB;
        totalExcessB += this.roundExcessB;


        // The panel shows combined bids and tricks. When one partner bid nil, the bid shown is the
        // other partner's bid alone.
        this.bidLabelA.setText(topPile.bid + bottomPile.bid + "");
        this.tricksLabelA.setText(topPile.tricks + bottomPile.tricks + "");
        this.roundScoreLabelA.setText(this.roundScoreA + "");

        this.roundExcessLabelA.setText(this.roundExcessA + "");
        // Every ten excess points cost 100 points of the total
        while (totalExcessA >= 10) {
            // With an excess of 23, this loop runs twice: the total loses 200 and the excess ends
            // at 3.
            totalScoreA -= 100;
            totalExcessA -= 10;
        }
        this.totalScoreLabelA.setText(totalScoreA + "");
        this.totalExcessLabelA.setText(totalExcessA + "");
        this.bidLabelB.setText(rightPile.bid + leftPile.bid + "");
        this.tricksLabelB.setText(rightPile.tricks + leftPile.tricks + "");
        this.roundScoreLabelB.setText(this.roundScoreB + "");
        this.roundExcessLabelB.setText(this.roundExcessB + "");
        while (totalExcessB >= 10) {
            totalScoreB -= 100;
            totalExcessB -= 10;
        }
        this.totalScoreLabelB.setText(totalScoreB + "");
        this.totalExcessLabelB.setText(totalExcessB + "");
        // Showing the result table together with the continue button makes the hand wait for that
        // press before the next hand starts.
        this.resultTable.setVisible(true);
        this.continueButton.setVisible(true);
        this.bidLabelA.setVisible(true);
        this.tricksLabelA.setVisible(true);
        this.roundExcessLabelA.setVisible(true);
        this.bidLabelB.setVisible(true);
        this.tricksLabelB.setVisible(true);
        this.roundExcessLabelB.setVisible(true);
        this.roundScoreLabelA.setVisible(true);
        this.roundScoreLabelB.setVisible(true);
        this.totalScoreLabelA.setVisible(true);
        this.totalScoreLabelB.setVisible(true);
        this.totalExcessLabelA.setVisible(true);
        this.totalExcessLabelB.setVisible(true);
        this.loseImage.setVisible(false);
        this.happyImage.setVisible(false);
        // Happy shows when side A has reached the target and leads B. Sad shows when B has reached
        // it and leads A. Equal totals leave both hidden. With a target of 500, A at 520 and B at
        // 480 give the happy face.
        if (totalScoreA >= this.settings.getScore() && totalScoreA > totalScoreB) {
            this.loseImage.setVisible(false);
            this.happyImage.setVisible(true);
        }
        if (totalScoreB >= this.settings.getScore() && totalScoreB > totalScoreA) {
            this.loseImage.setVisible(true);
            this.happyImage.setVisible(false);
        }
        // newDeal zeroes every bid and trick count, so it must run after the labels above have
        // read them.
        newDeal();
    }

    /**
     * Prepares the next hand. It moves roundCounter on, resets the per-hand flags and counts,
     * zeroes bids and tricks, reshuffles and redeals all 52 cards hidden, then sorts and stacks
     * the bottom hand. The cards stay hidden until the continue button shows them.
     */
    public final void newDeal() {

        // A fresh grid means the lookups in hasAllHigherCards, hasRankSupport and moveDealtCard
        // see only this hand's cards.
        this.cardGrid = new CardActor[4][13];


        // The lead rotates one seat per hand and wraps, so 3 becomes 0.
        roundCounter++;
        if (roundCounter > 3) {
            roundCounter = 0;
        }
        this.firstPlayer = roundCounter;
        this.spadesBroken = false;
        this.trickCount = 0;
        this.waitingForPlayerBid = false;
        // When firstPlayer is 0 this gives -1, not 3; the first bidding tick adds one, so the
        // seat that bids first also leads.
        this.currentPlayer = this.firstPlayer - 1;
        // Resetting bidSum lets setPlayer's running-total rule start again for the new hand.
        this.bidSum = 0;

        // Only tricks and bid are reset here.
        Iterator<CardPile> it = this.piles.iterator();
        while (it.hasNext()) {
            CardPile pile = it.next();
            pile.tricks = 0;
            pile.bid = 0;
        }
        // Every card is hidden right after the reshuffle. The continue button makes them visible
        // again before the next hand starts.
        this.deck.shuffle();
        Iterator<CardActor> it2 = this.deck.iterator();
        while (it2.hasNext()) {
            CardActor c = it2.next();
            c.setVisible(false);
        }
        // Each pile only grows in layoutPiles, so a redeal relies on the thirteen tricks having
        // taken every card out of its pile through placeCard.
        layoutPiles();
        sortHand();
        stackCards(this.piles.get(2).items, 13.0f);
    }

    /**
     * Plays the highest card only when it is special, or when it beats caller and hasAllHigherCards
     * approves it. Otherwise, before trick 7 and when caller's suit is not spades, it plays
     * target's cardForSuit if canPlaySuit allows it, and in every other case the lowest card.
     */
    public final void chooseMove(CardActor caller, Array<CardActor> availableCards, CardPile target) {
        // highestCard reads index 0, so availableCards must hold at least one card.
        CardActor cardActor = highestCard(availableCards);
        if (!cardActor.rank.isOne()
                && (cardActor.rank.ordinal() <= caller.rank.ordinal() || !hasAllHigherCards(cardActor))) {
            // CardPicker.hasSuit is checked first, so cardOfSuit is reached only when target holds
            // caller's suit.
            if (this.trickCount < 7 && CardPicker.hasSuit(target, caller.suit) && caller.suit != Suit.SPADES) {
                placeCard(target, CardPicker.cardOfSuit(target, caller.suit));
            } else {
                placeCard(target, lowestCard(availableCards));
            }
            return;
        }
        placeCard(target, cardActor);
    }

    /**
     * Rebuilds pile 2 grouped by suit in the order clubs, diamonds, hearts, spades, each group
     * ascending by rank.
     */
    public final void sortHand() {
        // hand is the bottom pile's own items array, which the refill at the end replaces.
        Array<CardActor> hand = this.piles.get(2).items;
        Array<Integer> order0 = new Array<>();
        Array<Integer> order1 = new Array<>();
        Array<Integer> order2 = new Array<>();
        Array<Integer> order3 = new Array<>();
        Array<CardActor> resortedCards = new Array<>();

        // Ordinals are collected per suit, sorted, and matched back to cards. A suit and an
        // ordinal identify one card, so each card is found exactly once.
        for (int i = 0; i < hand.size; i++) {
            Suit suit = hand.get(i).suit;
            if (suit.isClub()) {
                order0.add(hand.get(i).rank.ordinal());
            } else if (suit.isDiamond()) {
                order1.add(hand.get(i).rank.ordinal());
            } else if (suit.isHearts()) {
                order2.add(hand.get(i).rank.ordinal());
            } else if (suit.isSpades()) {
                order3.add(hand.get(i).rank.ordinal());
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
        // For each sorted ordinal, the first club in hand with that ordinal is appended. The loops
        // for the other suits repeat this.
        Iterator<Integer> it = order0.iterator();
        while (it.hasNext()) {
            int next = it.next();
            for (int i2 = 0; i2 < hand.size; i2++) {
                if (hand.get(i2).suit.isClub() && hand.get(i2).rank.ordinal() == next) {
                    resortedCards.add(hand.get(i2));
                    break;
                }
            }
        }
        Iterator<Integer> it2 = order1.iterator();
        while (it2.hasNext()) {
            int next2 = it2.next();
            for (int i3 = 0; i3 < hand.size; i3++) {
                if (hand.get(i3).suit.isDiamond() && hand.get(i3).rank.ordinal() == next2) {
                    resortedCards.add(hand.get(i3));
                    break;
                }
            }
        }
        Iterator<Integer> it3 = order2.iterator();
        while (it3.hasNext()) {
            int next3 = it3.next();
            for (int i4 = 0; i4 < hand.size; i4++) {
                if (hand.get(i4).suit.isHearts() && hand.get(i4).rank.ordinal() == next3) {
                    resortedCards.add(hand.get(i4));
                    break;
                }
            }
        }
        Iterator<Integer> it4 = order3.iterator();
        while (it4.hasNext()) {
            int next4 = it4.next();
            for (int i5 = 0; i5 < hand.size; i5++) {
                if (hand.get(i5).suit.isSpades() && hand.get(i5).rank.ordinal() == next4) {
                    resortedCards.add(hand.get(i5));
                    break;
                }
            }
        }

        // resortedCards holds its own references, so the refill does not depend on hand after the
        // pile's clear.
        this.piles.get(2).clear();
        for (int i6 = 0; i6 < resortedCards.size; i6++) {
            this.piles.get(2).items.add(resortedCards.get(i6));
        }
    }

    /**
     * Lets the bottom seat pick from cardsToSee. It resets every card in hand, grays those missing
     * from cardsToSee (matched by suit and rank ordinal), and gives each selectable card a click
     * listener that plays it. Listeners are cleared first, so a card carries none from an earlier
     * turn.
     */
    public final void setSelectable(Array<CardActor> cardsToSee) {
        Array<CardActor> hand = this.piles.get(2).items;
        Iterator<CardActor> it = hand.iterator();
        while (it.hasNext()) {
            CardActor c = it.next();
            c.grayed = false;
            c.clearListeners();
        }
        // Equal sizes mean cardsToSee is the whole hand, so nothing is grayed.
        if (cardsToSee.size != hand.size) {
            boolean contains;
            Array<CardActor> grayedOut = new Array<>();
            Iterator<CardActor> it2 = hand.iterator();
            while (it2.hasNext()) {
                contains = false;
                CardActor c2 = it2.next();
                Iterator<CardActor> it3 = cardsToSee.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    CardActor c3 = it3.next();
                    if (c2.suit == c3.suit && c2.rank.ordinal() == c3.rank.ordinal()) {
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

                    // A click first restores the bottom seat's counters, then closes the result
                    // table, the last-round panel and the exit prompt, if they are open.
                    if (!GameScreen.this.southBidLabel.isVisible()) {
                        GameScreen.this.southBidLabel.setVisible(true);
                    }
                    if (!GameScreen.this.southTricksLabel.isVisible()) {
                        GameScreen.this.southTricksLabel.setVisible(true);
                    }
                    GameScreen.this.resultTable.setVisible(false);
                    if (GameScreen.this.lastTrickTable.isVisible()) {
                        GameScreen.this.lastTrickCard1.setVisible(false);
                        GameScreen.this.lastTrickCard2.setVisible(false);
                        GameScreen.this.lastTrickCard3.setVisible(false);
                        GameScreen.this.lastTrickCard4.setVisible(false);
                        GameScreen.this.lastTrickTable.setVisible(false);
                        GameScreen.this.lastTrickWinnerImage.setVisible(false);
                    }
                    if (GameScreen.this.exitImage.isVisible()) {
                        GameScreen.this.exitImage.setVisible(false);
                        GameScreen.this.yesButton.setVisible(false);
                        GameScreen.this.noButton.setVisible(false);
                    }
                    // The high z index draws the played card above the hand while it moves.
                    ca.setZIndex(9999);
                    ca.clearListeners();
                    // placeCard takes the card out of the hand before spreadCards lays out the
                    // remaining cards by the new count.
                    GameScreen.this.placeCard(GameScreen.this.piles.get(2), ca);
                    GameScreen.this.spreadCards(GameScreen.this.piles.get(2).items, GameScreen.this.piles.get(2).items.size);
                    // Every card loses its listener, so a second click cannot play another card
                    // this turn.
                    Iterator<CardActor> it = hand.iterator();
                    while (it.hasNext()) {
                        CardActor c5 = it.next();
                        c5.grayed = false;
                        c5.clearListeners();
                    }
                    // advance raised trickPosition when the turn began, so 4 here means this click
                    // completed the trick. PLAYING lets render call advance for the next seat,
                    // which advance had already stored in firstPlayer.
                    if (GameScreen.this.trickPosition == 4) {
                        GameScreen.this.gameState = GameState.EXECUTING_OTHER_ACTION;
                    } else {
                        GameScreen.this.gameState = GameState.PLAYING;
                    }

                }
            });
        }
    }

    /**
     * Piles are compared by name. Returns the first other pile with bid 0, or null when every
     * such pile has a bid.
     */
    public final CardPile findNilPile(CardPile currentPile, CardPile partnerPile) {
        // The first match in seat order 0 to 3 is returned, so with two such piles the lower seat
        // wins.
        Iterator<CardPile> it = this.piles.iterator();
        while (it.hasNext()) {
            CardPile pile = it.next();
            if (!pile.name.equals(currentPile.name) && !pile.name.equals(partnerPile.name) && pile.bid == 0) {
                return pile;
            }
        }
        return null;
    }

    /**
     * Compares rank ordinals only, ignoring suit. The strict < keeps the earliest card on a tie.
     * It reads index 0 first, so cards must not be empty.
     */
    public final CardActor lowestCard(Array<CardActor> cards) {
        CardActor res = cards.get(0);
        for(int i = 0; i < cards.size; i++) {
            if(cards.get(i).rank.ordinal() < res.rank.ordinal())
                res = cards.get(i);
        }
        return res;
    }

    /**
     * Looks for a card exactly one ordinal above c, in any suit. Callers test hasNextRank first,
     * which checks the same ordinal.
     */
    public final void moveToNext(CardActor c, Array<CardActor> availableCards, CardPile p) {
        CardActor next = null;
        for (CardActor ca : availableCards) {
            if (ca.rank.ordinal() == c.rank.ordinal() + 1) {
                next = ca;
                break;
            }
        }
        placeCard(p, next);
    }

    /**
     * Plays the highest card unless there are two or more cards and the highest is below c; then
     * it plays the lowest. With c at ordinal 9 and cards at 4 and 7, the 7 is below 9, so the 4
     * goes. A single card is always the one played.
     */
    public final void moveToHigher(CardActor c, Array<CardActor> availableCards, CardPile p) {
        CardActor wanted = highestCard(availableCards);
        CardActor cardActor = wanted;
        if (availableCards.size > 1) {
            if (wanted.rank.ordinal() < c.rank.ordinal()) {
                cardActor = lowestCard(availableCards);
            }
        }
        placeCard(p, cardActor);
    }

    /**
     * Chooses the card that the given computer-controlled pile plays, based on the cards already on the table.
     */
    public final void autoMoveCard(CardPile pile) {
        // Fourth seat in the trick. Seats act in turn, so card2 came from this pile's partner, and
        // card1 and card3 came from the other side.
        CardActor card1 = this.cardStack.get(0);
        CardActor card2 = this.cardStack.get(1);
        CardActor card3 = this.cardStack.get(2);
        // getPartnerPile returns null for any name other than the four seats. Most branches below
        // dereference partnerPile, so pile.name must be one of them.
        CardPile partnerPile = this.getPartnerPile(pile);
        Array<CardActor> cards;
        // Paths that leave this block play the lowest card
        fallback:
        {
            CardActor cardToPlace;
            // The pile is void in the led suit. cards is the whole hand here, and card2 or card3
            // may already have played a spade.
            if (!this.cardsOfSuit(card1, pile)) {
                cards = pile.items;
                // A pile that bid 0 tries to stay under the trick. With no way to follow, it
                // throws off high cards unless a spade has to be beaten.
                if (pile.bid == 0) {
                    // A spade was led and this pile is void in spades, so its highest card cannot
                    // take the trick.
                    if (card1.suit.isSpades()) {
                        this.playHighestCard(cards, pile);
                        return;
                    }
                    // No spade is on the table, so any non-spade discard loses. Only a hand of
                    // nothing but spades has to play its highest card.
                    if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                        if (!this.hasNonSpade(cards)) {
                            this.playHighestCard(cards, pile);
                            return;
                        }
                        this.playHighestNonSpade(cards, pile);
                        return;
                    }
                    if (!this.hasSpade(cards)) {
                        this.playHighestCard(cards, pile);
                        return;
                    }
                    // pickBestCard returns the highest spade played so far, which is non-null
                    // because card2 or card3 is a spade. findLowerSpade then looks for the highest
                    // of this pile's spades that stays under it.
                    cardToPlace = this.findLowerSpade(cards, this.pickBestCard(card1, card2, card3, Suit.SPADES));
                    if (cardToPlace != null) {
                        this.placeCard(pile, cardToPlace);
                        return;
                    }
                    if (this.hasNonSpade(cards)) {
                        this.playHighestNonSpade(cards, pile);
                        return;
                    }
                    this.playLowestSpade(cards, pile);
                    return;
                }
                // Both tests together mean partnerPile has bid 0 and tricks 0.
                if (partnerPile.bid == 0 && partnerPile.tricks == partnerPile.bid) {
                    // The partner bid 0 and took nothing, and a spade lead leaves this void pile
                    // only its lowest card.
                    if (card1.suit.isSpades()) {
                        this.playWeakestCard(cards, pile);
                        return;
                    }
                    if (!card2.suit.isSpades()) {
                        if (card3.suit.isSpades()) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestNonSpade(cards, pile);
                                return;
                            }
                            this.playLowestSpade(cards, pile);
                            return;
                        }
                        // card2 is the partner's card. Unless the partner is above card1 in the
                        // led suit, this pile plays low. When the partner is on top, it trumps
                        // with its lowest spade if it has one.
                        if (card2.suit != card1.suit || card2.rank.ordinal() <= card1.rank.ordinal()) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestNonSpade(cards, pile);
                                return;
                            }
                            this.playLowestSpade(cards, pile);
                            return;
                        }
                        if (this.hasSpade(cards)) {
                            this.playLowestSpade(cards, pile);
                            return;
                        }
                    } else if (this.hasSpade(cards)) {
                        // The partner played a spade. If it is the highest spade, this pile tries
                        // to go just above it with findHigherSpade. Otherwise it plays its lowest
                        // non-spade when it has one.
                        CardActor bestPlayed = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                        if (bestPlayed.rank.ordinal() != card2.rank.ordinal()) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestNonSpade(cards, pile);
                                return;
                            }
                        } else {
                            cardToPlace = this.findHigherSpade(cards, bestPlayed);
                            if (cardToPlace != null) {
                                this.placeCard(pile, cardToPlace);
                                return;
                            }
                            if (this.hasNonSpade(cards)) {
                                this.playLowestNonSpade(cards, pile);
                                return;
                            }
                        }
                        this.playLowestSpade(cards, pile);
                        return;
                    }
                } else if (pile.tricks >= pile.bid) {
                    // Entered when trickCount is at most 10, or when partnerPile has made its
                    // bid, but only while bidSum is below 12.
                    if ((this.trickCount <= 10 || partnerPile.tricks >= partnerPile.bid) && this.bidSum < 12) {
                        if (card1.suit.isSpades()) {
                            this.playHighestCard(cards, pile);
                            return;
                        }
                        // With no spade on the table, the highest non-spade is a safe discard for
                        // a pile that has made its bid.
                        if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                            if (this.hasNonSpade(cards)) {
                                this.playHighestNonSpade(cards, pile);
                                return;
                            }
                        } else {
                            // The ternary picks whichever of card2 and card3 is a spade. If this
                            // pile holds no spade, its highest card goes.
                            if (!this.cardsOfSuit(card2.suit == Suit.SPADES ? card2 : card3, pile)) {
                                this.playHighestCard(cards, pile);
                                return;
                            }
                            // True when card2 is the higher of two spades, or is the only spade.
                            // Then the top spade goes over the partner's card. Otherwise
                            // findLowerSpade tries to stay under card3's spade.
                            if (card2.suit.isSpades() && card3.suit.isSpades()
                                    ? card2.rank.ordinal() > card3.rank.ordinal()
                                    : card2.suit.isSpades()) {
                                cardToPlace = CardActions.highestOfSuit(pile, Suit.SPADES);
                            } else {
                                cardToPlace = this.findLowerSpade(cards, card3);
                            }
                            if (cardToPlace != null) {
                                this.placeCard(pile, cardToPlace);
                                return;
                            }
                            if (this.hasNonSpade(cards)) {
                                this.playHighestNonSpade(cards, pile);
                                return;
                            }
                        }
                        this.playLowestSpade(cards, pile);
                        return;
                    }
                    // Past the early limits. With no spade on the table, the pile trumps unless
                    // its partner already leads the trick.
                    if (!card1.suit.isSpades() && !card2.suit.isSpades() && !card3.suit.isSpades()) {
                        // The partner did not follow suit and did not trump, so this pile trumps
                        // with its lowest spade when it has one.
                        if (card2.suit != card1.suit) {
                            if (this.hasSpade(cards)) {
                                this.playLowestSpade(cards, pile);
                                return;
                            }
                        } else {
                            // The result is the highest led-suit card among the three. If it is
                            // the partner's card2, this pile plays low.
                            CardActor higherByOne = this.pickBestCard(card1, card2, card3, card1.suit);
                            if (higherByOne.rank.ordinal() == card2.rank.ordinal()) {
                                if (this.hasNonSpade(cards)) {
                                    this.playLowestNonSpade(cards, pile);
                                    return;
                                }
                                this.playLowestSpade(cards, pile);
                                return;
                            }
                            if (this.hasSpade(cards)) {
                                this.playLowestSpade(cards, pile);
                                return;
                            }
                        }
                    } else {
                        // A spade is on the table. A spade lead leaves this void pile its lowest
                        // card.
                        if (card1.suit.isSpades()) {
                            this.playWeakestCard(cards, pile);
                            return;
                        }
                        if (this.hasSpade(cards)) {
                            CardActor best = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                            // If the partner holds the best spade, this pile plays low. Otherwise
                            // it tries to go just above the best spade.
                            if (best.suit == card2.suit && best.rank.ordinal() == card2.rank.ordinal()) {
                                if (this.hasNonSpade(cards)) {
                                    this.playLowestNonSpade(cards, pile);
                                    return;
                                }
                            } else {
                                cardToPlace = this.findHigherSpade(cards, best);
                                if (cardToPlace != null) {
                                    this.placeCard(pile, cardToPlace);
                                    return;
                                }
                                if (this.hasNonSpade(cards)) {
                                    this.playLowestNonSpade(cards, pile);
                                    return;
                                }
                            }
                            this.playLowestSpade(cards, pile);
                            return;
                        }
                    }
                } else {
                    // The pile is still short of its bid. Against a spade lead it has no spade, so
                    // it plays its lowest card.
                    if (card1.suit.isSpades()) {
                        this.playWeakestCard(cards, pile);
                        return;
                    }
                    CardPile nilPile;
                    if (this.hasNilPileOther(pile, partnerPile)) {
                        nilPile = this.findNilPile(pile, partnerPile);
                    } else {
                        nilPile = null;
                    }
                    // Only a found pile whose tricks equal its bid changes the play. Otherwise
                    // the card2 and card3 suit tests below decide.
                    if (nilPile != null && nilPile.bid == nilPile.tricks) {
                        CardActor first = this.cardStack.get(0);
                        CardActor second = this.cardStack.get(1);
                        CardActor third = this.cardStack.get(2);
                        // If any of the three cards is a spade, spades rank; otherwise the led
                        // suit does. topCard is the card winning so far.
                        CardActor topCard = this.highestPlayedOfSuit(
                                !first.suit.isSpades() && !second.suit.isSpades() && !third.suit.isSpades()
                                        ? first.suit
                                        : Suit.SPADES);
                        // If cardToPile has no entry for topCard, topCardPile is null and the name
                        // check throws NullPointerException.
                        CardPile topCardPile = this.cardToPile.get(topCard);
                        // && binds tighter than ||. This holds when the top card sits in
                        // nilPile, or when it sits in partnerPile and partnerPile's tricks differ from
                        // its bid.
                        if (topCardPile.name.equals(nilPile.name)
                                || topCardPile.name.equals(partnerPile.name) && partnerPile.bid != partnerPile.tricks) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestNonSpade(cards, pile);
                                return;
                            }
                            this.playLowestSpade(cards, pile);
                            return;
                        }
                        // No card on the table belongs to the untouched nil pile or to a short
                        // partner, so this pile tries to win cheaply.
                        if (card2.suit.isSpades() || card3.suit.isSpades()) {
                            if (this.hasSpade(cards)) {
                                CardActor bestPlayed = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                                boolean canFound = false;
                                if (!bestPlayed.rank.isOne()) {
                                    for (CardActor temp : cards) {
                                        // canFound looks for this pile's card exactly one ordinal
                                        // above the best spade. Only that card is played, never a
                                        // higher one.
                                        if (temp.suit == bestPlayed.suit && temp.rank.ordinal() == bestPlayed.rank.ordinal() + 1) {
                                            canFound = true;
                                            break;
                                        }
                                    }
                                }
                                if (canFound) {
                                    CardActor higher = null;
                                    for (CardActor temp : cards) {
                                        if (temp.suit == bestPlayed.suit & temp.rank.ordinal() == bestPlayed.rank.ordinal() + 1) {
                                            higher = temp;
                                            break;
                                        }
                                    }
                                    // canFound guarantees a same-suit card exactly one rank
                                    // ordinal above, so higher is that card and never null here.
                                    this.placeCard(pile, higher);
                                    return;
                                }
                            }
                        } else if (this.hasSpade(cards)) {
                            this.playLowestSpade(cards, pile);
                            return;
                        }
                    } else if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                        // No other untouched nil and no spade on the table. If the partner's card2
                        // is ahead and the partner is at or under its bid, or bidSum is 12 or
                        // more, this pile plays low. Otherwise it trumps with its lowest spade.
                        CardActor bestPlayed = this.pickBestCard(card1, card2, card3, card1.suit);
                        if (bestPlayed.suit == card2.suit && bestPlayed.rank.ordinal() == card2.rank.ordinal()
                                && (partnerPile.tricks <= partnerPile.bid || this.bidSum >= 12)) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestNonSpade(cards, pile);
                                return;
                            }
                            this.playLowestSpade(cards, pile);
                            return;
                        }
                        if (this.hasSpade(cards)) {
                            this.playLowestSpade(cards, pile);
                            return;
                        }
                    } else if (this.hasSpade(cards)) {
                        // A spade is on the table and this pile holds one. It plays low only when
                        // the partner has the best spade and is not exactly at its bid. Otherwise
                        // it tries to go just above the best spade.
                        CardActor bestPlayed = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                        if (bestPlayed.suit == card2.suit && bestPlayed.rank.ordinal() == card2.rank.ordinal()
                                && partnerPile.bid != partnerPile.tricks) {
                            if (this.hasNonSpade(cards)) {
                                this.playLowestNonSpade(cards, pile);
                                return;
                            }
                        } else {
                            cardToPlace = this.findHigherSpade(cards, bestPlayed);
                            if (cardToPlace != null) {
                                this.placeCard(pile, cardToPlace);
                                return;
                            }
                            if (this.hasNonSpade(cards)) {
                                this.playLowestNonSpade(cards, pile);
                                return;
                            }
                        }
                        this.playLowestSpade(cards, pile);
                        return;
                    }
                }
            } else {
                // The pile can follow, so cards holds only the led suit here and every choice
                // below stays in that suit.
                cards = this.cardsOfSuit(card1.suit, pile);
                CardActor bestPlayed;
                // This pile bid 0, so it tries to stay under the current winner while it can.
                if (pile.bid == 0) {
                    // Inside the bid-0 branch, this means the pile has also taken no trick.
                    if (pile.bid == pile.tricks) {
                        // An untouched nil pile following a spade lead goes as close below the
                        // best spade as it can through placeOnNeighbor.
                        if (card1.suit.isSpades()) {
                            bestPlayed = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                            this.placeOnNeighbor(bestPlayed, cards, pile);
                            return;
                        }
                        if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                            bestPlayed = this.pickBestCard(card1, card2, card3, card1.suit);
                            this.placeOnNeighbor(bestPlayed, cards, pile);
                            return;
                        }
                        this.playHighestCard(cards, pile);
                        return;
                    }
                    // The nil pile has already taken tricks, so it may overtake. winner is the
                    // card CardActions.winningCard picks from the three cards, with spades as
                    // trump.
                    CardActor winner = CardActions.winningCard(card1, card2, card3, Suit.SPADES);
                    boolean hasNilPile = this.hasNilPileOther(pile, partnerPile);
                    CardPile nilPile;
                    if (hasNilPile) {
                        nilPile = this.findNilPile(pile, partnerPile);
                    } else {
                        nilPile = null;
                    }
                    if (winner.suit == card1.suit && winner.rank.ordinal() == card1.rank.ordinal()) {
                        // card1's pile is looked up only when card1 is winning. The test compares
                        // it by name with the other untouched nil pile.
                        CardPile card1Pile = this.cardToPile.get(card1);
                        // nilPile is non-null whenever hasNilPile is true, so the && keeps the
                        // name lookup from running on null.
                        if (hasNilPile && card1Pile.name.equals(nilPile.name)) {
                            if (winner.suit == card1.suit) {
                                cardToPlace = CardActions.highestAbove(pile, winner);
                            } else if (this.bidSum >= 11) {
                                cardToPlace = CardActions.lowestOfSuit(pile, card1.suit);
                            } else {
                                cardToPlace = CardActions.highestOfSuit(pile, card1.suit);
                            }
                        } else if (winner.suit == card1.suit && this.bidSum >= 11) {
                            cardToPlace = CardActions.lowestAbove(pile, winner);
                        } else {
                            cardToPlace = CardActions.highestAbove(pile, card1);
                        }
                    } else if (winner.suit == card2.suit && winner.rank.ordinal() == card2.rank.ordinal()) {
                        // The partner's card2 is winning, so this pile plays its lowest card of
                        // the led suit.
                        cardToPlace = CardActions.lowestOfSuit(pile, card1.suit);
                    } else {
                        // card3 is winning. Its pile decides between overtaking above the winner
                        // and the lowest or highest card of the led suit.
                        CardPile card3Pile = this.cardToPile.get(card3);
                        if (hasNilPile && card3Pile.name.equals(nilPile.name)) {
                            if (winner.suit == card1.suit) {
                                cardToPlace = CardActions.highestAbove(pile, winner);
                            } else if (this.bidSum >= 11) {
                                cardToPlace = CardActions.lowestOfSuit(pile, card1.suit);
                            } else {
                                cardToPlace = CardActions.highestOfSuit(pile, card1.suit);
                            }
                        } else if (winner.suit == card1.suit && this.bidSum >= 11) {
                            cardToPlace = CardActions.lowestAbove(pile, winner);
                        } else {
                            cardToPlace = CardActions.highestAbove(pile, card1);
                        }
                    }
                    this.placeCard(pile, cardToPlace);
                    return;
                }
                // False only when partnerPile has bid 0 and tricks 0; that case goes to the final
                // else.
                if (partnerPile.bid != 0 || partnerPile.tricks != partnerPile.bid) {
                    // Picks the card once b holds the relevant best card. Several branches play
                    // the nearest card above b.
                    CardActor b;
                    // The pile is short of its bid.
                    if (pile.tricks < pile.bid) {
                        // Compares combined counts. With pile at 2 of 4 and partnerPile at 3 of 2,
                        // the totals are 5 < 6, so this passes even though partnerPile is over its
                        // bid.
                        if (partnerPile.bid == 0 || pile.tricks + partnerPile.tricks < pile.bid + partnerPile.bid) {
                            CardPile nilPile;
                            if (this.hasNilPileOther(pile, partnerPile)) {
                                nilPile = this.findNilPile(pile, partnerPile);
                            } else {
                                nilPile = null;
                            }
                            // Another seat bid 0 and has taken no trick yet. The branches below
                            // avoid overtaking that pile's cards.
                            if (nilPile != null && nilPile.bid == nilPile.tricks) {
                                CardActor first = this.cardStack.get(0);
                                CardActor second = this.cardStack.get(1);
                                CardActor third = this.cardStack.get(2);
                                // firstPile is dereferenced unconditionally below, secondPile only
                                // inside the rank tests. Each needs an entry in cardToPile.
                                CardPile firstPile = this.cardToPile.get(first);
                                CardPile secondPile = this.cardToPile.get(second);
                                CardPile thirdPile = this.cardToPile.get(third);
                                CardActor card2b;
                                // The untouched nil pile led this trick.
                                if (firstPile.name.equals(nilPile.name)) {
                                    if (first.suit.isSpades()) {
                                        card2b = this.pickBestCard(first, second, third, Suit.SPADES);
                                        // Reads as: card2b has first's rank ordinal, or second is
                                        // a spade of card2b's rank while secondPile's bid is
                                        // below its tricks.
                                        if (card2b.rank.ordinal() == first.rank.ordinal()
                                                || second.suit.isSpades() && second.rank.ordinal() == card2b.rank.ordinal()
                                                && secondPile.bid < secondPile.tricks) {
                                            break fallback;
                                        }
                                        this.playNextHigher(card2b, cards, pile);
                                        return;
                                    }
                                    if (!second.suit.isSpades() && !third.suit.isSpades()) {
                                        card2b = this.pickBestCard(first, second, third, first.suit);
                                        if (card2b.rank.ordinal() != first.rank.ordinal() && (second.suit != first.suit
                                                || second.rank.ordinal() != card2b.rank.ordinal()
                                                || secondPile.tricks >= secondPile.bid)) {
                                            this.playNextHigher(card2b, cards, pile);
                                            return;
                                        }
                                    }
                                    break fallback;
                                }
                                // The untouched nil pile did not lead, and a spade was led.
                                if (first.suit == Suit.SPADES) {
                                    card2b = this.pickBestCard(first, second, third, Suit.SPADES);
                                    // When third shares first's suit, this is true if card2b has
                                    // third's rank, or if second matches card2b in suit and rank
                                    // with secondPile below bid. Otherwise only that
                                    // second-card test applies.
                                    if (third.suit == first.suit
                                            ? card2b.rank.ordinal() == third.rank.ordinal()
                                            || second.suit == card2b.suit && second.rank.ordinal() == card2b.rank.ordinal()
                                            && secondPile.tricks < secondPile.bid
                                            : second.suit == card2b.suit && second.rank.ordinal() == card2b.rank.ordinal()
                                            && secondPile.tricks < secondPile.bid) {
                                        break fallback;
                                    }
                                    this.playNextHigher(card2b, cards, pile);
                                    return;
                                }
                                // No spade on the table. This pile overtakes b unless card3 is the
                                // best card, or the second card is the best one and came from a
                                // pile still short of its bid.
                                if (second.suit != Suit.SPADES && third.suit != Suit.SPADES) {
                                    b = this.pickBestCard(first, second, third, first.suit);
                                    if (third.rank.ordinal() != b.rank.ordinal() && (second.suit != b.suit
                                            || second.rank.ordinal() != b.rank.ordinal()
                                            || secondPile.tricks >= secondPile.bid)) {
                                        this.playNextHigher(b, cards, pile);
                                        return;
                                    }
                                }
                                break fallback;
                            }
                            // No untouched nil pile outside this partnership.
                            if (card1.suit.isSpades()) {
                                b = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                                if (b.suit == card2.suit && b.rank.ordinal() == card2.rank.ordinal()
                                        && (partnerPile.tricks < partnerPile.bid || this.bidSum >= 12)) {
                                    this.playLowestSpade(cards, pile);
                                    return;
                                }
                                this.playNextHigher(b, cards, pile);
                                return;
                            }
                            // No spade on the table. This pile overtakes unless the partner's
                            // card2 is best and the partner is not exactly at its bid.
                            if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                                b = this.pickBestCard(card1, card2, card3, card1.suit);
                                if (b.suit != card2.suit || b.rank.ordinal() != card2.rank.ordinal()
                                        || partnerPile.tricks == partnerPile.bid) {
                                    this.playNextHigher(b, cards, pile);
                                    return;
                                }
                            }
                            break fallback;
                        }
                    }
                    // By De Morgan, this block runs while bidSum is below 12. It is skipped
                    // only when trickCount exceeds 10 while partnerPile is below bid and its
                    // bid is nonzero.
                    if (!(this.trickCount > 10 && partnerPile.tricks < partnerPile.bid && partnerPile.bid != 0)
                            && this.bidSum < 12) {
                        // Within the limits, a pile that has made its bid stays under the current
                        // best where it can.
                        if (card1.suit.isSpades()) {
                            b = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                            // The pile plays its highest spade when the partner holds the best
                            // spade or it has no spade below the best. Otherwise it goes to the
                            // neighbour below.
                            if (b.suit == card2.suit && b.rank.ordinal() == card2.rank.ordinal()
                                    || this.findLowerSpade(cards, b) == null) {
                                this.playHighestCard(cards, pile);
                                return;
                            }
                            this.placeOnNeighbor(b, cards, pile);
                            return;
                        }
                        // No spade on the table, so the pile goes to the neighbour of the best
                        // led-suit card.
                        if (!card2.suit.isSpades() && !card3.suit.isSpades()) {
                            b = this.pickBestCard(card1, card2, card3, card1.suit);
                            this.placeOnNeighbor(b, cards, pile);
                            return;
                        }
                        this.playHighestCard(cards, pile);
                        return;
                    }
                    // Past the limits, the pile overtakes to help a partner who is short, unless
                    // the partner's card2 is already best.
                    if (!card1.suit.isSpades() && !card2.suit.isSpades() && !card3.suit.isSpades()) {
                        b = this.pickBestCard(card1, card2, card3, card1.suit);
                        if (b.suit != card2.suit || b.rank.ordinal() != card2.rank.ordinal()) {
                            this.playNextHigher(b, cards, pile);
                            return;
                        }
                    } else if (card1.suit.isSpades()) {
                        b = this.pickBestCard(card1, card2, card3, Suit.SPADES);
                        if (b.suit != card2.suit || b.rank.ordinal() != card2.rank.ordinal()) {
                            this.playNextHigher(b, cards, pile);
                            return;
                        }
                        this.playLowestSpade(cards, pile);
                        return;
                    }
                } else {
                    if (card1.suit.isSpades()) {
                        // card2 is played only when it is a spade and pickBestCard's result has
                        // card2's rank ordinal. Otherwise playLowestSpade is used on the suit cards.
                        if (card2.suit.isSpades() && this.pickBestCard(card1, card2, card3, Suit.SPADES).rank.ordinal() == card2.rank.ordinal()) {
                            this.playNextHigher(card2, cards, pile);
                            return;
                        }
                        this.playLowestSpade(cards, pile);
                        return;
                    }
                    // The partner is an untouched nil and its card2 is winning the led suit with
                    // no spade on the table, so this pile plays the nearest card above card2.
                    if (card2.suit == card1.suit && !card3.suit.isSpades() && this.pickBestCard(card1, card2, card3, card1.suit).rank.ordinal() == card2.rank.ordinal()) {
                        this.playNextHigher(card2, cards, pile);
                        return;
                    }
                }
            }
        }
        // Reached through break fallback, and by branches that end without returning. It plays the
        // lowest of cards, which is either the whole hand or only the led-suit cards, depending on
        // the outer branch.
        this.placeCard(pile, this.lowestCard(cards));
    }

    /**
     * Plays either the highest or the lowest of cards. The highest goes when it is rank ONE, or
     * when its rank ordinal exceeds card's and hasAllHigherCards accepts it; otherwise the lowest
     * goes.
     */
    public final void moveFromPile(CardActor card, Array<CardActor> cards, CardPile pile) {
        CardActor higherCard = this.highestCard(cards);
        // With a card at ordinal 9 and the highest card at 11, which passes hasAllHigherCards, the
        // 11 goes. If the highest is at 8, the lowest goes.
        if (!higherCard.rank.isOne() && (higherCard.rank.ordinal() <= card.rank.ordinal() || !this.hasAllHigherCards(higherCard))) {
            this.placeCard(pile, this.lowestCard(cards));
        } else {
            this.placeCard(pile, higherCard);
        }

    }

    /**
     * Maps a seat name to its entry in the pile list, or null for an unknown name.
     */
    public final CardPile getPartnerPile(CardPile pile) {
        // Top pairs with Bottom and Left pairs with Right, the same sides that updateScores adds
        // together as A and B.
        if (pile.name.equals("Left")) {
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
     * QUEEN backed by hasRankSupport. Then comes the check made once spades are broken, and
     * finally the lowest visible card.
     */
    public final void moveDealtCard(CardPile pile) {
        // visibleCards withholds spades while they are unbroken and the pile has another suit, so
        // the checks below mostly see non-spades.
        Array<CardActor> cards = this.visibleCards(pile);

        int i;
        for (i = 0; i < cards.size; ++i) {
            // The first qualifying card in pile order is played. A king qualifies once its suit's
            // ace is in cardGrid, and a queen once both the ace and the king are there.
            if (cards.get(i).rank.ordinal() == Rank.ONE.ordinal() || cards.get(i).rank.ordinal() == Rank.KING.ordinal() && this.hasRankSupport(cards.get(i), Rank.KING.ordinal()) || cards.get(i).rank.ordinal() == Rank.QUEEN.ordinal() && this.hasRankSupport(cards.get(i), Rank.QUEEN.ordinal())) {
                this.placeCard(pile, cards.get(i));
                return;
            }
        }

        // This check needs spades broken, and it reads the whole pile rather than the visible
        // cards.
        if (this.spadesBroken) {
            if (this.hasSpade(pile.items)) {
                CardActor highestCard = CardActions.highestOfSuit(pile, Suit.SPADES);
                // Counts the spade ordinals above the pile's best spade that have already been
                // played. For example, a best spade at ordinal 10 has 2 above it; if both sit in
                // cardGrid[3], this spade is the highest left and is played.
                int numSpadesToRemove = 12 - highestCard.rank.ordinal();
                i = 0;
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

        // No qualifying card, so the lowest visible card goes.
        this.placeCard(pile, this.lowestCard(cards));
    }

    /**
     * Plays the card closest in rank below the given one, or else the closest above it.
     */
    public final void placeOnNeighbor(CardActor card, Array<CardActor> cards, CardPile pile) {
        // Compares rank ordinals only, in any suit. With card at ordinal 7 and cards at 3 and 9,
        // the downward search tries 6, 5, 4 and 3, and plays the 3. The upward search runs only
        // when nothing below is found.
        CardActor neighbor = null;
        boolean found = false;

        int i;
        for (i = 1; i <= 13 && !found; ++i) {
            Iterator x = cards.iterator();

            while (x.hasNext()) {
                CardActor xcard = (CardActor) x.next();
                if (xcard.rank.ordinal() == card.rank.ordinal() - i) {
                    found = true;
                    neighbor = xcard;
                    break;
                }
            }
        }

        if (neighbor == null) {
            found = false;

            for (i = 1; i <= 13 && !found; ++i) {
                Iterator x = cards.iterator();

                while (x.hasNext()) {
                    CardActor xcard = (CardActor) x.next();
                    if (xcard.rank.ordinal() == card.rank.ordinal() + i) {
                        found = true;
                        neighbor = xcard;
                        break;
                    }
                }
            }
        }

        this.placeCard(pile, neighbor);
    }

    // true when the suit's row holds every card ranked above the given one
    public final boolean hasAllHigherCards(CardActor card) {
        // The row is the suit's ordinal for 1, 2 and 3, and 0 for every other value.
        int row;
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
        CardActor[] suitCards = cardGrid[row];
        int rank = card.rank.ordinal();
        int higherCount = 0;
        for (CardActor other : suitCards) {
            if (other != null && other.rank.ordinal() > rank) {
                higherCount++;
            }
        }
        // For ordinal 10, both cards at 11 and 12 must be in the row. For ordinal 12 there are 0
        // to find, so the result is true.
        return higherCount == 12 - rank;
    }

    /**
     * Answers a played card p. A hand with spades plays its lowest spade against p up to ordinal
     * 10, and its lowest non-spade against anything higher, if it has one. Every other case plays
     * the lowest card.
     */
    public final void playCard(CardActor p, Array<CardActor> opponentCards, CardPile playerPile) {
        // Both flags are computed before any choice, so each branch only reads them.
        boolean hasSpade = hasSpade(opponentCards);
        boolean hasNonSpade = hasNonSpade(opponentCards);
        if (hasSpade) {
            // With a spade, a played card at ordinal 10 or lower always answers with
            // playLowestSpade.
            if (p.rank.ordinal() <= 10) {
                playLowestSpade(opponentCards, playerPile);
                return;
            }
            if (hasNonSpade) {
                playLowestNonSpade(opponentCards, playerPile);
                return;
            }
        }
        placeCard(playerPile, lowestCard(opponentCards));
    }

    public final Array<CardActor> visibleCards(CardPile op) {
        // until spades are broken, spades are hidden while the pile holds any other suit
        if (!spadesBroken && hasNonSpade(op.items)) {
            Array<CardActor> res = new Array<>();
            for (CardActor c : op.items) {
                if (c.suit.isSpades()) {
                    continue;
                }
                res.add(c);
            }

            return res;
        }

        // Once spades are broken, or when the pile holds only spades, the pile's own list is
        // returned, so changes to the result reach the pile.
        return op.items;
    }

    /**
     * Same scan and tests as findNilPile, so it returns true exactly when findNilPile with the
     * same arguments returns a pile. Callers rely on this before they dereference that pile.
     */
    public final boolean hasNilPileOther(CardPile self, CardPile other) {
        for (CardPile p : piles) {
            if (p.name.equals(self.name) || p.name.equals(other.name)) {
                continue;
            }
            if (p.bid == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the first card of the highest ordinal among non-spades. The result is null when every
     * card is a spade, which is why callers test hasNonSpade first.
     */
    public final void playHighestNonSpade(Array<CardActor> source, CardPile target) {
        CardActor c = null;

        for (CardActor card : source) {
            if (card.suit.isSpades()) {
                continue;
            }

            if (c != null && card.rank.ordinal() <= c.rank.ordinal()) {
                continue;
            }

            c = card;
        }

        placeCard(target, c);
    }

    /**
     * Stops at the first non-spade, so an empty array gives false.
     */
    public final boolean hasNonSpade(Array<CardActor> cards) {
        for (CardActor card : cards) {
            if (card.suit != Suit.SPADES) {
                return true;
            }
        }
        return false;
    }
    /**
     * Ignores suit. A card whose rank is one returns false at once, and any other card needs a
     * card exactly one ordinal above it.
     */
    public final boolean hasNextRank(Array<CardActor> cards, CardActor targetCard) {
        if (targetCard.rank.isOne()) {
            return false;
        }
        for (CardActor card : cards) {
            if (card.rank.ordinal() == targetCard.rank.ordinal() + 1) {
                return true;
            }
        }
        return false;
    }
    /**
     * Compares ordinals only, keeping the earliest card on a tie. It reads index 0 first, so cards
     * must not be empty.
     */
    public final CardActor highestCard(Array<CardActor> cards) {
        CardActor selected = cards.get(0);
        for (int i = 0; i < cards.size; i++) {
            CardActor cardActor = cards.get(i);
            if (cardActor.rank.ordinal() > selected.rank.ordinal()) {
                selected = cards.get(i);
            }
        }
        return selected;
    }

	/**
	 * Acts for the seat at firstPlayer. A computer seat waits until moveTimer passes 0.3 seconds,
	 * raises trickPosition, and picks a card by mode and trick position. The bottom seat has its
	 * legal cards made clickable. firstPlayer is then raised, so the next call goes to the next
	 * seat; the timer's early return skips that raise.
	 */
	public final void advance(float elapsedTime) {
		// Seat 3's action leaves firstPlayer at 4, so it wraps here to 0 before the lookup.
		if(firstPlayer>3) {
			firstPlayer=0; 
		}
		CardPile pile=piles.get(firstPlayer);
	
		// Only piles.get(2) is named "Bottom", so every other seat is played by the code below.
		if(!pile.name.equals("Bottom")) {
			playerTurn=false;
			showSeatPanel(pile.seat);
			moveTimer+=elapsedTime; 
			// Returning before the raise at the end means the same seat is tried again on the next
			// frame.
			if(!(moveTimer>0.3f)) {
				return;
			}
			moveTimer=0; 
			// trickPosition is raised before dispatch, so its value is this seat's position in the
			// trick. Step 2 reads cardStack index 0, step 3 reads indices 0 and 1, and step 4
			// reads indices 0 to 2. Those entries must exist or get() is called past what was
			// placed.
			trickPosition++; 
			// In classic mode only steps 1 and 2 are decided inline. Steps 3 and 4 are handed to
			// chooseCard and autoMoveCard. The other branch decides all four steps here.
			if(classicMode) {
				// Position 1 leads the trick, so only this pile's counts, its partner's and the
				// table state decide the card.
				if(trickPosition==1) {
					CardPile partnerPile=getPartnerPile(pile);
					// A pile with a nonzero bid. The else branch further down handles a pile that
					// bid 0.
					if(pile.bid!=0) {
						Array<CardActor> stack;
						// The partner bid 0. While the partner is untouched, this pile leads its
						// highest visible card, which is a non-spade whenever it holds one and
						// spades are unbroken.
						if(partnerPile.bid==0) {
							if(partnerPile.tricks==0) {
								placeCard(pile,highestCard(visibleCards(pile)));
							}
							else if(bidSum>=11) {
								// findNilPile cannot be null here, because hasNilPileOther has
								// already confirmed such a pile exists.
								if(hasNilPileOther(pile,partnerPile)&&findNilPile(pile,partnerPile).tricks==0) {
									placeCard(pile,lowestCard(visibleCards(pile)));
								}
								else {
									moveDealtCard(pile);
								}
							}
							else if(pile.tricks<pile.bid) {
								if(hasNilPileOther(pile,partnerPile)&&findNilPile(pile,partnerPile).tricks==0) {
									placeCard(pile,lowestCard(visibleCards(pile)));
								}
								else {
									moveDealtCard(pile);
								}
							}
							else if(!spadesBroken&&hasNonSpade(pile.items)) {
								// The pile has made its bid. It leads its lowest non-spade while
								// spades are unbroken, or else its lowest card.
								stack=pile.items;
								playLowestNonSpade(stack,pile); 
							}
							else { 
								playWeakestCard(pile.items,pile);
							}
						}
						else {
							// The pile counts as full when its own tricks reach its bid. It
							// also counts as full when the other pile has a nonzero bid and
							// the two trick counts together reach the two bids together. For
							// example, tricks 3+4 against bids 2+5 gives 7>=7.
							if(pile.tricks>=pile.bid || (partnerPile.bid!=0&&pile.tricks+partnerPile.tricks>=pile.bid+partnerPile.bid)) {	
								// Either more than 10 tricks while the other pile is still short
								// of its bid, or a bidSum of 12 or more, switches to the
								// honour search. Otherwise the lowest candidate is played.
								if((trickCount>10&&partnerPile.tricks<partnerPile.bid)||bidSum>=12) {
									// The honour search looks for a card that cannot be beaten in
									// its own suit, since every higher rank of that suit has been
									// played.
									Array<CardActor> cards=visibleCards(pile);
									// look for a card whose higher ranks of its suit are all in the grid
									CardActor found=null;
									// Each candidate is tried in visibleCards order, and the first
									// qualifying one is played.
									for(CardActor card:cards) {
										int step=card.rank.ordinal();
										CardActor[] cardArray;
										// Row choice follows placeCard's layout: hearts 0, clubs
										// 1, diamonds 2, spades 3.
										if(card.suit.isHearts()) {
											cardArray=cardGrid[0]; 
										}
										else if(card.suit.isClub()) {
											cardArray=cardGrid[1]; 
										}
										else if(card.suit.isDiamond()) {
											cardArray=cardGrid[2]; 
										}
										else { 
											cardArray=cardGrid[3]; 
										}
										// The flags reset for each candidate and accumulate over
										// the scan of the row, so the order of the grid cells does
										// not matter.
										boolean contains1=false;
										boolean contains2=false;
										boolean contains3=false;
										boolean contains4=false;
										boolean contains5=false;
										boolean conditionMet=false; 
										for(CardActor gridCard:cardArray) {
											// A king needs the ace played, a queen needs ace and
											// king, and so on down to a nine, which needs ace
											// through ten. Every other rank, including the ace
											// itself, never qualifies.
											if(step==Rank.KING.ordinal()) {
												if(gridCard!=null) {
													if(gridCard.rank.isOne()) {
														conditionMet=true;
														break;
													}
												}
											}
											else if(step==Rank.QUEEN.ordinal()) {
												if(gridCard!=null) {
													if(gridCard.rank.isOne()) {
														contains1=true;
													}
												}
												if(gridCard!=null) {
													if(gridCard.rank.isKing()) {
														contains2=true;
													}
												}
												if(contains1&&contains2) {
													conditionMet=true;
													break;
												}
											}
											else if(step==Rank.JACK.ordinal()) {
												if(gridCard!=null) {
													if(gridCard.rank.isOne()) {
														contains1=true;
													}
												}
												if(gridCard!=null) {
													if(gridCard.rank.isKing()) {
														contains2=true;
													}
												}
												if(gridCard!=null) {
													if(gridCard.rank.isQueen()) {
														contains3=true;
													}
												}
												if(contains1&&contains2&&contains3) {
													conditionMet=true;
													break;
												}
											}
											else if(step==Rank.TEN.ordinal()) {
												if(gridCard!=null) {
													if(gridCard.rank.isOne()) {
														contains1=true;
													}
												}
												if(gridCard!=null) {
													if(gridCard.rank.isKing()) {
														contains2=true;
													}
												}
												if(gridCard!=null) {
													if(gridCard.rank.isQueen()) {
														contains3=true;
													}
												}
												if(gridCard!=null) {
													if(gridCard.rank.isJack()) {
														contains4=true;
													}
												}
												if(contains1&&contains2&&contains3&&contains4) {
													conditionMet=true;
													break;
												}	
											}
											else if(step==Rank.NINE.ordinal()) {
												if(gridCard!=null) {
													if(gridCard.rank.isOne()) {
														contains1=true;
													}
												}
												if(gridCard!=null) {
													if(gridCard.rank.isKing()) {
														contains2=true;
													}
												}
												if(gridCard!=null) {
													if(gridCard.rank.isQueen()) {
														contains3=true;
													}
												}
												if(gridCard!=null) {
													if(gridCard.rank.isJack()) {
														contains4=true;
													}
												}
												if(gridCard!=null) {
													if(gridCard.rank.isTen()) {
														contains5=true;
													}
												}
												
												if(contains1&&contains2&&contains3&&contains4&&contains5) {
													conditionMet=true;
													break;
												}	
											}
										}
										if(conditionMet) {
											found=card;
											break; 
										}
									}
									// Example: holding the jack of clubs when the ace, king and
									// queen of clubs sit in cardGrid[1], the jack is played.
									if(found!=null) {
										placeCard(pile,found);
									}
									else {
										placeCard(pile,lowestCard(cards));
									}
								}
								else {
									// Within the limits, a pile at its bid leads its lowest
									// visible card.
									placeCard(pile,lowestCard(visibleCards(pile)));
								}
							}
							else {
								// The pile is still short of its bid.
								boolean hasNilPile=hasNilPileOther(pile,partnerPile);
								if(!hasNilPile) {
									moveDealtCard(pile);
								}
								else {
									CardPile nilPile=findNilPile(pile,partnerPile); 
									// nilPile.bid is 0, so bid == tricks means that pile has taken
									// no trick yet. This pile then leads low to leave it room.
									if(hasNilPile&&trickCount<13&&nilPile.bid==nilPile.tricks) { 
										if(!spadesBroken&&hasNonSpade(pile.items))	{
											stack=pile.items;
											playLowestNonSpade(stack,pile); 
										}
										else { 
											playWeakestCard(pile.items,pile);
										}
									}
									else {
										moveDealtCard(pile);
									}
								}
							}
						}
					}
					else {
						// && binds tighter than ||, so this places the lowest card if the pile is
						// empty, or bidSum is below 11, or both the stack check passes and the
						// pile found by findNilPile has taken no trick.
						if(pile.tricks==0||bidSum<11||hasNilPileOther(pile,partnerPile)&&findNilPile(pile,partnerPile).tricks==0) {
							placeCard(pile,lowestCard(visibleCards(pile)));
						}
						else {
							moveDealtCard(pile);
						}
					}
				}
				else if(trickPosition==2) { 
					// Position 2: ledCard is the card the previous seat led, from the other side.
					CardActor ledCard=cardStack.get(0);
					CardPile partnerPile=getPartnerPile(pile);
					Array<CardActor> stack;
					// The first overload answers whether the pile holds the led suit, and the
					// second collects those cards.
					if(cardsOfSuit(ledCard,pile)) {
						stack=cardsOfSuit(ledCard.suit,pile);
						if(pile.bid!=0) {
							// This is true only when the other pile has zero bid and is also
							// empty.
							if(partnerPile.bid==0&&partnerPile.tricks==partnerPile.bid) {
								// The partner bid 0 and took nothing. This pile plays high only
								// with a card more than one ordinal above the lead: against
								// ordinal 5, a high card at 7 goes, while one at 6 gives way to
								// the lowest.
								CardActor highCard=highestCard(stack);
								if(highCard.rank.ordinal()>ledCard.rank.ordinal()+1) {
									placeCard(pile,highCard);
								}
								else {
									placeCard(pile,lowestCard(stack));
								}
							}
							else if(pile.tricks!=pile.bid) {
								// Short of its bid, the pile looks for another untouched nil pile
								// first.
								if(hasNilPileOther(pile,partnerPile)) {
									CardPile nilPile=findNilPile(pile,partnerPile);
									if(nilPile.bid==nilPile.tricks) {
										// cardToPile maps each played card to the pile that played
										// it. Piles are compared by name, not by reference.
										CardPile cur=cardToPile.get(ledCard);
										// The led card did not come from the nil pile, so this
										// pile plays the card exactly one above the lead when it
										// holds it, else its lowest.
										if(!nilPile.name.equals(cur.name)) {
											if(hasNextRank(stack,ledCard)) {
												moveToNext(ledCard,stack,pile);	
											}
											else {
												placeCard(pile,lowestCard(stack));
											}
										}
										else {
											// The nil pile led. This pile plays its lowest card
											// when that card is below the lead; otherwise playSafe
											// decides.
											if(hasLowerSameSuit(stack,ledCard)) {	
												placeCard(pile,lowestCard(stack));
											}
											else {
												playSafe(ledCard,stack,pile);
											}
										}
									}
									else {
										playSafe(ledCard,stack,pile);
									}
								}
								else {
									playSafe(ledCard,stack,pile);
								}
							}
							else {
								// Late in the hand, with a partner still short and bidding, this
								// pile plays high. The raise here stands in for the one at the
								// end, which the return skips.
								if(trickCount>10&&partnerPile.tricks!=partnerPile.bid&&partnerPile.bid!=0) {	
									moveToHigher(ledCard,stack,pile);
									firstPlayer++;
									return;
								}
								// With at least 12 bid in total, a pile that has made its bid
								// still plays high. Below 12 it goes to the neighbour of the lead.
								if(bidSum>=12) { 		
									moveToHigher(ledCard,stack,pile);
								}
								else {
									placeOnNeighbor(ledCard,stack,pile);
								}
							}
						}
						else {
							// pile.bid is 0 here, so bid != tricks means this nil pile has already
							// taken tricks.
							if(pile.bid!=pile.tricks) {
								if(hasNilPileOther(pile,partnerPile)) {
									CardPile nilPile=findNilPile(pile,partnerPile);
									// From bidSum 11 on, a found pile that is not yet full
									// leads to playing the next higher card over the led one.
									// Before that, the card goes to the neighbour.
									if(nilPile.bid!=nilPile.tricks&&bidSum>=11) {
										placeCard(pile,CardActions.lowestAbove(pile,ledCard));
									}
									else {
										placeOnNeighbor(ledCard,stack,pile);
									}
								}
								else {
									if(bidSum>=11) {
										placeCard(pile,CardActions.lowestAbove(pile,ledCard));
									}
									else {
										placeOnNeighbor(ledCard,stack,pile);
									}
								}
							}
							else {
								placeOnNeighbor(ledCard,stack,pile);
							}
						}
					}
					else {
						// The pile cannot follow, so the whole hand is open.
						stack=pile.items; 
						if(pile.bid==0) {
							// An untouched nil pile discards its highest non-spade against a
							// non-spade lead. Against a spade lead it holds no spades, so
							// addToPile sheds its highest card.
							if(pile.bid==pile.tricks) {
								if(!ledCard.suit.isSpades()) {
									dropOn(stack,pile);
								}
								else {
									addToPile(stack,pile);		
								}
							}
							else {
								// A nil pile that has taken tricks, with at least 11 bid in total,
								// trumps with its lowest spade, or else plays its lowest card.
								if(bidSum>=11) {
									if(hasSpade(stack)) { 
										playLowestSpade(pile.items,pile);
									}
									else {
										playWeakestCard(pile.items,pile);
									}
								}
								else {
									if(!ledCard.suit.isSpades()) {
										dropOn(stack,pile);
									}
									else {
										addToPile(stack,pile);
									}
								}
							}
						}
						else {
							// The partner is an untouched nil. A non-spade lead goes to playCard,
							// and a spade lead leaves this void pile only its lowest card.
							if(partnerPile.bid==0&&partnerPile.tricks==partnerPile.bid) {
								if(!ledCard.suit.isSpades()) { 
									playCard(ledCard,stack,pile);
								}
								else {
									playWeakestCard(stack,pile); 
								}
							}
							else {
								// Short of its bid, this void pile trumps against a non-spade
								// lead, except where an untouched nil pile should be left alone.
								if(pile.tricks<pile.bid) {
									if(!ledCard.suit.isSpades()) { 
										if(hasNilPileOther(pile,partnerPile)) {
											CardPile nilPile=findNilPile(pile,partnerPile); 
											if(nilPile.bid==nilPile.tricks) {
												CardPile cur=cardToPile.get(ledCard);
												// The untouched nil pile led. Before the thirteenth
												// trick this pile discards its lowest non-spade;
												// otherwise moveStack trumps low.
												if(nilPile.name.equals(cur.name)) {
													if(trickCount<13&&hasNonSpade(stack)) {
														playLowestNonSpade(stack,pile);
													}
													else {
														moveStack(stack,pile);
													}
												}
												else {
													if(trickCount<13) {
														// Below a queen, the lead is not worth a trump, so
														// the pile discards low when it can.
														if(!ledCard.rank.isOne()&&!ledCard.rank.isKing()&&!ledCard.rank.isQueen()) {	
															if(hasNonSpade(stack)) {
																playLowestNonSpade(stack,pile);
															}
															else {
																moveStack(stack,pile);															
															}
														}
														else {
															// Against an ace, king or queen lead, this pile
															// trumps with its highest spade. The scan finds the
															// highest spade, which hasSpade guarantees exists.
															if(hasSpade(stack)) {
																CardActor highCardSpade=null;	 
																for(CardActor card:stack) {
																	if(card.suit.isSpades()) {
																		if(highCardSpade==null||card.rank.ordinal()>highCardSpade.rank.ordinal()) { 
																			highCardSpade=card;
																		}													
																	}
																}
																placeCard(pile,highCardSpade);	
															}
															else {
																placeCard(pile,lowestCard(stack));	
															}
														}
													}		
													else {
														moveStack(stack,pile);
													}
												}
											}
											else {
												moveStack(stack,pile);
											}
										}
										else {
											moveStack(stack,pile);
										}
									}
									else {
										// A spade lead leaves this void pile only its lowest card.
										playWeakestCard(stack,pile);
									}
								}
								else {
									// Dropping is chosen while bidSum is below 12 and at least
									// one holds: no more than 10 tricks, or the other pile is
									// full, or the other pile has zero bid. Past those limits
									// the choice depends on whether the led card is a spade.
									if((trickCount<=10||partnerPile.bid==partnerPile.tricks||partnerPile.bid==0)&&bidSum<12) {
										dropOn(stack,pile);
									}
									else if(!ledCard.suit.isSpades()) {
										playCard(ledCard,stack,pile);
									}
									else {
										playWeakestCard(stack,pile);
									}
								}
							}
						}
					}
				}
				else if(trickPosition==3) { 
					// In classic mode, positions 3 and 4 go to the dedicated choosers, which read
					// the earlier cards from cardStack.
					chooseCard(pile);
				}
				else if(trickPosition==4) { 	
					autoMoveCard(pile);
				}
			}
			else {
				// Non-classic play ignores partners and decides from this pile's own counts and
				// hasPlayable.
				if(trickPosition==1) { 
					// A pile short of a nonzero bid leads low only when hasPlayable reports
					// another untouched nil pile on an even trick count. Otherwise moveDealtCard
					// decides.
					if(pile.bid!=0&&pile.tricks<pile.bid) {
						if(hasPlayable(pile)) { 
							if(!spadesBroken&&hasNonSpade(pile.items)) {  
								playLowestNonSpade(pile.items,pile);
							}
							else {
								playWeakestCard(pile.items,pile);
							}
						}	
						else {
							moveDealtCard(pile);
						}	
					}
					else {
						// A pile at its bid, or one that bid 0, leads its lowest visible card.
						placeCard(pile,lowestCard(visibleCards(pile)));
					}
				}
				else if(trickPosition==2) { 
					CardActor firstEntry=cardStack.get(0);
					getPartnerPile(pile);
					// Position 2 in non-classic play. The card that was led decides between
					// following and discarding.
					if(cardsOfSuit(firstEntry,pile)) {
						Array<CardActor> stack=cardsOfSuit(firstEntry.suit,pile);
						// Short of its bid and following suit, the pile plays the lowest of that
						// suit when hasPlayable holds, and otherwise plays safe.
						if(pile.bid!=0&&pile.tricks<pile.bid) {
							if(hasPlayable(pile)) {		
								placeCard(pile,CardActions.lowestOfSuit(pile,firstEntry.suit)); 
							}
							else {
								playSafe(firstEntry,stack,pile);
							}
						}
						else {
							// Every other pile goes to the neighbour of the lead.
							placeOnNeighbor(firstEntry,stack,pile);
						}
					}
					else {
						Array<CardActor> stack=pile.items; 
						// Void and short of its bid: the pile trumps low with moveStack when
						// hasPlayable is false, and otherwise discards its lowest non-spade or its
						// lowest card.
						if(pile.bid!=0&&pile.tricks<pile.bid) {
							if(!firstEntry.suit.isSpades()) {
								if(!hasPlayable(pile)) { 
									moveStack(stack,pile);
								}
								else if(hasNonSpade(pile.items)) {
									playLowestNonSpade(pile.items,pile);
								}
								else {
									playWeakestCard(stack,pile);
								}
							}
							else {
								playWeakestCard(stack,pile);
							}
						}
						else {
							// Void in a spade lead, the pile holds no spades, so the loop below
							// simply finds its highest card.
							if(firstEntry.suit.isSpades()) {
								CardActor highLog=null;
								for(CardActor card:pile.items) {
									if(highLog==null||card.rank.ordinal()>highLog.rank.ordinal()) {
										highLog=card;
									}
								}
								placeCard(pile,highLog);
							}
							else {
								// Against a non-spade lead, a pile that is at its bid or bid 0
								// discards its highest non-spade.
								Array<CardActor> cards=withoutSuit(pile.items,Suit.SPADES); 
								if(cards.size>0) {
									playHighestCard(cards,pile);
								}
								else {
									playWeakestCard(pile.items, pile);
								}	
							}
						}
					}
				}
				else if(trickPosition==3) { 
					CardActor firstEntry=cardStack.get(0);
					CardActor secondEntry=cardStack.get(1);
					// Both lookups need the first two cards of this trick to be in cardToPile,
					// which placeCard guarantees.
					CardPile firstEntryPile=cardToPile.get(firstEntry);
					CardPile secondEntryPile=cardToPile.get(secondEntry);
					Array<CardActor> stack;
					if(cardsOfSuit(firstEntry,pile)) {
						stack=cardsOfSuit(firstEntry.suit,pile);
						// A pile that bid 0 or has made its bid tries to stay under the current
						// best card.
						if(pile.bid==0||pile.tricks>=pile.bid) {
							Suit suit=firstEntry.suit;
							// When the first two cards share a suit, the pile goes to the
							// neighbour of the higher one.
							if(suit==secondEntry.suit) {
								if(firstEntry.rank.ordinal()<=secondEntry.rank.ordinal()) {
									placeOnNeighbor(secondEntry,stack,pile);
								}
								else {
									placeOnNeighbor(firstEntry,stack,pile);
								}
							}
							else if(!suit.isSpades()&&secondEntry.suit.isSpades()) {
								// The second card is a spade on a non-spade lead, so no led-suit
								// card can take the trick, and the highest one goes.
								playHighestCard(stack,pile);
							}
							else {
								placeOnNeighbor(firstEntry,stack,pile);
							}
						}
						else {
							// Short of its bid. selectMovableCard names the card to beat when one
							// of the first two piles is an untouched nil, or returns null.
							if(firstEntry.suit==secondEntry.suit) {
								CardActor highEntry=selectMovableCard(firstEntry,secondEntry,firstEntryPile,secondEntryPile);
								// When the first card is higher, it is the one to beat or play
								// past.
								if(firstEntry.rank.ordinal()>secondEntry.rank.ordinal()) {
									if(highEntry!=null) {
										CardActor card=CardActions.lowestOfSuit(pile,highEntry.suit);
										// The card from lowestOfSuit is played only when its rank
										// ordinal is below the chosen entry's. Otherwise the
										// chosen entry is played from the pile.
										if(card.rank.ordinal()<highEntry.rank.ordinal()) {
											placeCard(pile,card);
										}
										else {
											moveFromPile(firstEntry,stack,pile);
										}
									}
									else {
										moveFromPile(firstEntry,stack,pile);
									}
								}
								else {
									if(highEntry!=null) { 
										CardActor card=CardActions.lowestOfSuit(pile,highEntry.suit);
										if(card.rank.ordinal()<highEntry.rank.ordinal()) {
											placeCard(pile,card);
										}
										else {
											moveFromPile(secondEntry,stack,pile);
										}
									}
									else {
										moveFromPile(secondEntry,stack,pile);
									}
								}
							}
							else {
								// A spade was led and the second card is another suit, so only the
								// first card matters.
								if(firstEntry.suit.isSpades()) {
									// A zero bid with zero tricks on the leader's pile selects
									// the lowestOfSuit comparison instead of the hasAllHigherCards
									// test.
									if(firstEntryPile.bid==0&&firstEntryPile.tricks==0) {
										CardActor card=CardActions.lowestOfSuit(pile,firstEntry.suit); 
										if(card.rank.ordinal()<firstEntry.rank.ordinal()) {
											placeCard(pile,card);
										}
										else {
											moveFromPile(firstEntry,stack,pile);
										}
									}
									else {
										// A first spade that no unplayed spade can beat is not
										// challenged: this pile plays its lowest spade.
										if(hasAllHigherCards(firstEntry)) {
											playLowestSpade(stack,pile);
										}
										else {
											moveFromPile(firstEntry,stack,pile);
										}
									}
								}
								else if(!secondEntry.suit.isSpades()) { 
									// The second card is off-suit and not a spade, so it cannot
									// win. selectMovableCard still applies its untouched-nil
									// rules.
									CardActor highCard=selectMovableCard(firstEntry,secondEntry,firstEntryPile,secondEntryPile);
									if(highCard!=null) {
										CardActor card=CardActions.lowestOfSuit(pile,highCard.suit);
										if(card.rank.ordinal()<highCard.rank.ordinal()) {
											placeCard(pile,card);
										}
										else {
											moveFromPile(firstEntry,stack,pile);
										}
									}
									else {
										moveFromPile(firstEntry,stack,pile);
									}	
								}
								else {
									// The second card trumped a non-spade lead, so this pile plays
									// its lowest card of the led suit.
									CardActor card=lowestCard(stack);
									placeCard(pile,card);	
								}
							}
						}
					}
					else {
						// Void in the led suit, the whole hand is open.
						stack=pile.items; 
						if(pile.bid!=0&&pile.tricks<pile.bid) {
							// Void in a spade lead, this pile holds no spades and plays its lowest
							// card.
							if(firstEntry.suit.isSpades()) {
								playWeakestCard(stack,pile);
							}
							else {
								if(secondEntry.suit.isSpades()) {
									// The second card trumped and its pile is an untouched nil, so
									// this pile discards when it can, and otherwise tries to go
									// over that spade.
									if(secondEntryPile.bid==0&&secondEntryPile.tricks==0) {
										if(hasNonSpade(stack)) {
											playLowestNonSpade(stack,pile);
										}
										else {
											CardActor card=findHigherSpade(stack,secondEntry);
											if(card!=null) {
												placeCard(pile,card);
											}
											else {
												card=lowestCard(stack);
												placeCard(pile,card);					
											}
										}
									}
									else {
										// Against another spade, the pile tries to go just above
										// it, then discards its lowest non-spade, then plays its
										// lowest card.
										if(hasSpade(stack)) {
											CardActor card=findHigherSpade(stack,secondEntry);
											if(card!=null) {
												placeCard(pile,card);
											}
											else {
												if(hasNonSpade(stack)) {
													playLowestNonSpade(stack,pile);
												}
												else {
													card=lowestCard(stack);
													placeCard(pile,card);	
												}
											}
										}
										else {
											CardActor card=lowestCard(stack);
											placeCard(pile,card);	
										}
									}
								}
								else {
									// No spade on the table. With nothing to beat, the pile trumps
									// low; with a card named by selectMovableCard, it discards
									// low.
									CardActor card=selectMovableCard(firstEntry,secondEntry,firstEntryPile,secondEntryPile);
									if(card==null) {
										if(hasSpade(stack)) {
											playLowestSpade(stack,pile);
										}
										else {
											card=lowestCard(stack);
											placeCard(pile,card);
										}
									}
									else {
										if(hasNonSpade(stack)) {
											playLowestNonSpade(stack,pile);
										}
										else { 
											card=lowestCard(stack);
											placeCard(pile,card);
										}
									}
								}
							}
						}
						else { 
							// At its bid, or with a bid of 0, and void: against a spade lead it
							// holds no spades, so its highest card goes.
							if(firstEntry.suit.isSpades()) {
								playHighestCard(stack,pile);
							}
							else {
								CardActor card;
								if(secondEntry.suit.isSpades()) {
									// If the second card's spade can't be matched, the pile holds
									// no spades and sheds its highest card. Otherwise it stays
									// under that spade.
									if(!cardsOfSuit(secondEntry,pile)) {
										playHighestCard(stack,pile);
									}
									else {
										card=findLowerSpade(stack,secondEntry);
										if(card!=null) {
											placeCard(pile,card);
										}
										else {
											if(hasNonSpade(stack)) {
												playHighestNonSpade(stack,pile);
											}
											else {
												card=lowestCard(stack);
												placeCard(pile,card);	
											}
										}
									}
								}
								else {
									if(hasNonSpade(stack)) {
										playHighestNonSpade(stack,pile);
									}
									else {
										card=lowestCard(stack);
										placeCard(pile,card);	
									}
								}
							}
						}
					}
				}
				else if(trickPosition==4) { 
					// Position 4 in non-classic play. All three earlier cards come from cardStack.
					CardActor firstEntry=cardStack.get(0);
					CardActor secondEntry=cardStack.get(1); 
					CardActor thirdEntry=cardStack.get(2);
					Array<CardActor> stack;
					if(cardsOfSuit(firstEntry,pile)) {
						stack=cardsOfSuit(firstEntry.suit,pile);
						// Short of its bid and following suit. The pile tries to win just above
						// the best card, or ducks under it when that card belongs to an untouched
						// nil.
						if(pile.bid!=0&&pile.tricks<pile.bid) {
							if(firstEntry.suit.isSpades()) {
								CardActor highEntry=pickBestCard(firstEntry,secondEntry,thirdEntry,Suit.SPADES);
								// When the winning card belongs to an untouched nil, this pile
								// plays its lowest card if that stays under the best, leaving the
								// trick with the nil pile.
								if(isWinnerNilWithoutTricks(firstEntry,secondEntry,thirdEntry)) {		
									CardActor card=CardActions.lowestOfSuit(pile,Suit.SPADES);
									if(card.rank.ordinal()<highEntry.rank.ordinal()) {
										placeCard(pile,card);
									}
									else {
										playNextHigher(highEntry,stack,pile);
									}	
								}
								else {
									playNextHigher(highEntry,stack,pile);
								}
							}
							else {
								// A spade on a non-spade lead means no led-suit card can win, so
								// the pile plays its lowest card.
								if(secondEntry.suit.isSpades()||thirdEntry.suit.isSpades()) {
									CardActor card=lowestCard(stack);
									placeCard(pile,card);	
								}
								else {
									CardActor highEntry=pickBestCard(firstEntry,secondEntry,thirdEntry,firstEntry.suit);
									if(isWinnerNilWithoutTricks(firstEntry,secondEntry,thirdEntry)) {		
										CardActor card=CardActions.lowestOfSuit(pile,firstEntry.suit);
										if(card.rank.ordinal()<highEntry.rank.ordinal()) {
											placeCard(pile,card);
										}
										else {
											playNextHigher(highEntry,stack,pile);
										}	
									}
									else {
										playNextHigher(highEntry,stack,pile);
									}
								}
							}
						}
						else {
							// At its bid, or with a bid of 0, the pile goes to the neighbour of
							// the best card.
							if(firstEntry.suit.isSpades()) {
								placeOnNeighbor(pickBestCard(firstEntry,secondEntry,thirdEntry,Suit.SPADES),stack,pile);
							}
							else {
								if(!secondEntry.suit.isSpades()&&!thirdEntry.suit.isSpades()) {
									placeOnNeighbor(pickBestCard(firstEntry,secondEntry,thirdEntry,firstEntry.suit),stack,pile);
								}
								else {
									playHighestCard(stack,pile);
								}
							}
						}
					}
					else {
						// Void in the led suit, the whole hand is open.
						stack=pile.items; 
						if(pile.bid!=0&&pile.tricks<pile.bid) {
							if(firstEntry.suit.isSpades()) {
								playWeakestCard(stack,pile);
							}
							else {
								// Unless the winner is an untouched nil, this pile tries to win by
								// trumping above any spade on the table.
								if(!isWinnerNilWithoutTricks(firstEntry,secondEntry,thirdEntry)) {
									if(secondEntry.suit.isSpades()||thirdEntry.suit.isSpades()) {
										if(hasSpade(stack)) {
											CardActor card=findHigherSpade(stack,pickBestCard(firstEntry,secondEntry,thirdEntry,Suit.SPADES));
											if(card!=null) {
												placeCard(pile,card);
											}
											else {
												if(!hasNonSpade(stack)) {
													playLowestSpade(stack,pile);
												}
												else {
													playLowestNonSpade(stack,pile);
												}	
											}
										}
										else {
											CardActor card=lowestCard(stack);
											placeCard(pile,card);	
										}
									}
									else {
										if(hasSpade(stack)) {
											playLowestSpade(stack,pile);
										}
										else {
											CardActor card=lowestCard(stack);
											placeCard(pile,card);	
										}
									}
								}
								else {
									// Both arms of the ternary test whether the hand holds a
									// non-spade, which is then discarded.
									if(CardActions.winningCard(firstEntry,secondEntry,thirdEntry,Suit.SPADES).suit.isSpades()?hasNonSpade(stack):hasNonSpade(stack)) {
										playLowestNonSpade(stack,pile);
									}
									else {
										CardActor card=lowestCard(stack);
										placeCard(pile,card);	
									}
								}
							}
						}
						else { 
							// At its bid, or with a bid of 0, and void: the pile discards its
							// highest non-spade, or stays under a spade on the table where it can.
							if(!firstEntry.suit.isSpades()) {
								if(!secondEntry.suit.isSpades()&&!thirdEntry.suit.isSpades()) {
									if(hasNonSpade(stack)) {
										playHighestNonSpade(stack,pile);
									}
									else {
										playHighestCard(stack,pile);
									}
								}
								else {
									if(hasSpade(stack)) {	
										CardActor card=findLowerSpade(stack,pickBestCard(firstEntry,secondEntry,thirdEntry,Suit.SPADES));
										if(card!=null) {
											placeCard(pile,card);
										}
										else {
											if(hasNonSpade(stack)) {
												playHighestNonSpade(stack,pile);
											}
											else {
												playHighestCard(stack,pile);
											}
										}
									}
									else {
										playHighestCard(stack,pile);
									}
								}
							}
							else {									
								playHighestCard(stack,pile);
							}
						}
					}
				}
			}
		}
		else {
			// For the bottom seat playerTurn is set and the state switches to
			// MOVING_MAIN_PLAYER_CARD, while computer seats clear playerTurn above. The seat index and
			// trickPosition still advance in this call.
			playerTurn=true;
			// The bottom seat's panel is switched to its active image before the cards become
			// clickable.
			showDefaultPanels();
			showSeatPanel(pile.seat);
			// render has no branch for this state, so play waits here until setSelectable's click
			// listener sets the next state.
			gameState=GameState.MOVING_MAIN_PLAYER_CARD;
			Array<CardActor> stack;
			// When a card has already been played and this pile can follow it, selection is
			// limited to that card's suit. Otherwise the whole hand is selectable. With nothing
			// played yet, the choice depends on whether spades are broken.
			if(cardStack.size>0) {
				// Following suit is required when the pile can follow. Otherwise every card is
				// allowed.
				if(cardsOfSuit(cardStack.get(0),pile)) {
					stack=cardsOfSuit(cardStack.get(0).suit,pile); 
				}
				else {
					stack=pile.items;
				}
			}
			else {
				// A lead may not open with spades while they are unbroken and another suit is
				// held.
				if(!spadesBroken&&hasNonSpade(pile.items)) {
					stack=withoutSuit(pile.items,Suit.SPADES); 
				}
				else {
					stack=pile.items;
				}
			}
			// This only attaches listeners. The card is played later, when a click arrives.
			setSelectable(stack); 
			// Raised now, before the click, so placeCard sees the trick position of the bottom
			// seat's card.
			trickPosition++; 
		}	 
		// The next call goes to the next seat. The bottom seat's call ends here too, but render
		// does not call advance again until the click sets PLAYING.
		firstPlayer++; 
	}

    // ─── Utility ──────────────────────────────────────────────────────

    /**
     * Returns all cards from the given stack whose suit differs from the supplied suit.
     */
    public final Array<CardActor> withoutSuit(Array<CardActor> stack, Suit excludedSuit) {
        // Returns a new array, so changes to it do not affect stack.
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
        // Overloads the boolean cardsOfSuit(CardActor, CardPile): this one returns a new list of
        // the matching cards, and the other only answers whether any exist.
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
        // outrank incoming and pass hasAllHigherCards.
        if (highest.rank.isOne() || highest.rank.ordinal() > incoming.rank.ordinal() && hasAllHigherCards(highest))
            placeCard(pile, highest);
        else
            placeCard(pile, lowestCard(stack));
    }

    /**
     * Places the card with the nearest rank above the incoming card, or the lowest card if none.
     */
    public final void playNextHigher(CardActor incoming, Array<CardActor> stack, CardPile pile) {
        // Searches upward from one above incoming, in any suit, for up to 13 steps. With incoming
        // at ordinal 4 and cards at 7 and 2, it tries 5, 6 and 7, and plays the 7. With nothing
        // above, it plays the lowest card.
        int target = incoming.rank.ordinal() + 1;
        CardActor best = null;
        int searchRange = 1;
        while (searchRange <= 13) {
            for (CardActor c : stack) {
                if (c.rank.ordinal() == target) { best = c; break; }
            }
            if (best != null) break;
            searchRange++;
            target++;
        }
        CardActor toPlay = best == null ? lowestCard(stack) : best;
        placeCard(pile, toPlay);
    }

    /**
     * Returns the played card of the given suit with the highest rank, or null if none played yet.
     */
    public final CardActor highestPlayedOfSuit(Suit suit) {
        CardActor best = null;
        // Cards of one suit never share an ordinal, so the strict > cannot tie.
        for (CardActor c : cardStack) {
            if (c.suit == suit && (best == null || c.rank.ordinal() > best.rank.ordinal())) {
                best = c;
            }
        }
        return best;
    }

    /**
     * Places the lowest-ranked spade of the stack in the given pile.
     */
    public final void playLowestSpade(Array<CardActor> stack, CardPile pile) {
        // Ordinals within one suit are distinct, so this lowest spade is unique.
        CardActor best = null;
        for (CardActor c : stack) {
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
        // Collects whether a and b are of the suit, and keeps the higher of those two as best.
        boolean hasA = a.suit == suit;
        boolean hasB = b.suit == suit;
        CardActor best = hasA ? a : null;
        if (hasB && (!hasA || b.rank.ordinal() > a.rank.ordinal())) best = b;
        // c replaces best only when it is of the suit and beats every other card of the suit. With
        // a spade at 3, b spade at 9 and c spade at 7, c is not above b, so b is returned. With
        // only c of the suit, c is returned.
        if (c.suit != suit || (hasA && hasB
                ? c.rank.ordinal() <= a.rank.ordinal() || c.rank.ordinal() <= b.rank.ordinal()
                : hasA ? c.rank.ordinal() <= a.rank.ordinal() : hasB && c.rank.ordinal() <= b.rank.ordinal()
        )) return best;
        return c;
    }

    /**
     * Chooses and plays a card from the given pile, based on the first two cards played,
     * the pile's counters and those of its partner pile.
     */
    public final void chooseCard(CardPile pile) {
        // Third seat. Seats act in turn, so front was led by this pile's partner and second came
        // from the seat before this one.
        CardActor front = cardStack.get(0);
        CardActor second = cardStack.get(1);
        // getPartnerPile gives null for unknown names, so pile must be one of the four seats.
        CardPile partnerPile = getPartnerPile(pile);
        CardActor pick;

        // The pile is void in the led suit, so the whole hand is open.
        if (!cardsOfSuit(front, pile)) {
            Array<CardActor> hand = pile.items;
            if (pile.bid != 0) {
                // A partner pile with zero bid and zero tricks is handled here, before the
                // fullness check on this pile.
                if (partnerPile.bid == 0 && partnerPile.tricks == 0) {
                    // A spade lead with this pile void in spades leaves only the lowest card.
                    if (front.suit.isSpades()) {
                        playWeakestCard(hand, pile);
                        return;
                    }
                    // Against a non-spade second card, the pile trumps low. When the second card
                    // is a spade, it discards its lowest non-spade.
                    if (!second.suit.isSpades()) {
                        if (hasSpade(hand)) {
                            playLowestSpade(hand, pile);
                            return;
                        }
                    } else if (hasNonSpade(hand)) {
                        playLowestNonSpade(hand, pile);
                        return;
                    }
                    placeCard(pile, lowestCard(hand));
                    return;
                }
                if (pile.tricks >= pile.bid) {
                    // The first strategy needs bidSum under 12 and one of these: trickCount
                    // at most 10, a partner pile at or past bid, or a partner pile with zero
                    // bid. Otherwise the fallback after this block runs.
                    if ((trickCount <= 10 || partnerPile.tricks >= partnerPile.bid || partnerPile.bid == 0)
                            && bidSum < 12) {
                        // Within the limits, a pile that has made its bid tries to lose the trick.
                        if (front.suit.isSpades()) {
                            playHighestCard(hand, pile);
                            return;
                        }
                        // The second card is a spade. If this pile holds spades, it tries to stay
                        // under it with findLowerSpade.
                        if (second.suit.isSpades()) {
                            if (cardsOfSuit(second, pile)) {
                                pick = findLowerSpade(hand, second);
                                if (pick != null) {
                                    placeCard(pile, pick);
                                    return;
                                }
                                if (hasNonSpade(hand)) {
                                    playHighestNonSpade(hand, pile);
                                    return;
                                }
                                placeCard(pile, lowestCard(hand));
                                return;
                            }
                            playHighestCard(hand, pile);
                            return;
                        }
                        if (hasNonSpade(hand)) {
                            playHighestNonSpade(hand, pile);
                            return;
                        }
                        placeCard(pile, lowestCard(hand));
                        return;
                    }
                    // Past the limits, the pile plays to win, or protects its partner's winning
                    // lead.
                    if (front.suit.isSpades()) {
                        playWeakestCard(hand, pile);
                        return;
                    }
                    if (!second.suit.isSpades()) {
                        // front is the partner's card. It beats second in their shared suit, and
                        // hasAllHigherCards shows no unplayed card of that suit outranks it, so
                        // this pile discards.
                        if (second.suit == front.suit && front.rank.ordinal() > second.rank.ordinal()
                                && hasAllHigherCards(front)) {
                            if (hasNonSpade(pile.items)) {
                                playLowestNonSpade(hand, pile);
                                return;
                            }
                            playWeakestCard(hand, pile);
                            return;
                        }
                        if (hasSpade(hand)) {
                            playLowestSpade(hand, pile);
                            return;
                        }
                        placeCard(pile, lowestCard(hand));
                        return;
                    }
                    // The second card is a spade and this pile holds none, so it plays its lowest
                    // card.
                    if (!cardsOfSuit(second, pile)) {
                        playWeakestCard(hand, pile);
                        return;
                    }
                    // Otherwise it plays the nearest spade above second. A spade that is found
                    // drops to the placeCard at the end.
                    pick = findHigherSpade(hand, second);
                    if (pick == null) {
                        if (hasNonSpade(hand)) {
                            playLowestNonSpade(hand, pile);
                            return;
                        }
                        placeCard(pile, lowestCard(hand));
                        return;
                    }
                } else if (front.suit.isSpades()) {
                    // Suits are tried in club, diamond, heart order, and only while trickCount
                    // is under 7. After that the weakest card goes regardless of suit.
                    if (CardPicker.hasSuit(pile, Suit.CLUB) && trickCount < 7) {
                        // CardPicker.hasSuit is checked first, so cardOfSuit runs only for a suit
                        // the pile holds. The chosen card falls through to the final placeCard.
                        pick = CardPicker.cardOfSuit(pile, Suit.CLUB);
                    } else if (CardPicker.hasSuit(pile, Suit.DIAMON) && trickCount < 7) {
                        pick = CardPicker.cardOfSuit(pile, Suit.DIAMON);
                    } else if (CardPicker.hasSuit(pile, Suit.HEARTS) && trickCount < 7) {
                        pick = CardPicker.cardOfSuit(pile, Suit.HEARTS);
                    } else {
                        playWeakestCard(hand, pile);
                        return;
                    }
                } else if (hasNilPileOther(pile, partnerPile)) {
                    CardPile nilPile = findNilPile(pile, partnerPile);
                    // cardToPile must hold the second card, and placeCard has put it there.
                    CardPile secondPile = cardToPile.get(second);
                    // The empty pile is matched against the pile that cardToPile maps second to,
                    // by name rather than by reference.
                    if (nilPile.name.equals(secondPile.name)) {
                        // The nil pile played second. If it is above the partner's led card, this
                        // pile discards low and leaves the trick to the partner.
                        if (front.suit == second.suit && second.rank.ordinal() > front.rank.ordinal()) {
                            if (hasNonSpade(hand)) {
                                playLowestNonSpade(hand, pile);
                                return;
                            }
                        } else {
                            if (front.suit.isSpades()) {
                                playWeakestCard(hand, pile);
                                return;
                            }
                            if (!second.suit.isSpades()) {
                                if (hasSpade(hand)) {
                                    playLowestSpade(hand, pile);
                                    return;
                                }
                            } else if (hasNonSpade(hand)) {
                                playLowestNonSpade(hand, pile);
                                return;
                            }
                        }
                    } else {
                        // Another seat bid 0, but it did not play the second card.
                        if (front.suit.isSpades()) {
                            playWeakestCard(hand, pile);
                            return;
                        }
                        if (!second.suit.isSpades()) {
                            // The second seat did not follow and did not trump, so this pile
                            // discards its lowest non-spade, or plays its highest card if it holds
                            // only spades.
                            if (front.suit != second.suit) {
                                if (!hasNonSpade(hand)) {
                                    playHighestCard(hand, pile);
                                    return;
                                }
                                playLowestNonSpade(hand, pile);
                                return;
                            }
                            // When the partner's front outranks second, this pile discards its
                            // lowest non-spade.
                            if (front.rank.ordinal() > second.rank.ordinal()) {
                                if (hasNonSpade(hand)) {
                                    playLowestNonSpade(hand, pile);
                                    return;
                                }
                            } else if (second.rank.isOne() || second.rank.isKing() || second.rank.isQueen()) {
                                if (hasSpade(hand)) {
                                    playLowestSpade(hand, pile);
                                    return;
                                }
                            } else if (hasNonSpade(hand)) {
                                playLowestNonSpade(hand, pile);
                                return;
                            }
                        } else if (hasSpade(hand)) {
                            if (hasNextRank(hand, second)) {
                                moveToNext(second, hand, pile);
                                return;
                            }
                            if (!hasNonSpade(hand)) {
                                playNextHigher(second, hand, pile);
                                return;
                            }
                            playLowestNonSpade(hand, pile);
                            return;
                        }
                    }
                    // Branches above that do not return end here with the lowest card.
                    placeCard(pile, lowestCard(hand));
                    return;
                } else if (!second.suit.isSpades()) {
                    // Short of its bid and with no other nil pile. With the second card in the led
                    // suit, the check below decides between trumping and discarding.
                    if (front.suit == second.suit) {
                        // Within one suit the ordinals differ, so higher is the card currently
                        // ahead.
                        CardActor higher = second.rank.ordinal() <= front.rank.ordinal() ? front : second;
                        // The pile trumps unless the partner's front is ahead, cannot be outranked
                        // in its suit, and the partner is short or bidSum is 12 or more.
                        if (higher.rank.ordinal() != front.rank.ordinal()
                                || partnerPile.tricks >= partnerPile.bid && bidSum < 12
                                || !hasAllHigherCards(front)) {
                            if (hasSpade(hand)) {
                                playLowestSpade(hand, pile);
                                return;
                            }
                            // Same club, diamond, heart order and trickCount limit as above.
                            // Each chain ends either in a pick or in a direct play.
                            if (CardPicker.hasSuit(pile, Suit.CLUB) && trickCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.CLUB);
                            } else if (CardPicker.hasSuit(pile, Suit.DIAMON) && trickCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.DIAMON);
                            } else if (CardPicker.hasSuit(pile, Suit.HEARTS) && trickCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.HEARTS);
                            } else {
                                placeCard(pile, lowestCard(hand));
                                return;
                            }
                        } else if (hasNonSpade(hand)) {
                            if (CardPicker.hasSuit(pile, Suit.CLUB) && trickCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.CLUB);
                            } else if (CardPicker.hasSuit(pile, Suit.DIAMON) && trickCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.DIAMON);
                            } else if (CardPicker.hasSuit(pile, Suit.HEARTS) && trickCount < 7) {
                                pick = CardPicker.cardOfSuit(pile, Suit.HEARTS);
                            } else {
                                playLowestNonSpade(hand, pile);
                                return;
                            }
                        } else if (CardPicker.hasSuit(pile, Suit.CLUB) && trickCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.CLUB);
                        } else if (CardPicker.hasSuit(pile, Suit.DIAMON) && trickCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.DIAMON);
                        } else if (CardPicker.hasSuit(pile, Suit.HEARTS) && trickCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.HEARTS);
                        } else {
                            placeCard(pile, lowestCard(hand));
                            return;
                        }
                    } else {
                        // The second card is off-suit and cannot win. If front cannot be outranked
                        // in its suit, this pile discards. Otherwise it trumps low.
                        if (hasAllHigherCards(front)) {
                            if (hasNonSpade(hand)) {
                                playLowestNonSpade(hand, pile);
                                return;
                            }
                            placeCard(pile, lowestCard(hand));
                            return;
                        }
                        if (hasSpade(hand)) {
                            playLowestSpade(hand, pile);
                            return;
                        }
                        if (CardPicker.hasSuit(pile, Suit.CLUB) && trickCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.CLUB);
                        } else if (CardPicker.hasSuit(pile, Suit.DIAMON) && trickCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.DIAMON);
                        } else if (CardPicker.hasSuit(pile, Suit.HEARTS) && trickCount < 7) {
                            pick = CardPicker.cardOfSuit(pile, Suit.HEARTS);
                        } else {
                            placeCard(pile, lowestCard(hand));
                            return;
                        }
                    }
                } else {
                    // The second card trumped. A pile without spades plays its lowest card; one
                    // with spades plays the nearest spade above second.
                    if (!cardsOfSuit(second, pile)) {
                        playWeakestCard(hand, pile);
                        return;
                    }
                    pick = findHigherSpade(hand, second);
                    if (pick == null) {
                        if (hasNonSpade(hand)) {
                            playLowestNonSpade(hand, pile);
                            return;
                        }
                        placeCard(pile, lowestCard(hand));
                        return;
                    }
                }
            } else {
                if (front.suit.isSpades()) {
                    // A pile at bid, or bidSum below 11, plays its highest card;
                    // otherwise the weakest card goes.
                    if (pile.bid == pile.tricks || bidSum < 11) {
                        playHighestCard(hand, pile);
                        return;
                    }
                    // Once the pile has taken tricks and at least 11 is bid in total, it dumps its
                    // lowest card.
                    playWeakestCard(hand, pile);
                    return;
                }
                // With no spade on the table, a nil pile discards high unless it must shed tricks
                // late.
                if (!second.suit.isSpades()) {
                    if (pile.bid != pile.tricks && bidSum >= 11) {
                        // This scan of pile.items (the same array as hand) backs the playLowestSpade
                        // call, which looks only at spades.
                        boolean hasSpade = false;
                        for (CardActor c : pile.items) {
                            if (c.suit == Suit.SPADES) { hasSpade = true; break; }
                        }
                        if (hasSpade) {
                            playLowestSpade(hand, pile);
                            return;
                        }
                        playWeakestCard(hand, pile);
                        return;
                    }
                    // Discarding the highest non-spade while the trick goes elsewhere keeps the
                    // nil intact.
                    if (hasNonSpade(hand)) {
                        playHighestNonSpade(hand, pile);
                        return;
                    }
                    placeCard(pile, lowestCard(hand));
                    return;
                }
                // Against a trumped trick, a nil pile that has taken tricks and sees at least 11
                // bid plays its lowest card.
                if (pile.bid != pile.tricks && bidSum >= 11) {
                    playWeakestCard(hand, pile);
                    return;
                }
                // Without spades it discards its highest card. With spades it stays under second's
                // spade where it can.
                if (!cardsOfSuit(second, pile)) {
                    playHighestCard(hand, pile);
                    return;
                }
                pick = findLowerSpade(hand, second);
                if (pick == null) {
                    if (hasNonSpade(hand)) {
                        playHighestNonSpade(hand, pile);
                        return;
                    }
                    placeCard(pile, lowestCard(hand));
                    return;
                }
            }
        } else {
            // The pile can follow the suit of the first card
            Array<CardActor> samePile = cardsOfSuit(front.suit, pile);
            // A pile with a nonzero bid that can follow suit.
            if (pile.bid != 0) {
                // The partner is not an untouched nil.
                if (partnerPile.bid != 0 || partnerPile.tricks != 0) {
                    if (pile.tricks >= pile.bid) {
                        // Same limits as the other full-pile branch, except that the partner pile
                        // must sit exactly at its bid.
                        if ((trickCount <= 10 || partnerPile.tricks == partnerPile.bid || partnerPile.bid == 0)
                                && bidSum < 12) {
                            // Within the limits, a pile that has made its bid goes to the
                            // neighbour of the higher card, or plays high when the second card
                            // trumped.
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
                        // Past the limits, the pile plays high over the card currently ahead.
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
                        // The second card trumped, so the lowest card of the led suit goes.
                        placeCard(pile, lowestCard(samePile));
                        return;
                    }
                    if (!hasNilPileOther(pile, partnerPile)) {
                        // No other nil pile. chooseMove tries to win against the higher of the two
                        // cards.
                        if (front.suit == second.suit) {
                            if (front.rank.ordinal() <= second.rank.ordinal()) {
                                chooseMove(second, samePile, pile);
                                return;
                            }
                            chooseMove(front, samePile, pile);
                            return;
                        }
                        // A spade lead that cannot be outranked gets this pile's lowest spade.
                        // Otherwise moveFromPile decides against second.
                        if (front.suit.isSpades()) {
                            if (hasAllHigherCards(front)) {
                                playLowestSpade(samePile, pile);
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
                    CardPile nilPile = findNilPile(pile, partnerPile);
                    // The nil pile is compared by name with the pile that played second.
                    CardPile secondPile = cardToPile.get(second);
                    if (front.suit == second.suit) {
                        // When the nil pile did not play second, the pile goes just over a higher
                        // second card, or to the neighbour of front.
                        if (!nilPile.name.equals(secondPile.name)) {
                            if (second.rank.ordinal() > front.rank.ordinal()) {
                                playNextHigher(second, samePile, pile);
                                return;
                            }
                            placeOnNeighbor(front, samePile, pile);
                            return;
                        }
                        // An trickCount of 13 or more moves from front even when second outranks
                        // it.
                        if (front.rank.ordinal() > second.rank.ordinal() || trickCount >= 13) {
                            moveFromPile(front, samePile, pile);
                            return;
                        }
                        // Without a card below second, the pile falls back to moveFromPile against
                        // second.
                        if (!hasLowerSameSuit(samePile, second)) {
                            moveFromPile(second, samePile, pile);
                            return;
                        }
                    } else if (front.suit.isSpades() || !second.suit.isSpades()) {
                        moveFromPile(second, samePile, pile);
                        return;
                    }
                    // Branches that do not return here play the lowest card of the led suit.
                    placeCard(pile, lowestCard(samePile));
                    return;
                }
                // The partner is an untouched nil. When front is ahead, this pile goes just over
                // it and takes the trick from its partner.
                if (front.suit == second.suit
                        ? front.rank.ordinal() > second.rank.ordinal()
                        : front.suit.isSpades() || !second.suit.isSpades()) {
                    playNextHigher(front, samePile, pile);
                    return;
                }
                placeCard(pile, lowestCard(samePile));
                return;
            }
            // bid is 0 in this branch, so this is true only when the pile has also taken no trick.
            if (pile.bid == pile.tricks) {
                // Suits differ. Only when the second card trumped a non-spade lead does this nil
                // pile dump its highest led-suit card.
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
            // A nil pile that has taken tricks.
            if (hasNilPileOther(pile, partnerPile)) {
                // findNilPile is non-null here, because hasNilPileOther confirmed such a pile.
                CardPile nilPile = findNilPile(pile, partnerPile);
                // A full other pile, or bidSum below 11, places on a neighbor. Otherwise
                // CardPicker chooses below.
                if (nilPile.bid == nilPile.tricks || bidSum < 11) {
                    placeOnNeighbor(front, samePile, pile);
                    return;
                }
            } else if (bidSum < 11) {
                placeOnNeighbor(front, samePile, pile);
                return;
            }
            // With at least 11 bid and no untouched nil to protect, CardPicker.followCard chooses
            // the card.
            pick = CardPicker.followCard(pile, front.suit);
        }
        // Reached only by branches that set pick without returning.
        placeCard(pile, pick);
    }

    /**
     * Answers only whether any card in the pile shares card's suit. The list form of cardsOfSuit
     * collects those cards.
     */
    public final boolean cardsOfSuit(CardActor card, CardPile pile) {
        for (CardActor held : pile.items) {
            if (held.suit == card.suit) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether the trick's current winner belongs to a pile that bid 0 and has taken nothing.
     * The winner is CardActions.winningCard with spades as trump.
     */
    public final boolean isWinnerNilWithoutTricks(CardActor currentCardActor, CardActor played, CardActor card) {
        CardActor winner = CardActions.winningCard(currentCardActor, played, card, Suit.SPADES);
        // The spade must already be in cardToPile, since the map returns null for a card that was
        // never placed.
        CardPile winnerPile = cardToPile.get(winner);
        // Both counts must be zero, so a pile with tricks 0 but bid 1 is still open and gives
        // false.
        return winnerPile.bid == 0 && winnerPile.tricks == 0;

    }

    /**
     * Returns the winning card, or null when neither wins. With cardPile empty, card wins over a
     * lower card of its own suit or over another suit. Otherwise played wins only when
     * playedPile is empty and played outranks card in the same suit.
     */
    public final CardActor selectMovableCard(CardActor card, CardActor played, CardPile cardPile, CardPile playedPile) {
        // Not spades
        if (card.suit != Suit.SPADES) {
            // Here a pile counts as empty only when both bid and tricks are zero.
            if (cardPile.bid == 0 && cardPile.tricks == 0) {
                // When both cards share a suit, the higher one wins. A lower card gives null.
                if (card.suit == played.suit) {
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
                // card's pile has a bid or tricks. played is returned only when its own pile is an
                // untouched nil and it outranks card in the same suit.
                if (playedPile.bid == 0 && playedPile.tricks == 0) {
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
            // With cardPile empty, a spade card beats any other suit and loses only to a higher
            // spade.
            if (cardPile.bid == 0 && cardPile.tricks == 0) {
                // A spade card from an untouched nil pile.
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
                if (playedPile.bid == 0 && playedPile.tricks == 0) {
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

        // The four suit blocks differ only in the row: hearts 0, clubs 1, diamonds 2, spades 3,
        // the same layout placeCard uses. Any i other than the king or queen ordinal falls through
        // to false.
        if (card.suit.isHearts()) {
            CardActor[] cards = cardGrid[0];
            boolean queen = false;
            boolean king = false;

            for (CardActor played : cards) {
                if (i == Rank.KING.ordinal()) {
                    if (played != null && played.rank.isOne())
                        return true;
                }
                else if (i == Rank.QUEEN.ordinal()) {
                    if (played != null && played.rank.isOne()) {
                        queen = true;
                    }

                    if (played != null && played.rank.isKing()) {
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

            for (CardActor played : cards) {
                if (i == Rank.KING.ordinal()) {
                    if (played != null && played.rank.isOne())
                        return true;
                }
                else if (i == Rank.QUEEN.ordinal()) {
                    if (played != null && played.rank.isOne()) {
                        queen = true;
                    }

                    if (played != null && played.rank.isKing()) {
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

            for (CardActor played : cards) {
                if (i == Rank.KING.ordinal()) {
                    if (played != null && played.rank.isOne())
                        return true;
                }
                else if (i == Rank.QUEEN.ordinal()) {
                    if (played != null && played.rank.isOne()) {
                        queen = true;
                    }

                    if (played != null && played.rank.isKing()) {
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

            for (CardActor played : cards) {
                if (i == Rank.KING.ordinal()) {
                    if (played != null && played.rank.isOne())
                        return true;
                }
                else if (i == Rank.QUEEN.ordinal()) {
                    if (played != null && played.rank.isOne()) {
                        queen = true;
                    }

                    if (played != null && played.rank.isKing()) {
                        king = true;
                    }

                    if (queen && king)
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * Plays the lowest spade when the cards hold one, and otherwise the lowest card.
     */
    public final void moveStack(Array<CardActor> cardStack, CardPile pile) {
        if (hasSpade(cardStack)) {
            playLowestSpade(cardStack, pile);
        }
        else {
            placeCard(pile, lowestCard(cardStack));
        }
    }

    /**
     * Records the card in cardStack, cardGrid and cardToPile before animating, so lookups such as
     * isWinnerNilWithoutTricks find it at once. Sounds play only when getMute() returns 1.
     */
    public final void placeCard(CardPile pile, CardActor card) {
        // sound effect
        if (settings.getMute() == 1)
            drawSound.play();

        // Appended before the lookups below, so later seats in the trick see this card in
        // cardStack at once.
        cardStack.add(card);

        // The grid row follows suit, and the column is the rank ordinal.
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

        // The played card is mapped to its pile, so trick resolution and the computer seats can
        // find who played it.
        cardToPile.put(card, pile);
        // toFront draws the played card above the other cards on the card stage.
        card.toFront();

        // Landing spots in world units: top at (4.75, 11.75), bottom at (4.75, 7.3), left at (3,
        // 9.5), right at (6.5, 9.5). Each move takes 0.35 seconds.
        if (pile.name.equals("Top"))
            card.addAction(CardActions.animate(CardActions.moveTo(4.75f, 11.75f, 0.35f)));
        else if (pile.name.equals("Bottom"))
            card.addAction(CardActions.animate(CardActions.moveTo(4.75f, 7.3f, 0.35f)));
        else if (pile.name.equals("Left"))
            card.addAction(CardActions.animate(CardActions.moveTo(3f, 9.5f, 0.35f)));
        else if (pile.name.equals("Right"))
            card.addAction(CardActions.animate(CardActions.moveTo(6.5f, 9.5f, 0.35f)));

        // The true flag compares by identity, so this particular actor is removed from the hand.
        pile.items.removeValue(card, true);
        pile.items.removeValue(card, true);

        // First spade played: show the notice image once
        if (!spadesBroken && card.suit.isSpades()) {
            // The spade sound and notice appear only with sound on, for the first spade of the
            // hand.
            if (settings.getMute() == 1)
                spadesSound.play();

            // After this, later spades show no notice and play no sound until spadesBroken is cleared.
            spadesBroken = true;

            spadesImage.setVisible(true);
            spadesImage.setPosition(240 - spadesImage.getWidth() / 2, 400);
            spadesImage.toFront();
            spadesImage.setZIndex(99999999);
            // The notice fades to full over 1 second and then back out over 0.75 seconds.
            spadesImage.addAction(CardActions.sequence(CardActions.fade(1f, 1f, null), CardActions.fade(0.0f, 0.75f, null)));
        }

        // At trick position 4 the trick is counted and the state passes to EXECUTING_OTHER_ACTION.
        if (trickPosition == 4) {
            // The fourth card counts the trick, so the first trick makes trickCount 1.
            trickCount++;
            gameState = GameState.EXECUTING_OTHER_ACTION;
        }
    }

	// Advances the bidding, playing and score-tallying phases each frame, then draws both stages.
	@Override
	public void render(float delta) {
		// STARTING runs for one frame: it hides the continue button, plays the shuffle sound and
		// starts raising the bottom hand.
		if (gameState.isStarting()) {
			continueButton.setVisible(false);

			if (settings.getMute() == 1)
				shuffleSound.play();

			gameState = GameState.WAITING;

			// Each card moves up 6 units from stackCards' row at y -6 into view. Card i takes 1 +
			// 0.05i seconds, so the thirteenth card takes 1.6 seconds.
			for (int i = 0; i < piles.get(2).items.size; i++) {
				CardActor actor = piles.get(2).items.get(i);
				float x = actor.getX();
				float y0 = actor.getY() + 6;
				float tY = 1.0f;

				if (i != 0)
					tY = 1.0f + i * 0.05f;

				actor.addAction(CardActions.sequence(CardActions.moveTo(x, y0, tY)));
			}
		}

		// The thirteenth card moves longest, so once its action list is empty the whole hand is in
		// place. This needs 13 cards in the bottom pile.
		if (gameState.isWaiting() && piles.get(2).items.get(12).getActions().size <= 0) {
			gameState = GameState.BIDDING;
		}

		if (gameState.isBidding()) {
			// Bidding time adds up on every frame, even while the player's popup is open.
			bidTimer += delta;
			// Moves to the next bidder after each full second, and on the next frame after seat 1.
			// While waitingForPlayerBid is set, the timer keeps counting but no seat advances.
			if (bidTimer > 1 && waitingForPlayerBid == false) {
				bidTimer = 0;
				// Ticks 1 to 4 each take a bid, and the fifth ends bidding.
				bidTurns++;

				if (firstRoundStarted == false) {
					firstRoundStarted = true;
					// Only the first tick picks the starting seat, and it stores that seat in
					// firstPlayer and the static roundCounter too, which newDeal steps on from.
					currentPlayer = MathUtils.random(0, 3);
					firstPlayer = roundCounter = currentPlayer;
				}
				else
				{
					// Later ticks step to the next seat and wrap 3 to 0.
					currentPlayer++;
					if (currentPlayer > 3) {
						currentPlayer = 0;
					}
				}

				if (bidTurns < 5) {
					bidTimer = 0;
					// Seat 2 is the bottom player, so setPlayer opens the popup and bidding
					// pauses.
					if (currentPlayer == 2) {
						waitingForPlayerBid = true;
					} else if (currentPlayer == 1) {
						bidTimer = 2;
					}
					// setPlayer computes and stores a computer seat's bid, or opens the popup for
					// seat 2.
					setPlayer(currentPlayer);
				} else {
					// After four bids, every panel is reset and play begins with the firstPlayer
					// seat.
					showDefaultPanels();
					gameState = GameState.PLAYING;
					bidTurns = 0;
				}
			}
		}

		if (gameState.isPlaying()) {

			// A seat acts only after the last card played has stopped moving, or when the trick is
			// still empty.
			if (cardStack.size > 0 && cardStack.get(cardStack.size-1).getActions().size <= 0) {
				advance(delta);
			}
			else if (cardStack.size == 0) {
				advance(delta);
			}
		}

		// A trick is resolved only after the fourth card finishes moving and has shown for 0.4 s,
		// and only while trickTimer is at most 2 s with exactly four cards down.
		if (gameState.isExecutingOtherAction() && cardStack.get(3).getActions().size <= 0) {

			// trickTimer counts only once the fourth card has stopped moving.
			trickTimer += delta;
			if (trickTimer >= 0.4f && trickTimer <= 2 && cardStack.size == 4) {
				CardActor winningCard;
				{
					CardActor card0 = cardStack.get(0);
					CardActor card1 = cardStack.get(1);
					CardActor card2 = cardStack.get(2);
					CardActor card3 = cardStack.get(3);
					// Example: a led heart 10, then heart king, club ace and heart 2. There is no
					// spade, so hearts rank and the king wins. A single spade among them would
					// have won.
					Suit winningSuit = card0.suit;

					// Any spade on the table makes spades the winning suit
					if (card0.suit.isSpades() || card1.suit.isSpades() || card2.suit.isSpades() || card3.suit.isSpades()) {
						winningSuit = Suit.SPADES;
					}

					// cardStack holds exactly the four cards of this trick here.
					winningCard = highestPlayedOfSuit(winningSuit);
				}

				// The winning card's pile comes from cardToPile, which placeCard filled for all
				// four cards.
				CardPile pile = cardToPile.get(winningCard);
				// The winner's pile gains one trick. Its seat index 0–3 then picks the
				// trick label.
				pile.setTricks(pile.tricks + 1);

				// The label shown matches the seat, 0 to 3.
				switch (pile.seat) {
				case 0:
					northTricksLabel.setText(pile.tricks + "");
					break;
				case 1:
					eastTricksLabel.setText(pile.tricks + "");
					break;
				case 2:
					southTricksLabel.setText(pile.tricks + "");
					break;
				case 3:
					westTricksLabel.setText(pile.tricks + "");
					break;
				default:
					break;
				}

				// Trick cards slide off-screen toward the winner's side over 0.75 seconds.
				if (pile.name.equals("Bottom"))
				{
					for (CardActor card : cardStack) {
						card.addAction(CardActions.moveTo(6, -6, 0.75f));
					}
				}
				else if (pile.name.equals("Right"))
				{
					for (CardActor card : cardStack) {
						card.addAction(CardActions.moveTo(18, 10, 0.75f));
					}
				}
				else if (pile.name.equals("Top"))
				{
					for (CardActor card : cardStack) {
						card.addAction(CardActions.moveTo(6, 26, 0.75f));
					}
				}
				else if (pile.name.equals("Left"))
				{
					for (CardActor card : cardStack) {
						card.addAction(CardActions.moveTo(-6, 12, 0.75f));
					}
				}

				// Tricks 0 to 12 are recorded. When trickCount reaches 13, the hand ends and
				// goes to scoring.
				if (trickCount != 13) {
					// The four cards are copied out before cardStack is cleared below.
					CardActor[] trick = new CardActor[4];

					for (int i = 0; i < cardStack.size; i++) {
						trick[i] = cardStack.get(i);
					}

					// Stored under trickCount, which placeCard raised when the fourth card landed.
					trickCards.put(trickCount, trick);
					CardPile leaderPile = cardToPile.get(trick[0]);
					// The leader is trick[0]'s pile seat, which the last-round panel uses for its
					// first slot.
					trickLeaders.put(trickCount, leaderPile.seat);

					// Computer winners are stored as their character index, and the bottom seat as
					// -1.
					if (pile.name.equals("Top")) {
						trickWinners.put(trickCount, topSeat);
					} else if (pile.name.equals("Right")) {
						trickWinners.put(trickCount, rightSeat);
					} else if (pile.name.equals("Left")) {
						trickWinners.put(trickCount, leftSeat);
					} else {
						trickWinners.put(trickCount, -1);
					}

					// The trick's state is cleared, and firstPlayer becomes the winner's seat, so
					// the winner leads next.
					trickPosition = 0;
					cardStack.clear();
					cardStack.shrink();
					firstPlayer = pile.seat;

					// cardToPile is cleared, so it only ever maps cards of the current trick.
					cardToPile.clear();
					trickTimer = 0;
					gameState = GameState.PLAYING;
				}
				else {
					// The thirteenth trick ends the hand. cardStack keeps its four cards, which
					// the scoring check below reads.
					showDefaultPanels();
					gameState = GameState.SHOW_TABLE_RESULT;
					// handsPlayed counts finished hands, and the interstitial below depends on it.
					handsPlayed++;
					isFinished = true;
					trickTimer = 0;
				}

			}
		}

		// Scoring waits for the last trick's cards to finish their slide. get(3) is valid because
		// the hand-end branch left cardStack full.
		if (gameState.isShowTableResult() && isFinished && cardStack.get(3).getActions().size <= 0) {
			isFinished = false;
			// Classic mode scores partnerships in updateScores. The other mode scores each seat
			// below.
			if (classicMode) {
				updateScores();
			}
			else
			{
				// Each seat is scored alone: nil gives +100 with no tricks, or tricks - 100
				// otherwise. A made bid gives bid × 10 plus the overtricks, and a missed bid gives
				// -10 per unit of bid.
				CardPile topPile = piles.get(0);
				CardPile rightPile = piles.get(1);
				CardPile bottomPile = piles.get(2);
				CardPile leftPile = piles.get(3);

				// On a bid of 0, taking no tricks gives +100, while taking 2 gives 2-100 = -98 and adds
				// 2 overtricks. On a made bid of 4 with 6 taken, the score is 2 + 40 = 42 plus 2
				// overtricks. On a missed bid of 4 with 3 taken, the score is -40.
				if (topPile.bid == 0) {
					topSoloBidLabel.setText("0");
					if (topPile.tricks > 0) {
						topSoloTricksLabel.setText(topPile.tricks + "");
						topSoloExcessLabel.setText(topPile.tricks + "");
						topSoloRoundScoreLabel.setText("" + (topPile.tricks - 100));
						topSoloExcess += topPile.tricks;
						topSoloTotalExcessLabel.setText(topSoloExcess + "");
						topSoloScore += topPile.tricks - 100;
						topSoloTotalLabel.setText(topSoloScore + "");
					} else {
						topSoloTricksLabel.setText("0");
						topSoloExcessLabel.setText("0");
						topSoloRoundScoreLabel.setText("100");
						topSoloTotalExcessLabel.setText(topSoloExcess + "");
						topSoloScore += 100;
						topSoloTotalLabel.setText(topSoloScore + "");
					}
				} else {
					// The bid is shown only when it is nonzero. A nil bid shows "0" above.
					topSoloBidLabel.setText(topPile.bid);
					topSoloTricksLabel.setText(topPile.tricks + "");

					if (topPile.tricks < topPile.bid) {
						topSoloExcessLabel.setText("0");
						topSoloRoundScoreLabel.setText("" + (topPile.bid * -10));
						topSoloTotalExcessLabel.setText(topSoloExcess + "");
						topSoloScore += topPile.bid * -10;
						topSoloTotalLabel.setText(topSoloScore + "");
					} else {
						// Example: bid 4 with 6 tricks makes 2 overtricks and a round score of 2 +
						// 40 = 42.
						topSoloExcessLabel.setText("" + (topPile.tricks - topPile.bid));
						topSoloRoundScoreLabel.setText("" + (topPile.tricks - topPile.bid + topPile.bid * 10));
						topSoloExcess += topPile.tricks - topPile.bid;
						topSoloTotalExcessLabel.setText(topSoloExcess + "");
						topSoloScore += (topPile.tricks - topPile.bid) + (topPile.bid * 10);
						topSoloTotalLabel.setText(topSoloScore + "");
					}
				}

				// Every ten overtricks cost 100 points
				while (topSoloExcess >= 10) {
					// One 100-point penalty per ten, so 23 overtricks fall to 3.
					topSoloScore = topSoloScore - 100;
					topSoloTotalLabel.setText(topSoloScore + "");
					topSoloExcess -= 10;
					topSoloTotalExcessLabel.setText(topSoloExcess + "");
				}

				// Same rules as the first seat, for piles.get(1), rightSoloExcess and rightSoloScore.
				if (rightPile.bid == 0) {
					rightSoloBidLabel.setText("0");

					if (rightPile.tricks > 0) {
						rightSoloTricksLabel.setText(rightPile.tricks + "");
						rightSoloExcessLabel.setText(rightPile.tricks + "");
						rightSoloRoundScoreLabel.setText("" + (rightPile.tricks - 100));
						rightSoloExcess += rightPile.tricks;
						rightSoloTotalExcessLabel.setText(rightSoloExcess + "");

						rightSoloScore += rightPile.tricks - 100;
						rightSoloTotalLabel.setText(rightSoloScore + "");
					} else {
						rightSoloTricksLabel.setText("0");
						rightSoloExcessLabel.setText("0");
						rightSoloRoundScoreLabel.setText("100");
						rightSoloTotalExcessLabel.setText(rightSoloExcess + "");
						rightSoloScore += 100;
						rightSoloTotalLabel.setText(rightSoloScore + "");
					}
				} else {
					rightSoloBidLabel.setText(rightPile.bid);
					rightSoloTricksLabel.setText(rightPile.tricks + "");

					if (rightPile.tricks < rightPile.bid) {
						rightSoloExcessLabel.setText("0");
						rightSoloRoundScoreLabel.setText("" + (rightPile.bid * -10));
						rightSoloTotalExcessLabel.setText(rightSoloExcess + "");
						rightSoloScore += rightPile.bid * -10;
						rightSoloTotalLabel.setText(rightSoloScore + "");
					} else {
						rightSoloExcessLabel.setText("" + (rightPile.tricks - rightPile.bid));
						rightSoloRoundScoreLabel.setText("" + (rightPile.tricks - rightPile.bid + rightPile.bid * 10));
						rightSoloExcess += rightPile.tricks - rightPile.bid;
						rightSoloTotalExcessLabel.setText(rightSoloExcess + "");
						rightSoloScore += (rightPile.tricks - rightPile.bid) + (rightPile.bid * 10);
						rightSoloTotalLabel.setText(rightSoloScore + "");
					}
				}

				// Each ten overtricks cost 100, the same as for the first seat.
				while (rightSoloExcess >= 10) {
					rightSoloScore = rightSoloScore - 100;
					rightSoloTotalLabel.setText(rightSoloScore + "");
					rightSoloExcess -= 10;
					rightSoloTotalExcessLabel.setText(rightSoloExcess + "");
				}

				// Same rules, for piles.get(2), bottomSoloExcess and bottomSoloScore.
				if (bottomPile.bid == 0) {
					bottomSoloBidLabel.setText("0");

					if (bottomPile.tricks > 0) {
						bottomSoloTricksLabel.setText(bottomPile.tricks + "");
						bottomSoloExcessLabel.setText(bottomPile.tricks + "");
						bottomSoloRoundScoreLabel.setText("" + (bottomPile.tricks - 100));
						bottomSoloExcess += bottomPile.tricks;
						bottomSoloTotalExcessLabel.setText(bottomSoloExcess + "");

						bottomSoloScore += bottomPile.tricks - 100;
						bottomSoloTotalLabel.setText(bottomSoloScore + "");
					} else {
						bottomSoloTricksLabel.setText("0");
						bottomSoloExcessLabel.setText("0");
						bottomSoloRoundScoreLabel.setText("100");
						bottomSoloTotalExcessLabel.setText(bottomSoloExcess + "");
						bottomSoloScore += 100;
						bottomSoloTotalLabel.setText(bottomSoloScore + "");
					}
				} else {
					bottomSoloBidLabel.setText(bottomPile.bid);
					bottomSoloTricksLabel.setText(bottomPile.tricks + "");

					if (bottomPile.tricks < bottomPile.bid) {
						bottomSoloExcessLabel.setText("0");
						bottomSoloRoundScoreLabel.setText("" + (bottomPile.bid * -10));
						bottomSoloTotalExcessLabel.setText(bottomSoloExcess + "");
						bottomSoloScore += bottomPile.bid * -10;
						bottomSoloTotalLabel.setText(bottomSoloScore + "");
					} else {
						bottomSoloExcessLabel.setText("" + (bottomPile.tricks - bottomPile.bid));
						bottomSoloRoundScoreLabel.setText("" + (bottomPile.tricks - bottomPile.bid + bottomPile.bid * 10));
						bottomSoloExcess += bottomPile.tricks - bottomPile.bid;
						bottomSoloTotalExcessLabel.setText(bottomSoloExcess + "");
						bottomSoloScore += (bottomPile.tricks - bottomPile.bid)
								+ (bottomPile.bid * 10);
						bottomSoloTotalLabel.setText(bottomSoloScore + "");
					}
				}

				while (bottomSoloExcess >= 10) {
					bottomSoloScore = bottomSoloScore - 100;
					bottomSoloTotalLabel.setText(bottomSoloScore + "");
					bottomSoloExcess -= 10;
					bottomSoloTotalExcessLabel.setText(bottomSoloExcess + "");
				}

				// Same rules, for piles.get(3), leftSoloExcess and leftSoloScore.
				if (leftPile.bid == 0) {
					leftSoloBidLabel.setText("0");

					if (leftPile.tricks > 0) {
						leftSoloTricksLabel.setText(leftPile.tricks + "");
						leftSoloExcessLabel.setText(leftPile.tricks + "");
						leftSoloRoundScoreLabel.setText("" + (leftPile.tricks - 100));
						leftSoloExcess += leftPile.tricks;
						leftSoloTotalExcessLabel.setText(leftSoloExcess + "");
						leftSoloScore += leftPile.tricks - 100;
						leftSoloTotalLabel.setText(leftSoloScore + "");
					} else {
						leftSoloTricksLabel.setText("0");
						leftSoloExcessLabel.setText("0");
						leftSoloRoundScoreLabel.setText("100");
						leftSoloTotalExcessLabel.setText(leftSoloExcess + "");
						leftSoloScore += 100;
						leftSoloTotalLabel.setText(leftSoloScore + "");
					}
				} else {
					leftSoloBidLabel.setText(leftPile.bid);
					leftSoloTricksLabel.setText(leftPile.tricks + "");
					if (leftPile.tricks < leftPile.bid) {
						leftSoloExcessLabel.setText("0");
						leftSoloRoundScoreLabel.setText("" + (leftPile.bid * -10));
						leftSoloTotalExcessLabel.setText(leftSoloExcess + "");
						leftSoloScore += leftPile.bid * -10;
						leftSoloTotalLabel.setText(leftSoloScore + "");
					} else {
						leftSoloExcessLabel.setText("" + (leftPile.tricks - leftPile.bid));
						leftSoloRoundScoreLabel.setText("" + (leftPile.tricks - leftPile.bid + leftPile.bid * 10));
						leftSoloExcess += leftPile.tricks - leftPile.bid;
						leftSoloTotalExcessLabel.setText(leftSoloExcess + "");
						leftSoloScore += (leftPile.tricks - leftPile.bid) + (leftPile.bid * 10);
						leftSoloTotalLabel.setText(leftSoloScore + "");
					}
				}

				while (leftSoloExcess >= 10) {
					leftSoloScore = leftSoloScore - 100;
					leftSoloTotalLabel.setText(leftSoloScore + "");
					leftSoloExcess -= 10;
					leftSoloTotalExcessLabel.setText(leftSoloExcess + "");
				}

				// Show results
				soloResultImage.setVisible(true);
				// The continue button leads either to the next hand or to the main menu, depending
				// on bestSoloScore.
				continueButton.setVisible(true);
				leftSoloNameLabel.setVisible(true);
				rightSoloNameLabel.setVisible(true);
				topSoloNameLabel.setVisible(true);
				bottomSoloBidLabel.setVisible(true);
				bottomSoloTricksLabel.setVisible(true);
				bottomSoloExcessLabel.setVisible(true);
				bottomSoloRoundScoreLabel.setVisible(true);
				bottomSoloTotalExcessLabel.setVisible(true);
				bottomSoloTotalLabel.setVisible(true);
				topSoloBidLabel.setVisible(true);
				topSoloTricksLabel.setVisible(true);
				topSoloExcessLabel.setVisible(true);
				topSoloRoundScoreLabel.setVisible(true);
				topSoloTotalExcessLabel.setVisible(true);
				topSoloTotalLabel.setVisible(true);
				leftSoloBidLabel.setVisible(true);
				leftSoloTricksLabel.setVisible(true);
				leftSoloExcessLabel.setVisible(true);
				leftSoloRoundScoreLabel.setVisible(true);
				leftSoloTotalExcessLabel.setVisible(true);
				leftSoloTotalLabel.setVisible(true);
				rightSoloBidLabel.setVisible(true);
				rightSoloTricksLabel.setVisible(true);
				rightSoloExcessLabel.setVisible(true);
				rightSoloRoundScoreLabel.setVisible(true);
				rightSoloTotalExcessLabel.setVisible(true);
				rightSoloTotalLabel.setVisible(true);

				// Both faces are hidden first, so at most one is shown below.
				loseImage.setVisible(false);
				happyImage.setVisible(false);

				// Highest total score of the four players
				if ((bottomSoloScore > leftSoloScore && bottomSoloScore > rightSoloScore && bottomSoloScore > topSoloScore)) {
					// The comparisons are strict, so a tie goes to the later branch. If all four
					// scores are equal, topSoloScore wins.
					bestSoloScore = bottomSoloScore;
				} else if ((leftSoloScore > rightSoloScore && leftSoloScore > topSoloScore)) {
					bestSoloScore = leftSoloScore;
				} else if ((rightSoloScore > topSoloScore)) {
					bestSoloScore = rightSoloScore;
				} else {
					bestSoloScore = topSoloScore;
				}

				// happyImage shows only when the top score equals bottomSoloScore, and that
				// includes a tie. Below the target, bestSoloScore drops back to 0. newDeal runs
				// either way.
				if(bestSoloScore >= settings.getScoreSolo())
					if(bestSoloScore == bottomSoloScore)
					{
						loseImage.setVisible(false);
						happyImage.setVisible(true);
					}
					else {
						loseImage.setVisible(true);
						happyImage.setVisible(false);
					}
				else
					bestSoloScore = 0;
				newDeal();
			}
			// This runs in classicMode as well, so the next hand starts with an empty trick and no
			// card-to-pile links.
			trickPosition = 0;
			// cardStack still held the final trick's four cards, so it is cleared here before the
			// next hand.
			cardStack.clear();
			cardStack.shrink();
			cardToPile.clear();

			// Shows an interstitial after every second finished hand, since handsPlayed has already
			// been raised for this hand.
			if (handsPlayed % 2 == 0)
				game.interstitialAdHost.showInterstitial();
		}

		// Animations step before drawing. The card stage uses worldCamera, then the UI stage uses
		// stageCamera, so the UI is drawn over the cards.
		CardActions.update();
		// apply(false) leaves each camera's position as it is. Each stage is drawn with its own
		// projection.
		worldViewport.apply(false);

		batch.setProjectionMatrix(worldCamera.combined);

		// The card stage acts and draws before the UI stage, so the UI is drawn over the cards.
		cardStage.act();
		cardStage.draw();

		stageViewport.apply(false);

		batch.setProjectionMatrix(stageCamera.combined);
		uiStage.act();
		uiStage.draw();


	}

    /**
     * Returns true at the first spade, so an empty array gives false.
     */
    public final boolean hasSpade(Array<CardActor> suitedCards) {
        for (CardActor card : suitedCards) {
            if (card.suit.isSpades()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides both result panels and every label on them. The seat bid and trick labels and the
     * header totals are not touched.
     */
    public final void hideLabels() {
        this.leftSoloNameLabel.setVisible(false);
        this.rightSoloNameLabel.setVisible(false);
        this.topSoloNameLabel.setVisible(false);
        this.soloResultImage.setVisible(false);
        this.resultTable.setVisible(false);
        this.bottomSoloBidLabel.setVisible(false);
        this.bottomSoloTricksLabel.setVisible(false);
        this.bottomSoloExcessLabel.setVisible(false);
        this.bottomSoloRoundScoreLabel.setVisible(false);
        this.bottomSoloTotalExcessLabel.setVisible(false);
        this.bottomSoloTotalLabel.setVisible(false);
        this.topSoloBidLabel.setVisible(false);
        this.topSoloTricksLabel.setVisible(false);
        this.topSoloExcessLabel.setVisible(false);
        this.topSoloRoundScoreLabel.setVisible(false);
        this.topSoloTotalExcessLabel.setVisible(false);
        this.topSoloTotalLabel.setVisible(false);
        this.leftSoloBidLabel.setVisible(false);
        this.leftSoloTricksLabel.setVisible(false);
        this.leftSoloExcessLabel.setVisible(false);
        this.leftSoloRoundScoreLabel.setVisible(false);
        this.leftSoloTotalExcessLabel.setVisible(false);
        this.leftSoloTotalLabel.setVisible(false);
        this.rightSoloBidLabel.setVisible(false);
        this.rightSoloTricksLabel.setVisible(false);
        this.rightSoloExcessLabel.setVisible(false);
        this.rightSoloRoundScoreLabel.setVisible(false);
        this.rightSoloTotalExcessLabel.setVisible(false);
        this.rightSoloTotalLabel.setVisible(false);
        this.bidLabelA.setVisible(false);
        this.tricksLabelA.setVisible(false);
        this.roundExcessLabelA.setVisible(false);
        this.bidLabelB.setVisible(false);
        this.tricksLabelB.setVisible(false);
        this.roundExcessLabelB.setVisible(false);
        this.roundScoreLabelA.setVisible(false);
        this.roundScoreLabelB.setVisible(false);
        this.totalScoreLabelA.setVisible(false);
        this.totalScoreLabelB.setVisible(false);
        this.totalExcessLabelA.setVisible(false);
        this.totalExcessLabelB.setVisible(false);
    }

    /**
     * Needs skin, uiStage and displayNames already set, with topSeat, leftSeat and rightSeat as
     * valid indices into displayNames. Every label is added to uiStage and then hidden. The four
     * header labels are hidden one by one because hideLabels does not cover them.
     */
    public final void createLabels() {
        // Names show the three computer characters. Solo columns sit at x 163 for bottom, 211 for
        // left, 270 for top and 338 for right.
        this.topSoloNameLabel = new Label(this.displayNames[this.topSeat], this.skin, "resultnames-font");
        this.topSoloNameLabel.setPosition(260.0f, 537.5f);
        this.uiStage.addActor(this.topSoloNameLabel);
        this.leftSoloNameLabel = new Label(this.displayNames[this.leftSeat], this.skin, "resultnames-font");
        this.leftSoloNameLabel.setPosition(200.0f, 537.5f);
        this.uiStage.addActor(this.leftSoloNameLabel);
        this.rightSoloNameLabel = new Label(this.displayNames[this.rightSeat], this.skin, "resultnames-font");
        this.rightSoloNameLabel.setPosition(325.0f, 537.5f);
        this.uiStage.addActor(this.rightSoloNameLabel);
        this.bottomSoloBidLabel = new Label("6", this.skin);
        this.bottomSoloBidLabel.setPosition(163.0f, 507.0f);
        this.uiStage.addActor(this.bottomSoloBidLabel);
        this.bottomSoloTricksLabel = new Label("7", this.skin);
        this.bottomSoloTricksLabel.setPosition(163.0f, 483.5f);
        this.uiStage.addActor(this.bottomSoloTricksLabel);
        this.bottomSoloExcessLabel = new Label("1", this.skin);
        this.bottomSoloExcessLabel.setPosition(163.0f, 461.5f);
        this.uiStage.addActor(this.bottomSoloExcessLabel);
        this.bottomSoloRoundScoreLabel = new Label("61", this.skin);
        this.bottomSoloRoundScoreLabel.setPosition(160.0f, 440.0f);
        this.uiStage.addActor(this.bottomSoloRoundScoreLabel);
        this.bottomSoloTotalLabel = new Label("125", this.skin);
        this.bottomSoloTotalLabel.setPosition(160.0f, 395.5f);
        this.uiStage.addActor(this.bottomSoloTotalLabel);
        this.bottomSoloTotalExcessLabel = new Label("1", this.skin);
        this.bottomSoloTotalExcessLabel.setPosition(163.0f, 371.5f);
        this.uiStage.addActor(this.bottomSoloTotalExcessLabel);
        this.topSoloBidLabel = new Label("7", this.skin);
        this.topSoloBidLabel.setPosition(270.0f, 507.0f);
        this.uiStage.addActor(this.topSoloBidLabel);
        this.topSoloTricksLabel = new Label("6", this.skin);
        this.topSoloTricksLabel.setPosition(270.0f, 483.5f);
        this.uiStage.addActor(this.topSoloTricksLabel);
        this.topSoloExcessLabel = new Label("3", this.skin);
        this.topSoloExcessLabel.setPosition(270.0f, 461.5f);
        this.uiStage.addActor(this.topSoloExcessLabel);
        this.topSoloRoundScoreLabel = new Label("92", this.skin);
        this.topSoloRoundScoreLabel.setPosition(270.0f, 440.0f);
        this.uiStage.addActor(this.topSoloRoundScoreLabel);
        this.topSoloTotalExcessLabel = new Label("2", this.skin);
        this.topSoloTotalExcessLabel.setPosition(270.0f, 371.5f);
        this.uiStage.addActor(this.topSoloTotalExcessLabel);
        this.topSoloTotalLabel = new Label("250", this.skin);
        this.topSoloTotalLabel.setPosition(270.0f, 395.5f);
        this.uiStage.addActor(this.topSoloTotalLabel);
        this.leftSoloBidLabel = new Label("4", this.skin);
        this.leftSoloBidLabel.setPosition(211.0f, 507.0f);
        this.uiStage.addActor(this.leftSoloBidLabel);
        this.leftSoloTricksLabel = new Label("5", this.skin);
        this.leftSoloTricksLabel.setPosition(211.0f, 483.5f);
        this.uiStage.addActor(this.leftSoloTricksLabel);
        this.leftSoloExcessLabel = new Label("1", this.skin);
        this.leftSoloExcessLabel.setPosition(211.0f, 461.5f);
        this.uiStage.addActor(this.leftSoloExcessLabel);
        this.leftSoloRoundScoreLabel = new Label("41", this.skin);
        this.leftSoloRoundScoreLabel.setPosition(211.0f, 440.0f);
        this.uiStage.addActor(this.leftSoloRoundScoreLabel);
        this.leftSoloTotalExcessLabel = new Label("7", this.skin);
        this.leftSoloTotalExcessLabel.setPosition(211.0f, 371.5f);
        this.uiStage.addActor(this.leftSoloTotalExcessLabel);
        this.leftSoloTotalLabel = new Label("323", this.skin);
        this.leftSoloTotalLabel.setPosition(211.0f, 395.5f);
        this.uiStage.addActor(this.leftSoloTotalLabel);
        this.rightSoloBidLabel = new Label("0", this.skin);
        this.rightSoloBidLabel.setPosition(338.0f, 507.0f);
        this.uiStage.addActor(this.rightSoloBidLabel);
        this.rightSoloTricksLabel = new Label("7", this.skin);
        this.rightSoloTricksLabel.setPosition(338.0f, 483.5f);
        this.uiStage.addActor(this.rightSoloTricksLabel);
        this.rightSoloExcessLabel = new Label("0", this.skin);
        this.rightSoloExcessLabel.setPosition(338.0f, 461.5f);
        this.uiStage.addActor(this.rightSoloExcessLabel);
        this.rightSoloRoundScoreLabel = new Label("70", this.skin);
        this.rightSoloRoundScoreLabel.setPosition(338.0f, 440.0f);
        this.uiStage.addActor(this.rightSoloRoundScoreLabel);
        this.rightSoloTotalExcessLabel = new Label("5", this.skin);
        this.rightSoloTotalExcessLabel.setPosition(338.0f, 371.5f);
        this.uiStage.addActor(this.rightSoloTotalExcessLabel);
        this.rightSoloTotalLabel = new Label("400", this.skin);
        this.rightSoloTotalLabel.setPosition(338.0f, 395.5f);
        this.uiStage.addActor(this.rightSoloTotalLabel);
        // The classic panel puts side A at x 230 and side B at x 330.
        this.bidLabelA = new Label("0", this.skin, "result-font");
        this.bidLabelA.setPosition(230.0f, 525.0f);
        this.uiStage.addActor(this.bidLabelA);
        this.tricksLabelA = new Label("0", this.skin, "result-font");
        this.tricksLabelA.setPosition(230.0f, 498.5f);
        this.uiStage.addActor(this.tricksLabelA);
        this.roundExcessLabelA = new Label("0", this.skin, "result-font");
        this.roundExcessLabelA.setPosition(230.0f, 470.0f);
        this.uiStage.addActor(this.roundExcessLabelA);
        this.roundScoreLabelA = new Label("0", this.skin, "result-font");
        this.roundScoreLabelA.setPosition(230.0f, 442.0f);
        this.uiStage.addActor(this.roundScoreLabelA);
        this.bidLabelB = new Label("0", this.skin, "result-font");
        this.bidLabelB.setPosition(330.0f, 525.0f);
        this.uiStage.addActor(this.bidLabelB);
        this.tricksLabelB = new Label("0", this.skin, "result-font");
        this.tricksLabelB.setPosition(330.0f, 498.5f);
        this.uiStage.addActor(this.tricksLabelB);
        this.roundExcessLabelB = new Label("0", this.skin, "result-font");
        this.roundExcessLabelB.setPosition(330.0f, 470.0f);
        this.uiStage.addActor(this.roundExcessLabelB);
        this.roundScoreLabelB = new Label("0", this.skin, "result-font");
        this.roundScoreLabelB.setPosition(330.0f, 442.0f);
        this.uiStage.addActor(this.roundScoreLabelB);
        this.totalScoreLabelA = new Label("0", this.skin, "result-font");
        this.totalScoreLabelA.setPosition(230.0f, 410.0f);
        this.uiStage.addActor(this.totalScoreLabelA);
        this.totalExcessLabelA = new Label("0", this.skin, "result-font");
        this.totalExcessLabelA.setPosition(230.0f, 375.0f);
        this.uiStage.addActor(this.totalExcessLabelA);
        this.totalScoreLabelB = new Label("0", this.skin, "result-font");
        this.totalScoreLabelB.setPosition(330.0f, 410.0f);
        this.uiStage.addActor(this.totalScoreLabelB);
        this.totalExcessLabelB = new Label("0", this.skin, "result-font");
        this.totalExcessLabelB.setPosition(330.0f, 375.0f);
        this.uiStage.addActor(this.totalExcessLabelB);
        // The header labels sit at the top of the UI and start hidden. The continue button shows
        // them after the first classic hand.
        this.headerExcessLabelA = new Label("0", this.skin);
        this.headerExcessLabelA.setPosition(159.0f, 756.0f);
        this.headerExcessLabelA.setVisible(false);
        this.uiStage.addActor(this.headerExcessLabelA);
        this.headerScoreLabelA = new Label("0", this.skin);
        this.headerScoreLabelA.setPosition(200.0f, 752.0f);
        this.headerScoreLabelA.setVisible(false);
        this.uiStage.addActor(this.headerScoreLabelA);
        this.headerExcessLabelB = new Label("0", this.skin);
        this.headerExcessLabelB.setPosition(310.0f, 756.0f);
        this.headerExcessLabelB.setVisible(false);
        this.uiStage.addActor(this.headerExcessLabelB);
        this.headerScoreLabelB = new Label("0", this.skin);
        this.headerScoreLabelB.setPosition(258.0f, 752.0f);
        this.headerScoreLabelB.setVisible(false);
        this.uiStage.addActor(this.headerScoreLabelB);
        // hideLabels runs last, so every result label exists before it is hidden.
        hideLabels();
    }

    /**
     * Blocks the calling thread for time milliseconds. An interruption is caught and printed.
     */
    public static void sleepMillis(long time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores suit and keeps the first card of the top ordinal. It reads index 0, so suitedCards
     * must not be empty.
     */
    public final void playHighestCard(Array<CardActor> suitedCards, CardPile destinationPile) {
        CardActor candidate = suitedCards.get(0);
        for (CardActor card : suitedCards) {
            if (card.rank.ordinal() > candidate.rank.ordinal()) {
                candidate = card;
            }
        }
        placeCard(destinationPile, candidate);
    }

    /**
     * Plays the lowest card, of any suit.
     */
    public final void playWeakestCard(Array<CardActor> suitedCards, CardPile destinationPile) {
        placeCard(destinationPile, lowestCard(suitedCards));
    }

    /**
     * Plays the highest card of sourcePile, of any suit.
     */
    public final void addToPile(Array<CardActor> sourcePile, CardPile destinationPile) {
        placeCard(destinationPile, highestCard(sourcePile));
    }

    /**
     * Discards the highest non-spade, or the lowest card if the hand holds only spades.
     */
    public final void dropOn(Array<CardActor> pile, CardPile destination) {
        if (hasNonSpade(pile)) {
            playHighestNonSpade(pile, destination);
        } else {
            placeCard(destination, lowestCard(pile));
        }
    }

    public final void playLowestNonSpade(Array<CardActor> suitedCards, CardPile destinationPile) {
        CardActor candidate = null;
        for (CardActor card : suitedCards) {
            // A card is taken when it is not a spade and is lower than the current candidate. The
            // result is null when every card is a spade.
            if (!(card.suit.isSpades() || candidate != null && card.rank.ordinal() >= candidate.rank.ordinal())) {
                candidate = card;
            }
        }
        placeCard(destinationPile, candidate);
    }

    /**
     * Every seat is first restored to its inactive panel, so at most one seat shows its active
     * panel afterwards. A seat outside 0 to 3 leaves all four inactive.
     */
    public final void showSeatPanel(int selectedSeat) {
        // Every panel is set back to inactive first.
        showDefaultPanels();
        Actor shownPanel;
        switch (selectedSeat) {
            case 0:
                this.topPanel.setVisible(false);
                shownPanel = this.topPanelActive;
                break;
            case 1:
                this.rightPanel.setVisible(false);
                shownPanel = this.rightPanelActive;
                break;
            case 2:
                this.bottomPanel.setVisible(false);
                shownPanel = this.bottomPanelActive;
                break;
            case 3:
                this.leftPanel.setVisible(false);
                shownPanel = this.leftPanelActive;
                break;
            default:
                return;
        }
        shownPanel.setVisible(true);
    }

    @Override
    public void resize(int width, int height) {
        // Each viewport is updated with centring on. uiStage uses stageViewport, and cardStage
        // uses worldViewport.
        this.worldViewport.update(width, height, true);
        this.uiViewport.update(width, height, true);
        this.stageViewport.update(width, height, true);
    }

    /**
     * Shows every seat's inactive panel and hides every active one.
     */
    public final void showDefaultPanels() {
        this.topPanel.setVisible(true);
        this.topPanelActive.setVisible(false);
        this.rightPanel.setVisible(true);
        this.rightPanelActive.setVisible(false);
        this.leftPanel.setVisible(true);
        this.leftPanelActive.setVisible(false);
        this.bottomPanel.setVisible(true);
        this.bottomPanelActive.setVisible(false);
    }

    /**
     * Lays the bottom hand in a row at y 0, in world units. Five or more cards spread across the
     * width; fewer use a fixed 2.5 gap.
     */
    public final void spreadCards(Array<CardActor> suitedCards, float totalSteps) {
        if (totalSteps >= 5.0f) {
            float stepSize = 12.0f / totalSteps;
            // For 12 cards: stepSize 1, offset = 1 - 1.5/12 = 0.875, so the last card's x is 11 ×
            // 0.875 = 9.625.
            float offset = stepSize - (((12.0f - stepSize) + 2.5f) - 12.0f) / totalSteps;
            for (int idx = 0; idx < totalSteps; idx++) {
                Actor card = suitedCards.get(idx);
                if (idx == 0) {
                    card.setPosition(0.0f, 0.0f);
                } else {
                    card.setPosition(suitedCards.get(idx - 1).getX() + offset, 0.0f);
                }
            }
        } else {
            // Short rows use fixed starts: four cards at 1, 3.5, 6 and 8.5; three at 2.25, 4.75
            // and 7.25; two at 3.5 and 6; one at 4.75.
            if (totalSteps == 4.0f) {
                for (int idx2 = 0; idx2 < totalSteps; idx2++) {
                    Actor card2 = suitedCards.get(idx2);
                    if (idx2 == 0) {
                        card2.setPosition(1.0f, 0.0f);
                    } else {
                        card2.setPosition(suitedCards.get(idx2 - 1).getX() + 2.5f, 0.0f);
                    }
                }
            }
            if (totalSteps == 3.0f) {
                for (int idx3 = 0; idx3 < totalSteps; idx3++) {
                    Actor card3 = suitedCards.get(idx3);
                    if (idx3 == 0) {
                        card3.setPosition(2.25f, 0.0f);
                    } else {
                        card3.setPosition(suitedCards.get(idx3 - 1).getX() + 2.5f, 0.0f);
                    }
                }
            }
            if (totalSteps == 2.0f) {
                for (int idx4 = 0; idx4 < totalSteps; idx4++) {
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
                for (int idx5 = 0; idx5 < totalSteps; idx5++) {
                    suitedCards.get(idx5).setPosition(4.75f, 0.0f);
                }
            }
        }
    }

    // Overlaps the cards slightly below the row, each one drawn above the previous.
    public final void stackCards(Array<CardActor> suitedCards, float totalSteps) {
        // Same spacing formula as spreadCards, 0.01 narrower, at y -6. For 13 cards the offset is
        // about 0.792, so the last card's x is about 9.5.
        float stepSize = 12.0f / totalSteps;
        float offset = stepSize - (((12.0f - stepSize) + 2.5f) - 12.0f) / totalSteps - 0.01f;
        for (int idx = 0; idx < totalSteps; idx++) {
            Actor card = suitedCards.get(idx);
            // Z indices run from 1 upward, so each card draws over the one before it.
            card.setZIndex(idx + 1);
            card.setPosition(idx == 0 ? 0.0f : suitedCards.get(idx - 1).getX() + offset, -6.0f);
        }
    }

    // Seat 2 brings up the bid table; any other seat gets a bid estimated from its hand.
    public final void setPlayer(int player) {
        if (player == 2) {
            // The popup comes to the front and only the bottom panel shows as active while the
            // player chooses.
            this.bidTable.toFront();
            this.bidTable.setVisible(true);
            this.topPanel.setVisible(true);
            this.topPanelActive.setVisible(false);
            this.rightPanel.setVisible(true);
            this.rightPanelActive.setVisible(false);
            this.leftPanel.setVisible(true);
            this.leftPanelActive.setVisible(false);
            this.bottomPanel.setVisible(false);
            this.bottomPanelActive.setVisible(true);
        } else {
            // Computer seats estimate a bid from the cards they hold.
            CardPile pile = this.piles.get(player);
            Array<CardActor> cards = pile.items;
            System.out.println("-------Start-------");
            // The hand is split by suit, and each suit is then scored for high cards.
            Array<CardActor> hearts = new Array<>();
            Array<CardActor> clubs = new Array<>();
            Array<CardActor> diamonds = new Array<>();
            Array<CardActor> spades = new Array<>();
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
            // the long-spade rule makes it 4. With no partner-pile or running-total cut, the bid is
            // 4.
            int points = 0;
            // Example: spades A, K, Q, J and 10 score 5 spade points, and a heart ace adds 1. With
            // 5 spades and spadeCount 5, none of the adjustments below apply before the partner
            // rule, so the estimate is 6.
            int spadeCount = 0;
            int queensInThreeCardSuits = 0;
            boolean spadeKingScored = false;
            boolean spadeQueenScored = false;
            boolean spadeAceScored = false;
            boolean extraSpadePoint;
            // Hearts, clubs and diamonds follow the same rules. Any ace scores one, whatever the
            // suit size. A king scores one only in a suit of two to five cards. A queen scores
            // one, and also raises queensInThreeCardSuits, only in a suit of exactly three. Example:
            // hearts A-K-Q give 3 points and queensInThreeCardSuits = 1.
            if (hearts.size > 0) {
                for (int i2 = 0; i2 < hearts.size; i2++) {
                    if (hearts.size == 1 && hearts.get(i2).rank.isOne() || hearts.get(i2).rank.isOne()) {
                        points++;
                    } else if (!hearts.get(i2).rank.isKing() || hearts.size > 5 || hearts.size <= 1) {
                        if (hearts.get(i2).rank.isQueen() && hearts.size == 3) {
                            points++;
                            queensInThreeCardSuits++;
                        }
                    } else {
                        points++;
                    }
                }
            }
            if (clubs.size > 0) {
                for (int i3 = 0; i3 < clubs.size; i3++) {
                    if (clubs.size == 1 && clubs.get(i3).rank.isOne() || clubs.get(i3).rank.isOne()) {
                        points++;
                    } else if (!clubs.get(i3).rank.isKing() || clubs.size > 5 || clubs.size <= 1) {
                        if (clubs.get(i3).rank.isQueen() && clubs.size == 3) {
                            points++;
                            queensInThreeCardSuits++;
                        }
                    } else {
                        points++;
                    }
                }
            }
            if (diamonds.size > 0) {
                for (int i4 = 0; i4 < diamonds.size; i4++) {
                    if (diamonds.size == 1 && diamonds.get(i4).rank.isOne() || diamonds.get(i4).rank.isOne()) {
                        points++;
                    } else if (!diamonds.get(i4).rank.isKing() || diamonds.size > 5 || diamonds.size <= 1) {
                        if (diamonds.get(i4).rank.isQueen() && diamonds.size == 3) {
                            points++;
                            queensInThreeCardSuits++;
                        }
                    } else {
                        points++;
                    }
                }
            }
            // Every spade ace scores one. spadeAceScored marks an ace among two or more
            // spades. A king needs at least two spades, a queen three, a jack four, a ten five, a
            // nine six and an eight seven. spades.size <= 0 cannot hold inside this loop, so every
            // non-ace goes to the rank tests. Each spade point is also counted in spadeCount.
            if (spades.size > 0) {
                for (int i5 = 0; i5 < spades.size; i5++) {
                    if (spades.size == 1 && spades.get(i5).rank.isOne()) {
                        points++;
                        spadeCount++;
                    } else if (!spades.get(i5).rank.isOne() || spades.size <= 0) {
                        if (spades.get(i5).rank.isKing() && spades.size > 1) {
                            points++;
                            spadeCount++;
                            spadeKingScored = true;
                        } else if (spades.get(i5).rank.isQueen() && spades.size > 2) {
                            points++;
                            spadeCount++;
                            spadeQueenScored = true;
                        } else if (spades.get(i5).rank.isJack() && spades.size > 3 || spades.get(i5).rank.isTen() && spades.size > 4 || spades.get(i5).rank.isNine() && spades.size > 5 || spades.get(i5).rank.isEight() && spades.size > 6) {
                            points++;
                            spadeCount++;
                        }
                    } else {
                        points++;
                        spadeCount++;
                        spadeAceScored = true;
                    }
                }
            }
            // A hand scoring 3 or less with 4 or more spades gets one extra point. For example,
            // four low spades and one side ace give 1 + 1 = 2.
            if (points > 3 || spades.size < 4) {
                extraSpadePoint = false;
            } else {
                points++;
                extraSpadePoint = true;
            }
            // A hand of 4 or more, with at most one scored spade and 4 or more spades, gains a
            // point when no extra was added above. For example, four aces and a king in a two-card
            // suit, plus four low spades, rise from 5 to 6.
            if (!(points < 4 || spadeCount > 1 || spades.size < 4 || extraSpadePoint)) {
                points++;
            }
            // A count above 5 with one to three spades loses a point when fewer than two of those
            // spades are ace, king or queen.
            if (points > 5 && spades.size < 4 && spades.size > 0) {
                int spadeHonours = 0;
                for (int i6 = 0; i6 < spades.size; i6++) {
                    if (spades.get(i6).rank.isOne() || spades.get(i6).rank.isKing() || spades.get(i6).rank.isQueen()) {
                        spadeHonours++;
                    }
                }
                if (spadeHonours < 2) {
                    points--;
                }
            }
            // pile.bid still holds this pile's estimate from the previous call, because the
            // new count is stored only after all adjustments. This rule compares that old value,
            // not the count being built.
            if (getPartnerPile(pile).bid >= 5 && pile.bid > 1) {
                points--;
            }
            // queensInThreeCardSuits counts queens scored in three-card side suits. Two or more of
            // them take a point off a count above three.
            if (queensInThreeCardSuits > 1 && points > 3) {
                points--;
            }
            // bidSum is the running sum of every estimate made so far. Later seats are trimmed
            // by one once that total plus this count would reach 13.
            if (this.bidSum + points >= 13 && pile.bid > 1) {
                points--;
            }
            // A count of 2 that includes one or two queens from three-card suits drops to 1.
            if (points == 2 && (queensInThreeCardSuits == 2 || queensInThreeCardSuits == 1)) {
                points--;
            }
            // Above 7, the count loses one unless the spade ace, king and queen all scored.
            if (points > 7 && (!spadeAceScored || !spadeKingScored || !spadeQueenScored)) {
                points--;
            }
            // The adjustments above can subtract, so the count is kept from going below 0.
            if (points < 0) {
                points = 0;
            }
            // A zero count is lifted to 1 when any suit holds exactly one card and it is the king.
            if (points == 0 && ((hearts.size == 1 && hearts.get(0).rank.isKing()) || ((spades.size == 1 && spades.get(0).rank.isKing()) || ((clubs.size == 1 && clubs.get(0).rank.isKing()) || (diamonds.size == 1 && diamonds.get(0).rank.isKing()))))) {
                points++;
            }
            // bidSum must take the final, adjusted count so that the running-total rule sees
            // it for the next seat.
            this.bidSum += points;
            // The stored bid feeds updateScores, the render scoring and the computer choices for
            // the rest of the hand.
            pile.bid = points;
            if (this.settings.getMute() == 1) {
                this.bidSound.play();
            }
            // Seats 0, 1 and 3 flip their own panel to its active image, as showSeatPanel does. Any
            // other seat leaves the panels untouched.
            switch (pile.seat) {
                case 0:
                    showDefaultPanels();
                    this.topPanel.setVisible(false);
                    this.topPanelActive.setVisible(true);
                    break;
                case 1:
                    showDefaultPanels();
                    this.rightPanel.setVisible(false);
                    this.rightPanelActive.setVisible(true);
                    break;
                case 3:
                    showDefaultPanels();
                    this.leftPanel.setVisible(false);
                    this.leftPanelActive.setVisible(true);
                    break;
            }
            // The bid is written to the label of the same seat. Any other seat returns without
            // showing it.
            switch (pile.seat) {
                case 0:
                    ValueUtils.appendToLabel(new StringBuilder(), pile.bid, "", this.northBidLabel);
                    return;
                case 1:
                    ValueUtils.appendToLabel(new StringBuilder(), pile.bid, "", this.eastBidLabel);
                    return;
                case 3:
                    ValueUtils.appendToLabel(new StringBuilder(), pile.bid, "", this.westBidLabel);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void dispose() {
        // Only shapeRenderer is disposed here.
        this.shapeRenderer.dispose();
    }
}
