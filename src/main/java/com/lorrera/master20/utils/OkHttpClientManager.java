/*
 * Wraps one shared OkHttpClient with 20-second timeouts and an in-memory cookie manager, behind a
 * lazily built singleton. The public static entry points (form POST with or without a tag, plain
 * GET, single-file multipart upload) build a Request and pass it to executeRequest, which enqueues
 * it asynchronously. The body of each response is logged, then handed over as a raw String or
 * parsed by Gson into the type resolved from the caller's ResultCallback. Success and failure are
 * both posted to the main thread through mainHandler, and cancelTag cancels calls by the tag that
 * requestWithTag sets.
 */
package com.lorrera.master20.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpClientManager {
    /**
     * The field is static but is assigned only in the constructor, so cancelTag has no effect
     * until getInstance has run once.
     */
    private static OkHttpClient httpClient;
    private Gson gson;
    private static OkHttpClientManager instance;

    private OkHttpClientManager() {
        httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(20L, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(20L, TimeUnit.SECONDS);
        httpClient.setReadTimeout(20L, TimeUnit.SECONDS);
        // With a null store, CookieManager keeps cookies in memory. ACCEPT_ORIGINAL_SERVER accepts
        // only cookies whose domain matches the responding host.
        httpClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        // Bound to the main looper so that callbacks run on the UI thread and may touch views.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.gson = new Gson();
    }

    private Handler mainHandler;

    /**
     * The first call builds the instance inside a class lock. Later calls return it without
     * locking.
     */
    public static OkHttpClientManager getInstance() {
        if (null == instance) {
            synchronized (OkHttpClientManager.class) {
                if (null == instance) {
                    instance = new OkHttpClientManager();
                }
            }
        }
        return instance;
    }

    private String getMimeType(String path) {
        // The MIME type is looked up from the file name's extension in the platform map. A name
        // that fails to match gets application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String mimeType = fileNameMap.getContentTypeFor(path);
        mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        return mimeType;
    }

    /**
     * Must be subclassed with a concrete type argument, for example new
     * ResultCallback<User>(){...}. The type field is computed once, when that subclass is
     * constructed.
     */
    public static abstract class ResultCallback<T> {
        Type type = resolveType(getClass());

        // Resolves the subclass's type argument so the response can be parsed into it.
        static Type resolveType(Class<?> clazz) {
            Type superType = clazz.getGenericSuperclass();
            // A raw subclass has a plain Class as its superclass and no type argument, so
            // construction fails here.
            if (superType instanceof Class<?>) {
                throw new RuntimeException("Missing type parameter.");
            }
            Type ret = ((ParameterizedType) superType).getActualTypeArguments()[0];
            // Canonicalizing gives Gson a type it can parse with, including generic types such as
            // List<Item>.
            return com.google.gson.internal.$Gson$Types.canonicalize(ret);
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onSuccess(T response);
    }

    public static class Param {
        String name;
        String value;

        public Param() {
        }

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private void deliverFailure(final Request request, final Exception e, final ResultCallback callback) {
        // Posted to the main thread. A null callback is ignored there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    private void executeRequest(final ResultCallback resCallBack, Request request) {
        httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverFailure(request, e, resCallBack);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The whole body is read into memory. The HTTP status is not checked, so every
                    // response body takes the same path.
                    String res = response.body().string();
                    LogUtil.log("OkHttpClientManager", "response: " + res);
                    // A String callback receives the raw body. Any other type is parsed with Gson,
                    // and null input or empty JSON can yield null for onSuccess.
                    if (resCallBack.type == String.class) {
                        deliverResponse(res, resCallBack);
                    } else {
                        Object o = gson.fromJson(res, resCallBack.type);
                        deliverResponse(o, resCallBack);
                    }
                } catch (IOException | com.google.gson.JsonParseException e) {
                    deliverFailure(response.request(), e, resCallBack);
                }
            }
        });
    }

    /**
     * Only requests built with a non-null tag, which come from requestWithTag, can be cancelled
     * this way.
     */
    public static void cancelTag(Object tag) {
        if (httpClient != null) {
            httpClient.cancel(tag);
        }
    }

    private void deliverResponse(final Object response, final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    private Request buildRequest(Object tag, String url, Param[] params) {
        // Null params become an empty form, so the POST is still sent with an empty body.
        if (params == null) {
            params = new Param[0];
        }
        com.squareup.okhttp.FormEncodingBuilder builder = new com.squareup.okhttp.FormEncodingBuilder();
        for (Param param : params) {
            builder.add(param.name, param.value);
        }
        RequestBody requestBody = builder.build();
        Request request;

        // The tag is set only when one is given. Untagged requests cannot be cancelled through
        // cancelTag.
        if (tag == null) {
            request = new Request.Builder().url(url).post(requestBody).build();
        } else {
            request = new Request.Builder().url(url).tag(tag).post(requestBody).build();
        }
        return request;
    }

    private Request buildMultipartRequest(String url, File[] files, String[] fileKeys, Param[] params) {
        params = nonNullParams(params);

        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // Each parameter becomes its own form-data part with no content type.
        for (Param param : params) {
            builder.addPart(com.squareup.okhttp.Headers.of("Content-Disposition", "form-data; name=\"" + param.name + "\""),
                    RequestBody.create(null, param.value));
        }

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String fileName = file.getName();
                RequestBody fileBody = RequestBody.create(com.squareup.okhttp.MediaType.parse(getMimeType(fileName)), file);
                // fileKeys[i] pairs with files[i], so fileKeys needs at least as many entries as
                // files, or an ArrayIndexOutOfBoundsException is thrown. Each file part carries
                // its own name and a guessed MIME type.
                builder.addPart(com.squareup.okhttp.Headers.of("Content-Disposition", "form-data; name=\"" + fileKeys[i] + "\"; filename=\"" + fileName + "\""),
                        fileBody);
            }
        }

        RequestBody requestBody = builder.build();
        return new Request.Builder().url(url).post(requestBody).build();
    }

    public static void requestWithTag(Object tag, String url, ResultCallback callback, Map<String, String> params) {
        getInstance().doRequest(tag, url, callback, params);
    }

    public static void requestUrl(String url, ResultCallback callback) {
        LogUtil.log("OkHttpClientManagerUrl", "requestUrl : " + url);
        getInstance().doGet(url, callback);
    }

    public static void uploadFile(String url, ResultCallback callback, File file, String key) {
        getInstance().doUpload(url, callback, file, key);
    }

    public static void requestWithParams(String url, ResultCallback callback, Map<String, String> params) {
        getInstance().doRequest(null, url, callback, params);
    }

    /**
     * Entries are copied in the map's iteration order. A null map gives an empty array.
     */
    private Param[] toParams(Map<String, String> params) {
        if (null == params) {
            return new Param[0];
        }
        Param[] ret = new Param[params.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            ret[i] = new Param(entry.getKey(), entry.getValue());
            i++;
        }
        return ret;
    }

    private Param[] nonNullParams(Param[] params) {
        return params == null ? new Param[0] : params;
    }

    private void doRequest(Object tag, String url, ResultCallback callback, Map<String, String> params) {
        Request request = buildRequest(tag, url, toParams(params));
        executeRequest(callback, request);
    }

    private void doGet(String url, ResultCallback callback) {
        // A builder with no method set sends a GET. No tag is set.
        Request request = new Request.Builder().url(url).build();
        executeRequest(callback, request);
    }

    private void doUpload(String url, ResultCallback callback, File file, String key) {
        // Uploads exactly one file under the given key, with no extra form fields.
        Request r = buildMultipartRequest(url, new File[]{file}, new String[]{key}, null);
        executeRequest(callback, r);
    }

    private Map<String, String> headers = new HashMap<>();
}
