// The article screens' routes of the news-server stand-in (see NewsServer): the article cache-use
// report, reports of articles and comments, binding WeChat, and the live pages ("lives" in the content
// file: the live/original/home data by id or onair_id, with the ids of its "notices" and its "information").
package com.pribevan.newsserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.newsserver.NewsServer.ApiError;
import com.pribevan.newsserver.NewsServer.Request;

import java.util.LinkedHashMap;

final class ArticleRoutes {

    static void register(NewsServer s) {
        s.route("article/y5ARqQPsd1Hu70X7Wy_9m", r -> {
            // The cache-use report only checks that the article exists and answers an empty
            // string.
            if (s.find("articles", r.param("id")) == null) throw new ApiError(404, "文章不存在");
            return "";
        });
        s.route("account_complain/type", r -> s.list("complain_types"));
        s.route("account_complain/create", r -> {
            r.requireUser();
            if (s.find("complain_types", r.param("complain_type_id")) == null) throw new ApiError(400, "请选择举报原因");
            return "举报成功";
        });
        s.route("zbtxz/bind_third_act", r -> {
            JSONObject user = r.requireUser();
            String code = r.param("code");
            if (code == null || code.isEmpty()) throw new ApiError(400, "缺少授权码");
            JSONObject data = new JSONObject();
            for (JSONObject other : s.list("users")) {
                // A code bound to another user gives status 3 and binds nothing; otherwise the
                // code is stored, with status 2 when this user already had it and 1 for a new one.
                if (other != user && code.equals(other.getString("wechat"))) {
                    data.put("status", 3);
                    return data;
                }
            }
            data.put("status", code.equals(user.getString("wechat")) ? 2 : 1);
            user.put("wechat", code);
            return data;
        });
        s.route("live/original/home", r -> {
            JSONObject live = live(s, r.param("id"));
            JSONObject data = new JSONObject(new LinkedHashMap<>(live));
            data.remove("notices");
            data.remove("information");
            // The count is the content's like_number plus each like posted this run, e.g. 5 stored
            // and 2 posted give 7.
            data.put("like_number", live.getLongValue("like_number") + s.list("live_likes").stream()
                    .filter(l -> live.getString("id").equals(l.getString("id"))).count());
            return data;
        });
        s.route("live/original/like", r -> {
            JSONObject like = new JSONObject();
            like.put("id", live(s, r.param("id")).getString("id"));
            s.list("live_likes").add(like);
            return new JSONObject();
        });
        s.route("live/original/notice/list", r -> {
            JSONObject user = r.requireUser();
            JSONObject data = new JSONObject();
            JSONArray notices = live(s, r.param("id")).getJSONArray("notices");
            int unread = 0;
            for (int i = 0; notices != null && i < notices.size(); i++) if (!s.isMarked("notice_read", user, notices.getString(i))) unread++;
            data.put("notice", unread);
            return data;
        });
        s.route("live/original/notice/remind", r -> {
            JSONObject user = r.requireUser();
            JSONArray notices = live(s, r.param("id")).getJSONArray("notices");
            for (int i = 0; notices != null && i < notices.size(); i++) s.mark("notice_read", user, notices.getString(i), true);
            JSONObject data = new JSONObject();
            data.put("notice", 0);
            return data;
        });
        s.route("live/original/comment", r -> {
            JSONObject user = r.requireUser();
            String text = r.param("content");
            if (text == null || text.trim().isEmpty()) throw new ApiError(400, "评论内容不能为空");
            JSONObject comment = new JSONObject();
            comment.put("live_id", live(s, r.param("id")).getString("id"));
            comment.put("content", text);
            comment.put("nick_name", user.getString("nick_name"));
            // New comments go to the front, so the comment list reads newest first.
            s.list("live_comments").add(0, comment);
            return new JSONObject();
        });
        s.route("live/original/comment/list", r -> {
            String id = live(s, r.param("onair_id")).getString("id");
            JSONObject data = new JSONObject();
            JSONArray rows = new JSONArray();
            for (JSONObject c : s.list("live_comments")) if (id.equals(c.getString("live_id"))) rows.add(c);
            data.put("comment_list", rows);
            return data;
        });
        s.route("live/original/information/list", r -> {
            JSONObject data = new JSONObject();
            JSONArray rows = live(s, r.param("onair_id")).getJSONArray("information");
            data.put("information_list", rows == null ? new JSONArray() : rows);
            return data;
        });
    }

    /** The live of a live id or of an onair_id. */
    private static JSONObject live(NewsServer s, String id) {
        for (JSONObject live : s.list("lives")) {
            if (id != null && (id.equals(live.getString("id")) || id.equals(live.getString("onair_id")))) return live;
        }
        throw new ApiError(404, "直播不存在");
    }
}
