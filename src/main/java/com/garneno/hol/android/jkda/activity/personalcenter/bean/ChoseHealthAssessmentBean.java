/*
 * Holds a parsed response made of msg, an int success code and a data object that wraps a list of
 * assessment entries. The nested classes are inner, not static, so each instance needs an
 * enclosing instance of its outer class. All of an entry's fields are strings exposed through
 * plain getters.
 */
package com.garneno.hol.android.jkda.activity.personalcenter.bean;

import java.util.List;

public class ChoseHealthAssessmentBean {
  public String msg;
        public int success;
        private ChoseHealthAssessmentDate data;
    
    public String getMsg() {
            return msg;
        }
    
    public int getSuccess() {
            return success;
        }
    
    /**
     * Returns the data field, even though the getter is named getDate.
     */
    public ChoseHealthAssessmentDate getDate() {
            return data;
        }
    
    public class ChoseHealthAssessmentDate {
        /**
         * Public and never assigned in this class, so it stays null unless something outside sets
         * it.
         */
        public List<ChoseHealthAssessmentInfo> questionSurveyList;

        public List<ChoseHealthAssessmentInfo> getQuestionSurveyList() {
            return questionSurveyList;
        }

        public class ChoseHealthAssessmentInfo {
            // 测评编号
            public String id;

            /** 图片 **/
            public String imageUrl;

            /** 是否推送 **/
            public String isPublish;

            /**
             * Held as a String like the other entry fields, so any ordering by it is textual
             * unless the caller converts it.
             */
            public String listNumber;
            /** 创建时间 **/
            public String submitTime;
            /** 测评简介 **/
            public String surveyComment;
            /** 测评名称 **/
            public String surveyName;

            public String getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getIsPublish() {
                return isPublish;
            }

            public String getListNumber() {
                return listNumber;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public String getSurveyComment() {
                return surveyComment;
            }

            public String getSurveyName() {
                return surveyName;
            }

        }

    }

}
