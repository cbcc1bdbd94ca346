/*
 * Shows a full-width dialog where the user types a comment for a shared statement image, with a
 * live count of the typed characters. The style type comes in through the arguments and defaults
 * to VIEW_TYPE_1. Pressing finish trims the text, posts it on the default EventBus together with
 * the type, and dismisses the dialog.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.event.TwitterShareEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog where the user types a comment for the statement image being shared. Finishing posts a
 * TwitterShareEvent with the picked style type and the text, then closes the dialog.
 */
public class TwitterCommentDialogFragment extends DialogFragment {

    /**
     * Key of the style type in the arguments bundle; newInstance writes it and onCreate reads it.
     */
    private static final String KEY_TYPE = "KEY_TYPE";

    @BindView(R.id.et_twitter_share_comment) EditText et_twitter_share_comment;
    @BindView(R.id.tv_input_count) TextView tv_input_count;

    /**
     * Stays VIEW_TYPE_1 when there are no arguments or the key is absent.
     */
    private int mType = TwitterShareEvent.VIEW_TYPE_1;

    /**
     * Arguments are used rather than a constructor parameter, since the fragment manager restores
     * them when it recreates the dialog.
     */
    public static TwitterCommentDialogFragment newInstance(int type) {
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);

        final TwitterCommentDialogFragment fragment = new TwitterCommentDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to VIEW_TYPE_1 if the key is missing, the same as the field default.
            mType = bundle.getInt(KEY_TYPE, TwitterShareEvent.VIEW_TYPE_1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(R.layout.twitter_comment_dialog_fragment, container, false);
        // Binding to the inflated dialog view fills both fields and wires onFinishClick to
        // tv_finish.
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts at 0 because the watcher below only updates after the first edit.
        tv_input_count.setText("0");
        et_twitter_share_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, so "  hi " shows 5 while onFinishClick
                // posts "hi".
                tv_input_count.setText(String.valueOf(s.length()));
            }
        });
    }

    @Override
    public void onStart() {
        // The window is sized after super.onStart, once the dialog has been set up.
        super.onStart();

        // Width fills the screen and height follows the content, as in BlockNewsDialogFragment.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @OnClick(R.id.tv_finish)
    public void onFinishClick(View view) {
        // Trimming means text of only spaces is posted as an empty comment; nothing blocks an
        // empty one.
        final String comment = et_twitter_share_comment.getText().toString().trim();
        // Subscribers to TwitterShareEvent receive the type and comment; the dialog itself keeps
        // nothing.
        EventBus.getDefault().post(new TwitterShareEvent(mType, comment));
        dismiss();
    }
}
