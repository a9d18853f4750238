// Stand-in for AndEngine's BuildableTextureAtlas (GLES1 API): sources wait here until build() places them in the atlas.
package org.anddev.andengine.opengl.texture.buildable;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.atlas.TextureAtlas;
import org.anddev.andengine.opengl.texture.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public class BuildableTextureAtlas<T extends ITextureAtlasSource, A extends TextureAtlas<T>> implements ITexture {
	private final A mTextureAtlas;
	private final List<T> mSources = new ArrayList<T>();
	private final List<BaseTextureRegion> mRegions = new ArrayList<BaseTextureRegion>();

	public BuildableTextureAtlas(final A pTextureAtlas) {
		this.mTextureAtlas = pTextureAtlas;
	}

	@Override
	public int getWidth() {
		return this.mTextureAtlas.getWidth();
	}

	@Override
	public int getHeight() {
		return this.mTextureAtlas.getHeight();
	}

	/** The region (may be null) gets the source's position when build() has packed it. */
	public void addTextureAtlasSource(final T pSource, final BaseTextureRegion pRegion) {
		this.mSources.add(pSource);
		this.mRegions.add(pRegion);
	}

	public void build(final ITextureBuilder<T, A> pTextureBuilder) throws TextureAtlasSourcePackingException {
		pTextureBuilder.pack(this.mTextureAtlas, this.mSources);
		for (int i = 0; i < this.mSources.size(); i++) {
			final T source = this.mSources.get(i);
			// Here build() itself adds each packed source to the atlas and moves its region; in
			// AndEngine, pack adds the sources and regions are updated through callbacks.
			this.mTextureAtlas.addTextureAtlasSource(source, source.getTexturePositionX(), source.getTexturePositionY());
			final BaseTextureRegion region = this.mRegions.get(i);
			if (region != null) {
				region.setTexturePosition(source.getTexturePositionX(), source.getTexturePositionY());
			}
		}
		this.mSources.clear();
		this.mRegions.clear();
	}
}
