// Stand-in for AndEngine's BaseTripleValueSpanModifier (GLES1 API): moves three values together over the same time and ease.
package org.anddev.andengine.util.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseTripleValueSpanModifier<T> extends BaseDoubleValueSpanModifier<T> {
	protected final float mFromValueC;
	protected final float mValueSpanC;

	public BaseTripleValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final float pFromValueC, final float pToValueC, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValueA, pToValueA, pFromValueB, pToValueB, pModifierListener, pEaseFunction);
		mFromValueC = pFromValueC;
		mValueSpanC = pToValueC - pFromValueC;
	}

	/**
	 * As with the two-value stub, items get their start values through onSetValues at 0%, not
	 * AndEngine's own onSetInitialValues.
	 */
	@Override
	protected final void onSetValues(final T pItem, final float pPercentageDone, final float pValueA, final float pValueB) {
		onSetValues(pItem, pPercentageDone, pValueA, pValueB, mFromValueC + pPercentageDone * mValueSpanC);
	}

	protected abstract void onSetValues(T pItem, float pPercentageDone, float pValueA, float pValueB, float pValueC);
}
