/*
 * Lays out headers, data items and footers in the same position space and view-type scheme as
 * HeaderFooterAdapter, with the placeholder header present only while the data list is empty, and
 * adds swiping of data rows. The adapter is the SwipeDataCallback and SwipeOptionCallback of its
 * own SwipeHelper. Each data row bound through a BaseViewHolder is handed to that helper before
 * the subclass binds the item. Headers change only through the placeholder methods here, so they
 * hold at most that one view.
 */
package com.pridador.xian.benlaiapp.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridador.xian.benlaiapp.view.recyclerview.swipe.callback.SwipeDataCallback;
import com.pridador.xian.benlaiapp.view.recyclerview.swipe.callback.SwipeOptionCallback;
import com.pridador.xian.benlaiapp.view.recyclerview.swipe.helper.SwipeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、支持header、footer
 * 2、支持item侧滑
 */
public abstract class SwipeHeaderFooterAdapter<T> extends RecyclerView.Adapter
        implements SwipeDataCallback,
        SwipeOptionCallback {
    private List<T> items = new ArrayList<>();

    private List<View> headers = new ArrayList<>();
    private List<View> footers = new ArrayList<>();

    /**
     * Placeholder that occupies the header slot only while items is empty.
     */
    private View headerView;

    private Context context;

    protected OnItemClickListener<T> itemClickListener;

    protected OnItemLongClickListener<T> itemLongClickListener;

    /**
     * Created during construction with this adapter as its callback, before any subclass
     * constructor has run.
     */
    public SwipeHelper swipeHelper = new SwipeHelper(this);

    public SwipeHeaderFooterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Delegates to the single helper shared by every row of this adapter.
     */
    public void resetSwipe() {
        swipeHelper.reset();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private void ensureHeaderAdded() {
        if (headerView != null && !headers.contains(headerView))
            headers.add(headerView);
    }

    /**
     * Protected here, unlike ensureHeaderAdded, so subclasses can drop the placeholder themselves.
     */
    protected void ensureHeaderRemoved() {
        if (headerView != null && headers.contains(headerView))
            headers.remove(headerView);
    }

    /**
     * Sends no change notification and does not reset swipeHelper; the list catches up at the next
     * notify, such as the one addItems makes.
     */
    public void clearItems() {
        this.items = new ArrayList<>();
        ensureHeaderAdded();
    }

    /**
     * Null or empty input appends nothing, yet still sets the placeholder state and refreshes
     * every row.
     */
    public void addItems(List<T> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        if (this.items.size() > 0) {
            ensureHeaderRemoved();
        } else {
            ensureHeaderAdded();
        }
        notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        // With no headers and four items, removing pos 1 notifies removal at position 1 and a
        // change of 2 rows from there. Later rows re-bind with new positions, including the ones
        // passed to swipeHelper.
        this.items.remove(pos);
        notifyItemRemoved(headers.size() + pos);
        notifyItemRangeChanged(headers.size() + pos, items.size() - pos);
        // When the last item goes, the placeholder returns and the full refresh shows it.
        if (items.size() == 0 && headerView != null) {
            ensureHeaderAdded();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // With the placeholder as the only header, position 0 gets -1000, which
            // onCreateViewHolder maps back to headers.get(0).
            return position - 1000;
        } else if (position < headers.size() + items.size()) {
            return getViewType(items.get(position - headers.size()));
        } else {
            return position - 2000 - headers.size() - items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types from -2000 to -1 are read as headers or footers, so getViewType must return values
        // outside that range.
        if (viewType < 0 && viewType >= -1000) {
            return new RecyclerView.ViewHolder(headers.get(viewType + 1000)) {
            };
        } else if (viewType < -1000 && viewType >= -2000) {
            return new RecyclerView.ViewHolder(footers.get(viewType + 2000)) {
            };
        } else {
            int layoutId = getLayoutId(viewType);
            return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            // Non-data rows are neither swiped nor bound; they only span all columns in a
            // staggered grid.
            setFullSpan(holder);
        } else if (position < headers.size() + items.size()) {
            if (holder instanceof BaseViewHolder) {
                View contentView = ((BaseViewHolder) holder).getView();
                // Only BaseViewHolder rows take part in swiping. swipeHelper receives the adapter
                // position including headers, while bindViewHolder below receives the data index.
                swipeHelper.bindView(contentView, position);
            }

            bindViewHolder(holder, (position - headers.size()), getItem(position - headers.size()));
        } else {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size() + footers.size();
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    @LayoutRes
    protected abstract int getLayoutId(int viewType);

    protected int getViewType(T item) {
        return 0;
    }

    protected abstract BaseViewHolder createViewHolder(View view, int viewType);

    // 绑定正文内容数据
    protected abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
