/*
 * Turns calls on an annotated API interface into XSBBaseTask objects through a dynamic proxy, then
 * runs each task on a shared daemon thread pool and posts the outcome to the main thread.
 * buildTask maps the method's annotations and arguments to the HTTP verb, path, parameters, JSON
 * body, cache mode and headers. run uses the task's cache mode to decide whether to answer from
 * the cached result, from the network, or from both. deliver lets the application intercept a
 * result before invoke looks up the host's matching @MvpNetResult method by reflection. A caller
 * first gets a task from the service and then passes it to createTask with a request code.
 */
package com.pribevan.xsb_core_net.factory;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBBaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.annotation.PARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the tasks of an API interface from its annotations and runs them off the main thread,
 * handing each result to the caller's @MvpNetResult method for the request code.
 */
public class CreateTaskFactory {
    /**
     * Cached pool: threads are created on demand and reused. They are daemon threads, so a pending
     * request never keeps the process's VM from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xsb-net");
        t.setDaemon(true);
        return t;
    });
    /** The code of an answer that never came: no connection, or no cached answer for ONLY_TO_CACHE. */
    public static final int CODE_NO_ANSWER = 10086;

    @SuppressWarnings("unchecked")
    public static <T> T createService(Class<T> service) {
        // Every call to an interface method builds a fresh task. Nothing is sent until that task
        // is passed to createTask.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // Object methods are answered locally, so the proxy can be compared, hashed or printed
            // without being treated as an API call. Equality is identity.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return service.getName() + " service";
                }
            }
            // The proxy passes null args for a method with no parameters, so an empty array is
            // used instead.
            return buildTask(method, args == null ? new Object[0] : args);
        });
    }

    private static BaseTask<?> buildTask(Method method, Object[] args) {
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        // Precondition: every interface method carries @GET or @POST; without either, the call
        // fails at once.
        if (get == null && post == null) throw new IllegalArgumentException(method + " has neither @GET nor @POST");
        String path = get != null ? get.value() : post.value();
        Map<String, String> params = new LinkedHashMap<>();
        String jsonBody = null;
        List<Object> pathArgs = new ArrayList<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            if (hasAnnotation(annotations[i], JSONPARAMS.class)) {
                jsonBody = JSON.toJSONString(args[i]);
            } else if ((args[i] instanceof String || args[i] instanceof Number) && !hasAnnotation(annotations[i], PARAMS.class)) {
                pathArgs.add(args[i]);
            } else {
                putParams(params, args[i]);
            }
        }
        // Path arguments are applied with String.format in call order. Example: path
        // "news/%s/detail" with argument 42 gives "news/42/detail". Too few arguments make format
        // throw, and extra ones are ignored.
        if (!pathArgs.isEmpty()) path = String.format(path, pathArgs.toArray());
        MvpNetIsCache cache = method.getAnnotation(MvpNetIsCache.class);
        // The result type is the type argument of the declared return type, for example
        // RT<HomeConfigResponse> for BaseTask<RT<HomeConfigResponse>>. A raw return type falls
        // back to plain RT.
        Type returnType = method.getGenericReturnType() instanceof ParameterizedType
                ? ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0] : RT.class;
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // Absolute http or https paths bypass the base URL. Other paths are appended to it as they
        // are, with no slash inserted between the two.
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : app.getBaseUrl() + path;
        XSBBaseTask<?> task = new XSBBaseTask<>(get != null ? "GET" : "POST", path, url, returnType, params, jsonBody,
                cache == null ? null : cache.cacheMode());
        // Headers are fixed when the task is built, so a task built before sign-in carries no
        // session header even if it runs later.
        task.addHeader("X-TENANT-ID", app.getTENANT_ID());
        if (app.isLogin()) task.addHeader("X-SESSION-ID", app.getSessionId().id);
        return task;
    }

    private static boolean hasAnnotation(Annotation[] annotations, Class<? extends Annotation> type) {
        for (Annotation a : annotations) if (type.isInstance(a)) return true;
        return false;
    }

    /** A map's entries, or an object's public fields, as parameters; nulls are left out, objects sent as JSON. */
    private static void putParams(Map<String, String> params, Object source) {
        // A null argument adds no parameters.
        if (source == null) return;
        if (source instanceof Map) {
            // Map keys become strings, and a later entry with the same key replaces an earlier
            // one.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) source).entrySet()) putParam(params, String.valueOf(e.getKey()), e.getValue());
            return;
        }
        // Walks from the concrete class up to, but not including, Object, so subclass fields are
        // seen before superclass fields.
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // getDeclaredFields also lists private members, so only public, non-static,
                // non-transient fields pass this filter.
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isTransient(mod)) continue;
                try {
                    // The first value recorded for a name wins, whether it came from a subclass
                    // field or an earlier argument. A null field leaves the name free for a later
                    // one.
                    if (!params.containsKey(f.getName())) putParam(params, f.getName(), f.get(source));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    private static void putParam(Map<String, String> params, String name, Object value) {
        if (value == null) return;
        // Scalars are sent as their string form, and any other value is sent as its JSON text.
        // Example: true becomes "true", and a list of 1 and 2 becomes "[1,2]".
        boolean plain = value instanceof CharSequence || value instanceof Number || value instanceof Boolean || value instanceof Character;
        params.put(name, plain ? String.valueOf(value) : JSON.toJSONString(value));
    }

    /**
     * Same as the four-argument form with no extra value, so handlers receive null where extra
     * would go.
     */
    public static void createTask(Object host, BaseTask task, int netRequestCode) {
        createTask(host, null, task, netRequestCode);
    }

    /** Runs the task; the result goes to host's @MvpNetResult method for the code, with extra as its last argument. */
    public static void createTask(Object host, Object extra, BaseTask task, int netRequestCode) {
        // Returns at once. The fetch runs on a pool thread, and every outcome is posted to the
        // main thread by deliver.
        EXECUTOR.execute(() -> run(host, extra, task, netRequestCode));
    }

    /**
     * ONLY_TO_CACHE never fetches. FIRST answers from the cache when it has an entry and fetches
     * otherwise. AFTER hands over the cached entry first, then fetches anyway. Without a cache
     * mode the cache is neither read nor written.
     */
    private static void run(Object host, Object extra, BaseTask<?> task, int code) {
        MvpNetIsCache.CacheMode mode = task instanceof XSBBaseTask ? ((XSBBaseTask<?>) task).getCacheMode() : null;
        String cacheKey = mode == null ? null : ((XSBBaseTask<?>) task).getCacheKey();
        // The cache is read through the task itself, while cacheKey is used only to write a fresh
        // success back.
        RT<?> cached = mode == null ? null : com.pribevan.utils.Utils.getCachedResult((BaseTask) task);
        // Example: FIRST with a cached entry delivers it flagged fromCache and returns without
        // using the network. ONLY_TO_CACHE with no entry reports a failure carrying
        // CODE_NO_ANSWER.
        if (mode == MvpNetIsCache.CacheMode.ONLY_TO_CACHE || (mode == MvpNetIsCache.CacheMode.FIRST && cached != null)) {
            if (cached != null) deliver(host, extra, task, code, true, true, cached.getData(), null, 0);
            else deliver(host, extra, task, code, false, true, null, "没有缓存", CODE_NO_ANSWER);
            return;
        }
        // AFTER can deliver twice for one request: the cached data now, and fresh data later if
        // the fetch succeeds.
        if (mode == MvpNetIsCache.CacheMode.AFTER && cached != null) {
            deliver(host, extra, task, code, true, true, cached.getData(), null, 0);
        }
        RT<?> rt = null;
        String message;
        int errorCode;
        try {
            // The body is parsed into the task's return type. A null parse result counts as an
            // empty answer carrying CODE_NO_ANSWER.
            rt = JSON.parseObject(task.fetch(), task.getReturnType());
            message = rt == null ? "空的应答" : rt.getMessage();
            errorCode = rt == null ? CODE_NO_ANSWER : rt.getCode();
        } catch (BaseTask.HttpCodeException e) {
            message = e.getMessage();
            errorCode = e.code;
        } catch (IOException | RuntimeException e) {
            // A cancelled call ends silently with no delivery. Any other I/O or runtime failure,
            // including a JSON parse error, reports the xsb_core_net_toCrowded string with
            // CODE_NO_ANSWER.
            if (task.getApiCall() != null && task.getApiCall().isCanceled()) return;
            message = XSBCoreApplication.getInstance().getString(R.string.xsb_core_net_toCrowded);
            errorCode = CODE_NO_ANSWER;
        }
        // A fresh success is written to the cache when a mode is set, then delivered. On failure,
        // a cached entry is delivered in any mode except AFTER, whose entry already went out; with
        // no cached entry, the error is delivered.
        if (rt != null && rt.isSuccess()) {
            if (mode != null) Utils.putToCache(cacheKey, rt);
            deliver(host, extra, task, code, true, false, rt.getData(), null, 0);
        } else if (cached != null && mode != MvpNetIsCache.CacheMode.AFTER) {
            deliver(host, extra, task, code, true, true, cached.getData(), null, 0);
        } else if (cached == null) {
            // A null message becomes an empty string, so failure handlers never receive null text.
            deliver(host, extra, task, code, false, false, null, message == null ? "" : message, errorCode);
        }
    }

    /**
     * Posts to the main looper, so handlers run on the UI thread in the order deliver was called.
     * Success passes (data, extra), and failure passes (message, errorCode, extra).
     */
    private static void deliver(Object host, Object extra, BaseTask<?> task, int code, boolean success, boolean fromCache,
                                Object data, String message, int errorCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object[] args = success ? new Object[]{data, extra} : new Object[]{message, errorCode, extra};
            XSBCoreApplication app = XSBCoreApplication.getInstance();
            // If the application returns true, the host is never called for this result.
            if (app != null && app.isInterceptResponse(task, host, code, success, fromCache, args)) return;
            if (host != null) invoke(host, success, code, args);
        });
    }

    private static void invoke(Object host, boolean success, int code, Object[] args) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                MvpNetResult result = m.getAnnotation(MvpNetResult.class);
                if (result == null || result.isSuccess() != success || result.netRequestCode() != code) continue;
                Object[] callArgs = new Object[m.getParameterCount()];
                // Arguments are trimmed or padded with nulls to fit the handler's parameter count.
                // Example: a one-parameter success handler gets only data, and a three-parameter
                // one gets data, extra and null.
                System.arraycopy(args, 0, callArgs, 0, Math.min(args.length, callArgs.length));
                try {
                    // Lets private handlers be called.
                    m.setAccessible(true);
                    m.invoke(host, callArgs);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // A handler's unchecked exception is rethrown unwrapped on the main thread, as
                    // a direct call would throw it; checked causes are wrapped in
                    // IllegalStateException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                }
                return;
            }
        }
    }
}
