package pl.dalmevia.caps.Menu;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.BaseMenuItemDecorator;

/**
 * Grows the wrapped item to the selected scale while it is selected and shrinks it back to the
 * unselected scale when it is let go, each change spread over the given duration in seconds.
 * The menu selects an item again on every move of the finger; that only keeps the current target.
 * The scaling runs from an update handler on the item, so modifiers registered on the item, such
 * as the options slide-in, are left alone.
 */
public class GradualScaleMenuItemDecorator extends BaseMenuItemDecorator {

	protected final float selectedScale;
	protected final float unselectedScale;
	/**
	 * Scale change per second, so a full change from one scale to the other takes the duration.
	 */
	private final float scaleSpeed;

	/**
	 * Last scale this decorator gave the item, and the scale it is heading for; the change runs
	 * while they differ.
	 */
	protected float currentScale;
	protected float targetScale;

	public GradualScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale,
			final float pUnselectedScale, final float pDuration) {
		super(pMenuItem);
		this.selectedScale = pSelectedScale;
		this.unselectedScale = pUnselectedScale;
		this.scaleSpeed = Math.abs(pSelectedScale - pUnselectedScale) / pDuration;

		this.currentScale = pUnselectedScale;
		this.targetScale = pUnselectedScale;
		pMenuItem.setScale(pUnselectedScale);

		pMenuItem.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				onScaleUpdate(pSecondsElapsed);
			}

			@Override
			public void reset() {
			}
		});
	}

	@Override
	protected void onMenuItemSelected(final IMenuItem pMenuItem) {
		targetScale = selectedScale;
	}

	@Override
	protected void onMenuItemUnselected(final IMenuItem pMenuItem) {
		targetScale = unselectedScale;
	}

	/**
	 * Stops any change and puts the item back to the unselected scale at once.
	 */
	@Override
	protected void onMenuItemReset(final IMenuItem pMenuItem) {
		currentScale = unselectedScale;
		targetScale = unselectedScale;
		mMenuItem.setScale(unselectedScale);
	}

	/**
	 * One step of the change, from the update handler.
	 */
	protected void onScaleUpdate(final float pSecondsElapsed) {
		if (currentScale == targetScale) {
			return;
		}
		float step = scaleSpeed * pSecondsElapsed;
		if (Math.abs(targetScale - currentScale) <= step) {
			currentScale = targetScale;
		} else if (targetScale > currentScale) {
			currentScale += step;
		} else {
			currentScale -= step;
		}
		mMenuItem.setScale(currentScale);
	}
}
