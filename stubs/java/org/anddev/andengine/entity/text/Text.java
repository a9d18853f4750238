// Stand-in for AndEngine's Text (GLES1 API): keeps its string; its size comes from the font (widest line x line count).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
	protected final Font mFont;
	protected String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	/**
	 * pHorizontalAlign is ignored in this stub, unlike AndEngine's Text, which aligns each line of
	 * the string by it.
	 */
	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, measureWidth(pFont, pText), measureHeight(pFont, pText));
		mFont = pFont;
		mText = pText;
	}

	public String getText() { return mText; }

	protected void updateText(final String pText) {
		mText = pText;
		setSize(measureWidth(mFont, pText), measureHeight(mFont, pText));
	}

	protected static float measureWidth(final Font pFont, final String pText) {
		if (pFont == null || pText == null) {
			return 0;
		}
		int max = 0;
		for (final String line : pText.split("\n", -1)) {
			max = Math.max(max, pFont.getStringWidth(line));
		}
		return max;
	}

	protected static float measureHeight(final Font pFont, final String pText) {
		if (pFont == null || pText == null) {
			return 0;
		}
		return pText.split("\n", -1).length * pFont.getLineHeight();
	}
}
