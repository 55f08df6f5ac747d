// Stand-in for the listen module's empty player callbacks (cn.daily.news.listen.AbsPlayerCallbacks).
package cn.daily.news.listen;

public abstract class AbsPlayerCallbacks implements IPlayer.PlayerCallbacks {
    @Override
    public void onPlayState(boolean playing) {
    }

    @Override
    public void onPlayerRelease() {
    }
}
