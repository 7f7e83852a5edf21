package com.miretor.game.daringdrivea;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bitmaps that the game's sprites were made from, so that they can be freed at once.
 */
public final class GameResources {

    private static final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    static synchronized void keep(Bitmap bitmap) {
        bitmaps.add(bitmap);
    }

    /**
     * Recycles every kept bitmap, so nothing of a destroyed Start stays in memory.
     */
    public static synchronized void release() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
