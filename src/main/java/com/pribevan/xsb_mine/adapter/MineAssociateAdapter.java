/*
 * Adapter for association notifications that picks a layout for each item from its message_type
 * and uses that layout id as the view type. getItemViewType turns the type into a layout id.
 * getViewHolder turns the layout id back into a holder class. setViewData checks both the view
 * type and the holder class before passing the bean to the matching bind method. The main,
 * attention and collection holders get the callback from setCallback again on every bind.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_mine.callback.AssociateCallback;

public class MineAssociateAdapter extends BaseRecyclerAdapter<AssociateBean, BaseRecycleViewHolder> {

    /**
     * Passed to holders only when they bind, so holders already on screen keep the earlier
     * callback until they are rebound.
     */
    private AssociateCallback callback;

    @LayoutRes
    private int getLayoutResId(int messageType) {
        // Types 1 to 4 share the main layout, and 14, 13 and 16 each map to their own layout. Any
        // other value, including 0, falls through to the simple layout. For example, type 16 gives
        // the score layout, and type 7 gives the simple one.
        if (messageType == 1 || messageType == 2 || messageType == 3 || messageType == 4) {
            return R.layout.xsb_mine_item_association;
        } else if (messageType == 14) {//关注
            return R.layout.xsb_mine_item_association_attention;
        } else if (messageType == 13) {
            return R.layout.xsb_mine_item_association_collection;
        } else if (messageType == 16) {
            return R.layout.xsb_mine_item_association_score;
        }
        return R.layout.xsb_mine_item_association_simple;
    }

    public AssociateBean getAssociate(int position) {
        return getData().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id returned here comes back as viewTypeFlag in getViewHolder and as
        // getItemViewType on the holder in setViewData.
        return getLayoutResId(getAssociate(position).message_type);
    }

    @Override
    protected BaseRecycleViewHolder getViewHolder(View view, int viewTypeFlag) {
        // viewTypeFlag holds a layout id because getItemViewType produced it.
        int layoutId = viewTypeFlag;
        if (layoutId == R.layout.xsb_mine_item_association) {
            return new MineAssociateViewHolder(view, viewTypeFlag);
        } else if (layoutId == R.layout.xsb_mine_item_association_simple) {
            return new MineAssociateSimpleViewHolder(view, viewTypeFlag);
        } else if (layoutId == R.layout.xsb_mine_item_association_attention) {
            return new MineAssociateAttentionViewHolder(view, viewTypeFlag);
        } else if (layoutId == R.layout.xsb_mine_item_association_score) {
            return new MineAssociateScoreViewHolder(view, viewTypeFlag);
        } else if (layoutId == R.layout.xsb_mine_item_association_collection) {
            return new MineAssociateCollectionViewHolder(view, viewTypeFlag);
        }
        // An unknown layout id still gets the main holder.
        return new MineAssociateViewHolder(view, viewTypeFlag);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, AssociateBean bean, int position) {
        if (null == holder) {
            return;
        }
        // The bean is read again by position, and the bean argument is not used.
        AssociateBean associateBean = getAssociate(position);
        int type = holder.getItemViewType();
        // Both the view type and the holder class must match. If either fails, that row is left
        // unbound, and the five checks below can match at most one of them.
        if (type == R.layout.xsb_mine_item_association && holder instanceof MineAssociateViewHolder) {
            MineAssociateViewHolder associateHolder = (MineAssociateViewHolder) holder;
            associateHolder.setCallback(callback);
            associateHolder.bindAssociate(position, associateBean);
        }
        if (type == R.layout.xsb_mine_item_association_simple && holder instanceof MineAssociateSimpleViewHolder) {
            MineAssociateSimpleViewHolder simpleHolder = (MineAssociateSimpleViewHolder) holder;
            // The simple and score holders are never given the callback.
            simpleHolder.bindSimple(position, associateBean);
        }
        if (type == R.layout.xsb_mine_item_association_attention && holder instanceof MineAssociateAttentionViewHolder) {
            MineAssociateAttentionViewHolder attentionHolder = (MineAssociateAttentionViewHolder) holder;
            attentionHolder.setCallback(callback);
            attentionHolder.bindAttention(position, associateBean);
        }
        if (type == R.layout.xsb_mine_item_association_score && holder instanceof MineAssociateScoreViewHolder) {
            MineAssociateScoreViewHolder scoreHolder = (MineAssociateScoreViewHolder) holder;
            scoreHolder.bindScore(position, associateBean);
        }
        if (type == R.layout.xsb_mine_item_association_collection && holder instanceof MineAssociateCollectionViewHolder) {
            MineAssociateCollectionViewHolder collectionHolder = (MineAssociateCollectionViewHolder) holder;
            collectionHolder.setCallback(callback);
            collectionHolder.bindCollection(position, associateBean);
        }
    }

    /**
     * Takes effect only as rows are bound or rebound.
     */
    public void setCallback(AssociateCallback callback) {
        this.callback = callback;
    }
}
