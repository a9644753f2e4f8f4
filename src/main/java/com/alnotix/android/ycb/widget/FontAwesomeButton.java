/*
 * A Button that draws its text in the Font Awesome typeface from the app's assets; every
 * constructor applies it.
 */
package com.alnotix.android.ycb.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class FontAwesomeButton extends Button {

    /**
     * Shared by all instances and holding only the FONT_KEY entry, so the asset is read once and
     * later buttons reuse the same Typeface.
     */
    private static androidx.collection.LruCache<String, Typeface> typefaceCache = new androidx.collection.LruCache<String, Typeface>(12);
    private static final String FONT_KEY= "FONTAWESOME";

    public FontAwesomeButton(Context context) {
        super(context);
        applyFontAwesome();
    }

    public void applyFontAwesome() {
        Context c = getContext();
        Typeface typeface = null;

        typeface = typefaceCache.get(FONT_KEY);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(c.getAssets(), "fonts/fontawesome-webfont.ttf");
            typefaceCache.put(FONT_KEY, typeface);
        }
        setTypeface(typeface);
    }

    public FontAwesomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAwesome();
    }

    public FontAwesomeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAwesome();
    }

}
