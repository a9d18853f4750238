// Stand-in for AndEngine's LimitedFPSEngine (GLES1 API): ticks no more often than the given frames per second.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    private final long mFrameMilliseconds;

    public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
        super(pEngineOptions);
        this.mFrameMilliseconds = Math.max(FRAME_MILLISECONDS_DEFAULT, 1000L / pFramesPerSecond);
    }

    @Override
    protected long getFrameMilliseconds() {
        return this.mFrameMilliseconds;
    }
}
