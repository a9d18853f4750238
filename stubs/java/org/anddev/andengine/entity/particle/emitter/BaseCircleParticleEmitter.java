// Stand-in for AndEngine's BaseCircleParticleEmitter (GLES1 API): an emitter with radii about the centre.
package org.anddev.andengine.entity.particle.emitter;

public abstract class BaseCircleParticleEmitter extends BaseParticleEmitter {
	protected float mRadiusX;
	protected float mRadiusY;

	public BaseCircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		this(pCenterX, pCenterY, pRadius, pRadius);
	}

	public BaseCircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadiusX, final float pRadiusY) {
		super(pCenterX, pCenterY);
		this.mRadiusX = pRadiusX;
		this.mRadiusY = pRadiusY;
	}

	public void setRadius(final float pRadius) {
		this.mRadiusX = pRadius;
		this.mRadiusY = pRadius;
	}
}
