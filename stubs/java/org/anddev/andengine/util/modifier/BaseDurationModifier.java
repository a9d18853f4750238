// Stand-in for AndEngine's BaseDurationModifier (GLES1 API): runs for a fixed number of seconds, then finishes.
package org.anddev.andengine.util.modifier;

public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
	protected final float mDuration;
	protected float mSecondsElapsed;

	public BaseDurationModifier(final float pDuration, final IModifierListener<T> pModifierListener) {
		super(pModifierListener);
		mDuration = pDuration;
	}

	/** Initializes the item before the listeners hear of the start. */
	@Override
	protected void onModifierStarted(final T pItem) {
		onManagedInitialize(pItem);
		super.onModifierStarted(pItem);
	}

	@Override
	protected float onActiveUpdate(final float pSecondsElapsed, final T pItem) {
		final float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
		mSecondsElapsed += used;
		onManagedUpdate(used, pItem);
		if (mSecondsElapsed >= mDuration) {
			mSecondsElapsed = mDuration;
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}

	protected abstract void onManagedInitialize(T pItem);

	protected abstract void onManagedUpdate(float pSecondsElapsed, T pItem);
}
