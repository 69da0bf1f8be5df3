/*
 * Runs the parallax wallpaper as a WallpaperService whose engine draws through an OpenGL ES 2
 * GLSurfaceView redirected onto the wallpaper surface. Each engine owns a ParallaxRenderer, a
 * MotionSensor and a reload receiver. Tilt readings reach the renderer through onSensorValues, the
 * renderer asks for frames through requestRender, and the view draws only on those requests.
 * Visibility changes pause or resume the GL view and register or drop the sensor listener.
 * onDestroy releases the receiver, listener, renderer executor and GL view.
 */
package com.evmeria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import parallax.ParallaxRenderer;
import parallax.RenderRequester;
import sensors.MotionListener;
import sensors.MotionSensor;

/**
 * The parallax live wallpaper: the layers listed under "picURL", moved by the device tilt. The
 * "setWallpaper" broadcast loads the layers again.
 */
public class LiveWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        // Each call makes a fresh engine with its own view, renderer and sensor.
        return new ParallaxEngine();
    }

    class ParallaxEngine extends Engine implements RenderRequester, MotionListener {
        private WallpaperGLView glView;
        private ParallaxRenderer renderer;
        private MotionSensor motionSensor;
        private final BroadcastReceiver reload = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The flag alone draws nothing, because the view renders only when dirty; the
                // request makes the renderer see the flag on its next frame.
                renderer.needsReload = true;
                glView.requestRender();
            }
        };

        /** GLSurfaceView drawing on the engine's surface. */
        class WallpaperGLView extends GLSurfaceView {
            WallpaperGLView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // The view is never added to a window, so it hands GL the engine's surface holder
                // in place of its own.
                return getSurfaceHolder();
            }

            void destroy() {
                // GLSurfaceView stops its rendering thread on detach, and this view is never
                // attached, so the call is made by hand.
                onDetachedFromWindow();
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            glView = new WallpaperGLView(LiveWallpaperService.this);
            // Must come before setRenderer, which GLSurfaceView requires for the context version.
            glView.setEGLContextClientVersion(2);
            glView.setPreserveEGLContextOnPause(true);
            renderer = new ParallaxRenderer(getApplicationContext(), this, false);
            // Both sensitivities default to 0.5 when the preference was never written.
            renderer.sensitivityX = PreferenceManager.getDefaultSharedPreferences(LiveWallpaperService.this)
                    .getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
            renderer.sensitivityY = PreferenceManager.getDefaultSharedPreferences(LiveWallpaperService.this)
                    .getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
            glView.setRenderer(renderer);
            // Render mode can only be set after setRenderer has started the GL thread.
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            motionSensor = new MotionSensor(LiveWallpaperService.this, this);
            // RECEIVER_NOT_EXPORTED limits the reload broadcast to senders in this app.
            registerReceiver(reload, new IntentFilter("setWallpaper"), Context.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            Sensor sensor = motionSensor.sensor;
            if (visible) {
                glView.onResume();
                renderer.resume();
                // The registered flag keeps repeated visible events from adding the listener
                // twice; without a sensor, tilt is never applied.
                if (sensor != null && !motionSensor.registered) {
                    motionSensor.sensorManager.registerListener(motionSensor, sensor, SensorManager.SENSOR_DELAY_GAME);
                    motionSensor.registered = true;
                }
            } else {
                glView.onPause();
                if (motionSensor.registered) {
                    motionSensor.sensorManager.unregisterListener(motionSensor);
                    motionSensor.registered = false;
                }
            }
        }

        @Override
        public void onSensorValues(float[] values) {
            // The second axis is negated before it reaches the renderer, so the layers move
            // opposite to the raw reading.
            renderer.applyMotion(values[0], -values[1]);
        }

        @Override
        public void setVisible(boolean visible) {
        }

        @Override
        public void requestRender() {
            glView.requestRender();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            unregisterReceiver(reload);
            // The listener is dropped only if it was added.
            if (motionSensor.registered) {
                motionSensor.sensorManager.unregisterListener(motionSensor);
            }
            renderer.executor.shutdown();
            glView.destroy();
        }
    }
}
