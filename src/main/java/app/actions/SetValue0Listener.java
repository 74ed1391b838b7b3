/*
 * When the control fires, the handler stores a bid of 0 on piles.get(2), hides bidTable, clears
 * waitingForPlayerBid, zeroes elapsedTime and shows 0 in southBidLabel.
 */
package app.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class SetValue0Listener extends ChangeListener {
 public final GameScreen gameScreen;
	public SetValue0Listener(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	@Override
	public void changed (ChangeEvent event, Actor actor) {
		gameScreen.bidTable.setVisible(false);
		gameScreen.waitingForPlayerBid = false;
		gameScreen.elapsedTime = 0;
		// piles needs at least three entries. Unlike the other values, 0 leaves bidSum
		// unchanged.
		gameScreen.piles.get(2).bid = 0;
		gameScreen.southBidLabel.setText(0 + "");
		// The click plays only when getMute() returns exactly 1, and every other value keeps it
		// silent.
		if(gameScreen.settings.getMute() == 1) {
			gameScreen.clickSound.play();
		}
	}
};
