package com.io.agora;

/**
 * A message of the doctor's side over the video channel: state 1 the doctor is busy, 2 the
 * doctor's video is on, 3 vID carries the id of the video consultation.
 */
public class AgoraSendMsgBean {
    private int state;
    private String vID;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getvID() {
        return vID;
    }

    public void setvID(String vID) {
        this.vID = vID;
    }
}
