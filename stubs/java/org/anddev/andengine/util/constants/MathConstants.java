// Stand-in for AndEngine's MathConstants (GLES1 API).
package org.anddev.andengine.util.constants;

public interface MathConstants {
    float PI = (float) Math.PI;
    float PI_TWICE = PI * 2.0f;
    float PI_HALF = PI * 0.5f;
    float DEG_TO_RAD = PI / 180.0f;
    float RAD_TO_DEG = 180.0f / PI;
}
