/*
 * Shows one level of the car picker. It reads level and parent id from its arguments, fetches a
 * JSON array for that level with Volley, parses it with Gson into grouped index objects, and
 * flattens them into a list with section headers. level picks both the endpoint and which of
 * mBrands, mSeries or mModels is used, and setTitle must run before the response arrives because
 * it creates that list. Tapping an item at levels 0 and 1 calls the host through
 * OnCarItemSelectedListener, set in onAttach; at level 2 the item goes into the activity result
 * and the activity finishes.
 */
package cn.prilalin.driver.ui.credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.adapter.credit.SimpleAdapter;
import cn.prilalin.driver.adapter.credit.SimpleSectionedRecyclerViewAdapter;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.ApiConfig;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.credit.CarBrandIndex;
import cn.prilalin.driver.model.credit.CarBrandItem;
import cn.prilalin.driver.model.credit.CarItem;
import cn.prilalin.driver.model.credit.CarModelIndex;
import cn.prilalin.driver.model.credit.CarModelItem;
import cn.prilalin.driver.model.credit.CarSeriesIndex;
import cn.prilalin.driver.model.credit.CarSeriesItem;
import cn.prilalin.driver.network.RawJsonArrayRequest;
import cn.prilalin.driver.ui.common.BaseFragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 车型（品牌→系列→车型）选择Fragment
 */
public class CarModelActivityFragment extends BaseFragment {
    /**
     * Tags this fragment's requests so cancelVolleyRequest can find them.
     */
    public static final String TAG = LogHelper.makeLogTag(CarModelActivityFragment.class);

    @Bind(R.id.et_filter)
    EditText etFilter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * level is 0 for brands, 1 for series and 2 for models; pid is the id picked on the previous
     * level and is not sent for level 0.
     */
    int level = 0;
    int pid = 0;

    OnCarItemSelectedListener mCallback;

    /**
     * Only the list for the current level is created, in setTitle; the other two stay null.
     */
    List<CarBrandIndex> mBrands;
    List<CarSeriesIndex> mSeries;
    List<CarModelIndex> mModels;

