/*
 * End-to-end tests that start the launcher and pick a mode on the main menu by clicking the actor
 * that carries that mode's listener. They then play or stage hands on this package's table screen
 * one frame at a time. play() tracks every seat's hand itself and checks each placed card, trick
 * and score against its own rules. The shorter tests write piles, bids and state fields directly
 * and run one frame to check a single computer decision or a scoring step. Scores live in static
 * fields of the table, so they carry over between calls.
 */
package app.actions;

import static org.junit.Assert.*;

import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.junit.Rule;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.GdxHarness;
import app.cards.GameState;
import app.cards.Suit;
import app.menu.ClassicModeListener;
import app.menu.MainMenuScreen;
import app.menu.SoloModeListener;
import app.prefs.Settings;
import app.ui.CardActor;
import app.ui.CardPile;
import assets.Assets;

/** The table (app.actions.GameScreen) played from the menu through its own listeners. */
public class PlayTest {
	@Rule public GdxHarness gdx = new GdxHarness();
	/**
	 * The launcher; GameScreen without a package is this package's table screen.
	 */
	app.launcher.GameScreen game;
	/**
	 * Filled by playUntil() and play(): the last full trick seen, the seat that took the latest
	 * trick, and the hands in which spades were broken.
	 */
	List<CardActor> lastTrick = new ArrayList<>();
	int lastWinner, spadeHands;

	GameScreen table(boolean classic, long seed) {
		// Seeding MathUtils.random makes the deal repeat for a given seed.
		MathUtils.random.setSeed(seed);
		game = gdx.start(new app.launcher.GameScreen(gdx.ads));
		// Waits until the menu is current and no transition is pending, so its actors can be
		// clicked.
		gdx.until(() -> game.currentScreen instanceof MainMenuScreen && game.nextScreen == null, 0.05f);
		Class<?> type = classic ? ClassicModeListener.class : SoloModeListener.class;
		// The mode button is found by the listener type it carries, not by position or text.
		for (Actor a : ((MainMenuScreen) game.currentScreen).largeStage.getActors())
			if (a.getListeners().select(type::isInstance).iterator().hasNext()) { gdx.click(a); break; }
		gdx.until(() -> game.currentScreen instanceof GameScreen && game.nextScreen == null, 0.05f);
		return (GameScreen) game.currentScreen;
	}

	/**
	 * A player's card counts as playable when it has a ClickListener; play() checks that this set
	 * equals the legal cards.
	 */
	static boolean tappable(CardActor c) { return c.getListeners().select(l -> l instanceof ClickListener).iterator().hasNext(); }

	static int sum(GameScreen t) { int n = 0; for (int s = 0; s < 4; s++) n += t.piles.get(s).tricks; return n; }

	/** Bids 3 and taps the player's first tappable card, a frame at a time, until done; keeps the last trick and its taker. */
	void playUntil(GameScreen t, BooleanSupplier done) {
		// Capped at 20000 frames, so a stuck game fails instead of hanging.
		for (int frame = 0; !done.getAsBoolean(); frame++) {
			assertTrue(frame < 20000);
			// Bid-table child 2 is the bid of 3.
			if (t.bidTable.isVisible()) gdx.click(t.bidTable.getChildren().get(2));
			else for (CardActor c : t.piles.get(2).items) if (tappable(c)) { gdx.click(c); break; }
			int[] tricksBefore = new int[4];
			for (int s = 0; s < 4; s++) tricksBefore[s] = t.piles.get(s).tricks;
			gdx.frames(1, 0.05f);
			// The four cards are copied while the trick still lies on the table, before it is
			// taken and cleared.
			if (t.cardStack.size == 4) lastTrick = Arrays.asList(t.cardStack.toArray(CardActor.class));
			// The seat whose count rose by exactly one during this frame took the trick.
			for (int s = 0; s < 4; s++) if (t.piles.get(s).tricks == tricksBefore[s] + 1) lastWinner = s;
		}
	}

	/** Highest spade, else highest card of the led suit. */
	static CardActor winner(List<CardActor> trick) {
		CardActor best = trick.get(0);
		for (CardActor c : trick)
			if (c.suit == best.suit ? c.rank.ordinal() > best.rank.ordinal() : c.suit == Suit.SPADES) best = c;
		return best;
	}

	/**
	 * The order the player's sorted hand must follow: clubs, diamonds, hearts, spades.
	 */
	static int suitOrder(CardActor c) { return Arrays.asList(Suit.CLUB, Suit.DIAMON, Suit.HEARTS, Suit.SPADES).indexOf(c.suit); }

