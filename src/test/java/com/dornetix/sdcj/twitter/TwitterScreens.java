package com.dornetix.sdcj.twitter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.AppHost;

import java.util.ArrayList;
import java.util.List;

/** Finds and drives the twitter tab's views in the tests of this package. */
final class TwitterScreens {

    private TwitterScreens() {
    }

    /** Lays a list out tall enough that all its rows are bound, and returns it. */
    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** The texts shown in a view, joined, for contains-checks. */
    static String texts(View view) {
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(view, texts);
        return String.join("|", texts);
    }

    /** The first visible view under root showing exactly this text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of this type under root. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list that shows the given text. */
    static View row(RecyclerView list, String rowText) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), rowText) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + rowText + " in " + texts(list));
    }

    /** The view with this id in the row that shows the given text. */
    static View inRow(RecyclerView list, String rowText, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (withText(row, rowText) != null && row.findViewById(id) != null) return row.findViewById(id);
        }
        throw new AssertionError("no row with " + rowText + " in " + texts(list));
    }

    /** Clicks and lets the app's calls come back. */
    static void click(View view) {
        view.performClick();
        AppHost.settle();
    }

    /** The class name of the activity that the screen started last (and takes it off the queue). */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }
}
