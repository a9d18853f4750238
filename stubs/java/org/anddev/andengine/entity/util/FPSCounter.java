// Stand-in for AndEngine's FPSCounter (GLES1 API): the game only declares a field of this type and never makes one.
package org.anddev.andengine.entity.util;

public class FPSCounter {
}
