package com.dornetix.sdcj.ui.twitter;

import com.yanzhenjie.album.ui.GalleryActivity;

/**
 * Full-screen gallery of a statement's pictures, opened through MyAlbum at the tapped picture.
 * It is the album library's gallery: it reads the same KEY_INPUT_* extras, and the sResult and
 * sCancel callbacks MyAlbum sets are the gallery's own static fields.
 */
public class MyGalleryActivity extends GalleryActivity {
}
