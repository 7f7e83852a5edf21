package com.miretor.game.daringdrivea;

/**
 * A point on the road, and a flag that renderGame reads.
 */
public final class Position {
    float x, y;
    boolean flag;
}
