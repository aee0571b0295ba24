/*
 * Checks that a Card built from a name "card" plus an id, where the id is a suit (100 to 400) plus
 * a rank (2 to 14), reports that id, suit and rank and the score that the winner of a hand counts
 * for it.
 */
package jl.the.crazyeights.Logic;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.Test;

public class CardTest {

    @Test
    public void theNameGivesIdSuitRankAndTheScoreValue() {
        for (int suit = 100; suit <= 400; suit += 100)
            for (int rank = 2; rank <= 14; rank++) {
                Card card = new Card("card" + (suit + rank), new Sprite());
                assertEquals(suit + rank, card.getId());
                assertEquals(suit, card.getSuit());
                assertEquals(rank, card.getRank());
                // An eight counts 50, an ace (14) counts 1, 10 to 13 count 10 and the rest count
                // their rank: card213 gives 10 and card314 gives 1.
                int value = rank == 8 ? 50 : rank == 14 ? 1 : rank >= 10 ? 10 : rank;
                assertEquals("card" + (suit + rank), value, card.getScoreValue());
            }
    }
}
