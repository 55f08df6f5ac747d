// The local-number routes of the news-server stand-in (see NewsServer) beside NewsRoutes: a follow
// of one number or of several at once (ids joined with commas, as the recommend card's batch follow
// sends them; an unfollow also stops the number's push), the followed numbers' articles
// with, on the first page, the numbers not followed yet to recommend, and a number's followers in pages
// of 20, the page the followers screen takes as full.
package com.pribevan.newsserver;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.newsserver.NewsServer.ApiError;

import java.util.ArrayList;
import java.util.List;

final class LocalNumberRoutes {
    static final int FOLLOWERS_PAGE = 20;

    static void register(NewsServer s) {
        s.route("place/attention", r -> {
            JSONObject user = r.requireUser();
            String[] ids = String.valueOf(r.param("id")).split(",");
            for (String id : ids) if (s.find("local_numbers", id) == null) throw new ApiError(404, "内容不存在");
            boolean attention = r.boolParam("attention");
            for (String id : ids) {
                s.mark("follow", user, id, attention);
                if (!attention) s.mark("push", user, id, false);
            }
            return new JSONObject();
        });
        s.route("place/attention/article_list", r -> {
            JSONObject user = r.requireUser();
            List<String> channels = new ArrayList<>();
            List<JSONObject> recommend = new ArrayList<>();
            for (JSONObject n : s.list("local_numbers")) {
                if (s.isMarked("follow", user, n.getString("id"))) channels.add(n.getString("related_channel_id"));
                else recommend.add(NewsRoutes.numberRow(s, r, n));
            }
            List<JSONObject> articles = new ArrayList<>();
            for (JSONObject a : s.list("articles")) if (channels.contains(a.getString("channel_id"))) articles.add(a);
            JSONObject data = NewsRoutes.articlePage(s, r, articles);
            if (r.param("start") == null) data.put("recommend_list", recommend);
            return data;
        });
        s.route("place/attention/list", r -> {
            JSONObject number = s.find("local_numbers", r.param("place_number_id"));
            if (number == null) throw new ApiError(404, "内容不存在");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : s.list("users")) {
                if (!s.isMarked("follow", u, number.getString("id"))) continue;
                JSONObject row = new JSONObject();
                row.put("nick_name", u.getString("nick_name"));
                row.put("icon_url", u.getString("image_url"));
                rows.add(row);
            }
            int from = Math.max(0, r.intParam("start", 0)) * FOLLOWERS_PAGE;
            JSONObject data = new JSONObject();
            data.put("attention_account_list", rows.subList(Math.min(from, rows.size()), Math.min(from + FOLLOWERS_PAGE, rows.size())));
            return data;
        });
    }
}
