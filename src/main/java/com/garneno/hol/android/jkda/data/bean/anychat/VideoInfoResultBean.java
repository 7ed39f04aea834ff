/*
 * Holds a response made of an integer success code, a message and a nested VideoInfo that carries
 * a video id and a doctor's name and position, all read and written through plain accessors.
 */
package com.garneno.hol.android.jkda.data.bean.anychat;

public class VideoInfoResultBean {
    private int success;
    private String msg;
    private VideoInfo data;

    public VideoInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    public void setData(VideoInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * VideoInfo is an inner, non-static class, so each instance is tied to an enclosing
     * VideoInfoResultBean and outside code must create it as outer.new VideoInfo().
     */
    public class VideoInfo{
        private String vid;
        private String docName;
        private String docPosition;

        public String getDocName() {
            return docName;
        }

        public String getDocPosition() {
            return docPosition;
        }

        public String getVid() {
            return vid;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public void setDocPosition(String docPosition) {
            this.docPosition = docPosition;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }
}
