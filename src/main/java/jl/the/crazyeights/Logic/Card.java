/*
 * Wraps a sprite with the suit, rank and point value parsed from its name, plus its last position
 * and a rotation that can be undone.
 */
package jl.the.crazyeights.Logic;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import jl.the.crazyeights.Util.Constants;

class Card {

    private final Sprite card;
    private final int    id;
    private final int    suit;
    private final int    rank;
    private int    scoreValue;
    private float  coordinateX;
    private float  coordinateY;
    private final float  originalAngle;


    Card (final String cardName, final Sprite card) {

        card.setSize (Constants.CARD_WIDTH, Constants.CARD_HEIGHT); this.card = card;

        // The digits after "card" are the id; the hundreds give the suit and the rest gives the
        // rank, so "card308" gives suit 300 and rank 8.
        id   = Integer.parseInt (cardName.replace ("card", ""));
        suit = id / 100 * 100; rank = id - suit;

        // Rank 8 scores 50, 14 scores 1, 10 to 13 score 10, and other ranks score their own
        // number, so a 5 scores 5.
        if (rank == 8) scoreValue = 50;
        else if (rank == 14) scoreValue = 1;
        else if (rank > 9 && rank < 14) scoreValue = 10; else scoreValue = rank;

        originalAngle = card.getRotation();

    }

    final void setCoordinate (final float coordinateX, final float coordinateY) {

        this.coordinateX = coordinateX; this.coordinateY = coordinateY;

        card.setPosition (coordinateX, coordinateY);

    }

    final float getCoordinateX() { return coordinateX; }

    final float getCoordinateY() { return coordinateY; }

    /**
     * Adds to the current rotation; resetAngle restores the angle read at construction.
     */
    final void setAngle   (final float angle) { card.rotate (angle); }

    final void resetAngle() { card.setRotation (originalAngle); }

    final int getId()         { return id; }

    final int getSuit()       { return suit; }

    final int getRank()       { return rank; }

    final int getScoreValue() { return scoreValue; }

    void draw (final Batch batch) { card.draw (batch); }

}
