/*
 * Plays the table end to end: tests tap the screen, press back and let simulated time pass on a
 * Phone, after setting the table up with Deal. They then check the states, texts and CardGame
 * fields that result. Helpers wait for the moments the game must reach before a step, such as the
 * touch player's turn or the pause between turns. Some tests change the cards in the middle of
 * play, so the waits before each change decide which turn sees which cards.
 */
package jl.the.crazyeights.Logic;

import static jl.the.crazyeights.App.get;
import static jl.the.crazyeights.App.set;
import static jl.the.crazyeights.Logic.Deal.cards;
import static jl.the.crazyeights.Logic.Deal.cg;
import static jl.the.crazyeights.Logic.Deal.give;
import static jl.the.crazyeights.Logic.Deal.hand;
import static jl.the.crazyeights.Logic.Deal.seatToMove;
import static jl.the.crazyeights.Logic.Deal.state;
import static jl.the.crazyeights.Logic.Deal.text;
import static jl.the.crazyeights.Logic.Deal.top;
import static jl.the.crazyeights.Logic.Deal.turn;
import static jl.the.crazyeights.Logic.Deal.watch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import jl.the.crazyeights.App;
import jl.the.crazyeights.R;
import jl.the.crazyeights.Scenes.Hud;
import jl.the.crazyeights.Util.Constants;
import jl.the.crazyeights.Util.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** The jobs of the table (JOBS.md 6 to 17), each started from the main menu's Play button. */
@RunWith(RobolectricTestRunner.class)
public class TableJobsTest {

    /**
     * ON and OFF use the stored settings' encoding (0 is on), and EASY and HARD are the level
     * values.
     */
    private static final int ON = 0, OFF = 1, EASY = 0, HARD = 1;

    private static int[] ids(Array<Card> cards) {
        int[] ids = new int[cards.size];
        for (int i = 0; i < ids.length; i++) ids[i] = cards.get(i).getId();
        return ids;
    }

    /**
     * Index 0 is the pile's top, the card that Deal.top inserts.
     */
    private static Card pileTop(CardGame cg) { return cards(cg, "discardPile").get(0); }

    private static Actor dialogImage(Phone phone, int index) {
        Hud hud = App.go(phone).hud;
        // The dialog's images in drawing order; tests use index 0 as the dialog's Yes button and
        // index 1 as its No button.
        return App.images(get(hud, "tableDialog")).get(index);
    }

    /** Taps a dialog's button once the dialog has turned and grown open. */
    private static void tapDialog(Phone phone, int image) {
        phone.pass(400);
        App.tap(phone, dialogImage(phone, image));
    }

    /** Waits for a pause between turns, with no card in flight. */
    private static void betweenTurns(Phone phone) {
        CardGame cg = cg(phone);
        // Waits up to 10 s for play to be in a pause with no card moving, so that a dialog opens
        // between turns.
        App.until(phone, () -> state(phone) == Constants.STATE_PLAY && (boolean) get(cg, "pauseTimeOn")
                && (int) get(cg, "movingCardIdx") == -1, 10000, "a pause between turns");
    }

    /** With a dialog open, waits until the turn has passed, so that the table can be laid. */
    private static void afterTheTurnPasses(Phone phone) {
        App.until(phone, () -> !(boolean) get(cg(phone), "pauseTimeOn"), 2000, "the turn to pass");
    }

    /** A two-seat table ("01"), 205 on the pile and these cards in hand, at the touch player's turn. */
    private static Phone myTurnWith(int dragons, int freeDraw, int shuffle, int... ids) {
        Phone phone = Deal.table("01", EASY, dragons, freeDraw, shuffle);
        Deal.myCards(cg(phone), ids);
        // A fresh game begins in STATE_NEW_GAME, so the test waits until the touch player can
        // really act.
        App.until(phone, () -> Deal.myTurn(phone), 3000, "my turn");
        return phone;
    }

    /** Lays a hand that MsEliza wins with 105 points, ending a two-seat game ("12"). */
    private static void layLastHand(CardGame cg) {
        set(cg, "msElizaScore", 95);
        top(cg, 205);
        give(cg, 1, 209);
        give(cg, 2, 310);
        turn(cg, 1);
    }

