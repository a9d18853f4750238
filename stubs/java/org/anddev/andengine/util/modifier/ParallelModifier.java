// Stand-in for AndEngine's ParallelModifier (GLES1 API): runs its modifiers side by side; finishes with the longest.
package org.anddev.andengine.util.modifier;

public class ParallelModifier<T> extends BaseModifier<T> {
	@SafeVarargs
	public ParallelModifier(final IModifier<T>... pModifiers) {
		this(null, pModifiers);
	}

	@SafeVarargs
	public ParallelModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener, pModifiers);
	}

	@Override
	protected float onActiveUpdate(final float pSecondsElapsed, final T pItem) {
		float used = 0;
		boolean allFinished = true;
		for (final IModifier<T> modifier : mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			allFinished &= modifier.isFinished();
		}
		if (allFinished) {
			onModifierFinished(pItem);
		}
		return used;
	}
}
