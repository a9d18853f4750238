package pl.dalmevia.caps.levelLoader;

import java.util.ArrayList;

/**
 * A named layer of level objects, kept in the order the file lists them. The name may be null
 * for objects that come before any Layer element.
 */
public class LevelLayer {

	private String name;
	private ArrayList<LevelObject> objects = new ArrayList<LevelObject>();

	public LevelLayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addObjectToLayer(LevelObject obj) {
		objects.add(obj);
	}

	public ArrayList<LevelObject> getObjects() {
		return objects;
	}

}
