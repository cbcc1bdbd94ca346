/*
 * Stand-in for Spanny (com.binaryfork.spanny), not served by any registry: styled text, rewritten
 * on android.text.SpannableStringBuilder.
 */
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Text built piece by piece, each piece with its own spans. Spans given with an empty piece (an
 * image placed after the text) cover one object-replacement character, so they show.
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text == null ? "" : text);
    }

    public Spanny(CharSequence text, Object... spans) {
        this();
        append(text, spans);
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    public Spanny append(CharSequence text, Object... spans) {
        if (text == null) {
            text = "";
        }
        if (text.length() == 0 && spans.length > 0) {
            text = "\uFFFC";
        }
        int start = length();
        super.append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
