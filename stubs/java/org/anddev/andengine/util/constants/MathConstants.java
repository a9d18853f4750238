// Stand-in for AndEngine's MathConstants (GLES1 API).
package org.anddev.andengine.util.constants;

public interface MathConstants {
    float PI = (float) Math.PI;
    float DEG_TO_RAD = PI / 180.0f;
    float RAD_TO_DEG = 180.0f / PI;
}
