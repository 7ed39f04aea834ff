/*
 * Handles clicks on four image slots. Each one opens DrugsListsActivity with the banner URL at the
 * same position, indexes 0 to 3, and the matching drugsKey. "type" is 0 when that URL is empty and
 * 1 otherwise. The key goes under "categoryId" when it is all digits and under "key" otherwise.
 */
package com.garneno.hol.android.jkda.healthmall.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthmall.ui.activity.DrugsListsActivity;

import java.util.List;

public class ModleListsListener implements View.OnClickListener {
    private Context context;
    private List<String> banner_urls;
    private String drugsKey1, drugsKey2, drugsKey3, drugsKey4;
    private Intent intent;
    public ModleListsListener(Context context,List<String> banner_urls,String drugsKey1,String drugsKey2,
                             String drugsKey3,String drugsKey4){
        this.context = context;
        this.banner_urls = banner_urls;
        this.drugsKey1 = drugsKey1;
        this.drugsKey2 = drugsKey2;
        this.drugsKey3 = drugsKey3;
        this.drugsKey4 = drugsKey4;
    }

    @Override
    public void onClick(View view) {
        // banner_urls must have an entry at the clicked slot's index; for example, clicking image
        // 4 reads index 3.
        switch (view.getId()){
            case R.id.iv_modle_1:
                startDrugsListsActivity(banner_urls.get(0),drugsKey1);
                break;
            case R.id.iv_modle_2:
                startDrugsListsActivity(banner_urls.get(1),drugsKey2);
                break;
            case R.id.iv_modle_3:
                startDrugsListsActivity(banner_urls.get(2),drugsKey3);
                break;
            case R.id.iv_modle_4:
                startDrugsListsActivity(banner_urls.get(3),drugsKey4);
                break;
        }
    }

    private void startDrugsListsActivity(String banner_url,String categoryId_Key) {
            intent = new Intent(context, DrugsListsActivity.class);
            if (StringUtils.isEmpty(banner_url)) {
                intent.putExtra("type", 0);
            } else {
                intent.putExtra("type", 1);
            }

            // The key must be non-null. For example, "57" goes to categoryId, while "vitamin" goes
            // to key.
            if (categoryId_Key.matches("[0-9]+")) {
                //数字
                intent.putExtra("categoryId", categoryId_Key);
            } else {
                // 字符串
                intent.putExtra("key",categoryId_Key);
            }

            intent.putExtra("BANNER_URL",banner_url);
            context.startActivity(intent);
    }
}
