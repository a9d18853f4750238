// Stand-in for AndEngine's Engine (GLES1 API): ticks on the main Looper (a Handler posting itself every frame while
// started) and updates the runOnUpdateThread queue, its update handlers, the scene and the camera (with its HUD);
// turns MotionEvents into TouchEvents for the HUD and the scene. No rendering.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
    protected static final long FRAME_MILLISECONDS_DEFAULT = 16;

    protected final Camera mCamera;
    protected Scene mScene;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;
    private long mLastTickMilliseconds;
    private int mSurfaceWidth, mSurfaceHeight;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!Engine.this.mRunning) {
                return;
            }
            final long now = SystemClock.uptimeMillis();
            final float secondsElapsed = (now - Engine.this.mLastTickMilliseconds) / 1000f;
            Engine.this.mLastTickMilliseconds = now;
            Engine.this.mHandler.postDelayed(this, Engine.this.getFrameMilliseconds());
            Engine.this.onTickUpdate(secondsElapsed);
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        this.mCamera = pEngineOptions.getCamera();
        this.mSurfaceWidth = Math.round(this.mCamera.getWidthRaw());
        this.mSurfaceHeight = Math.round(this.mCamera.getHeightRaw());
    }

    public Camera getCamera() { return this.mCamera; }
    public Scene getScene() { return this.mScene; }
    public void setScene(final Scene pScene) { this.mScene = pScene; }
    public TextureManager getTextureManager() { return this.mTextureManager; }
    public FontManager getFontManager() { return this.mFontManager; }
    public SoundManager getSoundManager() { return this.mSoundManager; }
    public MusicManager getMusicManager() { return this.mMusicManager; }
    public boolean isRunning() { return this.mRunning; }

    /** Under Robolectric the surface is taken to be the camera's size; touches come in those pixels. */
    public int getSurfaceWidth() { return this.mSurfaceWidth; }
    public int getSurfaceHeight() { return this.mSurfaceHeight; }

    public void onLoadComplete(final Scene pScene) {
        this.setScene(pScene);
    }

    public synchronized void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mLastTickMilliseconds = SystemClock.uptimeMillis();
            this.mHandler.postDelayed(this.mTick, this.getFrameMilliseconds());
        }
    }

    public synchronized void stop() {
        this.mRunning = false;
        this.mHandler.removeCallbacks(this.mTick);
    }

    protected long getFrameMilliseconds() {
        return FRAME_MILLISECONDS_DEFAULT;
    }

    /** One frame's worth of time; FixedStepEngine cuts it into fixed steps. */
    protected void onTickUpdate(final float pSecondsElapsed) {
        this.onUpdate(pSecondsElapsed);
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    /** Removes one registration of the handler. */
    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.remove(pUpdateHandler);
    }

    /** Runs at the start of the next update, on the main thread. May be called from any thread. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (this.mUpdateThreadRunnables) {
            this.mUpdateThreadRunnables.add(pRunnable);
        }
    }

    /** One update: queued runnables, engine update handlers, the scene, then the camera (and its HUD). */
    public void onUpdate(final float pSecondsElapsed) {
        final Runnable[] runnables;
        synchronized (this.mUpdateThreadRunnables) {
            runnables = this.mUpdateThreadRunnables.toArray(new Runnable[0]);
            this.mUpdateThreadRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        this.mUpdateHandlers.onUpdate(pSecondsElapsed);
        final Scene scene = this.mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
        this.mCamera.onUpdate(pSecondsElapsed);
    }

    /** Splits a MotionEvent into one TouchEvent per pointer concerned (pointer DOWN/UP become ACTION_DOWN/UP). */
    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        final int action = pMotionEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                this.onTouchPointer(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                this.onTouchPointer(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
                    this.onTouchPointer(pMotionEvent, i, action);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private void onTouchPointer(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
        this.onTouchEvent(TouchEvent.obtain(pMotionEvent.getX(pPointerIndex), pMotionEvent.getY(pPointerIndex), pAction,
                pMotionEvent.getPointerId(pPointerIndex), pMotionEvent));
    }

    /** Takes surface coordinates; gives the scene-coordinate event to the camera's HUD, then, if unhandled, to the scene. */
    public boolean onTouchEvent(final TouchEvent pSurfaceTouchEvent) {
        final Scene scene = this.mScene;
        if (scene == null) {
            return false;
        }
        this.mCamera.convertSurfaceToSceneTouchEvent(pSurfaceTouchEvent, this.mSurfaceWidth, this.mSurfaceHeight);
        final HUD hud = this.mCamera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(pSurfaceTouchEvent)) {
            return true;
        }
        return scene.onSceneTouchEvent(pSurfaceTouchEvent);
    }
}
