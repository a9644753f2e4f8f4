/*
 * Gson adapter that writes a Date as its epoch milliseconds inside a JSON string and reads it back
 * from either a number or a numeric string.
 */
package com.alnotix.android.ycb.data;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsLong also parses a quoted value, so both 1500 and "1500" give a Date 1.5 seconds
        // after the epoch.
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }

    @Override
    public JsonElement serialize(Date value, Type type, JsonSerializationContext context) {
        // The output is quoted: a Date at epoch millisecond 1500 becomes "1500", not the number
        // 1500.
        return new JsonPrimitive(String.valueOf(value.getTime()));
    }
}