	/**
	 * Plays a match to its return to the menu, checking every deal, card, trick and finished hand on the way;
	 * best is the leading total that the target ends the match at. Returns the hands played.
	 */
	int play(GameScreen t, IntSupplier best, int target) {
		// A fixed seed makes bids and card choices repeat from run to run.
		Random rnd = new Random(5);
		List<List<CardActor>> hands = new ArrayList<>();
		List<CardActor> trick = new ArrayList<>();
		Map<CardActor, Integer> seatOf = new HashMap<>();
		int[] won = new int[4];
		// leader stays -1 until a hand's first trick is taken, which turns off the winner-leads
		// check for that first lead.
		int handsDone = 0, leader = -1, seen = 0, firstLead = 0;
		boolean dealt = false, broken = false;
		// Runs until the launcher shows the menu again, skipping frames where the table is not
		// current or a transition is pending.
		for (int frame = 0; !(game.currentScreen instanceof MainMenuScreen); frame++) {
			assertTrue("match ends", frame < 100000);
			gdx.frames(1, 0.05f);
			if (game.currentScreen != t || game.nextScreen != null) continue;
			// dealt makes the hand snapshot happen once per deal, on the first bidding frame.
			if (t.gameState.isBidding() && !dealt) {
				dealt = true; broken = false; leader = -1; hands.clear(); Arrays.fill(won, 0);
				for (int s = 0; s < 4; s++) hands.add(new ArrayList<>(Arrays.asList(t.piles.get(s).items.toArray(CardActor.class))));
				for (List<CardActor> h : hands) assertEquals(13, h.size());
				List<CardActor> mine = hands.get(2);
				for (int i = 1; i < 13; i++) {
					CardActor a = mine.get(i - 1), b = mine.get(i);
					// Each card must be in a later suit than the one before, or in the same suit
					// with a higher ordinal.
					assertTrue(suitOrder(a) < suitOrder(b) || a.suit == b.suit && a.rank.ordinal() < b.rank.ordinal());
					assertTrue(a.getX() < b.getX() && b.getY() == 0); // laid out left to right, lifted from -6
				}
			}
			// Only cards added since the previous frame are checked; the minimum keeps the start
			// inside the stack once it has been cleared.
			for (int i = Math.min(seen, t.cardStack.size); i < t.cardStack.size; i++) { // cards placed since the last look
				CardActor c = t.cardStack.get(i);
				int seat = t.cardToPile.get(c).seat;
				List<CardActor> hand = hands.get(seat);
				// The card must come from that seat's tracked hand and be gone from its pile.
				assertTrue("held", hand.remove(c));
				assertFalse(t.piles.get(seat).items.contains(c, true));
				for (CardActor other : hand) {
					// When following, the card matches the lead or no card left has the led suit;
					// when leading before spades are broken, a spade is allowed only if every
					// other card left is a spade.
					if (!trick.isEmpty()) assertTrue("follows suit", c.suit == trick.get(0).suit || other.suit != trick.get(0).suit);
					else assertTrue("spades not led before broken", broken || c.suit != Suit.SPADES || other.suit == Suit.SPADES);
				}
				if (trick.isEmpty() && leader >= 0) assertEquals("trick winner leads", leader, seat);
				// Twelve cards left after the removal marks the seat's first card of the hand.
				if (trick.isEmpty() && hand.size() == 12) { // a hand's first lead: from the second hand on, one seat on
					if (handsDone >= 1) assertEquals((firstLead + 1) % 4, seat);
					firstLead = seat;
				}
				// Counted once per hand, to match the spades.wav plays in the classic test.
				if (c.suit == Suit.SPADES && !broken) { broken = true; spadeHands++; }
				trick.add(c);
				seatOf.put(c, seat);
			}
			seen = t.cardStack.size;
			// A rise in the table's trick total over the tracked total means a trick was taken
			// this frame.
			if (sum(t) > Arrays.stream(won).sum()) { // a trick was taken
				assertEquals(4, trick.size());
				// The seat winner() picks must be the one credited in every pile count and label.
				leader = seatOf.get(winner(trick));
				won[leader]++;
				trick.clear();
				Label[] shown = {t.northTricksLabel, t.eastTricksLabel, t.southTricksLabel, t.westTricksLabel};
				for (int s = 0; s < 4; s++) {
					assertEquals(won[s], t.piles.get(s).tricks);
					assertEquals("" + won[s], shown[s].getText().toString());
				}
			}
			// The continue button appears once the hand is scored; clearing dealt stops the same
			// scored hand being counted twice.
			if (t.continueButton.isVisible() && dealt) { // hand scored
				assertEquals(13, Arrays.stream(won).sum());
				assertEquals(0, t.cardStack.size);
				trick.clear();
				dealt = false;
				handsDone++;
				// Example: after three hands, 3 / 2 = 1 interstitial.
				assertEquals("an interstitial every second hand", handsDone / 2, gdx.interstitials);
				assertTrue((t.classicMode ? t.resultTable : t.soloResultImage).isVisible());
				// Read before the click, which may end the match; the menu must come next exactly
				// when the leading total has reached target.
				boolean over = best.getAsInt() >= target;
				gdx.click(t.continueButton);
				assertEquals(over, game.nextScreen instanceof MainMenuScreen);
			} else if (t.bidTable.isVisible()) {
				// Children 0 to 3 bid 1 to 4 and child 13 bids nil (0); child 2 gives a bid of 3.
				int child = new int[] {0, 1, 2, 3, 13}[rnd.nextInt(5)];
				gdx.click(t.bidTable.getChildren().get(child));
				assertEquals(child == 13 ? 0 : child + 1, t.piles.get(2).bid);
			} else if (t.gameState == GameState.MOVING_MAIN_PLAYER_CARD) {
				// Legal cards are worked out from the tracked hand: any card of the led suit, or,
				// when leading, any non-spade until spades are broken; with none legal, the whole
				// hand is legal.
				List<CardActor> hand = hands.get(2), legal = new ArrayList<>(), tap = new ArrayList<>();
				for (CardActor c : hand)
					if (trick.isEmpty() ? broken || c.suit != Suit.SPADES : c.suit == trick.get(0).suit) legal.add(c);
				if (legal.isEmpty()) legal.addAll(hand);
				for (CardActor c : t.piles.get(2).items) if (tappable(c)) tap.add(c);
				// Compared as sets, so the order of the two lists does not matter.
				assertEquals(new HashSet<>(legal), new HashSet<>(tap));
				gdx.click(legal.get(rnd.nextInt(legal.size())));
			}
		}
		return handsDone;
	}

