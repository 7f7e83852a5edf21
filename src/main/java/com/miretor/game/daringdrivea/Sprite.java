package com.miretor.game.daringdrivea;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad. The screen spans -1..1 both ways; a sprite is drawn centred on (x, y) and
 * reaches its width and height to each side, so a 1 x 1 sprite fills the screen.
 */
public final class Sprite {

    private static final FloatBuffer vertices = buffer(new float[] { -1, -1, 1, -1, -1, 1, 1, 1 });
    private static final FloatBuffer textureCoords = buffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });

    private final float width;
    private final float height;
    Bitmap bitmap;
    private int texture;
    private boolean textureMade = false;

    Sprite(float width, float height) {
        this.width = width;
        this.height = height;
    }

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        GameResources.keep(bitmap);
    }

    float width() {
        return width;
    }

    float height() {
        return height;
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }

    void draw(GL10 gl) {
        render(gl, 0, 1, 0, 0);
    }

    void draw(GL10 gl, float x, float y) {
        render(gl, 0, 1, x, y);
    }

    /**
     * The scale applies to position and size alike.
     */
    void draw(GL10 gl, float scale, float x, float y) {
        render(gl, 0, scale, x, y);
    }

    /**
     * Turns the sprite by angle degrees about its centre.
     */
    void drawRotated(GL10 gl, float angle, float x, float y) {
        render(gl, angle, 1, x, y);
    }

    private void render(GL10 gl, float angle, float scale, float x, float y) {
        // The texture is made on the GL thread, the first time the sprite is drawn.
        if (!textureMade) {
            int[] textures = new int[1];
            gl.glGenTextures(1, textures, 0);
            texture = textures[0];
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            textureMade = true;
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoords);
        gl.glPushMatrix();
        gl.glTranslatef(x * scale, y * scale, 0);
        gl.glRotatef(angle, 0, 0, 1);
        gl.glScalef(width * scale, height * scale, 1);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
    }
}
