// Stand-in for AndEngine's multi-touch extension MultiTouchException (GLES1 API): multi-touch is unavailable.
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchException extends Exception {
    private static final long serialVersionUID = 1L;

    public MultiTouchException() {
    }

    public MultiTouchException(final String pMessage) {
        super(pMessage);
    }
}
