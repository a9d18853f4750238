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

    public void setRenderer(final Engine pEngine) {
        this.mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        if (this.mEngine != null) {
            return this.mEngine.onTouch(this, pMotionEvent);
        }
        return super.onTouchEvent(pMotionEvent);
    }
}
