// Stand-in for AndEngine's SoundFactory (GLES1 API): checks the asset exists (IOException if not) and makes a Sound.
package org.anddev.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

import org.anddev.andengine.util.StandInAssets;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		StandInAssets.checkExists(pContext, pAssetPath);
		return new Sound();
	}
}
