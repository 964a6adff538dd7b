/*
 * Converts a raw response body into the requested type after first checking the common envelope
 * fields. The body is read once into a string and parsed as a JSON object to pull out code,
 * message and data; any code other than SUCCESS is passed to the error callback. The same string
 * is then re-encoded and handed to the Gson adapter, so the caller still receives the decoded
 * object even when the code signals an error.
 */
package com.alvimex.sekt.net.converter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.net.http.HttpErrorCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class KidGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final HttpErrorCallback callback;

    private static final String TAG = KidGsonResponseBodyConverter.class.getSimpleName();

    KidGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, HttpErrorCallback callback) {
        this.gson = gson;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        String content = value.string();
        // An empty body skips the envelope check but still goes to the adapter below.
        if (!TextUtils.isEmpty(content)){
            try {
                JSONObject object = new JSONObject(content);
                // optInt returns 0 when code is absent or not a number, so such a response counts
                // as non-success. For example, {"code":401,"message":"m"} calls onError(401, "m",
                // null), because optJSONObject returns null when data is missing or is not an
                // object.
                int code = object.optInt("code");
                String msg = object.optString("message");
                JSONObject data = object.optJSONObject("data");

                Log.e(TAG, "convert: "+code );
                if (code!=ApiResultCode.SUCCESS){
                    if (callback!=null) {
                        Log.d(TAG, "convert: "+callback);
                        callback.onError(code,msg,data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MediaType mediaType = value.contentType();
        // Uses the charset declared in the Content-Type, falling back to UTF-8, to turn the string
        // back into bytes for the reader.
        Charset charset = mediaType != null
                ? mediaType.charset(StandardCharsets.UTF_8)
                : StandardCharsets.UTF_8;
        InputStream inputStream = new ByteArrayInputStream(content.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // string() has already consumed the body, and closing it in finally releases it even
            // when the adapter throws.
            value.close();
        }
    }
}
