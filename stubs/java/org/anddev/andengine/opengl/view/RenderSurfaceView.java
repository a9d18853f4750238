// Stand-in for AndEngine's RenderSurfaceView (GLES1 API): a plain View (it can be named in layouts) that renders
// nothing and hands its MotionEvents to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs, final int pDefStyleAttr) {
        super(pContext, pAttrs, pDefStyleAttr);
    }

    public void setRenderer(final Engine pEngine) {
        this.mEngine = pEngine;
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public void setEGLConfigChooser(final boolean pNeedDepth) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        if (this.mEngine != null) {
            return this.mEngine.onTouch(this, pMotionEvent);
        }
        return super.onTouchEvent(pMotionEvent);
    }
}
