/*
 * Runs the last step of an appointment request: it uploads the images picked on the upload page,
 * then submits the appointment info with the uploaded image addresses, and shows one of three
 * panels for in progress, success or failure. Files come from the static list on
 * HDFAppointmentUploadActivity. Uploads run in AppointmentUploadBackground and report each file
 * back through EventBus, where results are sorted into a success list and a failure list. Once
 * every file has a result, all successes lead to submit() and any failure leads to the failed
 * panel. currentState decides what Back does, and failedFlag decides whether resubmit re-uploads
 * failed images or resends the info.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.backgroudwork.AppointmentUploadBackground;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.AppointmentUploadBack;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.SubmitApponitmentInfoBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.eventbus.AppointmentUploadEvent;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.SubmitApponitmentInfoListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.SubmitApponitmentInfoPresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.SubmitApponitmentInfoPresenterImpl;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.utils.upload.ThreadBean;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.ProgressWheel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click, top bar, dialog and presenter listener, so every callback lands here and
 * shares the fields below.
 */
public class HDFAppointmentResultActivity extends BaseSearchActivity implements View.OnClickListener, TopBar.onLeftButtonClickListener, AppDialogButtonListener, SubmitApponitmentInfoListener {
    private TopBar topBar;

    // 0 提交中, 1 提交成功, 2 提交失败
    private int currentState = 0;
    /**
     * submitSuccess, submitError, httpError, showFailed and reUpload each set all three panels, so
     * exactly one of them shows.
     */
    private LinearLayout ll_appointment_submit_loading, ll_appointment_submit_success, ll_appointment_submit_failed;
    private Button tv_see_details, tv_resubmit;
    private ProgressWheel upload_progress;
    /**
     * Replaced in initViewsAndEvents by the static list from the upload page; its size is the
     * total the non-exception branch of the upload handler waits for.
     */
    private List<FileBean> fileList = new ArrayList<FileBean>();
    /**
     * Set to 1 after an image upload failure and to 2 after an info submission failure or when
     * offline at submit; read by the resubmit button.
     */
    private int failedFlag;

    // 提交信息参数
    private DoctorInfoBean.Doctors doctor;
    private AppointmentInfoBean appointmentInfoBean;
    private SubmitApponitmentInfoPresenter submitApponitmentInfoPresenter;
    private AppLoadingDialog loading;
    /**
     * 返回图片集合
     */
    private List<AppointmentUploadBack.AFileBean> uploadBackFileList;

    /**
     * 上传失败图片集合
     */
    private List<AppointmentUploadBack.AFileBean> failedUploadFile;
    /**
     * 是否已提交
     */
    private boolean isSubmit = false;
    /**
     * 是否走完流程
     */
    private boolean isComplete = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.hdf_appointment_submit_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        uploadBackFileList = new ArrayList<AppointmentUploadBack.AFileBean>();
        failedUploadFile = new ArrayList<AppointmentUploadBack.AFileBean>();
        // Registered before any upload starts so no progress event is missed; it is unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("申请提交", R.drawable.back, this);
        // Holds the same list object as the upload page, not a copy; Back on success and
        // clickButton2 both swap the static field for a new empty list.
        fileList = HDFAppointmentUploadActivity.filesList;
        ll_appointment_submit_loading = (LinearLayout) findViewById(R.id.ll_appointment_submit_loading);
        ll_appointment_submit_loading.setVisibility(View.VISIBLE);
        ll_appointment_submit_success = (LinearLayout) findViewById(R.id.ll_appointment_submit_success);
        ll_appointment_submit_success.setVisibility(View.GONE);
        ll_appointment_submit_failed = (LinearLayout) findViewById(R.id.ll_appointment_submit_failed);
        ll_appointment_submit_failed.setVisibility(View.GONE);
        tv_see_details = (Button) findView(R.id.tv_see_details);
        tv_see_details.setOnClickListener(this);
        tv_resubmit = (Button) findViewById(R.id.tv_resubmit);
        tv_resubmit.setOnClickListener(this);
        upload_progress = (ProgressWheel) findViewById(R.id.upload_progress);
        submitApponitmentInfoPresenter = new SubmitApponitmentInfoPresenterImpl(this, this);
        ll_appointment_submit_loading.setVisibility(View.VISIBLE);

