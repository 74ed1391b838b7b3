package app.actions;

import anim.card.actions.CardActions;
import app.cards.GameState;
import app.cards.Suit;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import core.game.launcher.MainGame;
import d.b.a.n.a.u;
import java.util.Map;
import app.prefs.Settings;
import screens.BaseScreen;
import app.ui.CardActor;
import app.ui.CardPile;

/**
 * Main play screen for a four-seat trick game. The per-seat running scores and overtrick counts
 * are static, so every GameScreen instance shares them and they carry from one hand to the next.
 */
public class GameScreen extends BaseScreen {

	public static int dealRound;
	public static int pickedSlotB;
	public static int leftTrickCount;
	public static int bonusTotalThird;
	public static int pickedSlotE;
	public static int bonusTotalFourth;
	public static int pickedSlotG;
	public static int bonusTotalFirst;
	public static int lastMoved;
	public static int bonusTotalSecond;
	public static int counter;
	public Label nameLabelA;
	public int moveStep;
	public Label nameLabelB;
	public Label nameLabelC;
	public Label nameLabelD;
	public boolean isFinished;
	public Image resultImage;
	public Image background;
	public Image cardImage;
	public OrthographicCamera worldCamera;
	public Label firstBonusTotalLabel;
	public d.b.a.t.t0.b_2 backgroundTexture;
	public Label firstPointTotalLabel;
	public Label statusLabel;
	public d.b.a.s.a.h_2 cardStage;
	public Label firstBonusLabel;
	public ShapeRenderer shapeRenderer;
	public Label firstBidLabel;
	public Label firstScoreLabel;
	public Label coinLabel;
	public Label comboBonus;
	public OrthographicCamera camera3;
	public Label firstPointTotalDeltaLabel;
	public d.b.a.t.t0.b_2 buttonTexture;
	public Label firstBonusTotalLabel2;
	public d.b.a.s.a.h_2 uiStage;
	public Label comboLabel;
	public d.b.a.t.a_2<CardActor> deck;
	public Label fourthBidLabel;
	public d.b.a.t.a_2<CardPile> piles;
	public Label fourthScoreLabel;
	public boolean firstRoundStarted;
	public Label bestLabel;
	public Label fourthPointTotalLabel;
	public Label fourthBonusTotalLabel;
	public Label fourthDeltaLabel;
	public Label seat0TotalLabelA;
	public boolean isRoundOver;
	public Label seat0TotalLabelB;
	public int currentPlayer;
	public Label footerTable;
	public ImageButton backButton;
	public int firstPlayer;
	public Label progressLabel;
	public Label extraLabelW;
	public Label extraLabelX;
	public Label extraLabelY;
	public Label extraLabelZ;
	public GameState gameState;
	public Table m_table;
	public float bidTimer;
	public int roundCount;
	public int attemptCount;
	public int errorCount;
	public float m_timer;
	public d.b.a.t.a_2<CardActor> cardStack;
	public Map<CardActor, CardPile> cardStates;
	public Map<Integer, CardActor[]> cardsByTrick;
	public Map<Integer, Integer> slotToCount;
	public Map<Integer, Integer> countToSlot;
	public Label hintLabel2;
	public Label northTricksLabel;
	public Label eastTricksLabel;
	public Label rankTwoLabel;
	public int leftSeat;
	public int topSeat;
	public int rightSeat;
	public boolean fastMode;
	public Image happyImage;
	public Image loseImage;
	public ImageButton closeButton;
	public final MainGame game;
	public final d.b.a.l.d_2 viewport;
	public final SpriteBatch batch;
	public d.b.a.m.b_2 callbacks;
	public Settings roundState;

