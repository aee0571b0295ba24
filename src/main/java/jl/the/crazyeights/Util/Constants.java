/*
 * Holds the shared integer codes and asset paths the rest of the game compares against and loads.
 * The yes/no options use 0 for yes and 1 for no, while the deck codes start at 1. The STATE_
 * values are compared against the holder's currentState, and V_WIDTH by V_HEIGHT is the stretch
 * viewport's world size. Each asset path is the key used both to load and to fetch the asset, so
 * it must match in both places.
 */
package jl.the.crazyeights.Util;

public class Constants {
    // level selection
    public static final int LEVEL_EASY = 0;
    /**
     * Stored as levelSelection, this value becomes part of every score and played-count key in
     * GameData.
     */
    public static final int LEVEL_HARD = 1;
    // dragon selection
    public static final int DRAGONS_YES = 0;
    public static final int DRAGONS_NO = 1;
    // free draw selection
    public static final int FREE_DRAW_YES = 0;
    public static final int FREE_DRAW_NO = 1;
    // shuffle discard pile selection
    public static final int SHUFFLE_DISCARD_PILE_YES = 0;
    public static final int SHUFFLE_DISCARD_PILE_NO = 1;
    // deck selection
    public static final int DECK_1 = 1;
    public static final int DECK_2 = 2;

    // dragon cards
    public static final int MS_ELIZA = 1;
    public static final int MR_SIMON = 2;
    public static final int MR_ACE = 3;
    public static final int MR_LUCAS = 4;
    public static final int MS_LUCY = 5;

    // whos turn is it
    public static final int PLAYER = 0;
    // Card Defs
    public static final int SELECTED_CLUBS = 200;
    public static final int SELECTED_DIAMONDS = 100;
    public static final int SELECTED_HEARTS = 300;
    public static final int SELECTED_SPADES = 400;

    // game score
    public static final int GAME_SCORE_TWO_PLAYERS = 100;
    public static final int GAME_SCORE_THREE_PLAYERS = 150;
    public static final int GAME_SCORE_FOUR_PLAYERS = 200;
    public static final int GAME_SCORE_FIVE_PLAYERS = 250;
    public static final int GAME_SCORE_SIX_PLAYERS = 300;

    public final static String TEXTURE_BUTTON = "mainscreen/button.png";
    public final static float SOUND_VOLUME = 0.1f;
    public final static String SOUND_CLICK = "sounds/click.ogg";

    // screen sizes
    public static final int V_WIDTH = 768;
    public static final int V_HEIGHT = 1358;

    // screens
    public static final int STATE_PLAY = 0;
    public static final int STATE_CLOSE = 1;
    public static final int STATE_SELECT = 2;
    public static final int STATE_HELP = 3;
    public static final int STATE_NEXT_HAND = 4;
    public static final int STATE_NEW_GAME = 5;
    public static final int STATE_STATISTICS = 6;
    public static final int STATE_END_GAME = 7;

    // Textures
    public final static String TEXTURE_WELCOME = "mainscreen/welcome.png";
    public final static String TEXTURE_SETTINGS = "mainscreen/settings.png";
    public final static String TEXTURE_CARD_SELECTION = "mainscreen/selection.png";
    // other textures
    public final static String TEXTURE_TABLE = "gamescreen/table.png";
    public final static String TEXTURE_DECK1 = "mainscreen/card214_deck1.png";
    public final static String TEXTURE_DECK2 = "mainscreen/card214_deck2.png";
    // atlas
    public final static String ATLAS_ITEMS = "gamescreen/gameItems.atlas";
    public final static String ATLAS_DRAGON = "gamescreen/dragons.atlas";
    public final static String ATLAS_DECK_1 = "gamescreen/deck_1.atlas";
    public final static String ATLAS_DECK_2 = "gamescreen/deck_2.atlas";
    public final static String ATLAS_PARTICLES = "particles/particles.atlas";
    public final static String PE_PARTICLES = "particles/particles.pe";
    public final static String PE_EXPLOSION = "particles/explosion.pe";
    public final static String PE_EXIT = "particles/exit_enter.pe";

    // Card vars
    public final static int CARD_WIDTH = 100;
    public final static int CARD_HEIGHT = 128;

    // touch events
    public final static int ACTION_DOWN = 0;
    public final static int ACTION_MOVE = 1;
    public final static int ACTION_UP = 2;

    public final static String FONT_CRAZYEIGHTS = "font/crazyEights.fnt";
// various font sets
    public final static String FONT_CRAZYEIGHTS_JP = "font/jp.fnt";
    public final static String FONT_CRAZYEIGHTS_RU = "font/ru.fnt";

    /**
     * Name of the preferences store GameData opens; a different name gives an empty store, which
     * GameData fills with defaults.
     */
    public static final String DATA = "settingsJiLCrazyEights6.xml";
}
