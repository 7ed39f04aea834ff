/*
 * Builds parameter sets for the personal-centre operations and sends them as POSTs through
 * BaseServiceImp.RunPost. Each request carries an Events code so one Back callback can tell the
 * replies apart. Methods that take a random int append it to the URL as ?random and also send it
 * as a parameter. getPermissionList and updatePermission write the shared parm field; the others
 * use locals.
 */
package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.base.http.HttpParams;
import com.garneno.hol.android.jkda.bean.MyAddressBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemManageUtils;
import com.garneno.hol.android.jkda.utils.http.Back;

public class PersonalCenterServiceImp extends BaseServiceImp implements PersonalCenterService {

    @Override
    public void myInfo(String healthid, Back back) {

        HttpParams parm = new HttpParams();
        parm.put("healthAccount", healthid);
        RunPost(URLs.MY_INFO, parm, back, Events.MY_CENTER);
    }

    @Override
    public void ideaBack(String healthid, String content, String number, int random, Back back) {
        HttpParams parm = new HttpParams();
        parm.put("healthAccount", healthid);
        parm.put("suggestContent", content);
        parm.put("telephone", number);
        // operatorType is always sent as 0.
        parm.put("operatorType", 0);
        parm.put("random", random);
        // With random 42 the URL is IDEA_BACK?42, and random=42 is also in the body.
        RunPost(URLs.IDEA_BACK + "?" + random, parm, back, Events.FEED_BACK);
    }

    @Override
    public void getCodeData(String healthid, String type, Back back) {
        HttpParams parm = new HttpParams();
        parm.put("userId", healthid);
        parm.put("type", type);

        // 获取当前设备UUID
        String uuid = SystemManageUtils.getDeviceId(context);

        // Same rule as BaseServiceImp.GetCode, but the device id is read with the inherited
        // context field rather than the application context.
        if (!StringUtils.isEmpty(uuid)) {
            parm.put("uuid", uuid);
        }

        RunPost(URLs.GET_CODE_DATA, parm, back, 1);

    }

    @Override
    public void changePhoneEamil(String healthid, String phoneemail, String typenum, String code, int random, Back back) {
        HttpParams parm = new HttpParams();
        parm.put("healthAccount", healthid);
        // "1" sends the value as telephone and "2" as email, compared ignoring case. Any other
        // typenum sends neither, though idType and code still go.
        if ("1".equalsIgnoreCase(typenum)) {
            parm.put("telephone", phoneemail);
        } else if ("2".equalsIgnoreCase(typenum)) {
            parm.put("email", phoneemail);
        }
        parm.put("idType", typenum);
        parm.put("code", code);
        parm.put("random", random);
        RunPost(URLs.CHANGE_PHONE_EMAIL + "?" + random, parm, back, Events.CHANGE_EMAIL);

    }

    @Override
    public void changePwdData(String healthid, String oldpwd, String newpwd, Back back) {
        HttpParams parm = new HttpParams();
        parm.put("healthAccount", healthid);
        parm.put("oldPassword", oldpwd);
        parm.put("newPassword", newpwd);
        RunPost(URLs.CHANGE_PWD_DATA, parm, back, Events.MY_CENTER_UPDATE_PASSWORD);

    }

    @Override
    public void getPermissionList(String healthId, int pageIndex, Back back) {
        // Assigns the shared field rather than a local.
        parm = new HttpParams();
        parm.put("healthAccount", healthId);
        // currentPage is sent as a string here, but as an int in ideaBacklist and detailJifen.
        parm.put("currentPage", String.valueOf(pageIndex));
        RunPost(URLs.MY_CENTER_GET_PERMISSION_LIST, parm, back, Events.MY_CENTER_PERMISS_LIST);
    }

    @Override
    public void ideaBacklist(int page, int random, Back back) {
        HttpParams parm = new HttpParams();
        parm.put("currentPage", page);
        parm.put("random", random);
        RunPost(URLs.IDEA_BACK_LIST + "?" + random, parm, back, Events.FEED_BACK_LIST);
    }

    @Override
    public void updatePermission(String healthId, String fuid, int type, int action, Back back) {
        parm = new HttpParams();
        parm.put("healthAccount", healthId);
        parm.put("friendId", fuid);
        parm.put("premissionType", String.valueOf(type));
        parm.put("premissionAction", String.valueOf(action));
        RunPost(URLs.MY_CENTER_UPDATE_PERMISSION, parm, back, Events.MY_CENTER_UPDATE_PERMISSION);
    }

    @Override
    public void exit(String healthId, Back back) {
        HttpParams parm = new HttpParams();
        parm.put("healthAccount", healthId);
        RunPost(URLs.EXIT, parm, back, Events.EXIT);
    }

    @Override
    public void changeInfo(PersonalInfoBean bean,int requestType, Back back) {
        HttpParams parm = new HttpParams();
        // The account is unboxed with intValue(), so a null account throws NullPointerException
        // before any request.
        parm.put("healthAccount", bean.getHealthAccount().intValue());
        parm.put("userName", bean.getUserName());
        parm.put("sex", bean.getSex());
        parm.put("idNumber", bean.getIdNumber());
        parm.put("birthday", bean.getBirthday());
        parm.put("localAddress", bean.getLocalAddress());
        parm.put("address", bean.getAddress());
        RunPost(URLs.CHANGE_INFO, parm, back, Events.MY_CENTER_UPDATE_INFO);
    }

    @Override
    public void myAddressInfo(MyAddressBean bean, Back back) {
        HttpParams parm = new HttpParams();
        // Same unboxing as changeInfo; a null account throws before posting.
        parm.put("healthAccount", bean.getHealthAccount().intValue());
        parm.put("addressMobile", bean.getAddressMobile());
        parm.put("addressArea", bean.getAddressArea());
        parm.put("addressDetail", bean.getAddressDetail());
        RunPost(URLs.CHANGE_MY_ADDRESS, parm, back, Events.CHANGE_MY_ADDRESS);
    }

    @Override
    public void getJifenTotal(String healthAccount,int random,Back back) {
        HttpParams parm = new HttpParams();
        parm.put("healthAccount", healthAccount);
        parm.put("random",random);
        // Random suffix and random parameter as in ideaBack.
        RunPost(URLs.GET_JIFEN_TOTAL + "?" + random, parm, back, Events.GET_JIFEN_TOTAL);
    }

    @Override
    public void addJifen(String healthAccount,String infoId, int random, Back back) {
        HttpParams parm = new HttpParams();
        parm.put("healthAccount", healthAccount);
        parm.put("infoId", infoId);
        parm.put("random",random);
        // infoId is sent as given alongside the account and random.
        RunPost(URLs.ADD_JIFEN + "?" + random, parm, back, Events.ADD_JIFEN);
    }

    @Override
    public void detailJifen(String healthAccount, int currentPage, int random, Back back) {
        HttpParams parm = new HttpParams();
        parm.put("healthAccount", healthAccount);
        parm.put("currentPage", currentPage);
        parm.put("random",random);
        // Page number and random are both sent as ints.
        RunPost(URLs.DETAIL_JIFEN + "?" + random, parm, back, Events.DETAIL_JIFEN);
    }
}
