// Stand-in for com.yanzhenjie.fragment.NoFragment (com.yanzhenjie:fragment, which no registry
// serves), the base of Album 2.0.2's AlbumFragment, AlbumPreviewFragment and AlbumNullFragment:
// a small working replacement with only the members Album calls. Shown by CompatActivity; its
// toolbar carries the fragment's options menu and a back icon.
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class NoFragment extends Fragment {

    int mRequestCode = CompatActivity.REQUEST_CODE_INVALID;
    int mResultCode = Activity.RESULT_CANCELED;
    Bundle mResult;

    private Toolbar mToolbar;

    private CompatActivity compatActivity() {
        return (CompatActivity) getActivity();
    }

    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle argument) {
        return compatActivity().fragment(fragmentClass, argument);
    }

    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        compatActivity().startFragment(this, fragment, requestCode);
    }

    /** Called with the result of a fragment this one started for a result, when that one leaves. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Bundle result) {
        mResultCode = resultCode;
        mResult = result;
    }

    public void finish() {
        compatActivity().onBackPressed();
    }

    public void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        onCreateOptionsMenu(toolbar.getMenu(), compatActivity().getMenuInflater());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
    }

    public void setTitle(CharSequence title) {
        mToolbar.setTitle(title);
    }

    public void displayHomeAsUpEnabled(int iconRes) {
        displayHomeAsUpEnabled(getResources().getDrawable(iconRes));
    }

    public void displayHomeAsUpEnabled(Drawable icon) {
        mToolbar.setNavigationIcon(icon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
