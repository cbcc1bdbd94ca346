/*
 * Lets a user write a post and attach up to nine images shown in a three-column grid, then sends
 * it. The send button reads the text. With zero or one adapter entries it posts in a single
 * multipart request through publishTwitterV2. Otherwise it compresses the chosen paths with Luban,
 * and once every image has reported back, compressImageFile hands the results to publishTwitterV1,
 * which uploads them one by one and then creates the post from the collected file ids.
 * mAddPosition carries an insert index into the picker callback, and mCompressedCount is shared by
 * the compression callbacks.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.PublishTwitterImageAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.RefreshMyTwitterEvent;
import com.dornetix.sdcj.bean.twitter.TwitterMedia;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@SuppressWarnings("ALL")
public class PublishTwitterActivity extends BaseFragmentActivity {

    /**
     * Maximum number of real images; each picker gets this minus the count of non-hint entries
     * already in the adapter.
     */
    public static final int IMAGE_SIZE_LIMIT = 9;

    @BindView(R.id.ll_twitter_input) LinearLayout ll_twitter_input;
    @BindView(R.id.et_twitter_input) EditText et_twitter_input;
    @BindView(R.id.publish_twitter_image_rv) RecyclerView publish_twitter_image_rv;

    /**
     * Holds AlbumFile entries; entries whose mime type is "hint" are placeholders, skipped
     * whenever real images are counted or collected.
     */
    private PublishTwitterImageAdapter mAdapter;
    /**
     * Adapter index where the next picker result is inserted; it is set before the picker opens
     * and read later in its callback.
     */
    private int mAddPosition;
    /**
     * Counts compression callbacks, successes and errors alike, during the current send; reaching
     * the input count starts the upload.
     */
    private int mCompressedCount;

    @Override
    public int getLayoutId() {
        return R.layout.publish_twitter_activity;
    }

    @Override
    public void onLayoutCreated() {
        setTitle("发布新观点");
        initView(this);
    }

    private void initView(Context context) {
        TextView tvRight = getTvRight();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发送");
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        TextPaint tp = tvRight.getPaint();
        tp.setFakeBoldText(true);
        tvRight.setTextColor(getResources().getColor(R.color.red));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String content = et_twitter_input.getText().toString();

                // Empty text does nothing at all: no toast and no request.
                if (!TextUtils.isEmpty(content)) {
                    List<AlbumFile> albumFileList = mAdapter.getData();
                    // Zero or one adapter entries are sent as text only, so a lone entry is never
                    // uploaded; from two entries on, every non-null, non-hint path is collected.
                    if (mAdapter.getData().isEmpty() || mAdapter.getData().size() <= 1) {
                        publishTwitterV2(UserUtils.getUserId(), content, null);
                    } else {
                        List<String> imageFilePathList = new ArrayList<>();
                        for (AlbumFile albumFile : albumFileList) {
                            if (albumFile != null && !"hint".equals(albumFile.getMimeType())) {
                                imageFilePathList.add(albumFile.getPath());
                            }
                        }

                        // Compression runs asynchronously, and publishing continues from its
                        // callbacks, not from here.
                        compressImageFile(v.getContext(), content, imageFilePathList);
                    }
                }
            }
        });

        // A 5dp gap converted to pixels once and captured by both the item decoration and the cell
        // size calculation.
        final int dividerWidth = ViewUtils.dip2px(5);
        publish_twitter_image_rv.setLayoutManager(new GridLayoutManager(context, 3));
        publish_twitter_image_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);

                // Positions 0–2 are the first row and get no top gap. Cells where (position+1)%3
                // is 0 (2, 5, 8…) sit in the last column and get no right gap; for example,
                // position 4 gives 5%3=2, so it gets a right gap.
                int top = position < 3 ? 0 : dividerWidth;
                int right = (position + 1) % 3 == 0 ? 0 : dividerWidth;

                outRect.set(0, top, right, 0);
            }
        });

        int paddingLeft = ll_twitter_input.getPaddingLeft();
        int paddingRight = ll_twitter_input.getPaddingRight();
        // Square cell edge is the screen width minus the container's horizontal padding and the
        // two inner gaps, split three ways. For example, a 1080px width, 30px padding per side and
        // 15px gaps give (1080-60-30)/3 = 330.
        int itemHeight = (DisplayUtils.sScreenWidth - paddingLeft - paddingRight - 2 * dividerWidth) / 3;

        mAdapter = new PublishTwitterImageAdapter(context, itemHeight);
        mAdapter.refreshPhotoHint();
        publish_twitter_image_rv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AlbumFile specItem = mAdapter.getItem(position);

                if (specItem != null) {
                    // Remaining slots are 9 minus the real images; this becomes the picker limit
                    // when the placeholder is tapped.
                    int selectCount = IMAGE_SIZE_LIMIT;
                    List<AlbumFile> list = mAdapter.getData();
                    for (AlbumFile item : list) {
                        if (item != null && !"hint".equals(item.getMimeType())) {
                            --selectCount;
                        }
                    }

                    String mimeType = specItem.getMimeType();
                    // Tapping a placeholder adds images at its position; tapping a real image
                    // opens a one-file picker that overwrites that entry.
                    if ("hint".equals(mimeType)) {
                        selectImage(view.getContext(), selectCount, position);
                    } else {
                        replaceImage(view.getContext(), position);
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AlbumFile item = mAdapter.getItem(position);
                if (item != null) {
                    switch (view.getId()) {
                        // refreshPhotoHint follows the removal, as it follows every other change
                        // to the list.
                        case R.id.ll_delete_image: {
                            mAdapter.remove(position);
                            mAdapter.refreshPhotoHint();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * With no paths, the post is created directly with an empty id string; otherwise the upload
     * chain starts at index 0 with an empty builder that gathers ids. The dialog shown here is
     * hidden only in createTwitter's callbacks.
     */
    private void publishTwitterV1(String userId, @NonNull String content, @Nullable List<String> imageFilePathList) {
        showProgressDialog();

        if (imageFilePathList == null || imageFilePathList.isEmpty()) {
            createTwitter(userId, content, "");
        } else {
            StringBuilder imageIdDesc = new StringBuilder();
            uploadTwitterSingleImage(userId, content, imageFilePathList, 0, imageIdDesc);
        }
    }

    /**
     * The four trailing arguments are always empty strings. On success it toasts the server's
     * error_info text, posts RefreshMyTwitterEvent and finishes; on failure it only hides the
     * dialog.
     */
    private void createTwitter(String userId, @NonNull String content, @Nullable String imageIdDesc) {

        Call<ApiResult<Void>> call = ApiServiceFactory.getTwitterApi().createTwitter(
                userId,
                content,
                imageIdDesc,
                "",
                "",
                "",
                "");

        call.enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                hideProgressDialog();

                // A rejected result closes the dialog but leaves the screen open with the text
                // intact.
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    ViewUtils.showToast(result.getError_info());
                    EventBus.getDefault().post(new RefreshMyTwitterEvent());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Uploads the image at position and calls itself for position+1 from inside its callback, so
     * uploads run strictly one after another. For three paths the order is 0 → 1 → 2 →
     * createTwitter.
     */
    private void uploadTwitterSingleImage(
            String userId,
            String content,
            @NonNull List<String> imageFilePathList,
            final int position,
            @NonNull StringBuilder imageIdDesc) {

        RequestBody _userId = RequestBody.create(MediaType.parse("text/plain"), userId);
        File file = new File(imageFilePathList.get(position));
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

        Call<ApiResult<TwitterMedia>> call = ApiServiceFactory.getTwitterApi().uploadTwitterFile(_userId, image);
        call.enqueue(new Callback<ApiResult<TwitterMedia>>() {
            @Override
            public void onResponse(Call<ApiResult<TwitterMedia>> call, Response<ApiResult<TwitterMedia>> response) {
                ApiResult<TwitterMedia> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    TwitterMedia info = result.getInfos();

                    // Only a response carrying a file id contributes an id.
                    if (info != null) {
                        String imageId = info.getFile_id();
                        // Each id is followed by "%%", so ids a and b give "a%%b%%", with a
                        // trailing separator.
                        imageIdDesc.append(imageId).append("%%");
                    }
                }

                // The chain advances even after a rejected result, so that image adds no id but
                // the send continues.
                final int nextIndex = position + 1;
                if (nextIndex < imageFilePathList.size()) {
                    uploadTwitterSingleImage(userId, content, imageFilePathList, nextIndex, imageIdDesc);
                } else {
                    createTwitter(userId, content, imageIdDesc.toString());
                }
            }

            @Override
            public void onFailure(Call<ApiResult<TwitterMedia>> call, Throwable t) {
                // A network failure is handled like a rejection: no id is added, and createTwitter
                // still runs after the last index.
                final int nextIndex = position + 1;
                if (nextIndex < imageFilePathList.size()) {
                    uploadTwitterSingleImage(userId, content, imageFilePathList, nextIndex, imageIdDesc);
                } else {
                    createTwitter(userId, content, imageIdDesc.toString());
                }
            }
        });
    }

    /**
     * Each non-null path becomes an "image_list" part labelled image/png, and a null or empty list
     * sends no image parts. A network failure here also shows a network error message.
     */
    private void publishTwitterV2(String userId, @NonNull String content, @Nullable List<String> imageFilePathList) {
        showProgressDialog();

        RequestBody _userId = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody _content = RequestBody.create(MediaType.parse("text/plain"), content);

        List<MultipartBody.Part> imagePartList = new ArrayList<>();
        if (imageFilePathList != null && !imageFilePathList.isEmpty()) {
            for (String item : imageFilePathList) {
                if (item != null) {
                    File file = new File(item);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                    MultipartBody.Part image = MultipartBody.Part.createFormData("image_list", file.getName(), requestFile);
                    imagePartList.add(image);
                }
            }
        }

        Call<ApiResult<Void>> call = ApiServiceFactory.getTwitterApi().postTwitter(_userId, _content, imagePartList);
        call.enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                hideProgressDialog();

                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    ViewUtils.showToast(result.getError_info());
                    EventBus.getDefault().post(new RefreshMyTwitterEvent());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                hideProgressDialog();
                ApiUtils.showNetError();
            }
        });
    }

    /**
     * Opens the picker with the remaining slot count, inserting before the last adapter entry
     * (index 0 for an empty list); when all nine slots are used it shows a limit toast instead.
     */
    @OnClick(R.id.publish_twitter_image_entry)
    public void onSelectImageClick(View view) {
        if (view != null) {
            int selectCount = IMAGE_SIZE_LIMIT;
            List<AlbumFile> list = mAdapter.getData();
            for (AlbumFile item : list) {
                if (item != null && !"hint".equals(item.getMimeType())) {
                    --selectCount;
                }
            }

            if (selectCount > 0) {
                selectImage(view.getContext(), selectCount, list.isEmpty() ? 0 : list.size() - 1);
            } else {
                ViewUtils.showToast(String.format(Locale.getDefault(), "您只能选择%d张图片", IMAGE_SIZE_LIMIT));
            }
        }
    }

    /**
     * Opens a multi-select picker with camera and three columns, limited to selectCount. An empty
     * result leaves the adapter untouched.
     */
    private void selectImage(Context context, int selectCount, int position) {
        mAddPosition = position;
        Album.image(context) // Image selection.
                .multipleChoice()
                .checkedList(null)
                .selectCount(selectCount)
                .camera(true)
                .columnCount(3)
                .widget(Widget.newDarkBuilder(context)
                        .title("图片")
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        if (!result.isEmpty()) {
                            // The chosen files are inserted as one block at the stored index,
                            // which then advances by one however many files were added.
                            mAdapter.addData(mAddPosition++, result);
                            mAdapter.refreshPhotoHint();
                        }
                    }
                })
                .start();
    }

    /**
     * Uses a one-file picker; the first chosen file overwrites the entry at the position captured
     * as a final parameter.
     */
    private void replaceImage(Context context, final int position) {
        mAddPosition = position;
        Album.image(context) // Image selection.
                .multipleChoice()
                .checkedList(null)
                .selectCount(1)
                .camera(true)
                .columnCount(3)
                .widget(Widget.newDarkBuilder(context)
                        .title("图片")
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        if (!result.isEmpty()) {
                            mAdapter.setData(position, result.get(0));
                            mAdapter.refreshPhotoHint();
                        }
                    }
                })
                .start();
    }

    /**
     * Compresses each path with Luban using an ignoreBy threshold of 100. The resulting paths go
     * to publishTwitterV1 once the callback count equals the input count, and a null or empty list
     * returns without sending.
     */
    private void compressImageFile(Context context, String content, List<String> imageFilePathList) {

        if (imageFilePathList == null || imageFilePathList.isEmpty()) {
            return;
        }

        // Each send starts a fresh compression count.
        mCompressedCount = 0;

        final List<String> _imageFilePathList = new ArrayList<>();

        Luban.with(context)
                .load(imageFilePathList)
                .ignoreBy(100)
                .setTargetDir("")
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Only an onStart that arrives while the count is still zero opens the
                        // dialog.
                        if (mCompressedCount == 0) {
                            showProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        ++mCompressedCount;

                        if (file != null) {
                            String filePath = file.getPath();
                            Logger.w("nova", mCompressedCount + ": " + filePath);
                            _imageFilePathList.add(filePath);
                        }

                        // Fires once, when successes plus errors equal the input count; for
                        // example, 3 inputs with one error reach 3 but send only 2 paths.
                        if (mCompressedCount == imageFilePathList.size()) {
                            // The dialog closes here, and publishTwitterV1 reopens it right away
                            // for the upload phase.
                            hideProgressDialog();

                            publishTwitterV1(UserUtils.getUserId(), content, _imageFilePathList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Counted like a null result, so the send still finishes without it.
                        onSuccess(null);
                    }
                }).launch();
    }
}
