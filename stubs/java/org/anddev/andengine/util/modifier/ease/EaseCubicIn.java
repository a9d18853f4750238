// Stand-in for AndEngine's EaseCubicIn (GLES1 API): cubic, slow start.
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicIn extends StandInEaseFunction {
	private static final EaseCubicIn INSTANCE = new EaseCubicIn();

	private EaseCubicIn() {
	}

	public static EaseCubicIn getInstance() {
		return INSTANCE;
	}

	@Override
	protected float getValue(final float pPercentage) {
		return pPercentage * pPercentage * pPercentage;
	}
}
