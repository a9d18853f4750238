// Stand-in for AndEngine's multi-touch extension MultiTouch (GLES1 API): every supported Android version has multi-touch.
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouch {
    private MultiTouch() {
    }

    public static boolean isSupportedByAndroidVersion() {
        return true;
    }
}
