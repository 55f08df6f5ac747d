// Stand-in for the analytics SDK's manager (cn.daily.news.analytics.AnalyticsManager), an analytics
// service that no registry serves and that is not rebuilt: the on/off switch of each analytics channel's
// configuration (its account is taken and not kept), and nothing sent anywhere.
package cn.daily.news.analytics;

public class AnalyticsManager {
    public static class Config {
        private boolean enable = true;

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setAccountId(String accountId) {
        }
    }

    public static Config sTAConfig = new Config();
    public static Config sSAConfig = new Config();
    public static Config sSHWConfig = new Config();
    public static Config sGSConfig = new Config();
}
