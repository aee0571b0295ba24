/*
 * Reads and rearranges a running CardGame's table through reflection on its private fields, keyed
 * by the names below. Every move goes through take, which removes a card from the single place it
 * lies before the card is put anywhere else, so all 52 cards stay accounted for. give relayouts
 * the seat's hand after changing it, and top sets the suit and rank that the game matches against.
 * table starts a game from stored settings through the main menu.
 */
package jl.the.crazyeights.Logic;

import static jl.the.crazyeights.App.call;
import static jl.the.crazyeights.App.get;
import static jl.the.crazyeights.App.set;

import com.badlogic.gdx.utils.Array;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import jl.the.crazyeights.App;
import jl.the.crazyeights.Util.Constants;

import phone.Phone;

/** Test helper: reads a running game's table and lays out the cards a test needs. */
final class Deal {

    /**
     * Indexed by seat number, which is the seat digit used in the settings.
     */
    static final String[] HANDS = {"myHand", "msElizaHand", "mrSimonHand", "mrAceHand", "mrLucasHand", "msLucyHand"};
    /**
     * The layout method of each seat, in the same seat order; give calls it after changing that
     * seat's hand.
     */
    static final String[] LAYOUTS = {"playerCardsSortAndOrientationFix", "msElizaCardsSortAndOrientationFix",
            "mrSimonCardsSortAndOrientationFix", "mrAceCardsSortAndOrientationFix", "mrLucasCardsSortAndOrientationFix",
            "msLucyCardsSortAndOrientationFix"};
    /** Lower left corners of the touch player's 11 card slots. */
    static final float[][] SLOTS = {{608, 314}, {560, 178}, {450, 90}, {338, 56}, {224, 90}, {112, 178}, {64, 314},
            {174, 314}, {280, 314}, {390, 314}, {499, 314}};
    /**
     * Tap points for the table's buttons. DECK is the deck's corner (256, 560) plus (50, 64), the
     * same offset that tapSlot adds to a slot's corner.
     */
    static final float DECK_X = 306, DECK_Y = 624, SORT_X = 715, SORT_Y = 1286, ROTATE_X = 645, ROTATE_Y = 525,
            NEXT_X = 80, NEXT_Y = 1286, HELP_X = 707, HELP_Y = 70, STATS_X = 62, STATS_Y = 61;

    private Deal() { }

    static CardGame cg(Phone phone) { return App.go(phone).cg; }

    static Array<Card> cards(CardGame cg, String name) { return get(cg, name); }

    static Array<Card> hand(CardGame cg, int seat) { return cards(cg, HANDS[seat]); }

    static int state(Phone phone) { return App.go(phone).currentState; }

    static int seatToMove(CardGame cg) {
        // playersList holds seat numbers in turn order, and playerIndex points into it.
        int[] players = get(cg, "playersList");
        return players[(int) get(cg, "playerIndex")];
    }

    /** The touch player may act: play runs, nothing flies and no pause is on. */
    static boolean myTurn(Phone phone) {
        CardGame cg = cg(phone);
        return state(phone) == Constants.STATE_PLAY && seatToMove(cg) == 0 && (int) get(cg, "movingCardIdx") == -1
                && !(boolean) get(cg, "pauseTimeOn");
    }

    /** Takes the card with this id from wherever it lies. */
    static Card take(CardGame cg, int id) {
        // The first card with this id is removed by identity from the first place that holds it,
        // searching the deck, then the pile, then the hands in seat order.
        String[] places = {"deck", "discardPile", HANDS[0], HANDS[1], HANDS[2], HANDS[3], HANDS[4], HANDS[5]};
        for (String place : places)
            for (Card card : cards(cg, place))
                if (card.getId() == id) {
                    cards(cg, place).removeValue(card, true);
                    return card;
                }
        throw new AssertionError("no card " + id);
    }

    /** Gives a seat exactly these cards; the cards it held go to the bottom of the deck. */
    static void give(CardGame cg, int seat, int... ids) {
        // All cards are taken before the old hand is moved, so an id already in this seat's hand
        // is found there and stays in the hand.
        Array<Card> hand = hand(cg, seat), taken = new Array<>();
        for (int id : ids) taken.add(take(cg, id));
        cards(cg, "deck").addAll(hand);
        hand.clear();
        hand.addAll(taken);
        call(cg, LAYOUTS[seat]);
    }

    /** Puts a card on top of the pile as the card to match. */
    static void top(CardGame cg, int id) {
        Card card = take(cg, id);
        // (416, 560) is where the pile's top card lies. The fields set below make CardGame match
        // the next play, and any draw check, against this card.
        card.setCoordinate(416, 560);
        cards(cg, "discardPile").insert(0, card);
        set(cg, "validSuit", card.getSuit());
        set(cg, "validRank", card.getRank());
        set(cg, "drawValidSuit", card.getSuit());
    }

    /** Puts these cards on top of the deck, the first on top. */
    static void deckTop(CardGame cg, int... ids) {
        // Inserting from the last id to the first leaves ids[0] at index 0: deckTop(207, 313)
        // gives [207, 313, ...].
        for (int i = ids.length - 1; i >= 0; i--) cards(cg, "deck").insert(0, take(cg, ids[i]));
    }

    /** Moves all the deck but its first keep cards under the pile's top card. */
    static void thinDeck(CardGame cg, int keep) {
        Array<Card> deck = cards(cg, "deck");
        while (deck.size > keep) cards(cg, "discardPile").add(deck.pop());
    }

    /** Lays 205 on the pile and these cards in the touch player's hand, and makes it the player's turn. */
    static void myCards(CardGame cg, int... ids) {
        top(cg, 205);
        give(cg, 0, ids);
        turn(cg, 0);
    }

    /** Makes it this seat's turn. */
    static void turn(CardGame cg, int seat) {
        int[] players = get(cg, "playersList");
        // If the seat is not in playersList, the turn stays unchanged.
        for (int i = 0; i < players.length; i++) if (players[i] == seat) set(cg, "playerIndex", i);
    }

    /**
     * The offset (50, 64) from a slot's lower left corner hits the middle of the card.
     */
    static void tapSlot(Phone phone, int slot) { phone.tap(SLOTS[slot][0] + 50, SLOTS[slot][1] + 64); }

    /** Starts a game with these settings and waits until the new-game text shows, before play. */
    static Phone table(String seats, int level, int dragons, int freeDraw, int shuffle) {
        // The deck selection is always DECK_2.
        App.settings(seats, level, dragons, freeDraw, shuffle, Constants.DECK_2);
        Phone phone = App.launch();
        // Taps the main menu's Play button, whose x is 384.
        phone.tap(384, App.PLAY_Y);
        return phone;
    }

    /** Lets time pass until done holds of the texts the table showed meanwhile, and returns them. */
    static Set<String> watch(Phone phone, long ms, Predicate<Set<String>> done) {
        // Keeps each text once, in the order it first appeared.
        Set<String> shown = new LinkedHashSet<>();
        CardGame cg = cg(phone);
        App.until(phone, () -> {
            // The three fields are sampled once per frame, and an empty string counts as nothing
            // shown.
            for (String name : new String[] {"theMessage", "newHandDialogText", "newGameDialogText"}) {
                String text = get(cg, name);
                if (!text.isEmpty()) shown.add(text);
            }
            return done.test(shown);
        }, ms, "the table");
        return shown;
    }

    static String text(Phone phone, int id) { return phone.activity.getString(id); }
}
