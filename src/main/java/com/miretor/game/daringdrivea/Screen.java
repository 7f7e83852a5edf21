package com.miretor.game.daringdrivea;

import javax.microedition.khronos.opengles.GL10;

/**
 * One screen's drawing, called once a frame on the GL thread.
 */
public abstract class Screen {
    public abstract void onDrawFrame(GL10 gl);
}
