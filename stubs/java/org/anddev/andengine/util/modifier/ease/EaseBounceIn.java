// Stand-in for AndEngine's EaseBounceIn (GLES1 API): bounces at the start.
package org.anddev.andengine.util.modifier.ease;

public class EaseBounceIn extends StandInEaseFunction {
	private static final EaseBounceIn INSTANCE = new EaseBounceIn();

	private EaseBounceIn() {
	}

	public static EaseBounceIn getInstance() {
		return INSTANCE;
	}

	@Override
	protected float getValue(final float pPercentage) {
		return 1 - EaseBounceOut.getInstance().getValue(1 - pPercentage);
	}
}
