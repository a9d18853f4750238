// Stand-in for AndEngine's WakeLockOptions (GLES1 API): kept as a setting only.
package org.anddev.andengine.engine.options;

public enum WakeLockOptions {
    BRIGHT, SCREEN_BRIGHT, SCREEN_DIM, SCREEN_ON;
}
