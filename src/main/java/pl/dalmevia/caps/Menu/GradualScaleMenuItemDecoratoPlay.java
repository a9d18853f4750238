package pl.dalmevia.caps.Menu;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

/**
 * Gradual scale decorator for the main menu's play item. That item is also shrunk and grown from
 * outside (Main.showHardEasyButton / hideHardEasyButton register ScaleModifiers on it), so this
 * decorator only scales the item while nothing else does: it gives way as soon as the item's
 * scale was changed from outside, ignores selection while the item is shrunk away, and a reset
 * does not undo an outside scale.
 */
public class GradualScaleMenuItemDecoratoPlay extends GradualScaleMenuItemDecorator {

	public GradualScaleMenuItemDecoratoPlay(final IMenuItem pMenuItem, final float pSelectedScale,
			final float pUnselectedScale, final float pDuration) {
		super(pMenuItem, pSelectedScale, pUnselectedScale, pDuration);
	}

	@Override
	protected void onMenuItemSelected(final IMenuItem pMenuItem) {
		if (hasOwnScale()) {
			super.onMenuItemSelected(pMenuItem);
		}
	}

	@Override
	protected void onMenuItemUnselected(final IMenuItem pMenuItem) {
		if (hasOwnScale()) {
			super.onMenuItemUnselected(pMenuItem);
		}
	}

	@Override
	protected void onMenuItemReset(final IMenuItem pMenuItem) {
		if (hasOwnScale()) {
			super.onMenuItemReset(pMenuItem);
		} else {
			giveWay();
		}
	}

	@Override
	protected void onScaleUpdate(final float pSecondsElapsed) {
		if (currentScale != targetScale && !hasOwnScale()) {
			giveWay();
			return;
		}
		super.onScaleUpdate(pSecondsElapsed);
	}

	/**
	 * True while the item still has the scale this decorator last gave it, i.e. nothing else has
	 * scaled it since.
	 */
	private boolean hasOwnScale() {
		return Math.abs(mMenuItem.getScaleX() - currentScale) < 0.001f;
	}

	/**
	 * Stops scaling and expects the item back at the unselected scale, which is where the outside
	 * grow (0.01 to 1) leaves it.
	 */
	private void giveWay() {
		currentScale = unselectedScale;
		targetScale = unselectedScale;
	}
}
