/*
 * Shows a list of case images in a swipeable pager and lets the user rotate, save, retake or
 * delete the page on screen. Callers fill the static listFiles and currentPage before launching.
 * Each onResume calls data(), which reads the extras, builds the page URIs through initViewPage
 * and sets the title bar for one of three modes: medicalOriginal, type 14, or the default delete
 * mode. Title-bar taps open a TipsPopupWindow or a confirm dialog, and the chosen item leads to
 * savePhoto/saveRes, the related-record screens, the camera permission chain, or the server delete
 * task. Every exit goes through back(type), which resets the shared statics via clearDatas.
 */
package com.garneno.hol.android.jkda.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.MedicalOriginal_DeleteSingleAsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.healthreport.ClinicreCords;
import com.garneno.hol.android.jkda.activity.structing.medicalorginaldelete.DeleteResultBean;
import com.garneno.hol.android.jkda.adapter.TouchImageAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.bean.UploadCaseList;
import com.garneno.hol.android.jkda.common.bean.DrugBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.dao.StructuringDao;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.HDFAppointmentUploadActivity;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.listener.DeleteFileListener;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.ExtendedViewPager;
import com.garneno.hol.android.jkda.widget.PopupWindows;
import com.garneno.hol.android.jkda.widget.TipsPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 医案图片查看
 */
public class UploadCaseFileViewPageActivity extends BaseActivity implements PopupWindowListListen, PopupWindowListen{

    @BindView(id= R.id.titleBackButton,click = false)
    private Button backButton;

    @BindView(id=R.id.prePageButton,click=true)
    private Button prePageButton;

    @BindView(id=R.id.nexPageButton,click=true)
    private Button nexPageButton;

    @BindView(id=R.id.pager)
    private ExtendedViewPager pager;
    @BindView(id = R.id.ll_next_pre ,click = false)
    private LinearLayout ll_next_pre;

    @BindView(id = R.id.ll_titleback,click = true)
    private LinearLayout ll_titleback;
    private TouchImageAdapter pageViewAdapter;
    @BindView(id=R.id.iv_rotation, click=true)
    private ImageView iv_rotation;
    @BindView(id=R.id.titleBarTxtValue,click=true)
    private TextView titleBarTitleView;
    @BindView(id = R.id.titleMessageButton)
    private TextView titleMessageButton;
    @BindView(id = R.id.titleMessageLayout,click = true)
    private RelativeLayout titleMessageLayout;
    @BindView(id = R.id.iv_titleReight,click = true)
    private ImageView iv_titleReight;
    @BindView(id = R.id.titleRightButton,click = true)
    private TextView uploadCaseViewPageDelete;
    /**
     * Shared by every instance because it is static; it indexes both listFiles and data, so the
     * two must stay the same length and order. The pager listener, rotation, delete and retake
     * code all read or write it, and clearDatas sets it back to 0.
     */
    public static int currentPage = 0;

    //ViewPage数据源
    private List<String> data;
    /**
     * Static source list for the pager, read by nearly every method here. In medicalOriginal mode
     * a null list makes data() finish the activity; the other modes dereference it directly, so
     * they need it set before launch.
     */
    public static List<FileBean> listFiles;
     //结构化ID
    private String structuringid;
    //是否是医原性详情查看
    private Boolean medicalOriginal;
    //是否已拒绝
    private Boolean unrecognized;
    //发送消息
    public String sendMessageTxt="";
    //问诊人
    public InquiryerBean inquiryer = new InquiryerBean();
    //问诊人名称
    public String inquiryerValue="";
    public Boolean first = false;
    //跳转过来的类型
    public int type ;
    //图片数据源
    public List<PictureBean>allPictures = new ArrayList<PictureBean>();
    //从精离诊断过来的 预上传的筛选过的图片信息
    public List<PictureBean>pictures = new ArrayList<PictureBean>();
    //图片筛选信息
    public List<PictureBean>casePictures= new ArrayList<PictureBean>();
    public int doctorId;
    public String doctorName;
    //消息或下单所带的货物
    public DrugBean drugInfo;
    private int status;  
    private boolean saveToPhone;
    private boolean healthReportSaveToPhone;
    /**
     * Maps page index to that page's rotated bitmap, or null if the page was never rotated; data()
     * recreates it and InitMap fills one null entry per file.
     */
    private Map<Integer, Bitmap> imgBitMap;

    public Bundle bundle;

    /**
     * 删除图片
     */
    public static DeleteFileListener listener;
    /**
     * Starts at -1; httpRun sends it as the reject id for a server delete, and
     * cameraAndPhotosResult copies it onto a retaken file.
     */
    public static int rejectId=-1;
    public Intent intent;
    private TipsPopupWindow tipsPopupWindow;
    private String isLogin;
    private Object reloadObject;
    private int reject_id;

