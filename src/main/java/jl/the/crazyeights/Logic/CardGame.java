/*
 * Runs one table of Crazy Eights for two to six seats, optionally including a touch player, with
 * cards that fly to the pile and optional dragon effects. The constructor reads the saved
 * selections, builds the deck, deals the first hand and enters STATE_NEW_GAME. From then on the
 * host calls update each frame for logic, draw for rendering and doTouchEvent for touches. Each
 * turn, animateCardPlay dispatches on playersList[playerIndex]: the seat picks or draws a card,
 * the card steps toward the discard pile frame by frame, and pickActivePlayer hands the turn on
 * after a pause. Delays run as Android Handler callbacks on the main looper that only set shared
 * flags such as pauseTimeOn, doInitNewHandGame and doUpdateScores, which update acts on at its
 * next call. A hand ends when a seat empties its hand, or when the deck is empty and every seat
 * passes in turn; updateScores then credits the winner and either queues the next hand or ends the
 * game.
 */
package jl.the.crazyeights.Logic;

import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import jl.the.crazyeights.R;
import jl.the.crazyeights.Util.Constants;
import jl.the.crazyeights.Util.GameObjects;

public class CardGame
{
    /**
     * Delay in milliseconds that pickActivePlayer waits before advancing playerIndex. Play is
     * paused for that time, so each turn ends with a visible 0.9 s gap before the next seat acts.
     */
    private       final int pickActivePlayerSpeed;
    // moving from the deck to a hand or the discard pile
    private       final int DeckToPlayer;
    /**
     * These codes and DeckToPlayer's 0 are the literal case labels in drawCard's switch. A value
     * changed here must be changed there too, or the card goes to another pile.
     */
    private       final int DeckToMrSimon;
    private       final int DeckToMrLucas;
    private       final int DeckToMrAce;
    private       final int DeckToMsEliza;
    private       final int DeckToMsLucy;
    private       final int DeckToDiscardPile;
    // most cards of the player hand shown on the table
    private       final int maxCardsOnTable;
    // players hands, deck and discard pile
    private       final Array<Card> myHand;
    /**
     * Computer hands. Each is laid out by its own fan method, which spreads the cards within one
     * card width of that hand's base point.
     */
    private       final Array<Card> mrSimonHand;
    private       final Array<Card> mrLucasHand;
    private       final Array<Card> mrAceHand;
    private       final Array<Card> msElizaHand;
    private       final Array<Card> msLucyHand;
    /**
     * Index 0 is the top of the deck. drawCard always removes deck.get(0), and draw paints the
     * single card back at deck.get(0)'s coordinate. The initial capacity is set in the constructor
     * once the seat count is known.
     */
    private       final Array<Card> deck;
    /**
     * Index 0 is the top card, because every play inserts at 0. draw paints from the last index
     * down to 0, so the top card is painted last and shows above the rest.
     */
    private       final Array<Card> discardPile;
    // player messages
    private       final Array<String> mesageQueueList;
    /**
     * Queue of round-result texts. displayNewHandMsg takes the head only while newHandDialogText
     * is empty, so the texts appear one at a time.
     */
    private       final Array<String> newHandDialogQueueList;
    /**
     * Queue of new-game texts. displayNewGameMsg drains it one entry at a time while the state is
     * STATE_NEW_GAME.
     */
    private       final Array<String> newGameDialogQueueList;
    /**
     * One digit character per seat, in seating order. Character.digit(ch, 10) turns each one into
     * the seat constant used everywhere else, and the array length is the seat count.
     */
    private       final char[] playersInGame;
    // set up the text
    private       final BitmapFont text;
    /**
     * A separate font object for dialogs and messages, so this one can stay white while the score
     * font is gold. Both load the same font file.
     */
    private       final BitmapFont info;
    /**
     * One layout is reused for every string that draw measures. Its width is read right after
     * setText to centre text on x 384.
     */
    private       final GlyphLayout glyphLayout = new GlyphLayout();
    private       final GameObjects go;
    /**
     * Next-game arrow. It is shown only while showNewGameArrow is set and turns a little on each
     * drawn frame.
     */
    private       final Sprite arrowSprite;
    /**
     * Rotate-hand button. It is drawn and touchable only while the touch player holds more cards
     * than maxCardsOnTable.
     */
    private       final Sprite arrowCardsSprite;
    /**
     * Looping coin frames, 0.25 s each. update samples them with stateTime, and draw paints the
     * current frame at the starting seat.
     */
    private       final Animation<TextureRegion> coinShine;
    private       final Sprite sortUpSprite;
    private       final Sprite sortDownSprite;
    /**
     * The sprite that draw actually paints. doTouchEvent copies sortDownSprite into it on a press,
     * and a 200 ms callback copies sortUpSprite back.
     */
    private       final Sprite sortSprite;
    private final TextureAtlas atlasItems;
    /**
     * Deck atlas chosen by the deck selection; card faces and both card backs come from it.
     */
    private final TextureAtlas atlasDeck;
    /**
     * The four suit icons share the selectedSuit position. draw shows only the one that matches
     * drawValidSuit.
     */
    private final Sprite diamondsSprite;
    private final Sprite clubsSprite;
    private final Sprite heartsSprite;
    private final Sprite spadesSprite;
    /**
     * Difficulty passed to every ComputerPlayer built in the constructor.
     */
    private final int gameLevel;
    /**
     * Seat count, taken from the length of playersInGame. It selects the target score and the deal
     * size, and it sets the wrap point in pickActivePlayer.
     */
    private final int players;
    /**
     * Back used for the deck and for face-down computer cards. The gold back replaces it when a
     * computer seat is down to one card.
     */
    private       final Sprite cardBackSprite;
    private       final Sprite cardBackGoldSprite;
    /**
     * Computer seats stay null unless they are selected, and their dragons also need dragons
     * turned on. Only selected seats enter playersList, so animateCardPlay reaches only their
     * methods.
     */
    private ComputerPlayer computerPlayerMsLucy;
    private Dragon dragonLucy;
    private ComputerPlayer computerPlayerMrLucas;
    private Dragon dragonLucas;
    private ComputerPlayer computerPlayerMrAce;
    private Dragon dragonAce;
    private ComputerPlayer computerPlayerMrSimon;
    private Dragon dragonSimon;
    private ComputerPlayer computerPlayerMsEliza;
    private Dragon dragonEliza;
    /**
     * Touch player's dragon, built only when seat 0 is selected with dragons on. Its portal opens
     * at the moving card's lower edge, while the computer dragons open at the top edge.
     */
    private Dragon dragonPlayer;
    /**
     * Current coin frame, refreshed at the end of every update and painted by draw at the starting
     * seat.
     */
    private TextureRegion coinFrame;
    /**
     * Message shown during STATE_PLAY. An empty string means nothing is showing, which lets
     * displayMsg take the next queued text.
     */
    private String theMessage;
    /**
     * The empty string is the "no dialog showing" marker that displayNewHandMsg and draw check.
     * The same holds for newGameDialogText.
     */
    private String newHandDialogText;
    private String newGameDialogText;
    /**
     * Baseline y for every dialog and message text in draw.
     */
    private final float message_y;
    /**
     * Cards each seat gets in the deal: 5 for two to five seats and 7 for six. Six seats therefore
     * take 42 cards, plus one for the discard pile, from 52.
     */
    private int numCardsToDeal;
    /**
     * Points the hand's winner collected this hand, shown in the round-result text. initNewHand
     * zeroes it before each deal.
     */
    private int scoreThisHand;
    /**
     * Deck size shown as the denominator of the deck counter, as in "30/52". initCards adds a
     * second pack only when this is 104.
     */
    private int gameDeckSize;
    /**
     * Score a seat must reach to win the game, chosen from Constants by seat count.
     */
    private int gameScore;
    /**
     * Not final, because six-seat games move the deck counter 17 px to the left.
     */
    private float gameDeckSize_x;
    private final float gameDeckSize_y;
    private final float discardPileSize_x;
    private final float discardPileSize_y;
    private int movingCardIdx; // index of the moving card in the active hand
    /**
     * Touch areas for the next-game and rotate arrows, each 111 px square.
     */
    private final float arrowNextWidth;
    private final float arrowNextHeight;
    private final float arrowRotateWidth;
    private final float arrowRotateHeight;

    // the card deck and discard pile
    private final float deck_x;
    /**
     * Touch tests use the same coordinates that cards are drawn at, so touch x and y must already
     * be in this world space. A box counts as touched in [x, x + width) across and (y, y + height)
     * vertically.
     */
    private final float deck_y;
    private final float discardPile_x;
    private final float discardPile_y;
    /**
     * Position shared by all four suit icons.
     */
    private final float selectedSuit_x;
    private final float selectedSuit_y;

    // next game arrow
    private final float arrowNext_x;
    /**
     * Next-game arrow box, which is also the touch area tested by detectArrowNextContact.
     */
    private final float arrowNext_y;

    // player1 A   | coin
    private final float myHandCoin_x;
    /**
     * Spot for the coin that marks the seat that started the hand. Each seat has its own coin
     * spot.
     */
    private final float myHandCoin_y;
    // player1 A   | myHand
    private final float myHand_1_x;
    /**
     * Eleven fixed slots for the touch player's hand. Slots 1 to 7 run along an arc from (608,314)
     * through (338,56) to (64,314), and slots 8 to 11 fill the row at y 314 between them. The card
     * at myHand index k sits in slot k+1.
     */
    private final float myHand_1_y;
    private final float myHand_2_x;
    private final float myHand_2_y;
    private final float myHand_3_x;
    private final float myHand_3_y;
    private final float myHand_4_x;
    private final float myHand_4_y;
    private final float myHand_5_x;
    private final float myHand_5_y;
    private final float myHand_6_x;
    private final float myHand_6_y;
    private final float myHand_7_x;
    private final float myHand_7_y;
    private final float myHand_8_x;
    private final float myHand_8_y;
    private final float myHand_9_x;
    private final float myHand_9_y;
    private final float myHand_10_x;
    private final float myHand_10_y;
    private final float myHand_11_x;
    private final float myHand_11_y;

    // player2 B   | coin
    private final float mrLucasHandCoin_x;
    /**
     * Coin spot for the MR_LUCAS seat, beside its hand.
     */
    private final float mrLucasHandCoin_y;
    // player2 B   | myHand
    private final float mrLucasHand_x;
    /**
     * Base point of the MR_LUCAS hand. This hand and the MS_LUCY hand fan to the left of their
     * base points; the other computer hands fan to the right.
     */
    private final float mrLucasHand_y;

    // player3 C   | coin
    private final float mrAceHandCoin_x;
    private final float mrAceHandCoin_y;
    // player3 C   | myHand
    private final float mrAceHand_x;
    /**
     * Base point of the MR_ACE hand, the hand farthest from the discard pile: 116 px across and
     * 605 px down.
     */
    private final float mrAceHand_y;

    // player4 D   | coin
    private final float mrSimonHandCoin_x;
    private final float mrSimonHandCoin_y;
    // player4 D   | myHand
    private final float mrSimonHand_x;
    /**
     * Base point of the MR_SIMON hand, 320 px left of the pile and 472 px above it in y.
     */
    private final float mrSimonHand_y;

    // player5 E   | coin
    private final float msElizaHandCoin_x;
    private final float msElizaHandCoin_y;
    // player5 E   | myHand
    private final float msElizaHand_x;
    /**
     * Base point of the MS_ELIZA hand, on the same row as MS_LUCY at y 820.
     */
    private final float msElizaHand_y;

    // player6 F   | coin
    private final float msLucyHandCoin_x;
    private final float msLucyHandCoin_y;
    // player6 F   | myHand
    private final float msLucyHand_x;
    /**
     * Base point of the MS_LUCY hand, which fans leftward like MR_LUCAS.
     */
    private final float msLucyHand_y;

    // player 1 A score
    private final float myHandScore_y;
    // player 5 E score
    private final float msElizaScore_x;
    /**
     * Score labels sit just below their hand's base point; for MS_ELIZA that is 15 px below (805
     * against 820).
     */
    private final float msElizaScore_y;
    // player 4 D score
    private final float mrSimonScore_x;
    private final float mrSimonScore_y;
    // player 3 C score
    private final float mrAceScore_x;
    private final float mrAceScore_y;
    // player 2 B score
    private final float mrLucasScore_x;
    private final float mrLucasScore_y;
    // player6 F score
    private final float msLucyScore_x;
    private final float msLucyScore_y;
    // game score to reach to win
    private final float gameScore_y;

    /**
     * Per-frame step of the moving card on each axis. It is fixed at the start of each move, while
     * initSpeed is still false.
     */
    private float speedToRow_x;
    private float speedToRow_y;

    // card move length
    private final float mrSimonHand_distanse_x;
    /**
     * Offsets from the MR_SIMON base point to the discard pile: 416 - 96 = 320 and 560 - 1032 =
     * -472. Only their absolute values are used, scaled by movingRate percent per frame, so they
     * must change when either position changes.
     */
    private final float mrSimonHand_distanse_y;

    /**
     * MR_LUCAS offsets: 416 - 574 = -158 across and 560 - 1032 = -472 down.
     */
    private final float mrLucasHand_distanse_x;
    private final float mrLucasHand_distanse_y;

    /**
     * MR_ACE offsets: 416 - 300 = 116 across and 560 - 1165 = -605 down.
     */
    private final float mrAceHand_distanse_x;
    private final float mrAceHand_distanse_y;

    /**
     * MS_ELIZA offsets: 416 - 66 = 350 across and 560 - 820 = -260 down.
     */
    private final float msElizaHand_distanse_x;
    private final float msElizaHand_distanse_y;

    /**
     * MS_LUCY offsets: 416 - 604 = -188 across and -260 down.
     */
    private final float msLucyHand_distanse_x;
    private final float msLucyHand_distanse_y;

    private int validRank; // the current card rank eights or rank of last card in play
    private int validSuit; // the current suit 100,200,300,400
    /**
     * Suit whose icon draw shows. It trails validSuit because it is copied only when a card lands
     * on the pile, so a computer's chosen suit appears once its eight arrives. setSelectedSuit
     * sets both at the same time for the touch player.
     */
    private int drawValidSuit;

    /**
     * Holds -1 while a hand is being played. Any other value makes draw show the computer hands
     * face up. initPlayers reads it to choose the next starting seat and then resets it.
     */
    private int winnerThisHand;
    /**
     * Position in playersList of the seat whose turn it is. A Handler callback on the Android main
     * looper advances it, and update and draw read it every frame; volatile makes each write
     * visible to the reading thread.
     */
    private volatile int playerIndex;
    /**
     * Sort button position. The card size below is used by every hit test and every fan layout.
     */
    private final float sorting_x;
    private final float sorting_y;
    private final float rotateCards_x;
    private final float rotateCards_y;
    private final float cardWidth;
    private final float cardHeight;

    private final float sortingWidth;
    private final float sortingHeight;

    /**
     * Points in the current game. draw shows them, and initNewHand resets all six together once
     * any seat has reached gameScore.
     */
    private int mrSimonScore;
    private int mrLucasScore;
    private int mrAceScore;
    private int msElizaScore;
    private int msLucyScore;
    private int myScore;

    /**
     * Games won per seat. They are loaded from gameData slot 0 in the constructor and written back
     * by saveGameScore.
     */
    private int mrSimonWinnings;
    private int mrLucasWinnings;
    private int mrAceWinnings;
    private int msElizaWinnings;
    private int msLucyWinnings;
    private int myWinnings;

    /**
     * Hands won per seat, stored in gameData slot 1. updateScores counts them, including the hand
     * that ends a game.
     */
    private int mrSimonHands;
    private int mrLucasHands;
    private int mrAceHands;
    private int msElizaHands;
    private int msLucyHands;
    private int myHands;

