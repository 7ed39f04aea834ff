/*
 * Presenter for a doctor chat screen: it builds outgoing custom text messages and turns taps on
 * custom message rows and avatars into screen launches or network lookups. onCustomRowClick reads
 * the integer "customType" attribute that createCustomSendMessage writes and dispatches on it.
 * Some branches go through goHealthAssess, which uses a cached HTTP task, or through
 * isSignedCheck, which uses an RxJava call. The context is also cast to Activity in the evaluation
 * branch, and the externally set state decides whether that branch opens.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.parse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.task.ChoseHealthAssessTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.activity.personalcenter.ChoseHealthAssessmentActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.HealthAssessmentH5Activity;
import com.garneno.hol.android.jkda.common.activity.params.AskDoctorInfoParam;
import com.garneno.hol.android.jkda.common.activity.params.DiseaseDetailParam;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.garneno.hol.android.jkda.healthrecord.DiseaseInfoActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.VideoDrugInfoBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorInfoMain;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.EvaluateDoctorActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.HealthManageSignStatusPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManageSignStatusPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementInfoActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteTxIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.activity.DiseaseDetailActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.widget.banner.HTML5Activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the sign-status callback so it can hand itself to the helper presenter built in each
 * constructor.
 */
public class IMPresenter implements HealthManageSignStatusPresenter {
	private Context context;
	private String healthAccount;
	/**
	 * Read only by the evaluation-reminder branch, where 3 means already evaluated; it stays 0
	 * until setState is called.
	 */
	private int state ;
	public void setState(int state) {
		this.state = state;
	}
	public int getState() {
		return state;
	}

	/**
	 * Both arrays are indexed by custom type and have nine entries each; customName's length
	 * bounds the accepted types, and customContent supplies the body text for each type.
	 */
	public String[] customName = {"文本", "病历", "BMI", "家族史", "调查问卷", "推荐药品", "提醒评价", "邀请签约", "疾病"};
	public String[] customContent = {"文本", "病历", "请您填写BMI(即身高体重)信息", "请您填写家族史(便于更精准诊断)信息", "请您填写生活习惯测试问卷，为您提供更全面的诊断", "用药", "给我的服务做个评价吧!", "签约", "疾病"};

	private ChoseHealthAssessTask choseHealthAssessTask;
	private HealthManageSignStatusPresenterImpl healthManageSignStatusPresenter;
	/**
	 * Stays 0 with the two-argument constructor; it is passed as the QUESTION_ID extra when
	 * opening the evaluation screen.
	 */
	private int questionId = 0;
	/**
	 * Null unless the four-argument constructor is used; it feeds drug details, the fallback
	 * sign-status query and avatar clicks.
	 */
	private String operatorId;
	public IMPresenter(Context context, String healthAccount) {
		this.context = context;
		this.healthAccount = healthAccount;
		healthManageSignStatusPresenter = new HealthManageSignStatusPresenterImpl(context, this, 1);
	}

	public IMPresenter(Context context, String healthAccount, int questionId) {
		this.context = context;
		this.healthAccount = healthAccount;
		this.questionId = questionId;
		healthManageSignStatusPresenter = new HealthManageSignStatusPresenterImpl(context, this, 1);
	}

	public IMPresenter(Context context, String healthAccount, int questionId, String operatorId) {
		this.context = context;
		this.healthAccount = healthAccount;
		this.questionId = questionId;
		this.operatorId = operatorId;
		healthManageSignStatusPresenter = new HealthManageSignStatusPresenterImpl(context, this, 1);
	}

