// Stand-in for AndEngine's VertexBuffer (GLES1 API): holds no vertices.
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.buffer.BufferObject;

public abstract class VertexBuffer extends BufferObject {
	protected VertexBuffer(final boolean pManaged) {
		super(pManaged);
	}
}
