// The article screens' routes of the news-server stand-in (see NewsServer): the article cache-use
// report, reports of articles and comments, binding WeChat, and the live pages ("lives" in the content
// file: the live/original/home data by id, with its "article_id", "notices" and "information").
package com.pribevan.newsserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.newsserver.NewsServer.ApiError;
import com.pribevan.newsserver.NewsServer.Request;

import java.util.LinkedHashMap;

final class ArticleRoutes {

    static void register(NewsServer s) {
        s.route("article/y5ARqQPsd1Hu70X7Wy_9m", r -> {
            if (s.find("articles", r.param("id")) == null) throw new ApiError(404, "文章不存在");
            return "";
        });
        s.route("account_complain/type", r -> s.list("complain_types"));
        s.route("account_complain/create", r -> {
            JSONObject user = r.requireUser();
            if (s.find("complain_types", r.param("complain_type_id")) == null) throw new ApiError(400, "请选择举报原因");
            JSONObject complaint = new JSONObject(new LinkedHashMap<>(r.params));
            complaint.put("user_id", user.getString("id"));
            s.list("complaints").add(complaint);
            return "举报成功";
        });
        s.route("zbtxz/bind_third_act", r -> {
            JSONObject user = r.requireUser();
            String code = r.param("code");
            if (code == null || code.isEmpty()) throw new ApiError(400, "缺少授权码");
            JSONObject data = new JSONObject();
            for (JSONObject other : s.list("users")) {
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
            JSONObject live = existingLive(s, r);
            JSONObject data = new JSONObject(new LinkedHashMap<>(live));
            data.put("like_number", live.getLongValue("like_number") + s.markCount("live_like", live.getString("id")));
            return data;
        });
        s.route("live/original/like", r -> {
            JSONObject live = s.find("lives", r.param("id"));
            if (live == null) live = first(s, r.param("id"));
            String visitor = r.user == null ? "guest" + s.newId("") : r.user.getString("id");
            JSONObject who = new JSONObject();
            who.put("id", visitor);
            s.mark("live_like", who, existing(live).getString("id"), true);
            return new JSONObject();
        });
        s.route("live/original/notice/list", r -> {
            r.requireUser();
            JSONObject data = new JSONObject();
            data.put("notice", existingOnair(s, r.param("id")).getJSONArray("notices") == null ? 0
                    : existingOnair(s, r.param("id")).getJSONArray("notices").size());
            return data;
        });
        s.route("live/original/comment", r -> {
            JSONObject user = r.requireUser();
            String text = r.param("content");
            if (text == null || text.trim().isEmpty()) throw new ApiError(400, "评论内容不能为空");
            JSONObject comment = new JSONObject();
            comment.put("id", s.newId("lc"));
            comment.put("live_id", existingLive(s, r).getString("id"));
            comment.put("content", text);
            comment.put("user_id", user.getString("id"));
            s.list("live_comments").add(comment);
            return new JSONObject();
        });
        s.route("live/original/information/list", r -> {
            JSONObject data = new JSONObject();
            JSONArray rows = existingOnair(s, r.param("onair_id")).getJSONArray("information");
            data.put("information_list", rows == null ? new JSONArray() : rows);
            return data;
        });
    }

    private static JSONObject existingLive(NewsServer s, Request r) {
        return existing(s.find("lives", r.param("id")));
    }

    /** The live of an onair_id (or of a live id). */
    private static JSONObject existingOnair(NewsServer s, String id) {
        JSONObject live = first(s, id);
        return existing(live != null ? live : s.find("lives", id));
    }

    private static JSONObject first(NewsServer s, String onairId) {
        for (JSONObject live : s.list("lives")) if (onairId != null && onairId.equals(live.getString("onair_id"))) return live;
        return null;
    }

    private static JSONObject existing(JSONObject live) {
        if (live == null) throw new ApiError(404, "直播不存在");
        return live;
    }
}
