// Stand-in for AndEngine's MenuScene (GLES1 API): menu items as touch areas; down/move select, up clicks through the listener.
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene implements Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener {
	protected final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene() {
		this(null, null);
	}

	public MenuScene(final Camera pCamera) {
		this(pCamera, null);
	}

	public MenuScene(final Camera pCamera, final IOnMenuItemClickListener pOnMenuItemClickListener) {
		super(pCamera);
		mOnMenuItemClickListener = pOnMenuItemClickListener;
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
	}

	public IOnMenuItemClickListener getOnMenuItemClickListener() { return mOnMenuItemClickListener; }
	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pListener) { mOnMenuItemClickListener = pListener; }
	public int getMenuItemCount() { return mMenuItems.size(); }
	public IMenuItem getMenuItem(final int pIndex) { return mMenuItems.get(pIndex); }

	public void addMenuItem(final IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}

	/** Lays the items out in a column centred in the camera (the project moves them afterwards). */
	public void buildAnimations() {
		if (mCamera == null) {
			return;
		}
		// Items are only stacked edge to edge without animation, whereas AndEngine hands this
		// layout to the scene's menu animator.
		float height = 0;
		for (final IMenuItem item : mMenuItems) {
			height += item.getHeight();
		}
		float y = (mCamera.getHeight() - height) * 0.5f;
		for (final IMenuItem item : mMenuItems) {
			item.setPosition((mCamera.getWidth() - item.getWidth()) * 0.5f, y);
			y += item.getHeight();
		}
	}

	@Override
	public void back() {
		super.back();
		reset();
	}

	@Override
	public void reset() {
		super.reset();
		unselect();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (!(pTouchArea instanceof IMenuItem)) {
			return false;
		}
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		final int action = pSceneTouchEvent.getAction();
		if (action == TouchEvent.ACTION_DOWN || action == TouchEvent.ACTION_MOVE) {
			if (mSelectedMenuItem != menuItem) {
				unselect();
				mSelectedMenuItem = menuItem;
				menuItem.onSelected();
			}
			return true;
		} else if (action == TouchEvent.ACTION_UP) {
			final boolean handled = mOnMenuItemClickListener != null
					&& mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
			menuItem.onUnselected();
			if (mSelectedMenuItem == menuItem) {
				mSelectedMenuItem = null;
			}
			return handled;
		} else if (action == TouchEvent.ACTION_CANCEL) {
			unselect();
			return true;
		}
		return false;
	}

	/** A touch that hits no item only clears the selection. */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		unselect();
		return false;
	}

	private void unselect() {
		if (mSelectedMenuItem != null) {
			mSelectedMenuItem.onUnselected();
			mSelectedMenuItem = null;
		}
	}

	public static interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
