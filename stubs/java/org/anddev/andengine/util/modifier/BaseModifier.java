// Stand-in for AndEngine's BaseModifier (GLES1 API): finished/remove-when-finished state, listeners, and a public clone().
package org.anddev.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T>, Cloneable {
	protected boolean mFinished;
	protected boolean mStarted;
	private boolean mRemoveWhenFinished = true;
	private ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>();

	public BaseModifier() {
	}

	public BaseModifier(final IModifierListener<T> pModifierListener) {
		addModifierListener(pModifierListener);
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

	@Override
	public boolean removeModifierListener(final IModifierListener<T> pModifierListener) {
		return mModifierListeners.remove(pModifierListener);
	}

	@Override
	public void reset() {
		mFinished = false;
		mStarted = false;
	}

	protected void onModifierStarted(final T pItem) {
		for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(mModifierListeners)) {
			listener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final T pItem) {
		for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}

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
		copy.onCloned();
		copy.reset();
		return copy;
	}

	/** Called on a fresh shallow copy; composite modifiers replace their children with copies here. */
	protected void onCloned() {
	}
}
