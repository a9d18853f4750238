// Stand-in for AndEngine's multi-touch extension MultiTouchException (GLES1 API): multi-touch is unavailable.
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchException extends Exception {
    public MultiTouchException() {
    }
}
