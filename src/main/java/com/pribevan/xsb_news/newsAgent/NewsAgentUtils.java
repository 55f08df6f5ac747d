package com.pribevan.xsb_news.newsAgent;

import android.app.Activity;

/**
 * The news agent (the assistant tab named newsTab_use_newsAgentName): the main screen starts it.
 */
public class NewsAgentUtils {

    /** Starts the agent for this screen; show says whether its entry shows at once. */
    public static void initNewsAgent(Activity activity, boolean show) {
    }
}
