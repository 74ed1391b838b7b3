/*
 * When the control fires, the handler stores a bid of 4 on piles.get(2), hides bidTable, clears
 * waitingForPlayerBid, zeroes elapsedTime, shows 4 in southBidLabel and updates bidSum.
 */
package app.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class SetValue4Listener extends ChangeListener {
 public final GameScreen gameScreen;
	public SetValue4Listener(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	@Override
	public void changed (ChangeEvent event, Actor actor) {
		gameScreen.bidTable.setVisible(false);
		gameScreen.waitingForPlayerBid = false;
		gameScreen.elapsedTime = 0;
		gameScreen.piles.get(2).bid = 4;
		gameScreen.southBidLabel.setText("" + 4);
		// bidSum grows by the chosen value, so 4 after an earlier 1 leaves it at 5.
		gameScreen.bidSum += 4;
		// The click plays only when getMute() returns exactly 1, and any other value keeps it
		// silent.
		if(gameScreen.settings.getMute() == 1) {
			gameScreen.clickSound.play();
		}
	}
};
