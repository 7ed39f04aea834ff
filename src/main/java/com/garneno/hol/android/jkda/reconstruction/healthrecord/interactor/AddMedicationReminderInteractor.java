/*
 * Declares what a medication reminder edit screen hands off. It fills result text views and a
 * photo from a DrugReminderBean, and opens picker popups for dosage, cycle and dose times, which
 * pass the given PopupWindowListen on to the picker.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.List;

public interface AddMedicationReminderInteractor {
    /**
     * The text views are read by position, so the order of the list decides which reminder field
     * each view shows.
     */
    void initResultTextView(ImageView photo, List<TextView> list, DrugReminderBean drugReminderBean);
    void getConsumptionPopup(View view, PopupWindowListen listen, DrugReminderBean drugReminderBean);
    void getCyclePopup(View view, PopupWindowListen listen, DrugReminderBean drugReminderBean);
    void getSetTimePopup(View view, PopupWindowListen listen, DrugReminderBean drugReminderBean);
    void getStartTimePopup(View view, PopupWindowListen listen);
}
