/*
 * Wraps a public, uninitialized FileBean list with no accessors; callers read and assign listFiles
 * directly, and it is null until assigned.
 */
package com.garneno.hol.android.jkda.bean;

import java.util.List;

public class UploadCaseList {
    public List<FileBean> listFiles;

}
