/*
 * Stand-in for OkGo (com.lzy.okgo), not served by any registry: the download calls, rewritten on
 * okhttp 3.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

/**
 * Saves a download as destDir/destName. downloadProgress, then onSuccess or onError are called
 * on the main thread; a non-2xx answer is an error.
 */
public abstract class FileCallback implements Callback {

    private final String mDestDir;
    private final String mDestName;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public FileCallback(String destDir, String destName) {
        mDestDir = destDir;
        mDestName = destName;
    }

    public abstract void onSuccess(Response<File> response);

    public void onError(Response<File> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(null, e);
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) {
        Headers headers = response.headers();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = new File(mDestDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // Unlike OkGo, which picks a file name from the answer's headers or URL when the given
            // name is null, this stub always uses destName exactly as passed.
            File file = new File(dir, mDestName);
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Each read of up to 8192 bytes posts a Progress carrying only the byte count
                    // so far, whereas OkGo's Progress also reports the total size and the fraction
                    // done.
                    final Progress progress = new Progress(done);
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(progress);
                        }
                    });
                }
            } finally {
                out.close();
                response.close();
            }
            final Response<File> result = Response.success(file, headers);
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        } catch (IOException e) {
            response.close();
            fail(headers, e);
        }
    }

    /**
     * Reports a failed download to onError on the main thread.
     */
    public void fail(Headers headers, Throwable e) {
        final Response<File> result = Response.error(headers, e);
        mMain.post(new Runnable() {
            @Override
            public void run() {
                onError(result);
            }
        });
    }
}
