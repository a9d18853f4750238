// Stand-in for AndEngine's EngineOptions (GLES1 API): the camera and settings an Engine is built with.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final IResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private boolean mNeedsSound;
    private boolean mNeedsMusic;
    private WakeLockOptions mWakeLockOptions = WakeLockOptions.SCREEN_BRIGHT;

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mFullscreen = pFullscreen;
        this.mScreenOrientation = pScreenOrientation;
        this.mResolutionPolicy = pResolutionPolicy;
        this.mCamera = pCamera;
    }

    public boolean isFullscreen() { return this.mFullscreen; }
    public ScreenOrientation getScreenOrientation() { return this.mScreenOrientation; }
    public IResolutionPolicy getResolutionPolicy() { return this.mResolutionPolicy; }
    public Camera getCamera() { return this.mCamera; }
    public RenderOptions getRenderOptions() { return this.mRenderOptions; }
    public boolean needsSound() { return this.mNeedsSound; }
    public boolean needsMusic() { return this.mNeedsMusic; }
    public WakeLockOptions getWakeLockOptions() { return this.mWakeLockOptions; }

    public EngineOptions setNeedsSound(final boolean pNeedsSound) {
        this.mNeedsSound = pNeedsSound;
        return this;
    }

    public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
        this.mNeedsMusic = pNeedsMusic;
        return this;
    }

    public EngineOptions setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
        this.mWakeLockOptions = pWakeLockOptions;
        return this;
    }

    public static enum ScreenOrientation {
        LANDSCAPE, PORTRAIT;
    }
}
