// Stand-in for AndEngine's SequenceModifier (GLES1 API): runs its modifiers one after another; leftover time flows on.
package org.anddev.andengine.util.modifier;

public class SequenceModifier<T> extends BaseModifier<T> {
	private int mCurrentIndex;

	@SafeVarargs
	public SequenceModifier(final IModifier<T>... pModifiers) {
		this(null, pModifiers);
	}

	/**
	 * An empty list is accepted here and finishes on the first update; AndEngine's
	 * SequenceModifier throws IllegalArgumentException for it.
	 */
	@SafeVarargs
	public SequenceModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener, pModifiers);
	}

	@Override
	protected float onActiveUpdate(final float pSecondsElapsed, final T pItem) {
		float remaining = pSecondsElapsed;
		while (mCurrentIndex < mModifiers.size()) {
			final IModifier<T> modifier = mModifiers.get(mCurrentIndex);
			remaining -= modifier.onUpdate(remaining, pItem);
			if (!modifier.isFinished()) {
				break;
			}
			mCurrentIndex++;
		}
		if (mCurrentIndex >= mModifiers.size()) {
			onModifierFinished(pItem);
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrentIndex = 0;
	}
}
