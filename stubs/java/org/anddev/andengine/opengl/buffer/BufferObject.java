// Stand-in for AndEngine's BufferObject (GLES1 API): a GL buffer that is never created; only its managed flag is kept.
package org.anddev.andengine.opengl.buffer;

public abstract class BufferObject {
	protected final boolean mManaged;

	protected BufferObject(final boolean pManaged) {
		this.mManaged = pManaged;
	}

	public boolean isManaged() {
		return this.mManaged;
	}
}
