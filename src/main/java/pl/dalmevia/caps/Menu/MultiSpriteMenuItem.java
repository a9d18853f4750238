package pl.dalmevia.caps.Menu;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Menu button made of a background sprite with an icon sprite drawn on top of it. The icon is a
 * child, placed at (iconX, iconY) relative to the background.
 */
public class MultiSpriteMenuItem extends Sprite implements IMenuItem {
	private final int mID;

	public MultiSpriteMenuItem(final float pX, final float pY, final float pWidth, final float pHeight,
			final TextureRegion pTextureRegion, final int pID, final TextureRegion pIconRegion,
			final float pIconX, final float pIconY) {
		this(pX, pY, pWidth, pHeight, pTextureRegion, pID);
		this.attachChild(new Sprite(pIconX, pIconY, pIconRegion));
	}

	/**
	 * The background alone, for subclasses that put something else on it.
	 */
	protected MultiSpriteMenuItem(final float pX, final float pY, final float pWidth, final float pHeight,
			final TextureRegion pTextureRegion, final int pID) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		this.mID = pID;
	}

	@Override
	public int getID() {
		return mID;
	}

	@Override
	public void onSelected() {
	}

	@Override
	public void onUnselected() {
	}
}
