/*
 * Lists a car's past detection records in pages of 15 and lets the user tick two of them to open a
 * side-by-side comparison. onCreate reads the car from the "CAR_INFO" extra, and initView wires
 * everything only when that car has a non-empty VIN. initView starts the first load and adds two
 * more triggers: pull-to-refresh, which empties the accumulated list first, and load-more when the
 * list is scrolled to its end. initNextData appends each page to mScoreResultList, re-sorts it
 * newest first and hands it to the adapter. The adapter's checked count drives the compare button,
 * and mRequestId lets only the latest request's callback touch the shared list and loading flag.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.car.HistoryResult;
import com.honeywell.cardiagnose.bean.car.score.ScoreItem;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.CarService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.DateTimeUtil;
import com.honeywell.cardiagnose.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择两条历史检测记录进行对比
 *
 */
public class DetectionChooseActivity extends BaseActivity {

    /**
     * The three view fields are assigned by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.history_choose_list)
    ListView         mDetectionListView;
    @BindView(R.id.btn_start_compare)
    Button           mCompareButton;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the car from the intent extra; its VIN keys every history request, and initView, the
     * only entry to those requests, runs only when it is non-null with a non-empty VIN.
     */
    private Car                    mCarInfo                 = null;


    /**
     * Created lazily by setupDetectionListView the first time a non-empty page arrives, then
     * reused for every later page.
     */
    private DetectionChooseAdapter mDetectionChooseAdapter  = null;
    /**
     * Records accumulated over all loaded pages; its size is the offset of the next request, so
     * after two full pages of 15 the next call asks from offset 30.
     */
    private ArrayList<ScoreItem>   mScoreResultList         = new ArrayList<>();

    /**
     * Set when a request starts and cleared only by the latest request's callback; while true the
     * scroll listener does not ask for more.
     */
    private boolean isLoading = false;
    /**
     * Incremented once per request; a callback whose captured id no longer matches is stale and
     * returns without side effects.
     */
    private int mRequestId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_compare_list);
        ButterKnife.bind(this);
        // Stays disabled until the adapter reports at least two ticked rows.
        mCompareButton.setEnabled(false);
        Intent intent = getIntent();
        // Both the intent and the extra must exist; otherwise the user sees an error toast and the
        // activity closes.
        if (intent != null && intent.getParcelableExtra("CAR_INFO") != null) {
            mCarInfo = intent.getParcelableExtra("CAR_INFO");

            // With a car but an empty VIN, the activity stays open without starting initView, so
            // no request is made and the list stays empty.
            if (mCarInfo != null && !StringUtil.isEmpty(mCarInfo.getVin())) {
                initView();
            }
        }else{
            toast("数据出错");
            finish();
        }

    }

    private void initView() {
        // Clearing first resets the paging offset to 0, so a refresh reloads from the newest page
        // rather than appending.
        refreshLayout.setOnRefreshListener(() -> {
            mScoreResultList.clear();
            initNextData();
        });
        // Shows the spinner for the initial load; the matching stop happens in either callback of
        // initNextData.
        setRefreshing(true);

        initNextData();

        mDetectionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Load-more fires only when scrolling settles with the last item visible and no load
            // pending; on an empty list both sides of the position check are -1, so it passes too.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                //scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
                // 滑动满足FlingRun停止的条件，listview.getLastVisiblePosition()==listview.getCount()-1 :显示的item为list的最后一条
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLoading == false && view.getLastVisiblePosition() == view.getCount() - 1){
                    //加载更多请求
                    initNextData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initNextData(){
        isLoading = true;
        // Captures this request's id so its callbacks can tell whether a newer request has started
        // since.
        final int requestId = ++mRequestId;

        ServiceFactory.getInstance()
                .createService(CarService.class)
                .history(mCarInfo.getVin(), mScoreResultList.size(), 15)
                .compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<HistoryResult>() {
                    @Override
                    protected void onHandleSuccess(HistoryResult historyResult) {
                        // Example: a load-more gets id 3, then a pull-to-refresh gets id 4; when
                        // id 3's page returns it is dropped, so it is never appended to the list
                        // the refresh just cleared.
                        if (requestId != mRequestId) {
                            return;
                        }
                        isLoading = false;
                        setRefreshing(false);

                        // A null or empty page changes nothing, so scrolling to the end again
                        // repeats the same offset.
                        if(historyResult != null && historyResult.getData() != null && historyResult.getData().size() > 0){
                            // The whole accumulated list is re-sorted after each append, so rows
                            // from a later page can land anywhere in the list, not only at the
                            // bottom.
                            mScoreResultList.addAll(historyResult.getData());
                            // 按时间排序
                            Collections.sort(mScoreResultList, (score1, score2) -> {

                                // Comparing score2 to score1 sorts descending, newest record
                                // first; both timestamps are parsed again on every comparison.
                                return DateTimeUtil.cUTC2LocalDate(score2.getTime()).compareTo(DateTimeUtil
                                        .cUTC2LocalDate(score1.getTime()));
                            });
                            setupDetectionListView();
                        }

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        if (requestId != mRequestId) {
                            return;
                        }
                        toast(msg);
                        setRefreshing(false);
                        isLoading = false;
                    }
                });
    }

    /**
     * 初始化历史记录列表视图
     */
    private void setupDetectionListView() {
        // The listener enables the button at two or more ticks; the adapter never lets the count
        // exceed two.
        if (mDetectionChooseAdapter == null) {
            mDetectionChooseAdapter = new DetectionChooseAdapter(DetectionChooseActivity.this,
                    (int checkedCount) -> {
                        if (checkedCount >= 2){
                            mCompareButton.setEnabled(true);
                        }else{
                            mCompareButton.setEnabled(false);
                        }
                    });
            mDetectionListView.setAdapter(mDetectionChooseAdapter);
        }
        // Passes the list only when it has rows; notifyDataSetChanged then redraws with whatever
        // data the adapter holds.
        if(mScoreResultList != null && mScoreResultList.size() > 0){
            mDetectionChooseAdapter.setData(mScoreResultList);
        }
        mDetectionChooseAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_start_compare)
    void startCompare(){
        if(mDetectionChooseAdapter != null){
            // Positions of every row whose stored flag is true.
            ArrayList<Integer> indexList = mDetectionChooseAdapter.getCheckedItemPositions();
            // Anything other than exactly two ticked positions makes the click do nothing.
            if(indexList != null && indexList.size() == 2){
                // The positions index the adapter's own copy of the list, which a refresh leaves in
                // place until its first page arrives. Left and right follow the map's iteration
                // order, not the order in which the boxes were ticked.
                ScoreItem scoreItemLeft = mDetectionChooseAdapter.getItem(indexList.get(0));
                ScoreItem scoreItemRight = mDetectionChooseAdapter.getItem(indexList.get(1));
                // DetectionCompareActivity reads both records back with getSerializableExtra under
                // these same keys.
                Intent intent = new Intent(DetectionChooseActivity.this, DetectionCompareActivity.class);
                intent.putExtra(DetectionCompareActivity.SCORE_ITEM_LEFT, scoreItemLeft);
                intent.putExtra(DetectionCompareActivity.SCORE_ITEM_RIGHT, scoreItemRight);
                startActivity(intent);
            }
        }
    }

    public void setRefreshing(boolean doit) {
        // Applied through post, so the spinner change runs later on the UI thread from the view's
        // queue instead of immediately; the flag is captured by the lambda.
        refreshLayout.post(() -> refreshLayout.setRefreshing(doit));
    }

}
