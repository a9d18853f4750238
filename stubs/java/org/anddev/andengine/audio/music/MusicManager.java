// Stand-in for AndEngine's MusicManager (GLES1 API): the manager music is made for; keeps nothing.
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
	public MusicManager() {
	}
}
