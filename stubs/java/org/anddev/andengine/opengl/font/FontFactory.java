// Stand-in for AndEngine's FontFactory (GLES1 API): checks the font asset exists and makes a measuring Font.
package org.anddev.andengine.opengl.font;

import java.io.IOException;

import android.content.Context;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.util.StandInAssets;

public class FontFactory {
	/** Throws IllegalArgumentException when the font asset is missing. */
	public static Font createFromAsset(final ITexture pTexture, final Context pContext, final String pAssetPath,
			final float pSize, final boolean pAntiAlias, final int pColor) {
		try {
			StandInAssets.checkExists(pContext, pAssetPath);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Font asset not found: " + pAssetPath, e);
		}
		return new Font(pSize);
	}
}
