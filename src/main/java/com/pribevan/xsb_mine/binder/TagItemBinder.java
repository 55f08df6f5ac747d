/*
 * A multitype binder that inflates xsb_mine_item_tag for each row and writes the child's tagName
 * into the row view itself, so that layout's root has to be a TextView.
 */
package com.pribevan.xsb_mine.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.multitype.ItemBinder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

/** A submission category row: its tag name. */
public class TagItemBinder extends ItemBinder<TagsAndChannelsResponse.TagsBean.ChildrenBean, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, because the RecyclerView adds the row itself; parent only
        // supplies the layout params.
        return new BaseViewHolder(inflater.inflate(R.layout.xsb_mine_item_tag, parent, false));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, TagsAndChannelsResponse.TagsBean.ChildrenBean child) {
        ((TextView) holder.itemView).setText(child.tagName);
    }
}
