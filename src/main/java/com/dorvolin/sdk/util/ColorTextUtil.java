/*
 * Joins several text pieces into one string and gives each piece its own foreground colour, so a
 * single TextView shows several colours.
 */
package com.dorvolin.sdk.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ColorTextUtil {
    /**
     * 设置一个TextView含有多个颜色
     */
    public static void setMultiColorText(TextView textView, int[] colors, String[] texts) {
        int length = 0;
        String all = "";
        for (String text : texts) {
            all = all + text;
        }
        Spannable spannable = new SpannableString(all);
        int i = 0;
        while (i < colors.length) {
            // Each span covers one piece's offsets in the joined string: texts "ab" and "cde" give
            // spans 0–2 and 2–5. colors drives the loop, so colors.length must not exceed
            // texts.length; extra texts stay uncoloured.
            spannable.setSpan(new ForegroundColorSpan(colors[i]), length, texts[i].length()+length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            length += texts[i].length();
            i++;
        }
        textView.setText(spannable);
    }
}
