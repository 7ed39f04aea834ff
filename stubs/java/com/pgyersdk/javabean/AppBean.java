// Stand-in for Pgyer's new-version bean (the update check runs on the maker's cloud): only the download URL is read.
package com.pgyersdk.javabean;

public class AppBean {

    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }
}
