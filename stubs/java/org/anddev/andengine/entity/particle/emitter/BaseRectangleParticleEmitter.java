// Stand-in for AndEngine's BaseRectangleParticleEmitter (GLES1 API): an emitter area of a width and height about the centre.
package org.anddev.andengine.entity.particle.emitter;

public abstract class BaseRectangleParticleEmitter extends BaseParticleEmitter {
	protected float mWidth;
	protected float mHeight;

	public BaseRectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
