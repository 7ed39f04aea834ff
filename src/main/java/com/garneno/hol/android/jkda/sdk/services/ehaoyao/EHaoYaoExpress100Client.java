/*
 * Fetches an express-tracking page as raw text. The base client gets null for both URL and params;
 * the constructor instead builds the full GET URL from carrier and tracking number, and
 * get100Express uses it in place of the base URL.
 */
package com.garneno.hol.android.jkda.sdk.services.ehaoyao;

import android.content.Context;

import com.garneno.hol.android.jkda.sdk.EHaoYaoClient;

import org.joda.time.DateTime;

import rx.Observable;

public class EHaoYaoExpress100Client extends EHaoYaoClient<String> {

    private String express_100_url;

    public EHaoYaoExpress100Client(Context cxt,  String expressName, String shipNo) {
        super(cxt, null, null);
        // The current epoch milliseconds go into rand, so repeated queries produce different URLs.
        express_100_url = String.format("http://wap.kuaidi100.com/wap_result.jsp?id=%s&postid=%s&rand=%s",
                expressName, shipNo, new DateTime().getMillis());
    }

    @Override
    protected Observable<String> requestService(EHaoYaoService eHaoYaoService) {
        return eHaoYaoService.get100Express(express_100_url);
    }
}
