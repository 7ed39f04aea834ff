/*
 * Holds an action string and a Bundle so that a screen launch can be deferred, carried between
 * screens as a Parcelable, and run later by invoke.
 */
package com.garneno.hol.android.jkda.reconstruction.base.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garneno.hol.android.jkda.common.utils.StringUtils;

public class JumpInvoker implements Invoker,Parcelable {
    private String targetAction;
    private Bundle data;
    @Override
    public void invoke(Context ctx) {
        // When StringUtils.isEmpty reports the action empty, invoke does nothing and no Intent is
        // sent.
        if (!StringUtils.isEmpty(targetAction)) {
            Intent it=new Intent(targetAction);
            it.putExtras(data);
            ctx.startActivity(it);
        }
    }

    public JumpInvoker(String action,Bundle data) {
        this.targetAction = action;
        if(data!=null) {
            this.data = data;
        }else {
            this.data=new Bundle();
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them, action string first and then the
     * Bundle, and swapping either side breaks deserialization.
     */
    public JumpInvoker(Parcel in){
       this.targetAction=in.readString();
       this.data=in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.targetAction);
        parcel.writeBundle(this.data);
    }

    /**
     * Android looks this field up by the exact name CREATOR whenever a JumpInvoker is read back
     * out of a Parcel or Bundle.
     */
    public static final Parcelable.Creator<JumpInvoker> CREATOR = new Parcelable.Creator<JumpInvoker>() {

        /**
         * 实现反序列化
         */
        @Override
        public JumpInvoker createFromParcel(Parcel pi) {
            JumpInvoker info = new JumpInvoker(pi);
            return info;
        }



        @Override
        public JumpInvoker[] newArray(int i) {
            return new JumpInvoker[i];
        }
    };
}
