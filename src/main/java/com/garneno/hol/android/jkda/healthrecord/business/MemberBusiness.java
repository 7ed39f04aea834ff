/*
 * Sends member add and update requests and provides small helpers for member forms: the relation
 * labels, a sex-to-code mapping and a BMI text. updateMemberInfo and createMember each build a new
 * task, keep it in a static field, set its parameters and run it. The task's HttpCallback turns
 * the outcome into an UpdateMessage, tagged with the request URL, and hands it to the caller's
 * UpdateUi. createMember depends on getCodeBySex to turn the sex text into the numeric code that
 * InquiryerBean needs. Every callback replaces the shared static msg inherited from RecordBaseBiz.
 */
package com.garneno.hol.android.jkda.healthrecord.business;

import android.app.Activity;

import com.android.volley.task.AddInquiryTask;
import com.android.volley.task.UpdateMemberInfoTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MemberBusiness extends RecordBaseBiz {
    /**
     * Holds the most recently created update task. Each updateMemberInfo call replaces it.
     */
    private static UpdateMemberInfoTask updateMemberInfoTask;
    /**
     * Holds the most recently created add task. Each createMember call replaces it.
     */
    private static AddInquiryTask addInquiryerTask;
    private static List<String> listRelations;//关联人关系
    static {
        // Fills six relation labels in a fixed order: spouse, children, parents, relatives,
        // friends and siblings.
        if (listRelations == null) {
            listRelations = new ArrayList<String>();
            listRelations.add(new String("夫妻"));
            listRelations.add(new String("子女"));
            listRelations.add(new String("父母"));
            listRelations.add(new String("亲戚"));
            listRelations.add(new String("朋友"));
            listRelations.add(new String("兄弟姐妹"));
        }
    }

    /**
     * Returns the shared ArrayList itself, so any change a caller makes to it is seen by every
     * later caller.
     */
    public static List<String> getRelationList() {
        return listRelations;
    }

    /**
     * 根据性别对应性别编码
     *
     * @param sex
     * @return
     */
    public static String getCodeBySex(String sex) {
        // Returns an empty code when StringUtils.isNull reports the input as null, so the trim
        // below is never called on a missing value.
        if (StringUtils.isNull(sex)) {
            return "";
        }
        // Trimming first lets an input such as " 男 " still map to "1". Any text other than 男 or 女
        // becomes "", which createMember then rejects.
        sex = sex.trim();
        if ("男".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex)) {
            sex = "2";
        } else {
            sex = "";
        }
        return sex;
    }

    /**
     * Height is taken as centimetres and weight as kilograms, each with an optional unit suffix.
     * The result is "value/label". Empty input, or the exact strings "0cm" or "0Kg", give "".
     */
    public static String BMI(String heigth, String weight) {
        if (!StringUtils.isEmpty(heigth) && !StringUtils.isEmpty(weight) && !heigth.equals("0cm") && !weight.equals("0Kg")) {
            if (!StringUtils.isEmpty(heigth) && !StringUtils.isEmpty(weight) && !heigth.equals("0cm") && !weight.equals("0Kg")) {
                // Everything from the first 'c' or 'K' onward is cut off, so "170cm" becomes
                // "170". Input with no suffix, such as "170", is used as it is.
                if (heigth.contains("c")) {
                    heigth = heigth.substring(0, heigth.indexOf("c"));
                }
                if (weight.contains("K")) {
                    weight = weight.substring(0, weight.indexOf("K"));
                }
                // Example: for "170cm" and "65Kg" the result is 65 / (1.7 * 1.7) ≈ 22.49.
                double bmi = ConvUtil.ND(weight) / ((ConvUtil.ND(heigth) / 100) * (ConvUtil.ND(heigth) / 100));
                // 四舍五入到一位小数
                String bmNum = Math.round(10.0 * bmi) * 0.1 + "";
                // Keeps exactly one digit after the point. 22.49 is rounded to 225 tenths, which
                // gives "22.5". The cut also removes any floating-point tail left by multiplying
                // by 0.1.
                String bmName = bmNum.substring(0, bmNum.indexOf(".") + 2);
                double bmiCount = ConvUtil.ND(bmName);
                String unit;
                // Bands: below 18.5 is underweight, 18.5 up to but not including 23.9 is standard,
                // 23.9 through 28 is overweight, and above 28 is obese. So 22.5 gives "22.5/标准".
                if (bmiCount < 18.5) {
                    unit = "偏瘦";
                } else if (bmiCount < 23.9) {
                    unit = "标准";
                } else if (bmiCount <= 28) {
                    unit = "偏胖";
                } else {
                    unit = "肥胖";
                }
                return bmiCount + "/" + unit;
            }
            return "";
        }

        return "";
    }

    /**
     * Sends memberJson and isUpdate to the update-member endpoint. The outcome reaches updateUi
     * through sendSuccessMsg or sendExceptionMsg, tagged with HEALTH_RECORD_UPDATE_MEMBER.
     */
    public static void updateMemberInfo(final UpdateUi updateUi, final Activity context, String json, String isUpdate) {
        updateMemberInfoTask = new UpdateMemberInfoTask(context, new HttpCallback<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                sendSuccessMsg(updateUi, result, URLs.HEALTH_RECORD_UPDATE_MEMBER);
            }

            @Override
            public void fail(Exception e) {
                sendExceptionMsg(updateUi, e, context, URLs.HEALTH_RECORD_UPDATE_MEMBER);
            }
        }, BaseResult.class);
        try {
            updateMemberInfoTask.putParams("memberJson", json);
            updateMemberInfoTask.putParams("isUpdate", isUpdate);
            // Asks the task not to use a cached response.
            updateMemberInfoTask.setCacheType(CacheType.NO_CACHE);
            updateMemberInfoTask.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a member from separate form fields. Height and weight go into the bean as strings, with
     * no parsing.
     */
    public static void createMember(final UpdateUi updateUi, final Activity context, String salutation, String sex, String name, String birthDay, String height, String weight) {
        // These callbacks repeat the logic of sendSuccessMsg and sendExceptionMsg, using the URL
        // INQUIRY_ADD_MEMBER. A result only counts as BACK_SUCCESS when getSuccess() is 1.
        addInquiryerTask = new AddInquiryTask(context, new HttpCallback<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                msg = new UpdateMessage();
                Map<String, Object> bundle = new HashMap<String, Object>();
                bundle.put(ACTION_URL, URLs.INQUIRY_ADD_MEMBER);
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        bundle.put(RESULT_KEY, result);
                        msg.what = BACK_SUCCESS;
                        msg.setData(bundle);
                    } else {
                        msg.what = BACK_ERROR;
                        bundle.put(ERROR_KEY, result.getMsg());
                        msg.setData(bundle);
                    }

                } else {
                    msg.what = BACK_ERROR;
                    bundle.put(ERROR_KEY, "返回NULL");
                    msg.setData(bundle);
                }
                updateUi.updateUi(msg);
            }

            @Override
            public void fail(Exception e) {
                msg = new UpdateMessage();
                Map<String, Object> bundle = new HashMap<String, Object>();
                bundle.put(ACTION_URL, URLs.INQUIRY_ADD_MEMBER);
                bundle.put(ERROR_KEY, VolleyErrorHelper.getMessage(e, context));
                msg.what = REQUEST_ERROR;
                msg.setData(bundle);
                updateUi.updateUi(msg);
            }
        },BaseResult.class);
        InquiryerBean bean = new InquiryerBean();
        bean.setName(name);
        // sex must be 男 or 女 after trimming. Any other value gives an empty code; its
        // NumberFormatException reaches updateUi as a request error and nothing is sent.
        try {
            bean.setSex(Integer.parseInt(MemberBusiness.getCodeBySex(sex)));
        } catch (NumberFormatException e) {
            sendExceptionMsg(updateUi, e, context, URLs.INQUIRY_ADD_MEMBER);
            return;
        }
        bean.setSalutation(salutation);
        bean.setBirthDay(birthDay);
        bean.setWeight(weight);
        bean.setHeight(height);
        try {
            addInquiryerTask.setInquiryBean(bean);
            // Clears the task's dialogProcessor field before the request starts.
            addInquiryerTask.dialogProcessor=null;
            addInquiryerTask.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
