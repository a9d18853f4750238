// Stand-in for AndEngine's ITexture (GLES1 API): a texture's size, no GL.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();
}
