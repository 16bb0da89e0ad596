/*
 * Connects the layout's list, map view, two radio buttons and segmented group to the matching
 * activity fields when bind runs. Each view is looked up by id in the source, is required to be
 * present, and is cast to the field's type. unbind clears all five fields so the activity no
 * longer holds the views.
 */
package cn.prilalin.driver.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

import com.baidu.mapapi.map.MapView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CarLocationActivity$$ViewBinder<T extends CarLocationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The last argument is the description the finder uses to name the field when the view is
        // missing or cannot be cast.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.mMapView, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.mMapView, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.rb_list, "field 'rbList'");
        target.rbList = finder.castView(view, R.id.rb_list, "field 'rbList'");
        view = finder.findRequiredView(source, R.id.rb_map, "field 'rbMap'");
        target.rbMap = finder.castView(view, R.id.rb_map, "field 'rbMap'");
        view = finder.findRequiredView(source, R.id.sg_location, "field 'sgLocation'");
        target.sgLocation = finder.castView(view, R.id.sg_location, "field 'sgLocation'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind assigns is nulled here, so any new binding has to be cleared here
        // as well.
        target.recyclerview = null;
        target.mMapView = null;
        target.rbList = null;
        target.rbMap = null;
        target.sgLocation = null;
    }
}
