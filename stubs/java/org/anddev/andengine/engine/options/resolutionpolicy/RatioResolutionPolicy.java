// Stand-in for AndEngine's RatioResolutionPolicy (GLES1 API): keeps the width/height ratio as a setting only.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
        this.mRatio = pWidthRatio / pHeightRatio;
    }

    public RatioResolutionPolicy(final float pRatio) {
        this.mRatio = pRatio;
    }

    public float getRatio() {
        return this.mRatio;
    }
}
