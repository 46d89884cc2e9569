package com.pridador.xian.benlaiapp.view.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.util.UiUtil;

/**
 * Holds one scrolling child (from the layout). Pulled down while the child is at its top, it
 * refreshes (onRefreshTop); pulled up while the child is at its bottom, it loads more
 * (onRefreshBottom), unless setLoadingAll(true) said everything is loaded. A text bar above and
 * below the child tells the state. The child stays moved out until the refresh is finished.
 */
public class PullRefreshLayout extends ViewGroup {

    private View content;
    private TextView header, footer;
    /**
     * Height of the bars, and the pull that starts a refresh.
     */
    private int barHeight;
    private int touchSlop;
    /**
     * How far the child is moved: above 0 down, below 0 up.
     */
    private int offset;
    private float downY;
    private boolean dragging, pullDown;
    private boolean refreshing;
    private boolean loadingAll;
    private OnRefreshListener listener;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) UiUtil.dpToPx(context, 50);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = createBar(context);
        footer = createBar(context);
    }

    private static TextView createBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header);
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadingAll(boolean loadingAll) {
        this.loadingAll = loadingAll;
    }

    /**
     * Shows the refreshing state and calls onRefreshTop, as a pull down would.
     */
    public void autoRefresh() {
        refresh(true);
    }

    public void finishRefresh() {
        refreshing = false;
        animateTo(0);
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    private void refresh(boolean top) {
        refreshing = true;
        header.setText("正在刷新…");
        footer.setText("正在加载…");
        animateTo(top ? barHeight : -barHeight);
        if (listener != null) {
            if (top) {
                listener.onRefreshTop();
            } else {
                listener.onRefreshBottom();
            }
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int offset) {
        this.offset = offset;
        content.setTranslationY(offset);
        header.setTranslationY(offset);
        footer.setTranslationY(offset);
    }

    /**
     * A pull starts past the touch slop, down when the child cannot scroll further up, up when it
     * cannot scroll further down and more can be loaded.
     */
    private boolean startDrag(MotionEvent ev) {
        if (refreshing || listener == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        pullDown = dy > 0;
        dragging = (dy > touchSlop && !content.canScrollVertically(-1))
                || (dy < -touchSlop && !loadingAll && !content.canScrollVertically(1));
        if (dragging && animator != null) {
            animator.cancel();
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    // The child follows the finger at half its speed.
                    int pull = (int) ((ev.getY() - downY) / 2);
                    setOffset(pullDown ? Math.max(0, pull) : Math.min(0, pull));
                    header.setText(offset >= barHeight ? "松开刷新" : "下拉刷新");
                    footer.setText(-offset >= barHeight ? "松开加载更多" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (Math.abs(offset) >= barHeight) {
                        refresh(offset > 0);
                    } else {
                        animateTo(0);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        content.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        header.measure(exactWidth, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        footer.measure(exactWidth, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        content.layout(0, 0, width, height);
        // The bars wait outside the view, above and below the child, and move in with it.
        header.layout(0, -barHeight, width, 0);
        footer.layout(0, height, width, height + barHeight);
    }

    public interface OnRefreshListener {
        void onRefreshTop();

        void onRefreshBottom();
    }
}
