/*
 * When the control fires, the handler stores a bid of 12 on piles.get(2), hides bidTable, clears
 * waitingForPlayerBid, zeroes elapsedTime, shows 12 in southBidLabel and updates bidSum.
 */
package app.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class SetValue12Listener extends ChangeListener {
 public final GameScreen gameScreen;
	public SetValue12Listener(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	@Override
	public void changed (ChangeEvent event, Actor actor) {
		gameScreen.bidTable.setVisible(false);
		gameScreen.waitingForPlayerBid = false;
		gameScreen.elapsedTime = 0;
		gameScreen.piles.get(2).bid = 12;
		gameScreen.southBidLabel.setText("" + 12);
		// bidSum grows by the chosen value, so 12 after an earlier 3 leaves it at 15.
		gameScreen.bidSum += 12;
		// The click plays only when getMute() returns exactly 1, and any other value keeps it
		// silent.
		if(gameScreen.settings.getMute() == 1) {
			gameScreen.clickSound.play();
		}
	}
};
