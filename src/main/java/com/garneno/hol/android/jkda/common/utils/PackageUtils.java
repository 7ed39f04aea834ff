package com.garneno.hol.android.jkda.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class PackageUtils {

   /**
    * Gets the process name for the given process ID
    * @param pid
    * @return the process name, or null if no running process has this ID
    */
   public static String getProcessName(Context context, int pid) {
      // Scans the running processes linearly and returns the first one whose pid matches.
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
      if (runningApps == null) {
         return null;
      }
      for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
         if (procInfo.pid == pid) {
            return procInfo.processName;
         }
      }
      return null;
   }
}
