/*
 * Connects a SceneTextSpeechActivity to the views of its window and sends clicks on three of them
 * to its clickView method. The constructor looks up each required id, casts it into the matching
 * field, and keeps each clickable view so unbind can later remove its listener. unbind clears the
 * fields and listeners and may run only once per instance.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.MyLinearLayout;

public class SceneTextSpeechActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind, so a null value means the bindings are
     * already cleared.
     */
    private SceneTextSpeechActivity target;

    /**
     * Kept only so unbind can detach the confirmTv listener; the next two fields do the same for
     * backIv and asts_rl_speech.
     */
    private View view2131362502;

    private View view2131362347;

    private View view2131362295;

    public SceneTextSpeechActivity_ViewBinding(SceneTextSpeechActivity target) {
        // Ids are searched in the window's decor view, so the activity must have set its content
        // view before binding.
        this(target, target.getWindow().getDecorView());
    }

    public SceneTextSpeechActivity_ViewBinding(final SceneTextSpeechActivity target, View source) {
        this.target = target;

        View view;
        // confirmTv is both a field and a click target, so the view is found once, cast into the
        // field, and reused for the listener. The description text goes into the exception if the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'clickView'");
        target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
        view2131362502 = view;
        // ButterKnife's debouncing listener drops a second tap on any bound view until the main
        // thread re-enables clicks, so a quick double tap calls clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
        target.asts_et_content = Utils.findRequiredViewAsType(source, R.id.asts_et_content, "field 'asts_et_content'", EditText.class);
        target.asts_tv_speech_type = Utils.findRequiredViewAsType(source, R.id.asts_tv_speech_type, "field 'asts_tv_speech_type'", TextView.class);
        target.asts_tv_text_limit = Utils.findRequiredViewAsType(source, R.id.asts_tv_text_limit, "field 'asts_tv_text_limit'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", MyLinearLayout.class);
        // backIv has no field, so this view is reachable only through view2131362347.
        view = Utils.findRequiredView(source, R.id.backIv, "method 'clickView'");
        view2131362347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.asts_rl_speech, "method 'clickView'");
        view2131362295 = view;
        // All three listeners call the same clickView, which has to tell the views apart by the
        // View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SceneTextSpeechActivity target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields read as null.
        target.confirmTv = null;
        target.titleTv = null;
        target.cancelIv = null;
        target.asts_et_content = null;
        target.asts_tv_speech_type = null;
        target.asts_tv_text_limit = null;
        target.rootView = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // capture target.
        view2131362502.setOnClickListener(null);
        view2131362502 = null;
        view2131362347.setOnClickListener(null);
        view2131362347 = null;
        view2131362295.setOnClickListener(null);
        view2131362295 = null;
    }
}
