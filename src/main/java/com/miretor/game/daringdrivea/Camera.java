package com.miretor.game.daringdrivea;

/**
 * The player's car: x is steered by tilt, y stays near the bottom of the screen.
 */
public final class Camera {
    float x, y;
}
