// Stand-in for Material's TabLayout: a scrolling row of text tabs. It keeps the obfuscated members
// MainVideoEditActivity fills by hand (l, k, M, J, n, g(), h(), i(), e()) and the plain ones the
// sticker listeners use. A tap on a tab's view selects that tab and reaches the listener.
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
    /** The tabs, in order. */
    public final ArrayList<Tab> l = new ArrayList<>();
    /** Position the selection indicator stands at, -1 for none. */
    public int k = -1;
    /** Mode: 0 scrollable (tabs as wide as their text), 1 fixed. */
    public int M = 0;
    /** Gravity: 0 fill (in fixed mode the tabs share the width). */
    public int J = 0;
    /** The strip that holds the tab views. */
    public final LinearLayout n;
    public ColorStateList textColors;
    public Tab selectedTab;
    public d_2 listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        n = new LinearLayout(context);
        addView(n, new LayoutParams(-2, -1));
    }

    /** New tab of this layout, not added yet. */
    public Tab g() {
        return new Tab(this);
    }

    public Tab newTab() {
        return g();
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        boolean first = l.isEmpty();
        tab.d = l.size();
        l.add(tab);
        boolean fill = M == 1 && J == 0;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fill ? 0 : -2, -1);
        params.weight = fill ? 1 : 0;
        n.addView(tab.h, tab.d, params);
        if (first) {
            i(tab, true);
        }
    }

    /** Removes all tabs. */
    public void h() {
        n.removeAllViews();
        l.clear();
        selectedTab = null;
        k = -1;
    }

    public void removeAllTabs() {
        h();
    }

    /** Selects the tab: the old one hears unselected, the new one selected; the same one reselected. */
    public void i(Tab tab, boolean updateIndicator) {
        Tab old = selectedTab;
        if (old == tab) {
            if (listener != null) listener.a(tab);
            return;
        }
        if (updateIndicator) {
            k = tab.d;
        }
        if (old != null) {
            old.h.setSelected(false);
            if (listener != null) listener.c(old);
        }
        selectedTab = tab;
        tab.h.setSelected(true);
        if (listener != null) listener.b(tab);
    }

    /** Text colours: the selected colour for the selected tab, the normal one otherwise. */
    public static ColorStateList e(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    public void setTabTextColors(ColorStateList colors) {
        textColors = colors;
        for (Tab tab : l) {
            tab.h.setTextColor(colors);
        }
    }

    public void setTabTextColors(int normal, int selected) {
        setTabTextColors(e(normal, selected));
    }

    /** Replaces the listener. */
    public void setOnTabSelectedListener(d_2 listener) {
        this.listener = listener;
    }

    /** Tab events: a reselected, b selected, c unselected. */
    public interface d_2 {
        void a(Tab tab);

        void b(Tab tab);

        void c();

        /** The unselected tab, for listeners that want it. */
        default void c(Tab tab) {
            c();
        }
    }

    public interface OnTabSelectedListener extends d_2 {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);

        default void a(Tab tab) {
            onTabReselected(tab);
        }

        default void b(Tab tab) {
            onTabSelected(tab);
        }

        default void c() {
        }

        default void c(Tab tab) {
            onTabUnselected(tab);
        }
    }

    public static class Tab {
        /** Position in the layout, -1 until added. */
        public int d = -1;
        /** The layout the tab belongs to. */
        public final TabLayout g;
        /** The tab's view. */
        public final TabView h;

        public Tab(TabLayout parent) {
            g = parent;
            h = new TabView(parent.getContext(), this);
            if (parent.textColors != null) {
                h.setTextColor(parent.textColors);
            }
        }

        /** Sets the text. */
        public Tab a(CharSequence text) {
            h.setText(text);
            return this;
        }

        public Tab setText(CharSequence text) {
            return a(text);
        }

        public int getPosition() {
            return d;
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
            tab.g.i(tab, true);
            return true;
        }
    }
}
