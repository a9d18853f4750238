// Stand-in for AndEngine's Rectangle (GLES1 API): a coloured rectangle; keeps geometry and state, draws nothing.
package org.anddev.andengine.entity.primitive;

public class Rectangle extends BaseRectangle {
	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
