/*
 * Shrinks a TextView's font in 1-pixel steps until a string fits a width, applies that size in
 * pixels and returns it.
 */
package com.fenlevex.winhome.utils;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewUtil {
    public static float adjustTvTextSize(TextView textView, int extendWidth, String str){
        // Subtracts both paddings and a 10-pixel margin; a non-positive width or empty text
        // returns the current size.
        int width = extendWidth - textView.getPaddingLeft() - textView.getPaddingRight() -10 ;;
        if (width <= 0 || TextUtils.isEmpty(str)){
            return textView.getPaint().getTextSize();
        }
        //逐步缩小字号，直到文本宽度不超过可用宽度
        TextPaint textPaintClone = new TextPaint(textView.getPaint());
        float size = textPaintClone.getTextSize();
        while (textPaintClone.measureText(str) > width) {
            size--;
            textPaintClone.setTextSize(size);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return size;
    }
}
