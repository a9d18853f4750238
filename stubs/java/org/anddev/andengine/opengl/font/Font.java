// Stand-in for AndEngine's Font (GLES1 API): no glyphs; measures text plainly from the font size.
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.ITexture;

public class Font {
	/** Every character is taken to be this fraction of the font size wide. */
	public static final float CHARACTER_WIDTH_FACTOR = 0.5f;

	private final ITexture mTexture;
	private final String mAssetPath;
	private final float mSize;
	private final boolean mAntiAlias;
	private final int mColor;

	public Font(final ITexture pTexture, final String pAssetPath, final float pSize, final boolean pAntiAlias,
			final int pColor) {
		this.mTexture = pTexture;
		this.mAssetPath = pAssetPath;
		this.mSize = pSize;
		this.mAntiAlias = pAntiAlias;
		this.mColor = pColor;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public float getSize() {
		return this.mSize;
	}

	public boolean isAntiAlias() {
		return this.mAntiAlias;
	}

	public int getColor() {
		return this.mColor;
	}

	/** Width of one line of text: characters x size x CHARACTER_WIDTH_FACTOR, rounded. */
	public int getStringWidth(final String pText) {
		return Math.round(pText.length() * this.mSize * CHARACTER_WIDTH_FACTOR);
	}

	/** Height of one line: the font size rounded up. */
	public int getLineHeight() {
		return (int) Math.ceil(this.mSize);
	}

	public int getLineGap() {
		return 0;
	}
}