    @Test
    public void playDealsEverySeatAndOpensWithTheNewGame() {
        Phone phone = Deal.table("012345", EASY, OFF, OFF, OFF);
        CardGame cg = cg(phone);
        assertEquals(Constants.STATE_NEW_GAME, state(phone));
        assertEquals(text(phone, R.string.infoText_StartNewGame), get(cg, "newGameDialogText"));
        for (int seat = 0; seat < 6; seat++) assertEquals(7, hand(cg, seat).size);
        // 52 - 6 * 7 - 1 = 9 cards stay in the deck after the opening card.
        assertEquals(52 - 6 * 7 - 1, cards(cg, "deck").size);
        assertEquals(1, cards(cg, "discardPile").size);
        assertNotEquals(8, pileTop(cg).getRank());
        assertEquals(pileTop(cg).getSuit(), (int) get(cg, "validSuit"));
        // The target is 50 a seat: 6 * 50 = 300.
        assertEquals(300, (int) get(cg, "gameScore"));
        int[] players = get(cg, "playersList");
        assertEquals("the coin's seat starts", players[0], seatToMove(cg));
        assertNotNull(get(cg, "coinFrame"));
        for (String score : new String[] {"myScore", "msElizaScore", "mrSimonScore", "mrAceScore", "mrLucasScore", "msLucyScore"})
            assertEquals(0, (int) get(cg, score));
        App.until(phone, () -> state(phone) == Constants.STATE_PLAY, 3000, "the new-game text to close");
    }

    @Test
    public void aFittingCardGoesToThePileAndOneThatDoesNotFliesBack() {
        Phone phone = myTurnWith(OFF, ON, OFF, 209, 310, 412, 313, 406);
        CardGame cg = cg(phone);

        // Slot 1 holds 310, which does not fit 205, so it flies back to that slot's corner (560,
        // 178) and the turn stays with seat 0.
        Deal.tapSlot(phone, 1);
        watch(phone, 5000, s -> s.contains(text(phone, R.string.infoText_NotValidPlay)));
        assertEquals(310, hand(cg, 0).get(1).getId());
        assertEquals(560f, hand(cg, 0).get(1).getCoordinateX(), 0f);
        assertEquals(178f, hand(cg, 0).get(1).getCoordinateY(), 0f);
        assertEquals(205, pileTop(cg).getId());
        assertEquals(0, seatToMove(cg));

        // Slot 0 holds 209, which fits by suit; it lands on the pile and the rule becomes 200/9.
        Deal.tapSlot(phone, 0);
        App.until(phone, () -> pileTop(cg).getId() == 209, 3000, "the card to land");
        assertEquals(4, hand(cg, 0).size);
        assertEquals(200, (int) get(cg, "validSuit"));
        assertEquals(9, (int) get(cg, "validRank"));
        App.until(phone, () -> seatToMove(cg) == 1, 2000, "MsEliza's turn");
    }

    @Test
    public void theDeckDrawsRefusesWhileACardFitsAndReshufflesThePile() {
        Phone phone = myTurnWith(OFF, OFF, ON, 209, 310, 412, 313, 406);
        CardGame cg = cg(phone);

        // 209 in hand fits, so tapping the deck draws nothing and the ValidPlay message shows.
        phone.tap(Deal.DECK_X, Deal.DECK_Y);
        assertEquals(5, hand(cg, 0).size);
        watch(phone, 3000, s -> s.contains(text(phone, R.string.infoText_ValidPlay)));

        // None of these cards fits 205, and only one card is left in the deck.
        give(cg, 0, 310, 412, 313, 406, 302);
        Deal.thinDeck(cg, 1);
        int pile = cards(cg, "discardPile").size;
        Card last = cards(cg, "deck").get(0);
        phone.tap(Deal.DECK_X, Deal.DECK_Y);
        assertEquals(6, hand(cg, 0).size);
        assertTrue(hand(cg, 0).contains(last, true));
        // With shuffle on, drawing the last card refills the deck with every pile card but 205:
        // pile - 1 cards.
        assertEquals(pile - 1, cards(cg, "deck").size);
        assertEquals(1, cards(cg, "discardPile").size);
        assertEquals(205, pileTop(cg).getId());
        watch(phone, 3000, s -> s.contains(text(phone, R.string.infoText_Shuffle)));
    }

