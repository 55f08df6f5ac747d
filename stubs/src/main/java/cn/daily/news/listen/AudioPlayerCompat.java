// Stand-in for the listen module's entry (cn.daily.news.listen.AudioPlayerCompat), a module that no
// registry serves: plays (or pauses) an article's audio.
package cn.daily.news.listen;

import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class AudioPlayerCompat {
    public static void playAudioBean(NewsBean bean, long startTime) {
        if (bean instanceof NewsDetailBean) AudioPlayer.get().play(((NewsDetailBean) bean).audio_url);
    }
}
