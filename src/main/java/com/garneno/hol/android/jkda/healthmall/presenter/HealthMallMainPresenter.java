/*
 * Adds nothing to the search Presenter contract it extends.
 */
package com.garneno.hol.android.jkda.healthmall.presenter;

import com.garneno.hol.android.jkda.search.presenter.Presenter;

public interface HealthMallMainPresenter extends Presenter{

}
