/*
 * Drop-down list for picking a submission category, shown below an anchor view. bindAnchor makes
 * the anchor open the popup when categories exist. bindSelector supplies the arrow view and the
 * label that change on a pick. setCategories fills the RecyclerView through a MultiTypeAdapter
 * using TagItemBinder. Clicking an item stores it as the selection, writes its tagName to the
 * label, switches the arrow to the up icon and closes the popup; getSelectedChild then returns it.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.multitype.ItemBinder;
import com.pribevan.multitype.Items;
import com.pribevan.multitype.MultiTypeAdapter;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.binder.TagItemBinder;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

import java.util.List;

/**
 * Description:投稿箱分类弹窗
 *
 */
public class SubmitCategoryPopupWindow extends PopupWindow {

    private Context context;
    private MultiTypeAdapter adapter;
    private Items items;
    private View selectorView;
    private View contentView;
    private RecyclerView folderList;
    private View anchorView;
    private Drawable arrowDrawable;
    private Drawable arrowUpDrawable, arrowDownDrawable;
    private TextView selectedText;
    /**
     * The last picked category; null until an item is clicked.
     */
    private TagsAndChannelsResponse.TagsBean.ChildrenBean selectedChild;

    public SubmitCategoryPopupWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.xsb_mine_submit_category, null);
        setContentView(contentView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        initViews();
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable, outside-touchable and a non-null background together let a tap outside the
        // popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews() {
        arrowDrawable = context.getResources().getDrawable(R.mipmap.personalpage_icon_arrow);
        arrowDownDrawable = context.getResources().getDrawable(R.mipmap.newsinformantspage_album_picture_icon_arrow);
        arrowUpDrawable = context.getResources().getDrawable(R.mipmap.newsinformantspage_album_picture_icon_arrowup);

        folderList = contentView.findViewById(R.id.folder_list);
        items = new Items();
        adapter = new MultiTypeAdapter();
        TagItemBinder tagItemBinder = new TagItemBinder();
        tagItemBinder.setItemClickListener(new ItemBinder.OnItemClickListener<TagsAndChannelsResponse.TagsBean.ChildrenBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, TagsAndChannelsResponse.TagsBean.ChildrenBean child) {
                selectedChild = child;
                if (selectedText != null) {
                    selectedText.setText(child.tagName);
                }
                // selectorView is used without a null check, so bindSelector must be called before
                // any item can be clicked.
                selectorView.setBackground(arrowUpDrawable);
                SubmitCategoryPopupWindow.this.dismiss();
            }
        });
        adapter.register(TagsAndChannelsResponse.TagsBean.ChildrenBean.class, tagItemBinder);
        folderList.setLayoutManager(new LinearLayoutManager(context));
    }

    public TagsAndChannelsResponse.TagsBean.ChildrenBean getSelectedChild() {
        return selectedChild;
    }

    /**
     * Replaces any click listener already on the anchor. Clicks do nothing while the list is
     * empty.
     */
    public void bindAnchor(View anchorView) {
        this.anchorView = anchorView;
        anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items != null && items.size() > 0) {
                    showAsDropDown(SubmitCategoryPopupWindow.this.anchorView);
                }
            }
        });
    }

    /**
     * Guarded so the item click and outside callers can close the popup without first checking
     * whether it is showing.
     */
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    public void bindSelector(View selectorView, TextView selectedText) {
        this.selectorView = selectorView;
        this.selectedText = selectedText;
    }

    /**
     * A null or empty list leaves the popup with no items, which also stops the anchor click from
     * opening it. Each call reattaches the adapter and refreshes it fully.
     */
    public void setCategories(List<TagsAndChannelsResponse.TagsBean.ChildrenBean> categories) {
        items.clear();
        if (categories != null && categories.size() > 0) {
            items.addAll(categories);
        }
        if (adapter != null) {
            adapter.setItems(items);
            folderList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上特殊处理
            // On API 24 and up the popup is placed by hand. The content is measured without
            // limits. If it is at least as tall as the space between the anchor's bottom and the
            // screen's bottom, its height is cut to that space. Example: a 1920 screen, an anchor
            // bottom at 400 and content of 1600 give a space of 1520, so the height becomes 1520
            // and the popup shows at y 400.
            getContentView().measure(0, 0);
            int height = getContentView().getMeasuredHeight();
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int actualHeight = DensityUtil.getScreenHeight(context);
            int visibleSpace = actualHeight - rect.bottom;
            if (height == ViewGroup.LayoutParams.MATCH_PARENT || visibleSpace <= height) {
                setHeight(DensityUtil.getScreenHeight(context) - rect.bottom);
            }
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    0,//x=0,相对于父布局的左上角
                    rect.bottom);//Y轴位置相对锚点进行调整
            this.update();
        } else {
            // Older versions use the standard drop-down with no offset.
            super.showAsDropDown(anchor, 0, 0);
            this.update();
        }
    }
}
