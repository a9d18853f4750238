// Not an AndEngine class: what the ease stand-ins share; the share of the change done is their curve at elapsed / duration.
package org.anddev.andengine.util.modifier.ease;

abstract class StandInEaseFunction implements IEaseFunction {
	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return getValue(pSecondsElapsed / pDuration);
	}

	/** The curve: the share of the change done at that share of the time. */
	protected abstract float getValue(float pPercentage);
}
