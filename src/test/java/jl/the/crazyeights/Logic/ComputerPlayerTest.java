/*
 * Checks each computer seat's way of picking a card in makePlay, given its hand and the suit and
 * rank to match. makePlay returns the id of the card played, 0 when nothing fits and -1 for a seat
 * it does not know. chooseSuit names the suit after an eight according to the level. Seats that
 * pick at random are tested by collecting the picks of 200 fresh tries.
 */
package jl.the.crazyeights.Logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ComputerPlayerTest {

    /**
     * Seat numbers 1 to 5 and the two levels as ComputerPlayer takes them.
     */
    private static final int ELIZA = 1, SIMON = 2, ACE = 3, LUCAS = 4, LUCY = 5, EASY = 0, HARD = 1;

    private static Array<Card> hand(int... ids) {
        Array<Card> hand = new Array<>();
        for (int id : ids) hand.add(new Card("card" + id, new Sprite()));
        return hand;
    }

    private static int play(int seat, int lastSuit, int lastRank, int... ids) {
        // A fresh player at the EASY level for every play, so no state carries over between plays.
        return new ComputerPlayer(EASY, seat).makePlay(hand(ids), lastSuit, lastRank);
    }

    /** Every card the seat picks over many plays. */
    private static Set<Integer> picks(int seat, int lastSuit, int lastRank, int... ids) {
        Set<Integer> picks = new HashSet<>();
        for (int i = 0; i < 200; i++) picks.add(play(seat, lastSuit, lastRank, ids));
        return picks;
    }

    @Test
    public void msElizaPicksAnyFittingCardAndHoldsEightsBack() {
        // On 205, 305 fits by rank and 210 by suit; 108 also fits but is never chosen while
        // another card does, and 402 never fits.
        assertEquals(Set.of(305, 210), picks(ELIZA, 200, 5, 108, 305, 210, 402));
        // Only the eights 108 and 308 fit, and the first one in hand order is played.
        assertEquals("the first eight when nothing else fits", 108, play(ELIZA, 200, 5, 402, 108, 308));
        assertEquals("after an eight only the suit counts", 305, play(ELIZA, 300, 8, 208, 402, 305));
        ComputerPlayer eliza = new ComputerPlayer(EASY, ELIZA);
        assertEquals(210, eliza.makePlay(hand(210), 200, 5));
        // After a play, the player reports the suit and rank of the card it played.
        assertEquals(10, eliza.getRank());
        assertEquals(200, eliza.getSuit());
    }

    @Test
    public void mrSimonPlaysTheHighestValueAndKeepsTheEarlierOnATie() {
        // Values 3, 10, 10 and 5: 213 and 211 tie at 10 and the earlier one, 213, wins.
        assertEquals(213, play(SIMON, 200, 9, 203, 213, 211, 205));
        assertEquals(108, play(SIMON, 200, 9, 402, 108));
        // Against 400/8 only 409 fits, by suit.
        assertEquals(409, play(SIMON, 400, 8, 209, 409, 302));
    }

    @Test
    public void mrAcePlaysTheMostCommonSuitAmongTheFittingCards() {
        // The fitting cards are 305, 405 and 105 by rank and 203 and 211 by suit; suit 200 has two
        // and the others one each, so a 200 card is played.
        assertEquals(203, play(ACE, 200, 5, 305, 405, 203, 211, 105));
        // 203 and 105 both fit with one card each, so suit 100 wins.
        assertEquals("a tie goes to the lowest suit", 105, play(ACE, 200, 5, 203, 105));
        assertEquals(108, play(ACE, 200, 5, 402, 108));
    }

    @Test
    public void mrLucasPlaysAnEightAtOnceOtherwiseTheHighestValue() {
        // An eight goes before 203 even though both fit.
        assertEquals(108, play(LUCAS, 200, 5, 203, 108));
        // With no eight, 213 (value 10) beats 203 (value 3); 402 does not fit.
        assertEquals(213, play(LUCAS, 200, 5, 203, 213, 402));
    }

    @Test
    public void msLucyPicksAnyFittingCardEightsIncluded() {
        // Over 200 tries both fitting cards, the eight included, are seen, and 402 never is.
        assertEquals(Set.of(108, 203), picks(LUCY, 200, 5, 108, 203, 402));
        // Against 300/8, 303 fits by suit and 408 as an eight; 203 fits neither way.
        assertEquals(Set.of(303, 408), picks(LUCY, 300, 8, 203, 303, 408));
    }

    @Test
    public void nothingFitsGivesNoPlayAndAnUnknownSeatNone() {
        // 302, 403 and 114 match neither suit 200 nor rank 5, and every known seat returns 0.
        for (int seat = ELIZA; seat <= LUCY; seat++) assertEquals(0, play(seat, 200, 5, 302, 403, 114));
        assertEquals(-1, play(6, 200, 5, 203));
    }

    @Test
    public void chooseSuitNamesTheMostCommonSuitWhenHardAndAnyWhenEasy() {
        ComputerPlayer hard = new ComputerPlayer(HARD, SIMON);
        // Eights are skipped: 303 and 304 give suit 300 two, 402 gives suit 400 one, so 300 is
        // named.
        assertEquals(300, hard.chooseSuit(hand(303, 304, 108, 402, 208, 408)));
        assertEquals("a tie goes to the lowest suit", 100, hard.chooseSuit(hand(203, 103)));
        assertEquals("eights are not counted", 100, hard.chooseSuit(hand(208, 408)));
        Set<Integer> named = new HashSet<>();
        ComputerPlayer easy = new ComputerPlayer(EASY, SIMON);
        // At the EASY level the suit is random whatever the hand holds, and all four suits appear
        // in 200 tries.
        for (int i = 0; i < 200; i++) named.add(easy.chooseSuit(hand(303, 304, 305)));
        assertEquals(Set.of(100, 200, 300, 400), named);
        // Level 2 names 100 here, even though the hand holds only a 300-suit card.
        assertTrue(new ComputerPlayer(2, SIMON).chooseSuit(hand(303)) == 100);
    }
}
