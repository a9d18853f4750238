// Stand-in for AndEngine's RectangleVertexBuffer (GLES1 API): a rectangle's vertex buffer; holds no vertices.
package org.anddev.andengine.opengl.vertex;

public class RectangleVertexBuffer extends VertexBuffer {
	public RectangleVertexBuffer(final int pDrawType, final boolean pManaged) {
		super(pManaged);
	}
}
