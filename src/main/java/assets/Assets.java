/*
 * Defines one libGDX AssetDescriptor per asset, pairing a path with the type it must load as, so
 * loading and later lookup can share the same constant.
 */
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;


public class Assets {

    private static final String arialPath = "font/arial.fnt";
    /**
     * The font loader also loads the page images that the .fnt file names, resolved beside it.
     */
    public static final AssetDescriptor<BitmapFont> ARIAL_FONT = new AssetDescriptor<BitmapFont>(arialPath, BitmapFont.class);

    private static final String atlasPathBackground = "atlas/background/backgroundatlas.atlas";
    /**
     * An atlas file lists its page images, which are loaded from the same folder as the .atlas
     * file.
     */
    public static final AssetDescriptor<TextureAtlas> BACKGROUND_ATLAS = new AssetDescriptor<TextureAtlas>(atlasPathBackground, TextureAtlas.class);

    private static final String atlasPathCards = "atlas/cards/cardsatlas.atlas";
    public static final AssetDescriptor<TextureAtlas> CARDS_ATLAS = new AssetDescriptor<TextureAtlas>(atlasPathCards, TextureAtlas.class);

    private static final String uiPath = "atlas/ui/uiskin.json";
    /**
     * By default the libGDX skin loader looks for an atlas with the same base name beside the
     * json, here atlas/ui/uiskin.atlas.
     */
    public static final AssetDescriptor<Skin> UI_SKIN = new AssetDescriptor<Skin>(uiPath, Skin.class);

    private static final String soundPathDraw = "sounds/draw.wav";
    /**
     * The Sound type loads the whole file into memory, which suits short effects like these.
     */
    public static final AssetDescriptor<Sound> DRAW_SOUND = new AssetDescriptor<Sound>(soundPathDraw, Sound.class);

    private static final String soundPathPlaycard = "sounds/playcard.wav";
    public static final AssetDescriptor<Sound> PLAYCARD_SOUND = new AssetDescriptor<Sound>(soundPathPlaycard, Sound.class);

    private static final String soundPathSwing = "sounds/swing.wav";
    public static final AssetDescriptor<Sound> SWING_SOUND = new AssetDescriptor<Sound>(soundPathSwing, Sound.class);

    private static final String soundPathClick = "sounds/click.wav";
    public static final AssetDescriptor<Sound> CLICK_SOUND = new AssetDescriptor<Sound>(soundPathClick, Sound.class);

    private static final String soundPathRefuse= "sounds/refuse.wav";
    public static final AssetDescriptor<Sound> REFUSE_SOUND = new AssetDescriptor<Sound>(soundPathRefuse, Sound.class);

    private static final String soundPathBid = "sounds/bid.wav";
    public static final AssetDescriptor<Sound> BID_SOUND = new AssetDescriptor<Sound>(soundPathBid, Sound.class);

    private static final String soundPathShuffle= "sounds/shuffle.ogg";
    /**
     * The only .ogg entry; the Sound type accepts it as well as the .wav files around it.
     */
    public static final AssetDescriptor<Sound> SHUFFLE_SOUND = new AssetDescriptor<Sound>(soundPathShuffle, Sound.class);

    private static final String soundPathSpades = "sounds/spades.wav";
    public static final AssetDescriptor<Sound> SPADES_SOUND = new AssetDescriptor<Sound>(soundPathSpades, Sound.class);
}
