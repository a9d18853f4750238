// Not an AndEngine class: the check the stand-in factories share, that an asset exists (they load nothing from it).
package org.anddev.andengine.util;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public final class StandInAssets {
	private StandInAssets() {
	}

	/** Throws IOException when the asset is missing; only its presence matters. */
	public static void checkExists(final Context pContext, final String pAssetPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			// nothing is read
		}
	}
}
