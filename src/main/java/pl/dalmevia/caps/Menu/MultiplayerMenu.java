package pl.dalmevia.caps.Menu;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.ServerClient.CommandReciever;
import pl.dalmevia.caps.ServerClient.NioClient;
import pl.dalmevia.caps.admob.R;

/**
 * Multiplayer menu, opened from the main menu's multiplayer item: a game of two players on this
 * device (cap decorations first, then the levels) or an online game (connect, then the network
 * levels). It registers itself as main.multiplayerScene, so Back and Menu in Main close it.
 */
public class MultiplayerMenu extends MenuScene implements MenuScene.IOnMenuItemClickListener, CommandReciever {

	/**
	 * Menu item IDs, checked in onMenuItemClicked.
	 */
	int MULTI_BACK = 0;
	int MULTI_ONE_DEVICE = 1;
	int MULTI_ONLINE = 2;

	/**
	 * Dialog IDs.
	 */
	int DIALOG_CONNECTING = 1;
	int DIALOG_ERROR = 2;

	/**
	 * Seconds to wait for the server's first message before the attempt counts as failed.
	 */
	float CONNECT_TIMEOUT = 12f;
	/**
	 * Seconds the error dialog stays.
	 */
	float ERROR_SHOW_TIME = 2.5f;

	public Main main;
	Camera camera;

	AskDialog connectingDialog;
	AskDialog errorDialog;

	/**
	 * True from the start of a connection attempt until the server's first message, a failure,
	 * the timeout or a cancel. Only then do this menu's receiver callbacks act.
	 */
	boolean isConnecting = false;
	NioClient client;
	TimerHandler connectTimer;
	TimerHandler errorTimer;

	public MultiplayerMenu(Main main, Camera camera) {
		super(camera);
		this.main = main;
		this.camera = camera;
		main.multiplayerScene = this;

		// Same background as the levels menu: the menu picture dimmed by black at 60% alpha.
		Rectangle whiteRectback = new Rectangle(0, 0, Main.CAMERA_WIDTH, Main.CAMERA_HEIGHT);
		whiteRectback.setColor(0, 0, 0);
		whiteRectback.setAlpha(0.6f);
		Sprite backSprite = new Sprite(0, 0, main.backMainRegion);
		backSprite.attachChild(whiteRectback);

		GradualScaleMenuItemDecorator oneDeviceItem = createBigItem(MULTI_ONE_DEVICE, main.oneRegion, R.string.offline, R.string.offline_text);
		GradualScaleMenuItemDecorator onlineItem = createBigItem(MULTI_ONLINE, main.onlineRegion, R.string.online, R.string.online_text);
		GradualScaleMenuItemDecorator returnItem = main.creteBackItem(MULTI_BACK);

		addMenuItem(oneDeviceItem);
		addMenuItem(onlineItem);
		addMenuItem(returnItem);

		setOnMenuItemClickListener(this);
		setBackground(new SpriteBackground(backSprite));
		setBackgroundEnabled(true);
		buildAnimations();

		// The two big buttons sit side by side, 80 px apart, around the middle of the 800x480
		// screen; the back item takes the same corner as in the other menus.
		float width = main.bigButtonRegion.getWidth();
		float height = main.bigButtonRegion.getHeight();
		oneDeviceItem.setPosition(400 - 40 - width, 200 - height / 2);
		onlineItem.setPosition(400 + 40, 200 - height / 2);
		returnItem.setPosition(26, 400);

		connectingDialog = new AskDialog(DIALOG_CONNECTING, this, main.getResources().getString(R.string.connecting_titlle),
				main.getResources().getString(R.string.connecting_description));
		errorDialog = new AskDialog(DIALOG_ERROR, this, main.getResources().getString(R.string.error_connecting_titlle),
				main.getResources().getString(R.string.error_connecting_description));
		attachChild(connectingDialog);
		attachChild(errorDialog);
	}

