/*
 * Binds each row from a fastjson JSONObject: its name goes into tv_appendix_name, and a tap opens
 * its url through JumpUtils.
 */
package com.pribevan.xsb_news.adapter;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;

/**
 * The article's attachments: each shows its name and opens its address.
 */
public class NewsDetailAppendixAdapter extends BaseRecyclerAdapter<Object, BaseRecycleViewHolder> {
    public NewsDetailAppendixAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object item, int position) {
        // Items that are not a JSONObject become an empty object, so getString returns null for
        // both keys rather than failing on a cast.
        JSONObject document = item instanceof JSONObject ? (JSONObject) item : new JSONObject();
        holder.setText(R.id.tv_appendix_name, document.getString("name"));
        holder.itemView.setOnClickListener(v -> JumpUtils.activityJump(v.getContext(), document.getString("url")));
    }
}
