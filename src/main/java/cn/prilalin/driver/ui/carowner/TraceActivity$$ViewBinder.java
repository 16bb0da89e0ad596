/*
 * Binds the activity's required RecyclerView field from the given source when bind runs, and
 * unbind clears that field again.
 */
package cn.prilalin.driver.ui.carowner;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class TraceActivity$$ViewBinder<T extends TraceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the field drops the activity's reference to the view once it is unbound.
        target.recyclerview = null;
    }
}
