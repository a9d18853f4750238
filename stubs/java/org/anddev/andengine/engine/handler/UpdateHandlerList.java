// Stand-in for AndEngine's UpdateHandlerList (GLES1 API): an ordered list of update handlers, duplicates allowed.
package org.anddev.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
    public UpdateHandlerList() {
    }

    /** Runs from last to first, so a handler may unregister itself (or clear the list) from its own callback. */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        for (int i = this.size() - 1; i >= 0; i--) {
            if (i < this.size()) {
                this.get(i).onUpdate(pSecondsElapsed);
            }
        }
    }

    @Override
    public void reset() {
        for (int i = this.size() - 1; i >= 0; i--) {
            if (i < this.size()) {
                this.get(i).reset();
            }
        }
    }
}
