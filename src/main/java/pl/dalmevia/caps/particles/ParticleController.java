/*
 * The lifecycle ParicleMengment drives: callers init() then start(), and the manager stops and
 * removes by start and maximum times.
 */
package pl.dalmevia.caps.particles;

import org.anddev.andengine.entity.scene.Scene;

public interface ParticleController {
	public void start();
	public void init(long time);
	public void stop();
	public long getMaximumTime();
	public void setMaximumTime(long time);
	public long getStartTime();
	public Scene getScene();
	public void remove();
	public boolean isSpawning();
}
