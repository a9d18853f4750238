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
	Sprite icon;

	public MultiSpriteMenuItem(final float pX, final float pY, final float pWidth, final float pHeight,
			final TextureRegion pTextureRegion, final int pID, final TextureRegion pIconRegion,
			final float pIconX, final float pIconY) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		this.mID = pID;
		this.icon = new Sprite(pIconX, pIconY, pIconRegion);
		this.attachChild(icon);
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
