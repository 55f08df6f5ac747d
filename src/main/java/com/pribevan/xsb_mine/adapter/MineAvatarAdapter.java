/*
 * Shows selectable avatars in a three-column grid and tracks a single selection. Each cell is one
 * third of the screen width after a 19dp margin on each side, and it is aligned left, centre or
 * right according to its column. A cell's border is marked selected from the avatar's own selected
 * flag. A tap moves that flag from the old avatar to the tapped one, redraws every row, then tells
 * the listener which avatar and position were chosen, using the values stored in the view tags.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MineAvatarAdapter extends RecyclerView.Adapter<MineAvatarViewHolder>
        implements View.OnClickListener {

    /**
     * Only getAvatars assigns this field, creating an empty list on the first call. The returned
     * list is the field itself, so changes made to it are what the adapter shows, and the item
     * count is zero before then.
     */
    private List<Avatar> avatars;
    private int itemWidth;
    private Context context;
    private int itemLayoutRes;
    private OnAvatarSelectedListener listener;
    private Avatar selectedAvatar;

    public MineAvatarAdapter(Context context, int itemLayoutRes, OnAvatarSelectedListener listener) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.listener = listener;
        // Integer arithmetic. For example, on a 1080px screen where 19dp is 57px, the width is
        // (1080 - 114) / 3 = 322px per cell.
        this.itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 19.0F) * 2) / 3;
    }

    public List<Avatar> getAvatars() {
        if (this.avatars == null) {
            this.avatars = new ArrayList<>();
        }
        return this.avatars;
    }

    @Override
    public MineAvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
        return new MineAvatarViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.avatars == null ? 0 : this.avatars.size();
    }

    @Override
    public void onBindViewHolder(MineAvatarViewHolder viewHolder, int position) {
        Avatar avatar = this.avatars.get(position);
        ImageView imageView = viewHolder.itemView.findViewById(R.id.iv_avatar);
        ImageUtil.disPlay(context, avatar.image_url, imageView);
        // The tags carry the avatar and its bind-time position to onClick. The adapter itself is
        // the one listener shared by every cell.
        imageView.setTag(R.id.xsb_view_tag_item, avatar);
        imageView.setTag(R.id.xsb_view_tag_item_position, position);
        imageView.setOnClickListener(this);

        LinearLayout llAvatar = viewHolder.itemView.findViewById(R.id.ll_avatar);
        LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) llAvatar.getLayoutParams();
        // The column comes from the position: positions 0, 3 and 6 align left, 1 and 4 centre, and
        // 2 and 5 right.
        switch (position % 3) {
            case 0:
                llAvatar.setGravity(Gravity.LEFT);
                break;
            case 1:
                llAvatar.setGravity(Gravity.CENTER);
                break;
            case 2:
                llAvatar.setGravity(Gravity.RIGHT);
                break;
        }
        viewParams.width = this.itemWidth;
        llAvatar.setLayoutParams(viewParams);
        // The border state follows avatar.selected, which onClick keeps up to date.
        viewHolder.itemView.findViewById(R.id.v_border).setSelected(avatar.selected);
    }

    /**
     * 设置被选中的头像
     */
    public void setSelectedAvatar(Avatar selected) {
        // Only the reference is stored. The avatar's selected flag is not set and nothing is
        // redrawn, but onClick will later clear the flag on this object.
        this.selectedAvatar = selected;
    }

    /**
     * 被选中的的头像
     */
    public Avatar getSelectedAvatar() {
        return this.selectedAvatar;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            Avatar avatar = (Avatar) v.getTag(R.id.xsb_view_tag_item);
            // The comparison is by reference. Tapping the avatar that is already selected skips
            // the flag change and the redraw, but the listener is still notified.
            if (this.selectedAvatar != avatar) {
                if (this.selectedAvatar != null) {
                    this.selectedAvatar.selected = false;
                }
                this.selectedAvatar = avatar;
                this.selectedAvatar.selected = true;
                notifyDataSetChanged();
            }
            if (this.listener != null) {
                // The position is the one tagged at the last bind of this cell.
                listener.onAvatarSelected(avatar, (Integer) v.getTag(R.id.xsb_view_tag_item_position));
            }
        }
    }

    public interface OnAvatarSelectedListener {
        void onAvatarSelected(Avatar avatar, int position);
    }
}