	@Test
	public void classicMatchFromMenuToMenu() {
		// The score preference is written before the launcher starts; play() then expects the
		// match to end at 250.
		new Settings().setScore(250);
		GameScreen t = table(true, 5);
		int handsDone = play(t, () -> Math.max(GameScreen.totalScoreA, GameScreen.totalScoreB), 250);
		// More than one hand means the continue path back to the table was taken at least once.
		assertTrue(handsDone > 1);
		// Sounds: shuffle a deal, a sound a card, spades once a hand, three computer bids, clicks: menu + player's bids
		assertEquals(handsDone, gdx.plays("shuffle.ogg"));
		assertEquals(52 * handsDone, gdx.plays("draw.wav"));
		assertEquals(spadeHands, gdx.plays("spades.wav"));
		assertEquals(3 * handsDone, gdx.plays("bid.wav"));
		assertEquals(1 + handsDone, gdx.plays("click.wav"));
		assertEquals(0, gdx.plays("refuse.wav"));
	}

	void classic(GameScreen t, int[] bid, int[] took, int... expected) {
		// Bids and tricks go straight into the piles and updateScores() runs alone, with no cards
		// played.
		for (int s = 0; s < 4; s++) { t.piles.get(s).bid = bid[s]; t.piles.get(s).tricks = took[s]; }
		t.updateScores();
		assertArrayEquals(expected, new int[] {t.roundScoreA, t.roundExcessA, t.roundScoreB, t.roundExcessB,
			GameScreen.totalScoreA, GameScreen.totalExcessA, GameScreen.totalScoreB, GameScreen.totalExcessB});
		// The total labels must show the same static totals.
		assertEquals(GameScreen.totalScoreA + " " + GameScreen.totalScoreB, t.totalScoreLabelA.getText() + " " + t.totalScoreLabelB.getText());
	}

