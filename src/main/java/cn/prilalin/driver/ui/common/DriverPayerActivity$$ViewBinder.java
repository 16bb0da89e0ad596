/*
 * Assigns the activity's required RecyclerView and SwipeRefreshLayout fields from the given source
 * during bind. Each view is looked up by its layout id and cast to its field type.
 */
package cn.prilalin.driver.ui.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class DriverPayerActivity$$ViewBinder<T extends DriverPayerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        // The description string names the swipeContainer field so the finder can report which
        // view was missing.
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
        target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls both fields that bind set, so the activity stops referencing the views.
        target.recyclerview = null;
        target.swipeContainer = null;
    }
}
