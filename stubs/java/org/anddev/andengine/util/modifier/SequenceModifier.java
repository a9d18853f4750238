// Stand-in for AndEngine's SequenceModifier (GLES1 API): runs its modifiers one after another; leftover time flows on.
package org.anddev.andengine.util.modifier;

public class SequenceModifier<T> extends BaseModifier<T> {
	protected IModifier<T>[] mModifiers;
	private int mCurrentIndex;
	private float mSecondsElapsed;

	@SafeVarargs
	public SequenceModifier(final IModifier<T>... pModifiers) {
		this(null, pModifiers);
	}

	@SafeVarargs
	public SequenceModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener);
		mModifiers = pModifiers;
	}

	@Override public float getSecondsElapsed() { return mSecondsElapsed; }

	@Override
	public float getDuration() {
		float sum = 0;
		for (final IModifier<T> modifier : mModifiers) {
			sum += modifier.getDuration();
		}
		return sum;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		float remaining = pSecondsElapsed;
		while (mCurrentIndex < mModifiers.length) {
			final IModifier<T> modifier = mModifiers[mCurrentIndex];
			remaining -= modifier.onUpdate(remaining, pItem);
			if (!modifier.isFinished()) {
				break;
			}
			mCurrentIndex++;
		}
		mSecondsElapsed += pSecondsElapsed - remaining;
		if (mCurrentIndex >= mModifiers.length) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrentIndex = 0;
		mSecondsElapsed = 0;
		for (final IModifier<T> modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	protected void onCloned() {
		mModifiers = mModifiers.clone();
		for (int i = 0; i < mModifiers.length; i++) {
			mModifiers[i] = mModifiers[i].clone();
		}
	}
}
