/*
 * Keeps the MUTE, SCORE and SCORE_SOLO integers in a Preferences store named after GameScreen's
 * simple name. The constructor repairs stored values, each getter re-reads the store on every call
 * and copies the result into its field, and each setter writes and flushes at once.
 */
package app.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.launcher.GameScreen;

public class Settings {
    public Preferences prefs;
    public int mute;
    public int score;
    public int scoreSolo;
    public static final Settings NONE = null;

    public Settings () {
        prefs = Gdx.app.getPreferences (GameScreen.class.getSimpleName ());

        // stored values outside the accepted ones are reset to defaults
        int mute = prefs.getInteger("MUTE", 0);
        // A missing key reads as 0, so a fresh store fails this check and is given MUTE 1.
        if(mute != 1 && mute != 2) {
            prefs.putInteger("MUTE", 1);
            prefs.flush();
        }

        int score = prefs.getInteger("SCORE",  0);
        // Only 250, 500 and 750 are kept, and anything else, including the 0 of a missing key,
        // becomes 500.
        if(score != 250 && score != 500 && score != 750) {
            System.out.println("it's empy");
            prefs.putInteger("SCORE", 500);
            prefs.flush();
        }

        int scoreSolo = prefs.getInteger("SCORE_SOLO",  0);
        // SCORE_SOLO gets the same check as SCORE, but its default is 250.
        if(scoreSolo != 250 && scoreSolo != 500 && scoreSolo != 750) {
            System.out.println("it's scoreSolo empy");
            prefs.putInteger("SCORE_SOLO", 250);
            prefs.flush();
        }
    }

    public int getMute () {
        mute =  prefs.getInteger("MUTE", 0);
        return mute;
    }

    public int getScore () {
        score =  prefs.getInteger("SCORE", 0);
        return score;
    }

    public int getScoreSolo () {
        scoreSolo = prefs.getInteger("SCORE_SOLO", 0);
        return scoreSolo;
    }

    /**
     * The setters accept any value: for example, setScore(100) is stored, but the next time the
     * constructor runs it resets SCORE to 500.
     */
    public void setMute (int value) {
        prefs.putInteger("MUTE", value);
        prefs.flush();
    }

    public void setScore (int value) {
        System.out.println("Set new SCORE is " + value);
        prefs.putInteger("SCORE", value);
        prefs.flush();
    }

    public void setScoreSolo (int value) {
        System.out.println("Set new SCORE_SOLO is " + value);
        prefs.putInteger("SCORE_SOLO", value);
        prefs.flush();
    }
}
