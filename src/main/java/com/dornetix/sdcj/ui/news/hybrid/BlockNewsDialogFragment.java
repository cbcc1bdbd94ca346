/*
 * Shows a dialog in which the user picks one or more reasons for blocking a news item and then
 * submits them. The item's URL and list position come in through the fragment arguments. Once the
 * view exists, a request fetches the item's cover, title and the list of reasons, which are shown
 * as a two-column grid of checkable buttons. Each check toggles a reason in a shared set and
 * updates the title counter. Confirming sends the set, dismisses the dialog on success and
 * broadcasts the position so a list elsewhere can drop that item.
 */
package com.dornetix.sdcj.ui.news.hybrid;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.news.BlockReasonAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.RemoveNewsEvent;
import com.dornetix.sdcj.bean.news.BlockNewsInfo;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockNewsDialogFragment extends DialogFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_PART_NEWS_URL = "KEY_PART_NEWS_URL";
    private static final String KEY_POSITION      = "KEY_POSITION"      ;

    @BindView (R.id.tv_block_title  ) TextView      tv_block_title  ;
    @BindView (R.id.iv_news_cover   ) ImageView     iv_news_cover   ;
    @BindView (R.id.tv_news_summary ) TextView      tv_news_summary ;
    @BindView (R.id.recycler_view   ) RecyclerView  recycler_view   ;

    /**
     * Stays null if no arguments were set, and becomes "" if the key is absent; in both cases
     * onViewCreated skips the info request.
     */
    private String                  mPartNewsUrl                    ;
    /**
     * Handed back unchanged in RemoveNewsEvent after a successful block.
     */
    private int                     mPosition                       ;
    /**
     * Counts check events rather than set entries; it only drives the title text.
     */
    private int                     mCheckedCount           = 0     ;
    private BlockReasonAdapter      mAdapter                        ;
    /**
     * Holds the String tags of the checked reason buttons; as a HashSet, the same tag added twice
     * is kept once.
     */
    private Set <String>            mBlockReasonSet         = new HashSet<>();

    public static BlockNewsDialogFragment newInstance(String partNewsUrl, int position) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_PART_NEWS_URL, partNewsUrl);
        bundle.putInt(KEY_POSITION, position);

        final BlockNewsDialogFragment fragment = new BlockNewsDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: a null URL and position 0.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mPartNewsUrl = bundle.getString(KEY_PART_NEWS_URL, "");
            mPosition = bundle.getInt(KEY_POSITION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(R.layout.block_news_dialog_fragment, container, false);
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the request is sent, because setBlockNewsInfo feeds mAdapter,
        // which initView creates.
        initView(view.getContext());

        if (!TextUtils.isEmpty(mPartNewsUrl)) {
            getNewsBlockInfo(mPartNewsUrl);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart has shown the dialog; the window is stretched to full width
        // while its height follows the content.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
            final int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;

            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(matchParent, wrapContent);
            }
        }
    }

    /**
     * Asks the news API for the cover, title and reason list of one item; only a result accepted
     * by ApiUtils reaches the view.
     */
    private void getNewsBlockInfo(String partNewsUrl) {
        ApiServiceFactory.getNewsApi()
                .getNewsBlockInfo(partNewsUrl)
                .enqueue(new Callback<ApiResult<BlockNewsInfo>>() {
                    @Override
                    public void onResponse(Call<ApiResult<BlockNewsInfo>> call, Response<ApiResult<BlockNewsInfo>> response) {
                        final ApiResult <BlockNewsInfo> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            final BlockNewsInfo info = result.getInfos();

                            // The response can arrive after the dialog has been dismissed; without
                            // this check getContext would be null and the bound views unusable.
                            if (isAdded()) {
                                setBlockNewsInfo(getContext(), info);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<BlockNewsInfo>> call, Throwable t) {
                        // On a network failure only an error is shown, and the dialog stays open
                        // with no reasons to pick.
                        ApiUtils.showNetError();
                    }
                });
    }

    /**
     * Runs only for a logged-in user with at least one reason chosen; otherwise a toast asks for a
     * reason and nothing is sent.
     */
    @OnClick (R.id.iv_confirm_block_news)
    public void onConfirmBlockNewsClick(View view) {
        if (view != null) {

            // When checkUserLogin returns false the click ends here.
            if (!UserUtils.checkUserLogin(view.getContext())) {
                return;
            }

            if (mBlockReasonSet.isEmpty()) {
                ViewUtils.showToast("请选择屏蔽理由");
            } else {
                blockNews(UserUtils.getUserId(), mPartNewsUrl, mBlockReasonSet);
            }

        }
    }

    private void initView(Context context) {
        // Two reasons per row.
        recycler_view.setLayoutManager(new GridLayoutManager(context, 2));
        recycler_view.setHasFixedSize(true);

        mAdapter = new BlockReasonAdapter();
        recycler_view.setAdapter(mAdapter);

        mAdapter.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The reason key travels as the button's tag; a tag that is not a String still
                // changes the count but not the set.
                final Object tag = buttonView.getTag();
                
                if (isChecked) {
                    mCheckedCount ++;

                    if (tag instanceof String) {
                        mBlockReasonSet.add((String) tag);
                        final int size = mBlockReasonSet.size();
                    }
                } else {
                    mCheckedCount --;

                    if (tag instanceof String) {
                        mBlockReasonSet.remove(tag);
                    }
                }

                // With no checks the default title is shown; with two checks the title reads the
                // prefix, a red "2", then the suffix.
                tv_block_title.setText(mCheckedCount == 0
                        ? getString(R.string.default_block_reason)
                        : new Spanny("已选择")
                        .append(String.valueOf(mCheckedCount),
                                new ForegroundColorSpan(context.getResources().getColor(R.color.red)))
                        .append("个理由")
                );
            }
        });
    }

    /**
     * Loads the cover with a light gray placeholder, shows the title struck through, and hands the
     * topic list to the adapter as the reason options. A null info leaves the dialog unchanged.
     */
    private void setBlockNewsInfo(Context context, BlockNewsInfo info) {
        if (info != null) {
            ViewUtils.loadImage(context, iv_news_cover, info.getGet_cover_url(), R.color.font_gray_light);

            final Spanny spanny = new Spanny();
            if (!TextUtils.isEmpty(info.getTitle())) {
                spanny.append(info.getTitle(), new StrikethroughSpan());
            }
            tv_news_summary.setText(spanny);

            mAdapter.setNewData(info.getTopic_list());
        }
    }

    /**
     * Sends the user id, item URL and chosen reasons; on an accepted result it shows the result's
     * message text, closes the dialog, then posts RemoveNewsEvent with the stored position.
     */
    private void blockNews(String userId, String partNewsUrl, Set<String> reasonSet) {
        ApiServiceFactory.getNewsApi()
                .blockNews(userId, partNewsUrl, reasonSet)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        final ApiResult <Void> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            ViewUtils.showToast(result.getError_info());
                            dismiss();

                            // Posted after dismiss; the event carries only the position, so
                            // receivers have to map it to their own list.
                            EventBus.getDefault().post(new RemoveNewsEvent(mPosition));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        ApiUtils.showNetError();
                    }
                });
    }
}
