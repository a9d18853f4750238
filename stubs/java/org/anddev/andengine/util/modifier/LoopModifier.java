// Stand-in for AndEngine's LoopModifier (GLES1 API): restarts its modifier a number of times, or forever.
package org.anddev.andengine.util.modifier;

/**
 * Unlike AndEngine's LoopModifier, this stub takes no listener and reports no start or finish of
 * each single loop.
 */
public class LoopModifier<T> extends BaseModifier<T> {
	public static final int LOOP_CONTINUOUS = -1;

	private final int mLoopCount;
	private int mLoop;

	public LoopModifier(final IModifier<T> pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopModifier(final IModifier<T> pModifier, final int pLoopCount) {
		super(null, pModifier);
		mLoopCount = pLoopCount;
	}

	@Override
	protected float onActiveUpdate(final float pSecondsElapsed, final T pItem) {
		final IModifier<T> modifier = mModifiers.get(0);
		float remaining = pSecondsElapsed;
		while (!mFinished) {
			final float used = modifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (!modifier.isFinished()) {
				break;
			}
			mLoop++;
			if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
				onModifierFinished(pItem);
			} else {
				modifier.reset();
				if (used <= 0 || remaining <= 0) {
					break;
				}
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
	}
}
