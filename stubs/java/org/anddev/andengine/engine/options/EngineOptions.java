// Stand-in for AndEngine's EngineOptions (GLES1 API): the camera an Engine is built with; the other settings are not kept.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();

    /**
     * This stub keeps only the camera and ignores the other arguments. AndEngine's EngineOptions
     * also stores fullscreen, screen orientation and resolution policy.
     */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mCamera = pCamera;
    }

    public Camera getCamera() { return this.mCamera; }
    public RenderOptions getRenderOptions() { return this.mRenderOptions; }

    public EngineOptions setNeedsSound(final boolean pNeedsSound) {
        return this;
    }

    public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
        return this;
    }

    public EngineOptions setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
        return this;
    }

    public static enum ScreenOrientation {
        LANDSCAPE;
    }
}
