package pl.dalmevia.caps.Menu;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Menu button made of a background sprite with a text label on it. The label and any sprite added
 * with addSprite are attached as they are, not copied, so callers can still move them; their
 * positions are relative to the background.
 */
public class LabeledSpriteMenuItem extends MultiSpriteMenuItem {

	public LabeledSpriteMenuItem(final float pX, final float pY, final float pWidth, final float pHeight,
			final TextureRegion pTextureRegion, final int pID, final Text pLabel, final float pLabelX,
			final float pLabelY) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pID);
		pLabel.setPosition(pLabelX, pLabelY);
		this.attachChild(pLabel);
	}

	/**
	 * Attaches the sprite on top of the background and the label.
	 */
	public void addSprite(final Sprite pSprite) {
		this.attachChild(pSprite);
	}
}
