// Stand-in for AndEngine's IBitmapTextureAtlasSource (GLES1 API): an image source for bitmap atlases.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public interface IBitmapTextureAtlasSource extends ITextureAtlasSource {
}
