/*
 * Shows and edits the signed-in user's profile. On layout creation it fetches the user's info from
 * the server, merges it into the locally cached UserInfo and fills the four bound views. Tapping a
 * row opens an input dialog (username, nickname, intro) or a camera/album picker (avatar). Each
 * confirmed edit goes to the user API, and on success the cache, the matching view and a
 * UserInfoChangeEvent on the default EventBus are updated. The avatar path runs picker, then Luban
 * compression, then multipart upload, then a fresh fetch of the user info; every update request
 * shows the progress dialog first and hides it in both callbacks.
 */
package com.dornetix.sdcj.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.bean.event.UserInfoChangeEvent;
import com.dornetix.sdcj.bean.user.UserInfo;
import com.dornetix.sdcj.push.JPushUtils;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.ui.user.account.UserResetPasswordActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 用户 - 个人信息设置
 */
public class UserSettingActivity extends BaseFragmentActivity {

    /**
     * The four views below are assigned by UserSettingActivity_ViewBinding from these ids and set
     * back to null when it unbinds.
     */
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_nick_name)
    TextView tv_user_nick_name;
    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;
    @BindView(R.id.tv_user_intro)
    TextView tv_user_intro;

    /**
     * The binding class requires every id it looks up (tv_user_name through ll_user_log_out) to
     * exist in this layout, or findRequiredView throws.
     */
    @Override
    public int getLayoutId() {
        return R.layout.user_setting_activity;
    }

    /**
     * The views stay empty until the fetch succeeds, because setUserInfo is only called from
     * getUserInfo's response callback and not from the cache here.
     */
    @Override
    public void onLayoutCreated() {
        setTitle("设置");

        getUserInfo(UserUtils.getUserId());
    }

    /**
     * A null userInfo leaves the views as they were; the default avatar resource is handed to
     * loadImage for when the photo cannot be shown.
     */
    private void setUserInfo(Context context, UserInfo userInfo) {
        if (userInfo != null) {
            ViewUtils.setTextView(tv_user_name, userInfo.getUsername());
            ViewUtils.setTextView(tv_user_nick_name, userInfo.getNickname());
            ViewUtils.loadImage(context, iv_user_avatar, userInfo.getPhoto(), R.mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(tv_user_intro, userInfo.getDescription());
        }
    }

    /**
     * Asynchronous fetch. On success it copies nickname, photo, username and description onto the
     * cached object, saves it back and shows it. If there is no cached UserInfo, the server result
     * is dropped and the views are not touched. A transport failure shows the network error; a
     * rejected or unsuccessful response is ignored silently.
     */
    private void getUserInfo(@NonNull String userId) {
        ApiServiceFactory.getUserApi()
                .getUserInfo(userId)
                .enqueue(new Callback<ApiResult<UserInfo>>() {
                    @Override
                    public void onResponse(Call<ApiResult<UserInfo>> call, Response<ApiResult<UserInfo>> response) {
                        ApiResult<UserInfo> result = ApiUtils.filterInvalidResponse(response);
                        // result is null when filterInvalidResponse rejects the HTTP response.
                        if (result != null && result.isRequestSuccess()) {
                            UserInfo userInfo = result.getInfos();
                            if (userInfo != null) {
                                // 更新本地缓存的用户基本信息
                                UserInfo cachedUserInfo = UserUtils.getUserInfo();
                                // Only an existing cache is merged, so cached fields other than
                                // these four keep their stored values.
                                if (cachedUserInfo != null) {
                                    cachedUserInfo.setNickname(userInfo.getNickname());
                                    cachedUserInfo.setPhoto(userInfo.getPhoto());
                                    cachedUserInfo.setUsername(userInfo.getUsername());
                                    cachedUserInfo.setDescription(userInfo.getDescription()); // 个人简介
                                    UserUtils.setUserInfo(cachedUserInfo);

                                    setUserInfo(UserSettingActivity.this, cachedUserInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<UserInfo>> call, Throwable t) {
                        ApiUtils.showNetError();
                    }
                });
    }

    /**
     * Edits the username. The hint is the cached username, or empty with no cache. The builder
     * gets a null positive listener and the real one is set on the button after show(), because a
     * builder listener dismisses the dialog on every click; this way an empty entry keeps the
     * dialog open with an error.
     */
    @OnClick(R.id.ll_user_name)
    public void onUserNameClick(final View view) {
        if (view != null) {
            String hint = "";
            UserInfo userInfo = UserUtils.getUserInfo();
            if (userInfo != null) {
                hint = userInfo.getUsername();
            }

            View dialog_view = LayoutInflater.from(view.getContext())
                    .inflate(R.layout.dialog_input, null, false);
            final EditText editText = dialog_view.findViewById(R.id.et_input);
            editText.setHint(hint);

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("请输入新的用户名")
                    .setCancelable(false)
                    .setView(dialog_view)
                    .setPositiveButton("确定", null)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            final AlertDialog dialog = builder.create();
            dialog.show();
            // getButton only returns the button once show() has built the dialog, so this must
            // follow dialog.show().
            Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            posButton.setTextColor(getResources().getColor(R.color.red));
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userName = editText.getText().toString();
                    // Only a zero-length string is rejected; a name of spaces such as "  " passes
                    // and is sent.
                    if (TextUtils.isEmpty(userName)) {
                        editText.setError("用户名不能为空");
                    } else {
                        dialog.dismiss();
                        updateUserName(UserUtils.getUserId(), userName);
                    }
                }
            });

            // Runs 50 ms later on the EditText's message queue, after show() has returned, rather
            // than inside this call.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.openSoftKeyboard(editText);
                }
            }, 50L);
        }
    }

    /**
     * On a result accepted by checkResult it shows any server message, writes the new name into
     * the cached UserInfo, saves it, updates the view and posts UserInfoChangeEvent. On transport
     * failure only the progress dialog is hidden, with no message.
     */
    private void updateUserName(String userId, final String userName) {
        showProgressDialog();

        ApiServiceFactory.getUserApi()
                .updateUserName(userId, userName)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();

                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            // The text of error_info is shown as a toast on the success path, when
                            // non-empty.
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }

                            UserInfo userInfo = UserUtils.getUserInfo();
                            if (userInfo != null) {
                                userInfo.setUsername(userName);
                            }
                            // Saved even when the cache was null, in which case null is passed to
                            // setUserInfo.
                            UserUtils.setUserInfo(userInfo);

                            ViewUtils.setTextView(tv_user_name, userName);

                            // 用户信息变更
                            EventBus.getDefault().post(new UserInfoChangeEvent());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Same flow as onUserNameClick for the nickname; the local variable userName holds the
     * nickname here.
     */
    @OnClick(R.id.ll_user_nick_name)
    public void onUserNickNameClick(final View view) {
        if (view != null) {
            String hint = "";
            UserInfo userInfo = UserUtils.getUserInfo();
            if (userInfo != null) {
                hint = userInfo.getNickname();
            }

            View dialog_view = LayoutInflater.from(view.getContext())
                    .inflate(R.layout.dialog_input, null, false);
            final EditText editText = dialog_view.findViewById(R.id.et_input);
            editText.setHint(hint);

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("请输入新的昵称")
                    .setCancelable(false)
                    .setView(dialog_view)
                    .setPositiveButton("确定", null)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            final AlertDialog dialog = builder.create();
            dialog.show();
            Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            posButton.setTextColor(getResources().getColor(R.color.red));
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userName = editText.getText().toString();
                    if (TextUtils.isEmpty(userName)) {
                        editText.setError("昵称不能为空");
                    } else {
                        dialog.dismiss();
                        updateUserNickName(UserUtils.getUserId(), userName);
                    }
                }
            });

            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.openSoftKeyboard(editText);
                }
            }, 50L);
        }
    }

    /**
     * Same flow as updateUserName, but writes the nickname field of the cache and the nickname
     * view.
     */
    private void updateUserNickName(String userId, final String userNickName) {
        showProgressDialog();

        ApiServiceFactory.getUserApi()
                .updateUserNickName(userId, userNickName)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();

                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }

                            UserInfo userInfo = UserUtils.getUserInfo();
                            if (userInfo != null) {
                                userInfo.setNickname(userNickName);
                            }
                            UserUtils.setUserInfo(userInfo);

                            ViewUtils.setTextView(tv_user_nick_name, userNickName);

                            // 用户信息变更
                            EventBus.getDefault().post(new UserInfoChangeEvent());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Item index 0 starts the camera and 1 the album; no other index is handled.
     */
    @OnClick(R.id.ll_user_avatar)
    public void onUserAvatarClick(final View view) {
        if (view != null) {
            new AlertDialog.Builder(view.getContext())
                    .setTitle("选择头像")
                    .setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // 拍照
                                    takePicture(view.getContext());
                                    break;

                                case 1:
                                    // 相册
                                    selectImage(view.getContext());
                                    break;
                            }
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * The camera result is the captured image's file path, passed straight to compression; request
     * code 100 is returned to onAction but not read.
     */
    private void takePicture(final Context context) {
        Album.camera(context)
                .image()// 拍照图片。
                .requestCode(100)
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        // 压缩图片
                        compressImageFile(context, result);
                    }
                })
                .start();
    }

    /**
     * Single-choice album with a camera entry, two columns and a dark themed title bar. With
     * single choice the picked file is the first element of the result list.
     */
    private void selectImage(final Context context) {
        Album.image(context) // 选择图片。
                .singleChoice() // 单选。
                .requestCode(200)
                .camera(true)
                .columnCount(2)
                .widget(
                        Widget.newDarkBuilder(context)
                                .title("相册")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        AlbumFile firstItem = result.get(0);
                        if (firstItem != null) {
                            String imageFilePath = firstItem.getPath();
                            // 压缩图片
                            compressImageFile(context, imageFilePath);
                        }
                    }
                })
                .start();
    }

    /**
     * Luban's onStart shows the progress dialog, onSuccess hides it and uploads the compressed
     * file, and onError only hides it. ignoreBy(100) is Luban's size threshold in KB below which a
     * file is not compressed.
     */
    private void compressImageFile(final Context context, String imageFilePath) {
        // 压缩图片
        Luban.with(context)
                .load(imageFilePath)//传入要压缩的图片
                .ignoreBy(100)//忽略不压缩图片的大小
                .setTargetDir("")//设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Hidden here and shown again at once by updateUserAvatar, so the dialog
                        // blinks between compression and upload.
                        hideProgressDialog();
                        if (file != null) {
                            String imagePath = file.getPath();
                            // 上传图片
                            updateUserAvatar(UserUtils.getUserId(), imagePath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }
                }).launch();
    }

    /**
     * Builds a two-part multipart request: the user id as a text/plain part, and the image file
     * under the form name "photo" with the file's own name. fileName holds the subtype, so the
     * image part is always labelled image/png whatever the compressed file's format.
     */
    private void updateUserAvatar(String userId, String imagePath) {
        showProgressDialog();

        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), userId);
        File file = new File(imagePath);
        String fileName = "png";
        //创建RequestBody，用于封装构建RequestBody
        String mimeType = "image/" + fileName;
        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), file);
        //MultipartBody.Part  和后端约定好Key，这里的partName用的是"photo"
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);

        ApiServiceFactory.getUserApi()
                .updateUserAvatar(userIdBody, multipartBody)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();

                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        // The upload response carries no body (Void) and so no new photo URL;
                        // getUserInfo is called to refresh the cache and the avatar view from the
                        // server.
                        if (ApiUtils.checkResult(result)) {
                            ViewUtils.showToast(result.getError_info());

                            // 重新获取用户新的头像地址
                            getUserInfo(UserUtils.getUserId());

                            // 用户信息变更
                            EventBus.getDefault().post(new UserInfoChangeEvent());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Unlike the name and nickname dialogs, the positive listener goes through the builder, so a
     * click always dismisses the dialog and an empty intro is sent as it is.
     */
    @OnClick(R.id.ll_user_intro)
    public void onUserIntroClick(View view) {
        if (view != null) {
            String hint = "";
            UserInfo userInfo = UserUtils.getUserInfo();
            if (userInfo != null) {
                hint = userInfo.getDescription();
            }

            View dialog_view = LayoutInflater.from(view.getContext())
                    .inflate(R.layout.dialog_input, null, false);
            final EditText editText = dialog_view.findViewById(R.id.et_input);
            editText.setHint(hint);

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("请输入新的个人介绍")
                    .setCancelable(false)
                    .setView(dialog_view)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String userIntro = editText.getText().toString();
                            updateUserIntro(UserUtils.getUserId(), userIntro);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            final AlertDialog dialog = builder.create();
            dialog.show();
            // Only recolors the button; the builder's listener stays in place.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red));

            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.openSoftKeyboard(editText);
                }
            }, 50L);
        }
    }

    /**
     * Same flow as updateUserName, but writes the description field of the cache and the intro
     * view.
     */
    private void updateUserIntro(String userId, final String userIntro) {
        showProgressDialog();

        ApiServiceFactory.getUserApi()
                .updateUserIntro(userId, userIntro)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();

                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }

                            UserInfo userInfo = UserUtils.getUserInfo();
                            if (userInfo != null) {
                                userInfo.setDescription(userIntro);
                            }
                            UserUtils.setUserInfo(userInfo);

                            ViewUtils.setTextView(tv_user_intro, userIntro);

                            // 用户信息变更
                            EventBus.getDefault().post(new UserInfoChangeEvent());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Opens the password reset screen without finishing this one, so Back returns here.
     */
    @OnClick(R.id.ll_user_change_password)
    public void onChangePasswordClick(View view) {
        if (view != null) {
            Intent intent = new Intent(view.getContext(), UserResetPasswordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * After confirmation it unbinds push, clears the cached user, posts UserChangeEvent and closes
     * this screen, in that order; cancel changes nothing.
     */
    @OnClick(R.id.ll_user_log_out)
    public void onLogOutClick(View view) {
        if (view != null) {
            new AlertDialog.Builder(view.getContext())
                    .setTitle("退出登录")
                    .setCancelable(false)
                    .setMessage("是否确认退出登录？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 解除用户推送绑定
                            JPushUtils.unbind();

                            // 清除用户缓存
                            UserUtils.clearUserInfo();

                            // 改变用户登录状态
                            EventBus.getDefault().post(new UserChangeEvent());

                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }
}
