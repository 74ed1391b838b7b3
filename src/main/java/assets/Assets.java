package assets;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import d.b.a.l.a_2;
import d.b.a.m.b_2;

/**
 * Each constant pairs an asset path with the class it is loaded as. All of them are built once,
 * when this class is initialized.
 */
public class Assets {

    private static final String arialPath = "font/arial.fnt";
    /**
     * Assigned in the static block below rather than at its declaration.
     */
    public static final a_2<BitmapFont> ARIAL_FONT;

    static {
        "font/BitmapFont.fnt".replaceAll("\\\\", "/");
        ARIAL_FONT = new a_2<BitmapFont>(arialPath, BitmapFont.class);
    }

    private static final String atlasPathBackground = "atlas/background/backgroundatlas.atlas";
    public static final a_2<TextureAtlas> BACKGROUND_ATLAS = new a_2<TextureAtlas>(atlasPathBackground, TextureAtlas.class);

    private static final String atlasPathCards = "atlas/cards/cardsatlas.atlas";
    public static final a_2<TextureAtlas> CARDS_ATLAS = new a_2<TextureAtlas>(atlasPathCards, TextureAtlas.class);

    private static final String uiPath = "atlas/ui/uiskin.json";
    public static final a_2<Skin> UI_SKIN = new a_2<Skin>(uiPath, Skin.class);

    private static final String soundPath = "sounds/draw.wav";
    public static final a_2<b_2> DRAW_SOUND = new a_2<b_2>(soundPath, b_2.class);

    private static final String mPath = "sounds/playcard.wav";
    public static final a_2<b_2> PLAYCARD_SOUND = new a_2<b_2>(mPath, b_2.class);

    private static final String mPathSwing = "sounds/swing.wav";
    public static final a_2<b_2> SWING_SOUND = new a_2<b_2>(mPathSwing, b_2.class);

    private static final String mPathClick = "sounds/click.wav";
    public static final a_2<b_2> CLICK_SOUND = new a_2<b_2>(mPathClick, b_2.class);

    private static final String mPathRefuse= "sounds/refuse.wav";
    public static final a_2<b_2> REFUSE_SOUND = new a_2<b_2>(mPathRefuse, b_2.class);

    private static final String mPathBid = "sounds/bid.wav";
    public static final a_2<b_2> BID_SOUND = new a_2<b_2>(mPathBid, b_2.class);

    /**
     * This is the only sound in .ogg format; a different file type here also means changing this
     * extension.
     */
    private static final String mPathShuffle= "sounds/shuffle.ogg";
    public static final a_2<b_2> SHUFFLE_SOUND = new a_2<b_2>(mPathShuffle, b_2.class);

    private static final String mPathSpades = "sounds/spades.wav";
    public static final a_2<b_2> SPADES_SOUND = new a_2<b_2>(mPathSpades, b_2.class);
}
