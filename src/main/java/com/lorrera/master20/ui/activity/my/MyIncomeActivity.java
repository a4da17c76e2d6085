/*
 * Shows the user's income records for a date range as a paged list with pull-to-refresh and
 * load-more. The range starts as the first of the current month through today; the two date fields
 * open a year-month-day picker, and search checks the order of the dates before reloading.
 * loadData fetches page 1 and replaces the list, while the scroll listener calls loadMore for
 * later pages until the loaded count reaches the server's total. Both requests go through
 * OkHttpClientManager and update the shared list, the counters and the footer state.
 */
package com.lorrera.master20.ui.activity.my;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.bigkoo.pickerview.TimePickerView;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.api.MasterApi;
import com.lorrera.master20.adapter.MyIncomeAdapter;
import com.lorrera.master20.bean.MyIncomeBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.customerview.LoadingFooter;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.utils.DensityUtil;
import com.lorrera.master20.utils.LoadingFooterUtils;
import com.lorrera.master20.utils.NetworkUtil;
import com.lorrera.master20.utils.OkHttpClientManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyIncomeActivity extends BaseActivity {
    @BindView(R.id.itemTop_tv)
    TextView tvTitle;
    @BindView(R.id.itemTop_ivBack)
    ImageView ivBack;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_my_income_search)
    TextView tvMyIncomeSearch;
    @BindView(R.id.recyclerview_my_income)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private Context mContext;
    private TimePickerView mTimePicker;
    private SimpleDateFormat mDateFormat;
    /**
     * Set by onViewClicked before the picker opens, so DateSetListener knows which field to fill.
     */
    private boolean mIsStartDatePicking;
    private String mStartDate;  //条件：起始时间
    private String mEndDate;    //条件：终止时间
    private String mTag = "MyIncomeActivity_";
    private MyIncomeAdapter mAdapter;
    /**
     * Rows held in mIncomeList after the last success; it is compared with mTotalCount to decide
     * whether more pages exist.
     */
    private int mCurrentCount = 0; //当前加载到的数量
    /**
     * Total taken from the server's page info on the first-page load; loadMore never changes it.
     */
    private int mTotalCount = 0;   //总数量
    /**
     * Page number sent with each request. It starts at 1, loadData resets it to 1, and loadMore
     * raises it by one per request and lowers it again when the request fails.
     */
    private int mCurrentPage = 1;
    /**
     * Sent as the page size and also passed to the footer helper.
     */
    private final int mPageSize = 20;
    private List<MyIncomeBean.ResultListBean> mIncomeList = new ArrayList<>();
    private com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter mWrapAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        ButterKnife.bind(this);
        mContext = this;
        //默认设置为开始时间为该月1号，结束时间为当前日期
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mEndDate = mDateFormat.format(new Date());
        Calendar calendar = Calendar.getInstance();
        // Only the day of month is changed, so the start date becomes day 1 of the current month
        // and year.
        calendar.set(Calendar.DAY_OF_MONTH,1);
        mStartDate = mDateFormat.format(calendar.getTime());
        // The picker, the views and the first load need the dates above, so this order matters:
        // initViews copies the dates into the fields, and loadData reads them back.
        initTimePicker();
        initViews();
        loadData();
    }

    @OnClick({R.id.itemTop_ivBack, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_my_income_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            // The field's current text preselects the picker, so it reopens on the date already
            // chosen.
            case R.id.tv_start_date:
                mIsStartDatePicking = true;
                setPickerDate(tvStartDate.getText().toString());
                mTimePicker.show();
                break;
            case R.id.tv_end_date:
                mIsStartDatePicking = false;
                setPickerDate(tvEndDate.getText().toString());
                mTimePicker.show();
                break;
            case R.id.tv_my_income_search:
                try {
                    mStartDate = tvStartDate.getText().toString();
                    mEndDate = tvEndDate.getText().toString();
                    // Both texts come from the picker in this same format; a parse failure is only
                    // printed and no reload happens.
                    long startTime = mDateFormat.parse(mStartDate).getTime();
                    long endTime = mDateFormat.parse(mEndDate).getTime();
                    long result = endTime - startTime;
                    // Equal dates give zero and are allowed; only an end earlier than the start is
                    // rejected with a toast.
                    if (result < 0) {
                        Toast.makeText(mContext, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    loadData();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 设置选择器的默认时间
     */
    private void setPickerDate(String date) {
        try {
            // If the text cannot be parsed, the exception is caught and the picker keeps whatever
            // date it had.
            java.util.Date pickedDate = mDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(pickedDate);
            mTimePicker.setDate(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tvTitle.setText(R.string.my_income);
        tvStartDate.setText(mStartDate);
        tvEndDate.setText(mEndDate);
        //下拉刷新
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);
        // A pull gesture reloads page 1 with the dates now shown, even if search was not pressed.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        //列表适配器
        mAdapter = new MyIncomeAdapter(this, mIncomeList);
        mWrapAdapter = new com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerview.setAdapter(mWrapAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // One dp, converted to pixels for the device, is left below each row.
        mRecyclerview.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(mContext,1.0F)));
        // mScrollListener is a field initialized when the activity is constructed, so it already
        // exists here.
        mRecyclerview.addOnScrollListener(mScrollListener);
        mAdapter.setOnItemClickListener(new MyIncomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * 上拉加载监听器，到了最后一个item的时候触发
     */
    private EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                LoadingFooterUtils.showFooter(MyIncomeActivity.this, mRecyclerview, mPageSize,
                        LoadingFooter.State.NetWorkError, mRetryListener);
                return;
            }

            // While the footer shows Loading, a request is still pending, so repeated scroll
            // events do not start a second loadMore.
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(mRecyclerview);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            Log.i(mTag,"totalCounter: "+mTotalCount);
            Log.i(mTag,"mCurrentCounter: "+mCurrentCount);
            // With 45 total rows and 20 per page, loads give 20, then 40, then 45. At 45 the test
            // fails and the end footer is shown.
            if (mCurrentCount < mTotalCount) {
                LoadingFooterUtils.showFooter(MyIncomeActivity.this, mRecyclerview, mPageSize, LoadingFooter.State.Loading, null);
                loadMore();
            } else {
                LoadingFooterUtils.showFooter(MyIncomeActivity.this, mRecyclerview, mPageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    /**
     * Used by the network-error footer. It retries loadMore directly, and loadMore checks the
     * network again.
     */
    private View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LoadingFooterUtils.showFooter(MyIncomeActivity.this, mRecyclerview, mPageSize, LoadingFooter.State.Loading, null);
            loadMore();
        }
    };

    /**
     * 初始化列表数据
     */
    private void loadData() {
        // A pull gesture already turns the spinner on; a search or the first load starts it here.
        if (!mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
        }
        // Page 1 and the current field dates are saved, so later loadMore calls ask for the same
        // range.
        mCurrentPage = 1;
        mStartDate = tvStartDate.getText().toString();
        mEndDate = tvEndDate.getText().toString();
        OkHttpClientManager.requestUrl(MasterApi.getNewTaskFinishListUrl(StaticBean.userConfig.getM_ID(), mStartDate, mEndDate, mCurrentPage,mPageSize),
                new OkHttpClientManager.ResultCallback<MyIncomeBean>() {
                    @Override
                    public void onError(Request request, Exception exception) {
                        // On failure the spinner stops, and the list and counters keep their
                        // previous values.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(MyIncomeBean response) {
                        mRefreshLayout.setRefreshing(false);
                        MyIncomeBean.DataBean dataBean = response.getData();
                        if (dataBean==null){
                            // An empty result clears the list and sets both counts to 0, so the
                            // next scroll to the end shows the end footer.
                            mTotalCount = 0;
                            mCurrentCount = 0;
                            mIncomeList.clear();
                            notifyAdapter();
                            return;
                        }
                        List<MyIncomeBean.ResultListBean> list = dataBean.getResultList();
                        if (list == null || list.size() == 0) {
                            mTotalCount = 0;
                            mCurrentCount = 0;
                            mIncomeList.clear();
                            notifyAdapter();
                            return;
                        }
                        // The total comes only from page info, so the paging check depends on the
                        // server's count matching the rows it returns.
                        mTotalCount = dataBean.getPageInfo().getCount();
                        Log.i(mTag,"totalCount:" + mTotalCount);
                        // Clearing before adding makes a refresh replace the rows instead of
                        // adding to them.
                        mIncomeList.clear();
                        mIncomeList.addAll(list);
                        mCurrentCount = mIncomeList.size();
                        notifyAdapter();
                        // Resets a footer left in Loading, end or error state by an earlier range.
                        LoadingFooterUtils.setFooterState(mRecyclerview, LoadingFooter.State.Normal);
                    }
                });
    }

    /**
     * 上拉加载，加载下一页的数据
     */
    private void loadMore() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            LoadingFooterUtils.showFooter(MyIncomeActivity.this, mRecyclerview, mPageSize,
                    LoadingFooter.State.NetWorkError, mRetryListener);
            return;
        }
        // The page is raised before the request, and onError lowers it again, so a retry asks for
        // the same page.
        mCurrentPage++;
        OkHttpClientManager.requestUrl(MasterApi.getNewTaskFinishListUrl(StaticBean.userConfig.getM_ID(), mStartDate, mEndDate, mCurrentPage, mPageSize),
                new OkHttpClientManager.ResultCallback<MyIncomeBean>() {
                    @Override
                    public void onError(Request request, Exception exception) {
                        Toast.makeText(MyIncomeActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                        mCurrentPage--;
                        LoadingFooterUtils.setFooterState(mRecyclerview, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onSuccess(MyIncomeBean response) {
                        mRefreshLayout.setRefreshing(false);
                        MyIncomeBean.DataBean dataBean = response.getData();
                        // Null data or an empty page leaves the list and counters unchanged and
                        // shows the end footer.
                        if (dataBean==null){
                            // The list and counters are left as they are; only the footer changes
                            // to show there is nothing more.
                            LoadingFooterUtils.setFooterState(mRecyclerview, LoadingFooter.State.TheEnd);
                            return;
                        }
                        List<MyIncomeBean.ResultListBean> list = dataBean.getResultList();
                        if (list == null || list.size() == 0) {
                            LoadingFooterUtils.setFooterState(mRecyclerview, LoadingFooter.State.TheEnd);
                            return;
                        }
                        // New rows are added after the existing ones, and the count becomes the
                        // list size, which the next scroll compares with the total.
                        mIncomeList.addAll(list);
                        mCurrentCount = mIncomeList.size();
                        notifyAdapter();
                        LoadingFooterUtils.setFooterState(mRecyclerview, LoadingFooter.State.Normal);

                    }
                });
    }

    private void notifyAdapter() {
        // The wrapping adapter is notified because it owns the footer positions around the income
        // rows.
        mWrapAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        // Range used for the picker: from a fixed first date up to the current moment, so future
        // dates cannot be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2010, Calendar.FEBRUARY, 1);
        Calendar endDate = Calendar.getInstance();
        mTimePicker = new TimePickerView.Builder(mContext, new MyIncomeActivity.DateSetListener())
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubmitColor(mContext.getResources().getColor(R.color.textBlue))
                .setCancelColor(mContext.getResources().getColor(R.color.textBlue))
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isCyclic(true)
                .setOutSideCancelable(true)
                .build();
    }

    /**
     * Writes the chosen date into the start or end field. Nothing is reloaded until search or
     * refresh.
     */
    private class DateSetListener implements TimePickerView.OnTimeSelectListener {
        public DateSetListener() {
        }

        @Override
        public void onTimeSelect(java.util.Date date, View v) {
            if (mIsStartDatePicking) {
                tvStartDate.setText(mDateFormat.format(date));
            } else {
                tvEndDate.setText(mDateFormat.format(date));
            }
        }
    }

    /**
     * 每个item之间的间隔
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpace;
        public SpaceItemDecoration(int space) {
            this.bottomSpace = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }


}
