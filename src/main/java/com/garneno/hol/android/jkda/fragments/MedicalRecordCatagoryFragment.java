/*
 * Shows one category of health records as a list and lets the user open, compare or move them.
 * newInstance stores a type number in the arguments. onCreateView turns it into a
 * MedicalRecordType, binds the views, builds the list and registers with EventBus. The host
 * activity must implement IFetchDataFromActivity; it supplies the records, login state and member
 * lists, and it sends the move request. Events refresh the list, fill the member picker or drop
 * the adapter. A move runs in this order: iv_move (moveMedicalCase), a showMoveMember event,
 * picker confirm, MoveDialog, then sureMove.
 */
package com.garneno.hol.android.jkda.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MedicalDetailActivity;
import com.garneno.hol.android.jkda.activity.UploadCaseActivity;
import com.garneno.hol.android.jkda.activity.structing.MedicalStructuringItemBean;
import com.garneno.hol.android.jkda.activity.tabs.AbstractBaseAdapter;
import com.garneno.hol.android.jkda.activity.tabs.HealthDetailsHtml5Activity;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseAdapter;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseLoginAdapter;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseTabsActivity;
import com.garneno.hol.android.jkda.bean.MedicalStructuringBean;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.comparison.ContrastiveAnalysisResultHtmlActivity;
import com.garneno.hol.android.jkda.comparison.NoNetWorkActivity;
import com.garneno.hol.android.jkda.eventbus.event.MedicalRecordFragmentEvent;
import com.garneno.hol.android.jkda.interfaces.IFetchDataFromActivity;
import com.garneno.hol.android.jkda.reconstruction.common.CommonSheetDialog;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MedicalRecordCatagoryFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument key for the type number; addMaiDian reads the same key through the literal "type".
     */
    private final static String TYPE = "type";
    private View iv_no_date;
    /**
     * Host activity, cast in onCreate; every data, member and move call goes through it.
     */
    private IFetchDataFromActivity mIFetchDataFromActivity;
    private ListView medical_record_list;
    private View medical_record_fragment;
    private View contentView;
    private PopupWindow popupWindow;
    private PickerView pv_move;
    private TextView tv_contras;
    private TextView iv_move;
    private TextView iv_cancel;
    private LinearLayout ll_buttom;
    private ImageView iv_move_ok;
    /**
     * Either a MedicalCaseLoginAdapter or a MedicalCaseAdapter, chosen by isLogin when it is
     * created; resetAdapter sets it to null so that the next fetch builds a fresh one.
     */
    private AbstractBaseAdapter adapter;
    private boolean isLogin;//是否已经登录
    private MedicalCaseTabsActivity.MedicalRecordType mMedicalRecordType;
    private View ll_contrastive;
    /**
     * Last list the activity returned for this type, kept raw because either adapter may hold it.
     */
    private List list;

    /**
     * The int goes into the arguments rather than a field, so the fragment can be recreated from
     * the Bundle; initData maps it through getMedicalRecordType.
     */
    public static Fragment newInstance(int type) {
        Fragment fragment = new MedicalRecordCatagoryFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the hosting activity does not implement
        // IFetchDataFromActivity.
        mIFetchDataFromActivity = (IFetchDataFromActivity) getActivity();
        isLogin = mIFetchDataFromActivity.isLogin();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.medical_record_catagory_fragment, null);
        // Order matters: fetchDataFromActivity needs mMedicalRecordType from initData and the
        // views bound by initView, so both must run first.
        initData(savedInstanceState);
        initView(view);
        fetchDataFromActivity(false, true);
        // Registration follows the first fill, and onDestroyView unregisters, so each view
        // lifetime is registered once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMedicalRecordFragmentEvent(MedicalRecordFragmentEvent medicalRecordFragmentEvent) {
        switch (medicalRecordFragmentEvent.getAction()) {
            case fetchDataFromActivity:
                fetchDataFromActivity(medicalRecordFragmentEvent.isSetNewAdapter(), medicalRecordFragmentEvent.isShowCamera());
                break;
            case showMoveMember:
                showMoveMember();
                break;
            case resetAdapter:
                resetAdapter();
                break;
            default:
                break;
        }
    }

    /**
     * 重新生成列表
     *
     * @param isSetNewAdapter true则重新创建adapter,false则为adapter的刷新
     * @param havaCamera      是否显示拍照项
     */
    private synchronized void fetchDataFromActivity(boolean isSetNewAdapter, boolean havaCamera) {
        // Returns early when detached, since the adapters need a Context.
        final Context cxt = getActivity();
        if (cxt == null) {
            return;
        }
        // Login state is read again on every call, but only the new-adapter path below uses it to
        // pick the adapter class.
        isLogin = mIFetchDataFromActivity.isLogin();
        // The contrast bar starts hidden on every call and is shown again only for the tj type.
        ll_contrastive.setVisibility(View.GONE);
        list = mIFetchDataFromActivity.fetchActivityData(mMedicalRecordType);
        // isShow goes to the login adapter: always true for tj, and for all it follows
        // isShowGroup. For other types it stays false and ll_buttom keeps whatever visibility it
        // had.
        boolean isShow = false;
        if (mMedicalRecordType == MedicalCaseTabsActivity.MedicalRecordType.tj) {
            isShow = true;
            ll_buttom.setVisibility(View.GONE);
            ll_contrastive.setVisibility(View.VISIBLE);
        } else if (mMedicalRecordType == MedicalCaseTabsActivity.MedicalRecordType.all) {
            if (mIFetchDataFromActivity.isShowGroup()) {
                isShow = true;
            } else {
                ll_buttom.setVisibility(View.GONE);
            }
        }
        // The camera row is always on except for all, where the caller decides; onCreateView
        // passes true.
        boolean isShowCamera = true;//是否显示拍照项
        if (mMedicalRecordType == MedicalCaseTabsActivity.MedicalRecordType.all) {
            isShowCamera = havaCamera;
        }

        // Refresh path: it keeps the existing adapter instance and only swaps its data and flags.
        if (!isSetNewAdapter && adapter != null) {
            adapter.setList(list, isShow, isShowCamera);
            adapter.notifyDataSetChanged();
        } else {
            // Not logged in gets the simple MedicalCaseAdapter, built from the list alone, with no
            // flags or check listener.
            adapter = isLogin ? new MedicalCaseLoginAdapter(cxt, list, isShow,
                    isShowCamera) : new MedicalCaseAdapter(cxt, list);
            medical_record_list.setAdapter(adapter);
            if (adapter instanceof MedicalCaseLoginAdapter) {
                final MedicalCaseLoginAdapter medicalCaseLoginAdapter = (MedicalCaseLoginAdapter) adapter;
                MedicalCaseLoginAdapter.setCheckListener setCheckListener = null;
                switch (mMedicalRecordType) {
                    case tj:
                        // The contrast label starts from the adapter's current checked count
                        // rather than zero.
                        setCheckCount(medicalCaseLoginAdapter.getCheckedList().size());
                        setCheckListener = new MedicalCaseLoginAdapter.setCheckListener() {
                            @Override
                            public void getCheck(String itemId, int postition) {
                                // For example, with three items already checked, ticking a fourth
                                // makes the count 4, which is above 3. The adapter's
                                // refreshCheckCountToMax is called, that item is unticked again
                                // and a toast appears; the label is then updated from the
                                // adapter's count.
                                if (medicalCaseLoginAdapter.getCheckCount() > 3) {
                                    medicalCaseLoginAdapter.refreshCheckCountToMax();
                                    List<MedicalStructuringItemBean> list = medicalCaseLoginAdapter.getMedicalStructuringItemBeans();
                                    list.get(postition).setIsCheckBox(false); //当超过3个时，最多为3个。超过3个不选中
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.contrastive_analysis_message_prompt), Toast.LENGTH_SHORT).show();
                                }
                                setCheckCount(medicalCaseLoginAdapter.getCheckCount());
                            }
                        };
                        break;
                    case all:
                        setCheckListener = new MedicalCaseLoginAdapter.setCheckListener() {
                            @Override
                            public void getCheck(String itemId, int postition) {
                                // In the all list, the bottom move bar is shown while at least one
                                // item is checked and hidden when none are.
                                if (medicalCaseLoginAdapter.getCheckCount() > 0) {
                                    ll_buttom.setVisibility(View.VISIBLE);
                                } else {
                                    ll_buttom.setVisibility(View.GONE);
                                }
                            }
                        };
                        break;
                    default:
                        break;
                }
                // For types other than tj and all, the listener passed here is null.
                medicalCaseLoginAdapter.setItemCheck(setCheckListener);
            }
        }

    }

    /**
     * With no arguments, mMedicalRecordType stays null, and no type-specific branch in
     * fetchDataFromActivity matches.
     */
    private void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mMedicalRecordType = MedicalCaseTabsActivity.MedicalRecordType.getMedicalRecordType(args.getInt(TYPE));
        }
    }

    /**
     * For example, 2 checked items give the label "对比(2)".
     */
    private void setCheckCount(int num) {
        tv_contras.setText(String.format("对比(%d)", num));
    }

    /**
     * adapter must be a MedicalCaseLoginAdapter here; the cast throws otherwise.
     */
    private void refreshCheckNum() {
        ((MedicalCaseLoginAdapter) adapter).refreshCheckCountToZero(); //刷新ckeckbox的选中计数
        setCheckCount(0);
        // Clears the selection count and hides the activity's move button, so a later return to
        // the list starts with nothing selected.
        mIFetchDataFromActivity.hideMoveButton();//隐藏移动档案的Button.
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            long course_id = 0;
            int billtype = 0;
            int unread_count;
            int structuring_id = 0;
            String url = "";

            // isLogin is the value read at the last fetch, so it decides both which adapter class
            // the cast expects and how items are read.
            if (isLogin) {
                // 类型1为上传入口
                if (((MedicalCaseLoginAdapter) adapter).getItemViewType(position) == 1) {
                    // Records the click event for the current type before the upload flow starts.
                    addMaiDian();

                    int index = mIFetchDataFromActivity.getIndexCheck();
                    int medicalRecordType = mIFetchDataFromActivity.getCurrentPage() == 0 ? 0 : mIFetchDataFromActivity.getCurrentPage();
                    // Saves the member index and page under recordHealthAccount and recordType
                    // before the camera sheet opens; the static flag set next is cleared in
                    // onDestroy.
                    GlobalUtil.sharedPreferencesSaveOrUpdateIntergerVlaue(getActivity(), "recordHealthAccount", index);
                    GlobalUtil.sharedPreferencesSaveOrUpdateIntergerVlaue(getActivity(), "recordType", medicalRecordType);
                    UploadCaseActivity.fromMedicalRecordCatagoryFragment = true;//标记从此页面进入上传
                    CommonSheetDialog commonSheetDialog = new CommonSheetDialog();
                    commonSheetDialog.showCameraSheetDialog(getActivity());
                    return;
                }
                // In the logged-in list, row n is read as adapter item n - 1. The values are
                // converted through Conv before use.
                MedicalStructuringItemBean itemBean = (MedicalStructuringItemBean) adapter.getItem(position - 1);
                course_id = Conv.NL(itemBean.getCourseId());
                billtype = Conv.NI(itemBean.getBillType());
                structuring_id = Conv.NI(itemBean.getStructuringId());
                itemBean.getIsReadCount();
                url = URLs.HOST_JKDA_H5 + itemBean.getUrl();
                // Opening a record drops any checkbox selection and hides the move button.
                refreshCheckNum();
            } else {
                // Logged-out rows are read at the same position with no offset, as
                // MedicalStructuringBean.
                MedicalStructuringBean medicalStructuringItem
                        = (MedicalStructuringBean) adapter.getItem(position);
                course_id = medicalStructuringItem.getCourse_id();
                billtype = medicalStructuringItem.getBilltype();
                structuring_id = medicalStructuringItem.getStructuring_id();
                url = URLs.HOST_JKDA_H5 + medicalStructuringItem.getUrl();
                unread_count = medicalStructuringItem.getUnread_count();

                //未读数不为0时更新数据库中的未读状态
                if (unread_count != 0) {
                    try {
                        mIFetchDataFromActivity.getStructuringDao().updateUnread_MsgSQL(medicalStructuringItem.getStructuring_id());
                    } catch (DatabaseException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both branches below pass course_id; the HTML5 detail screen also gets the
            // structuring id, the full URL (the H5 host plus the item's path) and the bill type.
            final Context cxt = getActivity();
            if (billtype == 99) {// 电子处方详情
                Intent intent = new Intent(cxt, MedicalDetailActivity.class);
                intent.putExtra("course_id", course_id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(cxt, HealthDetailsHtml5Activity.class);
                intent.putExtra("structuring_id", structuring_id);
                intent.putExtra("course_id", course_id);
                intent.putExtra("url", url);
                intent.putExtra("billType", billtype);
                startActivity(intent);

            }
        }
    };

    private void initView(View view) {
        medical_record_list = (ListView) view
                .findViewById(R.id.medical_record_list);
        // Item clicks go to the listener field above, whose branch depends on isLogin.
        medical_record_list.setOnItemClickListener(mOnItemClickListener);
        ll_buttom = (LinearLayout) view.findViewById(R.id.ll_buttom);
        iv_move = (TextView) view.findViewById(R.id.iv_move);
        iv_cancel = (TextView) view.findViewById(R.id.iv_cancel);
        medical_record_fragment = view.findViewById(R.id.medical_record_fragment);
        ll_contrastive = view.findViewById(R.id.ll_contrastive);
        tv_contras = (TextView) view.findViewById(R.id.tv_contras);
        iv_no_date = view.findViewById(R.id.iv_no_date);
        // The list shows iv_no_date in its place while the adapter has no rows.
        medical_record_list.setEmptyView(iv_no_date);
        iv_move.setOnClickListener(this);
        // The fragment is the single click listener both for these buttons and for the picker
        // popup buttons bound in moveMedicalCase.
        iv_cancel.setOnClickListener(this);
        tv_contras.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contras:
                showContrastiveAnalysisResultHtmlActivity();
                break;
            case R.id.iv_move:
                moveMedicalCase();
                break;
            case R.id.iv_cancel:
                // Cancel hides the adapter's isShow flag and the bottom bar, but does not reset
                // the checked count.
                if (adapter instanceof MedicalCaseLoginAdapter) {
                    MedicalCaseLoginAdapter medicalCaseLoginAdapter = (MedicalCaseLoginAdapter) adapter;
                    medicalCaseLoginAdapter.setIsShow(false);
                    medicalCaseLoginAdapter.notifyDataSetChanged();
                }
                ll_buttom.setVisibility(View.GONE);
                break;
            case R.id.iv_move_cannel:
                popupWindow.dismiss();
                break;
            case R.id.iv_move_ok:
                String title = mIFetchDataFromActivity.getCurrentTitle();
                String name = mIFetchDataFromActivity.getCurrentName();
                String str = mIFetchDataFromActivity.getSelectedStr();
                String mySelf = mIFetchDataFromActivity.getMySelf();
                // Moving is refused when the picked member equals the current one. It is also
                // refused when the title is "我的电子病历" and the picked name is the user's own. Either
                // way the popup is closed afterwards.
                if (name.equals(str) || ("我的电子病历".equals(title) && mySelf.equals(str))) {
                    mIFetchDataFromActivity.showToast("您已经在此成员中了");
                } else {
                    MoveDialog();
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * contentView is inflated once and reused, but its buttons and picker are looked up and
     * rebound on each call.
     */
    private void moveMedicalCase() {
        if (contentView == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.medicalcase_relationship, null);
        }
        ImageView iv_move_cannel = (ImageView) contentView.findViewById(R.id.iv_move_cannel);
        iv_move_cannel.setOnClickListener(this);
        iv_move_ok = (ImageView) contentView.findViewById(R.id.iv_move_ok);
        iv_move_ok.setOnClickListener(this);
        pv_move = (PickerView) contentView.findViewById(R.id.pv_move);
        // Sets the click action to moveClick and asks the activity for members, allowing cache.
        // The picker is filled later, when a showMoveMember event calls showMoveMember.
        mIFetchDataFromActivity.setClickAction(MedicalCaseTabsActivity.ClickAction.moveClick);
        mIFetchDataFromActivity.fetchMembers(CacheType.CACHE_AVAILABLE, true);
    }


    private void showMoveMember() {
        // pv_move stays null until moveMedicalCase has run, so an earlier showMoveMember event
        // does nothing.
        if (pv_move != null) {
            List<String> data = new ArrayList<String>();// 创建一个集合。
            data.addAll(mIFetchDataFromActivity.getNameList());
            // An empty name list shows no popup and leaves the selected name unchanged.
            if (data != null && data.size() > 0) {
                pv_move.setData(data, 0, 22, 15);
                // The first name is preselected, so confirming without scrolling moves the records
                // to data.get(0).
                mIFetchDataFromActivity.setSelectedStr(data.get(0));
                pv_move.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        mIFetchDataFromActivity.setSelectedStr(text);
                    }
                });
                // Any popup still open is dismissed before a new one replaces the field, so only
                // one stays attached.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                mIFetchDataFromActivity.setClickAction(MedicalCaseTabsActivity.ClickAction.titlePopupWindowClick);
                // Full-screen and focusable; the background drawable is set alongside
                // setOutsideTouchable because PopupWindow needs one to close on outside touches on
                // older platform versions.
                popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                popupWindow.setOutsideTouchable(true);
                ColorDrawable dw = new ColorDrawable();
                popupWindow.setBackgroundDrawable(dw);
                popupWindow.showAtLocation(medical_record_fragment, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void resetAdapter() {
        // Detaching the list first keeps it from drawing with the old adapter. The null adapter
        // then forces the next fetch onto the new-adapter branch, whatever its isSetNewAdapter
        // flag.
        medical_record_list.setAdapter(null);
        adapter = null;
    }

    private void sureMove() {
        final String title = mIFetchDataFromActivity.getCurrentTitle();
        final String name = mIFetchDataFromActivity.getCurrentName();
        String str = mIFetchDataFromActivity.getSelectedStr();
        String mySelf = mIFetchDataFromActivity.getMySelf();
        // Without a network only a toast is shown; no ids are collected and no request is sent.
        if (!SystemUtil.checkNet(getActivity())) {
            ToastUtil.show(getActivity(), getString(R.string.common_network_error));
        } else {
            String healthAccount = "";
            String memberHealthAccount = "";
            //需要移动的病历的id
            String srid = "";
            // This cast runs outside the try below, so it needs the login adapter. For example,
            // checked ids 11 and 12 become "11,12,", and the trailing comma is cut to "11,12"; no
            // checked items leave srid empty.
            List<MedicalStructuringItemBean> list = ((MedicalCaseLoginAdapter) adapter).getCheckedList();
            int size = 0;
            if (list != null && (size = list.size()) > 0) {
                for (int i = 0; i < size; i++) {
                    srid += list.get(i).getStructuringId() + ",";
                }
            }
            if (srid.contains(",")) {
                srid = srid.substring(0, srid.lastIndexOf(","));
            }
            IdentityBean identityBean = PreferenceHelper.load(getActivity(),
                    IdentityBean.class);
            // When the title is "我的电子病历", the source account is the user's own. Otherwise it stays
            // empty and the lookup below fills it from the current name.
            if (title.equals("我的电子病历")) {
                healthAccount = identityBean.getHealthAccount();
            }
            // Moving to oneself targets index 0 and one's own name. Otherwise the lookup below
            // sets the index and name; the activity selects that index once the move succeeds.
            if (str.equals(mySelf)) {
                memberHealthAccount = identityBean.getHealthAccount();
                mIFetchDataFromActivity.setMemberName(identityBean.getUserName());
                mIFetchDataFromActivity.setMoveIndex(0);

            }
            //根据成员名查找对应的健康账号
            try {
                List<String> nameList = mIFetchDataFromActivity.getNameList();
                List<InquiryerBean> memBerInfoList = mIFetchDataFromActivity.getMemBerInfoList();
                // Each account is filled only while still empty, so the first matching name wins.
                // Accounts set before the loop are kept.
                for (int i = 0; i < nameList.size(); i++) {
                    if (StringUtils.isEmpty(healthAccount)) {
                        if (name.equals(nameList.get(i))) {
                            // Entry i of the name list matches entry i - 1 of the member info
                            // list, so the two lists are read with an offset of one. Any exception
                            // in this loop cancels the move.
                            healthAccount = memBerInfoList.get(i - 1)
                                    .getHealthAccount();
                        }
                    }
                    if (StringUtils.isEmpty(memberHealthAccount)) {
                        if (str.equals(nameList.get(i))) {
                            memberHealthAccount = memBerInfoList.get(i - 1)
                                    .getHealthAccount();
                            // 下标
                            mIFetchDataFromActivity.setMoveIndex(i);
                            mIFetchDataFromActivity.setMemberName(memBerInfoList.get(i - 1).getName());
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                mIFetchDataFromActivity.showToast("移动失败");
                return;
            }

            // The progress dialog opens before the request is sent, and the target account is
            // stored with the activity after the send.
            mIFetchDataFromActivity.showDialog("正在移动...");
            mIFetchDataFromActivity.sendMoveRequest(CacheType.NO_CACHE, false, srid, healthAccount, memberHealthAccount);
            mIFetchDataFromActivity.setMemberHealthAccount(memberHealthAccount);
        }


    }

    /**
     * 跳转健康数据对比
     */
    private void showContrastiveAnalysisResultHtmlActivity() {
        Intent intent;
        Context cxt = getActivity();
        // Does nothing unless the login adapter is in use.
        if (adapter != null && adapter instanceof MedicalCaseLoginAdapter) {
            MedicalCaseLoginAdapter medicalCaseLoginAdapter = (MedicalCaseLoginAdapter) adapter;
            List<MedicalStructuringItemBean> list = medicalCaseLoginAdapter.getCheckedList();
            if (list != null && !list.isEmpty()) {
                // Three slots are prefilled with the text "null". For example, with two checked
                // items, thirdId and thirdTime are sent as the string "null".
                Map<Integer, List<String>> map = new HashMap<>();
                for (int i = 0; i < 3; i++) {
                    List<String> list1 = new ArrayList<>();
                    list1.add("null");
                    list1.add("null");
                    map.put(i, list1);
                }
                for (int i = 0; i < list.size(); i++) {
                    List<String> list1 = map.get(i);
                    MedicalStructuringItemBean itemBean = list.get(i);
                    list1.set(0, itemBean.getStructuringId());
                    // Slot i gets the i-th checked item's structuring id and its time formatted by
                    // getStrTime_ymd.
                    list1.set(1, GlobalUtil.getStrTime_ymd(itemBean.getJzsjLong()));
                }

                String url = "https://";
                url += URLs.HOST_JKDA_H5 + "/mobile/compar/showPhysicalCheckupComparisonHtml.htm?";
                url += "firstId="
                        + map.get(0).get(0) + "&firstTime=" + map.get(0).get(1) + "&secondId=" + map.get(1).get(0) + "&secondTime="
                        + map.get(1).get(1) + "&thirdId=" + map.get(2).get(0) + "&thirdTime=" + map.get(2).get(1);
                LoggerUtils.e(getClass().getSimpleName(), url + "");
                intent = new Intent(cxt, ContrastiveAnalysisResultHtmlActivity.class);
                // With a network the result page gets the URL. Otherwise NoNetWorkActivity opens
                // with a title only.
                if (SystemUtil.checkNet(cxt)) {
                    intent.setClass(cxt, ContrastiveAnalysisResultHtmlActivity.class);
                    intent.putExtra("url", url);
                } else {
                    intent.setClass(cxt, NoNetWorkActivity.class);
                    intent.putExtra("title", getString(R.string.contrastiveanalysis_RECORD));
                }
                // Selection is cleared before leaving, so the count starts at zero on return.
                refreshCheckNum();
                startActivity(intent);
            } else {
                Toast.makeText(cxt, "请勾选档案进行对比", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static flag set when the upload entry is tapped.
        UploadCaseActivity.fromMedicalRecordCatagoryFragment = false;
    }

    private void MoveDialog() {
        // button2 confirms and runs sureMove; button3 only closes the dialog.
        final DialogModel exitDialog = new DialogModel(getActivity(), "", "您移动此档案会影响您的健康报告，是否确定移动?", null, "确定", "取消", "true");
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
        exitDialog.setOnKeyListener(keylistener);
        // Not cancelable, and keylistener swallows the back key, so the dialog closes only through
        // its two buttons.
        exitDialog.setCancelable(false);
        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                exitDialog.dismiss();
                sureMove();
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                exitDialog.dismiss();
            }
        });
    }

    /**
     * Consumes the first back-key event (repeat count 0) by returning true; all other keys and
     * repeats return false.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true; // 拦截返回键
            }
            return false;
        }
    };

    /**
     * 根据活页夹的类型添加对应的埋点
     */
    private void addMaiDian() {
        // Reads the same type number as TYPE. Types 0 to 4 each log one statistics event, and any
        // other value logs nothing.
        if (getArguments() != null) {
            switch (getArguments().getInt("type")) {
                case 0:
                    StatisticsEventDao.insert(StatisticsEventEnum.WODEJKDA_QUANBPZSC_CLICK, getActivity());
                    break;
                case 1:
                    StatisticsEventDao.insert(StatisticsEventEnum.WODEJKDA_BINGLPZSC_CLICK, getActivity());
                    break;
                case 2:
                    StatisticsEventDao.insert(StatisticsEventEnum.WODEJKDA_TIJPZSC_CLICK, getActivity());
                    break;
                case 3:
                    StatisticsEventDao.insert(StatisticsEventEnum.WODEJKDA_BAOGDPZSC_CLICK, getActivity());
                    break;
                case 4:
                    StatisticsEventDao.insert(StatisticsEventEnum.WODEJKDA_CHUFPZSC_CLICK, getActivity());
                    break;
            }
        }
    }
}
