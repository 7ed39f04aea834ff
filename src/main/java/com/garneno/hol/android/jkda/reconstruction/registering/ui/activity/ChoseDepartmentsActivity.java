/*
 * Shows a hospital's departments as two lists, groups on the left and the selected group's
 * sub-departments on the right. The hospital name and id come from the starting intent, and the
 * presenter's result arrives in getDepartmentsSuccess, which fills both lists for the group at
 * select. Tapping a group moves select and rebuilds the right list. Tapping a sub-department
 * records a statistics event and opens ChoseDoctorActivity with its code, name and the group's
 * hospital id.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.DepartmentBean;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.DepartmentsBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.DepartmentsPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.DepartmentsPersenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaChoseDepartments;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaChoseSubject;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

import java.util.List;

public class ChoseDepartmentsActivity extends BaseSearchActivity  implements TopBar.onLeftButtonClickListener,DepartmentsBackListener
{
    private TopBar topBar;
    private ListView lv_department,lv_department_child;
    private DepartmentsPersenter departmentsPersenter;
    private AdaChoseDepartments adaChoseDepartments;
    private AdaChoseSubject adaChoseSubject;
    /**
     * Null until getDepartmentsSuccess runs; both click handlers index into it.
     */
    List<DepartmentBean.DepartmentsData> list;
    /**
     * Index of the highlighted group; it survives a reload because getDepartmentsSuccess passes it
     * to the new adapter.
     */
    int select = 0;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_chose_departments;
    }

    @Override
    protected void initViewsAndEvents() {
        String hospatil =getIntent().getStringExtra("hospital");
        String hospatilId =getIntent().getStringExtra("hospitalId");
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.getmTitle().setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        topBar.setTitleAndLeftButton(""+hospatil, R.drawable.back, this);
        lv_department=(ListView)findView(R.id.lv_department);
        lv_department_child=(ListView)findView(R.id.lv_department_child);

        departmentsPersenter=new DepartmentsPersenterImpl(this,this);
        // Departments are requested with the intent's hospital id; the result arrives in
        // getDepartmentsSuccess or httpError.
        departmentsPersenter.getDepartments(hospatilId);
        lv_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                select = i;
                adaChoseDepartments.setSelect(select);
                adaChoseDepartments.notifyDataSetChanged();
                // A new adapter is built from the clicked group's departments on each click.
                AdaChoseSubject adaChoseSubject = new AdaChoseSubject(list.get(select).getDepartments());
                lv_department_child.setAdapter(adaChoseSubject);
            }
        });
        lv_department_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The statistics event is stored before the doctor screen opens.
                StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_KESHI_CLICK, ChoseDepartmentsActivity.this);
                Intent intent = new Intent (ChoseDepartmentsActivity.this,ChoseDoctorActivity.class);
                // The hospital id sent on comes from the selected group entry, not from the intent
                // extra.
                String hospitalId = list.get(select).getHospitalId();
                DepartmentBean.DepartmentsInfo departmentsInfo = list.get(select).getDepartments().get(i);
                intent.putExtra("deptCode",departmentsInfo.getDeptCode());
                intent.putExtra("hospitalId",hospitalId);
                intent.putExtra("depName",departmentsInfo.getDeptName());
                ChoseDepartmentsActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void getDepartmentsSuccess(List<DepartmentBean.DepartmentsData> list1) {
        // The list is stored even when null; the left list gets an adapter only when it is
        // non-null.
        list = list1;
        if(list != null){
            adaChoseDepartments = new AdaChoseDepartments(list1,select);
            lv_department.setAdapter(adaChoseDepartments);
        }
        // The right list is filled only when select is within range and that group has
        // departments; otherwise it keeps its previous adapter.
        if(list != null && select < list.size() && list.get(select)!=null&& list.get(select)
                .getDepartments()!=null){
            AdaChoseSubject adaChoseSubject = new AdaChoseSubject(list.get(select)
                    .getDepartments());
            lv_department_child.setAdapter(adaChoseSubject);
        }
    }

    @Override
    public void httpError(String msg, int event) {
            // The message is shown as given, with no fallback text when it is empty.
            toast(msg);
    }
}
