package com.garneno.hol.android.jkda.common.bean;

/**
 * One suggestion while typing a search; the matched part of text is wrapped in [em]...[/em].
 */
public class MatchSearchBean {

    private String text;

    public String getText() {
        return text;
    }
}
