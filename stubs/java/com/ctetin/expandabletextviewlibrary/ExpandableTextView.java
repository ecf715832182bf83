/*
 * Stand-in for ctetin's ExpandableTextView (jitpack only): a TextView that shows its content cut
 * to four lines with "展开" to open it; open, it shows all and "收起" to close it again. A tap
 * switches between the two.
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 4;

    private String content = "";
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                show();
            }
        });
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        expanded = false;
        show();
    }

    private void show() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            setText(content + "  收起");
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
            setText(content);
            post(new Runnable() {
                @Override
                public void run() {
                    cutWithToggle();
                }
            });
        }
    }

    // once laid out, a cut text gets "展开" at the end of its last line
    private void cutWithToggle() {
        Layout layout = getLayout();
        if (expanded || layout == null) {
            return;
        }
        int last = Math.min(layout.getLineCount(), COLLAPSED_LINES) - 1;
        if (last < 0 || layout.getEllipsisCount(last) == 0) {
            return;
        }
        int end = layout.getLineStart(last) + layout.getEllipsisStart(last);
        String shown = content.substring(0, Math.max(0, Math.min(content.length(), end) - 4));
        setText(shown + "… 展开");
    }
}
