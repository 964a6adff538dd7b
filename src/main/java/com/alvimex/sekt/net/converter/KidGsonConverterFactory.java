/*
 * Plugs a Gson-based converter into Retrofit for both response bodies and request bodies; the
 * response side also reports non-success result codes to an error callback. For whatever type
 * Retrofit asks about, the factory builds a Gson type adapter and wraps it in the matching
 * converter. Because it never declines a type, it handles all of them and leaves none to factories
 * added after it.
 */
package com.alvimex.sekt.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.alvimex.sekt.net.http.HttpErrorCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class KidGsonConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final HttpErrorCallback callback;

    public static KidGsonConverterFactory create(HttpErrorCallback callback) {
        return create(new Gson(), callback);
    }

    public static KidGsonConverterFactory create(Gson gson, HttpErrorCallback callback) {
        // A null Gson is rejected up front. A null callback is allowed, and the response converter
        // then skips error reporting.
        if (gson == null) throw new NullPointerException("gson == null");
        return new KidGsonConverterFactory(gson, callback);
    }

    private static final String TAG = "KidGsonConverterFactory";

    private KidGsonConverterFactory(Gson gson, HttpErrorCallback callback) {
        this.gson = gson;
        this.callback = callback;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new KidGsonResponseBodyConverter<>(gson, adapter, callback);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new KidGsonRequestBodyConverter<>(gson, adapter);
    }
}
