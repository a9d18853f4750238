package pl.dalmevia.caps.Menu;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * One level icon of the levels menu. The region shows the status; the best score, a "new table"
 * badge and, online, the table's availability are drawn on top as children. The levels menu
 * handles touches itself through contains().
 */
public class LevelIcon extends Sprite {
	/**
	 * Slot of the level: table * 6 + level.
	 */
	public int ID;
	/**
	 * Level name, "table_T_L" with both numbers 1-based; also the name of the level file.
	 */
	public String name;
	public LevelStatus status;
	/**
	 * Table of the level, 0-based.
	 */
	public int table;

	Text pointsText;
	Sprite newTableSprite;
	Sprite avilableSprite;
	Sprite notAvilableSprite;

	/**
	 * @param points best score, -9999 when the level was never scored
	 * @param showPoints whether the score is shown (off online, where scores do not count)
	 * @param isNewTable whether the table was just bought and not yet played; its first icon
	 *            then carries the "wow" badge
	 */
	public LevelIcon(final float pX, final float pY, final int id, final TextureRegion pTextureRegion, final int points,
			final Main main, final LevelStatus status, final String name, final boolean showPoints, final int table,
			final boolean isNewTable) {
		super(pX, pY, pTextureRegion);
		this.ID = id;
		this.status = status;
		this.name = name;
		this.table = table;
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The score is centred at the bottom of the icon.
		if (showPoints && points != -9999) {
			pointsText = new Text(0, 0, main.fontWhite, "" + points, HorizontalAlign.CENTER);
			pointsText.setColor(0, 0, 0);
			pointsText.setPosition(getWidth() / 2 - pointsText.getWidth() / 2, getHeight() - pointsText.getHeight() - 4);
			attachChild(pointsText);
		}

		// The badge sits on the top right corner.
		if (isNewTable) {
			newTableSprite = new Sprite(0, 0, main.wowRegion);
			newTableSprite.setPosition(getWidth() - newTableSprite.getWidth() / 2, -newTableSprite.getHeight() / 2);
			newTableSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			attachChild(newTableSprite);
		}
	}

	/**
	 * Online only: the overlays that mark a table as open (someone waits there) or not.
	 */
	public void addMultiplayerTextures(final TextureRegion avilable, final TextureRegion notAvilable) {
		avilableSprite = new Sprite(0, 0, avilable);
		avilableSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		notAvilableSprite = new Sprite(0, 0, notAvilable);
		notAvilableSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(avilableSprite);
		attachChild(notAvilableSprite);
		setAvilable(true);
	}

	/**
	 * Shows the matching availability overlay; without overlays (offline) nothing changes.
	 */
	public void setAvilable(final boolean avilable) {
		if (avilableSprite != null) {
			avilableSprite.setVisible(avilable);
			notAvilableSprite.setVisible(!avilable);
		}
	}

	/**
	 * The levels menu hands over the y the icon was laid out at; nothing in the game reads it
	 * back, so it is not kept.
	 */
	public void baseY(final int y) {
	}

	public int getID() {
		return ID;
	}

	public String getName() {
		return name;
	}

	public LevelStatus getStatus() {
		return status;
	}

	/**
	 * The children (score, badge, availability) follow the icon's alpha when it fades at the list
	 * edges.
	 */
	@Override
	public void setAlpha(final float pAlpha) {
		super.setAlpha(pAlpha);
		for (int i = 0; i < getChildCount(); i++) {
			getChild(i).setAlpha(pAlpha);
		}
	}
}