	@Test
	public void classicScoresPartnerships() {
		GameScreen t = table(true, 1); // target 500
		// made together (9 of 7): +70 +2 bags; missed (4 of 5): -50
		classic(t, new int[] {3, 3, 4, 2}, new int[] {5, 1, 4, 3}, 72, 2, -50, 0, 72, 2, -50, 0);
		assertFalse(t.happyImage.isVisible() || t.loseImage.isVisible());
		// nil made +100 with 3 of 5 (+32); nil missed -100 +2 bags with 4 of 6 (+42); A passes 500: happy face
		GameScreen.totalScoreA = 400;
		// Totals build on the previous call: A is 400 + 132 = 532 with bags 2 + 2 = 4; B is -50 -
		// 56 = -106.
		classic(t, new int[] {0, 0, 3, 4}, new int[] {0, 2, 5, 6}, 132, 2, -56, 4, 532, 4, -106, 4);
		assertTrue(t.happyImage.isVisible() && !t.loseImage.isVisible());
		// the tenth bag costs 100 (4+6 bags); B passes 500: sad face
		GameScreen.totalScoreB = 450;
		// A bids 2 and takes 8 for +26 and 6 bags; with 4 already held that makes 10, so A is 532
		// + 26 - 100 = 458 with bags reset to 0, while B makes 5 exactly: 450 + 50 = 500.
		classic(t, new int[] {1, 3, 1, 2}, new int[] {6, 3, 2, 2}, 26, 6, 50, 0, 458, 0, 500, 4);
		assertTrue(t.loseImage.isVisible() && !t.happyImage.isVisible());
	}

	@Test
	public void trickGoesToHighestSpadeElseHighestOfLedSuit() {
		GameScreen t = table(true, 2);
		gdx.until(() -> t.gameState.isBidding(), 0.05f);
		// Cards go round from seat 1: h5 seat 1, h13 seat 2, c1 seat 3, h2 seat 0, so seat 2 takes
		// it.
		trick(t, 1, "h5 h13 c1 h2", 2); // king of hearts; the off-suit ace does not win
		trick(t, 3, "d1 s2 d13 d12", 0); // a spade trumps the led ace
		trick(t, 2, "s3 h1 s10 s1", 1); // spades led: the ace of spades
	}

	@Test
	public void seatHoldingOnlySpadesLeadsItsLowestSpadeBeforeSpadesAreBroken() {
		GameScreen t = table(true, 3);
		gdx.until(() -> t.gameState.isBidding(), 0.05f);
		CardPile top = t.piles.get(0), partner = t.piles.get(2);
		top.items.clear();
		// Pending actions are cleared from each moved card, so leftover deal animations do not act
		// on it.
		for (CardActor c : t.deck) if (c.suit == Suit.SPADES) { c.clearActions(); top.items.add(c); }
		top.bid = top.tricks = 2; // made its bid
		partner.bid = 0; partner.tricks = 1; // nil, and took a trick
		// Trick state is reset so seat 0 leads a fresh trick with spades unbroken.
		t.cardStack.clear(); t.firstPlayer = 0; t.trickPosition = 0; t.bidSum = 0; t.spadesBroken = false;
		t.moveTimer = 1; t.gameState = GameState.PLAYING;
		gdx.frames(1, 0.05f);
		assertEquals(1, t.cardStack.size); // the lowest spade, not the missing lowest non-spade
		assertEquals("s2.png", t.cardStack.get(0).label);
	}

	@Test
	public void secondSeatThatMadeItsBidDiscardsOnceItsNilPartnerHasTakenATrick() {
		GameScreen t = table(true, 3);
		gdx.until(() -> t.gameState.isBidding(), 0.05f);
		CardPile right = t.piles.get(1), left = t.piles.get(3);
		t.piles.get(0).bid = t.piles.get(2).bid = 3;
		right.items.clear();
		t.cardStack.clear();
		for (CardActor c : t.deck) {
			c.clearActions();
			// Seat 1 holds only c2, c9 and s3, and seat 0's h5 already leads, so seat 1 cannot
			// follow hearts.
			if (Arrays.asList("c2.png", "c9.png", "s3.png").contains(c.label)) right.items.add(c);
			if (c.label.equals("h5.png")) { t.cardStack.add(c); t.cardToPile.put(c, t.piles.get(0)); }
		}
		right.bid = right.tricks = 2; // made its bid
		left.bid = 0; left.tricks = 1; // nil, and took a trick
		t.firstPlayer = 1; t.trickPosition = 1; t.bidSum = 0; t.trickCount = 1; t.spadesBroken = false;
		t.moveTimer = 1; t.gameState = GameState.PLAYING;
		gdx.frames(1, 0.05f);
		assertEquals(2, t.cardStack.size); // its highest non-spade, not a spade on a trick it does not need
		assertEquals("c9.png", t.cardStack.get(1).label);
	}

