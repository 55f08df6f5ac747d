// The home screens' routes of the news-server stand-in: the home config (the content file's
// "home_config": the bottom tabs) and the app's feature switches ("feature_switch": the weather icons).
package com.pribevan.newsserver;

final class StartRoutes {

    static void register(NewsServer s) {
        s.route("app_version_customize_config/home", r -> s.map("home_config"));
        s.route("app_feature_switch/list", r -> s.map("feature_switch"));
    }
}
