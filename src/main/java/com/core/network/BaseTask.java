/*
 * Describes one HTTP request and runs it synchronously on a client that every task shares. The
 * constructor fixes the method, URL, parameters and optional JSON body, and headers can be added
 * before fetch. getRequestUrl builds the address. fetch adds the headers and body, stores the Call
 * in apiCall so another thread can cancel it, and returns the body text or throws
 * HttpCodeException for a non-2xx status.
 */
package com.core.network;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request of an API method: its method, URL, parameters, JSON body and headers, and the
 * type its answer parses into (the T of BaseTask&lt;T&gt;).
 */
public class BaseTask<T> {
    /**
     * One client serves all tasks, so they share its connection pool; a connect waits at most 10
     * seconds and each read at most 20.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    protected final String method;
    protected final String api;
    protected final String url;
    protected final Type returnType;
    protected final Map<String, String> params;
    protected final String jsonBody;
    /**
     * Kept in insertion order; a repeated addHeader with the same name keeps only the last value.
     */
    protected final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Volatile because fetch writes it on the calling thread while a canceller may read it through
     * getApiCall on another thread.
     */
    private volatile Call apiCall;

    /** An HTTP status other than 2xx. */
    public static class HttpCodeException extends IOException {
        public final int code;

        public HttpCodeException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public BaseTask(String method, String api, String url, Type returnType, Map<String, String> params, String jsonBody) {
        this.method = method;
        this.api = api;
        this.url = url;
        this.returnType = returnType;
        // A null map becomes an empty one, so getRequestUrl and fetch can loop over params without
        // a check.
        this.params = params == null ? new LinkedHashMap<>() : params;
        this.jsonBody = jsonBody;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** The path as the API method names it (a full URL for outside addresses). */
    public String getApi() {
        return api;
    }

    public Type getReturnType() {
        return returnType;
    }

    /** The running or last call, to cancel it; null before the task runs. */
    public Call getApiCall() {
        return apiCall;
    }

    /** The URL with the parameters as its query for GET, without them for POST. */
    public String getRequestUrl() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        // The comparison is case-sensitive, so a method of "get" puts no query on the URL.
        if ("GET".equals(method)) {
            for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    /** Sends the request on the calling thread and returns the answer's text. */
    public String fetch() throws IOException {
        Request.Builder builder = new Request.Builder().url(getRequestUrl());
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        if ("POST".equals(method)) {
            RequestBody body;
            // A set jsonBody takes precedence, and the params then go nowhere, since the URL
            // carries them only for GET.
            if (jsonBody != null) {
                body = RequestBody.create(JSON_TYPE, jsonBody);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
                body = form.build();
            }
            builder.post(body);
        }
        apiCall = CLIENT.newCall(builder.build());
        // try-with-resources closes the response, releasing its connection, both on return and
        // when the status check throws.
        try (Response response = apiCall.execute()) {
            if (!response.isSuccessful()) throw new HttpCodeException(response.code(), response.message());
            return response.body() == null ? "" : response.body().string();
        }
    }
}
