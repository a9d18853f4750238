// Stand-in for AndEngine's BaseEntityUpdateHandler (GLES1 API): an update handler bound to one entity.
package org.anddev.andengine.engine.handler;

import org.anddev.andengine.entity.IEntity;

public abstract class BaseEntityUpdateHandler implements IUpdateHandler {
    protected final IEntity mEntity;

    public BaseEntityUpdateHandler(final IEntity pEntity) {
        this.mEntity = pEntity;
    }

    protected abstract void onUpdate(float pSecondsElapsed, IEntity pEntity);

    @Override
    public final void onUpdate(final float pSecondsElapsed) {
        this.onUpdate(pSecondsElapsed, this.mEntity);
    }

    @Override
    public void reset() {
    }
}
