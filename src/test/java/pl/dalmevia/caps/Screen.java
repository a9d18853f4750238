package pl.dalmevia.caps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import pl.dalmevia.caps.admob.R;

/**
 * Drives the app as a player does, for the start and the tests: launches activities, runs app time
 * on the main looper (with the background loaders), follows started activities, and touches the
 * screen at a point or on a visible text.
 */
public final class Screen {

	private Screen() {
	}

	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	/** The share of app time that Screen.run lets pass as real time too, for work on real threads and sockets. */
	public static double realTimeShare = 0;

	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) {
		try {
			return launch(intent, (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Launches the intent as an activity of that class (the intent's own, or a subclass of it). */
	public static <T extends Activity> T launch(Intent intent, Class<? extends T> type) {
		ActivityController<? extends T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/** The activity that started another goes to the background, as on a device, and is destroyed once finished. */
	public static void leave(Activity activity) {
		ActivityController<?> controller = controllers.remove(activity);
		if (controller != null) {
			controller.pause().stop();
			if (activity.isFinishing()) {
				controller.destroy();
			}
		}
	}

	/** The game server's address: the server_host and server_port settings NioClient reads. */
	public static InetSocketAddress gameServer() {
		Context app = RuntimeEnvironment.getApplication();
		return new InetSocketAddress(app.getString(R.string.server_host), Integer.parseInt(app.getString(R.string.server_port)));
	}

	/** Runs the given seconds of app time in engine-sized steps, letting background loaders finish. */
	public static void run(double seconds) {
		for (int step = 0; step < seconds * 50; step++) {
			waitForBackground();
			try {
				Thread.sleep((long) (20 * realTimeShare));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	private static void waitForBackground() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		while (pool.getCompletedTaskCount() < pool.getTaskCount() && System.currentTimeMillis() < end) {
			Thread.yield();
		}
	}

	/**
	 * Runs app time until the condition holds, at most the seconds of app time; a fifth of it passes
	 * as real time too, for work on real threads and sockets. Whether the condition holds.
	 */
	public static boolean until(BooleanSupplier done, double seconds) {
		for (int step = 0; !done.getAsBoolean(); step++) {
			if (step >= seconds * 10) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			run(0.1);
		}
		return true;
	}

	/** The activity the given one starts within the seconds of app time. */
	public static Intent started(Activity activity, double seconds) {
		Intent[] intent = new Intent[1];
		if (!until(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null, seconds)) {
			throw new AssertionError("no activity was started");
		}
		return intent[0];
	}

	/** A field of the program's own that a test reads. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Whether a visible text with that label stands in the entity or below it. */
	public static boolean shows(IEntity entity, String label) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChild(i);
			if (child.isVisible() && (child instanceof Text && ((Text) child).getText().trim().equals(label.trim()) || shows(child, label))) {
				return true;
			}
		}
		return false;
	}

	/** Runs app time and, when the activity starts another, launches that one and goes on there. */
	public static Activity follow(Activity activity, double seconds) {
		for (int step = 0; step < seconds * 10; step++) {
			run(0.1);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				System.out.println("== " + activity.getClass().getSimpleName() + " starts " + next.getComponent().getShortClassName());
				Activity started = launch(next);
				leave(activity);
				activity = started;
				step = 0;
			}
		}
		return activity;
	}

	public static Engine engine(Activity activity) {
		return ((BaseGameActivity) activity).getEngine();
	}

	/** Sends one touch as a finger does (a MotionEvent through the engine) at a point of the 800x480 screen. */
	public static void touch(Engine engine, float x, float y, int action) {
		long now = SystemClock.uptimeMillis();
		engine.onTouch(null, MotionEvent.obtain(now, now, action, x, y, 0));
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
	}

	/** The screen point of a point of the given scene: scene coordinates, or a camera scene's (a HUD's) own. */
	private static float[] toScreen(Engine engine, Scene scene, float x, float y) {
		TouchEvent event = TouchEvent.obtain(x, y, TouchEvent.ACTION_DOWN, 0, null);
		if (scene instanceof CameraScene) {
			engine.getCamera().convertCameraSceneToSceneTouchEvent(event);
		}
		engine.getCamera().convertSceneToSurfaceTouchEvent(event, engine.getSurfaceWidth(), engine.getSurfaceHeight());
		return new float[] { event.getX(), event.getY() };
	}

	/** A press and release at a point of the screen. */
	public static void tap(Engine engine, float x, float y) {
		touch(engine, x, y, TouchEvent.ACTION_DOWN);
		touch(engine, x, y, TouchEvent.ACTION_UP);
	}

	/** Taps the centre of an entity shown in the given scene (or one of its child scenes). */
	public static void tap(Engine engine, Scene scene, IEntity entity) {
		float[] center = entity.getSceneCenterCoordinates();
		float[] point = toScreen(engine, scene, center[0], center[1]);
		tap(engine, point[0], point[1]);
	}

	/** The menu item with that id among the scene's children. */
	public static IMenuItem item(Scene menu, int id) {
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChild(i) instanceof IMenuItem && ((IMenuItem) menu.getChild(i)).getID() == id) {
				return (IMenuItem) menu.getChild(i);
			}
		}
		throw new AssertionError("no item " + id);
	}

	/** Taps the visible text with that label in the shown scenes; false when there is none. */
	public static boolean tap(Engine engine, String label) {
		for (Scene scene = engine.getScene(); scene != null; scene = scene.getChildScene()) {
			Text text = find(scene, label, view(engine.getCamera(), scene));
			if (text != null) {
				tap(engine, scene, text);
				return true;
			}
		}
		return false;
	}

	/** The visible area in the coordinates of the given scene: a camera scene's own are the camera's size. */
	public static float[] view(Camera camera, Scene scene) {
		if (scene instanceof CameraScene) {
			return new float[] { 0, 0, camera.getWidthRaw(), camera.getHeightRaw() };
		}
		return new float[] { camera.getMinX(), camera.getMinY(), camera.getMaxX(), camera.getMaxY() };
	}

	/** Whether the entity stands within the view and is not faded out. */
	public static boolean onScreen(IEntity entity, float[] view) {
		if (entity.getAlpha() == 0) {
			return false;
		}
		float[] center = entity.getSceneCenterCoordinates();
		return center[0] >= view[0] && center[0] <= view[2] && center[1] >= view[1] && center[1] <= view[3];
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

	/** Whether a visible text with that label is on screen in the shown scenes. */
	public static boolean shows(Engine engine, String label) {
		for (Scene scene = engine.getScene(); scene != null; scene = scene.getChildScene()) {
			if (find(scene, label, view(engine.getCamera(), scene)) != null) {
				return true;
			}
		}
		return false;
	}

	/** Sends one touch at a point of the given scene: scene coordinates, or a camera scene's (a HUD's) own. */
	public static void press(Engine engine, Scene scene, float x, float y, int action) {
		float[] point = toScreen(engine, scene, x, y);
		touch(engine, point[0], point[1], action);
	}
}
