/*
 * Lays out a RecyclerView as header views, then data items, then footer views, all in one adapter
 * position space. Header and footer rows get negative view types that encode their list index, and
 * onCreateViewHolder decodes these to wrap the stored view; any other type inflates the subclass
 * layout and holder. An optional placeholder set with setHeaderView sits among the headers while
 * there is no data. Subclasses bind data rows by data index and read itemClickListener.
 */
package com.pridador.xian.benlaiapp.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、支持header、footer
 * 2、支持item点击事件
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter {
    private List<T> items = new ArrayList<>();

    private List<View> headers = new ArrayList<>();
    private List<View> footers = new ArrayList<>();

    /**
     * Placeholder that is in headers only while there is no data; ensureHeaderAdded and
     * ensureHeaderRemoved check contains first, so those two never list it twice.
     */
    private View headerView;

    private Context context;

    protected OnItemClickListener<T> itemClickListener;

    public HeaderFooterAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private void ensureHeaderAdded() {
        if (headerView != null && !headers.contains(headerView))
            headers.add(headerView);
    }

    private void ensureHeaderRemoved() {
        if (headerView != null && headers.contains(headerView))
            headers.remove(headerView);
    }

    /**
     * Drops all data and restores the placeholder but sends no change notification, so the
     * RecyclerView sees the change only at the next notify, such as the one addItems makes.
     */
    public void clearItems() {
        this.items = new ArrayList<>();
        ensureHeaderAdded();
    }

    /**
     * Appends non-empty input; null or empty input appends nothing but still updates the
     * placeholder and refreshes the whole list.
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

    /**
     * Returns the live list, not a copy, and clearItems swaps in a new one.
     */
    public List<T> getItems() {
        return items;
    }

    /****
     * 移除指定的item，不会触发重新刷新
     */
    public void removeItem(int pos) {
        // An out-of-range pos throws from List.remove before any notify.
        this.items.remove(pos);
        // With one header and five items, removing pos 2 notifies removal at position 3 and a
        // change of 2 rows from position 3. The later rows then re-bind and their click listeners
        // capture their new data index.
        notifyItemRemoved(headers.size() + pos);
        notifyItemRangeChanged(headers.size() + pos, items.size() - pos);
        if (items.size() == 0 && headerView != null) {
            ensureHeaderAdded();
            notifyDataSetChanged();
        }
    }

    public void addHeader(View view) {
        if (view == null) {
            return;
        }
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        if (view == null) {
            return;
        }
        footers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Header types count up from -1000 and footer types from -2000. With one header, three
            // items and one footer, position 0 gives -1000, positions 1 to 3 use getViewType, and
            // position 4 gives 4-2000-1-3 = -2000.
            return position - 1000;
        } else if (position < headers.size() + items.size()) {
            return getViewType(items.get(position - headers.size()));
        } else {
            return position - 2000 - headers.size() - items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types from -1000 to -1 are read as headers and -2000 to -1001 as footers, so getViewType
        // must return values outside -2000 to -1. -1000 maps back to headers.get(0) and -2000 to
        // footers.get(0).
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
        // Header and footer rows get no data binding, only the full-span setting.
        if (position < headers.size()) {
            setFullSpan(holder);
        } else if (position < headers.size() + items.size()) {
            bindViewHolder(holder, (position - headers.size()), getItem(position - headers.size()));
        } else {
            setFullSpan(holder);
        }
    }

    /**
     * 针对瀑布流需要一行显示
     */
    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only StaggeredGridLayoutManager params carry a span; with other layout managers this
        // does nothing.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size() + footers.size();
    }

    public int getDataCount() {
        return items.size();
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    @LayoutRes
    protected abstract int getLayoutId(int viewType);

    /**
     * Default 0 gives every data row the same type and layout.
     */
    protected int getViewType(T item) {
        return 0;
    }

    protected abstract BaseViewHolder createViewHolder(View view, int viewType);

    protected abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
