// Stand-in for AndEngine's ParallelModifier (GLES1 API): runs its modifiers side by side; finishes with the longest.
package org.anddev.andengine.util.modifier;

public class ParallelModifier<T> extends BaseModifier<T> {
	protected IModifier<T>[] mModifiers;
	private float mSecondsElapsed;

	@SafeVarargs
	public ParallelModifier(final IModifier<T>... pModifiers) {
		this(null, pModifiers);
	}

	@SafeVarargs
	public ParallelModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener);
		mModifiers = pModifiers;
	}

	@Override public float getSecondsElapsed() { return mSecondsElapsed; }

	@Override
	public float getDuration() {
		float max = 0;
		for (final IModifier<T> modifier : mModifiers) {
			max = Math.max(max, modifier.getDuration());
		}
		return max;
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
		float used = 0;
		boolean allFinished = true;
		for (final IModifier<T> modifier : mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			allFinished &= modifier.isFinished();
		}
		mSecondsElapsed += used;
		if (allFinished) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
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
