/*
 * Persists settings and score counters in a libGDX Preferences store and flushes each change to
 * storage at once. When the version_1 flag is absent, construction writes the default settings.
 * Scores and played counts sit under keys joined by string concatenation from the current
 * settings, so each mix of level, player lineup, free draw and shuffle keeps its own counters, and
 * changing a setting changes which counters the getters read. Keys never written read back as 0.
 */
package jl.the.crazyeights.Util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameData {
    /**
     * These small integer suffixes end the composite keys and tell games won, hands won and games
     * played apart.
     */
    private final int WINNINGS_GAME_KEY, WINNINGS_HANDS_KEY, PLAYED_GAME_KEY;
    private final Preferences data = Gdx.app.getPreferences(Constants.DATA);

    public GameData() {
        WINNINGS_GAME_KEY = 0;
        WINNINGS_HANDS_KEY = 1;
        PLAYED_GAME_KEY = 2;
        // initGame is private and is called only here, with reset false, so defaults are written
        // only when the flag is missing.
        initGame(false);
    }

    private void initGame(boolean reset) {
        // is there data file available?
        if (reset || !data.getBoolean("version_1")) {
            data.putBoolean("version_1", true);
            //initial value
            data.putString("playersSelection", "012345");
            // default level
            data.putInteger("levelSelection", Constants.LEVEL_EASY);
            // dragon default off
            data.putInteger("dragonSelection", Constants.DRAGONS_NO);
            // free draw default off
            data.putInteger("freeDrawSelection", Constants.FREE_DRAW_NO);
            // discard pile shuffle default off
            data.putInteger("shuffleDiscardPile", Constants.SHUFFLE_DISCARD_PILE_NO);
            // default game theme
            data.putInteger("deckSelection", Constants.DECK_2);
            // One flush persists all the defaults together.
            data.flush();
        }
    }

    public final int getLevelSelection() {
        return data.getInteger("levelSelection");
    }

    public final void setLevelSelection(int value) {
        data.putInteger("levelSelection", value);
        data.flush();
    }

    public final int getDragonSelection() {
        return data.getInteger("dragonSelection");
    }

    public final void setDragonSelection(int value) {
        data.putInteger("dragonSelection", value);
        data.flush();
    }

    public final int getShuffleSelection() {
        return data.getInteger("shuffleDiscardPile");
    }

    public final void setShuffleSelection(int value) {
        data.putInteger("shuffleDiscardPile", value);
        data.flush();
    }

    public final int getDeckSelection() {
        // Only this getter names an explicit default, DECK_2; the others fall back to 0 for a
        // missing key.
        return data.getInteger("deckSelection", Constants.DECK_2);
    }

    public final void setDeckSelection(int value) {
        data.putInteger("deckSelection", value);
        data.flush();
    }

    public final int getFreeDrawSelection() {
        return data.getInteger("freeDrawSelection");
    }

    public final void setFreeDrawSelection(int value) {
        data.putInteger("freeDrawSelection", value);
        data.flush();
    }

    public final char[] getPlayerSelection() {
        // Returns one char per character of the stored string, so the default "012345" gives six
        // chars.
        return data.getString("playersSelection").toCharArray();
    }

    public final void setPlayerSelection(char[] player) {
        data.putString("playersSelection", new String(player));
        data.flush();
    }

    public final int[] getScore(int selectedPlayer) {
        int[] scores = new int[2];
        // The key joins level, player, player string, free draw, shuffle and slot number. Example:
        // level 0, player 2, "012345", free draw 1, shuffle 1 gives "02012345110" for games won. A
        // key never written reads as 0.
        scores[0] = data.getInteger(String.valueOf(data.getInteger("levelSelection")) + selectedPlayer +
                data.getString("playersSelection") + data.getInteger("freeDrawSelection") +
                data.getInteger("shuffleDiscardPile") + WINNINGS_GAME_KEY);
        // The hands key puts the player before the level, while the games key puts the level
        // first. Player 2, level 0, "012345", free draw 1 and shuffle 1 gives "20012345111".
        scores[1] = data.getInteger(String.valueOf(selectedPlayer) + data.getInteger("levelSelection") +
                data.getString("playersSelection") + data.getInteger("freeDrawSelection") +
                data.getInteger("shuffleDiscardPile") + WINNINGS_HANDS_KEY);

        return scores;
    }

    public final void setScore(int selectedPlayer, int points, int hands) {
        // Both counters are overwritten rather than added to, so callers pass new totals; the keys
        // are built exactly as in getScore.
        data.putInteger(String.valueOf(data.getInteger("levelSelection")) + selectedPlayer +
                data.getString("playersSelection") + data.getInteger("freeDrawSelection") +
                data.getInteger("shuffleDiscardPile") + WINNINGS_GAME_KEY, points);

        data.putInteger(String.valueOf(selectedPlayer) + data.getInteger("levelSelection") + data.getString("playersSelection") +
                data.getInteger("freeDrawSelection") + data.getInteger("shuffleDiscardPile") + WINNINGS_HANDS_KEY, hands);

        data.flush();
    }

    public final int getPlayed() {
        // Starting with an int plus a String makes the whole key a concatenated string. Level 0,
        // "012345", free draw 1 and shuffle 1 gives "0012345112", with no player part, so each
        // settings mix has one count.
        return data.getInteger(data.getInteger("levelSelection") + data.getString("playersSelection") +
                data.getInteger("freeDrawSelection") + data.getInteger("shuffleDiscardPile") + PLAYED_GAME_KEY);
    }

    public final void setPlayed() {

        // Reads, increments and writes back; the pre-increment stores the increased value, so 4
        // becomes 5.
        int games_played = data.getInteger(data.getInteger("levelSelection") + data.getString("playersSelection") +
                data.getInteger("freeDrawSelection") + data.getInteger("shuffleDiscardPile") + PLAYED_GAME_KEY);

        data.putInteger(data.getInteger("levelSelection") + data.getString("playersSelection") +
                data.getInteger("freeDrawSelection") + data.getInteger("shuffleDiscardPile") + PLAYED_GAME_KEY,
                ++games_played);
        data.flush();
    }
}
