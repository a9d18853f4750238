// Stand-in for AndEngine's FixedStepEngine (GLES1 API): updates only in steps of exactly 1/stepsPerSecond seconds,
// as many per frame as the elapsed time holds.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {
    private final float mStepSeconds;
    private float mSecondsElapsedAccumulator;

    public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
        super(pEngineOptions);
        this.mStepSeconds = 1.0f / pStepsPerSecond;
    }

    @Override
    protected void onTickUpdate(final float pSecondsElapsed) {
        this.mSecondsElapsedAccumulator += pSecondsElapsed;
        while (this.mSecondsElapsedAccumulator >= this.mStepSeconds && this.isRunning()) {
            this.mSecondsElapsedAccumulator -= this.mStepSeconds;
            this.onUpdate(this.mStepSeconds);
        }
    }
}
