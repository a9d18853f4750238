// Stand-in for AndEngine's TextureAtlas (GLES1 API): a sized texture that places image sources at positions inside it; no pixels.
package org.anddev.andengine.opengl.texture.atlas;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public abstract class TextureAtlas<T extends ITextureAtlasSource> extends Texture {
	protected TextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight, pTextureOptions);
	}

	public void addTextureAtlasSource(final T pSource, final int pTexturePositionX, final int pTexturePositionY) {
		if (pTexturePositionX < 0 || pTexturePositionY < 0
				|| pTexturePositionX + pSource.getWidth() > this.mWidth
				|| pTexturePositionY + pSource.getHeight() > this.mHeight) {
			throw new IllegalArgumentException("Texture source " + pSource + " (" + pSource.getWidth() + "x"
					+ pSource.getHeight() + " at " + pTexturePositionX + "," + pTexturePositionY
					+ ") exceeds the bounds of the " + this.mWidth + "x" + this.mHeight + " atlas");
		}
		// Unlike AndEngine, the source is not also kept in a list of the atlas, so the atlas holds
		// nothing that could later be drawn or cleared.
		pSource.setTexturePositionX(pTexturePositionX);
		pSource.setTexturePositionY(pTexturePositionY);
	}
}
