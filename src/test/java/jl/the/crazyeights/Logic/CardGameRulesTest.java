/*
 * Tests CardGame's rules by calling its private methods and setting its fields through reflection,
 * on a game launched from the main menu. Deal arranges the hands, the pile and the turn. fits then
 * plays one slot of the touch player's hand, and rule reads the suit and rank that the play left
 * to be matched. The order of steps inside a test matters, because each play changes validSuit,
 * validRank and the game state that the next assertion sees.
 */
package jl.the.crazyeights.Logic;

import static jl.the.crazyeights.App.call;
import static jl.the.crazyeights.App.get;
import static jl.the.crazyeights.App.set;
import static jl.the.crazyeights.Logic.Deal.cards;
import static jl.the.crazyeights.Logic.Deal.cg;
import static jl.the.crazyeights.Logic.Deal.give;
import static jl.the.crazyeights.Logic.Deal.hand;
import static jl.the.crazyeights.Logic.Deal.top;
import static jl.the.crazyeights.Logic.Deal.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import jl.the.crazyeights.App;
import jl.the.crazyeights.Util.Constants;
import jl.the.crazyeights.Util.GameObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** The rules that CardGame plays by, on a game started from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class CardGameRulesTest {

    /**
     * Option values as stored in the settings, where 0 means on.
     */
    private static final int ON = 0, OFF = 1;

    /**
     * movingCardIdx picks which card of the touch player's hand checkIfValidPlay judges, by its
     * index.
     */
    private static boolean fits(CardGame cg, int slot) {
        set(cg, "movingCardIdx", slot);
        return (boolean) call(cg, "checkIfValidPlay");
    }

    private static void rule(CardGame cg, int suit, int rank) {
        assertEquals(suit, (int) get(cg, "validSuit"));
        assertEquals(rank, (int) get(cg, "validRank"));
    }

    @Test
    public void theTargetIsFiftyASeatSixSeatsAreDealtSevenAndNoEightOpens() {
        Phone phone = App.launch();
        GameObjects go = App.go(phone);
        // Each digit is a seat that takes part, and seat 0 is the touch player.
        for (String seats : new String[] {"01", "024", "1235", "01345", "012345"}) {
            go.gameData.setPlayerSelection(seats.toCharArray());
            CardGame cg = new CardGame(go);
            // A full table of six seats is dealt 7 cards each; smaller tables get 5 each.
            int dealt = seats.length() == 6 ? 7 : 5;
            assertEquals(50 * seats.length(), (int) get(cg, "gameScore"));
            for (int seat = 0; seat < 6; seat++)
                assertEquals(seats + " seat " + seat, seats.indexOf('0' + seat) < 0 ? 0 : dealt, hand(cg, seat).size);
            // One card opens the pile. For "024": 52 - 3 * 5 - 1 = 36 cards stay in the deck.
            assertEquals(52 - seats.length() * dealt - 1, cards(cg, "deck").size);
            // Re-dealing 200 times checks that the opening card is never an eight and that all 52
            // cards are always accounted for in hands, deck and pile.
            for (int hand = 0; hand < 200; hand++) {
                call(cg, "initNewHand");
                assertNotEquals("an eight never opens the pile", 8, cards(cg, "discardPile").get(0).getRank());
                assertEquals(seats.length() * dealt + cards(cg, "deck").size + cards(cg, "discardPile").size, 52);
            }
        }
    }

    @Test
    public void aCardFitsBySuitByRankOrAsAnEightOnTheTouchPlayersTurn() {
        Phone phone = Deal.table("01", 0, OFF, ON, OFF);
        CardGame cg = cg(phone);
        // The pile shows 205, suit 200 and rank 5. Slot 2 holds 310, which matches neither, so the
        // rule stays 200/5.
        Deal.myCards(cg, 209, 305, 310, 108);
        assertFalse(fits(cg, 2));
        rule(cg, 200, 5);
        // 305 fits by rank, and the suit to match becomes 300.
        assertTrue(fits(cg, 1));
        rule(cg, 300, 5);
        top(cg, 205);
        // After 205 is laid again, 209 fits by suit and the rule becomes 200/9.
        assertTrue(fits(cg, 0));
        rule(cg, 200, 9);
        turn(cg, 1);
        assertFalse("never on another seat's turn", fits(cg, 0));

        turn(cg, 0);
        give(cg, 0, 408);
        // With a single 408 in hand, the hand ends at once: the state goes to STATE_NEW_GAME, not
        // to the suit dialog.
        assertTrue("a last eight ends the hand like any card", fits(cg, 0));
        rule(cg, 400, 8);
        assertEquals(Constants.STATE_NEW_GAME, App.go(phone).currentState);

        top(cg, 205);
        give(cg, 0, 310, 108);
        assertTrue(fits(cg, 1));
        // The eight (108) leaves validSuit at 200 and sets rank 8 until a suit is named; the state
        // becomes STATE_SELECT with the suit dialog open.
        rule(cg, 200, 8);
        assertEquals(Constants.STATE_SELECT, App.go(phone).currentState);
        assertTrue(App.go(phone).hud.isDialogActive());
        cg.setSelectedSuit(300);
        assertTrue("after an eight the named suit fits", fits(cg, 0));
    }

    @Test
    public void drawingIsRefusedWhileACardFitsAndPassingNeedsAnEmptyDeck() {
        Phone phone = Deal.table("01", 0, OFF, OFF, OFF);
        CardGame cg = cg(phone);
        // Neither 310 nor 402 fits 205, so drawing is allowed.
        Deal.myCards(cg, 310, 402);
        assertTrue((boolean) call(cg, "checkForValidDraw"));
        // The second card of each pair fits 205 in a different way: 209 by suit, 105 by rank and
        // 408 as an eight.
        for (int[] ids : new int[][] {{310, 209}, {310, 105}, {310, 408}}) {
            give(cg, 0, ids);
            assertFalse(ids[1] + " fits", (boolean) call(cg, "checkForValidDraw"));
        }
        // The hand left by the loop (310, 408) has a fitting card, so a move exists even with an
        // empty deck.
        assertTrue((boolean) call(cg, "canImakeAnyMove"));
        Deal.thinDeck(cg, 0);
        assertTrue((boolean) call(cg, "canImakeAnyMove"));
        give(cg, 0, 310, 402);
        cards(cg, "deck").clear();
        // No card fits and the deck is empty, so there is no move.
        assertFalse((boolean) call(cg, "canImakeAnyMove"));
        turn(cg, 1);
        // checkForValidDraw looks only at the touch player's hand, so on another seat's turn it
        // allows the draw.
        assertTrue("other seats are not asked", (boolean) call(cg, "checkForValidDraw"));
    }

    @Test
    public void anEmptyDeckIsRefilledFromThePileOnlyWithShuffleOnAndAPileToTake() {
        Phone phone = Deal.table("01", 0, OFF, ON, OFF);
        CardGame cg = cg(phone);
        // One card is left in the deck and the rest go under the pile's top card; shuffle is off
        // at this point.
        Deal.thinDeck(cg, 1);
        int pile = cards(cg, "discardPile").size;
        // Drawing the last card with shuffle off leaves the deck empty and the pile as it was.
        call(cg, "drawCard", 0);
        assertEquals("shuffle off", 0, cards(cg, "deck").size);
        assertEquals(pile, cards(cg, "discardPile").size);

        set(cg, "useDiscardPile", ON);
        Card top = cards(cg, "discardPile").get(0);
        // One card from seat 1's hand becomes the whole deck, so the next draw empties the deck
        // and triggers the refill.
        cards(cg, "deck").add(Deal.take(cg, hand(cg, 1).get(0).getId()));
        call(cg, "drawCard", 1);
        // The refill takes every pile card but the top one, so the deck gets pile - 1 cards and
        // the pile keeps only its top.
        assertEquals(pile - 1, cards(cg, "deck").size);
        assertEquals(1, cards(cg, "discardPile").size);
        assertEquals(top, cards(cg, "discardPile").get(0));
        Card back = cards(cg, "deck").get(0);
        // Refilled cards are laid at (256, 560); Deal.DECK_X and DECK_Y are this corner plus (50,
        // 64).
        assertEquals(256f, back.getCoordinateX(), 0f);
        assertEquals(560f, back.getCoordinateY(), 0f);

        Deal.thinDeck(cg, 1);
        cards(cg, "discardPile").truncate(1);
        call(cg, "drawCard", 0);
        assertEquals("a pile of one has nothing to give", 0, cards(cg, "deck").size);
    }

    @Test
    public void aBlockedHandGoesToTheLowestTotalAndATieToTheLowerSeat() {
        Phone phone = Deal.table("0123", 0, OFF, ON, OFF);
        CardGame cg = cg(phone);
        // Totals, where an ace (14) counts 1 and an eight counts 50: seat 0 has 10, seat 1 has 3 +
        // 4 = 7, seat 2 has 1 + 2 + 3 = 6 and seat 3 has 50, so seat 2 has the lowest total.
        give(cg, 0, 310);
        give(cg, 1, 203, 204);
        give(cg, 2, 114, 202, 303);
        give(cg, 3, 108);
        call(cg, "whoIsTheWinner");
        assertEquals(2, (int) get(cg, "winnerThisHand"));
        give(cg, 0, 114);
        call(cg, "whoIsTheWinner");
        // A second call is ignored once noDrawEndGame is set, so seat 0's new low hand (1) changes
        // nothing.
        assertEquals("decided once a hand", 2, (int) get(cg, "winnerThisHand"));

        set(cg, "noDrawEndGame", false);
        // Now seat 2 has 2 + 3 = 5, seat 1 has 5, seat 0 has 10 and seat 3 has 50. The tie at 5
        // goes to the lower seat, seat 1.
        give(cg, 2, 302, 303);
        give(cg, 1, 205);
        give(cg, 0, 310);
        call(cg, "whoIsTheWinner");
        assertEquals(1, (int) get(cg, "winnerThisHand"));

        set(cg, "noDrawEndGame", false);
        // noDrawEndGame is cleared again so that the next call decides once more: 114 scores 1 and
        // beats seat 1's and seat 2's 5.
        give(cg, 0, 114);
        call(cg, "whoIsTheWinner");
        assertEquals("an ace counts one", 0, (int) get(cg, "winnerThisHand"));
    }
}
