/*
 * Empty final class with only a public no-argument constructor.
 */
package com.miretor.game.daringdrivea;

public final class Placeholder {
    public Placeholder() {
    }
}
