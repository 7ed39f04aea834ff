/*
 * Backs the quick-consultation screens: it holds the shared question state (picture lists,
 * inquirer, designated doctor, disease and drug fields), reads it from intent extras in getBundle
 * and repacks it with setBundle when the state is handed to another screen. setGridView lays
 * allPictures out as a single scrolling row of thumbnails. onGridViewItemClick either deletes an
 * item or opens a viewer for it; deleteFilesBack applies deletions made in that viewer. Each
 * sendMessages overload shows a loading dialog, submits through CommonSendQuestionsTask on a new
 * thread, then opens ChatActivity on success or posts a failure toast through the handler.
 * gridView, selectImageNum and selectCaseNum must be assigned before setGridView or setSelectNum
 * runs, because neither method checks them for null.
 */
package com.garneno.hol.android.jkda.inquiry.consultation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshEvent;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.bean.DrugBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.SendMessageResultBean;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationAdapter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.utils.listener.DeleteFileListener;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.banner.HTML5Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 快速问诊界面基类
 * </p>
 */


public class CommonConsultationActivity extends CommonActivity implements QuickConsultationAdapter.OnGridViewItemClickListener, DeleteFileListener {

    /**
     * 最多可以发9张图片
     */
    public final static int TOTAL_IMAGE = 9;

    /**
     * 图片展示gridview
     */
    public GridView gridView;
    /**
     * 病历中图片数量
     */
    public TextView selectImageNum;
    /**
     * 临床病历中文件数量
     */
    public TextView selectCaseNum;
    /**
     * 预览图片列表
     */
    public QuickConsultationAdapter adapter;
    /**
     * 所有图片集合
     */
    public List<PictureBean> allPictures = new ArrayList<PictureBean>();
    /**
     * 已选中的图片集合
     */
    public List<PictureBean> pictures = new ArrayList<PictureBean>();
    /**
     * 已选中的临床病历文件集合
     */
    public List<PictureBean> casePictures = new ArrayList<PictureBean>();

    /**
     * 已输入的发送消息的内容
     */
    public String sendMessageTxt = "";
    /**
     * 上一次输入的发送消息的内容
     */
    public String preSendMessageTxt = "";
    /**
     * sendMessagTxt中最后一个表情图片符(图片编号)的下标
     */
    public int perSelectionIndex = 0;
    /**
     * 判断是否是一句话问诊类型，若是一句话问诊，则为true，否则为false
     */
    public boolean isFinishRecord = false;
    /**
     * id最小的人员实体类
     */
    public InquiryerBean inquiryer = new InquiryerBean();
    /**
     * 问诊人拼接字符串
     */
    public String inquiryerValue = "";
    /**
     * 是否是第一次进入快速问诊
     */
    public Boolean first = false;
    /**
     * 语音长度
     */
    public String audioSize;
    /**
     * 发完消息之后需要跳转到这里去的 ---从哪里来，要回到哪里去
     */
    public int type;

    /**
     * 判断该快速问诊是否来源于疾病库
     */
    protected boolean isFromDisease;
    /**
     * 疾病id
     */
    protected String diseaseId;
    /**
     * 疾病名称
     */
    protected String diseaseName;
    /**
     * Carried through setBundle and getBundle, and forwarded to ChatActivity by the first
     * sendMessages overload on a successful non-CunYu send, together with diseaseId and
     * isFromDisease.
     */
    protected String diseaseUrl;
    protected String disease2Name;
    protected String diseaseContent;

    /**
     * 疾病所属科室
     */
    public String diaSection;
    //医院名称
    public String diaHospital;

    //文件类型
    public String fileType;
    //是否诊断
    public String isDiagnostic;
    // 指定专家id
    public int doctorId;
    // 指定专家名称
    public String doctorName;
    // 指定专家头像
    protected String doctorUrl;
    // 药品对象
    public DrugBean drugBean;

    /**
     * Replaced on every call to the first three sendMessages overloads; the overload that adds
     * pictures to an existing chat uses a local task instead.
     */
    private CommonSendQuestionsTask sendTask;
    /**
     * Loading dialog created on each send; the worker's finally block and both handler cases
     * dismiss it, and each checks it for null first because clearDatas may already have dropped
     * it.
     */
    private AppLoadingDialog dialog;
    /**
     * Overwritten by both setBundle and getBundle, so it holds whichever of the two ran last.
     */
    public Bundle bundle;