    @Test
    public void anEightOpensTheSuitDialogAndTheTappedQuarterNamesTheSuit() {
        Phone phone = myTurnWith(OFF, ON, OFF, 108, 208, 308, 408, 310);
        CardGame cg = cg(phone);
        give(cg, 1, 202, 203, 204, 206, 207, 209, 210, 211, 212, 213);
        // lower left clubs, upper left spades, upper right hearts, lower right diamonds
        float[][] quarters = {{227, 544, 200}, {227, 814, 400}, {541, 814, 300}, {541, 544, 100}};
        // Each round plays one eight and taps one quarter of the suit dialog, so each suit gets
        // named once. Up to 20 s is allowed for the turn to come back.
        for (float[] quarter : quarters) {
            App.until(phone, () -> Deal.myTurn(phone), 20000, "my turn");
            int eight = 0;
            while (hand(cg, 0).get(eight).getRank() != 8) eight++;
            Deal.tapSlot(phone, eight);
            App.until(phone, () -> state(phone) == Constants.STATE_SELECT, 3000, "the suit dialog");
            assertTrue(App.go(phone).hud.isDialogActive());
            phone.pass(400);
            phone.tap(quarter[0], quarter[1]);
            // The named suit sets both validSuit and drawValidSuit, and the rank to match stays 8.
            assertEquals((int) quarter[2], (int) get(cg, "validSuit"));
            assertEquals((int) quarter[2], (int) get(cg, "drawValidSuit"));
            assertEquals(8, (int) get(cg, "validRank"));
            assertEquals(Constants.STATE_PLAY, state(phone));
            App.until(phone, () -> seatToMove(cg) == 1, 2000, "play to resume with MsEliza");
        }
    }

    @Test
    public void sortOrdersTheHandAndTheArrowBringsTheLastCardForward() {
        Phone phone = myTurnWith(OFF, ON, OFF, 414, 102, 305, 214, 110, 402, 303, 113, 209, 314, 206, 112, 404);
        CardGame cg = cg(phone);

        phone.tap(Deal.SORT_X, Deal.SORT_Y);
        // Suits ascend from 100 to 400, and within a suit an ace (rank 14) comes first, then ranks
        // ascend: 214, 206, 209.
        int[] sorted = {102, 110, 112, 113, 214, 206, 209, 314, 303, 305, 414, 402, 404};
        assertArrayEquals(sorted, ids(hand(cg, 0)));
        phone.tap(Deal.ROTATE_X, Deal.ROTATE_Y);
        // The arrow moves the last card, 404, to the front and shifts the rest back by one.
        assertArrayEquals(new int[] {404, 102, 110, 112, 113, 214, 206, 209, 314, 303, 305, 414, 402}, ids(hand(cg, 0)));
    }

