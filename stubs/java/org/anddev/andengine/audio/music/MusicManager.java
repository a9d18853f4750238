// Stand-in for AndEngine's MusicManager (GLES1 API): holds the music made for it and its master volume.
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
	public MusicManager() {
	}
}
