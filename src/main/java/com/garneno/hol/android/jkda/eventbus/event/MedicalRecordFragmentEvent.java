/*
 * Carries a request to the patient page: which Action to take, whether photos come from the camera
 * (true unless changed) and whether a new adapter should be set. Built with no argument, the event
 * asks for fetchDataFromActivity.
 */
package com.garneno.hol.android.jkda.eventbus.event;

/**
 * 就诊人页面事件
 */
public class MedicalRecordFragmentEvent {
    private Action action;
    private boolean isShowCamera = true; // 使用相机拍照
    private boolean isSetNewAdapter; // 重新设置adapter

    public Action getAction() {
        return action;
    }

    public boolean isShowCamera() {
        return isShowCamera;
    }

    public void setShowCamera(boolean showCamera) {
        isShowCamera = showCamera;
    }

    public boolean isSetNewAdapter() {
        return isSetNewAdapter;
    }

    public void setSetNewAdapter(boolean setNewAdapter) {
        isSetNewAdapter = setNewAdapter;
    }

    public MedicalRecordFragmentEvent() {
        this(Action.fetchDataFromActivity);
    }

    public MedicalRecordFragmentEvent(Action action) {
        this.action = action;
    }

    public enum Action {
        fetchDataFromActivity,
        showMoveMember,
        resetAdapter
    }
}
