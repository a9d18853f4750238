// Stand-in for AndEngine's ZoomCamera (GLES1 API): a zoom factor above 1 shows less of the scene, below 1 more.
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends BoundCamera {
    protected float mZoomFactor = 1.0f;

    public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public float getZoomFactor() {
        return this.mZoomFactor;
    }

    public void setZoomFactor(final float pZoomFactor) {
        this.mZoomFactor = pZoomFactor;
        this.ensureInBounds();
    }

    @Override
    public float getWidth() {
        return super.getWidth() / this.mZoomFactor;
    }

    @Override
    public float getHeight() {
        return super.getHeight() / this.mZoomFactor;
    }
}
