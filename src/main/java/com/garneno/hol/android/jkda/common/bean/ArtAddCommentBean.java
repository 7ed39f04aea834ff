/*
 * Holds the article id and comment text for one new comment; the accessors store both as given,
 * with articleId 0 until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * An article comment to post.
 */
public class ArtAddCommentBean implements Serializable {
    private int articleId;
    private String comment;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
