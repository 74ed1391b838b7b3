package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;


/**
 * Each constant pairs an asset path with the class it is loaded as. All of them are built once,
 * when this class is initialized.
 */
public class Assets {

    private static final String arialPath = "font/arial.fnt";
    /**
     * Assigned in the static block below rather than at its declaration.
     */
    public static final AssetDescriptor<BitmapFont> ARIAL_FONT;

    static {
        "font/BitmapFont.fnt".replaceAll("\\\\", "/");
        ARIAL_FONT = new AssetDescriptor<BitmapFont>(arialPath, BitmapFont.class);
    }

    private static final String atlasPathBackground = "atlas/background/backgroundatlas.atlas";
    public static final AssetDescriptor<TextureAtlas> BACKGROUND_ATLAS = new AssetDescriptor<TextureAtlas>(atlasPathBackground, TextureAtlas.class);

    private static final String atlasPathCards = "atlas/cards/cardsatlas.atlas";
    public static final AssetDescriptor<TextureAtlas> CARDS_ATLAS = new AssetDescriptor<TextureAtlas>(atlasPathCards, TextureAtlas.class);

    private static final String uiPath = "atlas/ui/uiskin.json";
    public static final AssetDescriptor<Skin> UI_SKIN = new AssetDescriptor<Skin>(uiPath, Skin.class);

    private static final String soundPath = "sounds/draw.wav";
    public static final AssetDescriptor<Sound> DRAW_SOUND = new AssetDescriptor<Sound>(soundPath, Sound.class);

    private static final String mPath = "sounds/playcard.wav";
    public static final AssetDescriptor<Sound> PLAYCARD_SOUND = new AssetDescriptor<Sound>(mPath, Sound.class);

    private static final String mPathSwing = "sounds/swing.wav";
    public static final AssetDescriptor<Sound> SWING_SOUND = new AssetDescriptor<Sound>(mPathSwing, Sound.class);

    private static final String mPathClick = "sounds/click.wav";
    public static final AssetDescriptor<Sound> CLICK_SOUND = new AssetDescriptor<Sound>(mPathClick, Sound.class);

    private static final String mPathRefuse= "sounds/refuse.wav";
    public static final AssetDescriptor<Sound> REFUSE_SOUND = new AssetDescriptor<Sound>(mPathRefuse, Sound.class);

    private static final String mPathBid = "sounds/bid.wav";
    public static final AssetDescriptor<Sound> BID_SOUND = new AssetDescriptor<Sound>(mPathBid, Sound.class);

    /**
     * This is the only sound in .ogg format; a different file type here also means changing this
     * extension.
     */
    private static final String mPathShuffle= "sounds/shuffle.ogg";
    public static final AssetDescriptor<Sound> SHUFFLE_SOUND = new AssetDescriptor<Sound>(mPathShuffle, Sound.class);

    private static final String mPathSpades = "sounds/spades.wav";
    public static final AssetDescriptor<Sound> SPADES_SOUND = new AssetDescriptor<Sound>(mPathSpades, Sound.class);
}
