// Stand-in for Umeng social share's board entry (only its label is read).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;
}
