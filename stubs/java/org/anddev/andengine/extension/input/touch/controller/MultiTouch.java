// Stand-in for AndEngine's multi-touch extension MultiTouch (GLES1 API): every supported Android version has multi-touch.
package org.anddev.andengine.extension.input.touch.controller;

import android.content.Context;

public class MultiTouch {
    private MultiTouch() {
    }

    public static boolean isSupportedByAndroidVersion() {
        return true;
    }

    public static boolean isSupported(final Context pContext) {
        return true;
    }

    public static boolean isSupportedDistinct(final Context pContext) {
        return true;
    }
}
