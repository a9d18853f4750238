// Stand-in for AndEngine's BaseSingleValueSpanModifier (GLES1 API): moves one value from a start to an end, shaped by an ease function.
package org.anddev.andengine.util.modifier;

import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseSingleValueSpanModifier<T> extends BaseDurationModifier<T> {
	protected final float mFromValue;
	protected final float mValueSpan;
	protected final IEaseFunction mEaseFunction;

	public BaseSingleValueSpanModifier(final float pDuration, final float pFromValue, final float pToValue, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		mFromValue = pFromValue;
		mValueSpan = pToValue - pFromValue;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	protected float getPercentage() {
		return mDuration <= 0 ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
	}

	/** The item starts at the "from" value, set as at 0% done. */
	@Override
	protected void onManagedInitialize(final T pItem) {
		onSetValue(pItem, 0, mFromValue);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		final float percentage = getPercentage();
		onSetValue(pItem, percentage, mFromValue + percentage * mValueSpan);
	}

	protected abstract void onSetValue(T pItem, float pPercentageDone, float pValue);
}