	/**
	 * goHealthAssess(进行健康测试)
	 */
	public void goHealthAssess(CacheType cacheType, boolean isShowProgessDialog) {
		// The task is built on the first call and reused, so later calls only change its cache
		// type and dialog setting.
		if (choseHealthAssessTask == null) {
			choseHealthAssessTask = new ChoseHealthAssessTask(context, new HttpCallback<ChoseHealthAssessmentBean>() {
				@Override
				public void success(ChoseHealthAssessmentBean result) {
					httpBack(result);
				}

				private void httpBack(ChoseHealthAssessmentBean result) {
					// Success 0 shows the server message and 1 opens a survey screen; any other
					// value does nothing.
					switch (result.getSuccess()) {
						case 0:
							ToastUtil.show(context, result.getMsg());
							break;
						case 1:
							if (result.getDate() != null && result.getDate().getQuestionSurveyList().size() > 0) {
								List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo> questionSurveyList = result.getDate().getQuestionSurveyList();
								Intent intent = new Intent();
								// The survey list is stored on the application singleton before
								// either screen is started.
								JztApplication.getInstance().setQuestionSurveyList(questionSurveyList);
								// For example, a list with one survey of id 12 opens the H5 page
								// with questionID 12, while two or more surveys open the chooser.
								if (questionSurveyList.size() == 1) {//列表只有一个时，直接进行健康测试
									intent.setClass(context, HealthAssessmentH5Activity.class);
									intent.putExtra("questionID", questionSurveyList.get(0).id);
								} else {//列表有多个时，进入选择列表页面
									intent.setClass(context, ChoseHealthAssessmentActivity.class);
								}
								context.startActivity(intent);
							} else {
								ToastUtil.show(context, "敬请期待!");
							}
							break;
					}
				}

				@Override
				public void fail(Exception error) {
					ToastUtil.show(context, VolleyErrorHelper.getMessage(error, context));
				}
			}, ChoseHealthAssessmentBean.class);
		}
		choseHealthAssessTask.setCacheType(cacheType);
		if (!isShowProgessDialog) {
			// Nothing here restores the dialog processor, so once cleared it stays cleared for
			// later calls on this presenter.
			choseHealthAssessTask.dialogProcessor = null;
		}
		// Exceptions thrown by run are only printed; request failures reach the user through the
		// fail callback's toast.
		try {
			choseHealthAssessTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Types 0 to 8 get a body, a recipient and type-specific attributes; any larger type returns a
	 * bare TXT send message with neither.
	 */
	public EMMessage createCustomSendMessage(int type, String title, VideoDrugInfoBean videoDrugInfoBean, String toChatUsername) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (type < customName.length) {
			EMTextMessageBody body = new EMTextMessageBody(customContent[type]);

			// ttype is type + 2 for positive types (for example, 5 gives 7) and 3 for type 0. It
			// is only written when type > 0, so the 3 is never stored.
			int ttype = type > 0 ? (type + 2) : 3;
			switch (type) {
				// Types 1 and 8 dereference videoDrugInfoBean directly, so callers must pass a
				// non-null bean for them; type 5 skips its attributes when the bean is null.
				case 1:
					message.setAttribute("subTitle", videoDrugInfoBean.getSubTitle());
					message.setAttribute("urlStr", videoDrugInfoBean.getUrlStr());
					message.setAttribute("caseType", videoDrugInfoBean.getCaseType());
					message.addBody(body);
					message.setTo(toChatUsername);
					break;

				case 5:
					if (videoDrugInfoBean != null) {
						message.setAttribute("factory", videoDrugInfoBean.getFactory());
						message.setAttribute("image_link", videoDrugInfoBean.getImage_link());
						message.setAttribute("item_id", videoDrugInfoBean.getItem_id());
						message.setAttribute("item_name", videoDrugInfoBean.getItem_name());
						message.setAttribute("item_spec", videoDrugInfoBean.getItem_spec());
						message.setAttribute("minStock", videoDrugInfoBean.getMinStock());
						message.setAttribute("prescription_type", videoDrugInfoBean.getPrescription_type());
						message.setAttribute("price", videoDrugInfoBean.getPrice());
						message.setAttribute("productId", videoDrugInfoBean.getProductId());
						message.setAttribute("Usingmethod", videoDrugInfoBean.getUsingmethod());
						message.setAttribute("goods_count", videoDrugInfoBean.getGoods_count());
						message.setAttribute("useDosage", videoDrugInfoBean.getUsage());
					}
					break;

				case 7:
					// This local operatorId hides the field and holds the sender's own id read
					// from shared preferences, not the chat partner's.
					String operatorId = Global.sharedPreferencesRead(context, "operator_id");
					String rank = Global.sharedPreferencesRead(context, "rank");
					String userPhoto = Global.sharedPreferencesRead(context, "userPhoto");
					String docName = Global.sharedPreferencesRead(context, "userName");
					message.setAttribute("name", docName);
					message.setAttribute("rank", rank);
					// The stored photo path is turned into a full image URL before being attached.
					userPhoto = ImageUtils.getImageUrl(userPhoto, ImageUtils.ImageOrigin.Jk);
					message.setAttribute("imageUrl", userPhoto);

					message.setAttribute("operatorId", operatorId);
					break;
				case 8:
					message.setAttribute("subTitle", videoDrugInfoBean.getSubTitle());
					message.setAttribute("diseaseUrl", videoDrugInfoBean.getDiseaseUrl());
					message.setAttribute("diseaseID", videoDrugInfoBean.getDiseaseID());
					break;
			}

			// Custom markers are only set for non-text types, so a type 0 message carries no
			// customType and is treated as plain text on click.
			if (type > 0) {//type为0时是文本消息
				message.setAttribute("ttype", ttype);
				message.setAttribute("customType", type);
				message.setAttribute("title", title);
			}

			message.addBody(body);
			message.setTo(toChatUsername);
		}
		return message;
	}

	/**
	 * 消息列表点击事件之自定义消息
	 *
	 * @param message
	 */
	public void onCustomRowClick(EMMessage message) {
		// Any exception in the dispatch, such as a failing attribute lookup without a default, is
		// caught and shown as an unopenable-message toast.
		try {
			boolean hasCase = false;
			String urlStr = message.getStringAttribute("urlStr", "");
			String caseType = message.getStringAttribute("caseType", "");
			//判断是否别人的病历
			if (urlStr.contains("NO LOOK!") && caseType.length() > 0) {
				ToastUtil.show(context, "不能查看别人的病历.");
			} else {

				// A missing customType defaults to 0, which matches no case and falls through to
				// the bubble-case check below.
				int customType = message.getIntAttribute("customType", 0);
				switch (customType) {
					//bmi
					case 2:
						Intent bmiIntent = new Intent(context, WriteTxIndexDataActivity.class);
						bmiIntent.putExtra("healthAccount", healthAccount);
						context.startActivity(bmiIntent);
						break;
					//家族史
					case 3:
						Intent intent = new Intent(context, DiseaseInfoActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("healthAccount", healthAccount);
						context.startActivity(intent);
						break;
					//健康评估
					case 4:
						goHealthAssess(CacheType.NO_CACHE, false);
						break;
					//推荐药品
					case 5:
						// Uses the field operatorId, not the sender's id stored in the message.
						int detailId = Conv.NI(message.getStringAttribute("item_id"));
						GoodsDetailsActivity.start(context,new GoodsDetailsParam(operatorId,detailId));
						break;
					//提醒评价
					case 6:
						if(state == 3){//已评价
							ToastUtil.show(context, "您已评价了");
						}else
						{
							Intent pjintent = new Intent(context, EvaluateDoctorActivity.class);
							pjintent.putExtra("isRecommended", true);
							pjintent.putExtra("EVALUTE_TYPE", 0);
							pjintent.putExtra("QUESTION_ID", ConvUtil.NS(questionId));
							pjintent.putExtra("FROM", "CHAT");
							context.startActivity(pjintent);
							((Activity) context).finish();
						}
						break;
					//邀请签约
					case 7:
						isSignedCheck();//查询是否签约
						break;
					//疾病
					case 8:
						int diseaseId = Conv.NI(message.getStringAttribute("diseaseID"));
						String url = message.getStringAttribute("diseaseUrl");
						String title = message.getStringAttribute("title");
						DiseaseDetailActivity.start(context,new DiseaseDetailParam(diseaseId,url,title));
						break;
					//气泡病历
					case 1:
						hasCase = true;
						onBubbleCase(message);
						break;
				}

				// Every type except 1 also tries the bubble case after its own action.
				// onBubbleCase does nothing without a urlStr, so a drug message without a URL only
				// opens the goods detail page.
				if (!hasCase) {
					onBubbleCase(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(context, "消息内容有误,无法打开");
		}
	}

	/**
	 * 气泡病历点击
	 *
	 * @param message
	 */
	private void onBubbleCase(EMMessage message) {
		String urlStr = message.getStringAttribute("urlStr", "");
		if (urlStr.length() > 0 && !urlStr.contains("NO LOOK!")) {
			Intent intent = new Intent(context, HTML5Activity.class);
			if (!urlStr.startsWith("https://")) {
				urlStr = URLs.HOST_JKDA_J_H5 + urlStr;
			}
			intent.putExtra("url", urlStr);
			intent.putExtra("title", message.getStringAttribute("nextTitle", ""));
			context.startActivity(intent);
		}
	}

	/**
	 * 气泡疾病点击
	 *
	 * @param message
	 */
	private void onBubbleDisease(EMMessage message) {
		// Same flow as onBubbleCase, but it reads diseaseUrl and prefixes relative paths with
		// HOST_JKDA_H5 instead.
		String urlStr = message.getStringAttribute("diseaseUrl", "");
		if (urlStr.length() > 0) {
			Intent intent = new Intent(context, HTML5Activity.class);
			if (!urlStr.startsWith("https://")) {
				urlStr = URLs.HOST_JKDA_H5 + urlStr;
			}
			intent.putExtra("url", urlStr);
			intent.putExtra("title", message.getStringAttribute("nextTitle", ""));
			context.startActivity(intent);
		}
	}

	/**
	 * Results from the helper presenter's sign-status query arrive here and the next callback, and
	 * are ignored.
	 */
	@Override
	public void getSignStatusSuccess(WYSSignStatusBean bean) {

	}

	@Override
	public void getSignStatusFail(String msg) {

	}

	/**
	 * Sends an empty parameter map; the request runs on the IO scheduler and the result is handled
	 * on the main thread. "2" means already signed. "1" clears the isResume preference and opens
	 * the management info page with status 1. Any other value asks the helper presenter to look up
	 * status by operatorId.
	 */
	private void isSignedCheck() {
		Map<String, String> mapData = new HashMap<String, String>();
		ApiService.healthRecord.isSignedFamilyDoctor(mapData)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<WYSSignStatusBean>() {
					@Override
					public void accept(@NonNull WYSSignStatusBean result) throws Exception {
						if (result != null) {
							if ("2".equals(result.getIsSigned())) {
								ToastUtil.show(context, "您已经签约健管师");
							} else if ("1".equals(result.getIsSigned())) {
								GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(context, "isResume", "");
								Intent intent = new Intent(context, HealthManagementInfoActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("WYSManagementInfo", result.getHealthyDoctor());
								bundle.putInt("status", 1);
								intent.putExtras(bundle);
								context.startActivity(intent);
							} else {
								//查询健管师签约信息
								healthManageSignStatusPresenter.signStatusByDoctorHttpRun(CacheType.NO_CACHE, false, operatorId);
							}
						} else {
							ToastUtil.show(context, "获取签约信息失败");
						}

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						ToastUtil.show(context, "服务器异常,获取签约信息失败!");
					}
				});
	}

	/**
	 * 用户头像点击
	 *
	 * @param message
	 */
	public void userAvatarClick(EMMessage message) {
		// Only messages received from the other side react. The field operatorId is preferred over
		// the sender id, and an empty id or one starting with "CY_" stops here.
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			String operatorId1;
			if(!StringUtils.isEmpty(operatorId))operatorId1 = operatorId;
			else operatorId1 = message.getFrom();
			if(StringUtils.isEmpty(operatorId1) || operatorId1.startsWith("CY_")){
				return;
			}

			// replace removes every "op_" occurrence, not only a leading one; for example,
			// "op_123" becomes "123".
			AskDoctorInfoMain.start(context,new AskDoctorInfoParam(operatorId1.replace("op_",""),0,1));
		}
	}
}