    private Uri photoUri;
    // 用来保存拍照图片的SD卡路径
    private static String path = "";
    /**
     * Written to the saved state only when non-empty, and rebuilt into path and photoUri on
     * restore.
     */
    private static String currentUploadFileName = "";
    private DialogLoading loading;
    private StructuringDao structuringDao;
    private DialogModel dialogdelete;
    int imageRotation;
    @BindView(id = R.id.photo_modify)
    private TextView photo_modify;
    private ArrayList<String> modify;

    @Override
    public void setRootView() {
        setContentView(R.layout.upload_case_file_view_page);
        structuringid = getIntent().getExtras().getString("structuring_id");
        saveToPhone = getIntent().getExtras().getBoolean("saveToPhone");
        healthReportSaveToPhone = getIntent().getExtras().getBoolean("healthReportSaveToPhone");
        // Read back in popupWindowOnItemClick, where only the value "1" counts as logged in.
        isLogin = Global.sharedPreferencesRead(UploadCaseFileViewPageActivity.this,"login_val");
    }
    @Override
    protected void onResume() {
        super.onResume();
        structuringDao=new StructuringDao(UploadCaseFileViewPageActivity.this);
        data();
    }

    /**
     * Order matters here: getBundle sets type and the medicalOriginal flag is read before
     * initViewPage, because initViewPage chooses how to build URIs from both. The status lookup at
     * the end requires currentPage to be inside listFiles.
     */
    public void data(){

        getBundle();
        medicalOriginal=getIntent().getBooleanExtra("medicalOriginal",false);
        // Defaults to true when absent, which selects the retake/delete popup rather than the save
        // popup.
        unrecognized = getIntent().getBooleanExtra("unrecognized",true);
        initViewPage();
        //医原性详情查看时设置右侧按钮
        if(medicalOriginal){
            // initViewPage tolerates a null list in this mode and builds an empty adapter, so this
            // check after it is the point where a null list ends the screen.
            if(listFiles==null){
                finish();
                return;
            }
            setTitleBar(titleBarTitleView,(currentPage+1)+"/"+listFiles.size(),
                    backButton,titleMessageLayout,iv_titleReight,R.drawable.sd,null);
            ll_next_pre.setVisibility(View.GONE);
            // Shows the reason text for the current page when there is one, e.g. modify = [null,
            // "blur"] with currentPage 1 shows "blur", and page 0 hides the view.
            if(modify.size() >0 && modify.get(currentPage)!=null && !"".equals(modify.get(currentPage))){
                photo_modify.setVisibility(View.VISIBLE);
                photo_modify.setText(modify.get(currentPage));
            }else{
                photo_modify.setVisibility(View.GONE);
            }

        }else{
            // Type 14 gets a title with no delete button; with the WYS_VIDEO extra it also hides
            // the previous/next bar, leaving swiping as the only way to change page.
            if(type==14){
                //WYS_VIDEO
                setTitleBar(titleBarTitleView, getTitleStr(), backButton);
                boolean wys_video = getIntent().getExtras().getBoolean("WYS_VIDEO", false);
                if(wys_video){
                    ll_next_pre.setVisibility(View.GONE);
                }
            }else{
                // Every other type gets the text delete button as the right-hand title item, which
                // routes to the confirm dialog in widgetClick.
                setTitleBar(titleBarTitleView,getTitleStr(),backButton,uploadCaseViewPageDelete,0,getString(R.string.deletButton));
            }

        }
        pager.setCurrentItem(currentPage);
        // Status of the shown page; widgetClick and popupWindowOnItemClick use status 2 to decide
        // whether the related-records item exists.
        status=listFiles.get(currentPage).getStatus();
        // A new map is made after initViewPage has already handed the old map to the adapter;
        // rotationPic passes this map to the adapter again through setData when a page is rotated.
        imgBitMap = new HashMap<>();
        InitMap();
    }
    /**
     * 获取Bundle对象
     */
    public void getBundle(){
        bundle=this.getIntent().getExtras();
        if(bundle!=null){
            first = bundle.getBoolean("first");
            type=bundle.getInt("type");
            allPictures = (List<PictureBean>) bundle.getSerializable("allPictures")!=null?(List<PictureBean>)bundle.getSerializable("allPictures"):new ArrayList<PictureBean>();
            pictures = (List<PictureBean>) bundle.getSerializable("pictures")!=null?(List<PictureBean>)bundle.getSerializable("pictures"):new ArrayList<PictureBean>();
            casePictures = (List<PictureBean>) bundle.getSerializable("casePictures")!=null?(List<PictureBean>)bundle.getSerializable("casePictures"):new ArrayList<PictureBean>();
            sendMessageTxt = bundle.getString("sendMessageTxt")!=null?bundle.getString("sendMessageTxt"):"";
            inquiryer = (InquiryerBean)bundle.getSerializable("inquiryer");
            inquiryerValue = bundle.getString("inquiryerValue");
            doctorId=bundle.getInt("doctorId");
            doctorName=bundle.getString("doctorName")!=null?bundle.getString("doctorName"):"";
            drugInfo=(DrugBean) bundle.getSerializable("drugInfo");
        }
    }
    /**
     * 组装返回时携带的数据
     */

