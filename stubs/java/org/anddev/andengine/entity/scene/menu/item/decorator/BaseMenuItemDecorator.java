// Stand-in for AndEngine's BaseMenuItemDecorator (GLES1 API): wraps a menu item, hands every call to it, and adds select/unselect/reset hooks.
package org.anddev.andengine.entity.scene.menu.item.decorator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseMenuItemDecorator implements IMenuItem {
	protected final IMenuItem mMenuItem;

	public BaseMenuItemDecorator(final IMenuItem pMenuItem) {
		mMenuItem = pMenuItem;
	}

	protected abstract void onMenuItemSelected(IMenuItem pMenuItem);
	protected abstract void onMenuItemUnselected(IMenuItem pMenuItem);
	protected abstract void onMenuItemReset(IMenuItem pMenuItem);

	@Override public final void onSelected() { mMenuItem.onSelected(); onMenuItemSelected(mMenuItem); }
	@Override public final void onUnselected() { mMenuItem.onUnselected(); onMenuItemUnselected(mMenuItem); }
	@Override public final void reset() { mMenuItem.reset(); onMenuItemReset(mMenuItem); }
	@Override public int getID() { return mMenuItem.getID(); }

	// ---- IShape / ITouchArea ----
	@Override public float getWidth() { return mMenuItem.getWidth(); }
	@Override public float getHeight() { return mMenuItem.getHeight(); }
	@Override public float getWidthScaled() { return mMenuItem.getWidthScaled(); }
	@Override public float getHeightScaled() { return mMenuItem.getHeightScaled(); }
	@Override public boolean collidesWith(final IShape pOtherShape) { return mMenuItem.collidesWith(pOtherShape); }
	@Override public void setBlendFunction(final int pSource, final int pDestination) { mMenuItem.setBlendFunction(pSource, pDestination); }
	@Override public boolean contains(final float pX, final float pY) { return mMenuItem.contains(pX, pY); }
	@Override public boolean onAreaTouched(final TouchEvent pEvent, final float pLocalX, final float pLocalY) { return mMenuItem.onAreaTouched(pEvent, pLocalX, pLocalY); }

	// ---- IEntity ----
	@Override public boolean isVisible() { return mMenuItem.isVisible(); }
	@Override public void setVisible(final boolean pVisible) { mMenuItem.setVisible(pVisible); }
	@Override public int getZIndex() { return mMenuItem.getZIndex(); }
	@Override public void setZIndex(final int pZIndex) { mMenuItem.setZIndex(pZIndex); }
	@Override public boolean hasParent() { return mMenuItem.hasParent(); }
	@Override public IEntity getParent() { return mMenuItem.getParent(); }
	@Override public void setParent(final IEntity pParent) { mMenuItem.setParent(pParent); }
	@Override public float getX() { return mMenuItem.getX(); }
	@Override public float getY() { return mMenuItem.getY(); }
	@Override public void setPosition(final float pX, final float pY) { mMenuItem.setPosition(pX, pY); }
	@Override public float getRotation() { return mMenuItem.getRotation(); }
	@Override public void setRotation(final float pRotation) { mMenuItem.setRotation(pRotation); }
	@Override public float getScaleX() { return mMenuItem.getScaleX(); }
	@Override public void setScale(final float pScale) { mMenuItem.setScale(pScale); }
	@Override public void setScale(final float pScaleX, final float pScaleY) { mMenuItem.setScale(pScaleX, pScaleY); }
	@Override public void setScaleCenter(final float pX, final float pY) { mMenuItem.setScaleCenter(pX, pY); }
	@Override public float getAlpha() { return mMenuItem.getAlpha(); }
	@Override public void setAlpha(final float pAlpha) { mMenuItem.setAlpha(pAlpha); }
	@Override public void setColor(final float pRed, final float pGreen, final float pBlue) { mMenuItem.setColor(pRed, pGreen, pBlue); }
	@Override public int getChildCount() { return mMenuItem.getChildCount(); }
	@Override public IEntity getChild(final int pIndex) { return mMenuItem.getChild(pIndex); }
	@Override public IEntity getLastChild() { return mMenuItem.getLastChild(); }
	@Override public void attachChild(final IEntity pEntity) { mMenuItem.attachChild(pEntity); }
	@Override public boolean detachChild(final IEntity pEntity) { return mMenuItem.detachChild(pEntity); }
	@Override public void detachChildren() { mMenuItem.detachChildren(); }
	@Override public boolean detachSelf() { final IEntity parent = getParent(); return parent != null && parent.detachChild(this); }
	@Override public void sortChildren() { mMenuItem.sortChildren(); }
	@Override public void registerEntityModifier(final IEntityModifier pModifier) { mMenuItem.registerEntityModifier(pModifier); }
	@Override public boolean unregisterEntityModifier(final IEntityModifier pModifier) { return mMenuItem.unregisterEntityModifier(pModifier); }
	@Override public void clearEntityModifiers() { mMenuItem.clearEntityModifiers(); }
	@Override public void registerUpdateHandler(final IUpdateHandler pHandler) { mMenuItem.registerUpdateHandler(pHandler); }
	@Override public boolean unregisterUpdateHandler(final IUpdateHandler pHandler) { return mMenuItem.unregisterUpdateHandler(pHandler); }
	@Override public void clearUpdateHandlers() { mMenuItem.clearUpdateHandlers(); }
	@Override public float[] getSceneCenterCoordinates() { return mMenuItem.getSceneCenterCoordinates(); }
	@Override public float[] convertLocalToSceneCoordinates(final float pX, final float pY) { return mMenuItem.convertLocalToSceneCoordinates(pX, pY); }
	@Override public float[] convertSceneToLocalCoordinates(final float pX, final float pY) { return mMenuItem.convertSceneToLocalCoordinates(pX, pY); }

	// ---- IUpdateHandler / IDrawable ----
	@Override public void onUpdate(final float pSecondsElapsed) { mMenuItem.onUpdate(pSecondsElapsed); }
	@Override public void onDraw(final GL10 pGL, final Camera pCamera) { mMenuItem.onDraw(pGL, pCamera); }
}
