package app.actions;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import assets.Assets;
import core.game.launcher.CardGame;
import app.cards.GameState;
import app.prefs.Settings;
import screens.BaseScreen;
import app.ui.CardActor;
import app.ui.CardPile;

import java.util.HashMap;
import java.util.Map;

/**
 * Game screen for one table: labels, images and per-seat maps for the current match. The static
 * counters belong to the class, so every GameScreen instance shares them and they outlive any
 * single screen.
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
    public boolean firstRoundStarted;
    public Label bottomNameLabel;
    public int firstPlayer;
    public Label leftNameLabel;
    public Label topNameLabel;
    public Label rightNameLabel;
    public Label bottomBidLabel;
    public Label leftBidLabel;
    public Label topBidLabel;
    public Label rightBidLabel;
    public boolean busy;
    public Label bottomTricksLabel;
    public Label leftTricksLabel;
    public Label topTricksLabel;
    public Image winImage;
    public Label rightTricksLabel;
    public Label bottomScoreLabel;
    public Label leftScoreLabel;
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
    public Table helpTable;
    public Image helpBackgroundImage;
    public OrthographicCamera gameCamera;
    public Label ourBidLabel;
    public Image bidBackgroundImage;
    public d.b.a.t.t0.b_2 gameViewport;
    public Label theirBidLabel;
    public Label coinLabel;
    public d.b.a.s.a.h_2 gameStage;
    public Label ourTricksLabel;
    public Label progressLabel;
    public ShapeRenderer shapeRenderer;
    public Label theirTricksLabel;
    public Label hintLabel;
    public OrthographicCamera uiCamera;
    public Label ourBonusLabel;
    public Label tipLabel;
    public d.b.a.t.t0.b_2 uiViewport;
    public Label theirBonusLabel;
    public Label bestLabel;
    public OrthographicCamera hudCamera;
    public Label ourBagsLabel;
    public Label rankLabel;
    public d.b.a.t.t0.b_2 hudViewport;
    public Label theirBagsLabel;
    public Label turnLabel;
    public d.b.a.s.a.h_2 hudStage;
    public Label ourPenaltyLabel;
    public Label timerLabel;
    public d.b.a.t.a_2<CardActor> deck;
    public Label theirPenaltyLabel;
    public d.b.a.t.a_2<CardPile> piles;
    public Label ourRoundScoreLabel;
    public boolean blocked;
    public Label theirRoundScoreLabel;
    public Label ourTotalLabel;
    public Label theirTotalLabel;
    public Label ourDeltaLabel;
    public Label theirDeltaLabel;
    public boolean isFinished;
    public Label ourNilLabel;
    public int currentPlayer;
    public int lastMoved;
    public Label theirNilLabel;
    public ImageButton musicButton;
    public int moveStep;
    public Label resultTitleLabel;
    public ImageButton helpButton;
    public Label resultMessageLabel;
    public ImageButton backButton;
    public Label roundLabel;
    public Image overlayImage;
    public Label targetLabel;
    public boolean isRoundOver;
    public float animationTime;
    public Label statusLabel;
    public GameState gameState;
    public Table bidTable;
    public float elapsedTime;
    public int roundCount;
    public int attemptCount;
    public int errorCount;
    public float delayTimer;
    public d.b.a.t.a_2<CardActor> cardStack;
    public CardActor[][] cardGrid;
    public Map<CardActor, CardPile> cardToPile;
    public Map<Integer, CardActor[]> handsBySeat;
    public Map<Integer, Integer> bidsBySeat;
    public Map<Integer, Integer> tricksBySeat;
    public Label northBidLabel;
    public Label northTricksLabel;
    public Label eastBidLabel;
    public Label eastTricksLabel;
    public Label westBidLabel;
    public Label westTricksLabel;
    public Label southBidLabel;
    public Label southTricksLabel;
    public String[] cardAnimNames;
    public String[] displayNames;
    public String[] atlasInAnims;
    public String[] atlasActionAnims;
    public int leftSeat;
    public int topSeat;
    public int rightSeat;
    public boolean fastMode;
    public Image happyImage;
    public Image loseImage;
    public ImageButton closeButton;
    public int leftPoints;
    public int rightPoints;
    public int endX;
    public int endY;
    public final CardGame game;
    public final d.b.a.l.d_2 viewport;
    public final SpriteBatch batch;
    public TextureAtlas atlas;
    public TextureAtlas cardAtlas;
    public Skin skin;
    public d.b.a.m.b_2 fontSmall;
    public d.b.a.m.b_2 fontMedium;
    public d.b.a.m.b_2 fontLarge;
    public d.b.a.m.b_2 fontTitle;
    public d.b.a.m.b_2 callbacks;
    public d.b.a.m.b_2 fontButton;
    public Settings roundState;

    /**
     * Builds the screen for a fresh match. The fromMenu flag becomes fastMode. The game's stage
     * and batch are taken over as the final viewport and batch.
     */
    public GameScreen(CardGame game, boolean fromMenu) {
        new GlyphLayout();
        this.gameState = GameState.STARTING;
        this.bidTable = null;
        this.elapsedTime = 0.0f;
        this.roundCount = 0;
        this.attemptCount = 0;
        this.errorCount = 0;
        this.delayTimer = 0.0f;
        this.cardStack = new d.b.a.t.a_2<>();
        // Four rows of thirteen give 4 × 13 = 52 slots, one for each card of a standard deck.
        this.cardGrid = new CardActor[4][13];
        this.cardToPile = new HashMap<>();
        this.handsBySeat = new HashMap<>();
        this.bidsBySeat = new HashMap<>();
        this.tricksBySeat = new HashMap<>();
        this.northBidLabel = null;
        this.northTricksLabel = null;
        this.eastBidLabel = null;
        this.eastTricksLabel = null;
        this.westBidLabel = null;
        this.westTricksLabel = null;
        this.southBidLabel = null;
        this.southTricksLabel = null;
        // These arrays are parallel: index i must name the same character in each. Each atlas name
        // is the lowercase name plus "in" or "ac", so "ava" pairs with "avain" and "avaac". Adding
        // a character means appending to every array at the same position and raising the upper
        // bound of 19 used for the seats.
        this.cardAnimNames = new String[]{"ava", "bob", "emily", "brain", "mary", "eric", "linda", "jack", "lisa", "luke", "maria", "mark", "emma", "sam", "sofia", "sami", "lucy", "john", "julia", "rok"};
        this.displayNames = new String[]{"Ava", "Bob", "Emily", "Brain", "Mary", "Eric", "Linda", "Jack", "Lisa", "Luke", "Maria", "Mark", "Emma", "Sam", "Sofia", "Sami", "Lucy", "John", "Julia", "Rok"};
        String[] lowerNames = {"ava", "bob", "emily", "brain", "mary", "eric", "linda", "jack", "lisa", "luke", "maria", "mark", "emma", "sam", "sofia", "sami", "lucy", "john", "julia", "rok"};
        this.atlasInAnims = new String[]{"avain", "bobin", "emilyin", "brainin", "maryin", "ericin", "lindain", "jackin", "lisain", "lukein", "mariain", "markin", "emmain", "samin", "sofiain", "samiin", "lucyin", "johnin", "juliain", "rokin"};
        this.atlasActionAnims = new String[]{"avaac", "bobac", "emilyac", "brainac", "maryac", "ericac", "lindaac", "jackac", "lisaac", "lukeac", "mariaac", "markac", "emmaac", "samac", "sofiaac", "samiac", "lucyac", "johnac", "juliaac", "rokac"};
        // The seat values index the 20-entry arrays above, so they must stay within 0..19.
        this.leftSeat = d.b.a.q.j.a(0, 19);
        this.topSeat = d.b.a.q.j.a(0, 19);
        this.rightSeat = d.b.a.q.j.a(0, 19);
        this.fastMode = true;
        this.happyImage = null;
        this.loseImage = null;
        this.closeButton = null;
        this.leftPoints = 0;
        this.rightPoints = 0;
        this.endX = 0;
        this.endY = 0;
        // This overwrites the true set a few lines earlier, so fastMode always ends up equal to
        // fromMenu.
        this.fastMode = fromMenu;
        this.game = game;
        this.viewport = game.stage;
        this.batch = game.batch;
        // These are static, so constructing any GameScreen resets mode, difficulty and both bid
        // totals for all instances. Lifetime counters such as gamesPlayed are left untouched.
        gameMode = 0;
        difficulty = 0;
        leftBidTotal = 0;
        rightBidTotal = 0;

        // Re-roll until the three opponents are all different characters.
        while (topSeat == leftSeat) {
            topSeat = d.b.a.q.j.a(0, 19);
        }

        // This loop must come after the topSeat loop, because it compares against the final
        // topSeat. If the order were swapped, right could end up matching a top value that was
        // re-rolled later.
        while (rightSeat == leftSeat || rightSeat == topSeat) {
            rightSeat = d.b.a.q.j.a(0, 19);
        }

        // Assets are looked up through viewport, so this must follow its assignment from
        // game.stage above. The lookups run in order after that.
        atlas = viewport.b(Assets.BACKGROUND_ATLAS);
        cardAtlas = viewport.b(Assets.CARDS_ATLAS);
        skin = viewport.b(Assets.UI_SKIN);
        fontSmall = viewport.b(Assets.DRAW_SOUND);
        fontMedium = viewport.b(Assets.CLICK_SOUND);
        fontLarge = viewport.b(Assets.REFUSE_SOUND);
        fontTitle = viewport.b(Assets.BID_SOUND);
        callbacks = viewport.b(Assets.SHUFFLE_SOUND);
        fontButton = viewport.b(Assets.SPADES_SOUND);

        new Image(atlas.findRegion(atlasInAnims[leftSeat]));
        new Image(atlas.findRegion(atlasInAnims[topSeat]));
        new Image(atlas.findRegion(atlasInAnims[rightSeat]));
        // If Settings.NONE is null, a new Settings is created, so roundState is never null after
        // construction.
        this.roundState = Settings.NONE;
        if (roundState == null) {
            roundState = new Settings();
        }
    }

}
