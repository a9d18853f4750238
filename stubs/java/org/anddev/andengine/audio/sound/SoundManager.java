// Stand-in for AndEngine's SoundManager (GLES1 API): the manager sounds are made for; keeps nothing.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager<Sound> {
	public SoundManager() {
	}
}
