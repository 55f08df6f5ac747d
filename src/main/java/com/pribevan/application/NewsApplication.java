/*
 * Holds process-wide static state for the news module: a cached input text and file-path list, a
 * lazily built Api client, and a single registered OnNewsAppListener. Read-time reporting builds a
 * ReadTimeRequest and hands the Api task to CreateTaskFactory.createTask. scheduleReadTime posts
 * that report on a Handler and returns the Handler/Runnable pair, which cancelDelayed later uses
 * to withdraw it. reset clears both cached inputs.
 */
package com.pribevan.application;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pribevan.commone.api.Api;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.ReadTimeRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsApplication {
    /***新闻改变api类型**/
    public static final String NEWS_CHANGE_API_TYPE = "NEWS_CHANGE_API_TYPE";
    public static final int NEWS_CHANGE_CODE = 10001;
    /**
     * 缓存的输入内容
     */
    private static Editable inputText;
    /**
     * 缓存的文件路径
     */
    private static List<String> filePaths;

    /**
     * Empties the list before dropping the reference, so a caller still holding the list returned
     * by getExistingFilePaths also sees it empty.
     */
    private static void clearFilePaths() {
        if (filePaths != null) {
            filePaths.clear();
        }
        filePaths = null;
    }

    public static void reset() {
        inputText = null;
        clearFilePaths();
    }

    public static void cancelDelayed(Pair<Handler, Runnable> pair) {
        if (pair != null && pair.first != null) {
            pair.first.removeCallbacks(pair.second);
        }
    }

    /**
     * Uses the iterator to remove, in place, every path whose file no longer exists, which avoids
     * concurrent modification. It returns the stored list itself rather than a copy. A list that
     * Utils.isEmptyCollection reports as empty is returned unchanged, with no file check.
     */
    public static List<String> getExistingFilePaths() {
        if (Utils.isEmptyCollection(filePaths)) {
            return filePaths;
        }
        for (Iterator<String> iterator = filePaths.iterator(); iterator.hasNext(); ) {
            if (!new File(iterator.next()).exists()) {
                iterator.remove();
            }
        }
        return filePaths;
    }

    public static Editable getInputText() {
        return inputText;
    }

    public static void setFilePaths(List<String> mFilePaths) {
        if (mFilePaths != null && !mFilePaths.isEmpty()) {
            if (filePaths == null) {
                filePaths = new ArrayList<>();
            } else {
                // Copying first keeps addAll working when the caller passes the stored list back
                // in, for example the result of getExistingFilePaths. Without the copy, clear
                // would empty that list before addAll reads it.
                mFilePaths = new ArrayList<>(mFilePaths);
                filePaths.clear();
            }
            filePaths.addAll(mFilePaths);
        } else {
            // Null or empty input drops the cached list entirely, so later reads get null.
            clearFilePaths();
        }
    }

    public static void setInputText(Editable mInputText) {
        // Empty input is ignored, so the previously cached text stays until reset.
        if (TextUtils.isEmpty(mInputText)) {
            return;
        }
        inputText = mInputText;
    }

    private static Api api;

    public static Api getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(Api.class);
        }
        return api;
    }

    /**
     * 阅读时长上报
     **/
    public static void reportReadTime(String newsId, long readTimeInMillisecond, boolean isLiveEnd) {
        // The value is the milliseconds elapsed since the start timestamp; for a start 30000 ms
        // ago it is about 30000.
        long timeInSecond = (System.currentTimeMillis() - readTimeInMillisecond);
        ReadTimeRequest request = new ReadTimeRequest(newsId, timeInSecond);
        request.is_end = isLiveEnd;
        CreateTaskFactory.createTask(XSBCoreApplication.getInstance(),
                NewsApplication.getApi().reportReadTimeRemote(request),
                100);
    }

    public static Pair<Handler, Runnable> scheduleReadTime(boolean isLiveEnd, String newsId, long timeInSecond) {
        if (isLiveEnd && timeInSecond > 0 && !TextUtils.isEmpty(newsId)) {
            Handler handler = new Handler();
            // Backdating the start by the delay makes the report carry roughly the delay itself:
            // timeInSecond 30 posts after 30000 ms and reports about 30000. The no-argument
            // Handler binds to the calling thread's Looper.
            Runnable runnable = () -> reportReadTime(newsId, System.currentTimeMillis() - timeInSecond * 1000, false);
            handler.postDelayed(runnable, timeInSecond * 1000);
            return new Pair<>(handler, runnable);
        }
        return null;
    }

    /**
     * 接受监听对象
     */
    private static OnNewsAppListener listener;

    /**
     * 监听接口
     */
    public interface OnNewsAppListener {
        /**
         * 是否拦截处理链接
         *
         * @param url 链接
         */
        boolean shouldHandle(String url);

        /**
         * 事件分发 若要修改实现此回调
         *
         * @param eventType 事件类型
         * @param fragment  事件携带参数
         **/
        void onEvent(int eventType, String fragment);

        /**
         * 创建新的页面并返回
         *
         * @return 新的fragment
         **/
        Fragment createFragment(View view, String url);
    }

    /**
     * 获得监听对象
     */
    public static OnNewsAppListener getListener() {
        return listener;
    }

    /**
     * 注册监听对象
     */
    public static void registerNewsAppListener(OnNewsAppListener mListener) {
        listener = mListener;
    }
}
