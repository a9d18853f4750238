// Stand-in for AndEngine's Music (GLES1 API): a music track with BaseAudioEntity's playing/paused state; plays nothing.
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	Music() {
	}
}
