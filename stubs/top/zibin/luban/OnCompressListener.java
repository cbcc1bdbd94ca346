/*
 * Stand-in for Luban (top.zibin.luban), not served by any registry: the image compressor,
 * rewritten on BitmapFactory.
 */
package top.zibin.luban;

import java.io.File;

/**
 * Progress of a compression, on the main thread: onStart, then per image onSuccess or onError.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
