// Stand-in for AndEngine's BaseAudioEntity (GLES1 API): the playing/paused state shared by Music and Sound; plays nothing.
package org.anddev.andengine.audio;

public abstract class BaseAudioEntity {
	private boolean mPlaying;
	private boolean mPaused;

	public void setVolume(final float pVolume) {
	}

	public void setLooping(final boolean pLooping) {
	}

	public void play() {
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void stop() {
		this.mPlaying = false;
		this.mPaused = false;
	}

	public void pause() {
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	public void resume() {
		if (this.mPaused) {
			this.mPlaying = true;
			this.mPaused = false;
		}
	}

	/** True from play()/resume() until pause()/stop(): nothing here ends by itself. */
	public boolean isPlaying() {
		return this.mPlaying;
	}
}
