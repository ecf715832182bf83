/*
 * Builds a three-tab bottom bar by inflating a layout into itself and wrapping the three item
 * views it finds by ID. A tap on an item is mapped from its view ID to a 0-based index, passed to
 * the registered IButtonBarItemClick listener, and then that index is checked while the others are
 * unchecked. The order in barLists fixes what each index means, and item 0 starts checked.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlevex.winhome.R;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomBar extends LinearLayout implements View.OnClickListener {
    public static String TAG = HomeBottomBar.class.getCanonicalName();
    private HomeBottomBarItem homeBottomBarItem1;
    private HomeBottomBarItem homeBottomBarItem2;
    private HomeBottomBarItem homeBottomBarItem3;
    private List<HomeBottomBarItem> barLists;
    private IButtonBarItemClick barItemClickListener;

    /**
     * Receives the 0-based index of a tapped item, before the bar updates its selection.
     */
    public interface IButtonBarItemClick {
        void itemClick(int item);
    }

    public HomeBottomBar (Context context) {
        this(context, null);
    }

    public HomeBottomBar (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomBar (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the parent attaches the inflated children to the bar, so the returned
        // root is the bar itself.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.main_bottom_layout, this);
        homeBottomBarItem1 = (HomeBottomBarItem) rootView.findViewById(R.id.homeBottomBarItem1);
        homeBottomBarItem2 = (HomeBottomBarItem) rootView.findViewById(R.id.homeBottomBarItem2);
        homeBottomBarItem3 = (HomeBottomBarItem) rootView.findViewById(R.id.homeBottomBarItem3);
        homeBottomBarItem1.setOnClickListener(this);
        homeBottomBarItem2.setOnClickListener(this);
        homeBottomBarItem3.setOnClickListener(this);
        // List order gives each item its index, so index 0 is homeBottomBarItem1.
        barLists = new ArrayList<>();
        barLists.add(homeBottomBarItem1);
        barLists.add(homeBottomBarItem2);
        barLists.add(homeBottomBarItem3);
        setSelectStyle(0, true);
        for (int i = 1; i < barLists.size(); i++) {
            setSelectStyle(i, false);
        }

    }


    @Override
    public void onClick (View v) {
        // Clicks from any other view ID are ignored.
        switch (v.getId()) {
            case R.id.homeBottomBarItem1:
                clickItem(0);
                break;
            case R.id.homeBottomBarItem2:
                clickItem(1);
                break;
            case R.id.homeBottomBarItem3:
                clickItem(2);
                break;
            default:
                break;
        }
    }


    /**
     * The listener runs first; if none is set, the tap still changes the selection.
     */
    private void clickItem(int index) {
        Log.e(TAG, "setCurrentSelection: " + barItemClickListener );
        if (barItemClickListener != null) {
            barItemClickListener.itemClick(index);
            Log.e(TAG, "setCurrentSelection: " + index );
        }
        setCurrentSelection(index);
    }


    /**
     * Unchecks every other index, then checks this one; an index outside 0 to 2 throws from
     * barLists.get after all three were unchecked.
     */
    public void setCurrentSelection (int index) {
        for (int i = 0; i < barLists.size(); i++) {
            if (i != index) {
                setSelectStyle(i, false);
            }
        }
        setSelectStyle(index, true);
    }


    private void setSelectStyle (int index , boolean isChecked) {
        HomeBottomBarItem homeBottomBarItem = barLists.get(index);
        homeBottomBarItem.setChecked(isChecked);
    }


    /**
     * Replaces any earlier listener; null stops callbacks but not selection changes.
     */
    public void setBarItemClickListener (IButtonBarItemClick barItemClickListener) {
        this .barItemClickListener = barItemClickListener;
        Log.e(TAG, "setBarItemClickListener: " + this.barItemClickListener );
    }
}
