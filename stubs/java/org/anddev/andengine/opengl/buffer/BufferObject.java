// Stand-in for AndEngine's BufferObject (GLES1 API): a GL buffer that is never created.
package org.anddev.andengine.opengl.buffer;

public abstract class BufferObject {
	protected BufferObject(final boolean pManaged) {
	}
}
