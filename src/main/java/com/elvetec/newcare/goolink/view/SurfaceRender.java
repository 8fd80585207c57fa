/*
 * Draws raw pixel frames on a GLSurfaceView with OpenGL ES 1.x. update copies a frame into the
 * shared Config.mFrameBuf and records its size. Each onDrawFrame passes that buffer and size to
 * Texture2D, draws it at the origin and then deletes the texture. Depth testing and face culling
 * are set once, when the surface is created.
 */
package com.elvetec.newcare.goolink.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.elvetec.newcare.goolink.Config;
import com.elvetec.newcare.goolink.util.Texture2D;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceRender implements GLSurfaceView.Renderer {
    private GLSurfaceView processView;
    private int mWidth = 0;
    private int mHeight = 0;
    private Context mContext;

    private Texture2D mTexture2d;

    public SurfaceRender(Context context) {
        mContext = context;
        mTexture2d = new Texture2D();

    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glClearDepthf(1.0f);

        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);

        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        gl.glHint(GL10.GL_POINT_SMOOTH_HINT, GL10.GL_FASTEST);
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_FASTEST);
        gl.glHint(GL10.GL_FOG_HINT, GL10.GL_FASTEST);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_FASTEST);

        gl.glEnable(GL10.GL_CULL_FACE);

    }

    /**
     * Leaves the matrix mode at GL_PROJECTION, and onDrawFrame never switches it, so the
     * glLoadIdentity there also resets the projection matrix.
     */
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.e("进入此函数", "onSurfaceChanged");
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

    }

    public void onDrawFrame(GL10 gl) {

        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        gl.glLoadIdentity();

        gl.glTranslatef(0.0f, 0.0f, 0.0f);

        // Until update has run, mWidth and mHeight are still 0. The texture is bound, drawn and
        // deleted within the same frame, so no texture is kept between frames.
        mTexture2d.bind(gl, Config.mFrameBuf, mWidth, mHeight);
        mTexture2d.draw(gl, 0f, 0f);
        mTexture2d.delete(gl);

    }

    /**
     * pixelData must fit in Config.mFrameBuf, or System.arraycopy throws
     * IndexOutOfBoundsException. The size is stored only after the copy succeeds.
     */
    public void update(byte[] pixelData, int width, int height) {
        System.arraycopy(pixelData, 0, Config.mFrameBuf, 0, pixelData.length);
        mWidth = width;
        mHeight = height;
    }

    public GLSurfaceView getProcessView() {
        return processView;
    }

    public void setProcessView(GLSurfaceView mProcessView) {
        this.processView = mProcessView;
    }

}
