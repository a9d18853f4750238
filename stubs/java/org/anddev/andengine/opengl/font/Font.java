// Stand-in for AndEngine's Font (GLES1 API): no glyphs; measures text plainly from the font size.
package org.anddev.andengine.opengl.font;

public class Font {
	/** Every character is taken to be this fraction of the font size wide. */
	public static final float CHARACTER_WIDTH_FACTOR = 0.5f;

	private final float mSize;

	Font(final float pSize) {
		this.mSize = pSize;
	}

	/** Width of one line of text: characters x size x CHARACTER_WIDTH_FACTOR, rounded. */
	public int getStringWidth(final String pText) {
		return Math.round(pText.length() * this.mSize * CHARACTER_WIDTH_FACTOR);
	}

	/** Height of one line: the font size rounded up. */
	public int getLineHeight() {
		return (int) Math.ceil(this.mSize);
	}
}
