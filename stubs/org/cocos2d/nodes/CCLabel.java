// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a text label,
// sized by its text in the named font from the app's assets.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

public class CCLabel extends CCSprite {
	private final Paint paint = new Paint();
	private String text;

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		CCLabel label = new CCLabel();
		label.paint.setTypeface(Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontName));
		label.paint.setTextSize(fontSize);
		label.setString(text);
		return label;
	}

	public void setString(String text) {
		this.text = text;
		Paint.FontMetrics m = paint.getFontMetrics();
		contentSize.width = paint.measureText(text);
		contentSize.height = m.descent - m.ascent;
	}

	public String getString() {
		return text;
	}
}
