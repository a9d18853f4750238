// Stand-in for AndEngine's IEaseFunction (GLES1 API): maps elapsed time to the share of the change done.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
