/*
 * Runs as a started service that reacts to a forced sign-out. Unless the preference
 * "fromDoctorType" equals "1", it either opens AgainLoginActivity when the app is in the
 * foreground, or exits the app through RegisterPresenterImpl when it is in the background, and
 * then stops itself. When the value is "1", nothing is shown and the service is not stopped by
 * this code.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.garneno.hol.android.jkda.jpush.JPushReceiver;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AgainLoginActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;

public class ShowDialogService extends Service implements AppDialogButtonListener {
    AppDialog appDialog;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String fromDoctor = Global.sharedPreferencesRead(this,"fromDoctorType");
        // A null preference value counts the same as any value other than "1", so the dialog path
        // runs.
        if(fromDoctor == null || !fromDoctor.equals("1")){
            ShowDialog();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void ShowDialog(){
        // The foreground check decides between asking the user to log in again and exiting without
        // any prompt.
        if(!JPushReceiver.isBackground(this)) {
            Intent it = new Intent();
            it.setClass(this, AgainLoginActivity.class);
            // A Service has no activity task of its own, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from here.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }else{
            //直接退出
            RegisterPresenterImpl registerPresenter = new RegisterPresenterImpl(this);
            registerPresenter.setServiceLogiinOut(true);
            registerPresenter.ExitAPP(false);
        }
        stopSelf();
    }

    @Override
    public void clickButton1(int event) {
        if(appDialog!=null){
            appDialog.dismiss();
        }
        //直接退出
        RegisterPresenterImpl registerPresenter = new RegisterPresenterImpl(this);
        registerPresenter.setServiceLogiinOut(true);
        registerPresenter.ExitAPP(false);
    }

    @Override
    public void clickButton2(int event) {
    }
}
