package com.alnotix.android.ycb.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * True for null and for a value whose text is empty; takes input text as well as ids.
     */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }

    /** Joins the items with the separator, e.g. "3,7". */
    public static String join(String separator, Collection<?> items) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = items.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }
}
