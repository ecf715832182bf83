/*
 * Wires the movie detail screen's views into fields of a WDMovieDetailActivity and routes clicks
 * on the back icon and the play area to its clickView method. The constructor resolves each view
 * by id from the source view, and ButterKnife's Utils throw as soon as a required id is missing or
 * has another type. The two clickable views are kept so that unbind can later detach their
 * listeners. unbind may run at most once, and it nulls every bound field and both listeners.
 */
package com.fenlevex.winhome.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.fenlevex.winhome.R;

public class WDMovieDetailActivity_ViewBinding implements Unbinder {
    private WDMovieDetailActivity target;

    private View ivBackView;
    private View awdRlPlayView;

    /**
     * Uses the window's decor view as the lookup root, so the activity must already have called
     * setContentView before this runs.
     */
    public WDMovieDetailActivity_ViewBinding(WDMovieDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run one after another, so a missing id throws partway through and leaves the fields
     * before it set and those after it unset.
     */
    public WDMovieDetailActivity_ViewBinding(final WDMovieDetailActivity target, View source) {
        this.target = target;

        target.awd_iv = Utils.findRequiredViewAsType(source, R.id.awd_iv, "field 'awd_iv'", ImageView.class);
        target.awd_tv_name = Utils.findRequiredViewAsType(source, R.id.awd_tv_name, "field 'awd_tv_name'", TextView.class);
        target.awd_tv_expandable = Utils.findRequiredViewAsType(source, R.id.awd_tv_expandable, "field 'awd_tv_expandable'", ExpandableTextView.class);
        target.awd_rv = Utils.findRequiredViewAsType(source, R.id.awd_rv, "field 'awd_rv'", RecyclerView.class);
        target.awd_scroll = Utils.findRequiredViewAsType(source, R.id.awd_scroll, "field 'awd_scroll'", NestedScrollView.class);
        target.awd_rl_title = Utils.findRequiredViewAsType(source, R.id.awd_rl_title, "field 'awd_rl_title'", RelativeLayout.class);
        target.awd_title_bg = Utils.findRequiredView(source, R.id.awd_title_bg, "field 'awd_title_bg'");
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // iv_back is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and kept in ivBackView for unbind.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickView'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread next runs its
        // queue, so a quick double tap reaches clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        target.awd_tv_rating = Utils.findRequiredViewAsType(source, R.id.awd_tv_rating, "field 'awd_tv_rating'", TextView.class);
        target.awd_rating_bar = Utils.findRequiredViewAsType(source, R.id.awd_rating_bar, "field 'awd_rating_bar'", AppCompatRatingBar.class);
        target.awd_tv_country = Utils.findRequiredViewAsType(source, R.id.awd_tv_country, "field 'awd_tv_country'", TextView.class);
        target.awd_tv_genre = Utils.findRequiredViewAsType(source, R.id.awd_tv_genre, "field 'awd_tv_genre'", TextView.class);
        target.awd_tv_year = Utils.findRequiredViewAsType(source, R.id.awd_tv_year, "field 'awd_tv_year'", TextView.class);
        target.awd_tv_cast = Utils.findRequiredViewAsType(source, R.id.awd_tv_cast, "field 'awd_tv_cast'", TextView.class);
        target.awd_tv_time = Utils.findRequiredViewAsType(source, R.id.awd_tv_time, "field 'awd_tv_time'", TextView.class);
        // awd_rl_play has no field, and only its View is kept so that the click listener can be
        // removed in unbind.
        awdRlPlayView = Utils.findRequiredView(source, R.id.awd_rl_play, "method 'clickView'");
        awdRlPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies and then clears this.target first, so a second unbind call sees null and throws
        // instead of clearing the fields again.
        WDMovieDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.awd_iv = null;
        target.awd_tv_name = null;
        target.awd_tv_expandable = null;
        target.awd_rv = null;
        target.awd_scroll = null;
        target.awd_rl_title = null;
        target.awd_title_bg = null;
        target.tv_title = null;
        target.iv_back = null;
        target.awd_tv_rating = null;
        target.awd_rating_bar = null;
        target.awd_tv_country = null;
        target.awd_tv_genre = null;
        target.awd_tv_year = null;
        target.awd_tv_cast = null;
        target.awd_tv_time = null;

        // Removing the listeners drops the views' hold on the anonymous classes that reference the
        // activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        awdRlPlayView.setOnClickListener(null);
        awdRlPlayView = null;
    }
}
