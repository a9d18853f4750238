// Stand-in for AndEngine's BaseModifier (GLES1 API): started/finished/remove-when-finished state, listeners, the
// modifiers a composite modifier runs (reset and copied with it), and a public clone().
package org.anddev.andengine.util.modifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseModifier<T> implements IModifier<T>, Cloneable {
	protected boolean mFinished;
	protected boolean mStarted;
	private boolean mRemoveWhenFinished = true;
	private ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>();
	/** The modifiers a composite modifier runs; none for the others. */
	protected List<IModifier<T>> mModifiers;

	@SafeVarargs
	public BaseModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		addModifierListener(pModifierListener);
		mModifiers = Arrays.asList(pModifiers);
	}

	@Override public boolean isFinished() { return mFinished; }
	@Override public boolean isRemoveWhenFinished() { return mRemoveWhenFinished; }
	@Override public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) { mRemoveWhenFinished = pRemoveWhenFinished; }

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			mModifierListeners.add(pModifierListener);
		}
	}

	/** Does nothing once finished; the first update starts the modifier (and tells the listeners). */
	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		return onActiveUpdate(pSecondsElapsed, pItem);
	}

	/** An update between start and finish; returns the seconds it used. */
	protected abstract float onActiveUpdate(float pSecondsElapsed, T pItem);

	@Override
	public void reset() {
		mFinished = false;
		mStarted = false;
		for (final IModifier<T> modifier : mModifiers) {
			modifier.reset();
		}
	}

	protected void onModifierStarted(final T pItem) {
		for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(mModifierListeners)) {
			listener.onModifierStarted(this, pItem);
		}
	}

	/** Marks the modifier finished, then tells the listeners. */
	protected void onModifierFinished(final T pItem) {
		mFinished = true;
		for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}

	/** The copy runs copies of this modifier's modifiers. */
	@Override
	@SuppressWarnings("unchecked")
	public BaseModifier<T> clone() {
		final BaseModifier<T> copy;
		try {
			copy = (BaseModifier<T>) super.clone();
		} catch (final CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
		copy.mModifierListeners = new ArrayList<IModifierListener<T>>();
		copy.mModifiers = new ArrayList<IModifier<T>>();
		for (final IModifier<T> modifier : mModifiers) {
			copy.mModifiers.add(modifier.clone());
		}
		copy.reset();
		return copy;
	}
}
