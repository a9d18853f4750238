// Stand-in for AndEngine's SoundManager (GLES1 API): holds the sounds made for it and their master volume.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager<Sound> {
	public SoundManager() {
	}

	public SoundManager(final int pMaxSimultaneousStreams) {
	}
}
