package app.actions;

import app.cards.GameState;
import app.cards.Rank;
import app.cards.Suit;
import app.logic.CardActions;
import app.screens.BaseScreen;
import app.ui.CardActor;
import app.ui.CardPile;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import d.b.a.l.d_2;
import d.b.a.t.a_2;
import app.launcher.b_2;
import java.util.Map;

/**
 * Runs a four-seat round. Each call to advance acts for at most one seat, chosen by firstPlayer.
 */
public class GameScreen extends BaseScreen {
	public final b_2          game; 
	public final d_2          viewport; 
	public final SpriteBatch  batch;

	public a_2<CardPile>          piles;
	
	public Image                 background;
	public Image                 cardImageE; 
	public Image                 bottomImage; 
	public Image                 bottomSoloScore;
	
	public int                   cycleCount; 
	public boolean               blocked;
	public a_2<CardActor>         cardStack;
	public int                   firstPlayer; 
	public GameState             gameState;
	public Label                 statusLabel;
	public ShapeRenderer         shapeRenderer; 
	/**
	 * These totals are static, so they are shared by every GameScreen instance and outlive any
	 * single screen.
	 */
	public static int            bonusTotalFirst;
	public static int            bonusTotalSecond;
	
	public CardActor[][]         cardGrid;
	public boolean               busy;
	public Map<CardActor,CardPile> cardStates;
	public int                   moveStep; 
	public float                 elapsedTime2;
	public int                   attemptCount;
	public boolean               fastMode;

