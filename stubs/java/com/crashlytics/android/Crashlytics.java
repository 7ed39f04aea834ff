// Stand-in for Crashlytics (crash reporting needs the maker's cloud): records nothing.
package com.crashlytics.android;

public class Crashlytics {

    public final Core core = new Core();

    public static class Core {
        public void setUserName(String name) {
        }
    }
}
