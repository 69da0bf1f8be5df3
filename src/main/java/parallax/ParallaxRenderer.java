/*
 * Draws a stack of layer images into a GL surface, each shifted by the last tilt reading so nearer
 * layers move more. A tilt call stores offsets and asks the requester for a frame. A frame that
 * finds needsReload set starts a background load of the URLs listed under the preference key. That
 * load hands its bitmaps over through the volatile loaded field. The next frame on the GL thread
 * turns them into textures and draws them back to front with alpha blending.
 */
package parallax;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.preference.PreferenceManager;

import com.bumptech.glide.Glide;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import calendar.util.AppUtil;

/**
 * Draws a layered (3D) wallpaper: the layer images named in the preferences ("picPreURL" for a
 * preview, "picURL" for the set wallpaper), back to front, each shifted by the device tilt in
 * proportion to its depth and the sensitivities.
 */
public class ParallaxRenderer implements GLSurfaceView.Renderer {
    /**
     * Largest shift in clip units, reached by the front layer at full tilt and full sensitivity;
     * the quad is also scaled up by this much so a shifted layer still covers the screen edges.
     */
    private static final float MAX_SHIFT = 0.08f;
    private static final String VERTEX = "attribute vec2 aPos; attribute vec2 aTex; uniform vec2 uOffset; uniform float uScale;"
            + " varying vec2 vTex; void main() { vTex = aTex; gl_Position = vec4(aPos * uScale + uOffset, 0.0, 1.0); }";
    private static final String FRAGMENT = "precision mediump float; uniform sampler2D uTex; varying vec2 vTex;"
            + " void main() { gl_FragColor = texture2D(uTex, vTex); }";

    /**
     * Multiplies the clamped tilt; at 0.5 a full tilt of 1 moves the front layer 1 * 0.5 * 0.08 =
     * 0.04 clip units.
     */
    public float sensitivityX = 0.5f;
    public float sensitivityY = 0.5f;
    /** Set when the layer list changed; the layers are loaded again on the next frame. */
    public volatile boolean needsReload = true;
    /**
     * The running load; a new load cancels it, so a slow earlier load cannot overwrite newer
     * layers.
     */
    public Future pendingTask;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private final RenderRequester requester;
    private final String prefKey;
    private final FloatBuffer quad;
    /**
     * Written by the loader thread and read once by the GL thread, which sets it back to null
     * after making textures.
     */
    private volatile ArrayList<Bitmap> loaded;
    private int[] textures = new int[0];
    private int program;
    private float offsetX, offsetY;

    public ParallaxRenderer(Context context, RenderRequester requester, boolean preview) {
        this.context = context;
        this.requester = requester;
        this.prefKey = preview ? "picPreURL" : "picURL";
        // Four vertices of x, y, u, v for a triangle strip; v is flipped against y so the bitmap's
        // top row lands at the top of the screen.
        float[] data = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};
        quad = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(data).position(0);
    }

    /** Tilt from the rotation sensor (radians); small angles move the layers. */
    public void applyRotation(float x, float y) {
        // Doubling means a tilt of 0.5 radians already reaches the clamp of 1.
        applyMotion(x * 2f, y * 2f);
    }

    /** Tilt from the motion sensor, about -1..1 on each axis. */
    public void applyMotion(float x, float y) {
        // Each axis is held to -1..1 before sensitivity, so a large reading cannot push layers
        // past the scaled-up margin.
        offsetX = clamp(x) * sensitivityX;
        offsetY = clamp(y) * sensitivityY;
        requester.requestRender();
    }

    private static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }

    /** Loads the layers again if they changed while the view was hidden. */
    public void resume() {
        // Loading happens inside onDrawFrame, so requesting a frame is enough to start it.
        if (needsReload) {
            requester.requestRender();
        }
    }

    private void loadLayers() {
        // Cleared before submitting, so a change flagged while loading schedules another load.
        needsReload = false;
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
        pendingTask = executor.submit(() -> {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            ArrayList<String> urls = new ArrayList<>();
            AppUtil.loadStringList(urls, prefs, prefKey);
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            for (String url : urls) {
                if (url == null) {
                    continue;
                }
                try {
                    // Blocks this executor thread until Glide delivers the bitmap; cancel(true)
                    // interrupts it here.
                    bitmaps.add(Glide.with(context).asBitmap().load(url).submit().get());
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    // a layer that can't be loaded is left out
                }
            }
            // A cancelled task must not publish its list, or it would replace the newer task's
            // layers.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            loaded = bitmaps;
            // With no layer loaded the surface is hidden instead of showing an empty clear.
            requester.setVisible(!bitmaps.isEmpty());
            requester.requestRender();
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // A new surface has a new GL context, so old texture ids are dropped rather than deleted
        // and the layers are loaded again.
        textures = new int[0];
        needsReload = true;
    }

    private static int shader(int type, String source) {
        int id = GLES20.glCreateShader(type);
        GLES20.glShaderSource(id, source);
        GLES20.glCompileShader(id);
        return id;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (needsReload) {
            loadLayers();
        }
        ArrayList<Bitmap> bitmaps = loaded;
        if (bitmaps != null) {
            // Taken once, so the bitmaps become textures only on the first frame after a load.
            loaded = null;
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = new int[bitmaps.size()];
            GLES20.glGenTextures(textures.length, textures, 0);
            for (int i = 0; i < textures.length; i++) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmaps.get(i), 0);
            }
        }
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Nothing to draw yet: the frame stays cleared to transparent black.
        if (textures.length == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        // Both attributes read the same buffer with a 16-byte stride; position 0 gives x, y and
        // position 2 gives u, v.
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(tex);
        int offset = GLES20.glGetUniformLocation(program, "uOffset");
        int scale = GLES20.glGetUniformLocation(program, "uScale");
        for (int i = 0; i < textures.length; i++) {
            // deeper layers (the first ones) move least
            float depth = (i + 1f) / textures.length;
            // Depth is (i + 1) / count: with three layers the first moves a third as far as the
            // last; y is negated because clip y points up.
            GLES20.glUniform2f(offset, offsetX * MAX_SHIFT * depth, -offsetY * MAX_SHIFT * depth);
            GLES20.glUniform1f(scale, 1f + MAX_SHIFT);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }
}
