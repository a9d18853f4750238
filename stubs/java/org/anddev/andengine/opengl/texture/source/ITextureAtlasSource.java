// Stand-in for AndEngine's ITextureAtlasSource (GLES1 API): an image's size and its place in an atlas.
package org.anddev.andengine.opengl.texture.source;

public interface ITextureAtlasSource {
	int getTexturePositionX();

	int getTexturePositionY();

	void setTexturePositionX(int pTexturePositionX);

	void setTexturePositionY(int pTexturePositionY);

	int getWidth();

	int getHeight();
}
