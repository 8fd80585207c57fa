package com.elvetec.newcare.goolink.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One video frame as an OpenGL ES 1.x texture. SurfaceRender binds the current frame, draws it
 * over the whole view and deletes it, once per frame. The frame is packed RGB24 (3 bytes per
 * pixel, top row first); nothing is drawn while the size is unknown (0).
 */
public class Texture2D {
    private final int[] mTextures = new int[1];
    private boolean mBound = false;

    // Full-view quad (projection is identity, so -1..1), counter-clockwise as face culling is on.
    private static final float[] VERTICES = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f,
    };
    // The first image row is texture row 0, so the top of the quad takes t = 0.
    private static final float[] TEX_COORDS = {
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f,
    };
    private final FloatBuffer mVertexBuffer = toBuffer(VERTICES);
    private final FloatBuffer mTexBuffer = toBuffer(TEX_COORDS);

    /** Uploads width x height RGB24 pixels from data into a new texture. */
    public void bind(GL10 gl, byte[] data, int width, int height) {
        mBound = false;
        if (data == null || width <= 0 || height <= 0 || data.length < width * height * 3) {
            return;
        }
        gl.glGenTextures(1, mTextures, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[0]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        // Rows of RGB24 are not 4-byte aligned for every width.
        gl.glPixelStorei(GL10.GL_UNPACK_ALIGNMENT, 1);
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, width, height, 0, GL10.GL_RGB,
                GL10.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data, 0, width * height * 3));
        mBound = true;
    }

    /** Draws the bound texture over the view, shifted by (x, y) in view units. */
    public void draw(GL10 gl, float x, float y) {
        if (!mBound) {
            return;
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[0]);
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0f);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glPopMatrix();
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    /** Frees the texture made by bind. */
    public void delete(GL10 gl) {
        if (mBound) {
            gl.glDeleteTextures(1, mTextures, 0);
            mBound = false;
        }
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
