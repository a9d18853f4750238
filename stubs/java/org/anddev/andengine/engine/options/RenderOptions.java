// Stand-in for AndEngine's RenderOptions (GLES1 API): remembers the flags; nothing is rendered.
package org.anddev.andengine.engine.options;

public class RenderOptions {
    private boolean mDisableExtensionVertexBufferObjects;

    public RenderOptions disableExtensionVertexBufferObjects() {
        this.mDisableExtensionVertexBufferObjects = true;
        return this;
    }

    public boolean isDisableExtensionVertexBufferObjects() {
        return this.mDisableExtensionVertexBufferObjects;
    }
}
