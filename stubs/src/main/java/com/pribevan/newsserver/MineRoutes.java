// The reader's own pages on the news-server stand-in (see NewsServer): the mine page's cards, the
// introduction, the message centre's lists (replies to my comments, hot notices, forum notices) with
// their unread counts, and the check that a forum post or comment still exists. Lists are newest
// first; a page starts after the cursor "start" (a reply's or notice's sort_number, a forum notice's
// created_at).
package com.pribevan.newsserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.newsserver.NewsServer.ApiError;
import com.pribevan.newsserver.NewsServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

final class MineRoutes {
    /** The longest introduction the server takes. */
    static final int MAX_INTRO = 50;

    static void register(NewsServer s) {
        s.route("account/intro", r -> {
            String intro = r.param("content") == null ? "" : r.param("content");
            if (intro.length() > MAX_INTRO) throw new ApiError(400, "个性简介不能超过" + MAX_INTRO + "字");
            JSONObject user = r.requireUser();
            user.put("intro", intro);
            user.put("intro_status", 0);
            return new JSONObject();
        });
        s.route("account_dynamic/dynamic_list", r -> data("comment_list", page(s, r, replies(s, r.requireUser()), MineRoutes::sortNumber)));
        s.route("push_notifies", r -> data("push_notifies", page(s, r, new ArrayList<>(s.list("push_notifies")), o -> o.getLongValue("sort_number"))));
        s.route("account_dynamic/thread_dynamic_list", r -> data("message_list",
                page(s, r, forumMessages(s, r.requireUser()), o -> o.getLongValue("created_at"))));
        s.route("forum_message/check", r -> {
            JSONObject post = s.find("forum_posts", r.param("post_id"));
            if (post == null) throw new ApiError(404, "帖子已被删除");
            JSONArray comments = post.getJSONArray("comment_ids");
            if (r.param("comment_id") != null && (comments == null || !comments.contains(r.intParam("comment_id", 0)))) {
                throw new ApiError(404, "评论已被删除");
            }
            return new JSONObject();
        });
        s.route("notify/unread_list", r -> {
            JSONObject user = r.requireUser();
            return data("unread_count", replies(s, user).size() + forumMessages(s, user).size());
        });
        s.route("work_notify/unread_list", r -> {
            String user = r.requireUser().getString("id");
            return data("unread_count", s.list("work_notifies").stream().filter(w -> user.equals(w.getString("user_id")) && !w.getBooleanValue("read")).count());
        });
        s.route("app_version_customize_config/mine", r -> s.map("mine_config"));
    }

    /** The comments that answer one of the user's, as rows with the comment answered and its article. */
    private static List<JSONObject> replies(NewsServer s, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> comments = s.list("comments");
        for (int i = 0; i < comments.size(); i++) {
            JSONObject reply = comments.get(i);
            JSONObject parent = s.find("comments", reply.getString("parent_id"));
            if (parent == null || !user.getString("id").equals(parent.getString("user_id"))) continue;
            JSONObject row = new JSONObject();
            JSONObject author = s.find("users", reply.getString("user_id"));
            JSONObject article = s.find("articles", reply.getString("channel_article_id"));
            row.put("id", reply.getString("id"));
            row.put("nick_name", author == null ? null : author.getString("nick_name"));
            row.put("content", reply.getString("content"));
            row.put("parent_id", parent.getString("id"));
            row.put("parent_nick_name", user.getString("nick_name"));
            row.put("parent_content", parent.getString("content"));
            if (article != null) {
                row.put("channel_article_id", article.getString("id"));
                row.put("title", article.getString("list_title"));
            }
            row.put("sort_number", reply.containsKey("sort_number") ? reply.getString("sort_number") : String.valueOf(i + 1));
            row.put("created_at", reply.getLongValue("created_at"));
            row.put("like_count", reply.getIntValue("like_count") + s.markCount("comment_like", reply.getString("id")));
            row.put("liked", s.isMarked("comment_like", user, reply.getString("id")));
            rows.add(row);
        }
        return rows;
    }

    private static List<JSONObject> forumMessages(NewsServer s, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : s.list("forum_messages")) if (user.getString("id").equals(m.getString("user_id"))) rows.add(m);
        return rows;
    }

    private static long sortNumber(JSONObject row) {
        return Long.parseLong(row.getString("sort_number"));
    }

    /** The rows newest (highest cursor) first, from after the start cursor, one page long. */
    private static List<JSONObject> page(NewsServer s, Request r, List<JSONObject> rows, ToLongFunction<JSONObject> cursor) {
        rows.sort(Comparator.comparingLong(cursor).reversed());
        String start = r.param("start");
        if (start != null) rows.removeIf(o -> cursor.applyAsLong(o) >= Long.parseLong(start));
        return new ArrayList<>(rows.subList(0, Math.min(NewsRoutes.pageSize(s, r), rows.size())));
    }

    private static JSONObject data(String key, Object value) {
        JSONObject data = new JSONObject();
        data.put(key, value);
        return data;
    }
}
