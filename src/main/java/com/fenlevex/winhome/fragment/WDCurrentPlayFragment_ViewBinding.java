/*
 * Wires a WDCurrentPlayFragment to its inflated layout. Sixteen view fields are looked up by id
 * and stored into the fragment. Nine views get click listeners that all forward the clicked view
 * to target.clickView, so clickView must tell them apart by id. The toggle view is both a field
 * and a click source; the other eight click sources have no field on the fragment. unbind reverses
 * both steps and may only be called once.
 */
package com.fenlevex.winhome.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class WDCurrentPlayFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on unbind; null means the bindings are already gone.
   */
  private WDCurrentPlayFragment target;

  /**
   * Each of these nine view references exists only so that unbind can detach the listener set on
   * that view.
   */
  private View fwpTvToggleView;

  private View fwpRlAudioTrackView;

  private View fwpRlSubtitlesView;

  private View fwpRlPlayModeView;

  private View fwpRlPlayRatioView;

  private View fwpTvVolumeMinusView;

  private View fwpTvLeftView;

  private View fwpTvRightView;

  private View fwpTvVolumePlusView;

  /**
   * Every lookup is a required one, so the layout must contain each id with a matching view type;
   * otherwise the lookup throws and binding stops partway.
   */
  public WDCurrentPlayFragment_ViewBinding(final WDCurrentPlayFragment target, View source) {
    this.target = target;

    View view;
    // The seek bar is a field only; no listener is attached to it here.
    target.fwp_seek_bar = Utils.findRequiredViewAsType(source, R.id.fwp_seek_bar, "field 'fwp_seek_bar'", SeekBar.class);
    // Found once and used twice: cast to TextView for the fragment's field, and kept as a click
    // source.
    view = Utils.findRequiredView(source, R.id.fwp_tv_toggle, "field 'fwp_tv_toggle' and method 'clickView'");
    target.fwp_tv_toggle = Utils.castView(view, R.id.fwp_tv_toggle, "field 'fwp_tv_toggle'", TextView.class);
    fwpTvToggleView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive right after another
    // handled click, so a rapid double tap reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.fwp_tv_name = Utils.findRequiredViewAsType(source, R.id.fwp_tv_name, "field 'fwp_tv_name'", TextView.class);
    target.fwp_tv_time = Utils.findRequiredViewAsType(source, R.id.fwp_tv_time, "field 'fwp_tv_time'", TextView.class);
    target.fwp_tv_country = Utils.findRequiredViewAsType(source, R.id.fwp_tv_country, "field 'fwp_tv_country'", TextView.class);
    target.fwp_tv_genre = Utils.findRequiredViewAsType(source, R.id.fwp_tv_genre, "field 'fwp_tv_genre'", TextView.class);
    target.fwp_tv_year = Utils.findRequiredViewAsType(source, R.id.fwp_tv_year, "field 'fwp_tv_year'", TextView.class);
    target.fwp_iv_poster = Utils.findRequiredViewAsType(source, R.id.fwp_iv_poster, "field 'fwp_iv_poster'", ImageView.class);
    target.fwp_tv_audio_track_content = Utils.findRequiredViewAsType(source, R.id.fwp_tv_audio_track_content, "field 'fwp_tv_audio_track_content'", TextView.class);
    target.fwp_tv_subtitles_content = Utils.findRequiredViewAsType(source, R.id.fwp_tv_subtitles_content, "field 'fwp_tv_subtitles_content'", TextView.class);
    target.fwp_tv_play_mode_content = Utils.findRequiredViewAsType(source, R.id.fwp_tv_play_mode_content, "field 'fwp_tv_play_mode_content'", TextView.class);
    target.fwp_tv_play_ratio_content = Utils.findRequiredViewAsType(source, R.id.fwp_tv_play_ratio_content, "field 'fwp_tv_play_ratio_content'", TextView.class);
    target.fwp_tv_current_time = Utils.findRequiredViewAsType(source, R.id.fwp_tv_current_time, "field 'fwp_tv_current_time'", TextView.class);
    target.fwp_tv_sum_time = Utils.findRequiredViewAsType(source, R.id.fwp_tv_sum_time, "field 'fwp_tv_sum_time'", TextView.class);
    target.fwp_ll_content = Utils.findRequiredViewAsType(source, R.id.fwp_ll_content, "field 'fwp_ll_content'", ConstraintLayout.class);
    target.fwp_ll_empty = Utils.findRequiredViewAsType(source, R.id.fwp_ll_empty, "field 'fwp_ll_empty'", LinearLayout.class);
    // From here on the views are click sources only; the description string names just the method,
    // since there is no field to assign.
    view = Utils.findRequiredView(source, R.id.fwp_rl_audio_track, "method 'clickView'");
    fwpRlAudioTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwp_rl_subtitles, "method 'clickView'");
    fwpRlSubtitlesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwp_rl_play_mode, "method 'clickView'");
    fwpRlPlayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwp_rl_play_ratio, "method 'clickView'");
    fwpRlPlayRatioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The volume and left/right controls below are wired exactly like the rows above; every one
    // passes its own view to clickView, which must pick the action from the view's id.
    view = Utils.findRequiredView(source, R.id.fwp_tv_volume_minus, "method 'clickView'");
    fwpTvVolumeMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwp_tv_left, "method 'clickView'");
    fwpTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwp_tv_right, "method 'clickView'");
    fwpTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwp_tv_volume_plus, "method 'clickView'");
    fwpTvVolumePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WDCurrentPlayFragment target = this.target;
    // Throws on a second call, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views. The listeners still reference the final
    // target parameter, so they are removed separately below.
    target.fwp_seek_bar = null;
    target.fwp_tv_toggle = null;
    target.fwp_tv_name = null;
    target.fwp_tv_time = null;
    target.fwp_tv_country = null;
    target.fwp_tv_genre = null;
    target.fwp_tv_year = null;
    target.fwp_iv_poster = null;
    target.fwp_tv_audio_track_content = null;
    target.fwp_tv_subtitles_content = null;
    target.fwp_tv_play_mode_content = null;
    target.fwp_tv_play_ratio_content = null;
    target.fwp_tv_current_time = null;
    target.fwp_tv_sum_time = null;
    target.fwp_ll_content = null;
    target.fwp_ll_empty = null;

    // Removing each listener breaks the reference from the view to the fragment held by the
    // anonymous listener; the stored view is then released.
    fwpTvToggleView.setOnClickListener(null);
    fwpTvToggleView = null;
    fwpRlAudioTrackView.setOnClickListener(null);
    fwpRlAudioTrackView = null;
    fwpRlSubtitlesView.setOnClickListener(null);
    fwpRlSubtitlesView = null;
    fwpRlPlayModeView.setOnClickListener(null);
    fwpRlPlayModeView = null;
    fwpRlPlayRatioView.setOnClickListener(null);
    fwpRlPlayRatioView = null;
    fwpTvVolumeMinusView.setOnClickListener(null);
    fwpTvVolumeMinusView = null;
    fwpTvLeftView.setOnClickListener(null);
    fwpTvLeftView = null;
    fwpTvRightView.setOnClickListener(null);
    fwpTvRightView = null;
    fwpTvVolumePlusView.setOnClickListener(null);
    fwpTvVolumePlusView = null;
  }
}
