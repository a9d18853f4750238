// Stand-in for AndEngine's BaseAudioEntity (GLES1 API): volume, looping and release state; plays nothing.
package org.anddev.andengine.audio;

public abstract class BaseAudioEntity {
	private final BaseAudioManager<? extends BaseAudioEntity> mAudioManager;
	protected float mLeftVolume = 1.0f;
	protected float mRightVolume = 1.0f;
	protected boolean mLooping;
	private boolean mReleased;

	protected BaseAudioEntity(final BaseAudioManager<? extends BaseAudioEntity> pAudioManager) {
		this.mAudioManager = pAudioManager;
	}

	public BaseAudioManager<? extends BaseAudioEntity> getAudioManager() {
		return this.mAudioManager;
	}

	public float getVolume() {
		return (this.mLeftVolume + this.mRightVolume) * 0.5f;
	}

	public float getLeftVolume() {
		return this.mLeftVolume;
	}

	public float getRightVolume() {
		return this.mRightVolume;
	}

	/** The volume the entity would sound at: its own volume times the manager's master volume. */
	public float getActualVolume() {
		return this.getVolume() * this.mAudioManager.getMasterVolume();
	}

	public void setVolume(final float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public boolean isReleased() {
		return this.mReleased;
	}

	public void release() {
		this.mReleased = true;
	}

	protected void assertNotReleased() {
		if (this.mReleased) {
			throw new IllegalStateException(this.getClass().getSimpleName() + " was already released");
		}
	}

	public abstract void play();

	public abstract void stop();

	public abstract void pause();

	public abstract void resume();

	public abstract boolean isPlaying();
}
