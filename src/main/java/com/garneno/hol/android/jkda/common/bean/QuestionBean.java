/*
 * Serializable record with identifiers, text, doctor and inquirer details, image and case lists,
 * and evaluation and close state. It also holds a nested list of child QuestionBean entries in
 * subMsg. Every member only stores or returns a value except isEmpty, which decides whether the
 * bean carries any identifying content by checking seven fields together.
 */
package com.garneno.hol.android.jkda.common.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization writes the lists too, so their elements must be serializable or writeObject throws
 * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from the class
 * shape, and adding or removing members makes earlier serialized copies unreadable.
 */
public class QuestionBean implements Serializable {


	private int id;
	private String telephone;
	private String userProblem;
	private String reply;
	private int satisfaction;
	private int type;
	/**
	 * Children of the same type, so entries can nest to any depth; getSubMsg returns this list
	 * itself, so edits through it change the bean.
	 */
	private List<QuestionBean> subMsg;

	private int times;
	private List<PictureBean> msgImgs;
	private List<CaseBean> caseInfo;
	
	private int sex;
	private int age;
	private String docName;
	private String docPhoto;
	private String docPosition;

	private String text;

	private String inquiryerName;

	private int tableType;
	private String mainMsgText;
	private String healthAccount;

	private int state;
	private String time;
	
	private String question;
	private String answer;
	
	private int questionId;
	private int docId;
	private int month;
	private int evaluate;

	private int inquiryerId;
	
	private int closeState;
	
	private int evaluateState;
	
	private int drugId;	//药品id
	
	
	private String imagePath;	//图片content

	private String fileType; //图片类型
	
	private int num;
	
	/**
	 * The underscore name carries into its accessors getCreate_time and setCreate_time, and a
	 * field-based mapper would match the key create_time.
	 */
	private String create_time;
	
	private String praise;
	
	private String closeTime;
	
	private String operatorId;
	
	/**
	 * Read with isWhetherEvaluate(); it is independent of the int fields evaluate and
	 * evaluateState, and nothing here keeps them in step.
	 */
	private boolean whetherEvaluate;
	
	private String inquiryerPhoto;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getUserProblem() {
		return userProblem;
	}

	public void setUserProblem(String userProblem) {
		this.userProblem = userProblem;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public int getSatisfaction() {
		return satisfaction;
	}

	public void setSatisfaction(int satisfaction) {
		this.satisfaction = satisfaction;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<QuestionBean> getSubMsg() {
		return subMsg;
	}

	public void setSubMsg(List<QuestionBean> subMsg) {
		this.subMsg = subMsg;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public List<PictureBean> getMsgImgs() {
		return msgImgs;
	}

	public void setMsgImgs(List<PictureBean> msgImgs) {
		this.msgImgs = msgImgs;
	}

	public List<CaseBean> getCaseInfo() {
		return caseInfo;
	}

	public void setCaseInfo(List<CaseBean> caseInfo) {
		this.caseInfo = caseInfo;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDocPhoto() {
		return docPhoto;
	}

	public void setDocPhoto(String docPhoto) {
		this.docPhoto = docPhoto;
	}

	public String getDocPosition() {
		return docPosition;
	}

	public void setDocPosition(String docPosition) {
		this.docPosition = docPosition;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getInquiryerName() {
		return inquiryerName;
	}

	public void setInquiryerName(String inquiryerName) {
		this.inquiryerName = inquiryerName;
	}

	public int getTableType() {
		return tableType;
	}

	public void setTableType(int tableType) {
		this.tableType = tableType;
	}

	public String getMainMsgText() {
		return mainMsgText;
	}

	public void setMainMsgText(String mainMsgText) {
		this.mainMsgText = mainMsgText;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getDocId() {
		return docId;
	}

	public void setDocId(int docId) {
		this.docId = docId;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(int evaluate) {
		this.evaluate = evaluate;
	}

	public int getInquiryerId() {
		return inquiryerId;
	}

	public void setInquiryerId(int inquiryerId) {
		this.inquiryerId = inquiryerId;
	}

	public int getCloseState() {
		return closeState;
	}

	public void setCloseState(int closeState) {
		this.closeState = closeState;
	}

	public int getEvaluateState() {
		return evaluateState;
	}

	public void setEvaluateState(int evaluateState) {
		this.evaluateState = evaluateState;
	}

	public int getDrugId() {
		return drugId;
	}

	public void setDrugId(int drugId) {
		this.drugId = drugId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getPraise() {
		return praise;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public boolean isWhetherEvaluate() {
		return whetherEvaluate;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public void setWhetherEvaluate(boolean whetherEvaluate) {
		this.whetherEvaluate = whetherEvaluate;
	}

	public String getInquiryerPhoto() {
		return inquiryerPhoto;
	}

	public void setInquiryerPhoto(String inquiryerPhoto) {
		this.inquiryerPhoto = inquiryerPhoto;
	}

	/**
	 * Returns true only when all seven checks hold: id, questionId and tableType are 0, and
	 * telephone, mainMsgText, text and operatorId are each null or empty, since TextUtils.isEmpty
	 * treats both alike. Setting any one of them makes the bean non-empty; for example, a bean
	 * with only questionId 12 returns false. Other fields such as question, answer, reply or
	 * subMsg are not checked, so a bean holding only an answer still counts as empty.
	 */
	public boolean isEmpty() {
		// TextUtils comes from the Android framework, so running this in a plain JVM unit test
		// needs Android stubs that return real values.
		if (id==0&&questionId==0&&TextUtils.isEmpty(telephone)&&TextUtils.isEmpty(mainMsgText)&&TextUtils.isEmpty(text)&&tableType == 0&&TextUtils.isEmpty(operatorId)) {
			return true;
		}
		return false;
	}
}
