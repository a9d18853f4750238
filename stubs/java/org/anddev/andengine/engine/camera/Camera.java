// Stand-in for AndEngine's Camera (GLES1 API): the visible rectangle of the scene, its HUD and chase entity,
// and the touch-coordinate conversions (surface -> scene -> camera scene and back). Draws nothing.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Camera implements IUpdateHandler {
    protected float mCenterX, mCenterY;
    private final float mWidthRaw, mHeightRaw;
    protected HUD mHUD;
    private IEntity mChaseEntity;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mWidthRaw = pWidth;
        this.mHeightRaw = pHeight;
        this.mCenterX = pX + pWidth * 0.5f;
        this.mCenterY = pY + pHeight * 0.5f;
    }

    /** The size given to the constructor: the camera-scene (HUD) coordinate range, and the assumed surface size. */
    public float getWidthRaw() { return this.mWidthRaw; }
    public float getHeightRaw() { return this.mHeightRaw; }

    /** The visible scene size (a ZoomCamera divides it by its zoom factor). */
    public float getWidth() { return this.mWidthRaw; }
    public float getHeight() { return this.mHeightRaw; }

    public float getMinX() { return this.getCenterX() - this.getWidth() * 0.5f; }
    public float getMaxX() { return this.getCenterX() + this.getWidth() * 0.5f; }
    public float getMinY() { return this.getCenterY() - this.getHeight() * 0.5f; }
    public float getMaxY() { return this.getCenterY() + this.getHeight() * 0.5f; }

    public float getCenterX() { return this.mCenterX; }
    public float getCenterY() { return this.mCenterY; }

    public void setCenter(final float pCenterX, final float pCenterY) {
        this.mCenterX = pCenterX;
        this.mCenterY = pCenterY;
    }

    public HUD getHUD() { return this.mHUD; }

    /** The HUD is updated with the camera and sees touches first, in camera-scene coordinates. */
    public void setHUD(final HUD pHUD) {
        this.mHUD = pHUD;
        if (pHUD != null) {
            pHUD.setCamera(this);
        }
    }

    public void setChaseEntity(final IEntity pChaseEntity) { this.mChaseEntity = pChaseEntity; }

    public void updateChaseEntity() {
        if (this.mChaseEntity != null) {
            final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
            this.setCenter(center[0], center[1]);
        }
    }

    /** Updates the HUD, then follows the chase entity. */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mHUD != null) {
            this.mHUD.onUpdate(pSecondsElapsed);
        }
        this.updateChaseEntity();
    }

    @Override
    public void reset() {
    }

    /** Surface pixels (0..pSurfaceWidth) to scene coordinates across the visible rectangle. */
    public void convertSurfaceToSceneTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
        final float relativeX = pSurfaceTouchEvent.getX() / pSurfaceWidth;
        final float relativeY = pSurfaceTouchEvent.getY() / pSurfaceHeight;
        pSurfaceTouchEvent.set(this.getMinX() + relativeX * this.getWidth(), this.getMinY() + relativeY * this.getHeight());
    }

    public void convertSceneToSurfaceTouchEvent(final TouchEvent pSceneTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
        final float relativeX = (pSceneTouchEvent.getX() - this.getMinX()) / this.getWidth();
        final float relativeY = (pSceneTouchEvent.getY() - this.getMinY()) / this.getHeight();
        pSceneTouchEvent.set(relativeX * pSurfaceWidth, relativeY * pSurfaceHeight);
    }

    /** Scene coordinates to camera-scene coordinates (0..getWidthRaw(), whatever the centre and zoom). */
    public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float relativeX = (pSceneTouchEvent.getX() - this.getMinX()) / this.getWidth();
        final float relativeY = (pSceneTouchEvent.getY() - this.getMinY()) / this.getHeight();
        pSceneTouchEvent.set(relativeX * this.mWidthRaw, relativeY * this.mHeightRaw);
    }

    public void convertCameraSceneToSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) {
        final float relativeX = pCameraSceneTouchEvent.getX() / this.mWidthRaw;
        final float relativeY = pCameraSceneTouchEvent.getY() / this.mHeightRaw;
        pCameraSceneTouchEvent.set(this.getMinX() + relativeX * this.getWidth(), this.getMinY() + relativeY * this.getHeight());
    }
}
