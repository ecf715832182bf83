/*
 * Edit field that undoes any insertion of two or more chars containing a char outside the ranges
 * isEmojiCharacter accepts, such as the surrogate halves that encode emoji. beforeTextChanged
 * snapshots the text, and onTextChanged checks the inserted slice and, on a hit, restores the
 * snapshot with setText and moves the cursor to the end. That setText runs the watcher again, so
 * resetText makes the nested pass skip both the snapshot and the check, and then clears itself.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

public class ContainsEmojiEditText extends AppCompatEditText {

    private static final String TAG = ContainsEmojiEditText.class.getSimpleName();
    private String inputAfterText;
    private int cursorPos;
    /**
     * True only between the restoring setText and its nested onTextChanged call.
     */
    private boolean resetText;
    private Context mContext;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initEditText();
    }

    private void initEditText() {
        //设置过滤.
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e(TAG, "beforeTextChanged 0: " + resetText + cursorPos);
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    //这里用s.toString()而不直接用s是因为如果用s，
                    //那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    //inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
                Log.e(TAG, "beforeTextChanged 1: " + resetText + cursorPos);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Single-char insertions are never checked, so a lone char outside the
                    // accepted ranges is kept.
                    if (!resetText) {
                        //表情符号的字符长度最小为2
                        if (count >= 2) {
                            // The inserted text begins at start and spans count chars, which also
                            // holds when it replaced a selected range.
                            CharSequence input = s.subSequence(start, start + count);
                            //判断是否包含表情符号
                            if (containsEmoji(input.toString())) {
                                // Set before setText because setText calls this watcher again; the
                                // nested beforeTextChanged keeps the snapshot and the nested
                                // onTextChanged clears the flag.
                                resetText = true;
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                setText(inputAfterText);
                                CharSequence text = getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    // The cursor goes to the end of the restored text, not back to
                                    // where the insertion began.
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    } else {
                        resetText = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns true at the first char outside the accepted ranges, and false for an empty string.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是普通字符（非Emoji）
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // The test runs on single UTF-16 chars, so the last range, above 0xFFFF, never matches;
        // surrogate chars 0xD800 to 0xDFFF, 0xFFFE, 0xFFFF and controls below 0x20 other than 0x0,
        // tab, LF and CR are rejected.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
