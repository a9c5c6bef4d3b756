// Stand-in for Material's TabLayout: a scrolling row of text tabs. Besides the public calls it opens
// the members MainVideoEditActivity fills by hand when it adds a tab (tabs, indicatorPosition, mode,
// tabGravity, tabStrip, Tab.position). A tap on a tab's view selects that tab and reaches the listener.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    /** Tabs as wide as their text, the row scrolls. */
    public static final int MODE_SCROLLABLE = 0;
    /** Tabs laid out in the layout's width. */
    public static final int MODE_FIXED = 1;
    /** In fixed mode the tabs share the width. */
    public static final int GRAVITY_FILL = 0;

    /** The tabs, in order. */
    public final ArrayList<Tab> tabs = new ArrayList<>();
    /** Position the selection indicator stands at, -1 for none. */
    public int indicatorPosition = -1;
    public int mode = MODE_SCROLLABLE;
    public int tabGravity = GRAVITY_FILL;
    /** The strip that holds the tab views. */
    public final LinearLayout tabStrip;
    public ColorStateList textColors;
    public Tab selectedTab;
    public OnTabSelectedListener listener;

    /**
     * Only passes attrs on to the scroll view, so tab mode, gravity and text colours set in layout
     * XML are never read, unlike Material's TabLayout, which styles its tabs from those
     * attributes.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(-2, -1));
    }

    /** New tab of this layout, not added yet. */
    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        boolean first = tabs.isEmpty();
        tab.position = tabs.size();
        tabs.add(tab);
        boolean fill = mode == MODE_FIXED && tabGravity == GRAVITY_FILL;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fill ? 0 : -2, -1);
        params.weight = fill ? 1 : 0;
        tabStrip.addView(tab.view, tab.position, params);
        if (first) {
            selectTab(tab, true);
        }
    }

    public void removeAllTabs() {
        tabStrip.removeAllViews();
        tabs.clear();
        selectedTab = null;
        indicatorPosition = -1;
    }

    /** Selects the tab: the old one hears unselected, the new one selected; the same one reselected. */
    public void selectTab(Tab tab, boolean updateIndicator) {
        // A null tab does not clear the selection here as it does in Material's selectTab: with a
        // tab selected it fails on tab.position or tab.view, and with none selected the listener
        // hears it as reselected.
        Tab old = selectedTab;
        if (old == tab) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        if (updateIndicator) {
            indicatorPosition = tab.position;
        }
        if (old != null) {
            old.view.setSelected(false);
            if (listener != null) listener.onTabUnselected(old);
        }
        selectedTab = tab;
        tab.view.setSelected(true);
        if (listener != null) listener.onTabSelected(tab);
    }

    /** Text colours: the selected colour for the selected tab, the normal one otherwise. */
    public static ColorStateList createColorStateList(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    public void setTabTextColors(ColorStateList colors) {
        textColors = colors;
        for (Tab tab : tabs) {
            tab.view.setTextColor(colors);
        }
    }

    public void setTabTextColors(int normal, int selected) {
        setTabTextColors(createColorStateList(normal, selected));
    }

    /** Replaces the listener. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        /** Position in the layout, -1 until added. */
        public int position = -1;
        /** The layout the tab belongs to. */
        public final TabLayout parent;
        /** The tab's view. */
        public final TabView view;

        public Tab(TabLayout parent) {
            this.parent = parent;
            view = new TabView(parent.getContext(), this);
            if (parent.textColors != null) {
                view.setTextColor(parent.textColors);
            }
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    /** A tab's label; a tap selects its tab. */
    public static class TabView extends TextView {
        public final Tab tab;

        public TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, 0, pad, 0);
            setGravity(Gravity.CENTER);
            setClickable(true);
        }

        @Override
        public boolean performClick() {
            super.performClick();
            tab.parent.selectTab(tab, true);
            return true;
        }
    }
}
