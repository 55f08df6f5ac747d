/*
 * Holds direct view references for one feed post row, and fills in the host's name, publish time
 * and avatar when a post is set. The views are looked up by id once, in the constructor, and only
 * bind creates instances. The remaining views, such as the pin label, radio button, dividers,
 * content container and picture list, are exposed for the caller to fill. Values are pushed
 * straight into the views by the setter rather than through observed binding fields.
 */
package com.pribevan.xsb_live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribevan.xsb_live.R;
import com.pribevan.xsb_live.mvvm.model.bean.PageGraphicBean;

/**
 * Binding for fragment_text_image_live_item, with the variable pageGraphic (the post's host avatar,
 * name and publish time).
 */
public class FragmentTextImageLiveItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPublishTime;
    @NonNull
    public final TextView tvTop;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final View viewTopLine;
    @NonNull
    public final View viewContentLine;
    @NonNull
    public final LinearLayout tvContent;
    @NonNull
    public final RecyclerView recyclerView;
    private PageGraphicBean pageGraphic;

    private FragmentTextImageLiveItemBinding(View root) {
        // No binding component and zero observed local fields, so nothing is refreshed
        // automatically; setPageGraphic is the only path that updates the views.
        super(null, root, 0);
        ivAvatar = root.findViewById(R.id.ivAvatar);
        tvName = root.findViewById(R.id.tvName);
        tvPublishTime = root.findViewById(R.id.tvPublishTime);
        tvTop = root.findViewById(R.id.tvTop);
        radioButton = root.findViewById(R.id.radioButton);
        viewTopLine = root.findViewById(R.id.viewTopLine);
        viewContentLine = root.findViewById(R.id.viewContentLine);
        tvContent = root.findViewById(R.id.tvContent);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @NonNull
    public static FragmentTextImageLiveItemBinding bind(@NonNull View root) {
        // Wraps a row that is already inflated; it inflates nothing itself.
        return new FragmentTextImageLiveItemBinding(root);
    }

    public PageGraphicBean getPageGraphic() {
        return pageGraphic;
    }

    /**
     * Passing null clears the name and time and asks Glide to load null, which replaces any
     * earlier avatar request, so a reused row keeps no values from its previous post.
     */
    public void setPageGraphic(PageGraphicBean pageGraphic) {
        this.pageGraphic = pageGraphic;
        tvName.setText(pageGraphic == null ? null : pageGraphic.getAdminName());
        tvPublishTime.setText(pageGraphic == null ? null : pageGraphic.getPublishTime());
        // Glide is scoped to the avatar view, so the load follows the lifecycle of whatever hosts
        // that view.
        Glide.with(ivAvatar).load(pageGraphic == null ? null : pageGraphic.getAdminImg()).into(ivAvatar);
    }
}
