// Stand-in for AndEngine's LayoutGameActivity (GLES1 API): a BaseGameActivity whose content is a layout holding the
// RenderSurfaceView; a missing or different view there is tolerated (touches then have no view to come through).
package org.anddev.andengine.ui.activity;

import android.view.View;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
    protected abstract int getLayoutID();

    protected abstract int getRenderSurfaceViewID();

    @Override
    protected void onSetContentView() {
        this.setContentView(this.getLayoutID());
        final View view = this.findViewById(this.getRenderSurfaceViewID());
        if (view instanceof RenderSurfaceView) {
            this.mRenderSurfaceView = (RenderSurfaceView) view;
            this.mRenderSurfaceView.setRenderer(this.mEngine);
        }
    }
}
