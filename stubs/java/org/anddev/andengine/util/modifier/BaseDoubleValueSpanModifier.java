// Stand-in for AndEngine's BaseDoubleValueSpanModifier (GLES1 API): moves two values together over the same time and ease.
package org.anddev.andengine.util.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseDoubleValueSpanModifier<T> extends BaseSingleValueSpanModifier<T> {
	protected final float mFromValueB;
	protected final float mValueSpanB;

	public BaseDoubleValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValueA, pToValueA, pModifierListener, pEaseFunction);
		mFromValueB = pFromValueB;
		mValueSpanB = pToValueB - pFromValueB;
	}

	/**
	 * The start value reaches subclasses through onSetValues at 0% here, while AndEngine calls a
	 * separate onSetInitialValues hook.
	 */
	@Override
	protected final void onSetValue(final T pItem, final float pPercentageDone, final float pValue) {
		onSetValues(pItem, pPercentageDone, pValue, mFromValueB + pPercentageDone * mValueSpanB);
	}

	protected abstract void onSetValues(T pItem, float pPercentageDone, float pValueA, float pValueB);
}
