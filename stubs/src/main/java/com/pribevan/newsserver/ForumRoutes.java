// The forum's routes of the news-server stand-in (bbs/api/...), on the content file's "forum_posts" and
// "forum_replies" (shape in README.md). Likes, collects, follows, dislikes, replies and an author's deletes that the
// app posts are kept.
package com.pribevan.newsserver;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.newsserver.NewsServer.ApiError;
import com.pribevan.newsserver.NewsServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

final class ForumRoutes {

    static void register(NewsServer s) {
        // Seeds the forum_zan marks from each post's "likes" user ids once at registration, so
        // likes from the content count the same as posted ones.
        for (JSONObject post : s.list("forum_posts")) {
            for (Object userId : post.getJSONArray("likes") == null ? new ArrayList<>() : post.getJSONArray("likes")) {
                s.mark("forum_zan", s.find("users", (String) userId), post.getString("id"), true);
            }
        }
        s.route("bbs/api/post/detail", r -> detail(s, r, post(s, r.param("id"))));
        s.route("bbs/api/post/zanList", r -> {
            List<JSONObject> likers = new ArrayList<>();
            String id = post(s, r.param("id")).getString("id");
            // A key ending in ":" plus the post id names a liker by the text before its first
            // colon.
            for (String key : s.marks.getOrDefault("forum_zan", Collections.emptySet())) {
                if (key.endsWith(":" + id)) likers.add(0, user(s, key.substring(0, key.indexOf(':')), r));
            }
            JSONObject data = new JSONObject();
            data.put("records", page(likers, r.intParam("current", 1), r.intParam("size", 10)));
            return data;
        });
        s.route("bbs/api/post/zan", r -> {
            s.mark("forum_zan", r.requireUser(), post(s, r.param("id")).getString("id"), r.intParam("type", 1) == 1);
            return new JSONObject();
        });
        s.route("bbs/api/post/collect", r -> {
            String id = post(s, r.param("id")).getString("id");
            // Collect toggles on each call, while like and follow set or clear by type, 1 meaning
            // on.
            s.mark("forum_collect", r.requireUser(), id, !s.isMarked("forum_collect", r.user, id));
            return new JSONObject();
        });
        s.route("bbs/api/post/dislike", r -> {
            s.mark("forum_dislike", r.requireUser(), post(s, r.param("id")).getString("id"), true);
            return new JSONObject();
        });
        s.route("bbs/api/post/delete", r -> {
            JSONObject post = post(s, r.param("id"));
            if (!post.getString("userId").equals(r.requireUser().getString("id"))) throw new ApiError(403, "只能删除自己的帖子");
            post.put("deleted", 1);
            return new JSONObject();
        });
        s.route("bbs/api/post/readTime", r -> {
            post(s, r.param("id"));
            return new JSONObject();
        });
        s.route("bbs/api/user/focus", r -> {
            if (s.find("users", r.param("userId")) == null) throw new ApiError(404, "用户不存在");
            s.mark("forum_focus", r.requireUser(), r.param("userId"), r.intParam("type", 1) == 1);
            return new JSONObject();
        });
        s.route("bbs/api/reply/list", r -> {
            List<JSONObject> all = replies(s, r);
            int from = 0;
            // The page starts after the reply whose id is lastId, or at 0 with no match; e.g.
            // lastId at index 4 gives rows from index 5.
            for (int i = 0; i < all.size(); i++) if (all.get(i).getString("id").equals(r.param("lastId"))) from = i + 1;
            return replyPage(all, from, r.intParam("size", 10));
        });
        s.route("bbs/api/reply/hotList", r -> {
            List<JSONObject> all = replies(s, r);
            all.sort(Comparator.comparingLong((JSONObject o) -> -o.getLongValue("zanNum")));
            int size = r.intParam("size", 10);
            return replyPage(all, (Math.max(1, r.intParam("current", 1)) - 1) * size, size);
        });
        s.route("bbs/api/reply/add", r -> {
            JSONObject user = r.requireUser();
            JSONObject post = post(s, r.param("postId"));
            if (post.getIntValue("deleted") == 1) throw new ApiError(404, "帖子已删除");
            String text = r.param("content");
            if (text == null || text.trim().isEmpty()) throw new ApiError(400, "回复内容不能为空");
            JSONObject reply = new JSONObject();
            reply.put("id", s.newId("r"));
            reply.put("postId", post.getString("id"));
            reply.put("userId", user.getString("id"));
            reply.put("content", text.trim());
            reply.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            JSONObject quoted = r.param("replyId") == null ? null : s.find("forum_replies", r.param("replyId"));
            if (quoted != null) reply.put("replyNickName", s.find("users", quoted.getString("userId")).getString("nick_name"));
            s.list("forum_replies").add(reply);
            return replyRow(s, reply, r);
        });
    }

    private static JSONObject post(NewsServer s, String id) {
        JSONObject post = s.find("forum_posts", id);
        if (post == null) throw new ApiError(404, "帖子不存在");
        return post;
    }

    /** The post with its author, the reader's like, collect and follow flags, and its counts. */
    private static JSONObject detail(NewsServer s, Request r, JSONObject post) {
        JSONObject data = new JSONObject(new LinkedHashMap<>(post));
        String id = post.getString("id");
        int zan = s.isMarked("forum_zan", r.user, id) ? 1 : 0;
        data.put("apiSimpleUserVO", user(s, post.getString("userId"), r));
        data.put("zan", zan);
        data.put("isZan", zan);
        data.put("collect", s.isMarked("forum_collect", r.user, id) ? 1 : 0);
        data.put("zanNumCount", s.markCount("forum_zan", id));
        data.put("zanNum", String.valueOf(s.markCount("forum_zan", id)));
        data.put("commentNum", String.valueOf(replies(s, r, id).size()));
        return data;
    }

    /** A user as SimpleUserData, with whether the reader follows them. */
    private static JSONObject user(NewsServer s, String id, Request r) {
        JSONObject user = s.find("users", id);
        if (user == null) throw new ApiError(404, "用户不存在");
        JSONObject data = new JSONObject();
        data.put("userId", id);
        data.put("nickName", user.getString("nick_name"));
        data.put("imageUrl", user.getString("image_url"));
        data.put("accountIntro", user.getString("intro"));
        data.put("isFocus", s.isMarked("forum_focus", r.user, id) ? 1 : 0);
        return data;
    }

    private static List<JSONObject> replies(NewsServer s, Request r) {
        return replies(s, r, post(s, r.param("postId")).getString("id"));
    }

    /** The post's replies, newest first, each with its author. */
    private static List<JSONObject> replies(NewsServer s, Request r, String postId) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject reply : s.list("forum_replies")) if (postId.equals(reply.getString("postId"))) all.add(0, replyRow(s, reply, r));
        return all;
    }

    private static JSONObject replyRow(NewsServer s, JSONObject reply, Request r) {
        JSONObject row = new JSONObject(new LinkedHashMap<>(reply));
        row.put("apiSimpleUserVO", user(s, reply.getString("userId"), r));
        return row;
    }

    private static JSONObject replyPage(List<JSONObject> all, int from, int size) {
        JSONObject data = new JSONObject();
        data.put("records", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        // more is true only while rows remain past this page: 25 replies, from 20, size 10 give
        // five rows and false.
        data.put("more", from + size < all.size());
        return data;
    }

    private static List<JSONObject> page(List<JSONObject> all, int current, int size) {
        int from = (Math.max(1, current) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}
