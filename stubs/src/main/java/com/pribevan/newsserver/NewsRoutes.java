// The routes of the news-server stand-in (see NewsServer), one line a path. To add a path, add a line
// s.route("the/path", r -> ...) here, or write an own XxxRoutes.register(NewsServer) and call it from
// NewsServer's constructor. A route returns the data of the answer, shaped as the response bean that the
// API method names (any JSON-able object), or throws NewsServer.ApiError(code, message).
package com.pribevan.newsserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.newsserver.NewsServer.ApiError;
import com.pribevan.newsserver.NewsServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

final class NewsRoutes {

    static void register(NewsServer s) {
        s.route("account/login", r -> login(s, r));
        s.route("user_mumber/account_detail", Request::requireUser);
        s.route("app_nav/list", r -> navList(s, r));
        s.route("app_nav/update_by_user", r -> {
            s.map("user_focus").put(r.requireUser().getString("id"), r.param("tab_ids"));
            return new JSONObject();
        });
        s.route("article/channel_list", r -> channelList(s, r, s.find("channels", r.param("channel_id"))));
        s.route("article/channel_list_by_code", r -> channelList(s, r, first(s.list("channels"),
                c -> c.getString("code") != null && c.getString("code").equals(r.param("place_number_code")))));
        s.route("article/recommend_list", r -> articlePage(s, r, filter(s.list("articles"), a -> a.getBooleanValue("recommend"))));
        s.route("article/dfh_channel_list", r -> articlePage(s, r, filter(s.list("articles"),
                a -> a.getBooleanValue("top") && a.getString("channel_id").equals(r.param("channel_id")))));
        s.route("article/detail/v2", r -> detail(s, r));
        s.route("article/read_time", r -> new JSONObject());
        s.route("favorite/like", r -> markArticle(s, r, "like"));
        s.route("favorite/collect", r -> markArticle(s, r, "collect"));
        s.route("comment/list", r -> comments(s, r));
        s.route("comment/create", r -> createComment(s, r));
        s.route("comment/create/v2", r -> createComment(s, r));
        s.route("comment/like", r -> {
            s.mark("comment_like", r.requireUser(), existing(s, "comments", r.param("comment_id")).getString("id"), true);
            return new JSONObject();
        });
        s.route("comment/delete", r -> {
            JSONObject comment = existing(s, "comments", r.param("comment_id"));
            if (!comment.getString("user_id").equals(r.requireUser().getString("id"))) throw new ApiError(403, "只能删除自己的评论");
            s.list("comments").remove(comment);
            return new JSONObject();
        });
        s.route("article/search", r -> {
            String word = r.param("keyword");
            if (word == null || word.trim().isEmpty()) throw new ApiError(400, "请输入搜索词");
            return articlePage(s, r, filter(s.list("articles"), a -> (a.getString("doc_title") + " " + a.getString("list_title") + " "
                    + a.getString("summary") + " " + a.getString("content")).contains(word.trim())));
        });
        s.route("area/nav", r -> s.map("area_nav"));
        s.route("app_nav/local_number_classfications", r -> localNumberClasses(s, r));
        s.route("place/attention", r -> {
            JSONObject user = r.requireUser();
            String[] ids = String.valueOf(r.param("id")).split(",");
            for (String id : ids) existing(s, "local_numbers", id);
            for (String id : ids) {
                s.mark("follow", user, id, r.boolParam("attention"));
                if (!r.boolParam("attention")) s.mark("push", user, id, false);
            }
            return new JSONObject();
        });
        s.route("place/push", r -> {
            s.mark("push", r.requireUser(), existing(s, "local_numbers", r.param("id")).getString("id"), r.boolParam("push"));
            return new JSONObject();
        });
        s.route("place/attention/list", r -> followers(s, r));
        s.route("place/attention/article_list", r -> {
            JSONObject user = r.requireUser();
            List<String> channels = new ArrayList<>();
            List<JSONObject> recommend = new ArrayList<>();
            for (JSONObject n : s.list("local_numbers")) {
                JSONObject kind = s.find("local_number_classes", n.getString("class_id"));
                if (s.isMarked("follow", user, n.getString("id"))) channels.add(n.getString("related_channel_id"));
                else if (Objects.equals(r.param("place_number_code"), kind == null ? null : kind.getString("mode"))) recommend.add(numberRow(s, r, n));
            }
            JSONObject data = articlePage(s, r, filter(s.list("articles"), a -> channels.contains(a.getString("channel_id"))));
            if (r.param("start") == null) data.put("recommend_list", recommend);
            return data;
        });
    }