	// Advances the bidding, playing and score-tallying phases each frame, then draws both stages.
	@Override
	public void update(float pixelsPerUnit) {
		if (gameState.isStartGame()) {
			closeButton.setVisible(false);

			if (roundState.getMute() == 1)
				((u) callbacks).a();

			// Switches state at once, so the lift animation below is queued in one frame only.
			gameState = GameState.WAITING;

			for (int i = 0; i < piles.get(2).items.b; i++) {
				CardActor actor = piles.get(2).items.get(i);
				float x = actor.getX();
				float y0 = actor.getY() + 6;
				float tY = 1.0f;

				if (i != 0)
					tY = 1.0f + i * 0.05f;

				actor.addAction(CardActions.sequence(CardActions.moveTo(x, y0, tY)));
			}
		}

		// Card 12 has the longest move, 1.6 s. Once it stops, the whole deal animation has ended.
		// Pile 2 must hold at least 13 cards.
		if (gameState.isWaiting() && piles.get(2).items.get(12).getActions().b <= 0) {
			gameState = GameState.BIDDING;
		}

		if (gameState.isBidding()) {
			bidTimer += pixelsPerUnit;
			// Moves to the next bidder after each full second. While isRoundOver is set, the timer
			// keeps counting but no seat advances.
			if (bidTimer > 1 && isRoundOver == false) {
				bidTimer = 0;
				roundCount++;

				if (firstRoundStarted == false) {
					firstRoundStarted = true;
					// Only the first tick picks the starting seat, and it stores that seat in
					// firstPlayer and the static dealRound too.
					currentPlayer = d.b.a.q.j.a(0, 3);
					firstPlayer = dealRound = currentPlayer;
				}
				else
				{
					currentPlayer++;
					// Seats wrap from 3 back to 0.
					if (currentPlayer > 3) {
						currentPlayer = 0;
					}
				}

				// Ticks 1 to 4 each give one seat its turn. The fifth tick ends bidding and starts
				// play.
				if (roundCount < 5) {
					if (currentPlayer == 2) {
						// Reaching seat 2 stops the bidding timer until the flag is cleared.
						isRoundOver = true;
					} else if (currentPlayer == 1) {
						bidTimer = 2;
					}
					setPlayer(currentPlayer);
					bidTimer = 0;
				} else {
					showDefaultPanels();
					gameState = GameState.PLAYING;
					roundCount = 0;
				}
			}
		}

		if (gameState.isPlaying()) {

			// The next play is held back while the last card placed is still animating.
			if (cardStack.b > 0 && cardStack.get(cardStack.b-1).getActions().b <= 0) {
				setSpacing(pixelsPerUnit);
			}
			else if (cardStack.b == 0) {
				setSpacing(pixelsPerUnit);
			}
		}

		// A trick is resolved only after the fourth card finishes moving, and only while m_timer
		// is at most 2 s with exactly four cards down.
		if (gameState.isComputerThinking() && cardStack.get(3).getActions().b <= 0) {

			m_timer += pixelsPerUnit;
			if (m_timer <= 2 && cardStack.b == 4) {
				CardActor m_computerThinking;
				{
					CardActor card0 = cardStack.get(0);
					CardActor card1 = cardStack.get(1);
					CardActor card2 = cardStack.get(2);
					CardActor card3 = cardStack.get(3);
					Suit m_leadSuit = card0.suit;

					// Any spade on the table makes spades the winning suit
					if (card0.suit.isSpades() || card1.suit.isSpades() || card2.suit.isSpades() || card3.suit.isSpades()) {
						m_leadSuit = Suit.SPADES;
					}

					m_computerThinking = highestPlayed(m_leadSuit);
				}

				CardPile pile = cardStates.get(m_computerThinking);
				// The winner's pile gains one trick. Its maxSize then serves as the seat index 0–3
				// that picks the trick label.
				pile.setIndex(pile.size + 1);

				switch (pile.maxSize) {
				case 0:
					northTricksLabel.setText(pile.size + "");
					break;
				case 1:
					eastTricksLabel.setText(pile.size + "");
					break;
				case 2:
					rankTwoLabel.setText(pile.size + "");
					break;
				case 3:
					hintLabel2.setText(pile.size + "");
					break;
				default:
					break;
				}

				sleepMillis(100);

				// Sweeps the trick toward the winner's side over 0.75 s. A pile with any other
				// name leaves the cards where they are.
				if (pile.name.equals("Bottom"))
				{
					sleepMillis(300);
					for (CardActor card : cardStack) {
						card.addAction(CardActions.moveTo(6, -6, 0.75f));
					}
				}
				else if (pile.name.equals("Right"))
				{
					sleepMillis(300);
					for (CardActor card : cardStack) {
						card.addAction(CardActions.moveTo(18, 10, 0.75f));
					}
				}
				else if (pile.name.equals("Top"))
				{
					sleepMillis(300);
					for (CardActor card : cardStack) {
						card.addAction(CardActions.moveTo(6, 26, 0.75f));
					}
				}
				else if (pile.name.equals("Left"))
				{
					sleepMillis(300);
					for (CardActor card : cardStack) {
						card.addAction(CardActions.moveTo(-6, 12, 0.75f));
					}
				}

				// Tricks 0 to 12 are recorded. When attemptCount reaches 13, the hand ends and
				// goes to scoring.
				if (attemptCount != 13) {
					// Four slots are enough because this branch runs only when cardStack holds
					// exactly four cards.
					CardActor[] computerThinking = new CardActor[4];

					for (int i = 0; i < cardStack.b; i++) {
						computerThinking[i] = cardStack.get(i);
					}

					cardsByTrick.put(attemptCount, computerThinking);
					CardPile side2 = cardStates.get(computerThinking[0]);
					// Stores the seat of the trick's first card, which is the seat that led.
					slotToCount.put(attemptCount, side2.maxSize);

					if (pile.name.equals("Top")) {
						countToSlot.put(attemptCount, topSeat);
					} else if (pile.name.equals("Right")) {
						countToSlot.put(attemptCount, rightSeat);
					} else if (pile.name.equals("Left")) {
						countToSlot.put(attemptCount, leftSeat);
					} else {
						// A Bottom win, or any unmatched name, is stored as -1.
						countToSlot.put(attemptCount, -1);
					}

					moveStep = 0;
					cardStack.clear();
					cardStack.f();
					// The trick winner leads the next trick.
					firstPlayer = pile.maxSize;

					cardStates.clear();
					m_timer = 0;
					gameState = GameState.PLAYING;
				}
				else {
					showDefaultPanels();
					gameState = GameState.SHOW_TABLE_RESULT;
					// errorCount counts finished hands, and the interstitial below depends on it.
					errorCount++;
					isFinished = true;
				}

			}
		}

		// Scores the hand exactly once: isFinished is cleared at once, and scoring waits until the
		// fourth trick card stops moving.
		if (gameState.isShowTableResult() && isFinished && cardStack.get(3).getActions().b <= 0) {
			isFinished = false;
			if (fastMode) {
				updateScores();
			}
			else
			{
				CardPile m_CardPile = piles.get(0);
				CardPile m1_CardPile = piles.get(1);
				CardPile m2_CardPile = piles.get(2);
				CardPile m3_CardPile = piles.get(3);

				// capacity is the seat's bid and size its tricks taken. On a bid of 0, taking no
				// tricks gives +100, while taking 2 gives 2-100 = -98 and adds 2 overtricks. On a
				// made bid of 4 with 6 taken, the score is 2 + 40 = 42 plus 2 overtricks. On a
				// missed bid of 4 with 3 taken, the score is -40.
				if (m_CardPile.capacity == 0) {
					firstBidLabel.setText("0");
					if (m_CardPile.size > 0) {
						firstScoreLabel.setText(m_CardPile.size + "");
						coinLabel.setText(m_CardPile.size + "");
						firstPointTotalDeltaLabel.setText("" + (m_CardPile.size - 100));
						bonusTotalFirst += m_CardPile.size;
						firstBonusTotalLabel2.setText(bonusTotalFirst + "");
						pickedSlotG += m_CardPile.size - 100;
						comboLabel.setText(pickedSlotG + "");
					} else {
						firstScoreLabel.setText("0");
						coinLabel.setText("0");
						firstPointTotalDeltaLabel.setText("100");
						firstBonusTotalLabel2.setText(bonusTotalFirst + "");
						pickedSlotG += 100;
						comboLabel.setText(pickedSlotG + "");
					}
				} else {
					firstBidLabel.setText(m_CardPile.capacity);
					firstScoreLabel.setText(m_CardPile.size + "");

					if (m_CardPile.size < m_CardPile.capacity) {
						coinLabel.setText("0");
						firstPointTotalDeltaLabel.setText("" + (m_CardPile.capacity * -10));
						firstBonusTotalLabel2.setText(bonusTotalFirst + "");
						pickedSlotG += m_CardPile.capacity * -10;
						comboLabel.setText(pickedSlotG + "");
					} else {
						coinLabel.setText("" + (m_CardPile.size - m_CardPile.capacity));
						firstPointTotalDeltaLabel.setText("" + (m_CardPile.size - m_CardPile.capacity + m_CardPile.capacity * 10));
						bonusTotalFirst += m_CardPile.size - m_CardPile.capacity;
						firstBonusTotalLabel2.setText(bonusTotalFirst + "");
						pickedSlotG += (m_CardPile.size - m_CardPile.capacity) + (m_CardPile.capacity * 10);
						comboLabel.setText(pickedSlotG + "");
					}
				}

				// Every ten overtricks cost 100 points
				if (bonusTotalFirst >= 10) {
					// Only one 100-point penalty is taken per hand, so 23 overtricks fall to 13
					// and the rest carry forward.
					pickedSlotG = pickedSlotG - 100;
					comboLabel.setText(pickedSlotG + "");
					bonusTotalFirst -= 10;
					firstBonusTotalLabel2.setText(bonusTotalFirst + "");
				}

				// Same rules as the first seat, for piles.get(1), bonusTotalSecond and lastMoved.
				if (m1_CardPile.capacity == 0) {
					seat0TotalLabelA.setText("0");

					if (m1_CardPile.size > 0) {
						seat0TotalLabelB.setText(m1_CardPile.size + "");
						footerTable.setText(m1_CardPile.size + "");
						progressLabel.setText("" + (m1_CardPile.size - 100));
						bonusTotalSecond += m1_CardPile.size;
						extraLabelW.setText(bonusTotalSecond + "");

						lastMoved += m1_CardPile.size - 100;
						extraLabelX.setText(lastMoved + "");
					} else {
						seat0TotalLabelB.setText("0");
						footerTable.setText("0");
						progressLabel.setText("100");
						extraLabelW.setText(bonusTotalSecond + "");
						lastMoved += 100;
						extraLabelX.setText(lastMoved + "");
					}
				} else {
					seat0TotalLabelA.setText(m1_CardPile.capacity);
					seat0TotalLabelB.setText(m1_CardPile.size + "");

					if (m1_CardPile.size < m1_CardPile.capacity) {
						footerTable.setText("0");
						progressLabel.setText("" + (m1_CardPile.capacity * -10));
						extraLabelW.setText(bonusTotalSecond + "");
						lastMoved += m1_CardPile.capacity * -10;
						extraLabelX.setText(lastMoved + "");
					} else {
						footerTable.setText("" + (m1_CardPile.size - m1_CardPile.capacity));
						progressLabel.setText("" + (m1_CardPile.size - m1_CardPile.capacity + m1_CardPile.capacity * 10));
						bonusTotalSecond += m1_CardPile.size - m1_CardPile.capacity;
						extraLabelW.setText(bonusTotalSecond + "");
						lastMoved += (m1_CardPile.size - m1_CardPile.capacity) + (m1_CardPile.capacity * 10);
						extraLabelX.setText(lastMoved + "");
					}
				}

				if (bonusTotalSecond >= 10) {
					lastMoved = lastMoved - 100;
					extraLabelX.setText(lastMoved + "");
					bonusTotalSecond -= 10;
					extraLabelW.setText(bonusTotalSecond + "");
				}

				// Same rules, for piles.get(2), bonusTotalThird and leftTrickCount.
				if (m2_CardPile.capacity == 0) {
					extraLabelY.setText("0");

					if (m2_CardPile.size > 0) {
						extraLabelZ.setText(m2_CardPile.size + "");
						nameLabelA.setText(m2_CardPile.size + "");
						nameLabelB.setText("" + (m2_CardPile.size - 100));
						bonusTotalThird += m2_CardPile.size;
						nameLabelC.setText(bonusTotalThird + "");

						leftTrickCount += m2_CardPile.size - 100;
						nameLabelD.setText(leftTrickCount + "");
					} else {
						extraLabelZ.setText("0");
						nameLabelA.setText("0");
						nameLabelB.setText("100");
						nameLabelC.setText(bonusTotalThird + "");
						leftTrickCount += 100;
						nameLabelD.setText(leftTrickCount + "");
					}
				} else {
					extraLabelY.setText(m2_CardPile.capacity);
					extraLabelZ.setText(m2_CardPile.size + "");

					if (m2_CardPile.size < m2_CardPile.capacity) {
						nameLabelA.setText("0");
						nameLabelB.setText("" + (m2_CardPile.capacity * -10));
						nameLabelC.setText(bonusTotalThird + "");
						leftTrickCount += m2_CardPile.capacity * -10;
						nameLabelD.setText(leftTrickCount + "");
					} else {
						nameLabelA.setText("" + (m2_CardPile.size - m2_CardPile.capacity));
						nameLabelB.setText("" + (m2_CardPile.size - m2_CardPile.capacity + m2_CardPile.capacity * 10));
						bonusTotalThird += m2_CardPile.size - m2_CardPile.capacity;
						nameLabelC.setText(bonusTotalThird + "");
						leftTrickCount += (m2_CardPile.size - m2_CardPile.capacity)
								+ (m2_CardPile.capacity * 10);
						nameLabelD.setText(leftTrickCount + "");
					}
				}

				if (bonusTotalThird >= 10) {
					leftTrickCount = leftTrickCount - 100;
					nameLabelD.setText(leftTrickCount + "");
					bonusTotalThird -= 10;
					nameLabelC.setText(bonusTotalThird + "");
				}

				// Same rules, for piles.get(3), bonusTotalFourth and pickedSlotE.
				if (m3_CardPile.capacity == 0) {
					fourthBidLabel.setText("0");

					if (m3_CardPile.size > 0) {
						fourthScoreLabel.setText(m3_CardPile.size + "");
						bestLabel.setText(m3_CardPile.size + "");
						fourthPointTotalLabel.setText("" + (m3_CardPile.size - 100));
						bonusTotalFourth += m3_CardPile.size;
						fourthBonusTotalLabel.setText(bonusTotalFourth + "");
						pickedSlotE += m3_CardPile.size - 100;
						fourthDeltaLabel.setText(pickedSlotE + "");
					} else {
						fourthScoreLabel.setText("0");
						bestLabel.setText("0");
						fourthPointTotalLabel.setText("100");
						fourthBonusTotalLabel.setText(bonusTotalFourth + "");
						pickedSlotE += 100;
						fourthDeltaLabel.setText(pickedSlotE + "");
					}
				} else {
					fourthBidLabel.setText(m3_CardPile.capacity);
					fourthScoreLabel.setText(m3_CardPile.size + "");
					if (m3_CardPile.size < m3_CardPile.capacity) {
						bestLabel.setText("0");
						fourthPointTotalLabel.setText("" + (m3_CardPile.capacity * -10));
						fourthBonusTotalLabel.setText(bonusTotalFourth + "");
						pickedSlotE += m3_CardPile.capacity * -10;
						fourthDeltaLabel.setText(pickedSlotE + "");
					} else {
						bestLabel.setText("" + (m3_CardPile.size - m3_CardPile.capacity));
						fourthPointTotalLabel.setText("" + (m3_CardPile.size - m3_CardPile.capacity + m3_CardPile.capacity * 10));
						bonusTotalFourth += m3_CardPile.size - m3_CardPile.capacity;
						fourthBonusTotalLabel.setText(bonusTotalFourth + "");
						pickedSlotE += (m3_CardPile.size - m3_CardPile.capacity) + (m3_CardPile.capacity * 10);
						fourthDeltaLabel.setText(pickedSlotE + "");
					}
				}

				if (bonusTotalFourth >= 10) {
					pickedSlotE = pickedSlotE - 100;
					fourthDeltaLabel.setText(pickedSlotE + "");
					bonusTotalFourth -= 10;
					fourthBonusTotalLabel.setText(bonusTotalFourth + "");
				}

				// Show results
				resultImage.setVisible(true);
				closeButton.setVisible(true);
				firstPointTotalLabel.setVisible(true);
				firstBonusLabel.setVisible(true);
				firstBonusTotalLabel.setVisible(true);
				extraLabelY.setVisible(true);
				extraLabelZ.setVisible(true);
				nameLabelA.setVisible(true);
				nameLabelB.setVisible(true);
				nameLabelC.setVisible(true);
				nameLabelD.setVisible(true);
				firstBidLabel.setVisible(true);
				firstScoreLabel.setVisible(true);
				coinLabel.setVisible(true);
				firstPointTotalDeltaLabel.setVisible(true);
				firstBonusTotalLabel2.setVisible(true);
				comboLabel.setVisible(true);
				fourthBidLabel.setVisible(true);
				fourthScoreLabel.setVisible(true);
				bestLabel.setVisible(true);
				fourthPointTotalLabel.setVisible(true);
				fourthBonusTotalLabel.setVisible(true);
				fourthDeltaLabel.setVisible(true);
				seat0TotalLabelA.setVisible(true);
				seat0TotalLabelB.setVisible(true);
				footerTable.setVisible(true);
				progressLabel.setVisible(true);
				extraLabelW.setVisible(true);
				extraLabelX.setVisible(true);

				loseImage.setVisible(false);
				happyImage.setVisible(false);

				// Highest total score of the four players
				if ((leftTrickCount > pickedSlotE && leftTrickCount > lastMoved && leftTrickCount > pickedSlotG)) {
					// The comparisons are strict, so a tie goes to the later branch. If all four
					// scores are equal, pickedSlotG wins.
					pickedSlotB = leftTrickCount;
				} else if ((pickedSlotE > lastMoved && pickedSlotE > pickedSlotG)) {
					pickedSlotB = pickedSlotE;
				} else if ((lastMoved > pickedSlotG)) {
					pickedSlotB = lastMoved;
				} else {
					pickedSlotB = pickedSlotG;
				}

				// happyImage shows only when the top score equals leftTrickCount, and that
				// includes a tie. Below the target, pickedSlotB drops back to 0. newDeal runs
				// either way.
				if(pickedSlotB >= roundState.getScoreSolo())
					if(pickedSlotB == leftTrickCount)
					{
						loseImage.setVisible(false);
						happyImage.setVisible(true);
					}
					else {
						loseImage.setVisible(true);
						happyImage.setVisible(false);
					}
				else
					pickedSlotB = 0;
				newDeal();
			}
			// This runs in fastMode as well, so the next hand starts with an empty trick and no
			// card-to-pile links.
			moveStep = 0;
			cardStack.clear();
			cardStack.f();
			cardStates.clear();

			// Shows an interstitial after every second finished hand, since errorCount has already
			// been raised for this hand.
			if (errorCount % 2 == 0)
				game.ads.showInterstitial();
		}

		// Animations step before drawing. The card stage uses worldCamera, then the UI stage uses
		// camera3, so the UI is drawn over the cards.
		CardActions.update();
		backgroundTexture.a(false);

		batch.setProjectionMatrix(worldCamera.combined);

		cardStage.a();
		cardStage.c();

		buttonTexture.a(false);

		batch.setProjectionMatrix(camera3.combined);
		uiStage.a();
		uiStage.c();


	}

}
