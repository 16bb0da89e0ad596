/*
 * Base fragment whose onStop hands the shared Volley request queue to the subclass's
 * cancelVolleyRequest, and which opens or dismisses a single progress dialog for subclasses.
 */
package cn.prilalin.driver.ui.common;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import cn.prilalin.driver.app.VolleySingleton;

import com.android.volley.RequestQueue;

public abstract class BaseFragment extends Fragment {
    ProgressDialog dialog;

    @Override
    public void onStop() {
        super.onStop();

        RequestQueue queue = VolleySingleton.getInstance(getActivity()).getRequestQueue();
        // Cancellation is skipped when the singleton returns no queue.
        if (queue != null) {
            cancelVolleyRequest(queue);
        }
    }

    public void showProgress(boolean loading, String title, String msg) {
        if (loading) {
            this.dialog = ProgressDialog.show(getActivity(), title, msg);
        } else {
            // Requires an earlier showProgress(true, ...) call, since that call is the only place
            // dialog is assigned.
            this.dialog.dismiss();
        }
    }

    /**
     * 取消network请求
     */
    protected abstract void cancelVolleyRequest(RequestQueue requestQueue);
}