    @Test
    public void computerSeatsDrawNameASuitAfterAnEightAndPass() {
        // MsEliza has no card but 108 that fits 205, so she plays it and, at the HARD level, names
        // hearts from her three 300 cards. MrSimon has no heart, so he draws 207 and then 313,
        // which fits, and plays it. MsEliza answers with a heart, and MrSimon, with the deck
        // empty, passes. He ends with 3 + 2 - 1 = 4 cards.
        Phone phone = Deal.table("12", HARD, OFF, ON, OFF);
        CardGame cg = cg(phone);
        top(cg, 205);
        give(cg, 1, 108, 303, 304, 310, 402);
        give(cg, 2, 202, 206, 409);
        // 207 and 313 go on top of the deck, and thinDeck then keeps only these two there.
        Deal.deckTop(cg, 207, 313);
        Deal.thinDeck(cg, 2);
        turn(cg, 1);

        String named = text(phone, R.string.textView_MsEliza_Choose) + " " + text(phone, R.string.suitText_Hearts);
        String drew = text(phone, R.string.textView_MrSimon_Draw) + " 2 " + text(phone, R.string.textView_Cards);
        String passed = text(phone, R.string.infoText_MrSimon_No_Valid_Play);
        Set<String> shown = watch(phone, 20000, s -> s.contains(passed));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(named, drew)));
        String pile = Arrays.toString(ids(cards(cg, "discardPile")));
        assertTrue(pile, pile.startsWith("[3") && pile.contains("313, 108, 205"));
        assertEquals(4, hand(cg, 2).size);
        assertEquals(0, cards(cg, "deck").size);
    }

    @Test
    public void theSeatThatEmptiesItsHandScoresTheOthersCardsAndStartsTheNextHand() {
        // MsEliza empties her hand with 209; MrSimon's 310, 408 and 414 score 10 + 50 + 1 = 61
        // points for her.
        Phone phone = Deal.table("12", EASY, OFF, ON, OFF);
        CardGame cg = cg(phone);
        top(cg, 205);
        give(cg, 1, 209);
        give(cg, 2, 310, 408, 414);
        turn(cg, 1);

        String handText = text(phone, R.string.infoText_MsElizaHand) + " 61 " + text(phone, R.string.infoText_Points)
                + " " + text(phone, R.string.infoText_StartNextRound);
        watch(phone, 10000, s -> s.contains(handText) && state(phone) == Constants.STATE_PLAY);
        phone.step();
        assertEquals(61, (int) get(cg, "msElizaScore"));
        assertEquals(0, (int) get(cg, "mrSimonScore"));
        int[] players = get(cg, "playersList");
        // The winner of the hand is moved to the front of the turn order for the next hand, and
        // winnerThisHand is reset to -1.
        assertEquals("the winner starts", 1, players[0]);
        assertEquals(1, seatToMove(cg));
        assertEquals(5, hand(cg, 1).size);
        assertEquals(5, hand(cg, 2).size);
        assertEquals(-1, (int) get(cg, "winnerThisHand"));
        Card opening = pileTop(cg);
        // The winner's first play of the new hand must fit the opening card by rank, by suit or as
        // an eight.
        App.until(phone, () -> cards(cg, "discardPile").size == 2, 5000, "the winner's first play");
        Card first = pileTop(cg);
        assertTrue(first.getId() + " on " + opening.getId(), first.getRank() == 8
                || first.getSuit() == opening.getSuit() || first.getRank() == opening.getRank());
    }

    @Test
    public void theFirstSeatToTheTargetWinsAndTheArrowStartsANewGame() {
        Phone phone = Deal.table("12", EASY, OFF, ON, OFF);
        CardGame cg = cg(phone);
        layLastHand(cg);
        App.until(phone, () -> state(phone) == Constants.STATE_END_GAME, 5000, "the game to end");

        // layLastHand brings MsEliza to 105, so the game ends with the reached text and the arrow
        // for a new game.
        assertEquals(text(phone, R.string.infoText_MsElizaReached) + " 105", get(cg, "newGameDialogText"));
        assertTrue(get(cg, "showNewGameArrow"));
        GameData data = App.go(phone).gameData;
        assertArrayEquals(new int[] {1, 1}, data.getScore(1));
        assertArrayEquals(new int[] {0, 0}, data.getScore(2));
        assertEquals(1, data.getPlayed());

        // Time passing alone does not leave STATE_END_GAME; only the arrow's tap does.
        phone.pass(1000);
        assertEquals("the game stays over", Constants.STATE_END_GAME, state(phone));
        phone.tap(Deal.NEXT_X, Deal.NEXT_Y);
        assertEquals(Constants.STATE_NEW_GAME, state(phone));
        Set<String> shown = watch(phone, 5000, s -> state(phone) == Constants.STATE_PLAY);
        phone.step();
        assertTrue(shown.contains(text(phone, R.string.infoText_StartNewGame)));
        assertEquals(0, (int) get(cg, "msElizaScore"));
        assertEquals(5, hand(cg, 2).size);
    }

    @Test
    public void helpShowsTheRulesAndYesReturnsToPlayOrToTheGameOver() {
        // Help is opened in a pause between turns. Its Yes button (image 0) returns to play, and
        // at game over it returns to STATE_END_GAME.
        Phone phone = Deal.table("12", EASY, OFF, ON, OFF);
        CardGame cg = cg(phone);
        betweenTurns(phone);
        phone.tap(Deal.HELP_X, Deal.HELP_Y);
        assertEquals(Constants.STATE_HELP, state(phone));
        assertTrue(phone.screen().contains(text(phone, R.string.infoText_Help)));
        assertEquals("the help's text colour leaves white as it is", new Color(1, 1, 1, 1), Color.WHITE);
        afterTheTurnPasses(phone);
        layLastHand(cg);
        tapDialog(phone, 0);
        assertEquals(Constants.STATE_PLAY, state(phone));
        assertFalse(App.go(phone).hud.isDialogActive());

        App.until(phone, () -> state(phone) == Constants.STATE_END_GAME, 5000, "the game to end");
        phone.tap(Deal.HELP_X, Deal.HELP_Y);
        assertEquals(Constants.STATE_HELP, state(phone));
        tapDialog(phone, 0);
        assertEquals(Constants.STATE_END_GAME, state(phone));
    }

    @Test
    public void statisticsShowTheStoredCountsOfTheSelectedSeats() {
        // Seats "015" show only You, Eliza and Lucy in the statistics. The stored counts are set
        // before Play is tapped and are then shown per seat, with 2 as the played count.
        App.settings("015", EASY, OFF, OFF, OFF, Constants.DECK_2);
        Phone phone = App.launch();
        GameData data = App.go(phone).gameData;
        data.setScore(1, 3, 7);
        data.setScore(5, 2, 4);
        data.setPlayed();
        data.setPlayed();
        phone.tap(384, App.PLAY_Y);
        App.until(phone, () -> state(phone) == Constants.STATE_PLAY, 3000, "play");

        phone.tap(Deal.STATS_X, Deal.STATS_Y);
        assertEquals(Constants.STATE_STATISTICS, state(phone));
        List<String> screen = phone.screen();
        assertTrue(screen.toString(), screen.contains("3 " + text(phone, R.string.stat_Normal_mode) + "\n2 "
                + text(phone, R.string.stat_Played_games) + "\n" + text(phone, R.string.stat_Final_mode) + "\n"
                + text(phone, R.string.stat_Limited_mode)));
        int you = screen.indexOf(text(phone, R.string.menu_Player));
        assertEquals(Arrays.asList("You", "0", "0", "Eliza", "3", "7", "Lucy", "2", "4"), screen.subList(you, you + 9));
        assertFalse(screen.contains(text(phone, R.string.menu_Simon)));
        tapDialog(phone, 0);
        assertEquals(Constants.STATE_PLAY, state(phone));
    }

    @Test
    public void backAsksToQuitAndNoReturnsToPlayOrToTheGameOver() {
        // Back opens the quit dialog. No (image 1) returns to the state before it, and at game
        // over it keeps STATE_END_GAME and MsEliza's 105. Yes (image 0) leaves for the main
        // screen.
        Phone phone = Deal.table("12", EASY, OFF, ON, OFF);
        CardGame cg = cg(phone);
        betweenTurns(phone);
        phone.back();
        assertEquals(Constants.STATE_CLOSE, state(phone));
        assertTrue(phone.screen().contains(text(phone, R.string.dialog_Quit)));
        afterTheTurnPasses(phone);
        layLastHand(cg);
        tapDialog(phone, 1);
        assertEquals(Constants.STATE_PLAY, state(phone));

        App.until(phone, () -> state(phone) == Constants.STATE_END_GAME, 5000, "the game to end");
        phone.back();
        tapDialog(phone, 1);
        phone.pass(2000);
        assertEquals(Constants.STATE_END_GAME, state(phone));
        assertEquals(105, (int) get(cg, "msElizaScore"));

        phone.back();
        tapDialog(phone, 0);
        phone.step();
        assertEquals("MainScreen", phone.screen().get(0));
    }

    @Test
    public void dragonsFlyTheCardsAndBurnAPlayThatDoesNotFit() {
        // With dragons on, slot 0 holds 310, which does not fit 205: the dragon's explosion plays
        // and the card stays, so the hand still has 5. Then 209 in slot 1 fits, and MsEliza's five
        // 200-suit cards let her answer, so both hands end with 4.
        Phone phone = myTurnWith(ON, ON, OFF, 310, 209, 412, 313, 406);
        CardGame cg = cg(phone);
        give(cg, 1, 202, 203, 204, 206, 207);
        Dragon player = get(cg, "dragonPlayer"), eliza = get(cg, "dragonEliza");

        Deal.tapSlot(phone, 0);
        App.until(phone, () -> player.isActive, 1000, "the player's portal");
        App.until(phone, () -> (boolean) get(cg, "doDragonExplosion"), 3000, "the explosion");
        assertTrue(get(player, "doExplosion"));
        App.until(phone, () -> !(boolean) get(cg, "doDragonExplosion"), 3000, "the explosion to end");
        assertEquals(5, hand(cg, 0).size);

        App.until(phone, () -> Deal.myTurn(phone), 3000, "my turn again");
        Deal.tapSlot(phone, 1);
        App.until(phone, () -> eliza.isActive, 8000, "MsEliza's portal");
        ParticleEffect smoke = get(eliza, "dragonParticle");
        assertEquals(2, smoke.getEmitters().size);
        // MsEliza's smoke effect has two emitters, and the first one is tinted with the colours in
        // her dragon's elizaSmoke field.
        assertArrayEquals((float[]) get(eliza, "elizaSmoke"), smoke.getEmitters().get(0).getTint().getColors(), 0f);
        App.until(phone, () -> Deal.myTurn(phone), 8000, "play to go on");
        assertEquals(4, hand(cg, 0).size);
        assertEquals(4, hand(cg, 1).size);
    }
}
