package com.garneno.hol.android.jkda.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

/**
 * The account's profile as kept in the local member table: its JSON content.
 */
public class PersonalInfoGP implements Model {
    private String content;

    @Override
    public void InitByCursor(CursorWapper cursor) {
        content = cursor.getString("content");
    }

    public String getContent() {
        return content;
    }
}
