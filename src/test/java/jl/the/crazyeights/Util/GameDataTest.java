/*
 * Checks that GameData writes its defaults on first start and keeps each seat's score and the play
 * count apart per level and free-draw rule, by storing distinct numbers and reading them back.
 */
package jl.the.crazyeights.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import jl.the.crazyeights.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    @Test
    public void aFirstStartStoresTheDefaults() {
        App.launch();
        GameData data = new GameData();
        assertEquals("012345", new String(data.getPlayerSelection()));
        assertEquals(Constants.LEVEL_EASY, data.getLevelSelection());
        assertEquals(Constants.DRAGONS_NO, data.getDragonSelection());
        assertEquals(Constants.FREE_DRAW_NO, data.getFreeDrawSelection());
        assertEquals(Constants.SHUFFLE_DISCARD_PILE_NO, data.getShuffleSelection());
        assertEquals(Constants.DECK_2, data.getDeckSelection());
        // A seat with no games yet scores {0, 0}.
        assertArrayEquals(new int[] {0, 0}, data.getScore(3));
        assertEquals(0, data.getPlayed());
    }

    @Test
    public void theKeysOfEachSeatAndLevelNeverMeet() {
        App.launch();
        GameData data = new GameData();
        for (int level = 0; level < 2; level++) {
            data.setLevelSelection(level);
            // Each pair is unique, e.g. level 1 seat 2 stores {13, 112}, so any two entries
            // sharing a key would show a wrong number.
            for (int seat = 0; seat < 6; seat++) data.setScore(seat, 10 * level + seat + 1, 100 + 10 * level + seat);
            // Level 0 is counted once and level 1 twice, so played reads 1 and 2.
            for (int played = 0; played <= level; played++) data.setPlayed();
        }
        for (int level = 0; level < 2; level++) {
            data.setLevelSelection(level);
            for (int seat = 0; seat < 6; seat++)
                assertArrayEquals("level " + level + " seat " + seat,
                        new int[] {10 * level + seat + 1, 100 + 10 * level + seat}, data.getScore(seat));
            assertEquals(level + 1, data.getPlayed());
        }
        data.setFreeDrawSelection(Constants.FREE_DRAW_YES);
        // Level 1 is still selected, yet seat 2 reads zeros, so the free-draw rule is part of the
        // key too.
        assertArrayEquals("other draw rules keep their own counts", new int[] {0, 0}, data.getScore(2));
    }
}