        // With no images nothing is uploaded, and the info is sent straight away with an empty
        // caseUrl.
        if (fileList == null || fileList.size() == 0) {
            submit();
        } else {
            // picTotleNum is the round total that the exception branch of the event handler
            // compares against.
            picTotleNum = fileList.size();
            uploadFileLayze();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resubmit:
                // When offline, only the state is set to failed and a toast is shown; the panels
                // and failedFlag stay as they are.
                if (SystemUtil.checkNet(this)) {
                    // failedFlag 1 re-uploads only the images that failed; otherwise isSubmit is
                    // cleared so that submit() actually sends again.
                    if (failedFlag == 1) {
                        reUploadFile();
                    } else {
                        isSubmit = false;
                        submit();
                    }
                } else {
                    currentState = 2;
                    toast("网络情况异常,请重新检查网络");
                }
                break;
            case R.id.tv_see_details:
                //挂号申请详情
                Intent intent = new Intent(this, AppointmentRegisteringDetailActivity.class);
                // doctor and appointmentInfoBean are filled only in submitAppointmentInfo; after a
                // success the bean also carries regID and patientId.
                intent.putExtra("doctor", doctor);
                intent.putExtra("appointmentInfoBean", appointmentInfoBean);
                intent.putExtra("isSubmitState", "4");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {
        onBackPressed();
    }

    /**
     * Back is routed through onBackPressed so the state rules apply; other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // While submitting (0), Back is blocked with a toast. On success (1), the shared file list
        // is emptied and the registering screen is brought forward with CLEAR_TOP. On failure (2),
        // the upload page reopens with this screen's extras and the file list kept, so the user
        // can retry.
        switch (currentState) {
            case 0:
                toast("挂号申请提交中,请耐心等待！");
                break;
            case 1:
                HDFAppointmentUploadActivity.filesList = new ArrayList<FileBean>();
                Intent intent = new Intent(this, AppointmentRegisteringActivity.class);
                intent.putExtra("isAppointmentDetatil", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 2:
                Intent intent1 = new Intent(this, HDFAppointmentUploadActivity.class);
                // The starting intent's extras carry doctor and appointmentInfoBean back to the
                // upload page.
                Bundle b = setBundle();
                b.putString("preSendMessageTxt", "");
                intent1.putExtras(b);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * 取消，关闭弹窗
     */
    @Override
    public void clickButton1(int event) {

        closeCancelDialog();
    }

    /**
     * 确定放弃，返回上传页面
     */
    @Override
    public void clickButton2(int event) {
        // Unlike Back in the failed state, abandoning also empties the shared file list before
        // returning.
        HDFAppointmentUploadActivity.filesList = new ArrayList<FileBean>();
        Intent intent1 = new Intent(this, HDFAppointmentUploadActivity.class);
        Bundle b = setBundle();
        b.putString("preSendMessageTxt", "");
        intent1.putExtras(b);
        startActivity(intent1);
        closeCancelDialog();
        finish();
    }

    private AppDialog dialog;

    //显示弹窗
    public void showCancelDialog() {
        dialog = new AppDialog(this, this, "", "您确定放弃本次挂号？", "取消", "确定", 0);
        dialog.show();
    }

    public void closeCancelDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * picTotleNum is the number of files in the current upload round, and picTemp counts the
     * distinct results recorded in it; reUpload resets both.
     */
    int picTotleNum = 0, picTemp = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointmentUploadProgressChanged(AppointmentUploadEvent event) {
        // Each event carries a progress increment and one file's result; an empty server path
        // marks that file as failed.
        int num = event.getProgressNum();
        changeProgress(num);
        boolean isHave = true;
        // Failures are deduplicated by local file URL and successes by contains, so repeated
        // events for the same file count only once in picTemp.
        if (StringUtils.isEmpty(event.getAFileBean().getPath())) {
            //失败的记录
            if (failedUploadFile != null && failedUploadFile.size() > 0) {
                for (int i = 0; i < failedUploadFile.size(); i++) {
                    if (failedUploadFile.get(i).getLoaclUrl().equals(event.getAFileBean().getLoaclUrl())) {
                        isHave = false;
                    }
                }
                if (isHave) {
                    failedUploadFile.add(event.getAFileBean());
                    picTemp++;
                }

            } else {
                failedUploadFile.add(event.getAFileBean());
                picTemp++;
            }
        } else {
            //成功的记录免得重复
            if (!uploadBackFileList.contains(event.getAFileBean())) {
                uploadBackFileList.add(event.getAFileBean());
                picTemp++;
            }
        }

        // On an exception the state becomes failed at once, but the failed panel waits until
        // picTemp reaches the round total. For example, with 3 files, a failure on the first keeps
        // the loading panel until two more results arrive.
        if (event.isException()) {
            failedFlag = 1;
            currentState = 2;
            if (picTemp >= picTotleNum) {
                showFailed(1);
            }
        } else {
            // This compares against the full fileList size, not the round total. Earlier successes
            // stay in uploadBackFileList, so after re-uploading 1 failed file out of 4, the 3 kept
            // successes plus the new result reach 4.
            if (uploadBackFileList.size() + failedUploadFile.size() == fileList.size()) {
                if (failedUploadFile.size() == 0) {
                    submit();
                } else {
                    showFailed(1);
                }
            }
        }
    }

    /**
     * Builds one upload job per file on a Timer thread after 500 ms. The type is the text after
     * the last dot: "a/b.jpg" gives "jpg", a path with no dot gives the whole path, and an empty
     * URL gives "".
     */
    public void uploadFileLayze() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                List<ThreadBean> threadList = new ArrayList<ThreadBean>();
                for (int i = 0; i < fileList.size(); i++) {
                    ThreadBean tb = new ThreadBean();
                    tb.setFileInerPath(StringUtils.getText(fileList.get(i).getFileUrl()));
                    tb.setFileType(StringUtils.isEmpty(fileList.get(i).getFileUrl()) ? "" : fileList.get(i).getFileUrl().substring(fileList.get(i).getFileUrl().lastIndexOf(".") + 1));
                    threadList.add(tb);
                }
                uploadFile(threadList);
            }
        }, 500);

    }

    /**
     * Results come back as AppointmentUploadEvent through EventBus, not as a return value.
     */
    public void uploadFile(List<ThreadBean> threadList) {
        AppointmentUploadBackground.INSTANCE.init(this, threadList);
        AppointmentUploadBackground.INSTANCE.start();
    }

    public void reUploadFile() {
        // Back is blocked again while the failed images are resent.
        currentState = 0;
        reUpload();
    }

    /**
     * Progress is counted in degrees out of 360. A value of 360 forces the wheel to 100%; any
     * other value is added while the wheel is not full, and the label shows progress/3.6 as a
     * whole number. For example, 90 shows 25% and 100 shows 27.78, which becomes 28%.
     */
    public void changeProgress(int progressNum) {
        if (progressNum == 360) {
            upload_progress.setText("100%");
            upload_progress.setProgress(360);
        } else {
            if (upload_progress != null && upload_progress.getProgress() < 360) {
                upload_progress.incrementProgress(progressNum);
                double numD = upload_progress.getProgress() / 3.6;
                DecimalFormat df = new DecimalFormat("0");
                String fileSizeString = df.format(numD);
                int size = Integer.parseInt(fileSizeString);
                upload_progress.setText(size + "%");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public android.os.Bundle setBundle() {
        Bundle b = getIntent().getExtras();
        return b;
    }


    /**
     * 提交信息
     */
    public void submitAppointmentInfo() {
        // Both values are read from the intent on each call; if either is missing, no request is
        // sent and isSubmit stays false.
        doctor = (DoctorInfoBean.Doctors) getIntent().getSerializableExtra("doctor");
        appointmentInfoBean = (AppointmentInfoBean) getIntent().getSerializableExtra("appointmentInfoBean");
        if (doctor != null && appointmentInfoBean != null) {
            String uploadFileStr = "";
            //list转string
            for (int i = 0; i < uploadBackFileList.size(); i++) {
                String url = uploadBackFileList.get(i).getBaseUrl() + uploadBackFileList.get(i).getPath() + ",";
                uploadFileStr += url;

            }
            appointmentInfoBean.caseUrl = StringUtils.isEmpty(uploadFileStr) ? uploadFileStr : uploadFileStr.substring(0, uploadFileStr.lastIndexOf(","));
            // Set before the request so that another submit() call cannot send it again until
            // resubmit clears the flag.
            isSubmit = true;
            submitApponitmentInfoPresenter.submit(doctor, appointmentInfoBean);
        }
    }

    @Override
    public void submitSuccess(SubmitApponitmentInfoBean result) {
        isComplete = true;
        hideLoading();
        currentState = 1;
        // The ids from the first data entry are stored on the bean that the details button passes
        // on.
        appointmentInfoBean.regID = result.getData().get(0).intentionId;
        appointmentInfoBean.patientId = result.getData().get(0).patientId;
        ll_appointment_submit_failed.setVisibility(View.GONE);
        ll_appointment_submit_loading.setVisibility(View.GONE);
        ll_appointment_submit_success.setVisibility(View.VISIBLE);
    }

    @Override
    public void submitError(SubmitApponitmentInfoBean result) {
        isComplete = true;
        hideLoading();
        // failedFlag 2 makes resubmit resend the info instead of re-uploading images.
        failedFlag = 2;
        currentState = 2;
        ll_appointment_submit_failed.setVisibility(View.VISIBLE);
        ll_appointment_submit_loading.setVisibility(View.GONE);
        ll_appointment_submit_success.setVisibility(View.GONE);
    }

    @Override
    public void disposeSuccess(SubmitApponitmentInfoBean result) {
        // Only closes the loading dialog; the panels and state stay unchanged.
        isComplete = true;
        hideLoading();
    }

    @Override
    public void httpError(String message, int event) {
        isComplete = true;
        toast(message);
        hideLoading();
        failedFlag = 2;
        currentState = 2;
        ll_appointment_submit_failed.setVisibility(View.VISIBLE);
        ll_appointment_submit_loading.setVisibility(View.GONE);
        ll_appointment_submit_success.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String load) {
        // The dialog is created once and reused on later calls.
        if (loading == null) {
            loading = new AppLoadingDialog(this, load, 2);
            loading.setCancelable(true);
        }
        if (!loading.isShowing()) {
            loading.show();
        }

    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    private void submit() {
        // The wheel is set to full before sending, since this runs only when there are no images
        // or all of them uploaded.
        changeProgress(360);
        if (SystemUtil.checkNet(this)) {
            if (!isSubmit) {
                showLoading("数据提交中...");
                //提交信息
                submitAppointmentInfo();

            }
        } else {
            // When offline, failedFlag becomes 2, so resubmit retries the info rather than the
            // images.
            showFailed(2);
            toast("网络情况异常,请重新检查网络");
        }
    }

    /**
     * Shows the failed panel. The flag decides what resubmit does: 1 re-uploads the failed
     * images, 2 resends the info.
     */
    private void showFailed(int flag) {
        failedFlag = flag;
        currentState = 2;
        ll_appointment_submit_failed.setVisibility(View.VISIBLE);
        ll_appointment_submit_loading.setVisibility(View.GONE);
        ll_appointment_submit_success.setVisibility(View.GONE);
    }

    /**
     * Switches back to the loading panel. After 500 ms a Timer thread rebuilds jobs from the
     * failed local URLs, sets the round total to their count, resets picTemp and clears the failed
     * list so new results refill it.
     */
    private void reUpload() {
        ll_appointment_submit_success.setVisibility(View.GONE);
        ll_appointment_submit_loading.setVisibility(View.VISIBLE);
        ll_appointment_submit_failed.setVisibility(View.GONE);
        changeProgress(0);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                List<ThreadBean> threadList = new ArrayList<ThreadBean>();
                for (int i = 0; i < failedUploadFile.size(); i++) {
                    ThreadBean tb = new ThreadBean();
                    tb.setFileInerPath(failedUploadFile.get(i).getLoaclUrl());
                    tb.setFileType(failedUploadFile.get(i).getLoaclUrl().substring(failedUploadFile.get(i).getLoaclUrl().lastIndexOf(".") + 1));
                    threadList.add(tb);
                }
                picTotleNum = failedUploadFile.size();
                picTemp = 0;
                failedUploadFile.clear();
                uploadFile(threadList);
            }
        }, 500);
    }

}
