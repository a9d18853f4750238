// Stand-in for AndEngine's TextureRegionBuffer (GLES1 API): the texture-coordinate buffer of a region, holds no data.
package org.anddev.andengine.opengl.texture.region.buffer;

import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class TextureRegionBuffer extends BufferObject {
	private final BaseTextureRegion mTextureRegion;

	public TextureRegionBuffer(final BaseTextureRegion pTextureRegion) {
		super(true);
		this.mTextureRegion = pTextureRegion;
	}

	public BaseTextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}
}