	/**
	 * A big round button with the icon centred on it and its title and description centred below.
	 */
	private GradualScaleMenuItemDecorator createBigItem(final int ID, final TextureRegion icon, final int titleID,
			final int descriptionID) {
		float width = main.bigButtonRegion.getWidth();
		float height = main.bigButtonRegion.getHeight();
		MultiSpriteMenuItem item = new MultiSpriteMenuItem(0, 0, width, height, main.bigButtonRegion, ID, icon,
				(width - icon.getWidth()) / 2, (height - icon.getHeight()) / 2);
		item.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		Text title = new Text(0, 0, main.fontWhite, main.getResources().getString(titleID), HorizontalAlign.CENTER);
		title.setScale(1.2f);
		title.setPosition(width / 2 - title.getWidth() / 2, height + 10);
		item.attachChild(title);

		Text description = new Text(0, 0, main.fontWhite, main.getResources().getString(descriptionID),
				HorizontalAlign.CENTER);
		description.setPosition(width / 2 - description.getWidth() / 2, height + 40);
		item.attachChild(description);

		return new GradualScaleMenuItemDecorator(item, 1.1f, 1f, 0.2f);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
			float pMenuItemLocalY) {
		hideError();
		if (pMenuItem.getID() == MULTI_BACK) {
			// While connecting, the back item only cancels the attempt and the menu stays.
			if (isConnecting) {
				main.playBackSound();
				cancelConnecting();
			} else {
				back();
			}
		} else if (isConnecting) {
			// Nothing else starts while a connection is being made.
			main.playBackSound();
		} else if (pMenuItem.getID() == MULTI_ONE_DEVICE) {
			main.playPressSound();
			CapDecorationChooseOneVsOne choose = new CapDecorationChooseOneVsOne(camera, main, GameType.GAME_ONE_VS_ONE);
			setChildSceneModal(choose);
		} else if (pMenuItem.getID() == MULTI_ONLINE) {
			main.playPressSound();
			goToLevels();
		}
		return true;
	}

	/**
	 * Opens the network levels menu. A new connection is made first (CapApplication.connect closes
	 * one still open, left by a levels menu closed while waiting): the connecting dialog shows
	 * until the server's first message, which opens the levels menu and is handed on to it. A
	 * failure, or no message within CONNECT_TIMEOUT, closes the connection and shows the error
	 * dialog instead.
	 */
	public void goToLevels() {
		if (isConnecting) {
			return;
		}
		hideError();
		if (!Main.isOnline(main)) {
			showError();
			return;
		}
		isConnecting = true;
		client = main.capApp.connect();
		client.registerReciever(this);
		// Until the levels menu takes the client over, this menu polls it.
		registerUpdateHandler(client);

		connectTimer = new TimerHandler(CONNECT_TIMEOUT, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (isConnecting) {
					cancelConnecting();
					showError();
				}
			}
		});
		registerUpdateHandler(connectTimer);
		connectingDialog.show();
	}

	/**
	 * The first message from the server ends the connecting: the levels menu opens, registers
	 * itself with the client and the engine, and gets this message too. Later messages are the
	 * levels menu's and the game's; this menu ignores them.
	 */
	@Override
	public void onCommandRecieve(String commandType, String commandData) {
		if (!isConnecting) {
			return;
		}
		stopConnecting();
		LevelsMenu levels = new LevelsMenu(camera, main, GameType.GAME_NETWORK, true);
		setChildSceneModal(levels);
		levels.onCommandRecieve(commandType, commandData);
	}

	@Override
	public void onConnectionProblem() {
		if (!isConnecting) {
			return;
		}
		cancelConnecting();
		showError();
	}

	/**
	 * Ends a connection attempt without opening the levels menu and closes the connection.
	 */
	void cancelConnecting() {
		stopConnecting();
		main.capApp.closeConection();
	}

	void stopConnecting() {
		isConnecting = false;
		unregisterUpdateHandler(client);
		unregisterUpdateHandler(connectTimer);
		connectingDialog.hide();
	}

	void showError() {
		if (errorDialog.isShown) {
			return;
		}
		errorDialog.show();
		errorTimer = new TimerHandler(ERROR_SHOW_TIME, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				hideError();
			}
		});
		registerUpdateHandler(errorTimer);
	}

	void hideError() {
		if (errorTimer != null) {
			unregisterUpdateHandler(errorTimer);
			errorTimer = null;
		}
		if (errorDialog.isShown) {
			errorDialog.hide();
		}
	}

	/**
	 * Closes the menu, dropping a connection still being made.
	 */
	@Override
	public void back() {
		if (isConnecting) {
			cancelConnecting();
		}
		super.back();
		main.playBackSound();
		if (main.multiplayerScene == this) {
			main.multiplayerScene = null;
		}
	}
}
