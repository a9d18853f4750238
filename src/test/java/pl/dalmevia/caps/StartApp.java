package pl.dalmevia.caps;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import servers.GameServer;
import servers.HttpStandIn;

/**
 * The start: launches the manifest's launcher activity under Robolectric, lets the engine run six
 * seconds of app time, follows the activities it starts, and prints what is on screen. With
 * -Dcaps.tap="Label;x,y;..." it taps, in order, the visible text with that label, the menu item with
 * that id name, or the screen point x,y (800x480), printing the screen after each tap. The device has a mounted memory card, and the
 * level server stand-in runs unless one already does.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screen.realTimeShare = 0.2;
		HttpStandIn server = new HttpStandIn();
		GameServer gameServer = new GameServer(Screen.gameServer().getHostString(), Screen.gameServer().getPort());
		startStandIn("HttpStandIn", server::start);
		startStandIn("GameServer", gameServer::start);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Screen.follow(Screen.launch(launch), 6);
		print(activity);
		for (String label : System.getProperty("caps.tap", "").split(";")) {
			if (label.isEmpty()) {
				continue;
			}
			System.out.println("== tap \"" + label + "\"");
			Engine engine = Screen.engine(activity);
			if (label.matches("\\d+,\\d+")) {
				String[] xy = label.split(",");
				Screen.tap(engine, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else if (!Screen.tap(engine, label) && !tapMenuItem(engine, label)) {
				System.out.println("   (no visible text \"" + label + "\")");
			}
			activity = Screen.follow(activity, 6);
			print(activity);
		}
		System.out.println("stored OPTIONS/UpdateVersion: " + RuntimeEnvironment.getApplication()
				.getSharedPreferences("OPTIONS", 0).getString("UpdateVersion", null));
		server.stop();
		gameServer.stop();
	}

	private static void startStandIn(String name, Callable<?> start) {
		try {
			start.call();
		} catch (Exception e) {
			System.out.println("== " + name + " not started here: " + e);
		}
	}

	private static void print(Activity activity) throws IllegalAccessException {
		System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		if (!(activity instanceof BaseGameActivity)) {
			return;
		}
		Engine engine = Screen.engine(activity);
		Camera camera = engine.getCamera();
		for (Scene scene = engine.getScene(); scene != null; scene = scene.getChildScene()) {
			System.out.println("scene: " + scene.getClass().getName());
			printEntity(scene, "  ", Screen.view(camera, scene), scene instanceof MenuScene ? ((MenuScene) scene).getOnMenuItemClickListener() : null);
		}
		if (camera.getHUD() != null) {
			System.out.println("hud: " + camera.getHUD().getClass().getName());
			printEntity(camera.getHUD(), "  ", Screen.view(camera, camera.getHUD()), null);
		}
	}

	/** Taps the shown menu item whose id one of its menu listener's constants with that name holds. */
	private static boolean tapMenuItem(Engine engine, String name) throws IllegalAccessException {
		for (Scene scene = engine.getScene(); scene != null; scene = scene.getChildScene()) {
			if (scene instanceof MenuScene) {
				MenuScene menu = (MenuScene) scene;
				for (int i = 0; i < menu.getMenuItemCount(); i++) {
					IMenuItem item = menu.getMenuItem(i);
					if (item.isVisible() && idName(menu.getOnMenuItemClickListener(), item.getID()).contains(" " + name)) {
						Screen.tap(engine, scene, item);
						return true;
					}
				}
			}
		}
		return false;
	}

	/** The names of the listener's own constant fields that hold a menu item's id. */
	private static String idName(Object listener, int id) throws IllegalAccessException {
		StringBuilder names = new StringBuilder();
		for (Field field : listener == null ? new Field[0] : listener.getClass().getFields()) {
			if (field.getType() == int.class && !field.getDeclaringClass().getName().startsWith("android.")
					&& Modifier.isFinal(field.getModifiers()) && field.getInt(listener) == id) {
				names.append(' ').append(field.getName());
			}
		}
		return names.toString();
	}

	private static void printEntity(IEntity entity, String indent, float[] view, Object listener) throws IllegalAccessException {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChild(i);
			if (!child.isVisible()) {
				continue;
			}
			if (child instanceof IMenuItem && Screen.onScreen(child, view)) {
				int id = ((IMenuItem) child).getID();
				System.out.println(indent + "menu item " + id + idName(listener, id) + " (" + child.getClass().getSimpleName() + ")");
			} else if (child instanceof Text && Screen.onScreen(child, view)) {
				System.out.println(indent + "text \"" + ((Text) child).getText().replace('\n', ' ') + "\"");
			}
			printEntity(child, indent + "  ", view, listener);
		}
	}
}
