// Stand-in for AndEngine's Sound (GLES1 API): a sound effect's state; counts play() calls, makes no noise.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mPaused;
	private int mPlayCount;

	Sound(final SoundManager pSoundManager, final String pAssetPath) {
		super(pSoundManager);
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	/** How many times play() was called. */
	public int getPlayCount() {
		return this.mPlayCount;
	}

	@Override
	public void play() {
		this.assertNotReleased();
		this.mPlayCount++;
		this.mPlaying = true;
		this.mPaused = false;
	}

	@Override
	public void stop() {
		this.mPlaying = false;
		this.mPaused = false;
	}

	@Override
	public void pause() {
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	@Override
	public void resume() {
		if (this.mPaused) {
			this.mPlaying = true;
			this.mPaused = false;
		}
	}

	/** True from play() until stop()/pause(): a sound effect here never ends by itself. */
	@Override
	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isPaused() {
		return this.mPaused;
	}
}
