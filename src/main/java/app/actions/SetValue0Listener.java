package app.actions;

import d.b.a.n.a.u;

public class SetValue0Listener extends d.b.a.s.a.k.d_2 {
 public final PlayScreen gameScreen;
	public SetValue0Listener(PlayScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	@Override
	public void changed (d.b.a.s.a.k.d_2.a_2 event, d.b.a.s.a.b_2 actor) {
		gameScreen.bidTable.setVisible(false);
		gameScreen.isRoundOver = false;
		gameScreen.elapsedTime = 0;
		// piles needs at least three entries. Unlike the other values, 0 leaves cycleCount
		// unchanged.
		gameScreen.piles.get(2).capacity = 0;
		gameScreen.scoreLabelP.setText(0 + "");
		if(gameScreen.roundState.getMute() == 1) {
			((u) gameScreen.fontMedium).a();
		}
	}
};
