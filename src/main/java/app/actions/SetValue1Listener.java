package app.actions;

import d.b.a.n.a.u;

public class SetValue1Listener extends d.b.a.s.a.k.d_2 {
 public final PlayScreen gameScreen;
	public SetValue1Listener(PlayScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	@Override
	public void changed (d.b.a.s.a.k.d_2.a_2 event, d.b.a.s.a.b_2 actor) {
		gameScreen.bidTable.setVisible(false);
		gameScreen.isRoundOver = false;
		gameScreen.elapsedTime = 0;
		gameScreen.piles.get(2).capacity = 1;
		gameScreen.scoreLabelP.setText("" + 1);
		// cycleCount grows by the chosen value, so 1 after an earlier 3 leaves it at 4.
		gameScreen.cycleCount += 1;
		if(gameScreen.roundState.getMute() == 1) {
			((u) gameScreen.fontMedium).a();
		}
	}
};
