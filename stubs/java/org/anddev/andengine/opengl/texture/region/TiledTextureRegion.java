// Stand-in for AndEngine's TiledTextureRegion (GLES1 API): an image cut into columns x rows; getWidth/getHeight are a tile's.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends BaseTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileCount;
	private int mCurrentTileColumn;
	private int mCurrentTileRow;

	/** pWidth/pHeight are the whole image's size. */
	public TiledTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY,
			final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		if (pTileColumns <= 0 || pTileRows <= 0) {
			throw new IllegalArgumentException("Tile columns and rows must be positive: " + pTileColumns + "x" + pTileRows);
		}
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileCount = pTileColumns * pTileRows;
	}

	@Override
	public int getWidth() {
		return this.getTileWidth();
	}

	@Override
	public int getHeight() {
		return this.getTileHeight();
	}

	public int getTileWidth() {
		return this.mWidth / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.mHeight / this.mTileRows;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileCount() {
		return this.mTileCount;
	}

	public void setCurrentTileIndex(final int pTileColumn, final int pTileRow) {
		if (pTileColumn < 0 || pTileColumn >= this.mTileColumns || pTileRow < 0 || pTileRow >= this.mTileRows) {
			throw new IllegalArgumentException("No tile (" + pTileColumn + "," + pTileRow + ") in a "
					+ this.mTileColumns + "x" + this.mTileRows + " region");
		}
		// Unlike AndEngine, the texture-coordinate buffer is not updated to show the new tile.
		this.mCurrentTileColumn = pTileColumn;
		this.mCurrentTileRow = pTileRow;
	}

	@Override
	public TiledTextureRegion clone() {
		final TiledTextureRegion copy = new TiledTextureRegion(this.mTexture, this.mTexturePositionX,
				this.mTexturePositionY, this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows);
		copy.setFlippedHorizontal(this.mFlippedHorizontal);
		copy.setFlippedVertical(this.mFlippedVertical);
		copy.setCurrentTileIndex(this.mCurrentTileColumn, this.mCurrentTileRow);
		return copy;
	}
}
