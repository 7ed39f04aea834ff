/*
 * Turns JSON into objects of a target type, and objects back into JSON, through one static Gson
 * instance that every converter shares. The target type comes from the constructor or, when none
 * is given, from the type argument of an anonymous subclass such as new Converter<Foo>(){}. That
 * Gson writes HTML characters unescaped, uses a fixed date pattern and reads strings through
 * STRING.
 */
package com.garneno.hol.android.jkda.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.MalformedParameterizedTypeException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Custom JsonConverter.
 *
 */
public class Converter<T> {

    public static Gson getGson() {
        return gson;
    }

    /**
     * Must stay above gson, since static fields initialize in textual order and the builder below
     * needs this adapter already set. A boolean reads as text, so true becomes "true"; a number
     * reads as its text, so 12 becomes "12"; the word null in any case, such as "NULL", reads as
     * null.
     */
    private static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public String read(JsonReader reader) throws IOException {
            JsonToken jsonToken = reader.peek();
            if (jsonToken == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            if (jsonToken == JsonToken.BOOLEAN) {
                return Boolean.toString(reader.nextBoolean());
            }
            String value = reader.nextString();
            if (value.equalsIgnoreCase("null")) {
                return null;
            }
            return value;
        }

        @Override
        public void write(JsonWriter writer, String s) throws IOException {
            writer.value(s);
        }
    };

    private static Gson gson = new GsonBuilder()
            .disableHtmlEscaping().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapterFactory(TypeAdapters.newFactory(String.class, STRING))
            .create();

    private Type type;

    public Converter() {
    }

    public Converter(Type type) {
        this.type = type;
    }

    public T convert(Reader reader) {
        return gson.fromJson(reader, getTypeOfT());
    }

    /**
     * The stream is decoded with the platform default charset and is not closed here, so the
     * caller keeps ownership of it.
     */
    public T convert(InputStream inputStream) {
        Reader reader = new InputStreamReader(inputStream);
        return gson.fromJson(reader, getTypeOfT());
    }

    public T convert(String jsonString) {
        return gson.fromJson(jsonString, getTypeOfT());
    }

    public String toJsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * With no constructor type, T must be named by a subclass. For new Converter<Foo>(){} the
     * generic superclass is Converter<Foo>, and index 0 gives Foo. A plain new Converter<Foo>()
     * has Object as its superclass, which is not a ParameterizedType, so the cast throws
     * ClassCastException.
     */
    private Type getTypeOfT() throws TypeNotPresentException, MalformedParameterizedTypeException {
        if (type != null) {
            return type;
        } else {
            Type superclass = this.getClass().getGenericSuperclass();
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
    }

}
