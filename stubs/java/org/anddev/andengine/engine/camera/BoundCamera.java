// Stand-in for AndEngine's BoundCamera (GLES1 API): when bounds are enabled, the visible rectangle stays inside them
// (centred on them if it is larger).
package org.anddev.andengine.engine.camera;

public class BoundCamera extends Camera {
    protected boolean mBoundsEnabled;
    private float mBoundsMinX, mBoundsMaxX, mBoundsMinY, mBoundsMaxY;

    public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBoundsEnabled(final boolean pBoundsEnabled) {
        this.mBoundsEnabled = pBoundsEnabled;
        this.ensureInBounds();
    }

    public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
        this.mBoundsMinX = pBoundMinX;
        this.mBoundsMaxX = pBoundMaxX;
        this.mBoundsMinY = pBoundMinY;
        this.mBoundsMaxY = pBoundMaxY;
        this.ensureInBounds();
    }

    public float getBoundsWidth() { return this.mBoundsMaxX - this.mBoundsMinX; }
    public float getBoundsHeight() { return this.mBoundsMaxY - this.mBoundsMinY; }

    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        super.setCenter(pCenterX, pCenterY);
        this.ensureInBounds();
    }

    protected void ensureInBounds() {
        if (!this.mBoundsEnabled) {
            return;
        }
        super.setCenter(clampCenter(this.getCenterX(), this.getWidth(), this.mBoundsMinX, this.mBoundsMaxX),
                clampCenter(this.getCenterY(), this.getHeight(), this.mBoundsMinY, this.mBoundsMaxY));
    }

    private static float clampCenter(final float pCenter, final float pSize, final float pMin, final float pMax) {
        if (pMax - pMin <= pSize) {
            return (pMin + pMax) * 0.5f;
        }
        return Math.max(pMin + pSize * 0.5f, Math.min(pMax - pSize * 0.5f, pCenter));
    }
}
