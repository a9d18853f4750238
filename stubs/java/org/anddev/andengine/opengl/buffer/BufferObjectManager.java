// Stand-in for AndEngine's BufferObjectManager (GLES1 API): tracks which buffer objects are loaded, no GL.
package org.anddev.andengine.opengl.buffer;

import java.util.ArrayList;
import java.util.List;

public class BufferObjectManager {
	private static BufferObjectManager sActiveInstance = new BufferObjectManager();

	private final List<BufferObject> mLoaded = new ArrayList<BufferObject>();

	public static BufferObjectManager getActiveInstance() {
		return sActiveInstance;
	}

	public static void setActiveInstance(final BufferObjectManager pActiveInstance) {
		sActiveInstance = pActiveInstance;
	}

	public synchronized void loadBufferObject(final BufferObject pBufferObject) {
		if (pBufferObject != null && !this.mLoaded.contains(pBufferObject)) {
			this.mLoaded.add(pBufferObject);
		}
	}

	public synchronized void unloadBufferObject(final BufferObject pBufferObject) {
		this.mLoaded.remove(pBufferObject);
	}

	public synchronized boolean isBufferObjectLoaded(final BufferObject pBufferObject) {
		return this.mLoaded.contains(pBufferObject);
	}

	public synchronized void clear() {
		this.mLoaded.clear();
	}
}
