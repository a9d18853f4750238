// Stand-in for AndEngine's Sound (GLES1 API): a sound effect with BaseAudioEntity's playing/paused state; makes no noise.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	Sound() {
	}
}
