// Stand-in for AndEngine's FontManager (GLES1 API): takes fonts to load (not null); nothing is uploaded, so none are kept.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public FontManager() {
	}

	public synchronized void loadFont(final Font pFont) {
		if (pFont == null) {
			throw new IllegalArgumentException("pFont must not be null");
		}
	}

	public synchronized void clear() {
	}
}
