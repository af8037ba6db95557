/*
 * Stand-in for the video-effect library's preview renderer (library not served here; exports
 * run Debian's ffmpeg): gives the player a SurfaceTexture and clears the frame, it draws no
 * filtered preview.
 */
package com.marvhong.videoeffect.l;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.marvhong.videoeffect.d_2;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** The preview renderer: holds the filter and hands a SurfaceTexture to the callback once. */
public class a implements GLSurfaceView.Renderer {
    private final d_2 callback;
    private volatile com.marvhong.videoeffect.j.z.a filter;
    private SurfaceTexture surfaceTexture;

    public a(com.marvhong.videoeffect.j.z.a filter, d_2 callback) {
        this.filter = filter;
        this.callback = callback;
    }

    /** The filter. */
    public com.marvhong.videoeffect.j.z.a f() {
        return filter;
    }

    /** Changes the filter. */
    public void k(com.marvhong.videoeffect.j.z.a filter) {
        this.filter = filter;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (surfaceTexture != null) {
            return;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        final SurfaceTexture texture = new SurfaceTexture(textures[0]);
        surfaceTexture = texture;
        new Handler(Looper.getMainLooper()).post(() -> callback.a(texture));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            // Takes the player's frames so that it keeps going; they are not drawn.
            surfaceTexture.updateTexImage();
        } catch (RuntimeException e) {
            // the texture belongs to a lost GL context
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