    // player ids in playing order for this hand
    private int[] playersList;
    /**
     * One flag per position in playersList, set to 1 when that seat could neither play nor draw.
     * Any real play clears them all. All 1s therefore means a full round of passes, and
     * whoIsTheWinner then decides the hand.
     */
    private int[] noValidPlayList;
    /**
     * Running time for the coin animation. update wraps it to 0 after 10 s.
     */
    private float stateTime;
    /**
     * Angle in degrees passed to the dragon portal. Each step recomputes it from the moving card's
     * position relative to the pile.
     */
    private float dragonAngle;
    /**
     * Percentage of the hand-to-pile offset that a card covers per frame. It is 2 with dragons
     * (about 50 frames per flight) and 8 without (about 13 frames).
     */
    private float movingRate;
    /**
     * True while the moving card should carry dragon fire. draw opens the mover's portal while it
     * is set and closes the last one once it is cleared.
     */
    private boolean doDragonFire;
    /**
     * Set when the touch player drops a card that does not match. It blocks touch input until the
     * 1.5 s explosion callback posted by draw clears it; initNewHand clears it as well.
     */
    private boolean doDragonExplosion;
    /**
     * Stops draw from posting a second explosion callback while the first is still pending.
     */
    private boolean handlerExplosionStarted;
    /**
     * Set by the explosion callback so that update, not the callback, closes the explosion portal.
     */
    private boolean dragonPlayerDoColosePortal;
    /**
     * Stays true unless seat 0, the touch seat, is among the selected seats.
     */
    private boolean onlyAi;
    /**
     * Lets whoIsTheWinner act only once per blocked hand; initNewHand clears it.
     */
    private boolean noDrawEndGame;
    /**
     * While true, update skips animateCardPlay and doTouchEvent ignores touches. Each dialog and
     * turn-change callback sets it back to false.
     */
    private volatile boolean pauseTimeOn;
    /**
     * False means the next animation step must compute speedToRow from the mover's distance. It is
     * reset after every landing or refusal.
     */
    private boolean initSpeed;
    /**
     * True from the deal until the hand is scored. Dialog callbacks request a deal only when it is
     * false.
     */
    private boolean initNewHandDone;
    /**
     * Lets displayNewGameMsg return to play only for the first dialog after the arrow is touched.
     * detectArrowNextContact also requires it.
     */
    private boolean initNewGameDone;
    /**
     * A dialog callback's request for a deal. update performs the deal at its next call, before
     * any card play.
     */
    private boolean doInitNewHandGame;
    /**
     * The whoIsTheWinner callback's request to score the hand at the next update.
     */
    private boolean doUpdateScores;
    /**
     * Set when a game ends. draw spins the arrow and the touch handler accepts it while this is
     * set.
     */
    private boolean showNewGameArrow;
    /**
     * False only before the first deal, when the starting seat is random. Later hands start with
     * the last winner.
     */
    private boolean initPlayersDone;
    /**
     * Limits the "your turn" message to one per touch player turn. Any computer turn clears it.
     */
    private boolean displayedYourTurn;
    /**
     * Game options; the constructor overwrites them from the saved selections.
     */
    private int useDragons;
    private int freeDraw;
    private int useDiscardPile;
    /**
     * Seat whose moving card draw handled last, so the right dragon portal closes when the fire
     * stops.
     */
    private int lastFirework;
    // Card game constructor.
    public CardGame(GameObjects go)
    {
        // The constructor fills the card lists, atlases, sprites and seat objects before its last
        // steps, because initCards and initNewHand at the end deal straight away.
        this.DeckToPlayer      = 0;
        this.DeckToMrSimon     = 1;
        this.DeckToMrLucas     = 2;
        this.DeckToMrAce       = 3;
        this.DeckToMsEliza     = 4;
        this.DeckToMsLucy      = 5;
        this.DeckToDiscardPile = 6;
        // -1 means no card is in flight. The touch handler, draw and every animate method test for
        // this value.
        this.movingCardIdx     = -1;
        this.scoreThisHand     = 0;
        this.winnerThisHand    = -1;
        // Matches the eleven slot coordinates. With more cards the touch player sees only the
        // first eleven and gets the rotate arrow.
        this.maxCardsOnTable   = 11;
        // Placeholder value; it is set again from the dragon selection further down.
        this.movingRate = 2;
        this.doDragonFire = false;
        this.doDragonExplosion = false;
        this.handlerExplosionStarted = false;
        this.dragonPlayerDoColosePortal = false;
        // Stays true unless the seat scan below finds seat 0.
        this.onlyAi = true;
        this.noDrawEndGame = false;
        this.pauseTimeOn = false;
        this.dragonAngle = 0.0f;
        this.gameDeckSize = 0;
        this.gameScore    = 0;
        this.pickActivePlayerSpeed      = 900;
        this.myHand           = new Array<>();
        this.mrSimonHand      = new Array<>();
        this.mrLucasHand      = new Array<>();
        this.mrAceHand        = new Array<>();
        this.msElizaHand      = new Array<>();
        this.msLucyHand       = new Array<>();
        this.mesageQueueList  = new Array<>();
        this.theMessage       = "";
        this.newHandDialogQueueList  = new Array<>();
        this.newHandDialogText       = "";
        this.newGameDialogQueueList  = new Array<>();
        this.newGameDialogText       = "";
        this.mrSimonScore     = 0;
        this.mrLucasScore     = 0;
        this.mrAceScore       = 0;
        this.msElizaScore     = 0;
        this.msLucyScore      = 0;
        this.myScore          = 0;
        this.mrSimonWinnings  = 0;
        this.mrLucasWinnings  = 0;
        this.mrAceWinnings    = 0;
        this.msElizaWinnings  = 0;
        this.msLucyWinnings   = 0;
        this.myWinnings       = 0;
        this.mrSimonHands     = 0;
        this.mrLucasHands     = 0;
        this.mrAceHands       = 0;
        this.msElizaHands     = 0;
        this.msLucyHands      = 0;
        this.myHands          = 0;
        // The layout constants below are in the world coordinates the batch draws in. Texts are
        // centred on x 384.
        this.message_y        = 540;
        this.deck_x           = 256;
        this.deck_y           = 560;
        this.gameDeckSize_x   = 137;
        this.gameDeckSize_y   = 640;
        this.discardPile_x    = 416;
        this.discardPile_y    = 560;
        // The pile counter sits 94 px to the right of x 441, beside the pile.
        this.discardPileSize_x= 441 + 94;
        this.discardPileSize_y= 640;
        // Slot coordinates for the touch hand. getmyHandToDeckDistanceX and
        // getmyHandToDeckDistanceY hold the offsets from these slots to the discard pile, so both
        // must change together.
        this.myHand_1_x          = 608;
        this.myHand_1_y          = 314;
        this.myHand_2_x          = 560;
        this.myHand_2_y          = 178;
        this.myHand_3_x          = 450;
        this.myHand_3_y          = 90;
        this.myHand_4_x          = 338;
        this.myHand_4_y          = 56;
        this.myHand_5_x          = 224;
        this.myHand_5_y          = 90;
        this.myHand_6_x          = 112;
        this.myHand_6_y          = 178;
        this.myHand_7_x          = 64;
        this.myHand_7_y          = 314;
        this.myHand_8_x          = 174;
        this.myHand_8_y          = 314;
        this.myHand_9_x          = 280;
        this.myHand_9_y          = 314;
        this.myHand_10_x         = 390;
        this.myHand_10_y         = 314;
        this.myHand_11_x         = 499;
        this.myHand_11_y         = 314;
        this.myHandCoin_x        = 378;
        this.myHandCoin_y        = 20;
        this.msElizaHand_x       = 66;
        this.msElizaHand_y       = 820;
        this.msElizaHandCoin_x   = 28;
        this.msElizaHandCoin_y   = 873;
        this.mrSimonHand_x       = 96;
        this.mrSimonHand_y       = 1032;
        this.mrSimonHandCoin_x   = 32;
        this.mrSimonHandCoin_y   = 1078;
        this.mrAceHand_x         = 300;
        this.mrAceHand_y         = 1165;
        this.mrAceHandCoin_x     = 378;
        this.mrAceHandCoin_y     = 1320;
        this.mrLucasHand_x         = 574;
        this.mrLucasHand_y         = 1032;
        this.mrLucasHandCoin_x     = 720;
        this.mrLucasHandCoin_y     = 1078;
        this.msLucyHand_x        = 604;
        this.msLucyHand_y        = 820;
        this.msLucyHandCoin_x    = 723;
        this.msLucyHandCoin_y    = 873;
        this.myHandScore_y          = 280;
        this.msElizaScore_x         = 65;
        this.msElizaScore_y         = 805;
        this.mrSimonScore_x         = 95;
        this.mrSimonScore_y         = 1017;
        this.mrAceScore_x           = 300;
        this.mrAceScore_y           = 1150;
        this.mrLucasScore_x         = 495;
        this.mrLucasScore_y         = 1017;
        this.msLucyScore_x        = 520;
        this.msLucyScore_y        = 805;
        this.gameScore_y             = 750;
        this.selectedSuit_x          = 160;
        this.selectedSuit_y          = 430;
        this.rotateCards_x           = 590;
        this.rotateCards_y           = 470;
        this.arrowNext_x             = 25;
        this.arrowNext_y             = 1231;
        this.sorting_x               = 660;
        this.sorting_y               = 1231;
        this.arrowNextWidth          = 111;
        this.arrowNextHeight         = 111;
        this.arrowRotateWidth        = 111;
        this.arrowRotateHeight       = 111;
        // Card size comes from Constants and is also applied to both card back sprites.
        this.cardWidth               = Constants.CARD_WIDTH;
        this.cardHeight              = Constants.CARD_HEIGHT;
        this.sortingWidth            = 111;
        this.sortingHeight           = 111;
        // Each pair is the discard pile position minus the hand's base point, and sets the flight
        // speed for that seat.
        this.mrSimonHand_distanse_x  = 320;
        this.mrSimonHand_distanse_y  = -472;
        this.mrLucasHand_distanse_x  = -158;
        this.mrLucasHand_distanse_y  = -472;
        this.mrAceHand_distanse_x    = 116;
        this.mrAceHand_distanse_y    = -605;
        this.msElizaHand_distanse_x  = 350;
        this.msElizaHand_distanse_y  = -260;
        this.msLucyHand_distanse_x = -188;
        this.msLucyHand_distanse_y = -260;
        this.initSpeed               = false;
        this.initNewHandDone         = false;
        this.initNewGameDone         = false;
        this.doInitNewHandGame       = false;
        this.doUpdateScores          = false;
        this.showNewGameArrow        = false;
        this.initPlayersDone         = false;
        this.displayedYourTurn       = false;
        // Defaults, replaced a few steps further down by the saved dragon, free-draw and shuffle
        // selections.
        this.useDragons              = Constants.DRAGONS_YES;
        this.freeDraw                = Constants.FREE_DRAW_NO;
        this.useDiscardPile          = Constants.SHUFFLE_DISCARD_PILE_NO;
        // Empty sprite that takes on the look of sortUpSprite once that sprite is created below.
        this.sortSprite       = new Sprite();
        this.stateTime        = 0;
        this.go               = go;
        // Two font objects from one file, so each can keep its own colour and scale.
        this.text             = new BitmapFont(Gdx.files.internal(Constants.FONT_CRAZYEIGHTS));
        this.info             = new BitmapFont(Gdx.files.internal(Constants.FONT_CRAZYEIGHTS));
        this.info.setColor(Color.WHITE);
        this.info.getData().setScale(1f);
        this.text.setColor(Color.GOLD);
        this.text.getData().setScale(1f);

        // The items atlas holds the coin frames, the arrows, the sort buttons and the suit icons.
        this.atlasItems  = go.assets.getAtlas(Constants.ATLAS_ITEMS);
        // Any deck selection other than DECK_1 uses the second deck atlas.
        if(go.gameData.getDeckSelection() != Constants.DECK_1)
            this.atlasDeck = go.assets.getAtlas(Constants.ATLAS_DECK_2);
        else
            this.atlasDeck = go.assets.getAtlas(Constants.ATLAS_DECK_1);
        // Coin frames are every region named "coin" in the items atlas, shown 0.25 s apart in a
        // loop.
        this.coinShine   = new Animation<>(0.25f, go.assets.getAtlas(Constants.ATLAS_ITEMS).findRegions("coin"),
                Animation.PlayMode.LOOP);

        this.sortUpSprite   = this.atlasItems.createSprite("sorting_up");
        this.sortUpSprite.setPosition(sorting_x,sorting_y);
        this.sortDownSprite = this.atlasItems.createSprite("sorting_down");
        this.sortDownSprite.setPosition(sorting_x,sorting_y);
        // Sprite.set copies the other sprite's region, position and size, so sortSprite starts as
        // the up button at the sort position.
        this.sortSprite.set(this.sortUpSprite);
        this.arrowSprite      = this.atlasItems.createSprite("arrow_next");
        this.arrowSprite.setPosition(arrowNext_x,arrowNext_y);
        // The rotate button reuses the arrow_next region, placed at the rotate position.
        this.arrowCardsSprite = this.atlasItems.createSprite("arrow_next");
        this.arrowCardsSprite.setPosition(rotateCards_x,rotateCards_y);
        this.diamondsSprite   = this.atlasItems.createSprite("diamonds");
        this.diamondsSprite.setPosition(selectedSuit_x,selectedSuit_y);
        this.clubsSprite      = this.atlasItems.createSprite("clubs");
        this.clubsSprite.setPosition(selectedSuit_x,selectedSuit_y);
        this.heartsSprite     = this.atlasItems.createSprite("hearts");
        this.heartsSprite.setPosition(selectedSuit_x,selectedSuit_y);
        this.spadesSprite     = this.atlasItems.createSprite("spades");
        this.spadesSprite.setPosition(selectedSuit_x,selectedSuit_y);
        // Level, seat list and game options come from the gameData selections made before the game
        // starts.
        this.gameLevel        = go.gameData.getLevelSelection();
        this.playersInGame          = go.gameData.getPlayerSelection();
        this.players                = playersInGame.length;

        // These replace the defaults set above, before the card backs and movingRate are chosen
        // from them.
        this.useDragons               = go.gameData.getDragonSelection();
        this.freeDraw                 = go.gameData.getFreeDrawSelection();
        this.useDiscardPile           = go.gameData.getShuffleSelection();

        // With dragons on, both card backs use the dragon artwork.
        if(useDragons == Constants.DRAGONS_YES) {
            this.cardBackSprite = this.atlasDeck.createSprite("card_back_dragon");
            this.cardBackGoldSprite  = this.atlasDeck.createSprite("card_back_dragon_gold");
        } else {
            this.cardBackSprite = this.atlasDeck.createSprite("card_back");
            this.cardBackGoldSprite = this.atlasDeck.createSprite("card_back_gold");
        }

        // Card backs are scaled to the card size so they cover the same area as the faces.
        this.cardBackSprite.setSize(cardWidth, cardHeight);
        this.cardBackGoldSprite.setSize(cardWidth, cardHeight);

        // Cards move four times faster without dragons. At rate 8 a card reaches the pile in about
        // 100 / 8 = 13 frames, against about 50 frames at rate 2.
        if(useDragons == Constants.DRAGONS_NO) {
            this.movingRate = 8;
        } else {
            this.movingRate = 2;
        }

        // onlyAi stays true unless seat 0 is selected. It hides the touch player's score and sort
        // button and changes the game-over text. String.valueOf(Constants.PLAYER) is "0".
        if(new String(playersInGame).contains(String.valueOf(Constants.PLAYER))) onlyAi = false;

        // Each selected seat digit gets its objects. Seat 0 gets only a dragon; each computer seat
        // gets a ComputerPlayer at gameLevel plus an optional dragon. Digits that match no seat
        // constant are ignored.
        for (char ch: playersInGame) {
            int playerNumber = Character.digit(ch, 10);
            switch (playerNumber)
            {
                // Player.
                case Constants.PLAYER:
                    if(useDragons == Constants.DRAGONS_YES)
                        this.dragonPlayer = new Dragon(go,Constants.PLAYER);
                    break;
                // MsEliza.
                case Constants.MS_ELIZA:
                    computerPlayerMsEliza = new ComputerPlayer(gameLevel,Constants.MS_ELIZA);
                    if(useDragons == Constants.DRAGONS_YES)
                        this.dragonEliza = new Dragon(go,Constants.MS_ELIZA);
                    break;
                case Constants.MR_SIMON:
                    computerPlayerMrSimon = new ComputerPlayer(gameLevel,Constants.MR_SIMON);
                    if(useDragons == Constants.DRAGONS_YES)
                        this.dragonSimon = new Dragon(go,Constants.MR_SIMON);
                    break;
                case Constants.MR_ACE:
                    computerPlayerMrAce = new ComputerPlayer(gameLevel,Constants.MR_ACE);
                    if(useDragons == Constants.DRAGONS_YES)
                        this.dragonAce = new Dragon(go,Constants.MR_ACE);
                    break;
                case Constants.MR_LUCAS:
                    computerPlayerMrLucas = new ComputerPlayer(gameLevel,Constants.MR_LUCAS);
                    if(useDragons == Constants.DRAGONS_YES)
                        this.dragonLucas = new Dragon(go,Constants.MR_LUCAS);
                    break;
                case Constants.MS_LUCY:
                    computerPlayerMsLucy = new ComputerPlayer(gameLevel,Constants.MS_LUCY);
                    if(useDragons == Constants.DRAGONS_YES)
                        this.dragonLucy = new Dragon(go,Constants.MS_LUCY);
                    break;
                default:
                    break;
            }
        }


        // Seat count picks the target score and the deal size. A count outside 2 to 6 leaves
        // gameScore at 0 and deals nothing.
        switch (players)
        {
            // 2 Players.
            case 2:
                gameScore = Constants.GAME_SCORE_TWO_PLAYERS;
                gameDeckSize = 52;
                numCardsToDeal = 5;
                break;
            // 3 Players.
            case 3:
                gameScore = Constants.GAME_SCORE_THREE_PLAYERS;
                gameDeckSize = 52;
                numCardsToDeal = 5;
                break;
            // 4 Players.
            case 4:
                gameScore = Constants.GAME_SCORE_FOUR_PLAYERS;
                gameDeckSize = 52;
                numCardsToDeal = 5;
                break;
            case 5:
                gameScore = Constants.GAME_SCORE_FIVE_PLAYERS;
                gameDeckSize = 52;
                numCardsToDeal = 5;
                break;
            // 6
            case 6:
                gameScore = Constants.GAME_SCORE_SIX_PLAYERS;
                gameDeckSize = 52;
                numCardsToDeal = 7;
                // Shifts the deck counter 17 px to the left in six-seat games.
                gameDeckSize_x -= 17;
                break;
            default:
                break;
        }

        // This sets only the starting capacity; libGDX Arrays grow as cards are added.
        if (players == 6) {
            deck = new Array<>(true, 52 + 52);
            discardPile = new Array<>(true,52 + 52);
        } else {
            deck = new Array<>(true, 52);
            discardPile = new Array<>(true,52);
        }
        // Saved totals per seat, with slot 0 for games won and slot 1 for hands won. All six seats
        // are read, whether or not they play.
        this.mrSimonWinnings  = go.gameData.getScore(Constants.MR_SIMON)[0];
        this.mrSimonHands     = go.gameData.getScore(Constants.MR_SIMON)[1];
        this.mrLucasWinnings  = go.gameData.getScore(Constants.MR_LUCAS)[0];
        this.mrLucasHands     = go.gameData.getScore(Constants.MR_LUCAS)[1];
        this.mrAceWinnings    = go.gameData.getScore(Constants.MR_ACE)[0];
        this.mrAceHands       = go.gameData.getScore(Constants.MR_ACE)[1];
        this.msElizaWinnings  = go.gameData.getScore(Constants.MS_ELIZA)[0];
        this.msElizaHands     = go.gameData.getScore(Constants.MS_ELIZA)[1];
        this.msLucyWinnings   = go.gameData.getScore(Constants.MS_LUCY)[0];
        this.msLucyHands      = go.gameData.getScore(Constants.MS_LUCY)[1];
        this.myWinnings       = go.gameData.getScore(Constants.PLAYER)[0];
        this.myHands          = go.gameData.getScore(Constants.PLAYER)[1];

        // initCards must run first, because it fills the deck with the 52 faces that initNewHand
        // gathers, shuffles and deals. initNewHand also sets initNewHandDone, so the opening
        // new-game dialog does not deal a second time.
        initCards();
        initNewHand();
        this.go.currentState = Constants.STATE_NEW_GAME; // will be set to STATE_PLAY when new dialog is displayed
        // The start dialog is queued here, and update shows it through displayNewGameMsg.
        this.newGameDialogQueueList.add(go.resources.getString(R.string.infoText_StartNewGame));
    }
    // The main update method that will loop thru.
    public final void update(float delta)
    {
        // Wrapping at 10 s keeps the float small; the looping coin animation simply restarts its
        // cycle.
        if((stateTime += delta) > 10) stateTime = 0;
        // Update the dragons
        if(useDragons == Constants.DRAGONS_YES) {
            // Dragons animate every frame in every state, including pauses and dialogs.
            if (dragonPlayer != null) {
                dragonPlayer.update(delta);
            }
            if (dragonEliza != null) {
                dragonEliza.update(delta);
            }
            if (dragonSimon != null) {
                dragonSimon.update(delta);
            }
            if (dragonAce != null) {
                dragonAce.update(delta);
            }
            if (dragonLucas != null) {
                dragonLucas.update(delta);
            }
            if (dragonLucy != null) {
                dragonLucy.update(delta);
            }
        }

        // display messages
        if(go.currentState == Constants.STATE_PLAY) {
           // Messages leave the queue only in STATE_PLAY, so any text queued during a dialog waits
           // until play resumes.
           displayMsg();
           // play the game; a deal that a callback requested comes first, below
           if(!pauseTimeOn && !doInitNewHandGame) animateCardPlay();
        }
        // display messages
        else if (go.currentState == Constants.STATE_NEXT_HAND) {
            // new hand
            displayNewHandMsg();
        }
        else if (go.currentState == Constants.STATE_NEW_GAME) {
            // new game
            displayNewGameMsg();
        }
        // start new game action
        if(doInitNewHandGame) {
            // The deal requested by a dialog callback runs here. The flag is cleared first, so one
            // request deals exactly once.
            doInitNewHandGame = false;
            initNewHand();
        }
        // put updateScore after animation ends
        if(doUpdateScores) {
            // Scoring requested by the whoIsTheWinner callback. movingCardIdx is cleared
            // afterwards, so draw shows no card in flight while the results are on screen.
            doUpdateScores = false;
            updateScores();
            movingCardIdx = -1;
        }
        // close the explosion portal
        if(dragonPlayerDoColosePortal) {
            // Closes the explosion portal that draw opened. Only the callback that draw posts for
            // the touch player's dragon sets this flag.
            dragonPlayerDoColosePortal = false;
            dragonPlayer.closeExplosionPortal();
        }

        // Picks the coin frame from stateTime, looping, for draw to paint.
        coinFrame = coinShine.getKeyFrame(stateTime, true);
    }

