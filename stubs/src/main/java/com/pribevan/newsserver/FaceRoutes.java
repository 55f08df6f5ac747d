// The liveness-check routes of the news-server stand-in (see NewsServer): live_detection/init opens a
// check for the signed-in reader and answers its certify_id; live_detection/describe answers pass for a
// check that init opened for the same reader. The content key live_detection_limit (optional) caps the
// checks a reader may open in a run; past it init answers 50501.
package com.pribevan.newsserver;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.newsserver.NewsServer.ApiError;

final class FaceRoutes {

    static void register(NewsServer s) {
        s.route("live_detection/init", r -> {
            JSONObject user = r.requireUser();
            int opened = 0;
            for (JSONObject check : s.list("live_detections")) if (user.getString("id").equals(check.getString("user_id"))) opened++;
            Integer limit = s.content.getInteger("live_detection_limit");
            if (limit != null && opened >= limit) throw new ApiError(50501, "认证次数超过限制");
            JSONObject check = new JSONObject();
            check.put("id", s.newId("cert"));
            check.put("user_id", user.getString("id"));
            check.put("meta_info", r.param("meta_info"));
            s.list("live_detections").add(check);
            JSONObject data = new JSONObject();
            data.put("certify_id", check.getString("id"));
            return data;
        });
        s.route("live_detection/describe", r -> {
            JSONObject check = s.find("live_detections", r.param("certifyId"));
            boolean pass = check != null && check.getString("user_id").equals(r.requireUser().getString("id"));
            JSONObject data = new JSONObject();
            data.put("pass", pass);
            data.put("message", pass ? "认证通过" : "认证记录不存在");
            return data;
        });
    }
}
