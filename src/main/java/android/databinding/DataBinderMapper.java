package android.databinding;

import android.view.View;

import cn.prilalin.driver.R;
import cn.prilalin.driver.databinding.ActivityCmainBinding;

/**
 * Written by hand in place of the class the data-binding compiler would generate for this app
 * (which does not run in this build); DataBindingUtil and ViewDataBinding call it. The only
 * binding layout is activity_cmain.
 */
class DataBinderMapper {
    /** The manifest's minSdkVersion. */
    static final int TARGET_MIN_SDK = 16;

    DataBinderMapper() {
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_cmain) {
            return ActivityCmainBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if ("layout/activity_cmain_0".equals(tag)) {
            return R.layout.activity_cmain;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "FabHandler";
            default:
                return null;
        }
    }
}
