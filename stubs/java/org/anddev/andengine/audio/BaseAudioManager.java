// Stand-in for AndEngine's BaseAudioManager (GLES1 API): takes a master volume; nothing is played, so it is not kept.
package org.anddev.andengine.audio;

public abstract class BaseAudioManager<T extends BaseAudioEntity> {
	public void setMasterVolume(final float pMasterVolume) {
	}
}
