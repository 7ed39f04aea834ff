package com.garneno.hol.android.jkda.data.bean.Game;

import java.util.List;

/**
 * Whether a user has finished the blood-pressure game (GameService.getBindCardByUserId). flag "0"
 * on the first entry means not finished yet, so the home page offers the game.
 */
public class GameSendOSBean {

    private boolean success;
    private String message;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String flag;

        public String getFlag() {
            return flag;
        }
    }
}
