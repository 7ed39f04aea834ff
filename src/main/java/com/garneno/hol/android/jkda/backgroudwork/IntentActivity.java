/*
 * Test screen that binds the activity_test layout and, in initData, starts a thread that runs on
 * this activity. Two private helpers call DataService directly: fetchAllDataTypes makes every
 * fetch with no start time, and dispatchPickEvents reads the stored point for the current account
 * and issues one fetch per event. Both initialise DXDataManager with this activity before
 * fetching.
 */
package com.garneno.hol.android.jkda.backgroudwork;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.db.DXDataManager;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.domain.DataBackResult;

public class IntentActivity extends BaseActivity implements EventHandler, Runnable {

    @BindView(id = R.id.tv_test)
    private TextView tv_test;

    private Gson gson = new Gson();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_test);
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @Override
    public void onChange(int type, String res) {

    }

    @Override
    public void initData() {
        super.initData();

        // The new thread runs this activity's run method instead of the UI thread.
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {

    }

    private void fetchAllDataTypes() {
        DataService ds = new DataService();

        DXDataManager.Instance.init(this);

        ds.getUploadBatch();
        ds.getSendBack(null);
        ds.getStructuring(null);
        ds.getDelStructuring(null);
        ds.getPerson();
    }

    /**
     * Unlike innerIncrSync, this helper does not merge repeated types: each event triggers its own
     * call, so three type-4 events mean three getStructuring requests. Types 5 and 7 fetch deleted
     * records from the server rather than deleting locally, and other types are ignored.
     */
    private void dispatchPickEvents() {
        DataService ds = new DataService();

        DXDataManager.Instance.init(this);

        // The account comes from preferences read through BaseActivity.currentContext rather than
        // through this activity.
        IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);
        String currentUser = identityBean.getHealthAccount();
        String lastSyncTime = DXDataManager.Instance.getPickEvents(currentUser);
        DataBackResult dbr = ds.getPickEvents(lastSyncTime);
        for (Object obj : dbr.getData()) {
            DataEvent tempDE = gson.fromJson(gson.toJson(obj), new TypeToken<DataEvent>() {
            }.getType());
            switch (tempDE.getEvent_type()) {
                case 2:
                    ds.getUploadBatch();
                    break;
                case 3:
                    ds.getSendBack(lastSyncTime);
                    break;
                case 4:
                    ds.getStructuring(lastSyncTime);
                    break;
                case 5:
                    ds.getDelStructuring(lastSyncTime);
                    break;
                case 6:
                    ds.getPerson();
                    break;
                case 7:
                    ds.getDelSendBack(lastSyncTime);
                    break;
            }
        }
    }
}
