/*
 * Shows a remote document inside a TbsReaderView embedded in the screen. onLayoutCreated reads the
 * title and URL extras that openActivity puts on the intent, adds the reader view to the layout
 * and calls downloadFile. downloadFile opens a copy already in the app cache directory when one
 * exists under the URL's last path segment; otherwise it downloads with OkGo into that directory,
 * renames the file from the Content-Disposition header and passes the path to openFile. openFile
 * derives the format from the extension and opens the file only when the reader's preOpen accepts
 * that format. onDestroy stops the reader and detaches it from the layout.
 */
package com.dornetix.sdcj.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.Logger;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DocumentDisplayActivity extends BaseFragmentActivity implements TbsReaderView.ReaderCallback {

    private final String TAG = "leo";
    /**
     * Intent key shared by openActivity and onLayoutCreated; the title key is repeated as a
     * literal in both places instead.
     */
    private static final String EXTRA_URL = "EXTRA_URL";

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_display;
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args1, Object args2) {

    }

    @Override
    public void onLayoutCreated() {

        Intent intent = getIntent();
        String title = intent.getStringExtra("EXTRA_ACTIVITY_TITLE");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // The reader view is built in code and added to this container to fill it, so
        // mTbsReaderView and tbsParent are set here and onDestroy depends on both.
        tbsParent = findViewById(R.id.tbsParent);
        mTbsReaderView = new TbsReaderView(this, this);
        tbsParent.addView(mTbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String url = intent.getStringExtra(EXTRA_URL);
        // A missing URL extra becomes an empty string so downloadFile always gets a non-null
        // value.
        if (url == null) {
            url = "";
        }
        Logger.w(TAG, "url:" + url);
        downloadFile(url);

    }

    /**
     * Does nothing when the path does not exist. The bundle carries the file path plus the
     * external storage directory as the reader's temp path.
     */
    private void openFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", path);
            bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
            String parseFormat = parseFormat(path);
            // preOpen is asked first with the parsed extension, and openFile runs only when it
            // returns true, so an unsupported format leaves the view empty.
            boolean result = mTbsReaderView.preOpen(parseFormat, false);
            Logger.w(TAG, file.getName() + "文件格式:" + parseFormat + "\n预加载结果:" + result);
            if (result) {
                mTbsReaderView.openFile(bundle);
            }
        }
    }

    /**
     * Takes everything after the last dot, for example "/cache/report.pdf" gives "pdf". With no
     * dot, lastIndexOf returns -1, so the whole string comes back.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Entry point for other screens; fileUrl becomes the download URL and propName the screen
     * title.
     */
    public static void openActivity(Context mContext, String fileUrl, String propName) {
        Intent intent = new Intent(mContext, DocumentDisplayActivity.class);
        intent.putExtra(EXTRA_URL, fileUrl);
        intent.putExtra("EXTRA_ACTIVITY_TITLE", propName);
        mContext.startActivity(intent);
    }

    LinearLayout tbsParent;
    private TbsReaderView mTbsReaderView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and expects onLayoutCreated to have set both fields.
        mTbsReaderView.onStop();
        tbsParent.removeView(mTbsReaderView);
    }

    /**
     * The cache lookup key is only the last path segment of the URL, so two URLs ending in the
     * same name share one cached file.
     */
    private void downloadFile(String url) {
        File file = new File(url);
        String fileName = file.getName();

        String absPath = getCacheDir().getAbsolutePath() + File.separator + fileName;

        File wFile = new File(absPath);
        if (wFile.exists()) {

            String fileAbsPath = wFile.getAbsolutePath();
            openFile(fileAbsPath);

        } else {
            showProgressDialog();
            // Tagging the request with the activity lets OkGo requests be found or cancelled by
            // that tag. FileCallback writes the body into the cache directory under the
            // URL-derived name.
            OkGo.<File>get(url)
                    .tag(this)
                    .execute(new FileCallback(getCacheDir().getAbsolutePath(), fileName) {

                        @Override
                        public void onSuccess(Response<File> response) {
                            hideProgressDialog();
                            Logger.w(TAG, "onSuccess: 下载成功");

                            File downloadedFile = response.body();
                            if (downloadedFile.exists()) {
                                String path = downloadedFile.getName();

                                // take the real file name from the Content-Disposition header if present
                                String disposition = response.headers().get("Content-Disposition");
                                String key = ";";
                                String filenamePrefix = "filename=";
                                String quote = "\"";

                                // Only a header containing ";" is parsed. For attachment;
                                // filename="a%20b.pdf" the part " filename=\"a%20b.pdf\"" loses
                                // the prefix and quotes, then URL-decodes to " a b.pdf", keeping
                                // the leading space.
                                if (!TextUtils.isEmpty(disposition) && disposition.contains(key)) {
                                    String[] split = disposition.split(key);
                                    for (String sp : split) {
                                        if (!TextUtils.isEmpty(sp) && sp.contains(filenamePrefix)) {
                                            String realFileName = sp.replace(filenamePrefix, "");
                                            if (realFileName.contains(quote)) {
                                                realFileName = realFileName.replace(quote, "");
                                            }
                                            path = realFileName;
                                            // If decoding throws, path keeps the undecoded name
                                            // set just above.
                                            try {
                                                path = URLDecoder.decode(realFileName, "utf-8");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            } catch (IllegalArgumentException e) {
                                                e.printStackTrace();
                                            }
                                            Logger.w(TAG, "realFileName:" + path);
                                            break;
                                        }
                                    }
                                }
                                // getName keeps only the last path segment, so "../x.pdf" becomes
                                // "x.pdf"; an empty name, "." or ".." falls back to the name the
                                // file was downloaded under.
                                String name = new File(path).getName();
                                if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
                                    name = downloadedFile.getName();
                                }
                                File cachedFile = new File(getCacheDir().getAbsolutePath() + File.separator + name);
                                // The result is only logged. If the rename fails, cachedFile does not
                                // exist and openFile shows nothing.
                                boolean rename = downloadedFile.renameTo(cachedFile);
                                Logger.w(TAG, "rename:" + rename);
                                String absolutePath = cachedFile.getAbsolutePath();
                                Logger.w(TAG, "absPath:" + absolutePath);
                                openFile(absolutePath);
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            hideProgressDialog();
                            // The failure is only logged once the dialog is hidden; the reader
                            // view stays empty.
                            Logger.e(TAG, "onError:downloadProgress ---" + response.getException().getMessage());
                            Logger.e(TAG, "onError: 下载失败");
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            Logger.i(TAG, "downloadProgress:downloadProgress ---" + progress.currentSize);
                        }
                    });
        }

    }
}
