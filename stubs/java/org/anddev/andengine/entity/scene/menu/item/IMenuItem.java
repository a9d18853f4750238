// Stand-in for AndEngine's IMenuItem (GLES1 API): a shape in a MenuScene with an ID and a selected state.
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.shape.IShape;

public interface IMenuItem extends IShape {
	int getID();
	void onSelected();
	void onUnselected();
}
