package com.alnotix.android.ycb.data;

import java.lang.reflect.Type;
import java.util.Date;

import c.b.b.i_2;
import c.b.b.j_2;
import c.b.b.k_2;
import c.b.b.o;
import c.b.b.q;
import c.b.b.r;
import c.b.b.s;

/**
 * Converts Date to and from JSON as epoch milliseconds.
 */
public class DateAdapter implements s<Date>, j_2<Date> {

    @Override
    public Date a(k_2 json, Type typeOfT, i_2 context) throws o {
        // Expects a numeric millisecond value; a value that cannot be read as a long fails here.
        return new Date(json.r().s());
    }

    @Override
    public k_2 b(Date value, Type type, r context) {
        // Writes the milliseconds as a string value.
        return new q(String.valueOf(value.getTime()));
    }
}
