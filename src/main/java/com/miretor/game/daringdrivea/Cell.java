package com.miretor.game.daringdrivea;

/**
 * A position on the road with its turn angle, an int kind and flags, and no logic.
 */
public final class Cell {
    float x, y, flag, angle;
    int kind;
    boolean selected = false;

    Cell() {
    }

}
