// Stand-in for AndEngine's TextureRegionBuffer (GLES1 API): the texture-coordinate buffer of a region, holds no data.
package org.anddev.andengine.opengl.texture.region.buffer;

import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class TextureRegionBuffer extends BufferObject {
	public TextureRegionBuffer(final BaseTextureRegion pTextureRegion) {
		super(true);
	}
}
