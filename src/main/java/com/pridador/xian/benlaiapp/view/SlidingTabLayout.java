/*
 * Builds one tab per title, each a horizontal LinearLayout whose child 0 is the title and child 1
 * the badge. setViewPager registers the layout as the pager's listener and adopts its current
 * page. onPageScrolled stores scrollPosition and scrollOffset, which dispatchDraw reads to place
 * the indicator between two tabs. onPageSelected stores selectedTab, which updateTabStyles reads
 * to style the titles. Every style setter stores its value and restyles or redraws at once; with
 * no tabs yet the restyle loop does nothing, so setters may come before setViewPager.
 */
package com.pridador.xian.benlaiapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.util.UiUtil;

/**
 * A row of tabs bound to a ViewPager. A tap on a tab shows its page; the pager's scrolling moves
 * the indicator, and the selected page gets the selected text colour and size. A tab can show a
 * count in a badge beside its title. Units: text sizes in sp; indicator margins, tab padding and
 * corner radius in dp; indicator height in px.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Null until setViewPager is called, so tab taps do nothing before that.
     */
    private ViewPager viewPager;
    private String[] titles;
    private int selectedTab;
    /**
     * Where the indicator is: under tab scrollPosition, moved scrollOffset of the way to the next.
     */
    private int scrollPosition;
    private float scrollOffset;
    /**
     * Kept so that onPageSelected can tell whether the pager is scrolling.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private GradientDrawable indicator = new GradientDrawable();
    private int indicatorColor = Color.BLACK;
    /**
     * In pixels; 2dp by default, and 0 or less hides the indicator.
     */
    private float indicatorHeight;
    private float indicatorCornerRadius;
    private int indicatorGravity = Gravity.BOTTOM;
    private float indicatorMarginLeft, indicatorMarginTop, indicatorMarginRight, indicatorMarginBottom;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    private float textSize = 14;
    /**
     * 0: the selected tab uses textSize too.
     */
    private float selectTextSize;
    /**
     * 0: no tab bold, 1: the selected tab bold, 2: every tab bold.
     */
    private int textBold;
    private float tabPadding;
    /**
     * When true, each tab gets width 0 and weight 1, so the tabs share the width equally; when
     * false, each tab wraps its content.
     */
    private boolean tabSpaceEqual;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorHeight = dp(2);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        // Removing first keeps a second call with the same pager from registering this listener
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Both start at the pager's current page, so the indicator and the selected style match it
        // before any scroll.
        selectedTab = scrollPosition = viewPager.getCurrentItem();
        scrollOffset = 0;
        setTitles(titles);
    }

    /**
     * New titles for the tabs; the tabs are made anew only when their number changes.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
        // With the same count the existing tab views stay and keep their badges; a new count
        // rebuilds them all with the badges hidden. For example, 3 titles followed by 3 others
        // reuse the tabs, while 3 followed by 4 rebuilds them.
        if (getChildCount() != titles.length) {
            removeAllViews();
            for (int i = 0; i < titles.length; i++) {
                addView(createTab(i));
            }
        }
        updateTabStyles();
    }

    /**
     * Shows count in the badge of tab index; 0 or less hides the badge.
     */
    public void setTabCount(int index, int count) {
        // index must name a tab: outside the tabs, getChildAt gives null and the call on it throws
        // NullPointerException.
        TextView badge = (TextView) ((LinearLayout) getChildAt(index)).getChildAt(1);
        badge.setText(String.valueOf(count));
        // GONE rather than INVISIBLE, so a hidden badge takes no room and the title stays centred.
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private View createTab(final int index) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setSingleLine();
        tab.addView(title);

        TextView badge = new TextView(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius of 8dp is half the badge's 16dp height, so the badge's ends are round.
        background.setCornerRadius(dp(8));
        badge.setBackground(background);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) dp(16));
        badge.setPadding((int) dp(4), 0, (int) dp(4), 0);
        badge.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) dp(16));
        badgeParams.leftMargin = (int) dp(2);
        tab.addView(badge, badgeParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    // Snaps to the page: a smooth scroll needs frames drawn, which the host may not draw.
                    viewPager.setCurrentItem(index, false);
                }
            }
        });
        return tab;
    }

    private void updateTabStyles() {
        int padding = (int) dp(tabPadding);
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            tab.setLayoutParams(tabSpaceEqual ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(padding, 0, padding, 0);
            boolean selected = i == selectedTab;
            TextView title = (TextView) tab.getChildAt(0);
            title.setText(titles[i]);
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            // For example, textSize 14 and selectTextSize 16 give 16sp to the selected tab and
            // 14sp to the others; selectTextSize 0 gives 14sp to all tabs.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected && selectTextSize > 0 ? selectTextSize : textSize);
            // textBold values other than 1 and 2 leave every title normal.
            title.setTypeface(Typeface.DEFAULT, textBold == 2 || (textBold == 1 && selected) ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(scrollPosition);
        // With no tab at scrollPosition, as before any titles are set, nothing is drawn.
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            // Example: tab 0 spans 0–100px and tab 1 spans 100–250px. At offset 0.4, left becomes
            // 0 + 100 × 0.4 = 40 and right becomes 100 + 150 × 0.4 = 160.
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // Any gravity other than TOP places the indicator at the bottom. In a 48px-high layout
        // with bottom margin 0 and height 4px, top is 44.
        float top = indicatorGravity == Gravity.TOP ? dp(indicatorMarginTop)
                : getHeight() - dp(indicatorMarginBottom) - indicatorHeight;
        indicator.setColor(indicatorColor);
        indicator.setCornerRadius(dp(indicatorCornerRadius));
        // The left and right margins pull the indicator in from the tab's edges, and the bounds
        // are truncated to whole pixels.
        indicator.setBounds((int) (left + dp(indicatorMarginLeft)), (int) top,
                (int) (right - dp(indicatorMarginRight)), (int) (top + indicatorHeight));
        indicator.draw(canvas);
    }

    private float dp(float value) {
        return UiUtil.dpToPx(getContext(), value);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager passes the leftmost visible page and the fraction scrolled toward the next
        // one, the pair that dispatchDraw interpolates between.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedTab = position;
        // A jump without scrolling moves the indicator at once.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollPosition = position;
            scrollOffset = 0;
        }
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * In pixels, unlike the margins and the corner radius, which are in dp.
     */
    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setIndicatorCornerRadius(float indicatorCornerRadius) {
        this.indicatorCornerRadius = indicatorCornerRadius;
        invalidate();
    }

    /**
     * Gravity.TOP or Gravity.BOTTOM.
     */
    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        invalidate();
    }

    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        indicatorMarginLeft = left;
        indicatorMarginTop = top;
        indicatorMarginRight = right;
        indicatorMarginBottom = bottom;
        invalidate();
    }

    /**
     * The indicator's margins, as setIndicatorMargin.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        setIndicatorMargin(left, top, right, bottom);
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setTextsize(float textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setSelectTextSize(float selectTextSize) {
        this.selectTextSize = selectTextSize;
        updateTabStyles();
    }

    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabStyles();
    }

    public void setTabPadding(float tabPadding) {
        this.tabPadding = tabPadding;
        updateTabStyles();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }
}
