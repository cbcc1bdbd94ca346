/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt), not served by any registry: the
 * document reader view. It renders no document; openFile shows the file name as a placeholder.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Document reader. preOpen accepts the office, pdf and text formats; openFile shows a text line
 * naming the file instead of its pages.
 */
public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args1, Object args2);
    }

    private static final List<String> FORMATS = Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "epub");

    private final TextView mPlaceholder;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        mPlaceholder = new TextView(context);
        mPlaceholder.setGravity(Gravity.CENTER);
        addView(mPlaceholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean preOpen(String format, boolean allowDownload) {
        return format != null && FORMATS.contains(format.toLowerCase());
    }

    public void openFile(Bundle params) {
        String path = params == null ? null : params.getString("filePath");
        mPlaceholder.setText(path == null ? "" : new File(path).getName());
    }

    public void onStop() {
        mPlaceholder.setText("");
    }
}
