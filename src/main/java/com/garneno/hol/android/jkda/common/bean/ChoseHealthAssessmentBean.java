/*
 * Holds a list of survey entries, each with an id, image address, publish state, list number,
 * submit time, comment and name, plus a success flag and a message. Fields are read through
 * getters only; no setters exist.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class ChoseHealthAssessmentBean {
    private ChoseHealthAssessmentDate data;
    public String msg;
    public int success;

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    /**
     * Returns the data field; the getter's name differs from the field's.
     */
    public ChoseHealthAssessmentDate getDate() {
        return data;
    }

    /**
     * The inner classes nest two levels deep and are non-static, so each instance is tied to an
     * instance of the class around it.
     */
    public class ChoseHealthAssessmentDate {
        public List<ChoseHealthAssessmentInfo> questionSurveyList;

        public class ChoseHealthAssessmentInfo {
            public String id;
            public String imageUrl;
            public String isPublish;
            public String listNumber;
            public String submitTime;
            public String surveyComment;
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

        public List<ChoseHealthAssessmentInfo> getQuestionSurveyList() {
            return questionSurveyList;
        }
    }
}
