/*
 * Binds the activity's title bar and expandable list fields by view ID from a source view, and
 * clears them again in unbind.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class IssueChooseActivity_ViewBinding implements Unbinder {
    private IssueChooseActivity target;

    public IssueChooseActivity_ViewBinding(IssueChooseActivity target) {
        // Searches the whole window by using its decor view as the source.
        this(target, target.getWindow().getDecorView());
    }

    public IssueChooseActivity_ViewBinding(IssueChooseActivity target, View source) {
        this.target = target;

        target.aic_title_bar = Utils.findRequiredViewAsType(source, R.id.aic_title_bar, "field 'aic_title_bar'", TitleBar.class);
        target.aic_expandableLV = Utils.findRequiredViewAsType(source, R.id.aic_expandableLV, "field 'aic_expandableLV'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        IssueChooseActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.aic_title_bar = null;
        target.aic_expandableLV = null;
    }
}