	@Test
	public void fourthSeatOvertrumpsASpadeThatBeatsItsPartner() {
		GameScreen t = table(true, 3);
		gdx.until(() -> t.gameState.isBidding(), 0.05f);
		CardPile right = t.piles.get(1), left = t.piles.get(3);
		List<String> trick = Arrays.asList("h5.png", "h1.png", "s3.png");
		left.items.clear();
		t.cardStack.clear();
		for (CardActor c : t.deck) {
			c.clearActions();
			if (Arrays.asList("c2.png", "c9.png", "s13.png").contains(c.label)) left.items.add(c);
		}
		for (String label : trick)
			for (CardActor c : t.deck) if (c.label.equals(label)) { t.cardStack.add(c); t.cardToPile.put(c, t.piles.get(trick.indexOf(label))); }
		left.bid = left.tricks = 2; // made its bid
		// Seat 1 is seat 3's partner and still needs two tricks.
		right.bid = 3; right.tricks = 1; // its partner is short, late in the hand
		t.firstPlayer = 3; t.trickPosition = 3; t.bidSum = 0; t.trickCount = 11; t.spadesBroken = true;
		t.moveTimer = 1; t.gameState = GameState.PLAYING;
		gdx.frames(1, 0.05f);
		assertEquals(4, t.cardStack.size); // the king of spades, not a club under the partner's trumped ace
		assertEquals("s13.png", t.cardStack.get(3).label);
	}

	void trick(GameScreen t, int leader, String labels, int winner) {
		t.cardStack.clear();
		t.cardToPile.clear();
		String[] names = labels.split(" ");
		// Cards go to seats (leader + i) % 4, so play starts at leader and goes round in seat
		// order.
		for (int i = 0; i < 4; i++)
			for (CardActor c : t.deck) if (c.label.equals(names[i] + ".png")) {
				c.clearActions();
				t.cardStack.add(c);
				t.cardToPile.put(c, t.piles.get((leader + i) % 4));
			}
		int before = t.piles.get(winner).tricks;
		// These fields make the next frame treat the four cards as a finished trick.
		t.trickPosition = 4; t.trickCount = 1; t.gameState = GameState.EXECUTING_OTHER_ACTION;
		gdx.frames(1, 0.45f); // the trick shows for 0.4 s before it is taken
		t.gameState = GameState.SHOW_TABLE_RESULT; // idle: isFinished is false
		assertEquals(before + 1, t.piles.get(winner).tricks);
		// The taker must also lead the next trick.
		assertEquals(winner, t.firstPlayer);
	}

	@Test
	public void soloMatchToTargetWithSoundOff() {
		// The mute preference is written before the launcher starts; the test then expects no
		// sound at all.
		new Settings().setMute(2);
		GameScreen t = table(false, 13);
		// Back is refused during bidding; with sound off even refuse.wav stays silent.
		gdx.click(t.backButton); // refused
		assertTrue(play(t, () -> Math.max(Math.max(GameScreen.topSoloScore, GameScreen.rightSoloScore),
			Math.max(GameScreen.bottomSoloScore, GameScreen.leftSoloScore)), 250) > 1);
		// The plays map must stay empty, so no sound was played at all.
		assertEquals("no sound while off", "{}", gdx.plays.toString());
	}

	void solo(GameScreen t, int[] bid, int[] took, int... expected) {
		for (int s = 0; s < 4; s++) { t.piles.get(s).bid = bid[s]; t.piles.get(s).tricks = took[s]; }
		// Four cards on the stack, SHOW_TABLE_RESULT and isFinished together make the next frame
		// score the hand.
		for (int i = 0; i < 4; i++) t.cardStack.add(t.deck.get(i));
		for (CardActor c : t.deck) c.clearActions();
		t.gameState = GameState.SHOW_TABLE_RESULT;
		t.isFinished = true;
		gdx.frames(1, 0.05f);
		// Read in seat order top, right, bottom, left, each as score then bags.
		assertArrayEquals(expected, new int[] {GameScreen.topSoloScore, GameScreen.topSoloExcess, GameScreen.rightSoloScore,
			GameScreen.rightSoloExcess, GameScreen.bottomSoloScore, GameScreen.bottomSoloExcess, GameScreen.leftSoloScore, GameScreen.leftSoloExcess});
		assertTrue(t.soloResultImage.isVisible() && t.continueButton.isVisible());
	}

