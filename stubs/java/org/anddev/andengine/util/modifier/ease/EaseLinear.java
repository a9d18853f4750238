// Stand-in for AndEngine's EaseLinear (GLES1 API): no easing.
package org.anddev.andengine.util.modifier.ease;

public class EaseLinear extends StandInEaseFunction {
	private static final EaseLinear INSTANCE = new EaseLinear();

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		return INSTANCE;
	}

	@Override
	protected float getValue(final float pPercentage) {
		return pPercentage;
	}
}
