/*
 * Plain AndEngine Sprite that only adds a public, freely writable integer ID field beside its
 * position and texture region.
 */
package pl.dalmevia.caps.Menu;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class DecorationSprite extends Sprite {
    public int ID;

    public DecorationSprite(final float pX, final float pY,
                    final TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
    }

}
