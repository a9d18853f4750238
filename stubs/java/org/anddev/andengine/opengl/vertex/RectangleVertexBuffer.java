// Stand-in for AndEngine's RectangleVertexBuffer (GLES1 API): a rectangle's vertex buffer; keeps the last size given.
package org.anddev.andengine.opengl.vertex;

public class RectangleVertexBuffer extends VertexBuffer {
	private float mWidth;
	private float mHeight;

	public RectangleVertexBuffer() {
		this(0, true);
	}

	public RectangleVertexBuffer(final int pDrawType, final boolean pManaged) {
		super(pManaged);
	}

	public void update(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
