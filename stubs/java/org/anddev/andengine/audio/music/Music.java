// Stand-in for AndEngine's Music (GLES1 API): playing/paused/looping state of a music track; plays nothing.
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mPaused;

	Music(final MusicManager pMusicManager, final String pAssetPath) {
		super(pMusicManager);
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	/** True from play()/resume() until pause()/stop(): the track here never ends by itself. */
	@Override
	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isPaused() {
		return this.mPaused;
	}

	@Override
	public void play() {
		this.assertNotReleased();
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
		this.assertNotReleased();
		if (this.mPaused) {
			this.mPlaying = true;
			this.mPaused = false;
		}
	}

	@Override
	public void release() {
		this.stop();
		super.release();
	}
}
