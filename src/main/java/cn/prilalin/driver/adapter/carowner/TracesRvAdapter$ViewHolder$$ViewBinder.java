/*
 * Fills the four text fields of a trace row holder from its row view and clears them again. Each
 * required view is looked up by id in the source and cast to the field's type, and the quoted
 * field name is used in ButterKnife's error message when that id is absent from the layout.
 */
package cn.prilalin.driver.adapter.carowner;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class TracesRvAdapter$ViewHolder$$ViewBinder<T extends TracesRvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_action, "field 'tvAction'");
        target.tvAction = finder.castView(view, R.id.tv_action, "field 'tvAction'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    }

    /**
     * Clearing the fields drops the holder's references to the row's views, so bind must run again
     * before the fields are used.
     */
    @Override
    public void unbind(T target) {
        target.tvTime = null;
        target.tvDate = null;
        target.tvAction = null;
        target.tvLocation = null;
    }
}
