/*
 * TextView that draws its text in the FontAwesome typeface loaded from the app's assets. The
 * typeface is kept in a static cache under one key, so after the first load every instance reuses
 * it.
 */
package com.alnotix.android.ycb.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.collection.LruCache;

public class TextAwesome extends TextView {

	private static final String FONT_KEY = "FONTAWESOME";
	private static LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(12);

	public TextAwesome(Context context) {
		super(context);
		applyTypeface();
	}

	public TextAwesome(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface();
	}

	public void applyTypeface() {
		Typeface typeface = typefaceCache.get(FONT_KEY);
		// In edit mode, the layout preview, no font is loaded and setTypeface receives null, which
		// leaves the default typeface.
		if (typeface == null && !isInEditMode()) {
			typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/fontawesome-webfont.ttf");
			typefaceCache.put(FONT_KEY, typeface);
		}
		setTypeface(typeface);
	}
}
