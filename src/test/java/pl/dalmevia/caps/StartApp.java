package pl.dalmevia.caps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;


import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the manifest's launcher activity under Robolectric, lets the engine run a few
 * seconds of app time, follows the activities it starts, and prints what is on screen. With
 * -Dcaps.tap="Label;x,y;..." it taps, in order, the visible text with that label or the screen point
 * x,y (800x480), printing the screen after each tap. The device has a mounted memory card.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = run(Robolectric.buildActivity(launcherClass(launch), launch).setup().get());
		print(activity);
		for (String label : System.getProperty("caps.tap", "").split(";")) {
			if (label.isEmpty()) {
				continue;
			}
			System.out.println("== tap \"" + label + "\"");
			Engine engine = ((BaseGameActivity) activity).getEngine();
			if (label.matches("\\d+,\\d+")) {
				String[] xy = label.split(",");
				touch(engine, TouchEvent.obtain(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), TouchEvent.ACTION_DOWN, 0, null));
				touch(engine, TouchEvent.obtain(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), TouchEvent.ACTION_UP, 0, null));
			} else if (!tap(engine, label)) {
				System.out.println("   (no visible text \"" + label + "\")");
			}
			activity = run(activity);
			print(activity);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> launcherClass(Intent intent) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/** Runs six seconds of app time, following each activity that the current one starts. */
	private static Activity run(Activity activity) throws Exception {
		for (int i = 0; i < 60; i++) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				System.out.println("== " + activity.getClass().getSimpleName() + " starts " + next.getComponent().getShortClassName());
				activity = Robolectric.buildActivity(launcherClass(next), next).setup().get();
				i = 0;
			}
		}
		return activity;
	}

	private static void print(Activity activity) throws IllegalAccessException {
		System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		if (!(activity instanceof BaseGameActivity)) {
			return;
		}
		Engine engine = ((BaseGameActivity) activity).getEngine();
		Camera camera = engine.getCamera();
		for (Scene scene = engine.getScene(); scene != null; scene = scene.getChildScene()) {
			System.out.println("scene: " + scene.getClass().getName());
			printEntity(scene, "  ", view(camera, scene), scene instanceof MenuScene ? ((MenuScene) scene).getOnMenuItemClickListener() : null);
		}
		if (camera.getHUD() != null) {
			System.out.println("hud: " + camera.getHUD().getClass().getName());
			printEntity(camera.getHUD(), "  ", view(camera, camera.getHUD()), null);
		}
	}

	/** The visible area in the coordinates of the given scene: a camera scene's own are the camera's size. */
	private static float[] view(Camera camera, Scene scene) {
		if (scene instanceof CameraScene) {
			return new float[] { 0, 0, camera.getWidth(), camera.getHeight() };
		}
		return new float[] { camera.getMinX(), camera.getMinY(), camera.getMaxX(), camera.getMaxY() };
	}

	private static boolean onScreen(IEntity entity, float[] view) {
		float[] center = entity.getSceneCenterCoordinates();
		return center[0] >= view[0] && center[0] <= view[2] && center[1] >= view[1] && center[1] <= view[3];
	}

	/** The names of the listener's constant fields that hold a menu item's id. */
	private static String idName(Object listener, int id) throws IllegalAccessException {
		StringBuilder names = new StringBuilder();
		for (java.lang.reflect.Field field : listener == null ? new java.lang.reflect.Field[0] : listener.getClass().getFields()) {
			if (field.getType() == int.class && !field.getDeclaringClass().getName().startsWith("android.") && java.lang.reflect.Modifier.isFinal(field.getModifiers()) && field.getInt(listener) == id) {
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
			if (child instanceof IMenuItem && onScreen(child, view)) {
				int id = ((IMenuItem) child).getID();
				System.out.println(indent + "menu item " + id + idName(listener, id) + " (" + child.getClass().getSimpleName() + ")");
			} else if (child instanceof Text && onScreen(child, view)) {
				System.out.println(indent + "text \"" + ((Text) child).getText().replace('\n', ' ') + "\"");
			}
			printEntity(child, indent + "  ", view, listener);
		}
	}

	private static boolean tap(Engine engine, String label) {
		for (Scene scene = engine.getScene(); scene != null; scene = scene.getChildScene()) {
			Text text = find(scene, label, view(engine.getCamera(), scene));
			if (text != null) {
				float[] center = text.getSceneCenterCoordinates();
				for (int action : new int[] { TouchEvent.ACTION_DOWN, TouchEvent.ACTION_UP }) {
					TouchEvent event = TouchEvent.obtain(center[0], center[1], action, 0, null);
					if (scene instanceof CameraScene) {
						engine.getCamera().convertCameraSceneToSceneTouchEvent(event);
					}
					engine.getCamera().convertSceneToSurfaceTouchEvent(event, engine.getSurfaceWidth(), engine.getSurfaceHeight());
					touch(engine, event);
				}
				return true;
			}
		}
		return false;
	}

	private static void touch(Engine engine, TouchEvent event) {
		engine.onTouchEvent(event);
		ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	private static Text find(IEntity entity, String label, float[] view) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChild(i);
			if (!child.isVisible()) {
				continue;
			}
			if (child instanceof Text && ((Text) child).getText().trim().equalsIgnoreCase(label) && onScreen(child, view)) {
				return (Text) child;
			}
			Text found = find(child, label, view);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
