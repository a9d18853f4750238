// Stand-in for AndEngine's RenderOptions (GLES1 API): nothing is rendered, so no flag is kept.
package org.anddev.andengine.engine.options;

public class RenderOptions {
    public RenderOptions disableExtensionVertexBufferObjects() {
        return this;
    }
}
