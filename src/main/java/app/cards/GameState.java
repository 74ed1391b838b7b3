/*
 * Nine game phases are listed, and six of them have an is-helper that compares this constant by
 * identity, while MOVING, MOVING_MAIN_PLAYER_CARD and GAMEOVER have none and must be compared
 * directly.
 */
package app.cards;

public enum GameState {

	PLAYING,
    STARTING,
    MOVING,
    WAITING,
    BIDDING,
    MOVING_MAIN_PLAYER_CARD,
    EXECUTING_OTHER_ACTION,
    SHOW_TABLE_RESULT,
    GAMEOVER;

    public boolean isBidding() {
        return BIDDING == this;
    }
    public boolean isExecutingOtherAction() {
        return EXECUTING_OTHER_ACTION == this;
    }
    public boolean isPlaying() {
        return PLAYING == this;
    }
    public boolean isShowTableResult() {
        return SHOW_TABLE_RESULT == this;
    }
    public boolean isStarting() {
        return STARTING == this;
    }
    public boolean isWaiting() {
        return WAITING == this;
    }

}
