/*
 * Reads and writes the current member's profile and photo records in the local database. The
 * health account is loaded once from the stored IdentityBean when the DAO is built. The profile
 * read and the name update both use that account, so a DAO built before the identity changes keeps
 * the old account.
 */
package com.garneno.hol.android.jkda.dao;

import android.content.Context;

import com.garneno.hol.android.jkda.bean.PersonalInfoGP;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.db.BaseDao;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;

public class PersonalCenterDao extends BaseDao {
    private final String healthAccount;
    public PersonalCenterDao(Context context) {
        super(context);
        IdentityBean ibTemp = PreferenceHelper.load(context,IdentityBean.class );
        healthAccount = ibTemp.getHealthAccount();
    }

    /**
     * 获取个人基本信息
     * @return PersonalInfoGP
     */
    public PersonalInfoGP queryPersonalInfoBeanInfo() throws DatabaseException {
        // Only the content column is selected for this account.
        return super.queryOne(PersonalInfoGP.class,
                "select content from member where healthAccount=?",
                healthAccount);
    }

    /**
     * 根据健康账号修改个人信息name(更新)
     * @param userName 姓名
     */
    public void updatePersonalInfoBeanName(String userName) throws DatabaseException{
        // The name replaces the whole content value, the same column that
        // queryPersonalInfoBeanInfo reads back.
        this.excute("update member set content = ? where healthAccount =?",
                userName,healthAccount);
    }

    /**
     * 插入头像地址库
     *
     * @param resource_uuid 图片唯一编码
     * @param location_url 图片保存的位置栏
     * @param state 下载状态
     * @param retry_count 重试次数
     */
    public void insertPersonalInfoBeanPhoto(String resource_uuid, String resource_type, String location_url, String state, String retry_count) throws DatabaseException{
       // Unlike the other two methods, this insert has no health account, and it also leaves out
       // server_url and belong.
       this.excute("insert into resource(resource_uuid,resource_type,location_url,state,retry_count) values(?,?,?,?,?)",
                resource_uuid, resource_type, location_url, state, retry_count);
    }
}
