/*
 * Wraps the caller's adapter in WrapAdapter, which puts header views before its rows and one
 * footer row after them and shifts the inner adapter's change notices by the header count. Touch
 * handling spots a long pull down at the top to start a refresh; scroll handling spots the footer
 * coming into view to start a load. The flashing, loading and noMore flags stop repeats until
 * notifyComplete or stopFlashOrLoad clears them, and notifyFooter turns them into the footer's
 * text.
 */
package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with header views, pull to refresh and load more. Pulling down at the top calls
 * XRecyclerViewListener.onFlash; scrolling to the last row calls loadMore, once, until the caller
 * reports the page with notifyComplete (which fills a BaseRecyclerAdapter: MORE appends, the other
 * types replace) or stopFlashOrLoad. A footer row says whether more is loading, there is no more, or
 * the last page failed. getAdapter gives the caller's adapter, without the headers and the footer.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * Header view types count down from -1000 and the footer's is -2000, so the inner adapter's
     * view types must all be above -1000.
     */
    private static final int TYPE_HEADER = -1000, TYPE_FOOTER = -2000;
    private final List<View> headerViews = new ArrayList<>();
    /** Each header view's own view type, so that a new header never takes an old one's holder. */
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_HEADER;
    /**
     * Created once and reused; onCreateViewHolder detaches it from any earlier parent before
     * giving it a holder.
     */
    private final TextView footerView;
    private XRecyclerViewListener xRecyclerViewListener;
    private WrapAdapter wrapAdapter;
    private boolean flashEnable = true, loadMoreEnable = true;
    /**
     * flashing and loading block new refreshes and loads until the caller ends them; noMore blocks
     * loads until a refresh or a re-enable.
     */
    private boolean flashing, loading, noMore;
    private String noMoreText = "没有更多了";
    /**
     * Raw Y of the last finger down, or -1 when no pull is being tracked.
     */
    private float downY = -1;

    public interface XRecyclerViewListener {
        void onFlash();

        void loadMore();
    }

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, pad, 0, pad);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The load-more check in onScrollStateChanged needs a LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setXRecyclerViewListener(XRecyclerViewListener listener) {
        this.xRecyclerViewListener = listener;
    }

    public XRecyclerViewListener getXRecyclerViewListener() {
        return xRecyclerViewListener;
    }

    public XRecyclerView setFlashEnable(boolean enable) {
        flashEnable = enable;
        return this;
    }

    public XRecyclerView setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        // Re-enabling clears the end-of-list state and its footer text.
        noMore = false;
        notifyFooter();
        return this;
    }

    /** Whether the list springs back when pulled past its ends. */
    public void setIsHuiTan(boolean isHuiTan) {
        setOverScrollMode(isHuiTan ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public void addHeaderView(View view) {
        if (view == null || headerViews.contains(view)) return;
        headerViews.add(view);
        headerTypes.add(nextHeaderType--);
        // Skips -2000 so a header never shares the footer's type; that happens after 1000 headers.
        if (nextHeaderType == TYPE_FOOTER) nextHeaderType--;
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        headerViews.clear();
        headerTypes.clear();
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public List<View> getheaderViews() {
        return headerViews;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The inner adapter is wrapped so the headers and footer show; null clears both.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public Adapter getAdapter() {
        // Returns the caller's adapter, so casts to its own class and notifyComplete's
        // BaseRecyclerAdapter check work.
        return wrapAdapter == null ? null : wrapAdapter.inner;
    }

    /** Shows a page the caller loaded and ends the refresh or load; hasMore says whether scrolling on loads another. */
    @SuppressWarnings("unchecked")
    public void notifyComplete(LoadType type, List list, boolean hasMore) {
        Adapter adapter = getAdapter();
        // Only a BaseRecyclerAdapter is filled here; other adapters must be given the data by the
        // caller, and the flags are reset either way.
        if (adapter instanceof BaseRecyclerAdapter) {
            if (type == LoadType.MORE) ((BaseRecyclerAdapter) adapter).addData(list);
            else ((BaseRecyclerAdapter) adapter).setData(list);
        }
        // Set before the footer refresh in stopFlashOrLoad, so the end-of-list text shows at once.
        noMore = !hasMore;
        stopFlashOrLoad(type, null);
    }

    /** The footer's text at the end of the list. */
    public void setXsb_view_xRecyclerView_load_more_no(String text) {
        noMoreText = text;
    }

    public void stopFlashOrLoad(LoadType type) {
        stopFlashOrLoad(type, null);
    }

    /** Ends a refresh or load; a message is shown in the footer when a next page failed. */
    public void stopFlashOrLoad(LoadType type, String msg) {
        flashing = false;
        loading = false;
        notifyFooter();
        // Runs after notifyFooter, so the message replaces the computed text.
        if (type == LoadType.MORE && msg != null) footerView.setText(msg);
    }

    public void flashCompleteNow() {
        flashing = false;
        loading = false;
        noMore = false;
        notifyFooter();
    }

    private void notifyFooter() {
        // The loading text wins over the end-of-list text; with neither, the footer is blank but
        // keeps its padding.
        footerView.setText(loading ? "正在加载..." : noMore ? noMoreText : "");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Recorded here because dispatchTouchEvent sees the down even when a child row consumes
        // it.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getRawY();
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0) {
            float pulled = e.getRawY() - downY;
            downY = -1;
            // A refresh needs the list at its top and a pull of over four touch slops, e.g. over
            // 96 px when the slop is 24 px.
            if (flashEnable && !flashing && !canScrollVertically(-1) && pulled > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4
                    && xRecyclerViewListener != null) {
                flashing = true;
                // A refresh starts the list over, so loading more is allowed again.
                noMore = false;
                xRecyclerViewListener.onFlash();
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager manager = getLayoutManager();
        // Checked only once scrolling stops, and skipped while any load runs, at the end of the
        // list, without a listener or with an empty list.
        if (state != SCROLL_STATE_IDLE || !loadMoreEnable || loading || flashing || noMore || xRecyclerViewListener == null
                || !(manager instanceof LinearLayoutManager) || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        // Means the last position, the footer, is visible: with 2 headers, 10 rows and a footer,
        // position 12 must show.
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1) {
            // Set before calling out, so the next idle scroll does not start a second load.
            loading = true;
            notifyFooter();
            xRecyclerViewListener.loadMore();
        }
    }

    /** The caller's adapter with the header views before its rows and the footer after them. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Inner positions are shifted past the headers, e.g. inner row 0 with 2
                    // headers is position 2.
                    notifyItemRangeChanged(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // A move is passed on as a full refresh rather than shifted.
                    notifyDataSetChanged();
                }
            });
        }

        private boolean hasFooter() {
            // No footer on an empty list or with load more off.
            return loadMoreEnable && inner.getItemCount() > 0;
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Each header has its own type, so RecyclerView creates one holder per header view.
            if (position < headerViews.size()) return headerTypes.get(position);
            int at = position - headerViews.size();
            return at < inner.getItemCount() ? inner.getItemViewType(at) : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Header and footer types are all -1000 or lower; anything above goes to the inner
            // adapter.
            if (viewType <= TYPE_HEADER) {
                View view = viewType == TYPE_FOOTER ? footerView : headerViews.get(headerTypes.indexOf(viewType));
                // A view can have only one parent, so it is detached from an earlier holder's list
                // first.
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                // RecyclerView needs its own layout params on each item view.
                if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // An empty subclass, since ViewHolder is abstract.
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int at = position - headerViews.size();
            // Header and footer rows are not bound; their content is set directly on the views.
            if (at >= 0 && at < inner.getItemCount()) inner.onBindViewHolder(holder, at);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Only the inner adapter's holders are passed back to it for recycling.
            if (holder.getItemViewType() > TYPE_HEADER) inner.onViewRecycled(holder);
        }
    }
}
