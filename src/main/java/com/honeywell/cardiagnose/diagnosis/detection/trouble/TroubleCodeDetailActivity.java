/*
 * Shows fault details for up to three categories of trouble codes, each received as a
 * comma-separated string in the launching Intent. For each non-empty category, onCreate splits the
 * string, posts the codes as a JSON array through CarService.faultcode, and binds the request to
 * the activity lifecycle. Each successful reply goes to onBack with a category number (3, 7 or 0).
 * onBack tags every returned code with a TroubleCode.Type and appends it to one shared adapter.
 * The requests run independently, so rows are grouped by reply arrival rather than by category
 * order, and a failure only shows a toast for that category.
 */
package com.honeywell.cardiagnose.diagnosis.detection.trouble;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.car.TroubleCode;
import com.honeywell.cardiagnose.bean.car.TroubleCodeList;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.CarService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.StringUtil;

import java.util.ArrayList;

/**
 * <p>Description: 故障码详情界面</p>
 */
public class TroubleCodeDetailActivity extends BaseActivity {

    /**
     * Extra data: trouble codes 当前故障码
     */
    public static final String TROUBLE_CODE03 = "trouble_code03";

    /**
     * Extra data: trouble codes 未解决故障码
     */
    public static final String TROUBLE_CODE07 = "trouble_code07";

    /**
     * Extra data: trouble codes 永久故障码
     */
    public static final String TROUBLE_CODE0A = "trouble_code0A";

    /**
     * Raw comma-separated code strings; each stays null when its extra is absent, which the
     * isEmpty checks below then skip.
     */
    private String mTroubleCode03;
    private String mTroubleCode07;
    private String mTroubleCode0A;
    /**
     * Created by the first onBack call that has data, so the list has no adapter until a non-empty
     * reply arrives.
     */
    private TroubleCodeAdapter mTroubleCodeAdapter;
    @BindView(R.id.trouble_code_listview)
    ListView mTroubleCodeListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_code);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if(intent != null){
            if(intent.getStringExtra(TROUBLE_CODE03) != null){
                mTroubleCode03 = intent.getStringExtra(TROUBLE_CODE03);
            }
            if(intent.getStringExtra(TROUBLE_CODE07) != null){
                mTroubleCode07 = intent.getStringExtra(TROUBLE_CODE07);
            }
            if(intent.getStringExtra(TROUBLE_CODE0A) != null){
                mTroubleCode0A = intent.getStringExtra(TROUBLE_CODE0A);
            }
        }

        if (!StringUtil.isEmpty(mTroubleCode03)) {
            String[] code03Array = mTroubleCode03.split(",");
            // A value made only of commas, such as ",,", splits to an empty array because trailing
            // empty strings are dropped; the return then also skips the 07 and 0A categories
            // below.
            if(code03Array == null || code03Array.length == 0){
                return;
            }
            ArrayList<String> temp03Codes = new ArrayList<String>();
            for(int i = 0; i < code03Array.length; i++){
                temp03Codes.add(code03Array[i]);
            }

            // For example, "P0300,P0171" becomes the list ["P0300","P0171"], which Gson writes as
            // a JSON array and getBody wraps as the request body.
            ServiceFactory.getInstance().createService(CarService.class)
                    .faultcode(getBody(new Gson().toJson(temp03Codes)))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<TroubleCodeList>() {
                        @Override
                        protected void onHandleSuccess(TroubleCodeList troubleCodeList) {
                            // 3 makes onBack tag these codes as CURRENT.
                            onBack(troubleCodeList, 3);
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            toast(msg);
                        }
                    });
        }

        if (!StringUtil.isEmpty(mTroubleCode07)) {
            String[] code07Array = mTroubleCode07.split(",");
            if(code07Array == null || code07Array.length == 0){
                return;
            }
            ArrayList<String> temp07Codes = new ArrayList<String>();
            for(int i = 0; i < code07Array.length; i++){
                temp07Codes.add(code07Array[i]);
            }

            ServiceFactory.getInstance().createService(CarService.class)
                    .faultcode(getBody(new Gson().toJson(temp07Codes)))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<TroubleCodeList>() {
                        @Override
                        protected void onHandleSuccess(TroubleCodeList troubleCodeList) {
                            // 7 makes onBack tag these codes as UNRESOLVED.
                            onBack(troubleCodeList, 7);
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            toast(msg);
                        }
                    });
        }

        if (!StringUtil.isEmpty(mTroubleCode0A)) {
            String[] code0AArray = mTroubleCode0A.split(",");
            if(code0AArray == null || code0AArray.length == 0){
                return;
            }
            ArrayList<String> temp0ACodes = new ArrayList<String>();
            for(int i = 0; i < code0AArray.length; i++){
                temp0ACodes.add(code0AArray[i]);
            }

            ServiceFactory.getInstance().createService(CarService.class)
                    .faultcode(getBody(new Gson().toJson(temp0ACodes)))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<TroubleCodeList>() {
                        @Override
                        protected void onHandleSuccess(TroubleCodeList troubleCodeList) {
                            // The 0A category is passed as 0, which onBack maps to PERMANENT.
                            onBack(troubleCodeList, 0);
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            toast(msg);
                        }
                    });
        }
    }

    /**
     * Replies with null or empty data are ignored entirely, so they create no adapter. A type
     * other than 3, 7 or 0 leaves each code's type unchanged.
     */
    public void onBack(TroubleCodeList troubleCodeList, int type) {
        if (troubleCodeList != null && troubleCodeList.getData() != null && troubleCodeList.getData().size() > 0) {
            ArrayList<TroubleCode> troubleCodes = troubleCodeList.getData();
            for(TroubleCode troubleCode : troubleCodes){
                if (type == 3) {
                    troubleCode.setType(TroubleCode.Type.CURRENT);
                }
                if (type == 7) {
                   troubleCode.setType(TroubleCode.Type.UNRESOLVED);
                }
                if (type == 0) {
                    troubleCode.setType(TroubleCode.Type.PERMANENT);
                }
            }

            if (mTroubleCodeAdapter == null) {
                mTroubleCodeAdapter = new TroubleCodeAdapter(this);
                mTroubleCodeListView.setAdapter(mTroubleCodeAdapter);
            }
            // Rows are appended after those from earlier replies; the explicit
            // notifyDataSetChanged is needed because addData does not refresh the list.
            mTroubleCodeAdapter.addData(troubleCodes);
            mTroubleCodeAdapter.notifyDataSetChanged();
        }
    }
}
