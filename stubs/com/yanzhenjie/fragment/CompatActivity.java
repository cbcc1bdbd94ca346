// Stand-in for com.yanzhenjie.fragment.CompatActivity (com.yanzhenjie:fragment, which no registry
// serves), the base of Album 2.0.2's AlbumActivity: a small working replacement with only the
// members Album calls. It shows NoFragments in fragmentLayoutId(), one over the other, and on
// back removes the top one and hands its result to the one below.
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CompatActivity extends AppCompatActivity {

    static final int REQUEST_CODE_INVALID = -1;

    private final List<NoFragment> mFragmentStack = new ArrayList<>();

    /** The container the fragments are shown in. */
    protected abstract int fragmentLayoutId();

    @SuppressWarnings("unchecked")
    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle argument) {
        return (T) Fragment.instantiate(this, fragmentClass.getName(), argument);
    }

    public void startFragment(NoFragment fragment) {
        startFragment(null, fragment, REQUEST_CODE_INVALID);
    }

    void startFragment(NoFragment thisFragment, NoFragment thatFragment, int requestCode) {
        thatFragment.mRequestCode = requestCode;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (thisFragment != null) {
            transaction.hide(thisFragment).addToBackStack(null);
        }
        transaction.add(fragmentLayoutId(), thatFragment).commitAllowingStateLoss();
        mFragmentStack.add(thatFragment);
    }

    /** Removes the top fragment and hands its result on; false when only the first one is left. */
    protected boolean onBackStackFragment() {
        if (mFragmentStack.size() < 2) return false;
        NoFragment outFragment = mFragmentStack.remove(mFragmentStack.size() - 1);
        NoFragment inFragment = mFragmentStack.get(mFragmentStack.size() - 1);
        getSupportFragmentManager().popBackStackImmediate();
        if (outFragment.mRequestCode != REQUEST_CODE_INVALID) {
            inFragment.onFragmentResult(outFragment.mRequestCode, outFragment.mResultCode, outFragment.mResult);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!onBackStackFragment()) finish();
    }
}
