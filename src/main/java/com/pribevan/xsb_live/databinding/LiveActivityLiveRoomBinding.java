/*
 * Holds the live room screen's views, looked up once by id from the inflated layout. The activity
 * reaches the inline and full-screen players, their mute buttons, the cover image and the feed
 * list through these fields, and getRoot returns the view passed to setContentView.
 */
package com.pribevan.xsb_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_live.R;

/**
 * Binding for live_activity_live_room.
 */
public final class LiveActivityLiveRoomBinding implements ViewBinding {
    private final View rootView;
    @NonNull
    public final VideoPlayerView videoPlayer;
    @NonNull
    public final ImageView ivCoverImg;
    @NonNull
    public final ImageView ivMutePlayer;
    @NonNull
    public final VideoPlayerView videoPlayerFull;
    @NonNull
    public final ImageView spaceFull;
    @NonNull
    public final ImageView ivMutePlayerFull;
    @NonNull
    public final RecyclerView rvFeed;

    /**
     * Only inflate builds this class, so every field refers to a view inside
     * live_activity_live_room.
     */
    private LiveActivityLiveRoomBinding(View root) {
        rootView = root;
        videoPlayer = root.findViewById(R.id.videoPlayer);
        ivCoverImg = root.findViewById(R.id.ivCoverImg);
        ivMutePlayer = root.findViewById(R.id.ivMutePlayer);
        videoPlayerFull = root.findViewById(R.id.videoPlayerFull);
        spaceFull = root.findViewById(R.id.spaceFull);
        ivMutePlayerFull = root.findViewById(R.id.ivMutePlayerFull);
        rvFeed = root.findViewById(R.id.rvFeed);
    }

    @NonNull
    public static LiveActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from the XML are dropped and
        // setContentView supplies its own.
        return new LiveActivityLiveRoomBinding(inflater.inflate(R.layout.live_activity_live_room, null, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
