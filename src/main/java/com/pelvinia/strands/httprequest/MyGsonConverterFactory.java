package com.pelvinia.strands.httprequest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 解析服务器统一返回格式的Gson转换器
 * <p>
 * Every reply of the server is one envelope:
 * <pre>{"code":"200","msg":"...","data":&lt;payload&gt;}</pre>
 * The API interfaces declare the bare payload type ({@code Observable<UserEntity>},
 * {@code Call<THSStockVo>} ...). This converter checks {@code code}: "200" gives {@code data}
 * converted with Gson to the declared type, any other code throws
 * {@link ApiException}(code, msg). {@code ResponseBody} return types are left to Retrofit's own
 * converter. No request-body converter is offered: the APIs send only query params, form fields and
 * parts.
 */
public final class MyGsonConverterFactory extends Converter.Factory {

    public static final String CODE_SUCCESS = "200";

    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    private static final String KEY_DATA = "data";
    private static final String DEFAULT_ERROR_MSG = "服务器发生了错误";

    private final Gson gson;

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == ResponseBody.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new EnvelopeConverter<>(adapter, type);
    }

    private static final class EnvelopeConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;
        private final Type type;

        EnvelopeConverter(TypeAdapter<T> adapter, Type type) {
            this.adapter = adapter;
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                JsonElement root;
                try {
                    root = new JsonParser().parse(value.string());
                } catch (JsonParseException e) {
                    throw new ApiException(ApiErrorCode.ERROR_SERVER, DEFAULT_ERROR_MSG);
                }
                if (root == null || !root.isJsonObject()) {
                    throw new ApiException(ApiErrorCode.ERROR_SERVER, DEFAULT_ERROR_MSG);
                }
                JsonObject envelope = root.getAsJsonObject();
                String code = asString(envelope.get(KEY_CODE));
                String msg = asString(envelope.get(KEY_MSG));
                if (!CODE_SUCCESS.equals(code)) {
                    throw new ApiException(code == null ? ApiErrorCode.ERROR_SERVER : code,
                            msg == null ? DEFAULT_ERROR_MSG : msg);
                }
                JsonElement data = envelope.get(KEY_DATA);
                if (data == null || data.isJsonNull()) {
                    // The server always sends data on success; should it not, an Object or String
                    // payload still gets a value (RxJava rejects a null onNext).
                    if (type == Object.class || type == String.class) {
                        return (T) (msg == null ? "" : msg);
                    }
                    return null;
                }
                return adapter.fromJsonTree(data);
            } finally {
                value.close();
            }
        }

        private static String asString(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return null;
            }
            if (element.isJsonPrimitive()) {
                return element.getAsString();
            }
            return element.toString();
        }
    }
}
