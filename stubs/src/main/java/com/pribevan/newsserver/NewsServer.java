// Stands in for the news backend: the HTTP API server that commone.api.Api and xsb_mine MineApi call.
// It serves on 127.0.0.1 the content of a JSON file named when it starts (shape in README.md) and keeps
// what the app posts for the rest of the run. Routes are in NewsRoutes; see its top for adding more.
package com.pribevan.newsserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class NewsServer {
    /** Answers one path: returns the data of a success, or throws ApiError. */
    public interface Route {
        Object handle(Request request);
    }

    /** An answer with a code other than 0. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters (query, form or JSON body) and the signed-in user, if any. */
    public static class Request {
        public final Map<String, String> params;
        public final JSONObject user;

        Request(Map<String, String> params, JSONObject user) {
            this.params = params;
            this.user = user;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public boolean boolParam(String name) {
            return "true".equals(params.get(name)) || "1".equals(params.get(name));
        }

        /** The user, or an ApiError 401 for a reader who is not signed in. */
        public JSONObject requireUser() {
            if (user == null) throw new ApiError(401, "请先登录");
            return user;
        }
    }

    /** The loaded content: channels, articles, comments, users, local numbers... as the file holds them. */
    public final JSONObject content;
    /** What the app posted, by kind ("like", "collect", "follow"...): each a set of "user:id" keys. */
    public final Map<String, Set<String>> marks = new HashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final HttpServer http;
    private int nextId = 1;

    private NewsServer(JSONObject content, int port) throws IOException {
        this.content = content;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        }));
        NewsRoutes.register(this);
        MineRoutes.register(this);
        ForumRoutes.register(this);
        ArticleRoutes.register(this);
        FaceRoutes.register(this);
        StartRoutes.register(this);
    }

    /** Starts a server on the content file; port 0 takes a free port. */
    public static NewsServer start(File contentFile, int port) throws IOException {
        JSONObject content = JSON.parseObject(new String(Files.readAllBytes(contentFile.toPath()), StandardCharsets.UTF_8));
        NewsServer server = new NewsServer(content, port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Adds or replaces the route of a path (without a leading slash), e.g. "article/detail/v2". */
    public synchronized void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The parameters of every request that reached the path, oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    /** A content list by name ("articles", "channels"...), made empty when the file has none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<JSONObject> list(String name) {
        JSONArray array = content.getJSONArray(name);
        if (array == null) content.put(name, array = new JSONArray());
        return (List) array;
    }

    /** A content object by name, made empty when the file has none. */
    public JSONObject map(String name) {
        JSONObject map = content.getJSONObject(name);
        if (map == null) content.put(name, map = new JSONObject());
        return map;
    }

    /** The item of the list with the id, or null. */
    public JSONObject find(String name, String id) {
        for (JSONObject o : list(name)) if (id != null && id.equals(o.getString("id"))) return o;
        return null;
    }

    /** Sets (on true) or clears a mark of the user on an id. */
    public void mark(String kind, JSONObject user, String id, boolean on) {
        Set<String> set = marks.computeIfAbsent(kind, k -> new LinkedHashSet<>());
        String key = user.getString("id") + ":" + id;
        if (on) set.add(key); else set.remove(key);
    }

    public boolean isMarked(String kind, JSONObject user, String id) {
        return user != null && marks.getOrDefault(kind, Collections.emptySet()).contains(user.getString("id") + ":" + id);
    }

    /** How many users marked the id. */
    public int markCount(String kind, String id) {
        int n = 0;
        for (String key : marks.getOrDefault(kind, Collections.emptySet())) if (key.endsWith(":" + id)) n++;
        return n;
    }

    /** A new session for the user. */
    public String openSession(JSONObject user) {
        String session = "s" + (nextId++) + "-" + user.getString("id");
        sessions.put(session, user.getString("id"));
        return session;
    }

    public synchronized String newId(String prefix) {
        return prefix + System.currentTimeMillis() + "-" + (nextId++);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null && type.contains("json")) {
            Object json = JSON.parse(new String(body, StandardCharsets.UTF_8));
            if (json instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                    if (e.getValue() != null) params.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : JSON.toJSONString(e.getValue()));
                }
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        int status = 200;
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (this) {
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                answer.put("code", 404);
                answer.put("message", "no route " + path);
            } else {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
                String userId = sessions.get(exchange.getRequestHeaders().getFirst("X-SESSION-ID"));
                try {
                    Object data = route.handle(new Request(params, find("users", userId)));
                    answer.put("code", 0);
                    answer.put("message", "success");
                    answer.put("data", data);
                } catch (ApiError e) {
                    answer.put("code", e.code);
                    answer.put("message", e.getMessage());
                }
            }
        }
        byte[] out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
