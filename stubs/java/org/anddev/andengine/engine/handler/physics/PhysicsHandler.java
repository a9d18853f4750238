// Stand-in for AndEngine's PhysicsHandler (GLES1 API): moves an entity by velocity and acceleration each update.
package org.anddev.andengine.engine.handler.physics;

import org.anddev.andengine.engine.handler.BaseEntityUpdateHandler;
import org.anddev.andengine.entity.IEntity;

public class PhysicsHandler extends BaseEntityUpdateHandler {
    protected float mVelocityX, mVelocityY;
    protected float mAccelerationX, mAccelerationY;

    public PhysicsHandler(final IEntity pEntity) {
        super(pEntity);
    }

    public float getVelocityX() { return this.mVelocityX; }
    public float getVelocityY() { return this.mVelocityY; }
    public void setVelocity(final float pVelocityX, final float pVelocityY) {
        this.mVelocityX = pVelocityX;
        this.mVelocityY = pVelocityY;
    }

    public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
        this.mAccelerationX = pAccelerationX;
        this.mAccelerationY = pAccelerationY;
    }
    public void accelerate(final float pAccelerationX, final float pAccelerationY) {
        this.mAccelerationX += pAccelerationX;
        this.mAccelerationY += pAccelerationY;
    }

    /** Velocity first gains acceleration × dt, then the entity moves by velocity × dt. */
    @Override
    protected void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        // This stub has no angular velocity, unlike AndEngine's PhysicsHandler, so the entity's
        // rotation is never changed here.
        this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
        this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
        if (this.mVelocityX != 0 || this.mVelocityY != 0) {
            pEntity.setPosition(pEntity.getX() + this.mVelocityX * pSecondsElapsed, pEntity.getY() + this.mVelocityY * pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
        this.mVelocityX = this.mVelocityY = 0;
        this.mAccelerationX = this.mAccelerationY = 0;
    }
}
