package pl.dalmevia.caps.Menu;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Scene that loads itself in steps. The constructor creates the given number of layers; the last
 * one (getLastChild()) is where subclasses attach their entities. LoadResources starts loading;
 * subclasses that load in the background call onLoadScene themselves once their resources are in.
 */
public abstract class GameScene extends Scene {

	/**
	 * pEngine is the engine the scene is shown on; the subclasses keep it themselves.
	 */
	public GameScene(int pLayerCount, Engine pEngine) {
		super(pLayerCount);
	}

	/**
	 * Always calls onLoadResources. With pLoadScene true it then builds the scene at once
	 * (onLoadScene, onLoadComplete); with false the subclass builds it later, when its resources
	 * are ready.
	 */
	public void LoadResources(boolean pLoadScene) {
		onLoadResources();
		if (pLoadScene) {
			onLoadScene();
			onLoadComplete();
		}
	}

	/**
	 * Loads textures, fonts and sounds.
	 */
	protected abstract void onLoadResources();

	/**
	 * Builds the entities of the scene from the loaded resources.
	 */
	protected abstract void onLoadScene();

	/**
	 * Called after onLoadScene when the scene is built.
	 */
	protected abstract void onLoadComplete();

	/**
	 * Frees what the scene no longer needs.
	 */
	protected abstract void unloadScene();
}
