// Stand-in for the listen module's player contract (cn.daily.news.listen.IPlayer), a module that no
// registry serves.
package cn.daily.news.listen;

public interface IPlayer {
    interface PlayerCallbacks {
        void onPlayState(boolean playing);

        void onPlayerRelease();
    }
}
