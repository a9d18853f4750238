// Stand-in for AndEngine's ITextureBuilder (GLES1 API): assigns atlas positions to a list of sources.
package org.anddev.andengine.opengl.texture.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public interface ITextureBuilder<T extends ITextureAtlasSource, A extends ITexture> {
	void pack(A pTextureAtlas, List<T> pTextureAtlasSources) throws TextureAtlasSourcePackingException;

	public static class TextureAtlasSourcePackingException extends Exception {
		public TextureAtlasSourcePackingException(final String pMessage) {
			super(pMessage);
		}
	}
}
