/*
 * Picks a card for a computer opponent from its hand, given the suit and rank on top of the pile,
 * with one strategy per player constant, and picks the suit to name after an eight according to
 * level. Each strategy returns the chosen card's id, or 0 when no card fits. It stores that card's
 * rank and suit in fields that getRank and getSuit read afterward. When a strategy returns 0,
 * those fields keep their earlier values.
 */
package jl.the.crazyeights.Logic;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import jl.the.crazyeights.Util.Constants;

final class ComputerPlayer {

    /**
     * level is used only by chooseSuit; player selects the strategy in makePlay.
     */
    private final int level;
    private final int player;

    /**
     * Rank and suit of the card last chosen by a strategy.
     */
    private int tempRank;
    private int tempSuit;


    ComputerPlayer (final int level, final int player) {

        this.level  = level; this.player = player;

    }

    final int makePlay (final Array<Card> hand, final int lastSuit, final int lastRank) {

        // Stays -1 when player matches none of the five constants.
        int play = -1; switch (player) {

            case Constants.MS_ELIZA: play = msElizaPlay (hand, lastSuit, lastRank); break;
            case Constants.MR_SIMON: play = mrSimonPlay (hand, lastSuit, lastRank); break;
            case Constants.MR_ACE: play = mrAcePlay   (hand, lastSuit, lastRank); break;
            case Constants.MR_LUCAS: play = mrLucasPlay (hand, lastSuit, lastRank); break;
            case Constants.MS_LUCY: play = msLucyPlay  (hand, lastSuit, lastRank); break;

        }

        return play;

    }

    /**
     * Random choice. A non-eight card fits if it shares the pile's suit, or its rank when the top
     * card is not an eight; after an eight only the suit counts. An eight is played only when
     * nothing else fits, taking the first one in hand order.
     */
    private int msElizaPlay (final Array<Card> hand, final int lastSuit, final int lastRank) {

        final Array<Card> playable = new Array<>();

        int play = 0; for (final Card card : hand) {

            if (card.getRank() != 8) {

                if (lastRank == 8) {

                    if (lastSuit == card.getSuit()) {

                        play = card.getId(); playable.add (card);

                    }

                }

                else {

                    if (lastSuit == card.getSuit() || lastRank == card.getRank()) {

                        play = card.getId(); playable.add (card);

                    }

                }

            }

        }

        // With no fitting card, the first eight in hand order is played; if there is none, 0 is
        // returned and tempRank and tempSuit are left unchanged.
        if (play == 0) { for (final Card card : hand) if (card.getRank() == 8) {

            play = card.getId(); tempRank = card.getRank(); tempSuit = card.getSuit(); break;

        } }

        else {

            // The bound is playable.size, so each fitting card is equally likely.
            final Card card = playable.get (MathUtils.random.nextInt (playable.size));

            play = card.getId(); tempRank = card.getRank(); tempSuit = card.getSuit();

        }

        return play;

    }

    /**
     * Same fitting rules as msElizaPlay, but picks the fitting card worth the most points. Strict
     * greater-than keeps the first of equal cards, so a 5, a 13 and a 10 in that order yield the
     * 13.
     */
    private int mrSimonPlay (final Array<Card> hand, final int lastSuit, final int lastRank) {

        final Array<Card> playable = new Array<>(); int score = 0, play = 0;

        for (final Card card : hand) {

            if (card.getRank() != 8) {

                if (lastRank == 8) {

                    if (lastSuit == card.getSuit()) {

                        play = card.getId(); playable.add (card);

                    }

                }

                else {

                    if (lastSuit == card.getSuit() || lastRank == card.getRank()) {

                        play = card.getId(); playable.add (card);

                    }

                }

            }

        }

        if (play == 0) { for (final Card card : hand) if (card.getRank() == 8) {

            play = card.getId(); tempRank = card.getRank(); tempSuit = card.getSuit(); break;

        } }

        else for (final Card card : playable) if (card.getScoreValue() > score) {

            score = card.getScoreValue(); play = card.getId();

            tempRank = card.getRank(); tempSuit = card.getSuit();

        }

        return play;

    }

    /**
     * Same fitting rules, but plays the first fitting card, in hand order, whose suit is shared by
     * the most fitting cards.
     */
    private int mrAcePlay (final Array<Card> hand, final int lastSuit, final int lastRank) {

        final Array<Card> playable = new Array<>();

        int suit = 0, play = 0; for (final Card card : hand) {

            if (card.getRank() != 8) {

                if (lastRank == 8) {

                    if (lastSuit == card.getSuit()) {

                        play = card.getId(); playable.add (card);

                    }

                }

                else {

                    if (lastSuit == card.getSuit() || lastRank == card.getRank()) {

                        play = card.getId(); playable.add (card);

                    }

                }

            }

        }

        if (play == 0) { for (final Card card : hand) if (card.getRank() == 8) {

            play = card.getId(); tempRank = card.getRank(); tempSuit = card.getSuit(); break;

        } }

        else {

            // Counts of {0,1,2,0} pick slot 2, which gives suit 300, and the first fitting 300
            // card is played.
            suit = getSuitWithHighestCount (playable);

            for (final Card card : playable) if (card.getSuit() == suit) {

                tempRank = card.getRank(); tempSuit = card.getSuit(); play = card.getId(); break;

            }

        }

        return play;

    }

