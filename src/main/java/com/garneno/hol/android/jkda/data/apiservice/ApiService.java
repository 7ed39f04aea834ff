/*
 * Holds one process-wide instance of each service in public static fields, which buildService
 * fills. Until that method runs every field is null, so it must be called before any service is
 * used. Calling it again replaces every instance. All services share the single HttpClient passed
 * in.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import android.content.Context;

import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.apiservice.urls.Urls;
import com.garneno.hol.android.jkda.data.apiservice.urls.UrlsForDebug;
import com.garneno.hol.android.jkda.data.apiservice.urls.UrlsForRelease;

public final class ApiService {

  public static HomeService home;
  public static HomeInformationService homeInformation;
  public static AskDoctorService askDoctor;
  public static VolleyService volleyService;
  public static RefundService refund;
  public static JKDAService jkda;
  public static HealthCardService healthCard;
  public static GameService game;
  public static HealthInfoService healthInfo;
  public static EHaoYaoService eHaoYaoService;
  public static AnyChatService anyChatService;
  public static HealthRecordService healthRecord;
  public static PhysicalStaminaService physicalStamina;
  public static RegisteringService registering;
  public static SearchService search;
  public static PEService pe;
  public static PayService payService;
  public static OneHourRXService oneHour;


  public static void buildService(boolean isDebug, HttpClient httpClient, Context cxt) {
    Urls urls;
    // The debug flag chooses the Urls set, and only homeInformation receives that set.
    if (isDebug) {
      urls = new UrlsForDebug();
    } else {
      urls = new UrlsForRelease();
    }

    home = new HomeService(httpClient);
    homeInformation = new HomeInformationService(urls, httpClient);
    askDoctor = new AskDoctorService(httpClient);
    volleyService = new VolleyService(httpClient);
    refund = new RefundService(httpClient);
    jkda = new JKDAService(httpClient);
    healthCard = new HealthCardService(httpClient);
    game = new GameService(httpClient);
    healthInfo = new HealthInfoService(httpClient);
    // eHaoYaoService is the only service that also receives the Context.
    eHaoYaoService = new EHaoYaoService(httpClient, cxt);
    anyChatService = new AnyChatService(httpClient);
    healthRecord = new HealthRecordService(httpClient);
    physicalStamina = new PhysicalStaminaService(httpClient);
    registering = new RegisteringService(httpClient);
    search = new SearchService(httpClient);
    pe = new PEService(httpClient);
    payService = new PayService(httpClient);
    oneHour = new OneHourRXService(httpClient);
  }
}
