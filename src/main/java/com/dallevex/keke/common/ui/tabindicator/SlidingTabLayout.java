/*
 * Builds the tab strip in code. setViewPager stores the pager, registers a page-change listener
 * and calls notifyDataSetChanged, which makes one FrameLayout per page holding a title TextView
 * and a hidden MsgView dot. Scroll callbacks write currentTab and currentOffset, which
 * scrollToCurrentTab and onDraw both read, so the strip keeps the tab centred and the indicator
 * slides between titles. onPageSelected recolours the titles. notifyDataSetChanged reads viewPager
 * directly, so setViewPager must run before it.
 */
package com.dallevex.keke.common.ui.tabindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.keke.common.R;

/**
 * Horizontal tab strip over a ViewPager: one tab per page (its page title), the selected title
 * highlighted with an indicator line below it that follows the pager's scroll. Tapping a tab
 * selects its page. Each tab can show a red dot (showDot / hideDot).
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The only child of the scroll view; its children are the tabs, indexed by page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor;
    private final int normalColor;
    private final int indicatorHeight;
    private final int indicatorWidth;
    private final int tabPadding;

    /**
     * Null until setViewPager runs; notifyDataSetChanged and the tab click handlers dereference
     * it.
     */
    private ViewPager viewPager;
    /**
     * The page at the left of the current scroll and the fraction, from 0 up to just under 1,
     * towards the next page, both as reported by onPageScrolled.
     */
    private int currentTab;
    private float currentOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When the tabs are narrower than the view, fill viewport stretches the container to the
        // viewport width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Layouts skip onDraw by default; clearing this flag is what lets the indicator drawn in
        // onDraw appear.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        indicatorWidth = (int) (16 * density);
        tabPadding = (int) (12 * density);
        selectedColor = ContextCompat.getColor(context, R.color.keke_tab_selected);
        normalColor = ContextCompat.getColor(context, R.color.keke_tab_normal);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.keke_tab_indicator));
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position and offset are stored before scrolling and invalidating, so
                // scrollToCurrentTab and onDraw see the same pair.
                currentTab = position;
                currentOffset = positionOffset;
                scrollToCurrentTab();
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are built right away, so the pager should already have its adapter; without one, no
        // tabs are made.
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's titles.
     */
    public void notifyDataSetChanged() {
        // Clearing first keeps repeated calls from duplicating tabs; any dots shown before are
        // lost with the old views.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Null titles become empty strings, so every page still gets a tab and tab indexes
            // stay aligned with page indexes.
            addTab(i, title == null ? "" : title.toString());
        }
        // Syncs with the pager because onPageScrolled may not have fired yet, for example when the
        // pager starts on a page other than 0.
        currentTab = viewPager.getCurrentItem();
        updateTabSelection(currentTab);
    }

    private void addTab(final int position, String title) {
        FrameLayout tab = new FrameLayout(getContext());
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        TextView titleView = new TextView(getContext());
        // These ids let getTitleView, showDot and hideDot find the children inside each tab with
        // findViewById.
        titleView.setId(R.id.keke_tab_title);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MsgView dot = new MsgView(getContext());
        dot.setId(R.id.keke_tab_dot);
        dot.setVisibility(GONE);
        int dotSize = (int) (6 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT);
        // The dot sits one dot size below the tab's top-right content corner, and the negative
        // right margin pushes it into the right padding. Clipping is turned off on both the tab
        // and the container so the shifted dot is not cut off.
        dotLp.topMargin = dotSize;
        dotLp.rightMargin = -dotSize;
        tab.setClipChildren(false);
        tab.addView(dot, dotLp);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab that is already selected does nothing.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        tabsContainer.setClipChildren(false);
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = getTitleView(i);
            title.setTextColor(i == position ? selectedColor : normalColor);
            // Fake bold only changes the paint, so each title is invalidated explicitly; the final
            // invalidate redraws the indicator.
            title.getPaint().setFakeBoldText(i == position);
            title.invalidate();
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // Example: strip 360 px wide, tab at left 300 and 120 px wide, offset 0.5 gives 300 + 60 -
        // (360 - 120) / 2 = 240, centring the point halfway through the tab. A negative target is
        // raised to 0.
        int offset = (int) (currentOffset * tab.getWidth());
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    /**
     * Returns null for a position that has no tab.
     */
    public TextView getTitleView(int position) {
        View tab = tabsContainer.getChildAt(position);
        return tab == null ? null : (TextView) tab.findViewById(R.id.keke_tab_title);
    }

    /**
     * Positions with no tab are ignored.
     */
    public void showDot(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            MsgViewHelper.showDot((MsgView) tab.findViewById(R.id.keke_tab_dot));
        }
    }

    public void hideDot(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            tab.findViewById(R.id.keke_tab_dot).setVisibility(GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a tab exists at currentTab.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Example: centres at 100 and 220 with offset 0.25 put the indicator at 100 + 120 × 0.25 =
        // 130. On the last tab there is no next view, so the indicator stays on it.
        if (next != null && currentOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * currentOffset;
        }
        // The 16 dp bar rests on the bottom padding edge, centred under the interpolated point; it
        // is drawn in content coordinates, so it scrolls with the tabs.
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - indicatorWidth / 2f, bottom - indicatorHeight,
                center + indicatorWidth / 2f, bottom, indicatorPaint);
    }
}