    SimpleSectionedRecyclerViewAdapter mSectionedAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are required here; both paths in CarModelActivity set them.
        level = args.getInt(CarModelActivity.LEVEL, 0);
        pid = args.getInt(CarModelActivity.PID, 0);
        // Besides the title, this allocates the list that the response fills.
        setTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_model, container, false);
        ButterKnife.bind(this, view);
        // A new request starts on each view creation; the list is built only when it answers.
        getData(level);
        return view;
    }

    /**
     * A level outside 0 to 2 sets no title and leaves all three lists null.
     */
    private void setTitle() {
        switch (level) {
            case 0:
                mBrands = new ArrayList<>();
                getActivity().setTitle("选择品牌");
                break;
            case 1:
                mSeries = new ArrayList<>();
                getActivity().setTitle("选择系列");
                break;
            case 2:
                mModels = new ArrayList<>();
                getActivity().setTitle("选择车型");
                break;
        }
    }

    /**
     * 设置recyclerView
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Maps the flat position of each group's first item to that group's header text; initData
        // fills it.
        SparseArray<String> titles = new SparseArray<>();
        final List<CarItem> data = initData(titles);// 初始化数据
        final SimpleAdapter mAdapter = new SimpleAdapter(getActivity(), data);
        mAdapter.setOnItemClickLitener(new SimpleAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same flat list handed to SimpleAdapter.
                CarItem item = data.get(position);
                if (level == 2) {
                    Intent returnIntent = new Intent();
                    // The caller reads the chosen CarItem from the "result" extra when the result
                    // is RESULT_OK.
                    returnIntent.putExtra("result", item);
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    getActivity().finish();
                } else {
                    // The chosen id becomes the parent id of the next level.
                    mCallback.onCarItemSelected(level, item.getId());
                }
            }
        });

        List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
        // SparseArray keys come out in ascending order, so sections are in list order.
        for (int i = 0; i < titles.size(); i++) {
            int key = titles.keyAt(i);
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(key, titles.get(key)));
        }

        // Sized exactly, so toArray fills this array instead of allocating a new one.
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
        mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(getActivity(), R.layout.section_header, R.id.section_text, mAdapter);
        mSectionedAdapter.setSections(sections.toArray(dummy));
        recyclerView.setAdapter(mSectionedAdapter);
    }

    /**
     * 初始化recyclerView的数据
     *
     * @param titles recyclerView的分组标题
     */
    private List<CarItem> initData(SparseArray<String> titles) {
        // num is the flat position where the current group starts. Example: group "A" with 3 items
        // and group "B" with 2 give items at 0 to 4 and titles {0: "A", 3: "B"}. An empty group
        // puts its title at the same key as the next group, which replaces it.
        List<CarItem> data = new ArrayList<>();
        int num = 0;
        switch (level) {
            case 0:
                for (int i = 0; i < mBrands.size(); i++) {
                    CarBrandIndex index = mBrands.get(i);
                    titles.put(num, index.getCatalog());
                    List<CarBrandItem> items = index.getData();
                    for (int j = 0; j < items.size(); j++) {
                        CarBrandItem item = items.get(j);
                        CarItem tmp = new CarItem();
                        tmp.setId(item.getId());
                        tmp.setName(item.getName());
                        // data already holds num + j items here, so this insert appends.
                        data.add(num + j, tmp);
                    }
                    num += items.size();
                }
                break;
            case 1:
                for (int i = 0; i < mSeries.size(); i++) {
                    CarSeriesIndex index = mSeries.get(i);
                    titles.put(num, index.getCatalog());
                    List<CarSeriesItem> items = index.getData();
                    for (int j = 0; j < items.size(); j++) {
                        CarSeriesItem item = items.get(j);
                        CarItem tmp = new CarItem();
                        tmp.setId(item.getId());
                        tmp.setName(item.getName());
                        data.add(num + j, tmp);
                    }
                    num += items.size();
                }
                break;
            case 2:
                for (int i = 0; i < mModels.size(); i++) {
                    CarModelIndex index = mModels.get(i);
                    // Models are grouped by style rather than by catalog.
                    titles.put(num, index.getStyle());
                    List<CarModelItem> items = index.getData();
                    for (int j = 0; j < items.size(); j++) {
                        CarModelItem item = items.get(j);
                        CarItem tmp = new CarItem();
                        tmp.setId(item.getId());
                        // The shown name joins the series full name and the model name with one
                        // space.
                        tmp.setName(String.format(Locale.CHINA, "%s %s", item.getSeries().getFullname(), item.getName()));
                        // Type and price are only set at the model level.
                        tmp.setType(item.getSeries().getType());
                        tmp.setPrice(item.getPrice());
                        data.add(num + j, tmp);
                    }
                    num += items.size();
                }
                break;
            default:
                break;
        }
        return data;
    }

    /**
     * The parameter shadows the field; it is always called with the field's value.
     */
    private void getData(final int level) {
        // The brands URL serves level 0 and any unknown level; the other levels add pid as a
        // "&pid=" parameter.
        String url = AppConfig.api_url + ApiConfig.CARBRANDS_URL;
        switch (level) {
            case 1:
                url = AppConfig.api_url + ApiConfig.CARSERIES_URL + "&pid=" + pid;
                break;
            case 2:
                url = AppConfig.api_url + ApiConfig.CARMODELS_URL + "&pid=" + pid;
                break;
        }

        // The progress indicator stays up until one of the two listeners runs.
        showProgress(true, null, "正在加载...");
        RawJsonArrayRequest myReq = new RawJsonArrayRequest(Request.Method.GET,
                url, null, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        showProgress(false, null, null);
                        // On a null response the progress is hidden but no list is built.
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            try {
                                // Each array element is one group of the current level, parsed
                                // into the matching index class.
                                for (int i = 0; i < response.length(); i++) {
                                    Gson gson = new Gson();
                                    switch (level) {
                                        case 0:
                                            mBrands.add(gson.fromJson(response.getJSONObject(i).toString(), CarBrandIndex.class));
                                            break;
                                        case 1:
                                            mSeries.add(gson.fromJson(response.getJSONObject(i).toString(), CarSeriesIndex.class));
                                            break;
                                        case 2:
                                            mModels.add(gson.fromJson(response.getJSONObject(i).toString(), CarModelIndex.class));
                                            break;
                                    }
                                }
                            } catch (JSONException e) {
                                // If parsing fails partway, the groups parsed before the failure
                                // are still shown.
                                e.printStackTrace();
                            }
                            // Needs the bound recyclerView; it runs once per successful response.
                            setupRecyclerView();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false, null, null);
                        // On error no adapter is set, so the list stays empty.
                        Helper.processVolleyErrorMsg(getActivity(), error);
                    }
                }
        );

        myReq.setTag(TAG);
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
    }

    /**
     * 车型（品牌→系列→车型）选择时的回调接口
     */
    public interface OnCarItemSelectedListener {
        /**
         * level is the level of the list where the item was tapped and pid is the tapped item's
         * id; the host opens level + 1.
         */
        void onCarItemSelected(int level, int pid);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Kept for the item click listener, which uses it at levels 0 and 1.
            mCallback = (OnCarItemSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCarItemSelectedListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void cancelVolleyRequest(RequestQueue queue) {
        // Cancels only requests tagged with this fragment's TAG, as set in getData.
        queue.cancelAll(TAG);
    }
}
