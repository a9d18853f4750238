// Stand-in for AndEngine's FontManager (GLES1 API): remembers the loaded fonts.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
	private final List<Font> mFonts = new ArrayList<Font>();

	public FontManager() {
	}

	public synchronized void loadFont(final Font pFont) {
		if (pFont == null) {
			throw new IllegalArgumentException("pFont must not be null");
		}
		if (!this.mFonts.contains(pFont)) {
			this.mFonts.add(pFont);
		}
	}

	public void loadFonts(final Font... pFonts) {
		for (final Font font : pFonts) {
			this.loadFont(font);
		}
	}

	public synchronized boolean isFontLoaded(final Font pFont) {
		return this.mFonts.contains(pFont);
	}

	public synchronized void clear() {
		this.mFonts.clear();
	}
}
