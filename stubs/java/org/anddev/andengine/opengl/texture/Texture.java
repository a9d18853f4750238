// Stand-in for AndEngine's Texture (GLES1 API): keeps its size, uploads nothing.
package org.anddev.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	protected final int mWidth;
	protected final int mHeight;

	/**
	 * Drops pTextureOptions, which AndEngine's Texture keeps for binding.
	 */
	protected Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		if (pWidth <= 0 || pHeight <= 0) {
			throw new IllegalArgumentException("Texture size must be positive: " + pWidth + "x" + pHeight);
		}
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}
}