    /**
     * Assigned by onGridViewItemClick and by the success paths of sendMessages; the HTML5Activity
     * branch uses a local variable with the same name.
     */
    public Intent intent;
    /**
     * 发起人id
     */
    public String operatorId = "0";
    /**
     * 判断是否是村域问诊
     */
    public boolean isFromCunYu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the viewer's static listener only when this instance is the one
        // onGridViewItemClick registered, so a listener set by another instance is left alone.
        if (UploadCaseFileViewPageActivity.listener == this) {
            UploadCaseFileViewPageActivity.listener = null;
        }
        // Runs after super.onDestroy. Afterwards the three picture lists are null, so nothing may
        // touch this instance's list-based methods.
        clearDatas();
    }

    /**
     * Drops references to lists, views' adapter, dialog and inquirer, and resets doctorId to 0;
     * the disease fields, type and flags keep their values.
     */
    @Override
    protected void clearDatas() {
        adapter = null;
        allPictures = null;
        pictures = null;
        casePictures = null;
        sendMessageTxt = null;
        inquiryer = null;
        inquiryerValue = null;
        bundle = null;
        intent = null;
        dialog = null;
        doctorId = 0;
        doctorName = null;
        drugBean = null;
    }

    /**
     * Replaces allPictures with ten blank PictureBean entries and leaves pictures and casePictures
     * unchanged, so setSelectNum counts do not reflect these entries.
     */
    public void getTestDatas() {
        allPictures = new ArrayList<PictureBean>();
        for (int i = 0; i < 10; i++) {
            PictureBean bean = new PictureBean();
            allPictures.add(bean);
        }
    }

    /**
     * 设置GridView的宽高
     */
    public void setGridView() {
        // A null allPictures is treated as zero items, which gives the grid a width of 0 and zero
        // columns.
        int size = 0;
        if (allPictures != null) {
            size = allPictures.size();
        }
        // Each cell is 75 dp wide, and 4 dp per cell are added for spacing when the total width is
        // computed.
        int length = 75;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Worked example: 3 items at density 2.0 give a grid width of 3 * 79 * 2 = 474 px and a
        // column width of 75 * 2 - 2 = 148 px; the int casts truncate fractional pixels.
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density) - 2;

        // The grid is made exactly as wide as all its columns and given one column per item, so
        // everything sits on a single row instead of wrapping.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        // A new adapter is built on every call over the same allPictures list, with this activity
        // passed in as both the context and the click listener.
        adapter = new QuickConsultationAdapter(this, allPictures, this);
        gridView.setAdapter(adapter);
    }

    /**
     * Keys written here match those read in getBundle; drugBean travels under the key "drugInfo"
     * rather than its field name.
     */
    public Bundle setBundle() {
        bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isFromDisease", isFromDisease);
        bundle.putString("diseaseUrl", diseaseUrl);
        bundle.putString("disease2Name", disease2Name);
        bundle.putString("diseaseContent", diseaseContent);
        bundle.putString("diseaseId", diseaseId);
        // These casts hold for the lists this class creates, since each of them is an ArrayList.
        bundle.putSerializable("allPictures", (Serializable) allPictures);
        bundle.putSerializable("pictures", (Serializable) pictures);
        bundle.putSerializable("casePictures", (Serializable) casePictures);
        // putSerializable accepts these beans only because InquiryerBean and DrugBean are
        // Serializable types; otherwise this line would not compile.
        bundle.putSerializable("inquiryer", inquiryer);
        bundle.putString("inquiryerValue", inquiryerValue);
        bundle.putString("sendMessageTxt", sendMessageTxt);
        bundle.putInt("doctorId", doctorId);
        bundle.putString("doctorName", doctorName);
        bundle.putBoolean("first", first);
        bundle.putSerializable("drugInfo", drugBean);
        bundle.putString("audioSize", audioSize);
        bundle.putString("diaHospital", diaHospital);
        bundle.putString("diaSection", diaSection);
        bundle.putString("fileType", fileType);
        bundle.putString("isDiagnostic", isDiagnostic);
        bundle.putBoolean("isFromCunYu",isFromCunYu);
        bundle.putString("doctorUrl",doctorUrl);
        return bundle;
    }

    /**
     * Restores state from the launching intent. Missing lists become new empty lists, and missing
     * message or doctor name becomes "". When no usable inquirer arrives, the current user from
     * the inherited identityBean is used as "自己".
     */
    public void getBundle() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            first = bundle.getBoolean("first");
            isFromDisease = bundle.getBoolean("isFromDisease");
            diseaseUrl = bundle.getString("diseaseUrl");
            disease2Name = bundle.getString("disease2Name");
            diseaseContent = bundle.getString("diseaseContent");
            diseaseId = bundle.getString("diseaseId");
            type = bundle.getInt("type");
            // Each Serializable is read twice: once for the null test and again for the value.
            allPictures = ((List<PictureBean>) bundle.getSerializable("allPictures")) != null ? (List<PictureBean>) bundle.getSerializable("allPictures") : new ArrayList<PictureBean>();
            pictures = ((List<PictureBean>) bundle.getSerializable("pictures")) != null ? (List<PictureBean>) bundle.getSerializable("pictures") : new ArrayList<PictureBean>();
            casePictures = ((List<PictureBean>) bundle.getSerializable("casePictures")) != null ? (List<PictureBean>) bundle.getSerializable("casePictures") : new ArrayList<PictureBean>();
            sendMessageTxt = bundle.getString("sendMessageTxt") != null ? bundle.getString("sendMessageTxt") : "";
            inquiryer = (InquiryerBean) bundle.getSerializable("inquiryer");
            inquiryerValue = bundle.getString("inquiryerValue");
            doctorId = bundle.getInt("doctorId");
            doctorName = bundle.getString("doctorName") != null ? bundle.getString("doctorName") : "";
            drugBean = (DrugBean) bundle.getSerializable("drugInfo");
            isFromCunYu = bundle.getBoolean("isFromCunYu");
            doctorUrl = bundle.getString("doctorUrl");
            // An inquirer without a health account is treated as missing and replaced, even when
            // other details were passed in.
            if(inquiryer == null || StringUtils.isEmpty(inquiryer.getHealthAccount())){
                inquiryer = new InquiryerBean();
                inquiryer.setName(identityBean.getUserName());
                inquiryer.setSalutation("自己");
                // An empty sex defaults to "1". Any other value must be numeric, or
                // Integer.parseInt throws NumberFormatException.
                inquiryer.setSex(Integer.parseInt(StringUtils.isEmpty(identityBean.getSex()) ? "1" : identityBean.getSex()));
                // An empty age becomes "0" in this branch, while the branch with no extras at all
                // stores "1" in that case.
                inquiryer.setAge(StringUtils.isEmpty(identityBean.getAge()) ? "0" : identityBean.getAge());
                inquiryer.setHealthAccount(identityBean.getHealthAccount());
                inquiryer.setTelephone(identityBean.getTelephone());
                if (StringUtils.isEmpty(identityBean.getAge())) {
                    // Builds the display label: sex "1" reads 男, and any other value, including
                    // empty, reads 女. Example: sex "1" with age "30" gives "自己(男, 30）"; with an
                    // empty age the unary-plus 0 yields "自己(男, 0岁）".
                    inquiryerValue = "自己(" + ("1".equals(identityBean.getSex()) ? "男" : "女") + ", " + +0 + "岁）";
                } else {
                    inquiryerValue = "自己(" + ("1".equals(identityBean.getSex()) ? "男" : "女") + ", " + identityBean.getAge() + "）";
                }
            }
        }else{
            // With no extras, the lists keep the empty ArrayLists from their field initializers,
            // and type, doctorId and the disease fields keep their defaults.
            first = false;
            inquiryer = new InquiryerBean();
            inquiryer.setName(identityBean.getUserName());
            inquiryer.setSalutation("自己");
            inquiryer.setSex(Integer.parseInt(StringUtils.isEmpty(identityBean.getSex()) ? "1" : identityBean.getSex()));
            inquiryer.setAge(StringUtils.isEmpty(identityBean.getAge()) ? "1" : identityBean.getAge());
            inquiryer.setHealthAccount(identityBean.getHealthAccount());
            inquiryer.setTelephone(identityBean.getTelephone());
            if (StringUtils.isEmpty(identityBean.getAge())) {
                inquiryerValue = "自己(" + ("1".equals(identityBean.getSex()) ? "男" : "女") + ", " + +0 + "岁）";
            } else {
                inquiryerValue = "自己(" + ("1".equals(identityBean.getSex()) ? "男" : "女") + ", " + identityBean.getAge() + "）";
            }
        }

    }

    /**
     * 获取FileBean集合
     *
     * @return 返回FileBean集合
     */
    public List<FileBean> getFileBeanList() {
        // Only pictures is converted, not casePictures. Both URLs are set to the local path, and
        // list order follows pictures, so an index into pictures is also a page index in the
        // viewer.
        List<FileBean> filesList = new ArrayList<FileBean>();
        for (int i = 0; i < pictures.size(); i++) {
            FileBean fileBean = new FileBean();
            fileBean.setFileUrl(pictures.get(i).getLocalURL());
            fileBean.setLocalUrl(pictures.get(i).getLocalURL());
            filesList.add(fileBean);
        }
        return filesList;
    }

    /**
     * 获取当前页码
     *
     * @param position 相对于allPictures的位置
     * @return 当前图片相对于pictures的位置，未找到时为0
     */
    public int getCurrentPicturePositionFromAll(int position) {
        // Matches by local URL. Example: allPictures [case file A, photo B, photo C] and pictures
        // [B, C] with position 2 gives 1. With no match the result is 0, so the viewer opens on
        // its first page. Every entry in pictures must have a non-null local URL.
        int i = 0;
        PictureBean pictureBean = allPictures.get(position);
        for (i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).getLocalURL().equals(pictureBean.getLocalURL())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onGridViewItemClick(int position, Boolean isDelete) {
        // Type 1 marks a local picture, matched by local URL and kept in pictures. Any other type
        // is a clinical case file, matched by pictureId and kept in casePictures.
        PictureBean bean = allPictures.get(position);
        if (isDelete) {
            if (bean.getType() == 1) {
                int i;
                for (i = 0; i < allPictures.size(); i++) {
                    if (bean.getLocalURL().equals(allPictures.get(i).getLocalURL())) {
                        // Only the first match is removed; the break also stops the loop from
                        // skipping an element after the list shifts.
                        allPictures.remove(i);
                        break;
                    }
                }
                for (i = 0; i < pictures.size(); i++) {
                    if (bean.getLocalURL().equals(pictures.get(i).getLocalURL())) {
                        pictures.remove(i);
                        break;
                    }
                }
            } else {
                int i;
                for (i = 0; i < allPictures.size(); i++) {
                    if (bean.getPictureId() == allPictures.get(i).getPictureId()) {
                        allPictures.remove(i);
                        break;
                    }
                }
                for (i = 0; i < casePictures.size(); i++) {
                    if (bean.getPictureId() == casePictures.get(i).getPictureId()) {
                        casePictures.remove(i);
                        break;
                    }
                }
            }
            // The grid is rebuilt rather than just notified, because its width and column count
            // depend on the number of items.
            setGridView();
            setSelectNum();
        } else {
            if (bean.getType() == 1) {
                // The viewer reads its pages, start page and delete callback from these static
                // fields, so they must be set before startActivity. Registering this as the
                // DeleteFileListener is what routes deletions back to deleteFilesBack.
                UploadCaseFileViewPageActivity.listFiles = getFileBeanList();
                UploadCaseFileViewPageActivity.currentPage = getCurrentPicturePositionFromAll(position);
                UploadCaseFileViewPageActivity.listener = this;
                intent = new Intent(this, UploadCaseFileViewPageActivity.class);
                // The state packed by setBundle travels with the viewer intent as extras.
                intent.putExtras(setBundle());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                // Non-local items are shown as a web page through HTML5Activity with the item's
                // url and title.
                Intent intent = new Intent(this, HTML5Activity.class);
                intent.putExtra("url", bean.getUrl());
                intent.putExtra("title", bean.getTitle());
                startActivity(intent);
            }
        }
    }

    @Override
    public void deleteFilesBack(int position) {
        PictureBean bean = pictures.get(position);
        removePicture(bean);
        UploadCaseFileViewPageActivity.listFiles = getFileBeanList();
        setGridView();
        setSelectNum();
    }

    /**
     * 删除bean中Type=1的
     *
     * @param pictureBean 当前图片Type=1
     */
    public void removePicture(PictureBean pictureBean) {
        // Removes the first entry with the same local URL from pictures and from allPictures;
        // casePictures is never touched here.
        int i;
        for (i = 0; i < pictures.size(); i++) {
            if (pictureBean.getLocalURL().equals(pictures.get(i).getLocalURL())) {
                pictures.remove(i);
                break;
            }
        }
        for (i = 0; i < allPictures.size(); i++) {
            if (pictureBean.getLocalURL().equals(allPictures.get(i).getLocalURL())) {
                allPictures.remove(i);
                break;
            }
        }
    }

    /**
     * 快问快答
     */
    public void sendMessages(final Activity activity, final int sendType) {
        // The dialog is created and shown on the calling thread, which must therefore be the UI
        // thread; the request runs on a new thread. For CunYu questions the type is forced to 2
        // and the flag goes to the overload taking isFromCunYu; otherwise the caller's sendType is
        // used.
        dialog = new AppLoadingDialog(this, "提交中...", 2);
        dialog.setCancelable(true);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendTask = new CommonSendQuestionsTask();
                    // 快问快答所需字段 问诊类型，问题id，标题
                    SendMessageResultBean result;
                    if (isFromCunYu) {
                        result = sendTask.sendQuickQestion(2,//问诊类型
                                0,//主问题id-多专家用到
                                sendMessageTxt,//问题描述
                                identityBean.getTelephone(),//用户手机号
                                inquiryer.getInquiryerId(),//问诊人id
                                inquiryer.getName(),//问诊人姓名
                                doctorId,//指定专家医生id
                                operatorId,//发起者ids
                                doctorName,//指定专家医生姓名
                                "",//医院名称
                                diaSection,//疾病科室
                                diseaseName,//疾病名称
                                0,//药品id
                                pictures,//上传文件
                                casePictures,//上传临床病历
                                audioSize,//语音大小
                                diaHospital, //医院名称
                                diaSection,//科室名称
                                fileType,//文件类型
                                isDiagnostic,//是否诊断
                                isFromCunYu
                        );
                    } else {
                        result = sendTask.sendQuickQestion(sendType,//问诊类型
                                0,//主问题id-多专家用到
                                sendMessageTxt,//问题描述
                                identityBean.getTelephone(),//用户手机号
                                inquiryer.getInquiryerId(),//问诊人id
                                inquiryer.getName(),//问诊人姓名
                                doctorId,//指定专家医生id
                                operatorId,//发起者ids
                                doctorName,//指定专家医生姓名
                                "",//医院名称
                                diaSection,//疾病科室
                                diseaseName,//疾病名称
                                0,//药品id
                                pictures,//上传文件
                                casePictures,//上传临床病历
                                audioSize,//语音大小
                                diaHospital, //医院名称
                                diaSection,//科室名称
                                fileType,//文件类型
                                isDiagnostic
                        );
                    }
                    // success 1 opens the chat for the returned question id. success 0 shows the
                    // server message, or "发送失败!" when that message is empty. A null result also
                    // shows "发送失败!".
                    if (result != null && result.getSuccess() == 1) {
                        intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("questionId", result.getQuestionId());
                        // CunYu chats identify the other party by operatorId and also post
                        // VideoOrderListRefreshEvent so EventBus subscribers can refresh. Other
                        // chats use doctorId and forward the disease details.
                        if (isFromCunYu) {
                            intent.putExtra("questionType", 2);
                            intent.putExtra("userId", operatorId);
                            intent.putExtra("isFromCunYu", isFromCunYu);
                            intent.putExtra("doctorName", doctorName);
                            intent.putExtra("doctorUrl", doctorUrl);
                            EventBus.getDefault().post(new VideoOrderListRefreshEvent());
                        } else {
                            intent.putExtra("questionType", sendType);
                            intent.putExtra("userId", doctorId);
                            intent.putExtra("isFromDisease", isFromDisease);
                            intent.putExtra("diseaseId", diseaseId);
                            intent.putExtra("diseaseUrl", diseaseUrl);
                            intent.putExtra("disease2Name", disease2Name);
                            intent.putExtra("diseaseContent", diseaseContent);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//将CommonActivity从堆栈中清除
                        startActivity(intent);
                        // The activity that is finished is the one passed in, which need not be
                        // this instance.
                        activity.finish();
                    } else if (result != null && result.getSuccess() == 0) {
                        // sendHandle routes the message through the handler, so the toast is shown
                        // on the handler's thread rather than on this worker thread.
                        sendHandle(activity, StringUtils.isEmpty(result.getMsg()) ? "发送失败!" : result.getMsg(), 0);
                    } else {
                        sendHandle(activity, "发送失败!", 0);
                    }
                } finally {
                    // The finally block dismisses the dialog on success and on failure alike; on
                    // failure the handler's own null-checked dismiss runs as well.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }

    /**
     * 随访提问
     *
     * @param activity
     * @param sendType
     * @param drugId
     */
    public void sendMessages(final Activity activity, final int sendType, final int drugId) {
        // Follow-up question: passes the given drugId, sends empty strings for hospital, section
        // and disease name, and opens the chat with userId set to operatorId.
        dialog = new AppLoadingDialog(this, "提交中...", 2);
        dialog.setCancelable(true);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendTask = new CommonSendQuestionsTask();
                    // 快问快答所需字段 问诊类型，问题id，标题
                    SendMessageResultBean result = sendTask.sendQuickQestion(sendType,//问诊类型
                            0,//主问题id-多专家用到
                            sendMessageTxt,//问题描述
                            identityBean.getTelephone(),//用户手机号
                            inquiryer.getInquiryerId(),//问诊人id
                            inquiryer.getName(),//问诊人姓名
                            doctorId,//指定专家医生id
                            operatorId,//发起方id
                            doctorName,//指定专家医生姓名
                            "",//医院名称
                            "",//疾病科室
                            "",//疾病名称
                            drugId,
                            pictures,//上传文件
                            casePictures,//上传临床病历
                            audioSize,//语音大小
                            diaHospital, //医院名称
                            diaSection,//科室名称
                            fileType,//文件类型
                            isDiagnostic
                    );

                    if (result != null && result.getSuccess() == 1) {
                        intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("questionId", result.getQuestionId());
                        intent.putExtra("questionType", sendType);
                        intent.putExtra("userId", operatorId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        activity.finish();
                    } else if (result != null && result.getSuccess() == 0) {
                        sendHandle(activity, StringUtils.isEmpty(result.getMsg()) ? "发送失败!" : result.getMsg(), 0);
                    } else {
                        sendHandle(activity, "发送失败!", 0);
                    }
                } finally {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }

    /**
     * 疾病
     *
     * @param activity
     * @param sendType
     * @param hospital
     * @param department
     * @param diseaseName
     */
    public void sendMessages(final Activity activity, final int sendType, final String hospital, final String department, final String diseaseName) {
        // Disease question: hospital, department and diseaseName come from the parameters, and the
        // parameter diseaseName hides the field of the same name. No doctor is designated, and
        // failures read "提交失败!".
        dialog = new AppLoadingDialog(this, "提交中...", 2);
        dialog.setCancelable(true);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendTask = new CommonSendQuestionsTask();
                    // 快问快答所需字段 问诊类型，问题id，标题
                    SendMessageResultBean result = sendTask.sendQuickQestion(sendType,//问诊类型
                            0,//主问题id-多专家用到
                            sendMessageTxt,//问题描述
                            identityBean.getTelephone(),//用户手机号
                            inquiryer.getInquiryerId(),//问诊人id
                            inquiryer.getName(),//问诊人姓名
                            0,//指定专家医生id
                            "",//发起方id
                            "",//指定专家医生姓名
                            hospital,//医院名称
                            department,//部门名称
                            diseaseName,//疾病名称
                            0,//药品id
                            pictures,//上传文件
                            casePictures,//上传临床病历
                            audioSize,//语音大小
                            diaHospital, //医院名称
                            diaSection,//科室名称
                            fileType,//文件类型
                            isDiagnostic
                    );
                    if (result != null && result.getSuccess() == 1) {
                        intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("questionId", result.getQuestionId());
                        intent.putExtra("questionType", sendType);
                        intent.putExtra("userId", operatorId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        activity.finish();
                    } else if (result != null && result.getSuccess() == 0) {
                        sendHandle(activity, StringUtils.isEmpty(result.getMsg()) ? "提交失败!" : result.getMsg(), 0);
                    } else {
                        sendHandle(activity, "提交失败!", 0);
                    }
                } finally {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }

    /**
     * 往聊天室中添加其他图片
     *
     * @param activity
     * @param sendType
     */
    public void sendMessages(final Activity activity, final int sendType, final int mainQuestionId, final int inquiryerId, final String message, final List<PictureBean> picturess) {
        // Adds pictures to an existing chat: only picturess is uploaded, clinical files are passed
        // as null, the inquirer id is sent as a string, and the name fields are blank.
        dialog = new AppLoadingDialog(this, "提交中...", 2);
        dialog.setCancelable(true);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonSendQuestionsTask sendTask = new CommonSendQuestionsTask();
                    // 快问快答所需字段 问诊类型，问题id，标题
                    SendMessageResultBean result = sendTask.sendQuickQestion(sendType,//问诊类型
                            mainQuestionId,//主问题id-多专家用到
                            message,//问题描述
                            identityBean.getTelephone(),//用户手机号
                            inquiryerId + "",//问诊人id
                            "",//问诊人姓名
                            0,//指定专家医生id
                            "",//发起方id
                            "",//指定专家医生姓名
                            "",//占位字段
                            "",//占位字段
                            "",//占位字段
                            0,//药品id
                            picturess,//上传文件
                            null,//上传临床病历
                            audioSize,//语音大小
                            diaHospital, //医院名称
                            diaSection,//科室名称
                            fileType,//文件类型
                            isDiagnostic
                    );
                    if (result != null && result.getSuccess() == 1) {
                        intent = new Intent(activity, ChatActivity.class);
                        // The chat is reopened on the main question id passed in, not on any id
                        // returned in the result.
                        intent.putExtra("questionId", mainQuestionId);
                        intent.putExtra("questionType", sendType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        activity.finish();
                    } else if (result != null && result.getSuccess() == 0) {
                        sendHandle(activity, StringUtils.isEmpty(result.getMsg()) ? "提交失败!" : result.getMsg(), 0);
                    } else {
                        sendHandle(activity, "提交失败!", 0);
                    }
                } finally {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread creating the
     * instance. Cases 0 and 1 both dismiss the dialog, but only case 0 shows msg.obj as a toast;
     * any other what is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(CommonConsultationActivity.this, ConvUtil.NS(msg.obj));
                    break;
                case 1:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Posts to the handler field from a worker thread. The value of i picks the handler case: 0
     * dismisses the dialog and shows result as a toast, and 1 only dismisses the dialog.
     */
    public void sendHandle(Context activity, String result, int i) {
        Message msg = new Message();
        msg.what = i;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * 设置选择数量
     */
    public void setSelectNum() {
        // Each badge is hidden when its list is null or empty, and otherwise shows the count.
        // Example: 3 pictures and no case files show "3" on selectImageNum and hide selectCaseNum.
        if (pictures != null && pictures.size() > 0) {
            selectImageNum.setVisibility(View.VISIBLE);
            selectImageNum.setText(pictures.size() + "");
        } else {
            selectImageNum.setVisibility(View.GONE);
        }
        if (casePictures != null && casePictures.size() > 0) {
            selectCaseNum.setVisibility(View.VISIBLE);
            selectCaseNum.setText(casePictures.size() + "");
        } else {
            selectCaseNum.setVisibility(View.GONE);
        }
    }

}
