package com.dornetix.sdcj.util;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * Lets the album screens load their thumbnails and previews through Glide.
 */
public class GlideAlbumLoader implements AlbumLoader {

    @Override
    public void loadAlbumFile(ImageView imageView, AlbumFile albumFile, int viewWidth, int viewHeight) {
        loadImage(imageView, albumFile.getPath(), viewWidth, viewHeight);
    }

    @Override
    public void loadImage(ImageView imageView, String url, int viewWidth, int viewHeight) {
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url);
        // Callers pass 0 x 0 when the size is unknown; Glide then sizes to the view.
        if (viewWidth > 0 && viewHeight > 0) {
            request = request.override(viewWidth, viewHeight);
        }
        request.into(imageView);
    }
}
