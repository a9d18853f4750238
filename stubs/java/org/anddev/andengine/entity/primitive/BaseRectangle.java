// Stand-in for AndEngine's BaseRectangle (GLES1 API): a rectangular shape that owns a (never filled) vertex buffer.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public abstract class BaseRectangle extends RectangularShape {
	private RectangleVertexBuffer mVertexBuffer;

	public BaseRectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public BaseRectangle(final float pX, final float pY, final float pWidth, final float pHeight, final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight);
		mVertexBuffer = pRectangleVertexBuffer;
	}

	public RectangleVertexBuffer getVertexBuffer() {
		if (mVertexBuffer == null) {
			// Made lazily and never filled; AndEngine builds and fills this buffer when the
			// rectangle is constructed.
			mVertexBuffer = new RectangleVertexBuffer(android.opengl.GLES11.GL_STATIC_DRAW, true);
		}
		return mVertexBuffer;
	}
}
