// Stand-in for AndEngine's AssetBitmapTextureAtlasSource (GLES1 API): reads only the image size of an asset.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;

	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;
	private int mTexturePositionX;
	private int mTexturePositionY;

	/** Throws IllegalArgumentException when the asset is missing or its size cannot be read. */
	public AssetBitmapTextureAtlasSource(final Context pContext, final String pAssetPath) {
		this.mAssetPath = pAssetPath;
		final int[] size;
		try {
			// A missing or unreadable asset throws here, whereas AndEngine logs the IOException
			// and keeps whatever size BitmapFactory reported.
			size = readSize(pContext, pAssetPath);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading texture asset: " + pAssetPath, e);
		}
		this.mWidth = size[0];
		this.mHeight = size[1];
	}

	private static int[] readSize(final Context pContext, final String pAssetPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final DataInputStream data = new DataInputStream(in);
			final byte[] header = new byte[24];
			data.readFully(header);
			final java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(header);
			// PNG sizes are read directly from the IHDR chunk of the header; AndEngine asks
			// BitmapFactory for the bounds of every image.
			if (buffer.getLong(0) == PNG_SIGNATURE && buffer.getInt(12) == 0x49484452) { // "IHDR"
				return checked(buffer.getInt(16), buffer.getInt(20), pAssetPath);
			}
		}
		try (InputStream in = pContext.getAssets().open(pAssetPath)) { // not a PNG: let Android read the bounds
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			return checked(options.outWidth, options.outHeight, pAssetPath);
		}
	}

	private static int[] checked(final int pWidth, final int pHeight, final String pAssetPath) throws IOException {
		if (pWidth <= 0 || pHeight <= 0) {
			throw new IOException("Cannot read image size of " + pAssetPath);
		}
		return new int[] { pWidth, pHeight };
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public int getTexturePositionX() {
		return this.mTexturePositionX;
	}

	@Override
	public int getTexturePositionY() {
		return this.mTexturePositionY;
	}

	@Override
	public void setTexturePositionX(final int pTexturePositionX) {
		this.mTexturePositionX = pTexturePositionX;
	}

	@Override
	public void setTexturePositionY(final int pTexturePositionY) {
		this.mTexturePositionY = pTexturePositionY;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + this.mAssetPath + ")";
	}
}
