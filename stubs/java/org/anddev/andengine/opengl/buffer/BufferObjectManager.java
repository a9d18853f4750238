// Stand-in for AndEngine's BufferObjectManager (GLES1 API): no buffer object is ever loaded, so there is nothing to unload.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return sActiveInstance;
	}

	public synchronized void unloadBufferObject(final BufferObject pBufferObject) {
	}

	public synchronized void clear() {
	}
}
