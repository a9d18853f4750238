// Stand-in for AndEngine's TextureOptions (GLES1 API): named filter/wrap presets, used by nothing but GL.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	public TextureOptions(final boolean pBilinear, final boolean pPreMultiplyAlpha) {
	}
}
