// Stand-in for AndEngine's WakeLockOptions (GLES1 API): the options the game names; nothing holds the screen on.
package org.anddev.andengine.engine.options;

public enum WakeLockOptions {
    BRIGHT, SCREEN_BRIGHT;
}
