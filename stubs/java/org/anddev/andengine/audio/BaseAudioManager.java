// Stand-in for AndEngine's BaseAudioManager (GLES1 API): the entities it made and a master volume.
package org.anddev.andengine.audio;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAudioManager<T extends BaseAudioEntity> {
	protected final List<T> mAudioEntities = new ArrayList<T>();
	protected float mMasterVolume = 1.0f;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}

	public synchronized void add(final T pAudioEntity) {
		this.mAudioEntities.add(pAudioEntity);
	}

	public synchronized boolean remove(final T pAudioEntity) {
		return this.mAudioEntities.remove(pAudioEntity);
	}

	public synchronized List<T> getAudioEntities() {
		return new ArrayList<T>(this.mAudioEntities);
	}

	public synchronized void releaseAll() {
		for (final T entity : this.mAudioEntities) {
			entity.stop();
			entity.release();
		}
		this.mAudioEntities.clear();
	}
}