	/**
	 * Advances the round by one seat. Computer seats play once the timer passes 0.3 seconds, and
	 * the bottom seat is set up for input. Each seat that acts moves firstPlayer on by one.
	 */
	public final void advance(float elapsedTime) {
		// Seats are indices 0 to 3 of piles. The index is raised at the end of each acting call,
		// so a value of 4 is wrapped back to seat 0 here, before the lookup.
		if(firstPlayer>3) {
			firstPlayer=0; 
		}
		CardPile pile=piles.get(firstPlayer);
	
		// Only the pile named "Bottom" waits for input. Every other name is played automatically
		// by the rules below.
		if(!pile.name.equals("Bottom")) {
			busy=false;
			showScorePile(pile.maxSize);
			// Computer seats act only once the accumulated time is strictly greater than 0.3
			// seconds. Until then the return leaves firstPlayer unchanged, so the same seat is
			// retried on the next call.
			elapsedTime2+=elapsedTime; 
			if(!(elapsedTime2>0.3f)) {
				return;
			}
			// The timer is zeroed rather than reduced by 0.3, so any time beyond the threshold is
			// dropped and each move waits a full interval.
			elapsedTime2=0; 
			// moveStep is raised before dispatch, so its value is this seat's position in the
			// round. Step 2 reads cardStack index 0, step 3 reads indices 0 and 1, and step 4
			// reads indices 0 to 2. Those entries must exist or get() is called past what was
			// placed.
			moveStep++; 
			// In fast mode only steps 1 and 2 are decided inline. Steps 3 and 4 are handed to
			// chooseCard and autoMoveCard. The other branch decides all four steps here.
			if(fastMode) {
				if(moveStep==1) {
					CardPile otherPile=getOtherPile(pile);
					if(pile.capacity!=0) {
						a_2<CardActor> stack;
						if(otherPile.capacity==0) {
							if(otherPile.size==0) {
								placeCard(pile,highestCard(candidateCards(pile)));
							}
							else if(cycleCount>=11) {
								if(canStackOnPile(pile,otherPile)&&findEmptyPile(pile,otherPile).size==0) {
									placeCard(pile,lowestCard(candidateCards(pile)));
								}
								else {
									moveDealtCard(pile);
								}
							}
							else if(pile.size<pile.capacity) {
								if(canStackOnPile(pile,otherPile)&&findEmptyPile(pile,otherPile).size==0) {
									placeCard(pile,lowestCard(candidateCards(pile)));
								}
								else {
									moveDealtCard(pile);
								}
							}
							else if(!blocked) {
								stack=pile.items;
								Suit suit=Suit.SPADES;
								playLowestCard(stack,pile); 
							}
							else { 
								playWeakestCard(pile.items,pile);
							}
						}
						else {
							// The pile counts as full when its own size reaches its capacity. It
							// also counts as full when the other pile has a nonzero capacity and
							// the two sizes together reach the two capacities together. For
							// example, sizes 3+4 against capacities 2+5 gives 7>=7.
							if(pile.size>=pile.capacity || (otherPile.capacity!=0&&pile.size+otherPile.size>=pile.capacity+otherPile.capacity)) {	
								// Either more than 10 attempts while the other pile is still short
								// of its capacity, or a cycleCount of 12 or more, switches to the
								// honour search. Otherwise the lowest candidate is played.
								if((attemptCount>10&&otherPile.size<otherPile.capacity)||cycleCount>=12) {
									a_2<CardActor> cards=candidateCards(pile);
									// look for a card whose higher ranks of its suit are all in the grid
									CardActor found=null;
									for(CardActor card:cards) {
										int step=card.rank.ordinal();
										CardActor[] cardArray;
										// Rows of cardGrid are chosen by suit: 0 for hearts, 1 for
										// clubs, 2 for diamonds, and 3 for every other suit.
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
										boolean contains1=false;
										boolean contains2=false;
										boolean contains3=false;
										boolean contains4=false;
										boolean contains5=false;
										boolean conditionMet=false; 
										// The flags are reset for each candidate but collect over
										// the whole row, so the slot order in the row does not
										// matter. Null slots are skipped, so a partly filled row
										// can still satisfy the test once the needed ranks appear
										// anywhere in it.
										for(CardActor cardE:cardArray) {
											if(step==Rank.KING.ordinal()) {
												if(cardE!=null) {
													if(cardE.rank.isOne()) {
														conditionMet=true;
														break;
													}
												}
											}
											else if(step==Rank.QUEEN.ordinal()) {
												if(cardE!=null) {
													if(cardE.rank.isOne()) {
														contains1=true;
													}
												}
												if(cardE!=null) {
													if(cardE.rank.isKing()) {
														contains2=true;
													}
												}
												if(contains1&&contains2) {
													conditionMet=true;
													break;
												}
											}
											else if(step==Rank.JACK.ordinal()) {
												if(cardE!=null) {
													if(cardE.rank.isOne()) {
														contains1=true;
													}
												}
												if(cardE!=null) {
													if(cardE.rank.isKing()) {
														contains2=true;
													}
												}
												if(cardE!=null) {
													if(cardE.rank.isQueen()) {
														contains3=true;
													}
												}
												if(contains1&&contains2&&contains3) {
													conditionMet=true;
													break;
												}
											}
											else if(step==Rank.TEN.ordinal()) {
												if(cardE!=null) {
													if(cardE.rank.isOne()) {
														contains1=true;
													}
												}
												if(cardE!=null) {
													if(cardE.rank.isKing()) {
														contains2=true;
													}
												}
												if(cardE!=null) {
													if(cardE.rank.isQueen()) {
														contains3=true;
													}
												}
												if(cardE!=null) {
													if(cardE.rank.isJack()) {
														contains4=true;
													}
												}
												if(contains1&&contains2&&contains3&&contains4) {
													conditionMet=true;
													break;
												}	
											}
											else if(step==Rank.NINE.ordinal()) {
												if(cardE!=null) {
													if(cardE.rank.isOne()) {
														contains1=true;
													}
												}
												if(cardE!=null) {
													if(cardE.rank.isKing()) {
														contains2=true;
													}
												}
												if(cardE!=null) {
													if(cardE.rank.isQueen()) {
														contains3=true;
													}
												}
												if(cardE!=null) {
													if(cardE.rank.isJack()) {
														contains4=true;
													}
												}
												if(cardE!=null) {
													if(cardE.rank.isTen()) {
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
									if(found!=null) {
										placeCard(pile,found);
									}
									else {
										placeCard(pile,lowestCard(cards));
									}
								}
								else {
									placeCard(pile,lowestCard(candidateCards(pile)));
								}
							}
							else {
								boolean stackable=canStackOnPile(pile,otherPile);
								if(!stackable) {
									moveDealtCard(pile);
								}
								else {
									CardPile emptyPile=findEmptyPile(pile,otherPile); 
									if(stackable&&attemptCount<13&&emptyPile.capacity==emptyPile.size) { 
										if(!blocked&&hasNonSpade(pile.items))	{
											stack=pile.items;
											Suit suit=Suit.SPADES;
											playLowestCard(stack,pile); 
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
						// empty, or cycleCount is below 11, or both the stack check passes and the
						// pile found by findEmptyPile has size 0.
						if(pile.size==0||cycleCount<11||canStackOnPile(pile,otherPile)&&findEmptyPile(pile,otherPile).size==0) {
							placeCard(pile,lowestCard(candidateCards(pile)));
						}
						else {
							moveDealtCard(pile);
						}
					}
				}
				else if(moveStep==2) { 
					CardActor firstentry=cardStack.get(0);
					CardPile otherPile=getOtherPile(pile);
					a_2<CardActor> stack;
					if(canStackOn(firstentry,pile)) {
						stack=findSuitCards(firstentry.suit,pile);
						if(pile.capacity!=0) {
							// This is true only when the other pile has zero capacity and is also
							// empty.
							if(otherPile.capacity==0&&otherPile.size==otherPile.capacity) {
								CardActor highCard=highestCard(stack);
								// The highest card is played only if its rank ordinal is at least
								// two above the led card's. For example, against a led ordinal of
								// 5, an ordinal of 7 is played, while an ordinal of 6 falls back
								// to the lowest card.
								if(highCard.rank.ordinal()>firstentry.rank.ordinal()+1) {
									placeCard(pile,highCard);
								}
								else {
									placeCard(pile,lowestCard(stack));
								}
							}
							else if(pile.size!=pile.capacity) {
								if(canStackOnPile(pile,otherPile)) {
									CardPile emptyPile=findEmptyPile(pile,otherPile);
									if(emptyPile.capacity==emptyPile.size) {
										// cardStates maps each played card to the pile that played
										// it. Piles are compared by name, not by reference.
										CardPile cur=cardStates.get(firstentry);
										if(!emptyPile.name.equals(cur.name)) {
											if(canStackOnCard(stack,firstentry)) {
												moveToNext(firstentry,stack,pile);	
											}
											else {
												placeCard(pile,lowestCard(stack));
											}
										}
										else {
											if(hasLowerCard(stack,firstentry)) {	
												placeCard(pile,lowestCard(stack));
											}
											else {
												playSafe(firstentry,stack,pile);
											}
										}
									}
									else {
										playSafe(firstentry,stack,pile);
									}
								}
								else {
									playSafe(firstentry,stack,pile);
								}
							}
							else {
								if(attemptCount>10&&otherPile.size!=otherPile.capacity&&otherPile.capacity!=0) {	
									moveToHigher(firstentry,stack,pile);
									// The early return below skips the seat increment at the end
									// of the method, so the seat is advanced here first. Without
									// it the same seat would play again on the next call.
									firstPlayer++;
									return;
								}
								if(cycleCount>=12) { 		
									moveToHigher(firstentry,stack,pile);
								}
								else {
									placeOnNeighbor(firstentry,stack,pile);
								}
							}
						}
						else {
							if(pile.capacity!=pile.size) {
								if(canStackOnPile(pile,otherPile)) {
									CardPile emptyPile=findEmptyPile(pile,otherPile);
									// From cycleCount 11 on, a found pile that is not yet full
									// leads to playing the next higher card over the led one.
									// Before that, the card goes to the neighbour.
									if(emptyPile.capacity!=emptyPile.size&&cycleCount>=11) {
										placeCard(pile,CardActions.nextHigher(pile,firstentry));
									}
									else {
										placeOnNeighbor(firstentry,stack,pile);
									}
								}
								else {
									if(cycleCount>=11) {
										placeCard(pile,CardActions.nextHigher(pile,firstentry));
									}
									else {
										placeOnNeighbor(firstentry,stack,pile);
									}
								}
							}
							else {
								placeOnNeighbor(firstentry,stack,pile);
							}
						}
					}
					else {
						stack=pile.items; 
						if(pile.capacity==0) {
							if(pile.capacity==pile.size) {
								if(!firstentry.suit.isSpades()) {
									dropOn(stack,pile);
								}
								else {
									addToPile(stack,pile);		
								}
							}
							else {
								if(cycleCount>=11) {
									if(hasFlaggedCard(stack)) { 
										playLowest(pile.items,pile);
									}
									else {
										playWeakestCard(pile.items,pile);
									}
								}
								else {
									if(!firstentry.suit.isSpades()) {
										dropOn(stack,pile);
									}
									else {
										addToPile(stack,pile);
									}
								}
							}
						}
						else {
							if(otherPile.capacity==0&&otherPile.size==otherPile.size) {
								if(!firstentry.suit.isSpades()) { 
									playCard(firstentry,stack,pile);
								}
								else {
									playWeakestCard(stack,pile); 
								}
							}
							else {
								if(pile.size<pile.capacity) {
									if(!firstentry.suit.isSpades()) { 
										if(canStackOnPile(pile,otherPile)) {
											CardPile emptyPile=findEmptyPile(pile,otherPile); 
											if(emptyPile.capacity==emptyPile.size) {
												CardPile cur=cardStates.get(firstentry);
												if(emptyPile.name.equals(cur.name)) {
													if(attemptCount<13&&hasNonSpade(stack)) {
														Suit suit=Suit.SPADES;
														playLowestCard(stack,pile);
													}
													else {
														moveStack(stack,pile);
													}
												}
												else {
													if(attemptCount<13) {
														if(!firstentry.rank.isOne()&&!firstentry.rank.isKing()&&!firstentry.rank.isQueen()) {	
															if(hasNonSpade(stack)) {
																Suit suit=Suit.SPADES;
																playLowestCard(stack,pile);
															}
															else {
																moveStack(stack,pile);															
															}
														}
														else {
															if(hasFlaggedCard(stack)) {
																CardActor highCardSpade=null;	 
																// The scan keeps the spade with the greatest rank
																// ordinal. On equal ordinals the first one found is
																// kept.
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
										playWeakestCard(stack,pile);
									}
								}
								else {
									// Dropping is chosen while cycleCount is below 12 and at least
									// one holds: no more than 10 attempts, or the other pile is
									// full, or the other pile has zero capacity. Past those limits
									// the choice depends on whether the led card is a spade.
									if((attemptCount<=10||otherPile.capacity==otherPile.size||otherPile.capacity==0)&&cycleCount<12) {
										dropOn(stack,pile);
									}
									else if(!firstentry.suit.isSpades()) {
										playCard(firstentry,stack,pile);
									}
									else {
										playWeakestCard(stack,pile);
									}
								}
							}
						}
					}
				}
				else if(moveStep==3) { 
					chooseCard(pile);
				}
				else if(moveStep==4) { 	
					autoMoveCard(pile);
				}
			}
			else {
				if(moveStep==1) { 
					if(pile.capacity!=0&&pile.size<pile.capacity) {
						if(canPlayHigh(pile)) { 
							if(!blocked&&hasNonSpade(pile.items)) {  
								a_2<CardActor> stack=pile.items;
								Suit suit=Suit.SPADES;
								playLowestCard(stack,pile);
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
						placeCard(pile,lowestCard(candidateCards(pile)));
					}
				}
				else if(moveStep==2) { 
					CardActor firstEntry=cardStack.get(0);
					getOtherPile(pile);
					if(canStackOn(firstEntry,pile)) {
						a_2<CardActor> stack=findSuitCards(firstEntry.suit,pile);
						if(pile.capacity!=0&&pile.size<pile.capacity) {
							if(canPlayHigh(pile)) {		
								placeCard(pile,CardActions.pickLower(pile,firstEntry.suit)); 
							}
							else {
								playSafe(firstEntry,stack,pile);
							}
						}
						else {
							placeOnNeighbor(firstEntry,stack,pile);
						}
					}
					else {
						a_2<CardActor> stack=pile.items; 
						if(pile.capacity!=0&&pile.size<pile.capacity) {
							if(!firstEntry.suit.isSpades()) {
								if(!canPlayHigh(pile)) { 
									moveStack(stack,pile);
								}
								else if(hasNonSpade(pile.items)) {
									a_2<CardActor> items=pile.items;
									Suit suit=Suit.SPADES;
									playLowestCard(items,pile);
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
							if(firstEntry.suit.isSpades()) {
								CardActor highLog=null;
								// The scan keeps the card with the greatest rank ordinal in the
								// whole hand. On equal ordinals the earlier card is kept.
								for(CardActor card:pile.items) {
									if(highLog==null||card.rank.ordinal()>highLog.rank.ordinal()) {
										highLog=card;
									}
								}
								placeCard(pile,highLog);
							}
							else {
								a_2<CardActor> cards=filterBySuit(pile.items,Suit.SPADES); 
								if(cards.b>0) {
									playHighestCard(cards,pile);
								}
								else {
									playWeakestCard(pile.items, pile);
								}	
							}
						}
					}
				}
				else if(moveStep==3) { 
					CardActor firstEntry=cardStack.get(0);
					CardActor secondEntry=cardStack.get(1);
					CardPile firstEntryPile=cardStates.get(firstEntry);
					CardPile secondEntryPile=cardStates.get(secondEntry);
					a_2<CardActor> stack;
					if(canStackOn(firstEntry,pile)) {
						stack=findSuitCards(firstEntry.suit,pile);
						if(pile.capacity==0||pile.size>=pile.capacity) {
							Suit suit=firstEntry.suit;
							if(suit==secondEntry.suit) {
								// With both cards in one suit, placeOnNeighbor is aimed at the one
								// with the greater rank ordinal. On equal ordinals the second card
								// is used.
								if(firstEntry.rank.ordinal()<=secondEntry.rank.ordinal()) {
									placeOnNeighbor(secondEntry,stack,pile);
								}
								else {
									placeOnNeighbor(firstEntry,stack,pile);
								}
							}
							else if(!suit.isSpades()&&secondEntry.suit.isSpades()) {
								playHighestCard(stack,pile);
							}
							else {
								placeOnNeighbor(firstEntry,stack,pile);
							}
						}
						else {
							if(firstEntry.suit==secondEntry.suit) {
								CardActor highEntry=pickBestCard(firstEntry,secondEntry,firstEntryPile,secondEntryPile);
								// The fallback move targets whichever of the two entries has the
								// greater rank ordinal. On a tie it targets the second.
								if(firstEntry.rank.ordinal()>secondEntry.rank.ordinal()) {
									if(highEntry!=null) {
										CardActor card=CardActions.pickLower(pile,highEntry.suit);
										// The card from pickLower is played only when its rank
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
										CardActor card=CardActions.pickLower(pile,highEntry.suit);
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
								if(firstEntry.suit.isSpades()) {
									// A zero capacity with zero size on the leader's pile selects
									// the pickLower comparison instead of the canPlayHighCard
									// test.
									if(firstEntryPile.capacity==0&&firstEntryPile.size==0) {
										CardActor card=CardActions.pickLower(pile,firstEntry.suit); 
										if(card.rank.ordinal()<firstEntry.rank.ordinal()) {
											placeCard(pile,card);
										}
										else {
											moveFromPile(firstEntry,stack,pile);
										}
									}
									else {
										if(canPlayHighCard(firstEntry)) {
											playLowest(stack,pile);
										}
										else {
											moveFromPile(firstEntry,stack,pile);
										}
									}
								}
								else if(!secondEntry.suit.isSpades()) { 
									CardActor highCard=pickBestCard(firstEntry,secondEntry,firstEntryPile,secondEntryPile);
									if(highCard!=null) {
										CardActor card=CardActions.pickLower(pile,highCard.suit);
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
									CardActor card=lowestCard(stack);
									placeCard(pile,card);	
								}
							}
						}
					}
					else {
						stack=pile.items; 
						if(pile.capacity!=0&&pile.size<pile.capacity) {
							if(firstEntry.suit.isSpades()) {
								playWeakestCard(stack,pile);
							}
							else {
								if(secondEntry.suit.isSpades()) {
									if(secondEntryPile.capacity==0&&secondEntryPile.size==0) {
										if(hasNonSpade(stack)) {
											Suit suit=Suit.SPADES;
											playLowestCard(stack,pile);
										}
										else {
											CardActor card=findHigher(stack,secondEntry);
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
										if(hasFlaggedCard(stack)) {
											CardActor card=findHigher(stack,secondEntry);
											if(card!=null) {
												placeCard(pile,card);
											}
											else {
												if(hasNonSpade(stack)) {
													Suit suit=Suit.SPADES;
													playLowestCard(stack,pile);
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
									CardActor card=pickBestCard(firstEntry,secondEntry,firstEntryPile,secondEntryPile);
									if(card==null) {
										if(hasFlaggedCard(stack)) {
											playLowest(stack,pile);
										}
										else {
											card=lowestCard(stack);
											placeCard(pile,card);
										}
									}
									else {
										if(hasNonSpade(stack)) {
											Suit suit=Suit.SPADES;
											playLowestCard(stack,pile);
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
							if(firstEntry.suit.isSpades()) {
								playHighestCard(stack,pile);
							}
							else {
								CardActor card;
								if(secondEntry.suit.isSpades()) {
									if(!canStackOn(secondEntry,pile)) {
										playHighestCard(stack,pile);
									}
									else {
										card=findLower(stack,secondEntry);
										if(card!=null) {
											placeCard(pile,card);
										}
										else {
											if(hasNonSpade(stack)) {
												placeFrom(stack,pile);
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
										placeFrom(stack,pile);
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
				else if(moveStep==4) { 
					CardActor firstEntry=cardStack.get(0);
					CardActor secondEntry=cardStack.get(1); 
					CardActor thirdEntry=cardStack.get(2);
					a_2<CardActor> stack;
					if(canStackOn(firstEntry,pile)) {
						stack=findSuitCards(firstEntry.suit,pile);
						if(pile.capacity!=0&&pile.size<pile.capacity) {
							if(firstEntry.suit.isSpades()) {
								// For a spade lead, the best of the three is taken with spades as
								// the preferred suit. For other leads, the led suit is passed
								// instead.
								CardActor highEntry=bestOfThree(firstEntry,secondEntry,thirdEntry,Suit.SPADES);
								if(canStackOnCards(firstEntry,secondEntry,thirdEntry)) {		
									CardActor card=CardActions.pickLower(pile,Suit.SPADES);
									if(card.rank.ordinal()<highEntry.rank.ordinal()) {
										placeCard(pile,card);
									}
									else {
										playFrom(highEntry,stack,pile);
									}	
								}
								else {
									playFrom(highEntry,stack,pile);
								}
							}
							else {
								// If either later card is a spade while the lead is not, the
								// lowest matching card is played at once.
								if(secondEntry.suit.isSpades()||thirdEntry.suit.isSpades()) {
									CardActor card=lowestCard(stack);
									placeCard(pile,card);	
								}
								else {
									CardActor highEntry=bestOfThree(firstEntry,secondEntry,thirdEntry,firstEntry.suit);
									if(canStackOnCards(firstEntry,secondEntry,thirdEntry)) {		
										CardActor card=CardActions.pickLower(pile,firstEntry.suit);
										if(card.rank.ordinal()<highEntry.rank.ordinal()) {
											placeCard(pile,card);
										}
										else {
											playFrom(highEntry,stack,pile);
										}	
									}
									else {
										playFrom(highEntry,stack,pile);
									}
								}
							}
						}
						else {
							if(firstEntry.suit.isSpades()) {
								Suit suit=Suit.SPADES;
								placeOnNeighbor(bestOfThree(firstEntry,secondEntry,thirdEntry,suit),stack,pile);
							}
							else {
								if(!secondEntry.suit.isSpades()&&!thirdEntry.suit.isSpades()) {
									Suit suit=firstEntry.suit;
									placeOnNeighbor(bestOfThree(firstEntry,secondEntry,thirdEntry,suit),stack,pile);
								}
								else {
									playHighestCard(stack,pile);
								}
							}
						}
					}
					else {
						stack=pile.items; 
						if(pile.capacity!=0&&pile.size<pile.capacity) {
							if(firstEntry.suit.isSpades()) {
								playWeakestCard(stack,pile);
							}
							else {
								if(!canStackOnCards(firstEntry,secondEntry,thirdEntry)) {
									if(secondEntry.suit.isSpades()||thirdEntry.suit.isSpades()) {
										if(hasFlaggedCard(stack)) {
											CardActor card=findHigher(stack,bestOfThree(firstEntry,secondEntry,thirdEntry,Suit.SPADES));
											if(card!=null) {
												placeCard(pile,card);
											}
											else {
												if(!hasNonSpade(stack)) {
													playLowest(stack,pile);
												}
												else {
													Suit suit=Suit.SPADES;
													playLowestCard(stack,pile);
												}	
											}
										}
										else {
											CardActor card=lowestCard(stack);
											placeCard(pile,card);	
										}
									}
									else {
										if(hasFlaggedCard(stack)) {
											playLowest(stack,pile);
										}
										else {
											CardActor card=lowestCard(stack);
											placeCard(pile,card);	
										}
									}
								}
								else {
									if(CardActions.bestCard(firstEntry,secondEntry,thirdEntry,Suit.SPADES).suit.isSpades()?hasNonSpade(stack):hasNonSpade(stack)) {
										Suit suit=Suit.SPADES;
										playLowestCard(stack,pile);
									}
									else {
										CardActor card=lowestCard(stack);
										placeCard(pile,card);	
									}
								}
							}
						}
						else { 
							if(!firstEntry.suit.isSpades()) {
								if(!secondEntry.suit.isSpades()&&!thirdEntry.suit.isSpades()) {
									if(hasNonSpade(stack)) {
										placeFrom(stack,pile);
									}
									else {
										playHighestCard(stack,pile);
									}
								}
								else {
									if(hasFlaggedCard(stack)) {	
										CardActor card=findLower(stack,bestOfThree(firstEntry,secondEntry,thirdEntry,Suit.SPADES));
										if(card!=null) {
											placeCard(pile,card);
										}
										else {
											if(hasNonSpade(stack)) {
												placeFrom(stack,pile);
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
			// For the bottom seat the screen is marked busy and switches to
			// MOVING_MAIN_PLAYER_CARD, while computer seats clear busy above. The seat index and
			// moveStep still advance in this call.
			busy=true;
			showButtons();
			showScorePile(pile.maxSize);
			gameState=GameState.MOVING_MAIN_PLAYER_CARD;
			a_2<CardActor> stack;
			// When a card has already been played and this pile can follow it, selection is
			// limited to that card's suit. Otherwise the whole hand is selectable. With nothing
			// played yet, the choice depends on the blocked flag.
			if(cardStack.b>0) {
				if(canStackOn(cardStack.get(0),pile)) {
					stack=findSuitCards(cardStack.get(0).suit,pile); 
				}
				else {
					stack=pile.items;
				}
			}
			else {
				if(!blocked&&hasNonSpade(pile.items)) {
					stack=filterBySuit(pile.items,Suit.SPADES); 
				}
				else {
					stack=pile.items;
				}
			}
			setSelectable(stack); 
			moveStep++; 
		}	 
		firstPlayer++; 
	}

}
