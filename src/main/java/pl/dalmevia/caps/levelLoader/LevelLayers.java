package pl.dalmevia.caps.levelLoader;

import java.util.ArrayList;

/**
 * The layers of one level in order of first appearance.
 */
public class LevelLayers {

	private ArrayList<LevelLayer> layers = new ArrayList<LevelLayer>();

	/**
	 * Returns null when no layer has that name. A null name finds the layer made for objects
	 * without a Layer element.
	 */
	public LevelLayer getLayerByName(String name) {
		for (LevelLayer layer : layers) {
			if (name == null ? layer.getName() == null : name.equals(layer.getName())) {
				return layer;
			}
		}
		return null;
	}

	public void addLayer(LevelLayer layer) {
		layers.add(layer);
	}

	public ArrayList<LevelLayer> getLayers() {
		return layers;
	}

}