    private static Object login(NewsServer s, Request r) {
        JSONObject user = first(s.list("users"), u -> u.getString("id").equals(r.param("id"))
                || (u.getString("mobile") != null && u.getString("mobile").equals(r.param("mobile"))));
        if (user == null) throw new ApiError(404, "用户不存在");
        JSONObject data = new JSONObject();
        data.put("account", user);
        data.put("session_id", s.openSession(user));
        return data;
    }

    /** The reader's tabs in the order they saved, or the channels marked focus; the others after. */
    private static Object navList(NewsServer s, Request r) {
        String saved = r.user == null ? null : s.map("user_focus").getString(r.user.getString("id"));
        List<JSONObject> focus = new ArrayList<>();
        if (saved != null) {
            for (String id : saved.split(",")) if (s.find("channels", id) != null) focus.add(s.find("channels", id));
        } else {
            focus.addAll(filter(s.list("channels"), c -> c.getBooleanValue("focus")));
        }
        JSONObject data = new JSONObject();
        data.put("focus", focus);
        data.put("unFocus", filter(s.list("channels"), c -> !focus.contains(c)));
        return data;
    }

    /** A page of the channel's articles; for a local number's channel also the number, its tabs and services. */
    private static Object channelList(NewsServer s, Request r, JSONObject channel) {
        if (channel == null) throw new ApiError(404, "频道不存在");
        if (channel.getBooleanValue("closed")) throw new ApiError(506, "频道已关闭");
        JSONObject data = articlePage(s, r, filter(s.list("articles"), a -> channel.getString("id").equals(a.getString("channel_id"))));
        data.put("channel", channel);
        data.put("place_number_code", channel.getString("code"));
        JSONObject number = first(s.list("local_numbers"), n -> channel.getString("id").equals(n.getString("related_channel_id")));
        if (number != null) {
            data.put("channel_children", numberRow(s, r, number));
            data.put("module_classfication_list", number.getJSONArray("tabs"));
            data.put("service_list", number.getJSONArray("services"));
        }
        return data;
    }

    private static Object detail(NewsServer s, Request r) {
        JSONObject article = s.find("articles", r.param("id"));
        if (article == null) throw new ApiError(404, "文章不存在");
        JSONObject full = new JSONObject(new LinkedHashMap<>(article));
        String id = article.getString("id");
        full.put("liked", s.isMarked("like", r.user, id));
        full.put("followed", s.isMarked("collect", r.user, id));
        full.put("like_count", article.getLongValue("like_count") + s.markCount("like", id));
        List<JSONObject> comments = filter(s.list("comments"), c -> id.equals(c.getString("channel_article_id")));
        full.put("comment_count", comments.size());
        comments.sort(Comparator.comparingInt((JSONObject c) -> -likes(s, c)));
        List<JSONObject> hot = new ArrayList<>();
        for (JSONObject c : comments.subList(0, Math.min(3, comments.size()))) hot.add(commentRow(s, r, c));
        full.put("hot_comments", hot);
        JSONObject data = new JSONObject();
        data.put("article", full);
        data.put("t", article.getLongValue("t"));
        data.put("cacheTime", article.getLongValue("cacheTime"));
        return data;
    }

    private static Object markArticle(NewsServer s, Request r, String kind) {
        JSONObject article = s.find("articles", r.param("id"));
        if (article == null) throw new ApiError(404, "文章不存在");
        s.mark(kind, r.requireUser(), article.getString("id"), r.boolParam("action"));
        return new JSONObject();
    }