    /**
     * Plays the first eight in hand order as soon as the loop reaches it, even after other fitting
     * cards. Without an eight, it picks the fitting card worth the most points, like mrSimonPlay,
     * or returns 0.
     */
    private int mrLucasPlay (final Array<Card> hand, final int lastSuit, final int lastRank) {

        final Array <Card> playable = new Array<>();

        int score = 0, play = 0; for (final Card card : hand) {

            if (card.getRank() == 8) {

                // An eight is played at once
                play = card.getId(); tempRank = card.getRank(); tempSuit = card.getSuit();

                return play;

            }

            else {

                if (lastRank == 8) {

                    if (lastSuit == card.getSuit()) {

                        play = card.getId(); playable.add (card);

                    }

                }

                else {

                    if (lastSuit == card.getSuit() || lastRank == card.getRank()) {

                        play = card.getId(); playable.add (card);

                    }

                }

            }

        }

        if (play != 0) for (final Card card : playable) if (card.getScoreValue() > score) {

            score = card.getScoreValue(); play = card.getId();

            tempRank = card.getRank(); tempSuit = card.getSuit();

        }

        return play;

    }

    /**
     * Unlike the other strategies, eights always count as fitting cards in both branches, and one
     * fitting card is drawn at random; 0 means nothing fits.
     */
    private int msLucyPlay (final Array<Card> hand, final int lastSuit, final int lastRank) {

        final Array<Card> playable = new Array<>();

        int play = 0; for (final Card card : hand) {

            if (lastRank == 8) {

                if (lastSuit == card.getSuit() || 8 == card.getRank()) {

                    play = card.getId(); playable.add (card);

                }

            }

            else {

                if (lastSuit == card.getSuit() || lastRank == card.getRank() ||
                8 == card.getRank()) {

                    play = card.getId(); playable.add (card);

                }

            }

        }

        if (play != 0) {

            final Card card = playable.get (MathUtils.random.nextInt (playable.size));

            play = card.getId(); tempRank = card.getRank(); tempSuit = card.getSuit();

        }

        return play;

    }

    final int getRank() { return tempRank; }

    final int getSuit() { return tempSuit; }

    /**
     * Counts the non-eight cards per slot in the order of the diamonds, clubs, hearts and spades
     * constants, and returns (slot + 1) * 100, so slots 0 to 3 map to 100 to 400.
     */
    private int getSuitWithHighestCount (final Array<Card> playable) {

        final int[] suitData = {0, 0, 0, 0}; for (final Card card : playable) {

            if (card.getRank() != 8) { if (card.getSuit() == Constants.SELECTED_DIAMONDS) suitData[0]++;

            else if (card.getSuit() == Constants.SELECTED_CLUBS) suitData[1]++;

            else if (card.getSuit() == Constants.SELECTED_HEARTS) suitData[2]++;

            else if (card.getSuit() == Constants.SELECTED_SPADES) suitData[3]++; } }

        // Starting from slot 0 with strict greater-than makes ties go to the lowest slot: counts
        // of {2,2,1,0} give slot 0 and return 100.
        int highestValue = suitData[0]; int slot = 0; for (int i = 0; i < 4; i++) {

            if (suitData[i] > highestValue) { highestValue  = suitData[i]; slot = i; } }

        return (slot + 1) * 100;

    }

    /**
     * On hard, names the suit slot most common among the hand's non-eight cards, with ties going
     * to the lower slot. On easy, it names a random slot 0 to 3, and on any other level the slot
     * stays 0. Slot s returns (s + 1) * 100, so a hand holding only eights on hard gives 100.
     */
    final int chooseSuit (final Array<Card> hand) {

        int suit = 0;

        if (level == Constants.LEVEL_HARD) {

            final int[] suitData = {0, 0, 0, 0};

            int slot;

            for (final Card card : hand) {

                if (card.getRank() != 8) { if (card.getSuit() == Constants.SELECTED_DIAMONDS) suitData[0]++;

                else if (card.getSuit() == Constants.SELECTED_CLUBS) suitData[1]++;

                else if (card.getSuit() == Constants.SELECTED_HEARTS) suitData[2]++;

                else if (card.getSuit() == Constants.SELECTED_SPADES) suitData[3]++; } }

            int highestValue = suitData[0]; slot = 0; for (int i = 0; i < 4; i++) {

                if (suitData[i] > highestValue) {

                    highestValue = suitData[i]; slot = i;

                }

            }

            suit = slot;

        }

        else if (level == Constants.LEVEL_EASY) suit = MathUtils.random.nextInt (4);

        return (suit + 1) * 100;

    }

}
