/*
 * Menu scene offering the full version, with a background, a large decorated cap, a buy button and
 * a back button. Each button plays a sound on finger down and acts on finger up: buy opens a store
 * search through startMarket and back calls back(). Both texts are created holding a single space.
 */
package pl.dalmevia.caps.Menu;

import android.content.Intent;
import android.net.Uri;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

public class BuyFullVersionScene extends MenuScene {
	Sprite background, backSprite;
	Sprite gameLogo, bigCap;
	Sprite bigCapDeco;

	Sprite buyButton;
	Text buyButtonText;
	Text fullDownloadText;
	Main main;

	public BuyFullVersionScene(final Main main) {
		super(main.mCamera);
		this.main = main;

		// This sprite first serves as the background image; the field is later reused for the back
		// button, while SpriteBackground keeps its own reference.
		backSprite = new Sprite(0, 0, main.backMainRegion);

		gameLogo = new Sprite(350, 40, main.gameNameRegion);
		this.setBackground(new SpriteBackground(backSprite));
		this.setBackgroundEnabled(true);
		backSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// bigCap
		bigCap = new Sprite(-120, -120, main.bigCapRegion);
		// Positioned relative to bigCap, which itself sits partly off-screen at (-120, -120).
		bigCapDeco = new Sprite(150, 150, main.downloadRegion);
		bigCap.attachChild(bigCapDeco);

		this.attachChild(bigCap);

		this.buyButton = new Sprite(230, 280, main.bigButtonRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					startMarket();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					main.playPressSound();
				}
				// Returning true consumes every touch action, not only down and up.
				return true;
			}
		};
		buyButtonText = new Text(100, 35, main.fontWhite, " ");
		buyButtonText.setScale(1.5f);
		this.attachChild(buyButton);
		buyButton.attachChild(buyButtonText);
		// Without registration the scene never calls onAreaTouched for this sprite.
		this.registerTouchArea(buyButton);

		backSprite = new Sprite(20, 400, main.smallButtonRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					back();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					main.playBackSound();
				}
				return true;
			}
		};
		this.attachChild(backSprite);
		this.registerTouchArea(backSprite);

		fullDownloadText = new Text(200, 160, main.fontWhite, " ", HorizontalAlign.CENTER);
		fullDownloadText.setColor(0.1f, 0.1f, 0.1f);
		fullDownloadText.setScale(1.4f);
		this.attachChild(fullDownloadText);

	}

	public void startMarket() {
		Uri uri = Uri.parse("market://search?q=pname:pl.dalmevia.sexyjewelmanga");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		
		main.startActivity(intent);
	}
}