    // The main card game touch event method.
    public final void doTouchEvent(int event, float x, float y)
    {
        // ignore input if dragon explossion is in progress
        if(playersList[playerIndex] == Constants.PLAYER && movingCardIdx == -1 && !pauseTimeOn && !doDragonExplosion &&
           go.currentState != Constants.STATE_NEW_GAME && go.currentState != Constants.STATE_NEXT_HAND && go.currentState != Constants.STATE_END_GAME)
        {
            // Handle Touch downs.
            if (go.currentState == Constants.STATE_PLAY)
            {
                // This branch runs only on the touch player's turn, with no card in flight, no
                // pause, no dragon explosion and the game in STATE_PLAY. STATE_NEXT_HAND,
                // STATE_NEW_GAME and STATE_END_GAME fall to the else branch, where only
                // STATE_END_GAME takes a touch. Hits are tried in the order card, deck, rotate
                // arrow, sort button, and the first hit wins.
                if (event == Constants.ACTION_DOWN) // down
                {
                    // get player hand card under touch index
                    if(detectCardContact(x, y)) {
                        // detectCardContact has already stored the touched slot in movingCardIdx.
                        // animatePlayer starts flying that card on the next frame, and the fire
                        // starts with it when dragons are on.
                        if(useDragons == Constants.DRAGONS_YES) doDragonFire = true;
                    }
                    else {
                        // A touch that hit no card is tried against the deck next.
                        if(detectDeckContact(x,y)) {
                            // check for free draw
                            if(freeDraw == Constants.FREE_DRAW_NO) {
                                // Without free draw, a draw is allowed only when no card matches.
                                // For example, with hearts and rank 5 in play, a hand holding the
                                // 5 of clubs is refused the draw and gets the valid-play hint.
                                if (checkForValidDraw()) {
                                    drawCard(DeckToPlayer);
                                    playerCardsSortAndOrientationFix();
                                } else
                                    this.mesageQueueList.add(go.resources.getString(R.string.infoText_ValidPlay));
                            } else {
                                // With free draw, touching the deck always draws, even while a
                                // playable card is in hand.
                                drawCard(DeckToPlayer); // draw in any case
                                playerCardsSortAndOrientationFix();
                            }
                        } else {
                            // The rotate arrow only responds above eleven cards. It moves the last
                            // card to index 0: with 13 cards, the hidden card at index 12 comes
                            // into slot 1 and the card that was at index 10 slides out of view.
                            if(detectRotateCardsContact(x,y)) {
                                // Greys the button; a 200 ms main-looper callback turns it white
                                // again as press feedback.
                                arrowCardsSprite.setColor(Color.LIGHT_GRAY);
                                go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override public void run() {
                                        arrowCardsSprite.setColor(Color.WHITE);
                                        handler.removeCallbacks(this);
                                    }
                                }, 200);
                                Card card = myHand.get(myHand.size -1);
                                myHand.removeIndex(myHand.size -1);
                                myHand.insert(0,card);
                                playerCardsSortAndOrientationFix();
                            }
                            else {
                                // The sort button works whenever the hand is not empty.
                                if(detectSortCardsContact(x,y)) {
                                    // Change sprite on touch - sorting
                                    sortSprite.set(sortDownSprite);
                                    // make sound
                                    go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override public void run() {
                                            // Change sprite back - sorting
                                            sortSprite.set(sortUpSprite);
                                            handler.removeCallbacks(this);
                                        }
                                    }, 200);
                                    // Rebuilds myHand by suit and rank and then reassigns the
                                    // slots.
                                    sortCards();
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            // Outside the touch player's turn, only STATE_END_GAME takes input, and only for the
            // next-game arrow.
            if(go.currentState == Constants.STATE_END_GAME) {
                if (event == Constants.ACTION_DOWN) {
                    // arrow next game
                    if (detectArrowNextContact(x, y)) {
                        // Prepares a new game. When the queued start dialog closes, it switches to
                        // STATE_PLAY and, because updateScores left initNewHandDone false,
                        // requests the deal. initNewHand then zeroes the scores, since a seat has
                        // reached gameScore.
                        initNewGameDone = false;
                        showNewGameArrow = false;
                        this.newGameDialogText = "";
                        this.newGameDialogQueueList.add(go.resources.getString(R.string.infoText_StartNewGame));
                        go.currentState = Constants.STATE_NEW_GAME;

                    }
                }
            }
        }
    }
    // reset all the cards and make a new deck for playing/wining
    private void initCards()
    {
        // Empties every pile and hand before building new card objects.
        this.myHand.clear();
        this.deck.clear();
        this.discardPile.clear();
        this.mrSimonHand.clear();
        this.mrLucasHand.clear();
        this.mrAceHand.clear();
        this.msElizaHand.clear();
        this.msLucyHand.clear();
        int cardIndex = 0;
        // Builds 52 faces named "card" plus a number: 102 to 114, then 202 to 214, 302 to 314 and
        // 402 to 414, thirteen per hundred. Each card starts at the deck position.
        for (int x=0; x < 400; x += 100) {
            for (int i = 102; i < 115; i++) {
                cardIndex = i + x;
                Card card = new Card("card" + cardIndex,atlasDeck.createSprite("card" + cardIndex));
                card.setCoordinate(deck_x,deck_y);
                this.deck.add(card);
                // The deck is reshuffled after every card is added, so the final order is random.
                this.deck.shuffle();
            }
        }
        // A second pack of the same 52 faces, added only when gameDeckSize is 104.
        if(gameDeckSize == 104) {
            for (int x=0; x < 400; x += 100) {
                for (int i = 102; i < 115; i++) {
                    cardIndex = i + x;
                    Card card = new Card("card" + cardIndex,atlasDeck.createSprite("card" + cardIndex));
                    card.setCoordinate(deck_x,deck_y);
                    this.deck.add(card);
                    this.deck.shuffle();
                }
            }
        }

    }

    /**
     * Moves the top deck card into the chosen hand, or onto the pile, and lays that hand out
     * again. The deck must not be empty. The callers check first (detectDeckContact and the
     * computer draw loops), and the largest deal, 42 cards plus one for the pile, fits in 52.
     */
    private void drawCard(int nextHand)
    {
        switch (nextHand)
        {
            case 0: // DeckToPlayer
                // New cards enter at index 0, so the touch player's new card lands in slot 1 and
                // the others each move along one slot.
                this.myHand.insert(0,this.deck.get(0));
                this.deck.removeIndex(0);
                playerCardsSortAndOrientationFix();
                break;
            case 1: // DeckToMrSimon
                this.mrSimonHand.insert(0, this.deck.get(0));
                this.deck.removeIndex(0);
                mrSimonCardsSortAndOrientationFix();
                break;
            case 2: // DeckToMrLucas
                this.mrLucasHand.insert(0, this.deck.get(0));
                this.deck.removeIndex(0);
                mrLucasCardsSortAndOrientationFix();
                break;
            case 3: // DeckToMrAce
                this.mrAceHand.insert(0, this.deck.get(0));
                this.deck.removeIndex(0);
                mrAceCardsSortAndOrientationFix();
                break;
            case 4: // DeckToMsEliza
                this.msElizaHand.insert(0, this.deck.get(0));
                this.deck.removeIndex(0);
                msElizaCardsSortAndOrientationFix();
                break;
            case 5: // DeckToMsLucy
                this.msLucyHand.insert(0, this.deck.get(0));
                this.deck.removeIndex(0);
                msLucyCardsSortAndOrientationFix();
                break;
            case 6: // DeckToDiscardPile
                // The pile card is placed directly on the pile, with no flight.
                this.discardPile.insert(0, this.deck.get(0));
                this.discardPile.get(0).setCoordinate(discardPile_x,discardPile_y);
                this.deck.removeIndex(0);
                break;
            default:
                break;
        }

        // check the empty deck draw
        if(useDiscardPile == Constants.SHUFFLE_DISCARD_PILE_YES) {
            // Optional refill. Once the deck is empty and the pile holds more than its top card,
            // every card except the top goes back to the deck. The loop walks from the end down to
            // index 1: a pile of five moves indices 4, 3, 2 and 1 and keeps index 0.
            if (this.discardPile.size > 1 && this.deck.isEmpty()) {
                for (int i = this.discardPile.size - 1; i > 0; i--) {
                    this.deck.insert(0, this.discardPile.get(i));
                    // Returned cards take the deck position and lose the tilt they had on the
                    // pile.
                    this.deck.get(0).setCoordinate(deck_x, deck_y);
                    this.deck.get(0).resetAngle();
                    this.discardPile.removeIndex(i);
                }
                // The deck is shuffled once, after the whole move, and then the shuffle message is
                // queued.
                this.deck.shuffle();
                this.mesageQueueList.add(go.resources.getString(R.string.infoText_Shuffle));
            }
        }
    }
    // Eliza sort by index on display
    private void msElizaCardsSortAndOrientationFix()
    {
        // Spreads the hand across one card width, to the right of its base point. Card i goes
        // cardWidth * i / size across, so four cards sit at 0, 1/4, 1/2 and 3/4 of a width, and
        // the fan never gets wider however many cards are held.
        for (int i = 0; i < this.msElizaHand.size; i++) {
            this.msElizaHand.get(i).setCoordinate(msElizaHand_x + ((cardWidth * i) / this.msElizaHand.size), msElizaHand_y);
        }
    }

    private void mrSimonCardsSortAndOrientationFix()
    {
        // Same one-width fan to the right of the MR_SIMON base point, recalculated after every
        // draw or play.
        for (int i = 0; i < this.mrSimonHand.size; i++) {
            this.mrSimonHand.get(i).setCoordinate(mrSimonHand_x + ((cardWidth * i) / this.mrSimonHand.size),mrSimonHand_y);
        }
    }

    private void mrAceCardsSortAndOrientationFix()
    {
        // Same rightward fan for MR_ACE.
        for (int i = 0; i < this.mrAceHand.size; i++) {
            this.mrAceHand.get(i).setCoordinate(mrAceHand_x + ((cardWidth * i) / this.mrAceHand.size),mrAceHand_y);
        }
    }

    private void mrLucasCardsSortAndOrientationFix()
    {
        // Fans to the left: card i goes cardWidth * i / size to the left of the MR_LUCAS base
        // point, so card 0 sits on the base point.
        for (int i = 0; i < this.mrLucasHand.size; i++) {
            this.mrLucasHand.get(i).setCoordinate(mrLucasHand_x - ((this.cardWidth * i) / this.mrLucasHand.size),mrLucasHand_y);
        }
    }

    private void msLucyCardsSortAndOrientationFix()
    {
        // Leftward fan for MS_LUCY, mirroring the MR_LUCAS layout.
        for (int i = 0; i < this.msLucyHand.size; i++) {
            this.msLucyHand.get(i).setCoordinate(msLucyHand_x - ((cardWidth * i) / this.msLucyHand.size),msLucyHand_y);
        }
    }

    /**
     * Shows the next queued new-game text for 1.5 s with play paused. Only the first time after
     * the arrow (initNewGameDone false) does the callback return to STATE_PLAY and, if no hand is
     * ready, request one. The constructor has already dealt, so on the first game initNewHandDone
     * is true and nothing is dealt again.
     */
    private void displayNewGameMsg()
    {
        // Starts a dialog only when none is showing. The queue head moves into newGameDialogText
        // and is removed once the callback is posted.
        if(!this.newGameDialogQueueList.isEmpty() && this.newGameDialogText.isEmpty()) {
            this.newGameDialogText = this.newGameDialogQueueList.get(0);
            // The pause stops animateCardPlay and blocks touches for the 1.5 s the text is shown.
            this.pauseTimeOn = true;
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    // Clearing the text removes the dialog from draw and lets the next queued
                    // entry start at the next update.
                    newGameDialogText = "";
                    // After a game ends, initNewGameDone stays false until this callback runs, so
                    // only the first dialog changes the state.
                    if(!initNewGameDone) {
                        if(!initNewHandDone) {
                            doInitNewHandGame = true;
                        }
                        go.currentState = Constants.STATE_PLAY;
                    }
                    initNewGameDone = true;
                    pauseTimeOn = false;
                    handler.removeCallbacks(this);
                }
            }, 1500);
            this.newGameDialogQueueList.removeIndex(0);
        }
    }

    /**
     * Shows the next queued new-hand text for 2.5 s with play paused, then requests a deal if none
     * is ready and returns to STATE_PLAY.
     */
    private void displayNewHandMsg()
    {
        // Shows one round-result text at a time. The state stays STATE_NEXT_HAND until the
        // callback runs, so no card is played during it.
        if(!this.newHandDialogQueueList.isEmpty() && this.newHandDialogText.isEmpty()) {
            this.newHandDialogText = this.newHandDialogQueueList.get(0);
            this.pauseTimeOn = true;
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    newHandDialogText = "";
                    // updateScores left initNewHandDone false, so this normally requests the next
                    // deal, which update runs at its next call.
                    if(!initNewHandDone) {
                        doInitNewHandGame = true;
                    }
                    go.currentState = Constants.STATE_PLAY;
                    pauseTimeOn = false;
                    handler.removeCallbacks(this);
                }
            }, 2500);
            this.newHandDialogQueueList.removeIndex(0);
        }
    }
    // messages
    private void displayMsg()
    {
        // Plain messages do not pause play. Each one stays 800 ms, and the next starts at the
        // first update after it clears.
        if(!this.mesageQueueList.isEmpty() && this.theMessage.isEmpty()) {
            this.theMessage = this.mesageQueueList.get(0);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    theMessage = "";
                    handler.removeCallbacks(this);
                }
            }, 800);
            this.mesageQueueList.removeIndex(0);
        }
    }

    /**
     * Runs every unpaused STATE_PLAY frame during the touch player's turn. With a card touched, it
     * steps the card toward the pile; on arrival it either plays the card and passes the turn, or
     * refuses it and sends it back. When no move is possible, it records a pass, or after a full
     * round of passes asks whoIsTheWinner to settle the hand.
     */
    private void animatePlayer()
    {

        if(canImakeAnyMove()) {

            // Clears every pass flag on each frame in which the player can still act, so passes
            // only count when they are consecutive.
            for(int y = 0; y < this.noValidPlayList.length; y++) {
                this.noValidPlayList[y] = 0;
            }


            // handle all animation and end of game while playing
            if(!displayedYourTurn) {
                // Queued once per turn; animateCardPlay clears the flag during computer turns.
                this.mesageQueueList.add(go.resources.getString(R.string.infoText_Your_Turn));
                displayedYourTurn = true;
            }

            // movingCardIdx is above -1 only after detectCardContact found a touched slot, so
            // without a touch this frame does nothing.
            if (movingCardIdx > -1) {
                if (!initSpeed) {
                    initSpeed = true;
                    // Speed comes from the slot's offset to the pile. Slot 1 (index 0) is 192
                    // across and 246 up, which gives steps of 3.84 and 4.92 at rate 2. Both axes
                    // use the same percentage, so they finish in about the same number of frames.
                    speedToRow_x = Math.abs(movingRate / 100f * getmyHandToDeckDistanceX());
                    speedToRow_y = Math.abs(movingRate / 100f * getmyHandToDeckDistanceY());
                }
                // Works on a copy of the coordinates and writes them back once both axes have been
                // stepped.
                float x1 = this.myHand.get(movingCardIdx).getCoordinateX();
                float y1 = this.myHand.get(movingCardIdx).getCoordinateY();
                // Stepping continues while the card is more than one step away on either axis.
                // Each axis moves only while it is still farther than one step, so the card stops
                // within one step of the pile and is then placed on it exactly.
                if (detectNewCardOnDiscardpile(x1, y1, discardPile_x, discardPile_y, speedToRow_x, speedToRow_y)) {
                    if (this.myHand.get(movingCardIdx).getCoordinateX() > (discardPile_x + speedToRow_x)) {
                        x1 -= speedToRow_x;
                    } else if (this.myHand.get(movingCardIdx).getCoordinateX() < (discardPile_x - speedToRow_x)) {
                        x1 += speedToRow_x;
                    }
                    if (this.myHand.get(movingCardIdx).getCoordinateY() > (discardPile_y + speedToRow_y)) {
                        y1 -= speedToRow_y;
                    } else if (this.myHand.get(movingCardIdx).getCoordinateY() < (discardPile_y - speedToRow_y)) {
                        y1 += speedToRow_y;
                    }
                    // set dragon angle
                    if (useDragons == Constants.DRAGONS_YES) {
                        // Converts atan2 radians to degrees (57.29578 per radian). A card directly
                        // below the pile in y gives 90 degrees and an angle of 0. A card 100 px
                        // right of the pile and 100 px lower gives 45, and the mirror case on the
                        // left gives -45.
                        if (x1 >= discardPile_x) {
                            dragonAngle = 90 - MathUtils.atan2(discardPile_y - y1, x1 - discardPile_x)
                                    * 57.295780f;
                        } else {
                            dragonAngle = -(90 - MathUtils.atan2(discardPile_y - y1, discardPile_x - x1)
                                * 57.295780f);
                        }
                    }
                    this.myHand.get(movingCardIdx).setCoordinate(x1, y1);
                } else {
                    // Validity is checked only on arrival, so a wrong card makes the whole flight
                    // before it is refused.
                    if (checkIfValidPlay()) {
                        // stop dragon fire
                        if (useDragons == Constants.DRAGONS_YES) doDragonFire = false;
                        // The card becomes the new pile top, placed exactly on the pile with a
                        // tilt between -8 and 8 degrees.
                        this.discardPile.insert(0, this.myHand.get(movingCardIdx));
                        this.discardPile.get(0).setCoordinate(discardPile_x, discardPile_y);
                        // The random tilt only affects how the pile looks; it plays no part in the
                        // rules.
                        int randomAngle = generatRandomPositiveNegitiveValue();
                        this.discardPile.get(0).setAngle(randomAngle);
                        this.myHand.removeIndex(movingCardIdx);
                        // For an eight that opened the suit dialog, validSuit still holds the old
                        // suit here, so the icon keeps showing it until setSelectedSuit runs.
                        drawValidSuit = validSuit;
                        // Emptying the hand wins straight away: scoring runs directly and the turn
                        // is not passed on.
                        if (myHand.isEmpty()) {
                            // end game mode
                            initSpeed = false;
                            winnerThisHand = Constants.PLAYER;
                            updateScores();
                            movingCardIdx = -1;
                        } else {
                            initSpeed = false;
                            movingCardIdx = -1;
                            playerCardsSortAndOrientationFix();
                            pickActivePlayer(); // pauses animations and changes index
                        }
                    } else {
                        // stop dragon fire and show the explosion
                        if (useDragons == Constants.DRAGONS_YES) {
                            // A refused card triggers the explosion and a message, returns to its
                            // own slot, and the turn stays with the player.
                            doDragonFire = false;
                            doDragonExplosion = true;
                        }
                        this.mesageQueueList.add(go.resources.getString(R.string.infoText_NotValidPlay));
                        resetPlayerCard();
                        initSpeed = false;
                        movingCardIdx = -1;
                    }
                }
            }
        } else {
            // Reached only when the deck is empty and no card in hand matches.
            boolean noWinner = false;
            for(int i: this.noValidPlayList) {
                if(i == 0) noWinner = true;
            }
            // Every entry is 1 only after each seat in turn has passed; whoIsTheWinner then scores
            // the blocked hand.
            if(noWinner == false) {
                // get & set game winner
                whoIsTheWinner();
            } else {
                // no valid play, continue to next hand
                this.noValidPlayList[playerIndex] = 1;
                this.mesageQueueList.add(go.resources.getString(R.string.infoText_I_No_Valid_Play));
                pickActivePlayer();
            }
        }
    }

    /**
     * Runs a MS_ELIZA turn over many frames. The first call picks a card, drawing if needed,
     * through makeMsElizaPlay and stores its index in movingCardIdx; later calls step that card to
     * the pile, place it and pass the turn. The rules were applied when the card was picked, so
     * the landing is not checked again.
     */
    private void animateEliza()
    {
        if(movingCardIdx == -1) {
            // check for valid play
            makeMsElizaPlay();
        } else {
            if (movingCardIdx > -1) {
                if (!initSpeed) {
                    initSpeed = true;
                    // Step size from the hand's offset to the pile: 7 px across and 5.2 px down
                    // per frame at rate 2.
                    speedToRow_x = Math.abs(movingRate / 100f * msElizaHand_distanse_x);
                    speedToRow_y = Math.abs(movingRate / 100f * msElizaHand_distanse_y);
                }

                float x1 = this.msElizaHand.get(movingCardIdx).getCoordinateX();
                float y1 = this.msElizaHand.get(movingCardIdx).getCoordinateY();
                if (detectNewCardOnDiscardpile(x1, y1, discardPile_x, discardPile_y, speedToRow_x, speedToRow_y)) {
                    if (this.msElizaHand.get(movingCardIdx).getCoordinateX() > (discardPile_x + speedToRow_x)) {
                        x1 -= speedToRow_x;
                    } else if (this.msElizaHand.get(movingCardIdx).getCoordinateX() < (discardPile_x - speedToRow_x)) {
                        x1 += speedToRow_x;
                    }
                    if (this.msElizaHand.get(movingCardIdx).getCoordinateY() > (discardPile_y + speedToRow_y)) {
                        y1 -= speedToRow_y;
                    } else if (this.msElizaHand.get(movingCardIdx).getCoordinateY() < (discardPile_y - speedToRow_y)) {
                        y1 += speedToRow_y;
                    }
                    // set dragon angle
                    if (useDragons == Constants.DRAGONS_YES) {
                        // For hands above the pile the formula is mirrored. A card 100 px right of
                        // the pile and 100 px higher gives atan2 = -45 degrees and an angle of
                        // -45; the same offset to the left gives 45.
                        if (x1 >= discardPile_x) {
                            dragonAngle = -(90 + MathUtils.atan2(discardPile_y - y1, x1 - discardPile_x)
                                * 57.295780f);
                        } else {
                            dragonAngle = 90 + MathUtils.atan2(discardPile_y - y1, discardPile_x - x1) * 57.295780f;
                        }
                    }

                    this.msElizaHand.get(movingCardIdx).setCoordinate(x1, y1);
                } else {
                    // stop dragon fire
                    if (useDragons == Constants.DRAGONS_YES) doDragonFire = false;
                    this.discardPile.insert(0, this.msElizaHand.get(movingCardIdx));
                    this.discardPile.get(0).setCoordinate(discardPile_x, discardPile_y);
                    int randomAngle = generatRandomPositiveNegitiveValue();
                    this.discardPile.get(0).setAngle(randomAngle);
                    this.msElizaHand.removeIndex(movingCardIdx);
                    drawValidSuit = validSuit;
                    // An empty hand wins and goes straight to scoring. Otherwise the fan closes
                    // the gap and pickActivePlayer starts the pause before the next seat.
                    if (msElizaHand.isEmpty()) {
                        // end game mode
                        initSpeed = false;
                        winnerThisHand = Constants.MS_ELIZA;
                        updateScores();
                        movingCardIdx = -1;
                    } else {
                        // go to next player
                        msElizaCardsSortAndOrientationFix();
                        movingCardIdx = -1;
                        initSpeed = false;
                        pickActivePlayer();
                    }
                }
            }
        }
    }

    /**
     * Same frame-by-frame turn as MS_ELIZA, for MR_SIMON, whose card travels 320 px across and 472
     * px down to the pile.
     */
    private void animateSimon()
    {
        if(movingCardIdx == -1) {
            // check for valid play
            makeMrSimonPlay();
        } else {
            if (movingCardIdx > -1) {
                if (!initSpeed) {
                    initSpeed = true;
                    // 6.4 and 9.44 px per frame at rate 2, or 25.6 and 37.76 px at rate 8.
                    speedToRow_x = Math.abs(movingRate / 100f * mrSimonHand_distanse_x);
                    speedToRow_y = Math.abs(movingRate / 100f * mrSimonHand_distanse_y);
                }

                float x1 = this.mrSimonHand.get(movingCardIdx).getCoordinateX();
                float y1 = this.mrSimonHand.get(movingCardIdx).getCoordinateY();
                if(detectNewCardOnDiscardpile(x1, y1, discardPile_x, discardPile_y, speedToRow_x, speedToRow_y)) {
                    if (this.mrSimonHand.get(movingCardIdx).getCoordinateX() > (discardPile_x + speedToRow_x)) {
                        x1 -= speedToRow_x;
                    } else if (this.mrSimonHand.get(movingCardIdx).getCoordinateX() < (discardPile_x - speedToRow_x)) {
                        x1 += speedToRow_x;
                    }
                    if (this.mrSimonHand.get(movingCardIdx).getCoordinateY() > (discardPile_y + speedToRow_y)) {
                        y1 -= speedToRow_y;
                    } else if (this.mrSimonHand.get(movingCardIdx).getCoordinateY() < (discardPile_y - speedToRow_y)) {
                        y1 += speedToRow_y;
                    }
                    // set dragon angle
                    if (useDragons == Constants.DRAGONS_YES) {
                        if (x1 >= discardPile_x) {
                            dragonAngle =  -(90 + MathUtils.atan2(discardPile_y - y1, x1 - discardPile_x)
                                    * 57.295780f);
                        } else {
                            dragonAngle =  90 + MathUtils.atan2(discardPile_y - y1, discardPile_x - x1)
                                    * 57.295780f;
                        }
                    }

                    this.mrSimonHand.get(movingCardIdx).setCoordinate(x1, y1);
                } else {
                    // stop dragon fire
                    if (useDragons == Constants.DRAGONS_YES) doDragonFire = false;
                    this.discardPile.insert(0, this.mrSimonHand.get(movingCardIdx));
                    this.discardPile.get(0).setCoordinate(discardPile_x, discardPile_y);
                    int randomAngle = generatRandomPositiveNegitiveValue();
                    this.discardPile.get(0).setAngle(randomAngle);
                    this.mrSimonHand.removeIndex(movingCardIdx);
                    drawValidSuit = validSuit;
                    // Playing the last card ends the hand, with MR_SIMON as the winner.
                    if (mrSimonHand.isEmpty()) {
                        // end game mode
                        initSpeed = false;
                        winnerThisHand = Constants.MR_SIMON;
                        updateScores();
                        movingCardIdx = -1;
                    } else {
                        // go to next player
                        mrSimonCardsSortAndOrientationFix();
                        movingCardIdx = -1;
                        initSpeed = false;
                        pickActivePlayer();
                    }
                }
            }
        }
    }

    /**
     * Same turn flow for MR_ACE, which has the longest vertical trip at 605 px.
     */
    private void animateAce()
    {
        if(movingCardIdx == -1) {
            // check for valid play
            makeMrAcePlay();
        } else {
            if (movingCardIdx > -1) {
                if (!initSpeed) {
                    initSpeed = true;
                    // 2.32 px across and 12.1 px down per frame at rate 2; both axes need 50 steps
                    // (116 / 2.32 = 605 / 12.1 = 50), so the card arrives on both axes together.
                    speedToRow_x = Math.abs(movingRate / 100f * mrAceHand_distanse_x);
                    speedToRow_y = Math.abs(movingRate / 100f * mrAceHand_distanse_y);
                }

                float x1 = this.mrAceHand.get(movingCardIdx).getCoordinateX();
                float y1 = this.mrAceHand.get(movingCardIdx).getCoordinateY();
                if(detectNewCardOnDiscardpile(x1, y1, discardPile_x, discardPile_y, speedToRow_x, speedToRow_y)) {
                    if (this.mrAceHand.get(movingCardIdx).getCoordinateX() > (discardPile_x + speedToRow_x)) {
                        x1 -= speedToRow_x;
                    } else if (this.mrAceHand.get(movingCardIdx).getCoordinateX() < (discardPile_x - speedToRow_x)) {
                        x1 += speedToRow_x;
                    }
                    if (this.mrAceHand.get(movingCardIdx).getCoordinateY() > (discardPile_y + speedToRow_y)) {
                        y1 -= speedToRow_y;
                    } else if (this.mrAceHand.get(movingCardIdx).getCoordinateY() < (discardPile_y - speedToRow_y)) {
                        y1 += speedToRow_y;
                    }
                    // set dragon angle
                    if (useDragons == Constants.DRAGONS_YES) {
                        if (x1 >= discardPile_x) {
                            dragonAngle = -(90 + MathUtils.atan2(discardPile_y - y1, x1 - discardPile_x)
                                    * 57.295780f);
                        } else {
                            dragonAngle = 90 + MathUtils.atan2(discardPile_y - y1, discardPile_x - x1)
                                    * 57.295780f;
                        }
                    }

                    this.mrAceHand.get(movingCardIdx).setCoordinate(x1, y1);
                } else {
                    // stop dragon fire
                    if (useDragons == Constants.DRAGONS_YES) doDragonFire = false;
                    this.discardPile.insert(0, this.mrAceHand.get(movingCardIdx));
                    this.discardPile.get(0).setCoordinate(discardPile_x, discardPile_y);
                    int randomAngle = generatRandomPositiveNegitiveValue();
                    this.discardPile.get(0).setAngle(randomAngle);
                    this.mrAceHand.removeIndex(movingCardIdx);
                    drawValidSuit = validSuit;
                    if (mrAceHand.isEmpty()) {
                        // end game mode
                        initSpeed = false;
                        winnerThisHand = Constants.MR_ACE;
                        updateScores();
                        movingCardIdx = -1;
                    } else {
                        // go to next player
                        mrAceCardsSortAndOrientationFix();
                        movingCardIdx = -1;
                        initSpeed = false;
                        pickActivePlayer();
                    }
                }
            }
        }
    }

    /**
     * Same turn flow for MR_LUCAS; its card travels 158 px to the left and 472 px down.
     */
    private void animateLucas()
    {
        if(movingCardIdx == -1) {
            // check for valid play
            makeMrLucasPlay();
        } else {
            if (movingCardIdx > -1) {
                if (!initSpeed) {
                    initSpeed = true;
                    // 3.16 and 9.44 px per frame at rate 2.
                    speedToRow_x = Math.abs(movingRate / 100f * mrLucasHand_distanse_x);
                    speedToRow_y = Math.abs(movingRate / 100f * mrLucasHand_distanse_y);
                }
                float x1 = this.mrLucasHand.get(movingCardIdx).getCoordinateX();
                float y1 = this.mrLucasHand.get(movingCardIdx).getCoordinateY();
                if(detectNewCardOnDiscardpile(x1, y1, discardPile_x, discardPile_y, speedToRow_x, speedToRow_y)) {
                    if (this.mrLucasHand.get(movingCardIdx).getCoordinateX() > (discardPile_x + speedToRow_x)) {
                        x1 -= speedToRow_x;
                    } else if (this.mrLucasHand.get(movingCardIdx).getCoordinateX() < (discardPile_x - speedToRow_x)) {
                        x1 += speedToRow_x;
                    }
                    if (this.mrLucasHand.get(movingCardIdx).getCoordinateY() > (discardPile_y + speedToRow_y)) {
                        y1 -= speedToRow_y;
                    } else if (this.mrLucasHand.get(movingCardIdx).getCoordinateY() < (discardPile_y - speedToRow_y)) {
                        y1 += speedToRow_y;
                    }
                    // set dragon angle
                    if (useDragons == Constants.DRAGONS_YES) {
                        if (x1 >= discardPile_x) {
                            dragonAngle = -(90 + MathUtils.atan2(discardPile_y - y1, x1 - discardPile_x)
                                    * 57.295780f);
                        } else {
                            dragonAngle = 90 + MathUtils.atan2(discardPile_y - y1, discardPile_x - x1)
                                    * 57.295780f;
                        }
                    }

                    this.mrLucasHand.get(movingCardIdx).setCoordinate(x1, y1);
                } else {
                    // stop dragon fire
                    if (useDragons == Constants.DRAGONS_YES) doDragonFire = false;
                    this.discardPile.insert(0, this.mrLucasHand.get(movingCardIdx));
                    this.discardPile.get(0).setCoordinate(discardPile_x, discardPile_y);
                    int randomAngle = generatRandomPositiveNegitiveValue();
                    this.discardPile.get(0).setAngle(randomAngle);
                    this.mrLucasHand.removeIndex(movingCardIdx);
                    drawValidSuit = validSuit;
                    if (mrLucasHand.isEmpty()) {
                        // end game mode
                        initSpeed = false;
                        winnerThisHand = Constants.MR_LUCAS;
                        updateScores();
                        movingCardIdx = -1;
                    } else {
                        // go to next player
                        mrLucasCardsSortAndOrientationFix();
                        movingCardIdx = -1;
                        initSpeed = false;
                        pickActivePlayer();
                    }
                }
            }
        }
    }

    /**
     * Same turn flow for MS_LUCY; its card travels 188 px to the left and 260 px down.
     */
    private void animateLucy()
    {
        if(movingCardIdx == -1) {
            // check for valid play
            makeMsLucyPlay();
        } else {
            if (movingCardIdx > -1) {
                if (!initSpeed) {
                    initSpeed = true;
                    // 3.76 and 5.2 px per frame at rate 2.
                    speedToRow_x = Math.abs(movingRate / 100f * msLucyHand_distanse_x);
                    speedToRow_y = Math.abs(movingRate / 100f * msLucyHand_distanse_y);
                }

                float x1 = this.msLucyHand.get(movingCardIdx).getCoordinateX();
                float y1 = this.msLucyHand.get(movingCardIdx).getCoordinateY();
                if(detectNewCardOnDiscardpile(x1, y1, discardPile_x, discardPile_y, speedToRow_x, speedToRow_y)) {
                    if (this.msLucyHand.get(movingCardIdx).getCoordinateX() > (discardPile_x + speedToRow_x)) {
                        x1 -= speedToRow_x;
                    } else if (this.msLucyHand.get(movingCardIdx).getCoordinateX() < (discardPile_x - speedToRow_x)) {
                        x1 += speedToRow_x;
                    }
                    if (this.msLucyHand.get(movingCardIdx).getCoordinateY() > (discardPile_y + speedToRow_y)) {
                        y1 -= speedToRow_y;
                    } else if (this.msLucyHand.get(movingCardIdx).getCoordinateY() < (discardPile_y - speedToRow_y)) {
                        y1 += speedToRow_y;
                    }
                    // set dragon angle
                    if (useDragons == Constants.DRAGONS_YES) {
                        if (x1 >= discardPile_x) {
                            dragonAngle = -(90 + MathUtils.atan2(discardPile_y - y1, x1 - discardPile_x)
                                    * 57.295780f);
                        } else {
                            dragonAngle = 90 + MathUtils.atan2(discardPile_y - y1, discardPile_x - x1)
                                    * 57.295780f;
                        }
                    }

                    this.msLucyHand.get(movingCardIdx).setCoordinate(x1, y1);
                } else {
                    // stop dragon fire
                    if (useDragons == Constants.DRAGONS_YES) doDragonFire = false;
                    this.discardPile.insert(0, this.msLucyHand.get(movingCardIdx));
                    this.discardPile.get(0).setCoordinate(discardPile_x, discardPile_y);
                    int randomAngle = generatRandomPositiveNegitiveValue();
                    this.discardPile.get(0).setAngle(randomAngle);
                    this.msLucyHand.removeIndex(movingCardIdx);
                    drawValidSuit = validSuit;
                    // Playing the last card ends the hand, with MS_LUCY as the winner.
                    if (msLucyHand.isEmpty()) {
                        // end game mode
                        initSpeed = false;
                        winnerThisHand = Constants.MS_LUCY;
                        updateScores();
                        movingCardIdx = -1;
                    } else {
                        // go to next player
                        msLucyCardsSortAndOrientationFix();
                        movingCardIdx = -1;
                        initSpeed = false;
                        pickActivePlayer();
                    }
                }
            }
        }
    }


    // the main card play method
    private void animateCardPlay()
    {
        // Dispatches on the seat id at playerIndex. Every computer case clears displayedYourTurn,
        // so the touch player's next turn is announced again.
        switch (playersList[playerIndex])
        {
            case Constants.PLAYER:
                animatePlayer();
                break;
            case Constants.MS_ELIZA:
                displayedYourTurn = false;
                animateEliza();
                break;
            case Constants.MR_SIMON:
                displayedYourTurn = false;
                animateSimon();
                break;
            case Constants.MR_ACE:
                displayedYourTurn = false;
                animateAce();
                break;
            case Constants.MR_LUCAS:
                displayedYourTurn = false;
                animateLucas();
                break;
            case Constants.MS_LUCY:
                displayedYourTurn = false;
                animateLucy();
                break;
            default:
                break;
        }
    }

    /**
     * True while the deck has cards, because drawing is always a move. Once the deck is empty it
     * is true only if a card in hand matches, which checkForValidDraw reports by returning false.
     */
    private boolean canImakeAnyMove()
    {
        boolean flag = true;
        if(this.deck.isEmpty()) {
            flag = !checkForValidDraw();
        }
        return flag;
    }

    /**
     * Returns true when nothing in the touch player's hand can be played, which means a draw is
     * allowed. An eight, a card of the suit in play, or a card of the rank in play each counts as
     * playable. For any other seat it returns true.
     */
    private boolean checkForValidDraw()
    {
        if(playersList[playerIndex] == Constants.PLAYER) {
            boolean flag = true;
            for (Card crd: this.myHand) {
                if (validSuit == crd.getSuit() || validRank == crd.getRank() || crd.getRank() == 8) {
                    flag = false;
                    break;
                }
            }
            return flag;
        }
        return true;
    }

    /**
     * Horizontal offset from each touch slot to the pile, the pile x minus the slot x: slot 1
     * gives 416 - 608 = -192 and slot 7 gives 416 - 64 = 352. Only the absolute value is used, and
     * an index outside 0 to 10 gives 0.
     */
    private float getmyHandToDeckDistanceX()
    {
        float distance = 0;
        switch (movingCardIdx)
        {
            case 0:
                distance = -192;
                break;
            case 1:
                distance = -144;
                break;
            case 2:
                distance = -34;
                break;
            case 3:
                distance = 78;
                break;
            case 4:
                distance = 192;
                break;
            case 5:
                distance = 304;
                break;
            case 6:
                distance = 352;
                break;
            case 7:
                distance = 242;
                break;
            case 8:
                distance = 136;
                break;
            case 9:
                distance = 26;
                break;
            case 10:
                distance = -83;
                break;
            default:
                break;
        }
        return distance;
    }

    /**
     * Vertical offset from each slot to the pile, the pile y minus the slot y: 560 - 314 = 246 for
     * slot 1 and for every slot on the y 314 row, and 560 - 56 = 504 for slot 4.
     */
    private float getmyHandToDeckDistanceY()
    {
        float distance = 0;
        switch (movingCardIdx)
        {
            case 0:
                distance = 246;
                break;
            case 1:
                distance = 382;
                break;
            case 2:
                distance = 470;
                break;
            case 3:
                distance = 504;
                break;
            case 4:
                distance = 470;
                break;
            case 5:
                distance = 382;
                break;
            case 6:
                distance = 246;
                break;
            case 7:
                distance = 246;
                break;
            case 8:
                distance = 246;
                break;
            case 9:
                distance = 246;
                break;
            case 10:
                distance = 246;
                break;
            default:
                break;
        }
        return distance;
    }

    /**
     * Decides, when the touch player's card arrives, whether it may be played, and if so updates
     * the rank and suit in play. Other seats always get false, and only animatePlayer calls it.
     */
    private boolean checkIfValidPlay()
    {
        boolean flag = false;
        // if rank or suit match return true
        if(playersList[playerIndex] == Constants.PLAYER)
        {
            // An eight is always playable. While other cards remain, it sets validRank to 8 and
            // opens the suit dialog (STATE_SELECT); validSuit keeps its old value until
            // setSelectedSuit. An eight played as the last card is taken like any other card,
            // because the hand ends there.
            if (this.myHand.get(movingCardIdx).getRank() == 8 || this.myHand.get(movingCardIdx).getRank() == validRank || this.myHand.get(movingCardIdx).getSuit() == validSuit) {
                flag = true;
                if (this.myHand.get(movingCardIdx).getRank() == 8 && this.myHand.size > 1) {
                    validRank = 8;
                    go.currentState = Constants.STATE_SELECT; // choose suit dialog
                    if(!go.hud.isDialogActive()) go.hud.showSelectDialog();
                } else {
                    // A card other than a suit-choosing eight sets both suit and rank from itself.
                    validSuit = this.myHand.get(movingCardIdx).getSuit();
                    validRank = this.myHand.get(movingCardIdx).getRank();
                }
            }
        }
        return flag;
    }

    /**
     * Returns a tilt from -8 to 8 for the pile card. Java's % keeps the sign of the left operand,
     * so nextInt() % 9 is already in that range and the loop body runs once; the starting 18 only
     * forces that first pass. For example, -23 % 9 = -5.
     */
    private int generatRandomPositiveNegitiveValue()
    {
        int posNegVal = 18; // start the loop
        while (posNegVal > 8 || posNegVal < -8) { posNegVal = MathUtils.random.nextInt() % 9; }
        return posNegVal;
    }

    /**
     * Chooses the MR_SIMON move. ComputerPlayer.makePlay returns a card id, with 0 meaning nothing
     * fits, and the seat draws one card at a time until a card fits or the deck is empty. drawCard
     * may refill the deck from the pile, so the loop ends only when the pile had nothing below its
     * top card.
     */
    private void makeMrSimonPlay()
    {
        boolean noValidPlay;
        int draw_idx = 0;
        int cardId;
        // draw until a card can be played or the deck is empty
        while (true) {
            cardId = this.computerPlayerMrSimon.makePlay(this.mrSimonHand, this.validSuit, this.validRank);
            if (cardId != 0) {
                noValidPlay = false;
                break;
            }
            if (this.deck.isEmpty()) {
                noValidPlay = true;
                break;
            }
            drawCard(DeckToMrSimon);
            draw_idx++;
            mrSimonCardsSortAndOrientationFix();
        }

        // The draw count is reported once, after the loop, with the singular word for one card and
        // the plural for more.
        if(draw_idx == 1)
            this.mesageQueueList.add(go.resources.getString(R.string.textView_MrSimon_Draw) + " " + draw_idx + " " + go.resources.getString(R.string.textView_Card));
        else if (draw_idx > 1)
            this.mesageQueueList.add(go.resources.getString(R.string.textView_MrSimon_Draw) + " " + draw_idx + " " + go.resources.getString(R.string.textView_Cards));

        if (!noValidPlay)
        {

            // take rank and suit from the played card
            if (this.computerPlayerMrSimon.getRank() == 8)
            {
                // For an eight the suit is chosen now, from the hand that still holds the eight,
                // and getSuitText names the newly set validSuit.
                this.validRank = 8;
                this.validSuit = this.computerPlayerMrSimon.chooseSuit(this.mrSimonHand);
                this.mesageQueueList.add(go.resources.getString(R.string.textView_MrSimon_Choose) + " " + getSuitText());
            }
            else
            {
                this.validRank = this.computerPlayerMrSimon.getRank();
                this.validSuit = this.computerPlayerMrSimon.getSuit();
            }
            // we have a card to play
            for (int i = 0; i < this.mrSimonHand.size; i++)
            {
                // Finds the chosen card's position by id; that index starts the flight on the next
                // frame.
                if (cardId == this.mrSimonHand.get(i).getId())
                {

                    movingCardIdx = i;
                    break;
                }
            }
            // start dragon fire
            if(useDragons == Constants.DRAGONS_YES) doDragonFire = true;
            // A real play clears every pass flag.
            for(int y = 0; y < this.noValidPlayList.length; y++) {
                this.noValidPlayList[y] = 0;
            }
        }
        else
        {
            // Nothing to play and nothing to draw. This is a pass, or the end of a blocked hand if
            // every seat has already passed.
            boolean noWinner = false;
            for(int i: this.noValidPlayList) {
                if(i == 0) noWinner = true;
            }
            if(noWinner == false) {
                // get & set game winner
                whoIsTheWinner();
            } else {
                // no valid play, continue to next hand
                this.noValidPlayList[playerIndex] = 1;
                this.mesageQueueList.add(go.resources.getString(R.string.infoText_MrSimon_No_Valid_Play));
                pickActivePlayer();
            }
        }
    }

    /**
     * Same choice loop for MR_LUCAS. Here the draw count is reported only when a card is played in
     * the end.
     */
    private void makeMrLucasPlay()
    {
        boolean noValidPlay;
        int draw_idx = 0;
        int cardId;
        // draw until a card can be played or the deck is empty
        while (true) {
            cardId = this.computerPlayerMrLucas.makePlay(this.mrLucasHand, this.validSuit, this.validRank);
            if (cardId != 0) {
                noValidPlay = false;
                break;
            }
            if (this.deck.isEmpty()) {
                noValidPlay = true;
                break;
            }
            drawCard(DeckToMrLucas);
            draw_idx++;
            mrLucasCardsSortAndOrientationFix();
        }

        if (!noValidPlay)
        {
            if(draw_idx == 1)
                this.mesageQueueList.add(go.resources.getString(R.string.textView_MrLucas_Draw) + " " + draw_idx + " " + go.resources.getString(R.string.textView_Card));
            else if (draw_idx > 1)
                this.mesageQueueList.add(go.resources.getString(R.string.textView_MrLucas_Draw) + " " + draw_idx + " " + go.resources.getString(R.string.textView_Cards));
            // take rank and suit from the played card
            if (this.computerPlayerMrLucas.getRank() == 8)
            {
                this.validRank = 8;
                this.validSuit = this.computerPlayerMrLucas.chooseSuit(this.mrLucasHand);
                this.mesageQueueList.add(go.resources.getString(R.string.textView_MrLucas_Choose) + " " + getSuitText());
            }
            else
            {
                this.validRank = this.computerPlayerMrLucas.getRank();
                this.validSuit = this.computerPlayerMrLucas.getSuit();
            }
            // we have a card to play
            for (int i = 0; i < this.mrLucasHand.size; i++)
            {
                if (cardId == this.mrLucasHand.get(i).getId())
                {
                    movingCardIdx = i;
                    break;
                }
            }
            // start dragon fire
            if(useDragons == Constants.DRAGONS_YES) doDragonFire = true;
            for(int y = 0; y < this.noValidPlayList.length; y++) {
                this.noValidPlayList[y] = 0;
            }
        }
        else
        {
            boolean noWinner = false;
            for(int i: this.noValidPlayList) {
                if(i == 0) noWinner = true;
            }
            if(noWinner == false) {
                // get & set game winner
                whoIsTheWinner();
            } else {
                // no valid play, continue to next hand
                this.noValidPlayList[playerIndex] = 1;
                this.mesageQueueList.add(go.resources.getString(R.string.infoText_MrLucas_No_Valid_Play));
                pickActivePlayer();
            }
        }
    }

    /**
     * Same choice loop for MR_ACE, which reports the draw count whether or not a card was found.
     */
    private void makeMrAcePlay()
    {
        boolean noValidPlay;
        int draw_idx = 0;
        int cardId;
        // draw until a card can be played or the deck is empty
        while (true) {
            cardId = this.computerPlayerMrAce.makePlay(this.mrAceHand, this.validSuit, this.validRank);
            if (cardId != 0) {
                noValidPlay = false;
                break;
            }
            if (this.deck.isEmpty()) {
                noValidPlay = true;
                break;
            }
            drawCard(DeckToMrAce);
            draw_idx++;
            mrLucasCardsSortAndOrientationFix();
        }

        if(draw_idx == 1)
            this.mesageQueueList.add(go.resources.getString(R.string.textView_MrAce_Draw) + " " + draw_idx + " " + go.resources.getString(R.string.textView_Card));
        else if (draw_idx > 1)
            this.mesageQueueList.add(go.resources.getString(R.string.textView_MrAce_Draw) + " " + draw_idx + " " + go.resources.getString(R.string.textView_Cards));

        if (!noValidPlay)
        {
            // take rank and suit from the played card
            if (this.computerPlayerMrAce.getRank() == 8)
            {
                this.validRank = 8;
                this.validSuit = this.computerPlayerMrAce.chooseSuit(this.mrAceHand);
                this.mesageQueueList.add(go.resources.getString(R.string.textView_MrAce_Choose) + " " + getSuitText());

            }
            else
            {
                this.validRank = this.computerPlayerMrAce.getRank();
                this.validSuit = this.computerPlayerMrAce.getSuit();
            }
            // we have a card to play
            for (int i = 0; i < this.mrAceHand.size; i++)
            {
                if (cardId == this.mrAceHand.get(i).getId())
                {
                    movingCardIdx = i;
                    break;
                }
            }
            // start dragon fire
            if(useDragons == Constants.DRAGONS_YES) doDragonFire = true;
            for(int y = 0; y < this.noValidPlayList.length; y++) {
                this.noValidPlayList[y] = 0;
            }
        }
        else
        {
            boolean noWinner = false;
            for(int i: this.noValidPlayList) {
                if(i == 0) noWinner = true;
            }
            if(noWinner == false) {
                // get & set game winner
                whoIsTheWinner();
            } else {
                // no valid play, continue to next hand
                this.noValidPlayList[playerIndex] = 1;
                this.mesageQueueList.add(go.resources.getString(R.string.infoText_MrAce_No_Valid_Play));
                pickActivePlayer();
            }
        }
    }

    /**
     * Same choice loop for MS_ELIZA, with the draw count reported in every case.
     */
    private void makeMsElizaPlay()
    {
        boolean noValidPlay;
        int draw_idx = 0;
        int cardId;
        // draw until a card can be played or the deck is empty
        while (true) {
            // makePlay sees the suit and rank in play. After an eight, the rank is 8 and the suit
            // is the one chosen with it.
            cardId = this.computerPlayerMsEliza.makePlay(this.msElizaHand, this.validSuit, this.validRank);
            if (cardId != 0) {
                noValidPlay = false;
                break;
            }
            if (this.deck.isEmpty()) {
                noValidPlay = true;
                break;
            }
            drawCard(DeckToMsEliza);
            draw_idx++;
            msElizaCardsSortAndOrientationFix();
        }

        if(draw_idx == 1)
            this.mesageQueueList.add(go.resources.getString(R.string.textView_MsEliza_Draw) + " " + draw_idx + " " + go.resources.getString(R.string.textView_Card));
        else if (draw_idx > 1)
            this.mesageQueueList.add(go.resources.getString(R.string.textView_MsEliza_Draw) + " " + draw_idx + " " + go.resources.getString(R.string.textView_Cards));

        if (!noValidPlay)
        {
            // take rank and suit from the played card
            if (this.computerPlayerMsEliza.getRank() == 8)
            {
                this.validRank = 8;
                this.validSuit = this.computerPlayerMsEliza.chooseSuit(this.msElizaHand);
                this.mesageQueueList.add(go.resources.getString(R.string.textView_MsEliza_Choose) + " " + getSuitText());

            }
            else
            {
                this.validRank = this.computerPlayerMsEliza.getRank();
                this.validSuit = this.computerPlayerMsEliza.getSuit();
            }
            // we have a card to play
            for (int i = 0; i < this.msElizaHand.size; i++)
            {
                if (cardId == this.msElizaHand.get(i).getId())
                {
                    movingCardIdx = i;
                    break;
                }
            }
            // start dragon fire
            if(useDragons == Constants.DRAGONS_YES) doDragonFire = true;
            for(int y = 0; y < this.noValidPlayList.length; y++) {
                this.noValidPlayList[y] = 0;
            }
        }
        else
        {
            boolean noWinner = false;
            for(int i: this.noValidPlayList) {
                if(i == 0) noWinner = true;
            }
            if(noWinner == false) {
                // get & set game winner
                whoIsTheWinner();
            } else {
                // no valid play, continue to next hand
                this.noValidPlayList[playerIndex] = 1;
                this.mesageQueueList.add(go.resources.getString(R.string.infoText_MsEliza_No_Valid_Play));
                pickActivePlayer();
            }
        }
    }

    /**
     * Same choice loop for MS_LUCY.
     */
    private void makeMsLucyPlay()
    {
        boolean noValidPlay;
        int draw_idx = 0;
        int cardId;
        // draw until a card can be played or the deck is empty
        while (true) {
            cardId = this.computerPlayerMsLucy.makePlay(this.msLucyHand, this.validSuit, this.validRank);
            if (cardId != 0) {
                noValidPlay = false;
                break;
            }
            if (this.deck.isEmpty()) {
                noValidPlay = true;
                break;
            }
            drawCard(DeckToMsLucy);
            draw_idx++;
            msElizaCardsSortAndOrientationFix();
        }

        if(draw_idx == 1)
            this.mesageQueueList.add(go.resources.getString(R.string.textView_MsLucy_Draw) + " " + draw_idx + " " + go.resources.getString(R.string.textView_Card));
        else if (draw_idx > 1)
            this.mesageQueueList.add(go.resources.getString(R.string.textView_MsLucy_Draw) + " " + draw_idx + " " + go.resources.getString(R.string.textView_Cards));

        if (!noValidPlay)
        {
            // take rank and suit from the played card
            if (this.computerPlayerMsLucy.getRank() == 8)
            {
                this.validRank = 8;
                this.validSuit = this.computerPlayerMsLucy.chooseSuit(this.msLucyHand);
                this.mesageQueueList.add(go.resources.getString(R.string.textView_MsLucy_Choose) + " " + getSuitText());

            }
            else
            {
                this.validRank = this.computerPlayerMsLucy.getRank();
                this.validSuit = this.computerPlayerMsLucy.getSuit();
            }
            // we have a card to play
            for (int i = 0; i < this.msLucyHand.size; i++)
            {
                if (cardId == this.msLucyHand.get(i).getId())
                {
                    movingCardIdx = i;
                    break;
                }
            }
            // start dragon fire
            if(useDragons == Constants.DRAGONS_YES) doDragonFire = true;
            for(int y = 0; y < this.noValidPlayList.length; y++) {
                this.noValidPlayList[y] = 0;
            }
        }
        else
        {
            boolean noWinner = false;
            for(int i: this.noValidPlayList) {
                if(i == 0) noWinner = true;
            }
            if(noWinner == false) {
                // get & set game winner
                whoIsTheWinner();
            } else {
                // no valid play, continue to next hand
                this.noValidPlayList[playerIndex] = 1;
                this.mesageQueueList.add(go.resources.getString(R.string.infoText_MsLucy_No_Valid_Play));
                pickActivePlayer();
            }
        }
    }

    /**
     * Name of the suit in play, for the computer choice messages. Any value outside the four suit
     * constants gives "Error".
     */
    private String getSuitText()
    {
        String suit;
        switch (this.validSuit) {
            case Constants.SELECTED_DIAMONDS:
                suit = go.resources.getString(R.string.suitText_Dimonds);
                break;
            case Constants.SELECTED_CLUBS:
                suit = go.resources.getString(R.string.suitText_Clubs);
                break;
            case Constants.SELECTED_HEARTS:
                suit = go.resources.getString(R.string.suitText_Hearts);
                break;
            case Constants.SELECTED_SPADES:
                suit = go.resources.getString(R.string.suitText_Spades);
                break;
            default:
                suit = "Error";
                break;
        }
        return suit;
    }

    /**
     * Settles a blocked hand: the seat with the lowest total card value still in hand wins.
     */
    private void whoIsTheWinner()
    {

        // Runs once per blocked hand. The pause set below stops further turns until scoring is
        // done.
        if(noDrawEndGame == false) {
            int value;
            // Indexed by seat constant; seats that are not playing stay at 0.
            int[] handTotals = new int[6];
            // Starting value above any total a hand can reach.
            int lowestTotal = 99999999;

            noDrawEndGame = true;

            if (!this.myHand.isEmpty()) {
                for (Card crd : this.myHand) {
                    value = crd.getScoreValue();
                    handTotals[Constants.PLAYER] += value;
                }
            }
            if (!this.msElizaHand.isEmpty()) {
                for (Card crd : this.msElizaHand) {
                    value = crd.getScoreValue();
                    handTotals[Constants.MS_ELIZA] += value;
                }
            }
            if (!this.mrSimonHand.isEmpty()) {
                for (Card crd : this.mrSimonHand) {
                    value = crd.getScoreValue();
                    handTotals[Constants.MR_SIMON] += value;
                }
            }
            if (!this.mrAceHand.isEmpty()) {
                for (Card crd : this.mrAceHand) {
                    value = crd.getScoreValue();
                    handTotals[Constants.MR_ACE] += value;
                }
            }
            if (!this.mrLucasHand.isEmpty()) {
                for (Card crd : this.mrLucasHand) {
                    value = crd.getScoreValue();
                    handTotals[Constants.MR_LUCAS] += value;
                }
            }
            if (!this.msLucyHand.isEmpty()) {
                for (Card crd : this.msLucyHand) {
                    value = crd.getScoreValue();
                    handTotals[Constants.MS_LUCY] += value;
                }
            }
            // the lowest hand value wins
            int idx = -1;
            for (int y = 0; y < 6; y++) {
                // Zero totals are skipped, so empty and absent seats never win. Ties go to the
                // lower index because the test is strict: totals 12, 0, 7, 7 pick index 2.
                if (handTotals[y] > 0 && handTotals[y] < lowestTotal) {
                    lowestTotal = handTotals[y];
                    idx = y;
                }
            }
            // An index of -1, when every total is 0, leaves winnerThisHand at -1, so updateScores
            // credits nobody.
            switch (idx) {
                case Constants.PLAYER:
                    this.winnerThisHand = Constants.PLAYER;
                    break;
                case Constants.MS_ELIZA:
                    this.winnerThisHand = Constants.MS_ELIZA;
                    break;
                case Constants.MR_SIMON:
                    this.winnerThisHand = Constants.MR_SIMON;
                    break;
                case Constants.MR_ACE:
                    this.winnerThisHand = Constants.MR_ACE;
                    break;
                case Constants.MR_LUCAS:
                    this.winnerThisHand = Constants.MR_LUCAS;
                    break;
                case Constants.MS_LUCY:
                    this.winnerThisHand = Constants.MS_LUCY;
                    break;
                default:
                    break;
            }

            // Shows the check message and waits 1.5 s before update scores the hand. Setting
            // winnerThisHand has already turned the computer hands face up in draw.
            this.mesageQueueList.add(go.resources.getString(R.string.infoText_CheckWhoWon));
            // wait, then update the scores
            this.pauseTimeOn = true;
            // The callback only sets flags; update does the scoring at its next call.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initSpeed = false;
                    doUpdateScores = true;
                    pauseTimeOn = false;
                    handler.removeCallbacks(this);
                }
            }, 1500);
        }
    }

    /**
     * Writes games won and hands won for each seat in playersList, then records a played game. It
     * runs only when a game ends.
     */
    private void saveGameScore()
    {
        for(int pl:this.playersList) {
            switch (pl)
            {
                // Player.
                case Constants.PLAYER:
                    this.go.gameData.setScore(Constants.PLAYER, this.myWinnings, this.myHands);
                    break;
                // MsEliza.
                case Constants.MS_ELIZA:
                    this.go.gameData.setScore(Constants.MS_ELIZA, this.msElizaWinnings, this.msElizaHands);
                    break;
                case Constants.MR_SIMON:
                    this.go.gameData.setScore(Constants.MR_SIMON, this.mrSimonWinnings, this.mrSimonHands);
                    break;
                case Constants.MR_ACE:
                    this.go.gameData.setScore(Constants.MR_ACE, this.mrAceWinnings, this.mrAceHands);
                    break;
                case Constants.MR_LUCAS:
                    this.go.gameData.setScore(Constants.MR_LUCAS, this.mrLucasWinnings, this.mrLucasHands);
                    break;
                case Constants.MS_LUCY:
                    this.go.gameData.setScore(Constants.MS_LUCY, this.msLucyWinnings, this.msLucyHands);
                    break;
                default:
                    break;
            }
        }
        // setPlayed runs once per finished game, after every seat's totals have been written.
        this.go.gameData.setPlayed();
    }

    /**
     * Credits the hand's winner with the card values left in every other hand; the winner's own
     * hand is not counted, which matters when whoIsTheWinner decided the hand. Only the seat that
     * matches winnerThisHand and is in playersList scores. Reaching gameScore ends the game
     * (STATE_END_GAME, next-game arrow, scores saved); otherwise a new-hand dialog is queued
     * (STATE_NEXT_HAND). Example:
     * a winner at 90 in a 100-point game collects 18 more, reaches 108 and ends the game.
     */
    private void updateScores()
    {
        int value;
        // Walks the seats in turn order, but only the branch whose seat matches winnerThisHand
        // runs, so at most one seat scores.
        for(int playerId:playersList) {

            // get index score for player ME
            if (playerId == Constants.PLAYER && this.winnerThisHand == Constants.PLAYER)
            {

                // The winner collects the score value of every card left in the other hands,
                // adding it both to the running total and to this hand's points.
                if (!this.mrSimonHand.isEmpty()) {
                    for (Card crd : this.mrSimonHand) {
                        value = crd.getScoreValue();

                        this.myScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrLucasHand.isEmpty()) {
                    for (Card crd : this.mrLucasHand) {
                        value = crd.getScoreValue();
                        this.myScore += value;
                        this.scoreThisHand += value;
                    }
                }

                if (!this.mrAceHand.isEmpty()) {
                    for (Card crd : this.mrAceHand) {
                        value = crd.getScoreValue();
                        this.myScore += value;
                        this.scoreThisHand += value;
                    }
                }

                if (!this.msElizaHand.isEmpty()) {
                    for (Card crd : this.msElizaHand) {
                        value = crd.getScoreValue();
                        this.myScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.msLucyHand.isEmpty()) {
                    for (Card crd : this.msLucyHand) {
                        value = crd.getScoreValue();
                        this.myScore += value;
                        this.scoreThisHand += value;
                    }
                }

                // Winning the game also counts as a hand won.
                if (this.myScore >= this.gameScore) {
                    this.myWinnings++;
                    this.myHands++;
                    // Set directly rather than queued, so the text stays on screen through
                    // STATE_END_GAME until the arrow clears it.
                    this.newGameDialogText = go.resources.getString(R.string.infoText_YouReached) + " " + this.myScore + " " + go.resources.getString(R.string.infoText_Won);
                    // Clearing initNewHandDone makes the new-game dialog that follows the arrow
                    // deal a fresh hand.
                    this.initNewHandDone = false;
                    this.showNewGameArrow = true;
                    saveGameScore();
                    go.currentState = Constants.STATE_END_GAME;

                } else {
                    this.myHands++;
                    // The result text joins this hand's points with the next-round prompt.
                    // displayNewHandMsg shows it and then requests the deal.
                    this.newHandDialogQueueList.add(go.resources.getString(R.string.infoText_MyHand) + " " + this.scoreThisHand + " " + go.resources.getString(R.string.infoText_Points) + " " + go.resources.getString(R.string.infoText_StartNextRound));
                    this.initNewHandDone = false;
                    go.currentState = Constants.STATE_NEXT_HAND;
                }
            }
            else if (playerId == Constants.MR_LUCAS && Constants.MR_LUCAS == this.winnerThisHand){

                if (!this.myHand.isEmpty()) {
                    for (Card crd : this.myHand) {
                        value = crd.getScoreValue();
                        this.mrLucasScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrSimonHand.isEmpty()) {
                    for (Card crd : this.mrSimonHand) {
                        value = crd.getScoreValue();
                        this.mrLucasScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrAceHand.isEmpty()) {
                    for (Card crd : this.mrAceHand) {
                        value = crd.getScoreValue();
                        this.mrLucasScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.msElizaHand.isEmpty()) {
                    for (Card crd : this.msElizaHand) {
                        value = crd.getScoreValue();
                        this.mrLucasScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.msLucyHand.isEmpty()) {
                    for (Card crd : this.msLucyHand) {
                        value = crd.getScoreValue();
                        this.mrLucasScore += value;
                        this.scoreThisHand += value;
                    }
                }

                // Reaching gameScore ends the game for everyone; saveGameScore stores the totals
                // of every seat in play.
                if (this.mrLucasScore >= this.gameScore) {
                    this.mrLucasWinnings++;
                    this.mrLucasHands++;
                    // With no touch player, the end text leaves out the "lost" suffix.
                    if(onlyAi)
                        this.newGameDialogText = go.resources.getString(R.string.infoText_MrLucasReached) + " " + this.mrLucasScore;
                    else
                        this.newGameDialogText = go.resources.getString(R.string.infoText_MrLucasReached) + " " + this.mrLucasScore + " " + go.resources.getString(R.string.infoText_Lost);
                    this.initNewHandDone = false;
                    this.showNewGameArrow = true;
                    saveGameScore();
                    go.currentState = Constants.STATE_END_GAME;
                } else {
                    this.mrLucasHands++;
                    this.newHandDialogQueueList.add(go.resources.getString(R.string.infoText_MrLucasHand) + " " + this.scoreThisHand + " " + go.resources.getString(R.string.infoText_Points) + " " + go.resources.getString(R.string.infoText_StartNextRound));
                    this.initNewHandDone = false;
                    go.currentState = Constants.STATE_NEXT_HAND;
                }
            }
            else if (playerId == Constants.MR_SIMON && Constants.MR_SIMON == this.winnerThisHand){
                if (!this.myHand.isEmpty()) {
                    for (Card crd : this.myHand) {
                        value = crd.getScoreValue();
                        this.mrSimonScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrLucasHand.isEmpty()) {
                    for (Card crd : this.mrLucasHand) {
                        value = crd.getScoreValue();
                        this.mrSimonScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrAceHand.isEmpty()) {
                    for (Card crd : this.mrAceHand) {
                        value = crd.getScoreValue();
                        this.mrSimonScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.msElizaHand.isEmpty()) {
                    for (Card crd : this.msElizaHand) {
                        value = crd.getScoreValue();
                        this.mrSimonScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.msLucyHand.isEmpty()) {
                    for (Card crd : this.msLucyHand) {
                        value = crd.getScoreValue();
                        this.mrSimonScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (this.mrSimonScore >= this.gameScore) {
                    this.mrSimonWinnings++;
                    this.mrSimonHands++;
                    if(onlyAi)
                        this.newGameDialogText = go.resources.getString(R.string.infoText_MrSimonReached) + " " + this.mrSimonScore;
                    else
                        this.newGameDialogText = go.resources.getString(R.string.infoText_MrSimonReached) + " " + this.mrSimonScore + " " + go.resources.getString(R.string.infoText_Lost);
                    this.initNewHandDone = false;
                    this.showNewGameArrow = true;
                    saveGameScore();
                    go.currentState = Constants.STATE_END_GAME;
                } else {
                    this.mrSimonHands++;
                    this.newHandDialogQueueList.add(go.resources.getString(R.string.infoText_MrSimonHand) + " " + this.scoreThisHand + " " + go.resources.getString(R.string.infoText_Points) + " " + go.resources.getString(R.string.infoText_StartNextRound));
                    this.initNewHandDone = false;
                    go.currentState = Constants.STATE_NEXT_HAND;
                }
            }
            else if (playerId == Constants.MR_ACE && Constants.MR_ACE == this.winnerThisHand){
                if (!this.myHand.isEmpty()) {
                    for (Card crd : this.myHand) {
                        value = crd.getScoreValue();
                        this.mrAceScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrLucasHand.isEmpty()) {
                    for (Card crd : this.mrLucasHand) {
                        value = crd.getScoreValue();
                        this.mrAceScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrSimonHand.isEmpty()) {
                    for (Card crd : this.mrSimonHand) {
                        value = crd.getScoreValue();
                        this.mrAceScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.msElizaHand.isEmpty()) {
                    for (Card crd : this.msElizaHand) {
                        value = crd.getScoreValue();
                        this.mrAceScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.msLucyHand.isEmpty()) {
                    for (Card crd : this.msLucyHand) {
                        value = crd.getScoreValue();
                        this.mrAceScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (this.mrAceScore >= this.gameScore) {
                    this.mrAceWinnings++;
                    this.mrAceHands++;
                    if(onlyAi)
                        this.newGameDialogText = go.resources.getString(R.string.infoText_MrAceReached) + " " + this.mrAceScore;
                    else
                        this.newGameDialogText = go.resources.getString(R.string.infoText_MrAceReached) + " " + this.mrAceScore + " " + go.resources.getString(R.string.infoText_Lost);
                    this.initNewHandDone = false;
                    this.showNewGameArrow = true;
                    saveGameScore();
                    go.currentState = Constants.STATE_END_GAME;
                } else {
                    this.mrAceHands++;
                    this.newHandDialogQueueList.add(go.resources.getString(R.string.infoText_MrAceHand) + " " + this.scoreThisHand + " " + go.resources.getString(R.string.infoText_Points) + " " + go.resources.getString(R.string.infoText_StartNextRound));
                    this.initNewHandDone = false;
                    go.currentState = Constants.STATE_NEXT_HAND;
                }
            }
            else if (playerId == Constants.MS_ELIZA && Constants.MS_ELIZA == this.winnerThisHand){
                if (!this.myHand.isEmpty()) {
                    for (Card crd : this.myHand) {
                        value = crd.getScoreValue();
                        this.msElizaScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrLucasHand.isEmpty()) {
                    for (Card crd : this.mrLucasHand) {
                        value = crd.getScoreValue();
                        this.msElizaScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrSimonHand.isEmpty()) {
                    for (Card crd : this.mrSimonHand) {
                        value = crd.getScoreValue();
                        this.msElizaScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrAceHand.isEmpty()) {
                    for (Card crd : this.mrAceHand) {
                        value = crd.getScoreValue();
                        this.msElizaScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.msLucyHand.isEmpty()) {
                    for (Card crd : this.msLucyHand) {
                        value = crd.getScoreValue();
                        this.msElizaScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (this.msElizaScore >= this.gameScore) {
                    this.msElizaWinnings++;
                    this.msElizaHands++;
                    if(onlyAi)
                        this.newGameDialogText = go.resources.getString(R.string.infoText_MsElizaReached) + " " + this.msElizaScore;
                    else
                        this.newGameDialogText = go.resources.getString(R.string.infoText_MsElizaReached) + " " + this.msElizaScore + " " + go.resources.getString(R.string.infoText_Lost);
                    this.initNewHandDone = false;
                    this.showNewGameArrow = true;
                    saveGameScore();
                    go.currentState = Constants.STATE_END_GAME;
                } else {
                    this.msElizaHands++;
                    this.newHandDialogQueueList.add(go.resources.getString(R.string.infoText_MsElizaHand) + " " + this.scoreThisHand + " " + go.resources.getString(R.string.infoText_Points) + " " + go.resources.getString(R.string.infoText_StartNextRound));
                    this.initNewHandDone = false;
                    go.currentState = Constants.STATE_NEXT_HAND;
                }
            }
            else if (playerId == Constants.MS_LUCY && Constants.MS_LUCY == this.winnerThisHand){
                if (!this.myHand.isEmpty()) {
                    for (Card crd : this.myHand) {
                        value = crd.getScoreValue();
                        this.msLucyScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrLucasHand.isEmpty()) {
                    for (Card crd : this.mrLucasHand) {
                        value = crd.getScoreValue();
                        this.msLucyScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrSimonHand.isEmpty()) {
                    for (Card crd : this.mrSimonHand) {
                        value = crd.getScoreValue();
                        this.msLucyScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.mrAceHand.isEmpty()) {
                    for (Card crd : this.mrAceHand) {
                        value = crd.getScoreValue();
                        this.msLucyScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (!this.msElizaHand.isEmpty()) {
                    for (Card crd : this.msElizaHand) {
                        value = crd.getScoreValue();
                        this.msLucyScore += value;
                        this.scoreThisHand += value;
                    }
                }
                if (this.msLucyScore >= this.gameScore) {
                    this.msLucyWinnings++;
                    this.msLucyHands++;
                    if(onlyAi)
                        this.newGameDialogText = go.resources.getString(R.string.infoText_MsLucyReached) + " " + this.msLucyScore;
                    else
                        this.newGameDialogText = go.resources.getString(R.string.infoText_MsLucyReached) + " " + this.msLucyScore + " " + go.resources.getString(R.string.infoText_Lost);
                    this.initNewHandDone = false;
                    this.showNewGameArrow = true;
                    saveGameScore();
                    go.currentState = Constants.STATE_END_GAME;
                } else {
                    this.msLucyHands++;
                    this.newHandDialogQueueList.add(go.resources.getString(R.string.infoText_MsLucyHand) + " " + this.scoreThisHand + " " + go.resources.getString(R.string.infoText_Points) + " " + go.resources.getString(R.string.infoText_StartNextRound));
                    this.initNewHandDone = false;
                    go.currentState = Constants.STATE_NEXT_HAND;
                }
            }
        }
    }

    // puts the card into the two slots of its rank, aces first
    private void getSortedList(int rank, Card[] cards, Card card)
    {

        // Rank r from 2 to 13 fills slot 2(r-1) or the slot after it: rank 5 goes to 8 or 9 and a
        // king to 24 or 25. Rank 14 takes slot 0 or 1, so aces sort ahead of twos. The second slot
        // holds a repeat of the same card from a second pack.
        switch (rank) {
            case 2:
                if(cards[2] == null) {
                    cards[2] = card;
                } else
                    cards[3] = card;

                break;
            case 3:
                if(cards[4] == null)
                    cards[4] = card;
                else
                    cards[5] = card;

                break;
            case 4:
                if(cards[6] == null)
                    cards[6] = card;
                else
                    cards[7] = card;

                break;
            case 5:
                if(cards[8] == null)
                    cards[8] = card;
                else
                    cards[9] = card;

                break;
            case 6:
                if(cards[10] == null)
                    cards[10] = card;
                else
                    cards[11] = card;

                break;
            case 7:
                if(cards[12] == null)
                    cards[12] = card;
                else
                    cards[13] = card;

                break;
            case 8:
                if(cards[14] == null)
                    cards[14] = card;
                else
                    cards[15] = card;

                break;
            case 9:
                if(cards[16] == null)
                    cards[16] = card;
                else
                    cards[17] = card;

                break;
            case 10:
                if(cards[18] == null)
                    cards[18] = card;
                else
                    cards[19] = card;

                break;
            case 11:
                if(cards[20] == null)
                    cards[20] = card;
                else
                    cards[21] = card;

                break;
            case 12:
                if(cards[22] == null)
                    cards[22] = card;
                else
                    cards[23] = card;

                break;
            case 13:
                if(cards[24] == null)
                    cards[24] = card;
                else
                    cards[25] = card;

                break;
            case 14:
                if(cards[0] == null)
                    cards[0] = card;
                else
                    cards[1] = card;

                break;
            default:
                break;

        }
    }

    /**
     * Regroups the touch hand into suits in the order diamonds, clubs, hearts, spades, each
     * starting with the ace and then running from 2 to king. It puts each card into a 26-slot
     * array for its suit and reads the slots in order.
     */
    private void sortCards()
    {
        // one bucket array per suit
        Card[] tmpArraySpades = new Card[26];
        Card[] tmpArrayHearts = new Card[26];
        Card[] tmpArrayClubs = new Card[26];
        Card[] tmpArrayDiamonds = new Card[26];

        // sort cards by rank value
        for(Card card: this.myHand) {
            switch (card.getSuit()) {
                case Constants.SELECTED_DIAMONDS:
                    getSortedList(card.getRank(), tmpArrayDiamonds, card);
                    break;
                case Constants.SELECTED_CLUBS:
                    getSortedList(card.getRank(), tmpArrayClubs, card);
                    break;
                case Constants.SELECTED_HEARTS:
                    getSortedList(card.getRank(), tmpArrayHearts, card);
                    break;
                case Constants.SELECTED_SPADES:
                    getSortedList(card.getRank(), tmpArraySpades, card);
                    break;
            }
        }
        // The hand is rebuilt from the arrays, diamonds first.
        this.myHand.clear();
        for (int i = 0; i < 26; i++)
        {
            if (tmpArrayDiamonds[i] != null)
            {
                this.myHand.add(tmpArrayDiamonds[i]);
            }
        }
        for (int i = 0; i < 26; i++)
        {
            if (tmpArrayClubs[i] != null)
            {
                this.myHand.add(tmpArrayClubs[i]);
            }
        }
        for (int i = 0; i < 26; i++)
        {
            if (tmpArrayHearts[i] != null)
            {
                this.myHand.add(tmpArrayHearts[i]);
            }
        }
        for (int i = 0; i < 26; i++)
        {
            if (tmpArraySpades[i] != null)
            {
                this.myHand.add(tmpArraySpades[i]);
            }
        }

        // Sorting changes the indexes, so every slot position is reassigned.
        this.playerCardsSortAndOrientationFix();
    }

    /**
     * Places myHand index k in slot k+1 for the first eleven cards. An empty hand does nothing.
     * Cards past index 10 keep their old coordinates and are not drawn.
     */
    private void playerCardsSortAndOrientationFix()
    {

        // player
        switch (this.myHand.size)
        {
            case 0:
                break;
            case 1:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                break;
            case 2:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                this.myHand.get(1).setCoordinate(myHand_2_x, myHand_2_y);
                break;
            case 3:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                this.myHand.get(1).setCoordinate(myHand_2_x, myHand_2_y);
                this.myHand.get(2).setCoordinate(myHand_3_x, myHand_3_y);
                break;
            case 4:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                this.myHand.get(1).setCoordinate(myHand_2_x, myHand_2_y);
                this.myHand.get(2).setCoordinate(myHand_3_x, myHand_3_y);
                this.myHand.get(3).setCoordinate(myHand_4_x, myHand_4_y);
                break;
            case 5:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                this.myHand.get(1).setCoordinate(myHand_2_x, myHand_2_y);
                this.myHand.get(2).setCoordinate(myHand_3_x, myHand_3_y);
                this.myHand.get(3).setCoordinate(myHand_4_x, myHand_4_y);
                this.myHand.get(4).setCoordinate(myHand_5_x, myHand_5_y);
                break;
            case 6:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                this.myHand.get(1).setCoordinate(myHand_2_x, myHand_2_y);
                this.myHand.get(2).setCoordinate(myHand_3_x, myHand_3_y);
                this.myHand.get(3).setCoordinate(myHand_4_x, myHand_4_y);
                this.myHand.get(4).setCoordinate(myHand_5_x, myHand_5_y);
                this.myHand.get(5).setCoordinate(myHand_6_x, myHand_6_y);
                break;
            case 7:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                this.myHand.get(1).setCoordinate(myHand_2_x, myHand_2_y);
                this.myHand.get(2).setCoordinate(myHand_3_x, myHand_3_y);
                this.myHand.get(3).setCoordinate(myHand_4_x, myHand_4_y);
                this.myHand.get(4).setCoordinate(myHand_5_x, myHand_5_y);
                this.myHand.get(5).setCoordinate(myHand_6_x, myHand_6_y);
                this.myHand.get(6).setCoordinate(myHand_7_x, myHand_7_y);
                break;
            case 8:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                this.myHand.get(1).setCoordinate(myHand_2_x, myHand_2_y);
                this.myHand.get(2).setCoordinate(myHand_3_x, myHand_3_y);
                this.myHand.get(3).setCoordinate(myHand_4_x, myHand_4_y);
                this.myHand.get(4).setCoordinate(myHand_5_x, myHand_5_y);
                this.myHand.get(5).setCoordinate(myHand_6_x, myHand_6_y);
                this.myHand.get(6).setCoordinate(myHand_7_x, myHand_7_y);
                this.myHand.get(7).setCoordinate(myHand_8_x, myHand_8_y);
                break;
            case 9:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                this.myHand.get(1).setCoordinate(myHand_2_x, myHand_2_y);
                this.myHand.get(2).setCoordinate(myHand_3_x, myHand_3_y);
                this.myHand.get(3).setCoordinate(myHand_4_x, myHand_4_y);
                this.myHand.get(4).setCoordinate(myHand_5_x, myHand_5_y);
                this.myHand.get(5).setCoordinate(myHand_6_x, myHand_6_y);
                this.myHand.get(6).setCoordinate(myHand_7_x, myHand_7_y);
                this.myHand.get(7).setCoordinate(myHand_8_x, myHand_8_y);
                this.myHand.get(8).setCoordinate(myHand_9_x, myHand_9_y);
                break;
            case 10:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                this.myHand.get(1).setCoordinate(myHand_2_x, myHand_2_y);
                this.myHand.get(2).setCoordinate(myHand_3_x, myHand_3_y);
                this.myHand.get(3).setCoordinate(myHand_4_x, myHand_4_y);
                this.myHand.get(4).setCoordinate(myHand_5_x, myHand_5_y);
                this.myHand.get(5).setCoordinate(myHand_6_x, myHand_6_y);
                this.myHand.get(6).setCoordinate(myHand_7_x, myHand_7_y);
                this.myHand.get(7).setCoordinate(myHand_8_x, myHand_8_y);
                this.myHand.get(8).setCoordinate(myHand_9_x, myHand_9_y);
                this.myHand.get(9).setCoordinate(myHand_10_x, myHand_10_y);
                break;
            default:
                this.myHand.get(0).setCoordinate(myHand_1_x, myHand_1_y);
                this.myHand.get(1).setCoordinate(myHand_2_x, myHand_2_y);
                this.myHand.get(2).setCoordinate(myHand_3_x, myHand_3_y);
                this.myHand.get(3).setCoordinate(myHand_4_x, myHand_4_y);
                this.myHand.get(4).setCoordinate(myHand_5_x, myHand_5_y);
                this.myHand.get(5).setCoordinate(myHand_6_x, myHand_6_y);
                this.myHand.get(6).setCoordinate(myHand_7_x, myHand_7_y);
                this.myHand.get(7).setCoordinate(myHand_8_x, myHand_8_y);
                this.myHand.get(8).setCoordinate(myHand_9_x, myHand_9_y);
                this.myHand.get(9).setCoordinate(myHand_10_x, myHand_10_y);
                this.myHand.get(10).setCoordinate(myHand_11_x, myHand_11_y);
                break;
        }
    }


    /**
     * Returns the refused card to the slot for its index; an index past 10 leaves the card where
     * it is.
     */
    private void resetPlayerCard()
    {
        // player
        switch (this.movingCardIdx)
        {
            case 0:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_1_x, myHand_1_y);
                break;
            case 1:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_2_x, myHand_2_y);
                break;
            case 2:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_3_x, myHand_3_y);
                break;
            case 3:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_4_x, myHand_4_y);
                break;
            case 4:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_5_x, myHand_5_y);
                break;
            case 5:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_6_x, myHand_6_y);
                break;
            case 6:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_7_x, myHand_7_y);
                break;
            case 7:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_8_x, myHand_8_y);
                break;
            case 8:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_9_x, myHand_9_y);
                break;
            case 9:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_10_x, myHand_10_y);
                break;
            case 10:
                this.myHand.get(this.movingCardIdx).setCoordinate(myHand_11_x, myHand_11_y);
                break;
            default:
                break;
        }
    }

    /**
     * Hit test for the 111 px sort button at (660,1231): a touch at (700,1300) hits, while
     * (660,1231) misses because y must be above the bottom edge. It also requires a non-empty
     * hand.
     */
    private boolean detectSortCardsContact(float touch_x, float touch_y)
    {
        if (touch_x >= sorting_x && touch_x < (sorting_x + sortingWidth) && touch_y > (sorting_y) && touch_y < (sorting_y + sortingHeight) && !myHand.isEmpty())
            return true;
        return false;
    }

    /**
     * Counts only while more than eleven cards are held, which is also when draw shows the arrow.
     */
    private boolean detectRotateCardsContact(float touch_x, float touch_y)
    {
        if(myHand.size > maxCardsOnTable) {
            if (touch_x >= rotateCards_x && touch_x < (rotateCards_x + arrowRotateWidth) && touch_y > (rotateCards_y) && touch_y < (rotateCards_y + arrowRotateHeight))
                return true;
        }
        return false;
    }

    /**
     * A touch on the deck counts only while the deck has cards, so a touch never makes drawCard
     * read an empty deck.
     */
    private boolean detectDeckContact(float touch_x, float touch_y)
    {
        if (touch_x >= deck_x && touch_x < (deck_x + cardWidth) && touch_y > (deck_y) && touch_y < (deck_y + cardHeight) && !this.deck.isEmpty())
            return true;
        return false;
    }

    /**
     * Works only in STATE_END_GAME and after the first new-game dialog has closed
     * (initNewGameDone).
     */
    private boolean detectArrowNextContact(float touch_x, float touch_y)
    {
        if (go.currentState == Constants.STATE_END_GAME && this.initNewGameDone) {
            // Unlike the other hit tests, both axes here include the lower edge and exclude the
            // upper one.
            if (touch_x >= arrowNext_x && touch_x < (arrowNext_x + arrowNextWidth) && touch_y >= arrowNext_y && touch_y < arrowNext_y + arrowNextHeight)
                return true;
        }
        return false;

    }

    /**
     * Tests the slots from 1 to 11 and stops at the first hit, so where slots overlap the lower
     * index wins. A slot counts only if the hand reaches it (playerIdx at least the slot number).
     * A miss resets movingCardIdx to -1, so no card flies.
     */
    private boolean detectCardContact(float touch_x, float touch_y)
    {
        boolean cardDetected = false;

        if(!myHand.isEmpty())
        {
            int playerIdx = myHand.size;
            // player
            if (touch_x >= (myHand_1_x) && touch_x < (myHand_1_x + cardWidth) && touch_y > myHand_1_y && touch_y < (myHand_1_y + cardHeight)  && playerIdx >= 1) {
                cardDetected = true;
                this.movingCardIdx = 0;
                return cardDetected;}
            else if (touch_x >= (myHand_2_x) && touch_x < (myHand_2_x + cardWidth) && touch_y > myHand_2_y && touch_y < (myHand_2_y + cardHeight) && playerIdx >= 2) {
                cardDetected = true;
                this.movingCardIdx = 1;
                return cardDetected;}
            else if (touch_x >= (myHand_3_x) && touch_x < (myHand_3_x + cardWidth) && touch_y > myHand_3_y && touch_y < (myHand_3_y + cardHeight) && playerIdx >= 3) {
                cardDetected = true;
                this.movingCardIdx = 2;
                return cardDetected;}
            else if (touch_x >= (myHand_4_x) && touch_x < (myHand_4_x + cardWidth) && touch_y > myHand_4_y && touch_y < (myHand_4_y + cardHeight) && playerIdx >= 4) {
                cardDetected = true;
                this.movingCardIdx = 3;
                return cardDetected;}
            else if (touch_x >= (myHand_5_x) && touch_x < (myHand_5_x + cardWidth) && touch_y > myHand_5_y && touch_y < (myHand_5_y + cardHeight) && playerIdx >= 5) {
                cardDetected = true;
                this.movingCardIdx = 4;
                return cardDetected;}
            else if (touch_x >= (myHand_6_x) && touch_x < (myHand_6_x + cardWidth) && touch_y > myHand_6_y && touch_y < (myHand_6_y + cardHeight) && playerIdx >= 6) {
                cardDetected = true;
                this.movingCardIdx = 5;
                return cardDetected;}
            else if (touch_x >= (myHand_7_x) && touch_x < (myHand_7_x + cardWidth) && touch_y > myHand_7_y && touch_y < (myHand_7_y + cardHeight) && playerIdx >= 7) {
                cardDetected = true;
                this.movingCardIdx = 6;
                return cardDetected;}
            else if (touch_x >= (myHand_8_x) && touch_x < (myHand_8_x + cardWidth) && touch_y > myHand_8_y && touch_y < (myHand_8_y + cardHeight) && playerIdx >= 8) {
                cardDetected = true;
                this.movingCardIdx = 7;
                return cardDetected;}
            else if (touch_x >= (myHand_9_x) && touch_x < (myHand_9_x + cardWidth) && touch_y > myHand_9_y && touch_y < (myHand_9_y + cardHeight) && playerIdx >= 9) {
                cardDetected = true;
                this.movingCardIdx = 8;
                return cardDetected;}
            else if (touch_x >= (myHand_10_x) && touch_x < (myHand_10_x + cardWidth) && touch_y > myHand_10_y && touch_y < (myHand_10_y + cardHeight) && playerIdx >= 10) {
                cardDetected = true;
                this.movingCardIdx = 9;
                return cardDetected;}
            else if (touch_x >= (myHand_11_x) && touch_x < (myHand_11_x + cardWidth) && touch_y > myHand_11_y && touch_y < (myHand_11_y + cardHeight) && playerIdx >= 11) {
                cardDetected = true;
                this.movingCardIdx = 10;
                return cardDetected;}
        }
        this.movingCardIdx = -1;
        return cardDetected;
    }

    /**
     * Ends a turn. It clears the moving card and pauses play at once; after pickActivePlayerSpeed
     * ms a main-looper callback moves playerIndex to the next position, wrapping to 0 (with four
     * seats, 3 becomes 0), and lifts the pause. The switch does the same for every count from 2 to
     * 6, and any other count leaves the turn where it is.
     */
    private void pickActivePlayer()
    {
        this.movingCardIdx = -1;
        this.pauseTimeOn = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // move on to the next player in the list
                switch (players) {
                    case 2: if(playerIndex < players-1) { playerIndex++; } else { playerIndex = 0; }
                        break;
                    case 3: if(playerIndex < players-1) { playerIndex++; } else { playerIndex = 0; }
                            break;
                    case 4: if(playerIndex < players-1) { playerIndex++; } else { playerIndex = 0; }
                            break;
                    case 5: if(playerIndex < players-1) { playerIndex++; } else { playerIndex = 0; }
                            break;
                    case 6: if(playerIndex < players-1) { playerIndex++; } else { playerIndex = 0; }
                            break;
                    default:
                        break;
                }
                pauseTimeOn = false;
                handler.removeCallbacks(this);
            }
        }, pickActivePlayerSpeed);
    }

    /**
     * Applies the suit picked for the touch player's eight to both the rules and the icon;
     * checkIfValidPlay had only set validRank to 8.
     */
    public final void setSelectedSuit(int suit)
    {
        this.drawValidSuit = suit;
        this.validSuit = this.drawValidSuit;
    }

    /**
     * True while the card is more than one step from the target on either axis, which keeps the
     * flight going. With steps of 6.4 and 9.44, an offset of 5 across and 20 down is still in
     * flight.
     */
    private boolean detectNewCardOnDiscardpile(float x1, float y1, float x2, float y2, float speed_x, float speed_y)
    {
        if(Math.abs(x1 - x2) > speed_x || Math.abs(y1 - y2) > speed_y)
            return true;

        return false;
    }

    /**
     * Starts a hand: picks the seat order, gathers every card back into the deck, shuffles, deals,
     * and turns a card other than an eight onto the pile to set the suit and rank in play.
     */
    private void initNewHand()
    {
        // initPlayers must come first. It reads winnerThisHand to pick the starting seat before
        // resetting it, and it allocates noValidPlayList, which the loop below clears.
        this.initPlayers();
        this.scoreThisHand = 0;
        for(int y = 0; y < this.noValidPlayList.length; y++) {
            this.noValidPlayList[y] = 0;
        }
        // reset updated scores
        if(mrSimonScore >= gameScore || mrLucasScore >= gameScore || msElizaScore >= gameScore || msLucyScore >= gameScore || mrAceScore >= gameScore || myScore >= gameScore) {
            // Scores are reset only when some seat has reached gameScore, that is, when this hand
            // starts a new game.
            mrSimonScore = 0;
            mrLucasScore = 0;
            mrAceScore   = 0;
            msElizaScore = 0;
            msLucyScore  = 0;
            myScore      = 0;
        }
        // Gathers every card from the pile and all hands, so the same card objects are reused each
        // hand.
        deck.addAll(discardPile);
        deck.addAll(myHand);
        deck.addAll(mrSimonHand);
        deck.addAll(mrLucasHand);
        deck.addAll(mrAceHand);
        deck.addAll(msElizaHand);
        deck.addAll(msLucyHand);

        discardPile.clear();
        myHand.clear();
        mrSimonHand.clear();
        mrLucasHand.clear();
        mrAceHand.clear();
        msElizaHand.clear();
        msLucyHand.clear();

        deck.shuffle();

        // Every card goes back to the deck position without tilt.
        int deckSize  = deck.size;
        for(int s = 0; s < deckSize; s++) {
            deck.get(s).setCoordinate(deck_x,deck_y);
            deck.get(s).resetAngle();
        }
        // Shuffled again before dealing, and dealCards shuffles once more.
        deck.shuffle();
        this.dealCards();

        // Turns the first pile card, which sets the suit and rank in play.
        this.drawCard(DeckToDiscardPile);
        this.validSuit = this.discardPile.get(0).getSuit();  // set first valid card with suit and rank
        this.validRank = this.discardPile.get(0).getRank();
        // An eight cannot open the pile. It goes back into the deck at index 10 (the bottom of a
        // smaller deck, as with six seats), away from the next draw at index 0, and the next card
        // is turned.
        while (this.validRank == 8) {
            this.deck.insert(Math.min(10, this.deck.size), this.discardPile.get(0));
            this.discardPile.removeIndex(0);
            this.drawCard(DeckToDiscardPile);
            this.validSuit = this.discardPile.get(0).getSuit();  // set first valid card with suit and rank
            this.validRank = this.discardPile.get(0).getRank();
        }
        // The icon shows the opening suit.
        this.drawValidSuit = this.validSuit;
        this.initNewHandDone = true;
        // Clears any explosion left over from the last hand, so touches are accepted again.
        doDragonExplosion = false;

        noDrawEndGame = false;
    }

    /**
     * Deals round-robin in playersList order, one card per seat per round for numCardsToDeal
     * rounds; three seats at 5 cards take 15. The starting seat gets the first card of each round.
     */
    private void dealCards() {
        deck.shuffle();
        for(int k = 0; k < this.numCardsToDeal; k++) {
            for(int j:this.playersList) {
                switch (j) {
                    case Constants.PLAYER: drawCard(DeckToPlayer);
                        break;
                    case Constants.MS_ELIZA: drawCard(DeckToMsEliza);
                        break;
                    case Constants.MR_SIMON: drawCard(DeckToMrSimon);
                        break;
                    case Constants.MR_ACE: drawCard(DeckToMrAce);
                        break;
                    case Constants.MR_LUCAS: drawCard(DeckToMrLucas);
                        break;
                    case Constants.MS_LUCY: drawCard(DeckToMsLucy);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds playersList by rotating playersInGame so that the starting seat comes first. With
     * seats "0315" and seat 1 as the last winner, play starts at position 2 and the list is [1, 5,
     * 0, 3]. If no winner matches, position 0 starts.
     */
    private void initPlayers()
    {
        int start_pos = 0;
        // Every hand begins with the starting seat, at position 0.
        playerIndex = 0;
        // New arrays each hand, sized to the seat count.
        noValidPlayList = new int[players];
        playersList = new int[players];
        if(this.initPlayersDone) {
            // start with the player who won the last hand
            for(int s = 0; s < this.players; s++) {
                int playerNum = Character.digit(playersInGame[s], 10);
                if (playerNum == winnerThisHand) {
                    start_pos = s;
                    break;
                }
            }
        } else {
            // set random new Player start
            start_pos = MathUtils.random.nextInt(this.players);
            this.initPlayersDone = true;
        }

        // fill the list from the starting player and wrap around
        int listIdx = 0;
        for(int s = start_pos; s < this.players; s++) {
            playersList[listIdx] = Character.digit(playersInGame[s], 10);
            listIdx++;
        }

        // Wraps around: the seats before start_pos follow in their original order.
        int win_pos = this.players - listIdx;
        for(int s = 0; s < win_pos; s++) {
            playersList[listIdx] = Character.digit(playersInGame[s], 10);
            listIdx++;
        }

        // Reset so draw hides the computer cards again during the new hand.
        winnerThisHand = -1;
    }

    /**
     * Paints in layers: suit icon, starting-seat coin, next-game arrow, scores, one dialog or
     * message, deck and pile, the computer hands, the touch hand, then the dragons. Within each
     * hand, the loop skips the moving card and paints it afterwards, so it passes over the other
     * cards.
     */
    public final void draw(Batch batch)
    {
        // draw the current suit
        switch (drawValidSuit) {
            case Constants.SELECTED_DIAMONDS:
                diamondsSprite.draw(batch);
                break;
            case Constants.SELECTED_CLUBS:
                clubsSprite.draw(batch);
                break;
            case Constants.SELECTED_HEARTS:
                heartsSprite.draw(batch);
                break;
            case Constants.SELECTED_SPADES:
                spadesSprite.draw(batch);
                break;
            default:
                break;
        }


        // playersList[0] is the seat that started this hand.
        int idx = playersList[0];
        // add gold coin at the starting player
        switch (idx)
        {
            case Constants.PLAYER:
                batch.draw(coinFrame, myHandCoin_x , myHandCoin_y);
                break;
            case Constants.MS_ELIZA:
                batch.draw(coinFrame, msElizaHandCoin_x , msElizaHandCoin_y);
                break;
            case Constants.MR_SIMON:
                batch.draw(coinFrame, mrSimonHandCoin_x, mrSimonHandCoin_y);
                break;
            case Constants.MR_ACE:
                batch.draw(coinFrame, mrAceHandCoin_x, mrAceHandCoin_y);
                break;
            case Constants.MR_LUCAS:
                batch.draw(coinFrame, mrLucasHandCoin_x, mrLucasHandCoin_y);
                break;
            case Constants.MS_LUCY:
                batch.draw(coinFrame, msLucyHandCoin_x, msLucyHandCoin_y);
                break;
            default:
                break;
        }


        // rotate and draw the next game arrow
        if(showNewGameArrow) {
            // Turns 6 degrees clockwise per frame. After 60 frames the rotation reaches -360 and
            // restarts at -6.
            if(arrowSprite.getRotation() == -360)
                arrowSprite.setRotation(-6);
            else
                arrowSprite.rotate(-6);
            arrowSprite.draw(batch);
        }

        // set our score
        if(!onlyAi) {
            // The touch player's score and the sort button appear only when seat 0 plays. The
            // label is centred on x 384.
            glyphLayout.setText(text,go.resources.getString(R.string.textView_My_Score) + " " + this.myScore);

            text.draw(batch, glyphLayout, 384 - (glyphLayout.width*0.5f), myHandScore_y);
            // show the sort card button
            sortSprite.draw(batch);
        }
        // set the game score text
        glyphLayout.setText(text,go.resources.getString(R.string.textView_Game_Score) + " " + gameScore);
        text.draw(batch, glyphLayout, 384 - (glyphLayout.width*0.5f), gameScore_y);

        // set the ai scores depending on match making
        for(int pos:playersList) {
            // Scores are drawn only for computer seats in play; seat 0's score is drawn above.
            switch (pos)
            {
                case Constants.MS_ELIZA: glyphLayout.setText(text,go.resources.getString(R.string.textView_MsEliza_Score) + " " + this.msElizaScore);
                        text.draw(batch, glyphLayout, msElizaScore_x , msElizaScore_y);
                        break;
                case Constants.MR_SIMON: glyphLayout.setText(text,go.resources.getString(R.string.textView_MrSimon_Score) + " " + this.mrSimonScore);
                        text.draw(batch, glyphLayout, mrSimonScore_x, mrSimonScore_y);
                        break;
                case Constants.MR_ACE: glyphLayout.setText(text,go.resources.getString(R.string.textView_MrAce_Score) + " " + this.mrAceScore);
                        text.draw(batch, glyphLayout, mrAceScore_x, mrAceScore_y);
                        break;
                case Constants.MR_LUCAS: glyphLayout.setText(text,go.resources.getString(R.string.textView_MrLucas_Score) + " " + this.mrLucasScore);
                        text.draw(batch, glyphLayout, mrLucasScore_x, mrLucasScore_y);
                        break;
                case Constants.MS_LUCY: glyphLayout.setText(text,go.resources.getString(R.string.textView_MsLucy_Score) + " " + this.msLucyScore);
                        text.draw(batch, glyphLayout, msLucyScore_x, msLucyScore_y);
                        break;
                default:
                        break;
            }

        }


        // set messages
        if(!newGameDialogText.isEmpty()) {
            // Only one message shows, in the priority new-game text, then new-hand text, then the
            // queue. Text wraps at 600 px, aligned left. The block is centred on x 384.
            glyphLayout.setText(info, newGameDialogText, info.getColor(), 600f, Align.left, true);
            info.draw(batch, glyphLayout, 384 - (glyphLayout.width*0.5f), this.message_y);

        } else if(!newHandDialogText.isEmpty()) {
            glyphLayout.setText(info, newHandDialogText, info.getColor(), 600f, Align.left, true);
            info.draw(batch, glyphLayout, 384 - (glyphLayout.width*0.5f), this.message_y);

        } else if(!theMessage.isEmpty()) {
            glyphLayout.setText(info, theMessage, info.getColor(), 600f, Align.left, true);
            info.draw(batch, glyphLayout, 384 - (glyphLayout.width*0.5f), this.message_y);
        }

        // Only one card back is painted, at the top card's position, with a counter such as
        // "30/52" beside it.
        if(!deck.isEmpty()) {
            cardBackSprite.setPosition(deck.get(0).getCoordinateX(), deck.get(0).getCoordinateY());
            cardBackSprite.draw(batch);
            glyphLayout.setText(text,deck.size + "/" + gameDeckSize);
            text.draw(batch, glyphLayout, gameDeckSize_x, gameDeckSize_y);
        }
        // animates Discard Pile
        if(!discardPile.isEmpty()) {
            // Painted from the bottom card to the top, so index 0 ends up on top.
            for(int i = discardPile.size - 1; i >= 0; i--) {
                discardPile.get(i).draw(batch);
            }
            glyphLayout.setText(text,String.valueOf(discardPile.size));
            text.draw(batch, glyphLayout, discardPileSize_x, discardPileSize_y);
        }
        // animate Eliza Hand - player5 E
        if(!msElizaHand.isEmpty()) {
            // Computer cards stay face down while winnerThisHand is -1, with the gold back for a
            // last card. They show face up once a winner is set.
            int playersCards = this.msElizaHand.size;
            for(int n = 0; n < playersCards; n++) {
                if(playersList[playerIndex] != Constants.MS_ELIZA || n != this.movingCardIdx) {
                    if(this.winnerThisHand == -1) {
                        if(playersCards == 1) {
                            cardBackGoldSprite.setPosition(this.msElizaHand.get(n).getCoordinateX(),this.msElizaHand.get(n).getCoordinateY());
                            cardBackGoldSprite.draw(batch);
                        } else {
                            cardBackSprite.setPosition(this.msElizaHand.get(n).getCoordinateX(),this.msElizaHand.get(n).getCoordinateY());
                            cardBackSprite.draw(batch);
                        }
                    } else {
                        this.msElizaHand.get(n).draw(batch);
                    }
                }
            }
            // The moving card is painted last, and the dragon portal opens at its top centre at
            // dragonAngle.
            if(playersList[playerIndex] == Constants.MS_ELIZA) {
                if(movingCardIdx != -1) {
                    this.msElizaHand.get(movingCardIdx).draw(batch);
                    // draw dragon if dragons are used
                    if(useDragons == Constants.DRAGONS_YES) {
                        // Records the mover so the closing code below targets its dragon.
                        lastFirework = Constants.MS_ELIZA;
                        // The portal sits at the moving card's top centre.
                        if (doDragonFire)
                            dragonEliza.openPortal((this.msElizaHand.get(movingCardIdx).getCoordinateX() + cardWidth / 2),
                                    (this.msElizaHand.get(movingCardIdx).getCoordinateY() + cardHeight), dragonAngle);
                    }
                }
            }
        }

        // animate Simon Hand - player4 D
        if(!mrSimonHand.isEmpty()) {
            // MR_SIMON hand, with the same face-down, gold-back and moving-card rules.
            int playersCards = this.mrSimonHand.size;
            for(int n = 0; n < playersCards; n++) {
                if(playersList[playerIndex] != Constants.MR_SIMON || n != this.movingCardIdx) {
                    if(this.winnerThisHand == -1) {
                        if(playersCards == 1) {
                            cardBackGoldSprite.setPosition(this.mrSimonHand.get(n).getCoordinateX(),this.mrSimonHand.get(n).getCoordinateY());
                            cardBackGoldSprite.draw(batch);
                        } else {
                            cardBackSprite.setPosition(this.mrSimonHand.get(n).getCoordinateX(),this.mrSimonHand.get(n).getCoordinateY());
                            cardBackSprite.draw(batch);
                        }
                    } else {
                        this.mrSimonHand.get(n).draw(batch);
                    }
                }
            }
            if(playersList[playerIndex] == Constants.MR_SIMON) {
                if(movingCardIdx != -1) {
                    this.mrSimonHand.get(movingCardIdx).draw(batch);
                    // draw dragon if dragons are used
                    if(useDragons == Constants.DRAGONS_YES) {
                        lastFirework = Constants.MR_SIMON;
                        if (doDragonFire)
                            dragonSimon.openPortal((this.mrSimonHand.get(movingCardIdx).getCoordinateX() + cardWidth / 2),
                                    (this.mrSimonHand.get(movingCardIdx).getCoordinateY() + cardHeight), dragonAngle);
                    }
                }
            }
        }
        // animate Ace Hand - player3 C
        if(!mrAceHand.isEmpty()) {
            // MR_ACE hand, drawn the same way.
            int playersCards = this.mrAceHand.size;
            for(int s = 0; s < playersCards; s++) {
                // are we animating the card
                if(playersList[playerIndex] != Constants.MR_ACE || s != this.movingCardIdx) {
                    if(this.winnerThisHand == -1) {
                        if(playersCards == 1) {
                            this.cardBackGoldSprite.setPosition(this.mrAceHand.get(s).getCoordinateX(),this.mrAceHand.get(s).getCoordinateY());
                            cardBackGoldSprite.draw(batch);
                        } else {
                            this.cardBackSprite.setPosition(this.mrAceHand.get(s).getCoordinateX(),this.mrAceHand.get(s).getCoordinateY());
                            cardBackSprite.draw(batch);
                        }
                    } else {
                        this.mrAceHand.get(s).draw(batch);
                    }
                }
            }
            if(playersList[playerIndex] == Constants.MR_ACE) {
                if(movingCardIdx != -1) {
                    this.mrAceHand.get(movingCardIdx).draw(batch);
                    // draw dragon if dragons are used
                    if(useDragons == Constants.DRAGONS_YES) {
                        lastFirework = Constants.MR_ACE;
                        if (doDragonFire)
                            dragonAce.openPortal((this.mrAceHand.get(movingCardIdx).getCoordinateX() + cardWidth / 2),
                                    (this.mrAceHand.get(movingCardIdx).getCoordinateY() + cardHeight), dragonAngle);
                    }
                }
            }
        }
        // animate Lucy Hand - player6 F
        if(!msLucyHand.isEmpty()) {
            // MS_LUCY hand, drawn the same way.
            int playersCards = this.msLucyHand.size;
            for(int n = 0; n < playersCards; n++) {
                // are we animating the card
                if(playersList[playerIndex] != Constants.MS_LUCY || n != this.movingCardIdx) {
                    if(this.winnerThisHand == -1) {
                        if(playersCards == 1) {
                            cardBackGoldSprite.setPosition(this.msLucyHand.get(n).getCoordinateX(),this.msLucyHand.get(n).getCoordinateY());
                            cardBackGoldSprite.draw(batch);
                        } else {
                            cardBackSprite.setPosition(this.msLucyHand.get(n).getCoordinateX(),this.msLucyHand.get(n).getCoordinateY());
                            cardBackSprite.draw(batch);
                        }
                    } else {
                        this.msLucyHand.get(n).draw(batch);
                    }
                }
            }
            if(playersList[playerIndex] == Constants.MS_LUCY) {
                if(this.movingCardIdx != -1) {
                    this.msLucyHand.get(movingCardIdx).draw(batch);
                    // draw dragon if dragons are used
                    if(useDragons == Constants.DRAGONS_YES) {
                        lastFirework = Constants.MS_LUCY;
                        if (doDragonFire)
                            dragonLucy.openPortal((this.msLucyHand.get(movingCardIdx).getCoordinateX() + cardWidth / 2),
                                    (this.msLucyHand.get(movingCardIdx).getCoordinateY() + cardHeight), dragonAngle);
                    }
                }
            }
        }

        // animate Lucas Hand - player2 B
        if(!mrLucasHand.isEmpty()) {
            // MR_LUCAS hand, drawn the same way.
            int playersCards = this.mrLucasHand.size;

            for(int i = 0; i < playersCards; i++) {
                // are we animating the card
                if(playersList[playerIndex] != Constants.MR_LUCAS || i != this.movingCardIdx) {
                    if(this.winnerThisHand == -1) {
                        if(playersCards == 1) {
                            cardBackGoldSprite.setPosition(this.mrLucasHand.get(i).getCoordinateX(),this.mrLucasHand.get(i).getCoordinateY());
                            cardBackGoldSprite.draw(batch);
                        } else {
                            cardBackSprite.setPosition(this.mrLucasHand.get(i).getCoordinateX(),this.mrLucasHand.get(i).getCoordinateY());
                            cardBackSprite.draw(batch);
                        }
                    } else {
                        this.mrLucasHand.get(i).draw(batch);
                    }
                }
            }

            if(playersList[playerIndex] == Constants.MR_LUCAS) {
                if(this.movingCardIdx != -1) {
                    this.mrLucasHand.get(movingCardIdx).draw(batch);
                    // draw dragon if dragons are used
                    if(useDragons == Constants.DRAGONS_YES) {
                        lastFirework = Constants.MR_LUCAS;
                        if (doDragonFire)
                            dragonLucas.openPortal((this.mrLucasHand.get(movingCardIdx).getCoordinateX() + cardWidth / 2),
                                    (this.mrLucasHand.get(movingCardIdx).getCoordinateY() + cardHeight), dragonAngle);
                    }
                }
            }
        }

        // animate player Hand - player1 A
        if(!myHand.isEmpty()) {
            // set the arrow
            if(myHand.size > maxCardsOnTable) {
                arrowCardsSprite.draw(batch);
            }
            int handSize = myHand.size;
            for(int i = 0; i < handSize; i++) {
                // The touch hand shows only indexes 0 to 10; the moving card is painted after the
                // loop.
                if(playersList[playerIndex] != Constants.PLAYER || i != movingCardIdx) {
                    // handle more than 11 cards to be drawn on player hand
                    if(i < maxCardsOnTable) this.myHand.get(i).draw(batch);
                }
            }
            if(playersList[playerIndex] == Constants.PLAYER) {
                if(movingCardIdx != -1) {
                    this.myHand.get(movingCardIdx).draw(batch);
                    if(useDragons == Constants.DRAGONS_YES) {
                        lastFirework = Constants.PLAYER;
                        // The player's portal opens at the card's bottom centre, not at the top as
                        // for the computer hands.
                        if(doDragonFire)
                            dragonPlayer.openPortal((this.myHand.get(movingCardIdx).getCoordinateX() + cardWidth / 2),this.myHand.get(movingCardIdx).getCoordinateY(),dragonAngle);
                    }
                }
            }
        }
        // Once the fire stops, the last mover's portal closes. For the touch player with an
        // explosion pending, the explosion portal opens once, and a 1.5 s callback clears the
        // explosion and asks update to close that portal.
        if(useDragons == Constants.DRAGONS_YES) {
            if (!doDragonFire) {
                switch (lastFirework) {
                    case Constants.PLAYER:
                        if (dragonPlayer != null) {
                            if (doDragonExplosion) {
                                if (!handlerExplosionStarted) {
                                    handlerExplosionStarted = true;
                                    dragonPlayer.openExplosionPortal();
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            doDragonExplosion = false;
                                            dragonPlayerDoColosePortal = true;
                                            handlerExplosionStarted = false;
                                            handler.removeCallbacks(this);
                                        }
                                    }, 1500);
                                }
                            } else if (!doDragonExplosion && dragonPlayer.isActive) {
                                dragonPlayer.closePortal();
                            }
                        }
                        break;
                    case Constants.MS_ELIZA:
                        if (dragonEliza != null) {
                            if (dragonEliza.isActive)
                                dragonEliza.closePortal();
                        }
                        break;
                    case Constants.MR_SIMON:
                        if (dragonSimon != null) {
                            if (dragonSimon.isActive)
                                dragonSimon.closePortal();
                        }
                        break;
                    case Constants.MR_ACE:
                        if (dragonAce != null) {
                            if (dragonAce.isActive)
                                dragonAce.closePortal();
                        }
                        break;
                    case Constants.MR_LUCAS:
                        if (dragonLucas != null) {
                            if (dragonLucas.isActive)
                                dragonLucas.closePortal();
                        }
                        break;
                    case Constants.MS_LUCY:
                        if (dragonLucy != null) {
                            if (dragonLucy.isActive)
                                dragonLucy.closePortal();
                        }
                        break;
                    default:
                        break;
                }
            }
            // Dragons are painted last, with go.spriteBatch rather than the batch argument.
            if (dragonPlayer != null)
                dragonPlayer.draw(go.spriteBatch);
            if (dragonEliza != null)
                dragonEliza.draw(go.spriteBatch);
            if (dragonSimon != null)
                dragonSimon.draw(go.spriteBatch);
            if (dragonAce != null)
                dragonAce.draw(go.spriteBatch);
            if (dragonLucas != null)
                dragonLucas.draw(go.spriteBatch);
            if (dragonLucy != null)
                dragonLucy.draw(go.spriteBatch);
        }
    }
    // The main Dispose for the game.
    public final void dispose()
    {
        // Releases the dragons, then both atlases and both fonts. Neither update nor draw may run
        // after this.
        if(dragonPlayer != null) dragonPlayer.dispose();
        if(dragonEliza != null) dragonEliza.dispose();
        if(dragonSimon != null) dragonSimon.dispose();
        if(dragonAce != null)   dragonAce.dispose();
        if(dragonLucas != null) dragonLucas.dispose();
        if(dragonLucy != null)  dragonLucy.dispose();
        // free memory

        this.atlasItems.dispose();
        this.atlasDeck.dispose();
        this.text.dispose();
        this.info.dispose();
    }
}