    /** Latest first by cursor (start is the last comment's sort_number), or hot by likes (start is the page, from 1). */
    private static Object comments(NewsServer s, Request r) {
        String articleId = r.param("channel_article_id");
        List<JSONObject> all = filter(s.list("comments"), c -> c.getString("channel_article_id").equals(articleId));
        Collections.reverse(all);
        boolean hot = r.intParam("sort_type", 0) == 1;
        if (hot) all.sort(Comparator.comparingInt((JSONObject c) -> -likes(s, c)));
        int size = pageSize(s, r);
        int from = hot ? (Math.max(1, r.intParam("start", 1)) - 1) * size : after(all, r.param("start"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) rows.add(commentRow(s, r, c));
        JSONObject data = new JSONObject();
        data.put("comment_list", rows);
        data.put("comment_count", all.size());
        return data;
    }

    private static Object createComment(NewsServer s, Request r) {
        JSONObject user = r.requireUser();
        if (s.find("articles", r.param("channel_article_id")) == null) throw new ApiError(404, "文章不存在");
        String text = r.param("content");
        if (text == null || text.trim().isEmpty()) throw new ApiError(400, "评论内容不能为空");
        JSONObject comment = new JSONObject();
        comment.put("id", s.newId("m"));
        comment.put("channel_article_id", r.param("channel_article_id"));
        comment.put("parent_id", r.param("parent_id"));
        comment.put("content", text);
        comment.put("user_id", user.getString("id"));
        s.list("comments").add(comment);
        return commentRow(s, r, comment);
    }

    private static Object localNumberClasses(NewsServer s, Request r) {
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject k : s.list("local_number_classes")) {
            if (!Objects.equals(r.param("mode"), k.getString("mode"))) continue;
            JSONObject row = new JSONObject(new LinkedHashMap<>(k));
            List<JSONObject> numbers = new ArrayList<>();
            for (JSONObject n : s.list("local_numbers")) if (k.getString("id").equals(n.getString("class_id"))) numbers.add(numberRow(s, r, n));
            row.put("place_number_child_dto", numbers);
            classes.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("page_name", s.content.getString("local_number_page_name"));
        data.put("local_number_classfications", classes);
        return data;
    }

    /** A page (start from 0) of the users who follow the local number, 20 a page (the page the followers screen takes as full). */
    private static Object followers(NewsServer s, Request r) {
        String id = existing(s, "local_numbers", r.param("place_number_id")).getString("id");
        List<JSONObject> users = filter(s.list("users"), u -> s.isMarked("follow", u, id));
        int size = 20, from = Math.max(0, r.intParam("start", 0)) * size;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : users.subList(Math.min(from, users.size()), Math.min(from + size, users.size()))) {
            JSONObject row = new JSONObject();
            row.put("nick_name", u.getString("nick_name"));
            row.put("icon_url", u.getString("image_url"));
            rows.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("attention_account_list", rows);
        return data;
    }

    /** The articles after the start cursor (an article's sort_number, or its id), without their content. */
    static JSONObject articlePage(NewsServer s, Request r, List<JSONObject> articles) {
        int from = after(articles, r.param("start")), size = pageSize(s, r);
        JSONArray rows = new JSONArray();
        for (JSONObject a : articles.subList(from, Math.min(from + size, articles.size()))) {
            JSONObject row = new JSONObject(new LinkedHashMap<>(a));
            row.remove("content");
            row.put("sort_number", sortNumber(a));
            row.put("followed", s.isMarked("collect", r.user, a.getString("id")));
            rows.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("article_list", rows);
        data.put("has_more", from + size < articles.size());
        return data;
    }

    static JSONObject numberRow(NewsServer s, Request r, JSONObject number) {
        JSONObject row = new JSONObject(new LinkedHashMap<>(number));
        row.remove("tabs");
        row.remove("services");
        String id = number.getString("id");
        row.put("attention", s.isMarked("follow", r.user, id));
        row.put("push", s.isMarked("push", r.user, id));
        row.put("attention_count", String.valueOf(number.getIntValue("attention_count") + s.markCount("follow", id)));
        return row;
    }

    private static JSONObject commentRow(NewsServer s, Request r, JSONObject comment) {
        JSONObject row = new JSONObject(new LinkedHashMap<>(comment));
        JSONObject author = s.find("users", comment.getString("user_id"));
        row.put("nick_name", author == null ? null : author.getString("nick_name"));
        row.put("sort_number", sortNumber(comment));
        row.put("type", 1);
        row.put("like_count", likes(s, comment));
        row.put("liked", s.isMarked("comment_like", r.user, comment.getString("id")));
        row.put("own", r.user != null && r.user.getString("id").equals(comment.getString("user_id")));
        return row;
    }

    private static int likes(NewsServer s, JSONObject comment) {
        return comment.getIntValue("like_count") + s.markCount("comment_like", comment.getString("id"));
    }

    private static String sortNumber(JSONObject item) {
        return item.getString("sort_number") != null ? item.getString("sort_number") : item.getString("id");
    }

    /** The index after the item whose sort_number is start; 0 for no start. */
    private static int after(List<JSONObject> items, String start) {
        if (start == null || start.isEmpty()) return 0;
        for (int i = 0; i < items.size(); i++) if (start.equals(sortNumber(items.get(i)))) return i + 1;
        return items.size();
    }

    static int pageSize(NewsServer s, Request r) {
        int size = r.intParam("size", 0);
        return size > 0 ? size : s.content.getIntValue("page_size") > 0 ? s.content.getIntValue("page_size") : 10;
    }

    private static JSONObject existing(NewsServer s, String list, String id) {
        JSONObject item = s.find(list, id);
        if (item == null) throw new ApiError(404, "内容不存在");
        return item;
    }

    private static List<JSONObject> filter(List<JSONObject> items, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : items) if (keep.test(o)) out.add(o);
        return out;
    }

    private static JSONObject first(List<JSONObject> items, Predicate<JSONObject> match) {
        for (JSONObject o : items) if (match.test(o)) return o;
        return null;
    }
}