	@Test
	public void soloScoresEachSeat() {
		GameScreen t = table(false, 4);
		gdx.until(() -> t.gameState.isBidding(), 0.05f);
		GameScreen.topSoloExcess = 8;
		GameScreen.rightSoloExcess = 9;
		// made 4 with 6: +42 and the tenth bag -100; missed 5: -50; nil made +100; nil missed with 2: -98, 2 bags
		solo(t, new int[] {4, 5, 0, 0}, new int[] {6, 3, 0, 2}, -58, 0, -50, 9, 100, 0, -98, 2);
		// made 1 with 13: +22, 21 bags cost 200
		solo(t, new int[] {0, 1, 0, 0}, new int[] {0, 13, 0, 0}, 42, 0, -228, 1, 200, 0, 2, 2);
		gdx.click(t.continueButton); // below the target: the next hand, the four panels show the totals
		assertTrue(t.gameState.isStarting() && game.nextScreen == null);
		for (Label l : new Label[] {t.topPanelScoreLabel, t.topPanelExcessLabel, t.rightPanelScoreLabel, t.rightPanelExcessLabel, t.bottomPanelScoreLabel, t.bottomPanelExcessLabel, t.leftPanelScoreLabel, t.leftPanelExcessLabel})
			assertTrue(l.isVisible());
		assertEquals("42 0 -228 1 200 0 2 2", t.topPanelScoreLabel.getText() + " " + t.topPanelExcessLabel.getText() + " " + t.rightPanelScoreLabel.getText() + " " + t.rightPanelExcessLabel.getText()
			+ " " + t.bottomPanelScoreLabel.getText() + " " + t.bottomPanelExcessLabel.getText() + " " + t.leftPanelScoreLabel.getText() + " " + t.leftPanelExcessLabel.getText());
	}

	/**
	 * The texture region an Image shows, for identity comparison with atlas regions.
	 */
	static Object region(Image image) { return ((TextureRegionDrawable) image.getDrawable()).getRegion(); }

	@Test
	public void lastTrickPanelOnPlayersTurnAndExitPrompt() {
		GameScreen t = table(true, 7);
		ImageButton last = null;
		// The last-trick button is found by its position at (10, 160) on the UI stage.
		for (Actor a : t.uiStage.getActors()) if (a instanceof ImageButton && a.getX() == 10 && a.getY() == 160) last = (ImageButton) a;
		gdx.click(t.backButton); // bidding: not the player's turn
		assertFalse(t.exitImage.isVisible());
		// Plays until a computer seat is to move after at least one trick.
		playUntil(t, () -> !t.playerTurn && t.trickCount > 0);
		gdx.click(last); // a computer seat's turn after a trick
		assertFalse(t.lastTrickTable.isVisible());
		// Both refused taps so far, the back press during bidding and this one, played refuse.wav.
		assertEquals(2, gdx.plays("refuse.wav"));
		playUntil(t, () -> t.playerTurn && t.gameState == GameState.MOVING_MAIN_PLAYER_CARD && t.trickCount > 1);
		gdx.click(last);
		assertTrue(t.lastTrickTable.isVisible());
		TextureAtlas bg = game.assets.get(Assets.BACKGROUND_ATLAS), cards = game.assets.get(Assets.CARDS_ATLAS);
		// Maps the seat that took the trick to its panel index; the player's seat 2 has none and
		// shows the youin region.
		int face = new int[] {t.topSeat, t.rightSeat, -1, t.leftSeat}[lastWinner];
		assertSame(face < 0 ? bg.findRegion("youin") : bg.findRegion(t.panelRegions[face]), region(t.lastTrickWinnerImage));
		Image[] shown = {t.lastTrickCard1, t.lastTrickCard2, t.lastTrickCard3, t.lastTrickCard4};
		// The panel's cards must be the atlas regions named by the last trick's labels, in play
		// order.
		for (int i = 0; i < 4; i++) assertSame(cards.findRegion(lastTrick.get(i).label.replace(".png", "")), region(shown[i]));
		gdx.click(last);
		assertFalse(t.lastTrickTable.isVisible() || t.lastTrickWinnerImage.isVisible() || t.lastTrickCard1.isVisible());
		gdx.click(t.backButton);
		assertTrue(t.exitImage.isVisible() && t.yesButton.isVisible() && t.noButton.isVisible());
		gdx.click(t.noButton);
		assertFalse(t.exitImage.isVisible() || t.yesButton.isVisible() || t.noButton.isVisible());
		gdx.click(t.backButton);
		gdx.click(t.yesButton);
		gdx.until(() -> game.currentScreen instanceof MainMenuScreen, 0.05f);
		// The exit prompt and its answers added no refuse sound.
		assertEquals(2, gdx.plays("refuse.wav"));
	}
}
