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
    /**
     * Same header/item/footer layout and view-type ranges as HeaderFooterAdapter, plus swipe
     * handling through swipeHelper.
     */
    private List<T> items2 = new ArrayList<>();

    private List<View> headers2 = new ArrayList<>();
    private List<View> footers2 = new ArrayList<>();

    /**
     * Placeholder that occupies the header slot only while items2 is empty.
     */
    private View headerView2;

    private Context context2;

    protected OnItemClickListener<T> itemClickListener;

    protected OnItemLongClickListener<T> itemLongClickListener;

    /**
     * Built with this adapter, which supplies the swipe data and option callbacks.
     */
    public SwipeHelper swipeHelper = new SwipeHelper(this);

    public SwipeHeaderFooterAdapter(Context context) {
        this.context2 = context;
    }

    /**
     * Passes straight through to swipeHelper.reset().
     */
    public void resetSwipe() {
        swipeHelper.reset();
    }

    public void setHeaderView(View headerView) {
        this.headerView2 = headerView;
    }

    private void ensureHeaderAdded2() {
        // The contains check prevents a duplicate placeholder.
        if (headerView2 != null && !headers2.contains(headerView2))
            headers2.add(headerView2);
    }

    protected void ensureHeaderRemoved() {
        if (headerView2 != null && headers2.contains(headerView2))
            headers2.remove(headerView2);
    }

    public void clearItems() {
        // Replaces the list without notifying. Lists obtained earlier keep their old contents.
        this.items2 = new ArrayList<>();
        ensureHeaderAdded2();
    }

    public void addItems(List<T> items2) {
        // Null or empty input still toggles the placeholder and refreshes.
        if (items2 != null && items2.size() > 0) {
            this.items2.addAll(items2);
        }
        if (this.items2.size() > 0) {
            ensureHeaderRemoved();
        } else {
            ensureHeaderAdded2();
        }
        notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        this.items2.remove(pos);
        notifyItemRemoved(headers2.size() + pos);
        // Rebinds the rows after pos so their positions shift. Example: 1 header, 3 items, remove
        // pos 0: removed at 1, then 2 rows changed from 1.
        notifyItemRangeChanged(headers2.size() + pos, items2.size() - pos);
        if (items2.size() == 0 && headerView2 != null) {
            ensureHeaderAdded2();
            // Re-adding the placeholder changes the header count, so a full refresh follows.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 1 header and 2 items: position 0 -> -1000, position 3 -> -2000, which is
        // footer 0.
        if (position < headers2.size()) {
            return position - 1000;
        } else if (position < headers2.size() + items2.size()) {
            return getViewType(items2.get(position - headers2.size()));
        } else {
            return position - 2000 - headers2.size() - items2.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0 && viewType >= -1000) {
            // -1000 maps back to header index 0.
            return new RecyclerView.ViewHolder(headers2.get(viewType + 1000)) {
            };
        } else if (viewType < -1000 && viewType >= -2000) {
            return new RecyclerView.ViewHolder(footers2.get(viewType + 2000)) {
            };
        } else {
            int layoutId = getLayoutId(viewType);
            return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headers2.size()) {
            setFullSpan(holder);
        } else if (position < headers2.size() + items2.size()) {
            if (holder instanceof BaseViewHolder) {
                View contentView = ((BaseViewHolder) holder).getView();
                // Only BaseViewHolder rows take part in swiping. swipeHelper receives the adapter
                // position including headers, while bindViewHolder below receives the data index.
                swipeHelper.bindView(contentView, position);
            }

            bindViewHolder(holder, (position - headers2.size()), getItem(position - headers2.size()));
        } else {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Full span only applies under StaggeredGridLayoutManager.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        return headers2.size() + items2.size() + footers2.size();
    }

    public T getItem(int pos) {
        return items2.get(pos);
    }

    @LayoutRes
    protected abstract int getLayoutId(int viewType);

    /**
     * Must not return a value in -2000 to -1, or the row would be treated as a header or footer.
     */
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
