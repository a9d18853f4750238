// Stand-in for AndEngine's BaseGameActivity (GLES1 API): an Activity whose life cycle drives the game hooks.
// onCreate: onLoadEngine, then the content view. First onResume: onLoadResources, onLoadScene (set on the engine),
// onLoadComplete; every resume then starts the engine and calls onResumeGame. onPause stops the engine and calls
// onPauseGame; onDestroy calls onUnloadResources and stops the engine.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameLoaded;
    private boolean mPaused = true;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mPaused = true;
        this.mEngine = this.onLoadEngine();
        this.onSetContentView();
    }

    /** Shows a RenderSurfaceView of its own, connected to the engine. */
    protected void onSetContentView() {
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine);
        this.setContentView(this.mRenderSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mPaused) {
            this.doResume();
        }
    }

    private void doResume() {
        if (!this.mGameLoaded) {
            this.onLoadResources();
            final Scene scene = this.onLoadScene();
            this.mEngine.onLoadComplete(scene);
            this.onLoadComplete();
            this.mGameLoaded = true;
        }
        this.mPaused = false;
        this.mEngine.start();
        this.onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.mPaused) {
            this.mPaused = true;
            this.mEngine.stop();
            this.onPauseGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.onUnloadResources();
        this.mEngine.stop();
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public SoundManager getSoundManager() {
        return this.mEngine.getSoundManager();
    }

    public MusicManager getMusicManager() {
        return this.mEngine.getMusicManager();
    }

    /** Runs the runnable at the start of the engine's next update. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mEngine.runOnUpdateThread(pRunnable);
    }

    @Override
    public void onUnloadResources() {
    }

    @Override
    public void onPauseGame() {
    }

    @Override
    public void onResumeGame() {
    }
}
