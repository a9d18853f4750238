// Stand-in for AndEngine's MusicFactory (GLES1 API): checks the asset exists (IOException if not) and makes a Music.
package org.anddev.andengine.audio.music;

import java.io.IOException;

import android.content.Context;

import org.anddev.andengine.util.StandInAssets;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		StandInAssets.checkExists(pContext, pAssetPath);
		return new Music();
	}
}
