/*
 * Draws a parallax scene with OpenGL ES 2 through a ParallaxRenderer and steers it with device
 * tilt. The constructor builds a translucent surface that redraws only on request. It registers
 * the motion sensor or, when that has no hardware sensor, a rotation-vector fallback, and
 * subscribes to the default shared preferences for sensitivity values. Readings from either sensor
 * reach onSensorValues, which remaps axes by screen orientation before passing them to the
 * renderer. Preference changes toggle visibility, flag a reload or update sensitivity, and
 * release() undoes every registration and shuts down the renderer's executor.
 */
package com.evmeria.store.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.foldlauncher.launcher.R;
import com.evmeria.store.Wallpaper3dPreview;

import common.BillingUtils;

import java.util.concurrent.Future;

import parallax.ParallaxRenderer;
import parallax.RenderRequester;

import sensors.MotionListener;
import sensors.MotionSensor;
import sensors.RotationListener;
import sensors.RotationSensor;

import app.widget.ActionRunnable;

public class PreviewGLSurfaceView  extends GLSurfaceView implements MotionListener, SharedPreferences.OnSharedPreferenceChangeListener, RotationListener, RenderRequester {
    public final ParallaxRenderer renderer;
    public final SharedPreferences preferences;
    public final MotionSensor motionSensor;
    /**
     * Stays null unless the motion sensor has no hardware sensor; onSensorValues and release use
     * that null check to tell which source is active.
     */
    public RotationSensor rotationSensor;
    public PreviewGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The client version and config chooser must be set before setRenderer, which starts the
        // GL thread, so these calls cannot move below it.
        setEGLContextClientVersion(2);
        // Eight bits per channel including alpha, a 16-bit depth buffer and no stencil; the alpha
        // channel lets the translucent holder format below show what lies behind the surface.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setPreserveEGLContextOnPause(true);

        Context appContext = context.getApplicationContext();
        // The renderer gets the application context and this view, which implements
        // RenderRequester.
        renderer = new ParallaxRenderer(appContext, this,true);
        setRenderer(renderer);

        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);

        // Render the view only when there is a change in the drawing data
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // register the motion sensor listener
        motionSensor = new MotionSensor(context, this);
        Sensor sensor = motionSensor.sensor;
        if (sensor != null) {
            if (!motionSensor.registered) {
                // The registered flag stops a second registration of the same listener; release()
                // resets it.
                motionSensor.sensorManager.registerListener(motionSensor, sensor, SensorManager.SENSOR_DELAY_GAME);
                motionSensor.registered = true;
            }
        } else {
            // no motion sensor, fall back to the rotation vector sensor
            RotationSensor rotation = new RotationSensor();
            rotation.registered = false;
            rotation.listener = this;
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            rotation.sensorManager = sensorManager;
            Sensor rotationVector = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (rotationVector == null) {
                // Without a rotation-vector sensor the user is warned by a toast, and the
                // assignment and registration below still run.
                BillingUtils.makeToast(context, 1, context.getText(R.string.toast_sensor_error)).show();
            }
            rotationSensor = rotation;
            if (!rotationSensor.registered) {
                // The sampling period is given in microseconds: 16666 is about 60 readings a
                // second.
                sensorManager.registerListener(rotationSensor, rotationVector, 16666);
                rotationSensor.registered = true;
            }
        }

        // register shared preference listener
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A registration failure is swallowed so construction can finish.
        try {
            preferences.registerOnSharedPreferenceChangeListener(this);
        } catch (Exception ignored) {
        }

        // Same keys and 0.5 default as in onSharedPreferenceChanged, so the starting value and
        // later updates agree.
        float sensitivityX = PreferenceManager.getDefaultSharedPreferences(
                getContext()).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
        if (renderer != null) {
            renderer.sensitivityX = sensitivityX;
        }

        float sensitivityY = PreferenceManager.getDefaultSharedPreferences(getContext()).getFloat(
                "parallax_wallpaper_sensitivity_y", 0.5f);
        if (renderer != null) {
            renderer.sensitivityY = sensitivityY;
        }

    }

    /**
     * Both sensor sources report here. With the rotation fallback, portrait values {0.2, 0.4, 0.1}
     * give applyRotation(-0.1, 0.4), and landscape gives applyRotation(0.4, 0.1). Then, for either
     * source, portrait gives applyMotion(0.2, -0.4) and landscape swaps the first two values to
     * give applyMotion(0.4, -0.2).
     */
    @Override
    public final void onSensorValues(float[] values) {
        if (rotationSensor != null) {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                renderer.applyRotation(values[1], values[2]);
            } else {
                renderer.applyRotation(-values[2], values[1]);
            }
        }
        float x,y;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            x=values[1];
            y=values[0];
        } else {
            x=values[0];
            y=values[1];
        }
        renderer.applyMotion(x, -y);
    }

    @Override
    public final void setVisible(boolean isVisible) {
        post(new ActionRunnable(this, isVisible, 0));
    }

    @Override
    public final void requestRender() {
        super.requestRender();
    }

    /**
     * Each sensor is unregistered only while its registered flag is set, so a second call leaves
     * the sensors alone. The renderer's pending task is interrupted before its executor is shut
     * down.
     */
    public final void release() {
        RotationSensor rotation = rotationSensor;
        if (rotation != null && rotation.registered) {
            rotation.sensorManager.unregisterListener(rotation);
            rotation.registered = false;
            rotation.lastReading = null;
        }
        MotionSensor motion = motionSensor;
        if (motion.sensor != null && motion.registered) {
            motion.sensorManager.unregisterListener(motion);
            motion.registered = false;
        }
        try {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        } catch (Exception ignored) {
        }
        if (renderer != null) {
            Future pendingTask = renderer.pendingTask;
            if (pendingTask != null) {
                pendingTask.cancel(true);
            }

            renderer.executor.shutdown();
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (s.startsWith("picPreURL")) {
            if (sharedPreferences.contains(s)) {
                if (!(getContext() instanceof Wallpaper3dPreview) && renderer != null) {
                    renderer.needsReload = true;
                }
                setVisibility(View.VISIBLE);
            } else {
                if (getContext() instanceof Wallpaper3dPreview) {
                    return;
                }
                setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals(s, "parallax_wallpaper_sensitivity_x")) {
            float sensitivityX = PreferenceManager.getDefaultSharedPreferences(
                    getContext()).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
            if (renderer != null) {
                renderer.sensitivityX = sensitivityX;
            }
        } else if (TextUtils.equals(s, "parallax_wallpaper_sensitivity_y")) {
            float sensitivityY = PreferenceManager.getDefaultSharedPreferences(getContext()).getFloat(
                    "parallax_wallpaper_sensitivity_y", 0.5f);
            if (renderer != null) {
                renderer.sensitivityY = sensitivityY;
            }
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (renderer != null) {
            if (visibility == VISIBLE) {
                renderer.resume();
            } else {
                // Only the pending task is cancelled; the executor stays alive so resume() still
                // works. A cancelled load publishes nothing, so resume() loads the layers again.
                Future pendingTask = renderer.pendingTask;
                // cancel returns true only for a task that had not yet finished, so a completed
                // load keeps its result and no reload is flagged.
                if (pendingTask != null && pendingTask.cancel(true)) {
                    renderer.needsReload = true;
                }
            }
        }
    }

}
