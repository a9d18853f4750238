// Stand-in for AndEngine's SmoothCamera (GLES1 API): setCenter and setZoomFactor set targets; each update moves the
// centre toward its target at up to the maximum velocity and the zoom at up to the maximum zoom change per second.
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
    private float mMaxVelocityX, mMaxVelocityY;
    private float mMaxZoomFactorChange;
    private float mTargetCenterX, mTargetCenterY;
    private float mTargetZoomFactor = 1.0f;

    public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight,
            final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
        super(pX, pY, pWidth, pHeight);
        this.mMaxVelocityX = pMaxVelocityX;
        this.mMaxVelocityY = pMaxVelocityY;
        this.mMaxZoomFactorChange = pMaxZoomFactorChange;
        this.mTargetCenterX = this.getCenterX();
        this.mTargetCenterY = this.getCenterY();
    }

    public void setMaxVelocity(final float pMaxVelocityX, final float pMaxVelocityY) {
        this.mMaxVelocityX = pMaxVelocityX;
        this.mMaxVelocityY = pMaxVelocityY;
    }

    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        this.mTargetCenterX = pCenterX;
        this.mTargetCenterY = pCenterY;
    }

    @Override
    public void setZoomFactor(final float pZoomFactor) {
        this.mTargetZoomFactor = pZoomFactor;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        final float zoom = this.getZoomFactor();
        if (zoom != this.mTargetZoomFactor) {
            super.setZoomFactor(approach(zoom, this.mTargetZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed));
        }
        final float x = this.getCenterX();
        final float y = this.getCenterY();
        if (x != this.mTargetCenterX || y != this.mTargetCenterY) {
            super.setCenter(approach(x, this.mTargetCenterX, this.mMaxVelocityX * pSecondsElapsed),
                    approach(y, this.mTargetCenterY, this.mMaxVelocityY * pSecondsElapsed));
        }
    }

    private static float approach(final float pValue, final float pTarget, final float pMaxStep) {
        final float delta = pTarget - pValue;
        if (Math.abs(delta) <= pMaxStep) {
            return pTarget;
        }
        return pValue + Math.signum(delta) * pMaxStep;
    }
}
