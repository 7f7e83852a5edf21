package com.miretor.game.daringdrivea;

/**
 * Rectangle bounds with an int state and a selection flag, and no logic.
 */
public final class Cell {
    float left, top, right, bottom;
    int state;
    boolean selected = false;

    Cell() {
    }

}
