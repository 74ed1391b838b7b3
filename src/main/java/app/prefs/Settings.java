package app.prefs;

import d.b.a.k;
import d.b.a.n.a.t;
import app.launcher.GameScreen;

public class Settings {
    public k prefs;
    public int mute;
    public int score;
    public int scoreSolo;
    public static final Settings NONE = null;

    public Settings () {
        // The store is named after GameScreen's simple name, so renaming that class points to a
        // fresh store.
        prefs = b.c.a.a_2.a.a (GameScreen.class.getSimpleName ());

        // stored values outside the accepted ones are reset to defaults
        int mute = ((t) prefs).a.getInt("MUTE", 0);
        // Missing keys read as 0, which is outside every accepted set, so a first run always
        // writes the defaults.
        if(mute != 1 && mute != 2) {
            ((t) prefs).a("MUTE", 1);
            ((t) prefs).a();
        }

        int score = ((t) prefs).a.getInt("SCORE",  0);
        // Only 250, 500 and 750 are accepted. Anything else becomes 500, and SCORE_SOLO becomes
        // 250.
        if(score != 250 && score != 500 && score != 750) {
            System.out.println("it's empy");
            ((t) prefs).a("SCORE", 500);
            ((t) prefs).a();
        }

        int scoreSolo = ((t) prefs).a.getInt("SCORE_SOLO",  0);
        if(scoreSolo != 250 && scoreSolo != 500 && scoreSolo != 750) {
            System.out.println("it's scoreSolo empy");
            ((t) prefs).a("SCORE_SOLO", 250);
            ((t) prefs).a();
        }
    }

    public int getMute () {
        // Getters reread the store on every call, and the fields only hold the last read.
        mute =  ((t) prefs).a.getInt("MUTE", 0);
        return mute;
    }

    public int getScore () {
        score =  ((t) prefs).a.getInt("SCORE", 0);
        return score;
    }

    public int getScoreSolo () {
        scoreSolo = ((t) prefs).a.getInt("SCORE_SOLO", 0);
        return scoreSolo;
    }

    public void setMute (int value) {
        ((t) prefs).a("MUTE", value);
        ((t) prefs).a();
    }

    /**
     * Setters accept any value, and one outside the sets is replaced on the next construction.
     */
    public void setScore (int value) {
        System.out.println("Set new SCORE is " + value);
        ((t) prefs).a("SCORE", value);
        ((t) prefs).a();
    }

    public void setScoreSolo (int value) {
        System.out.println("Set new SCORE_SOLO is " + value);
        ((t) prefs).a("SCORE_SOLO", value);
        ((t) prefs).a();
    }
}