    public Bundle setBundle(){
        bundle = new Bundle();
        bundle.putInt("type", type);      // 按怎样的路线退回去的
        bundle.putSerializable("allPictures", (Serializable) allPictures);
        bundle.putSerializable("pictures",(Serializable) pictures);
        bundle.putSerializable("casePictures", (Serializable) casePictures);
        bundle.putSerializable("inquiryer", inquiryer);
        bundle.putString("inquiryerValue", inquiryerValue);
        bundle.putString("sendMessageTxt", sendMessageTxt);
        bundle.putInt("doctorId", doctorId);
        bundle.putString("doctorName", doctorName);
        bundle.putBoolean("first", first);
        bundle.putSerializable("drugInfo", drugInfo);
        return bundle;
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                back(type);
                break;
            case R.id.titleMessageLayout:
            case R.id.iv_titleReight:
            case R.id.titleRightButton:

                // In medicalOriginal mode both branches return, so the delete-confirm dialog below
                // is only reachable in the other modes.
                if(medicalOriginal){
                        if(!unrecognized){
                            String[] tipStringsAll;
                            int[] ivlists;
                            int[] ivClicklist;
                            // The item order sets the popup index: with two items, index 0 is
                            // related records and 1 is save; with one item, index 0 is save.
                            // popupWindowOnItemClick repeats this same condition to tell the two
                            // layouts apart.
                            if(status==2&&!saveToPhone&&!healthReportSaveToPhone){
                                tipStringsAll= new String[]{"\u76f8\u5173\u8bb0\u5f55","\u4e0b\u8f7d\u4fdd\u5b58"};
                                ivlists = new int[]{R.drawable.medical_xgbl_grey,R.drawable.medical_xz_grey};
                                ivClicklist= new int[]{R.drawable.medical_xgbl_green,R.drawable.medical_xz_green};
                            }else{
                                tipStringsAll= new String[]{"\u4e0b\u8f7d\u4fdd\u5b58"};
                                ivlists= new int[]{R.drawable.medical_xz_grey};
                                ivClicklist= new int[]{R.drawable.medical_xz_green};
                            }

                            tipsPopupWindow = new TipsPopupWindow(this,uploadCaseViewPageDelete,tipStringsAll,ivlists,ivClicklist,this);
                            return;

                        }else{
                            // The unrecognized layout always has two items: index 0 starts a
                            // retake and index 1 deletes.
                            String[] tipStringsUnrecognized = new String[]{"\u91cd\u65b0\u62cd\u7167","\u5220\u9664\u56fe\u7247"};
                            int[] ivlists = new int[]{R.drawable.medical_cxpz_grey, R.drawable.byj_tj_sc_2};
                            int[] ivClicklist = new int[]{R.drawable.medical_cxpz_green, R.drawable.byj_tj_sc};

                            tipsPopupWindow = new TipsPopupWindow(this,uploadCaseViewPageDelete,tipStringsUnrecognized,ivlists,ivClicklist,this);
                            return;
                        }

                }

                // Asks for confirmation only when a delete listener has been assigned; event code
                // 5 sends the confirmation to clickButton2.
                if(listener!=null){
                    showAppDialog(null , "\u662f\u5426\u786e\u5b9a\u5220\u9664\u8fd9\u5f20\u56fe\u7247", getString(R.string.cancelButton), getString(R.string.sureButton) , 5);
                }
                break;
            case R.id.prePageButton:
                // Page buttons clamp to 0 .. data.size()-1 and update currentPage before moving
                // the pager; onPageSelected then also fires and refreshes the title.
                if(currentPage>0){
                    currentPage--;
                    pager.setCurrentItem(currentPage);
                }
                break;
            case R.id.nexPageButton:
                if(currentPage < data.size() - 1){
                    currentPage++;
                    pager.setCurrentItem(currentPage);
                }
                break;
            case R.id.iv_rotation:
                // Rotates only the ImageView the adapter reports as the current primary page;
                // nothing happens before a page is attached.
                ImageView imageView = pageViewAdapter.getPrimaryItem();
                if(imageView != null){
                    rotationPic(imageView);
                }
                break;
        }
    }

    /**
     * 加载数据到ViewPage中
     */
    public void initViewPage(){
        //判断是否是精离诊断上传后的医原性详情查看 本地路径区别
        if(medicalOriginal){
            data= new ArrayList<String>();
            modify= new ArrayList<String>();
            if(listFiles!=null) {
                for (int i = 0; i < listFiles.size(); i++) {
                    // modify gets one entry per file, null included, so modify.get(i) lines up
                    // with page i.
                    modify.add(listFiles.get(i).getReson());
                    String local_url = listFiles.get(i).getLocalUrl();

                    if(!StringUtils.isEmpty(local_url)){
                        if(local_url.startsWith("inner://")){
                            data.add(local_url);
                        }else {
                            File file = new File(local_url);
                            if(!file.exists()){
                                local_url = ImageUtils.getImageUrl(listFiles.get(i).getServiceUrl(), ImageUtils.ImageOrigin.Jk);
                            }else {
                                local_url = ("file://" + local_url);
                            }
                            data.add(local_url);
                        }
                    }else{
                        data.add(ImageUtils.getImageUrl( listFiles.get(i).getServiceUrl(),ImageUtils.ImageOrigin.Jk));
                        titleBarTitleView.setText((currentPage + 1) + "/" + listFiles.size());
                    }
                }
            }
            // In this mode the adapter is built without the rotation map.
            pageViewAdapter  = new TouchImageAdapter(this,data);
        }else {
            //type为14时 按WYS_VIDEO区分服务器图片地址
            if(type==14) {
                data = new ArrayList<String>();
                for (int i = 0; i < listFiles.size(); i++) {
                    FileBean fileBean = listFiles.get(i);
                    // Type 14 prefers a local fileUrl. Otherwise it uses the server URL, and a
                    // relative server path (one without "http") is prefixed with a host: the photo
                    // host when WYS_VIDEO is set, the H5 host when not.
                    if(!StringUtils.isEmpty(fileBean.getFileUrl())){
                        data.add("file://" + fileBean.fileUrl);
                    }else {
                        boolean wys_video = getIntent().getExtras().getBoolean("WYS_VIDEO", false);
                        if(wys_video){
                            if (!fileBean.getServiceUrl().contains("http")) {
                                data.add(URLs.BOPSHOST_PHOTO + fileBean.getServiceUrl());
                            } else {
                                data.add(fileBean.getServiceUrl());
                            }
                        }else {
                            if (!fileBean.getServiceUrl().contains("http")) {
                                data.add(URLs.HOST_JKDA_H5 + fileBean.getServiceUrl());
                            } else {
                                data.add(fileBean.getServiceUrl());
                            }
                        }
                    }
                }
            }else{

                data = new ArrayList<String>();
                for (int i = 0; i < listFiles.size(); i++) {
                    FileBean fileBean = listFiles.get(i);
                    // All other types assume every entry has a local fileUrl and always add the
                    // file scheme.
                    data.add("file://" + fileBean.fileUrl);
                }
            }
            pageViewAdapter = new TouchImageAdapter(this,data,imgBitMap);
        }
        pager.setAdapter(pageViewAdapter);
        // Re-registered on each rebuild; it keeps currentPage in step with swipes, which the
        // delete, rotate and save actions rely on.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int currentIndex) {
                currentPage = currentIndex;

                // In medicalOriginal mode the status and reason text are refreshed per page, so
                // the next popup matches the shown image.
                if (medicalOriginal) {
                    titleBarTitleView.setText((currentIndex + 1) + "/" + listFiles.size());
                    FileBean fileBean = listFiles.get(currentIndex);
                    status=fileBean.getStatus();
                    String text = modify.get(currentIndex);
                    if (!StringUtils.isEmpty(text)) {
                        photo_modify.setVisibility(View.VISIBLE);
                        photo_modify.setText(modify.get(currentIndex));
                    }else{
                        photo_modify.setVisibility(View.GONE);
                    }
                }else {

                    titleBarTitleView.setText(getTitleStr());
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Fills one null entry per file, e.g. three files give {0:null, 1:null, 2:null}; rotationPic
     * loops only over these keys.
     */
    public void InitMap(){
        for(int i= 0;i<listFiles.size();i++){
            imgBitMap.put(i, null);
        }
    }

    /**
     * ImageView旋转90度
     * @param image
     */
    public void rotationPic(ImageView image){
        Bitmap oldBitmap=((BitmapDrawable)image.getDrawable()).getBitmap();
        Bitmap resizeBitemap;
        for(int i=0;i<imgBitMap.size();i++){
            // 根据Map的KEY找到当前页
            if(i!=currentPage) continue;
            Matrix matrix= new Matrix();
            // 设置matrix为顺时针90度
            matrix.setRotate(90);
            // 根据新的matrix，以图片的左上角为起始点对原图片进行重新取样，得到新的图片
            resizeBitemap = Bitmap.createBitmap(oldBitmap,0,0,oldBitmap.getWidth(), oldBitmap.getHeight(),matrix,true);
            // 将新图片显示出来
            image.setImageBitmap(resizeBitemap);
            // 同时将状态保存进MAP
            imgBitMap.put(i, resizeBitemap);
            // 刷新VIEWPAGER
            pageViewAdapter.setData(UploadCaseFileViewPageActivity.this,data,imgBitMap);
            break;
        }
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        UploadCaseList uploadCaseList = new UploadCaseList();
        uploadCaseList.listFiles = listFiles;
        String gsonString= gson.toJson(uploadCaseList);
        outState.putString("listFiles",gsonString);
        outState.putInt("currentPage",currentPage);

        if(!StringUtils.isEmpty(currentUploadFileName)){
            outState.putString("currentUploadFileName", currentUploadFileName);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState!=null){
            String gsonString = savedInstanceState.getString("listFiles");
            Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            UploadCaseList uploadCaseList =gson.fromJson(gsonString,UploadCaseList.class);
            UploadCaseFileViewPageActivity.listFiles = uploadCaseList.listFiles;

            currentUploadFileName = savedInstanceState.getString("currentUploadFileName");
            currentPage = savedInstanceState.getInt("currentPage");
            File path = new File(FileUtil.SDPATH + currentUploadFileName);
            if(path!=null){
                UploadCaseFileViewPageActivity.path =path.getPath();
                // Uses the same provider authority as camera(), so the rebuilt Uri resolves to the
                // same file.
                photoUri =  FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", path);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back(type);
                return true;

            default:
                break;
        }
        // Other keys get the default handling. Back goes through back(type) above so the route
        // and the static reset apply.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clearDatas() {
        listFiles = null;
        pageViewAdapter=null;
        type=0;
        currentPage=0;
        imgBitMap = null;

    }

    /**
     * Formats "page/total", e.g. currentPage 1 with five files gives "2/5"; it returns an empty
     * string when the list is null or empty.
     */
    public String getTitleStr(){
        String title = "";
        if(listFiles!=null && listFiles.size()>0){
            title = (currentPage + 1) + "/" + listFiles.size();
        }
        return title;
    }

    @Override
    public void RunBack(HttpBackResult result) {
        if(result!=null && 1== result.getSuccess()){

        }
    }


    /**
     * button2 confirms: it checks the network, then starts the server delete for the current
     * file's imageId with rejectId. The dialog closes at once and the outcome comes later through
     * the task callbacks. button3 closes the dialog and also finishes the activity.
     */
    void deleteDialog(){
        dialogdelete = new DialogModel(UploadCaseFileViewPageActivity.this,
                "",
                "\u662f\u5426\u786e\u5b9a\u5220\u9664,\u5220\u9664\u540e\u56fe\u7247\u65e0\u6cd5\u6062\u590d\u3002",
                null,
                "\u786e\u5b9a",
                "\u53d6\u6d88",
                false);
        dialogdelete.show();

        dialogdelete.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FileBean current = listFiles.get(currentPage);
                if(SystemUtil.checkNet(UploadCaseFileViewPageActivity.this)){
                    httpRun(rejectId,current.getImageId());//执行删除
                }else {
                    ToastUtil.show(UploadCaseFileViewPageActivity.this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                }
                if(dialogdelete!=null && dialogdelete.isShowing()){
                    dialogdelete.dismiss();
                }
            }
        });

        dialogdelete.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(dialogdelete!=null && dialogdelete.isShowing()){
                    dialogdelete.dismiss();
                }
                finish();
            }
        });
    }

    private void alertDialog(String text){
        final DialogModel dm = new DialogModel(this, "\u63d0\u793a", text, "\u786e\u5b9a", null, null);
        dm.show();
        dm.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( dm != null && dm.isShowing() ){
                    dm.dismiss();
                }
            }
        });
    }

    @Override
    public void popupWindowOnItemClick(int index) {

        //isLogin  0 非登陆 1登陆
        if(medicalOriginal) {
            if(!unrecognized){
                switch (index) {
                    case 0:
                        if(tipsPopupWindow!=null && tipsPopupWindow.isShowing()){
                            tipsPopupWindow.dismiss();
                        }
                        //读取当前图片数据
                        FileBean fileBean = listFiles.get(currentPage);
                        //未登录时的内置图片直接从资源保存
                        if (!(isLogin.equals("1")) && fileBean.getLocalUrl().startsWith("inner://")) {
                            saveRes(fileBean.getLocalUrl());
                            return;
                        }
                        //已就诊且未保存到手机时 跳转相关记录
                        if (status ==2&&!saveToPhone&&!healthReportSaveToPhone) {
                            try {
                                int srId = fileBean.getSrId();
                                int billType = fileBean.getBillType();
                                setIntentDate(billType,srId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;

                        }
                        //其他情况为下载保存图片
                        if (SystemUtil.checkNet(UploadCaseFileViewPageActivity.this)) {
                            String server_url = fileBean.getServiceUrl();
                            if (!StringUtils.isEmpty(server_url)) {
                                savePhoto(server_url);
                            } else {
                                ToastUtil.show(UploadCaseFileViewPageActivity.this, "\u56fe\u7247\u8def\u5f84\u4e0d\u5b58\u5728");
                            }
                        } else {
                            showToast("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u67e5\u770b\u7f51\u7edc\u72b6\u6001");
                        }
                        break;

                    // Only reachable from the two-item menu, where index 1 is save.
                    case 1:

                        //下载保存图片
                        if(tipsPopupWindow!=null && tipsPopupWindow.isShowing()){
                            tipsPopupWindow.dismiss();
                        }
                        if (SystemUtil.checkNet(UploadCaseFileViewPageActivity.this)) {
                            FileBean fileBean1 = listFiles.get(currentPage);
                            String server_url = fileBean1.getServiceUrl();
                            if (!StringUtils.isEmpty(server_url)) {
                                savePhoto(server_url);
                            } else {
                                ToastUtil.show(UploadCaseFileViewPageActivity.this, "\u56fe\u7247\u8def\u5f84\u4e0d\u5b58\u5728");
                            }
                        } else {
                            showToast("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u67e5\u770b\u7f51\u7edc\u72b6\u6001");
                        }
                        break;

                    default:
                        break;
                }
            }else{
                switch (index) {
                    //重新拍照 删除图片
                    case 0:
                        //弹出拍照选择
                        if(tipsPopupWindow!=null && tipsPopupWindow.isShowing()){
                            tipsPopupWindow.dismiss();
                        }
                        // Opens the camera chooser; its camera item comes back through
                        // popupWindowBack, which starts the permission chain.
                        new PopupWindows(UploadCaseFileViewPageActivity.this,uploadCaseViewPageDelete,UploadCaseFileViewPageActivity.this,true,PopupWindows.UPLOAD_CASE_CAMERA);
                        break;
                    case 1:
                        //删除图片
                        if(tipsPopupWindow!=null && tipsPopupWindow.isShowing()){
                            tipsPopupWindow.dismiss();
                        }
                        deleteDialog();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * A bill type of 3 (after ConvUtil.NI) opens HealthMedicalDetailActivity and any other value
     * opens ClinicreCords. The whole list goes along as JSON with the page and isXiangguan=true,
     * and request code 200 sends the reply to setListFilesDates, which reads the same keys back.
     */
    public void setIntentDate(int billyType,int structuring_id){
        Intent intent;
        if (ConvUtil.NI(billyType) == 3) {
            intent = new Intent(this, HealthMedicalDetailActivity.class);

        }else{
            intent = new Intent(this,  ClinicreCords.class);

        }
        intent.putExtra("structuring_id", ConvUtil.NI(structuring_id));
        //传递图片列表
        UploadCaseList uploadCaseList = new UploadCaseList();
        uploadCaseList.listFiles = listFiles;

        Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        String gsonString= gson.toJson(uploadCaseList);
        intent.putExtra("listFiles", gsonString);
        intent.putExtra("currentPage", currentPage);
        intent.putExtra("isXiangguan", true);

        startActivityForResult(intent, 200);

    }

    /**
     * The image loads asynchronously with origin Jk, and each result reports through its callback:
     * on completion the bitmap is written to the download folder and the saved path goes to
     * refreshImagePhoto. The catch covers only starting the load; load errors arrive in
     * onLoadingFailed.
     */
    private void savePhoto(String server_url){
        final String sdcardPathDir = FileUtil.getDownPath();
        try {

            ImageLoader.getInstance().loadImage(ImageUtils.getImageUrl(server_url, ImageUtils.ImageOrigin.Jk), new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    File f =FileUtil.saveBitmaps(loadedImage,sdcardPathDir);
                    if(f==null){
                        showToast("\u4fdd\u5b58\u5931\u8d25");
                    }else{
                        refreshImagePhoto(f.getAbsolutePath());
                        showToast("\u4fdd\u5b58\u6210\u529f");
                    }
                }
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                    showToast("\u4fdd\u5b58\u53d6\u6d88");
                }
                @Override
                public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    showToast("\u4fdd\u5b58\u5931\u8d25");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            showToast("\u4fdd\u5b58\u5931\u8d25");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Code 111 is the camera capture started in camera(), and
        // 200 is the related-record screen started in setIntentDate.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 111:
                    // photoUri is passed along, but cameraAndPhotosResult reads the photo from the
                    // static path.
                    cameraAndPhotosResult(photoUri);
                    break;
                case 200:
                    setListFilesDates(data);
                    break;

            }
        }
    }

    /**
     * Runs before onResume, so the list and page replaced here are what data() then rebuilds the
     * pager from. With isDelete, refreshView also removes the entry at the returned page.
     */
    private void setListFilesDates(Intent data) {

        boolean isXiangguan = data.getBooleanExtra("isXiangguan",false);
        if(isXiangguan){
            //处理返回结果
            String gsonString=data.getStringExtra("listFiles");
            Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            UploadCaseList uploadCaseList=gson.fromJson(gsonString,UploadCaseList.class);
            listFiles=uploadCaseList.listFiles;
            currentPage=data.getIntExtra("currentPage",0);
            boolean isDelete = data.getBooleanExtra("isDelete",false);
            if (isDelete) {
                refreshView();
            }

        }
    }

    /**
     * 处理拍照返回结果
     * @param uri
     */
    public void cameraAndPhotosResult(Uri uri){
        //使图片角度恢复正常 正常的有方向的拍照 必须要用到 旋转图片
        FileUtil.correctPictureAngle(path);
        try {
            FileBean currentFileBean = listFiles.get(currentPage);

        currentFileBean.setLocalUrl(path);
        currentFileBean.setReject_id(rejectId);
        currentFileBean.setOriginalCaseId(currentFileBean.getOriginalCaseId());
        //此处需要保存以前的imgeid 用来删除服务器上的图片
        int cuurentImageId = currentFileBean.getImageId();
        currentFileBean.setUuidImage(UUID.randomUUID().toString());
        currentFileBean.setOldImageId(cuurentImageId);

        // The local URL was just set to path, so this is empty only when no camera path was
        // recorded.
        if (!StringUtils.isEmpty(currentFileBean.getLocalUrl())) {
            //刷新 viewpage
            initViewPage();
            pager.setCurrentItem(currentPage);
            status = listFiles.get(currentPage).getStatus();
        } else {
            ToastUtil.show(this, "\u4fdd\u5b58\u8def\u5f84\u51fa\u9519");
        }
        }catch (Exception e){
            finish();
        }
    }
    /**
     * Stores the target file in path and photoUri before launching the camera, because the result
     * (request 111) and the saved state both depend on them. The file name comes from the date and
     * the stored account, and any exception while preparing shows a toast.
     */
    public void camera() {
        if (checkSDCard()) {
            try {
                //启动照相功能
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                // 指定调用相机拍照后照片的储存路径
                String sdcardPathDir = FileUtil.SDPATH;
                // 在指定路径创建文件夹
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                currentUploadFileName = FileUtil
                        .getFileNameFromDate(GlobalUtil.sharedPreferencesRead(this, "healthAccount"));
                File path = new File(sdcardPathDir + currentUploadFileName);
                if(path!=null){
                    UploadCaseFileViewPageActivity.path = path.getPath();
                    photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", path);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                    startActivityForResult(openCameraIntent, 111);
                }
            } catch (Exception e) {
                ToastUtil.show(this, "\u5185\u5b58\u4e0d\u8db3");
            }
        }

    }

    @Override
    public void popupWindowBack(int viewId, Object value) {
        switch (viewId) {
            case R.id.popuFromCamera:
                //使用Camera
                MPermissions.requestPermissions(this, 21,Manifest.permission.CAMERA);
                break;
            default:
                break;
        }
    }

    @Override
    public void clickButton1(int event) {

    }

    @Override
    public void clickButton2(int event) {
        switch (event) {
            case 5:
                int pageItem = pager.getCurrentItem();
                listener.deleteFilesBack(pageItem);
                //删除精离诊断图片
                if (type ==10 || type ==12||type ==11) {
                    PictureBean bean = pictures.get(pageItem);
                    removePicture(bean);
                }
                // Rebuilds from listFiles as it stands after the listener ran and clamps the page,
                // e.g. with two files left and pageItem 2 the page becomes 1; an empty list leaves
                // through back(type).
                if(listFiles.size()>0) {
                    initViewPage();
                    if (listFiles.size() - 1 < pageItem) {
                        currentPage = pageItem - 1;
                        pager.setCurrentItem(currentPage);
                    } else {
                        pager.setCurrentItem(pageItem);
                    }
                    titleBarTitleView.setText(getTitleStr());
                }else{
                    back(type);
                }
                break;

            default:
                break;
        }
    }

    public void saveRes(String imgUrl){
        if(imgUrl.startsWith("inner://")){
            String imgname = imgUrl.substring("inner://".length(),imgUrl.lastIndexOf(".jpg"));
            int imgid = getResources().getIdentifier(imgname, "drawable", "com.garneno.hol.android.jkda");
            Bitmap bmp= BitmapFactory.decodeResource( getResources(),imgid);
            final String sdcardPathDir = FileUtil.getDownPath();
            File f =FileUtil.saveBitmaps(bmp,sdcardPathDir);
            if(f==null){
                showToast("\u4fdd\u5b58\u5931\u8d25");
            }else{
                refreshImagePhoto(f.getAbsolutePath());
                showToast("\u4fdd\u5b58\u6210\u529f");
            }
        }
    }

    /**
     * 返回上一页
     * @param type
     */
    public void back(int type){
        intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(setBundle());
        switch (type) {
            case 1:     // 从图片界面回到上传病例界面去
                skipActivity(UploadCaseFileViewPageActivity.this, UploadCaseActivity.class,
                        this.getIntent().getExtras());
                clearDatas();
                finish();
                break;
            case HDFAppointmentUploadActivity.HDF_APPOINT_UPLOAD:
                skipActivity(UploadCaseFileViewPageActivity.this, HDFAppointmentUploadActivity.class,
                        this.getIntent().getExtras());
                clearDatas();
                finish();
                break;
            case 10: // 从上传精离界面回到上传病例界面去
                this.finish();
                clearDatas();
                break;
            case 11: // 从上传精离界面回到上传病例界面去
                this.finish();
                clearDatas();
                break;
            case 12: // 从上传精离界面回到上传病例界面去
                this.finish();
                clearDatas();
                break;
            default: // 从识别详页退出
                MedicalOriginalPhotoCaseActivity.UploadCaseFileViewPageActivity_ISREFRESH = true;
                Intent intent1 = new Intent();
                intent1.setAction("refresh");
                sendBroadcast(intent1);
                clearDatas();
                finish();
                break;
        }
    }

    /**
     * 精离诊断 删除一张图片
     *
     * @param pictureBean
     */
    public void removePicture(PictureBean pictureBean) {
        for (int i = 0; i < pictures.size(); i++) {
            if(pictureBean.getLocalURL().equals(pictures.get(i).getLocalURL())){
                pictures.remove(i);
                break;
            }
        }
        for (int i = 0; i < allPictures.size(); i++) {
            if(pictureBean.getLocalURL().equals(allPictures.get(i).getLocalURL())){
                allPictures.remove(i);
                break;
            }
        }

    }

    //http请求
    public void httpRun(int rejectId,int imageId){
        //请求网络网络
        if(loading==null){
            loading = new DialogLoading(this,"\u5220\u9664\u4e2d...");
        }
        loading.show();
        //添加请求头
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        String healthAccount = identityBean.getHealthAccount();
        try {
            medicalOriginalDeleteSingleAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
            medicalOriginalDeleteSingleAsyncTask.setHealthAccount(healthAccount);
            medicalOriginalDeleteSingleAsyncTask.setRejectId(rejectId+"");
            medicalOriginalDeleteSingleAsyncTask.setImageId(imageId+"");
            medicalOriginalDeleteSingleAsyncTask.run();
        } catch (Exception e) {
            if(loading!=null&&loading.isShowing()){
                loading.dismiss();
            }
            //删除失败
            String errorMsg = VolleyErrorHelper.getMessage(e, UploadCaseFileViewPageActivity.this);
            ToastUtil.show(this, errorMsg);
            e.printStackTrace();
        }
    }

    //删除图片的请求
    MedicalOriginal_DeleteSingleAsyncTask medicalOriginalDeleteSingleAsyncTask= new MedicalOriginal_DeleteSingleAsyncTask(this, new HttpCallback<DeleteResultBean>() {
        @Override
        public void success(DeleteResultBean medicalOriginal_deleteResultBean) {
            if(loading!=null&&loading.isShowing()){
                loading.dismiss();
            }
            if(1==medicalOriginal_deleteResultBean.getSuccess()){
                ToastUtil.show(UploadCaseFileViewPageActivity.this,medicalOriginal_deleteResultBean.getMsg());
                DeleteCashManager.getInstance().delete_pics_cash(UploadCaseFileViewPageActivity.this);
                refreshView();
            }else{
                ToastUtil.show(UploadCaseFileViewPageActivity.this,"\u670d\u52a1\u5668\u8fde\u63a5\u8d85\u65f6");
            }
        }

        @Override
        public void fail(Exception e) {
            if(loading!=null&&loading.isShowing()){
                loading.dismiss();
            }
            //删除失败
            ToastUtil.show(UploadCaseFileViewPageActivity.this, "\u670d\u52a1\u5668\u8fde\u63a5\u8d85\u65f6");
        }
    }, DeleteResultBean.class);

    /**
     * Removes the entry at currentPage, then either finishes when none remain or rebuilds and
     * moves back one page if the index fell off the end, e.g. three files, delete index 2, two
     * left, so page 1. Either way it clears the refresh flag and broadcasts "refresh".
     */
    private void refreshView(){
        listFiles.remove(currentPage);
        if(listFiles.size()==0){
            clearDatas();
            finish();
        }else{
            if(currentPage>=0){
                initViewPage();
                if(currentPage<data.size()){

                }
                if(currentPage>=data.size()){
                    currentPage--;
                }
                pager.setCurrentItem(currentPage);
            }
            titleBarTitleView.setText((currentPage+1)+"/"+listFiles.size());
        }
        MedicalOriginalPhotoCaseActivity.UploadCaseFileViewPageActivity_ISREFRESH=false;
        Intent intent = new Intent();
        intent.setAction("refresh");
        sendBroadcast(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the result to MPermissions so the methods annotated for requests 21 and 22 below are
     * called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //转发出来
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @PermissionGrant(21)
    public void requestCameraSuccess() {
        MPermissions.requestPermissions(this, 22, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    @PermissionDenied(21)
    public void requestCameraFailed() {
        ToastUtil.show(this,"\u7528\u6237\u62d2\u7edd\u62cd\u7167\u529f\u80fd!");
    }

    @PermissionGrant(22)
    public void requestSdcardWriteSuccess() {
        camera();
    }
    @PermissionDenied(22)
    public void requestSdcardWriteFailed() {
        ToastUtil.show(this,"\u7528\u6237\u62d2\u7edd\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u529f\u80fd!");
    }
}
