/*
 * Press-and-hold dictation screen. Pressing the mic image starts an iFlytek SpeechRecognizer
 * configured from the "com.iflytek.setting" preferences, and releasing stops it. The recognized
 * text is inserted into the caller's text at the caller's cursor index. printResult keeps results
 * keyed by sn in mIatResults, splices their concatenation into the original text, and updates
 * sendMessage and selectIndex. resultBack returns these with result code 102, but while a
 * dictation is pending it waits for the last result or an error. Volume callbacks pass through the
 * handler to swap the mic image among four levels. InitVoice must run before the first press,
 * because setParam uses mIat and mSharedPreferences.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.voice.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceToTextActivity extends BaseSearchActivity implements View.OnClickListener {
    private static String TAG = VoiceToTextActivity.class.getSimpleName();

    private Context context;

    // 语音听写对象
    private SpeechRecognizer mIat;
    private TextView voice_text_tv, voice_hint_tv, hint_tv;
    private ImageView close_iv, record_voice_img;

    // 语音听写UI
    private RecognizerDialog mIatDialog;

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private int perSelectionIndex = 0;
    private String preSendMessageTxt = "";

    private SharedPreferences mSharedPreferences;

    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private Toast mToast;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.inquiry_voice_dialog_new;
    }

    @Override
    protected void initViewsAndEvents() {
        context = this;
        // The caller must pass "text"; without it, getStringExtra yields null and printResult's
        // length() call fails.
        perSelectionIndex = getIntent().getIntExtra("index", 0);
        preSendMessageTxt = getIntent().getStringExtra("text");
        // Starting from the caller's values means a release with no recognized text returns the
        // text and cursor unchanged.
        sendMessage = preSendMessageTxt;
        selectIndex = perSelectionIndex;

        close_iv = (ImageView) findViewById(R.id.close_iv);
        close_iv.setOnClickListener(this);
        hint_tv = (TextView) findViewById(R.id.hint_tv);
        voice_text_tv = (TextView) findViewById(R.id.voice_text_tv);
        voice_hint_tv = (TextView) findViewById(R.id.voice_hint_tv);
        record_voice_img = (ImageView) findViewById(R.id.record_voice_img);
        record_voice_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing sets fresh parameters and starts listening. Releasing or cancelling
                // stops, and the screen returns once the dictation has come, so one press gives
                // one dictation.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Cleared at each press so that an error during recording does not return
                        // before release.
                        isFinishRecord = false;
                        setParam();
                        isRecondVoice = true;
                        voice_hint_tv.setText("松手停止录音");
                        ret = mIat.startListening(mRecognizerListener);
                        // A failed start leaves isWaitResult false, so the release returns at
                        // once.
                        isWaitResult = ret == ErrorCode.SUCCESS;
                        break;
                    case MotionEvent.ACTION_CANCEL: {
                        resultBack();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        resultBack();
                        break;
                    }
                }
                return true;
            }
        });
        InitVoice();


    }

    //返回并结束语音识别
    private void resultBack() {
        // The recognizer delivers the dictation after the stop: while one is under way, the last
        // result (or an error) calls this again to return; otherwise it returns at once.
        boolean waitResult = isWaitResult;
        isFinishRecord = true;
        StopRecordVoice();//关闭语音
        // Defers the return; the last onResult or onError calls resultBack again with isWaitResult
        // false.
        if (waitResult) return;
        Intent intent = new Intent();
        intent.putExtra("index", selectIndex);
        intent.putExtra("text", sendMessage);
        setResult(102, intent);
        finish();
    }

    private boolean isRecondVoice = false;//是否正在录音
    private boolean isWaitResult = false;//听写结果还没到
    private boolean isFinishRecord = false;//手抬起录音就结束了

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                // Closing sets no result, so the caller receives the default cancelled result.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (mIatDialog != null) {
            mIatDialog.dismiss();
        }
    }


    /**
     * 语音听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
            // The dictation has ended without a result: a release waiting for it returns now.
            isWaitResult = false;
            if (isFinishRecord) resultBack();
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            resultBack();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LoggerUtils.d(TAG, results.getResultString());
            // Every partial result updates the text; only the last one triggers the return.
            printResult(results);
            if (isLast) {
                isWaitResult = false;
                resultBack();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Volume is forwarded only while recording, as message 0 with the level in arg1.
            if (isRecondVoice) {
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = volume;
                handle.sendMessage(msg);

            }


        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        if (isRecondVoice) {
                            // The first volume update hides the hint and shows the live text.
                            hint_tv.setVisibility(View.GONE);
                            voice_text_tv.setVisibility(View.VISIBLE);

                            // 按音量大小切换录音图标
                            if (msg.arg1 < 5) {
                                record_voice_img.setBackgroundResource(R.drawable.record_voice0);
                            } else if (msg.arg1 < 10) {
                                record_voice_img.setBackgroundResource(R.drawable.record_voice1);
                            } else if (msg.arg1 < 15) {
                                record_voice_img.setBackgroundResource(R.drawable.record_voice2);
                            } else {
                                record_voice_img.setBackgroundResource(R.drawable.record_voice3);
                            }
                        }
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 听写监听器
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            LoggerUtils.d(TAG, "SpeechRecognizer init() code = " + code);
            // An init failure is only shown as a toast; the recognizer is still used on later
            // presses.
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };
    int ret = 0; // 函数调用返回值

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");


        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        // "en_us" selects English; any other value, "mandarin" by default, selects Chinese and is
        // passed as the accent.
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "10000"));
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "10000"));
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");

        // 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
        mIat.setParameter(SpeechConstant.ASR_DWA, mSharedPreferences.getString("iat_dwa_preference", "0"));
    }

    /**
     * Latest spliced text and cursor position, returned by resultBack.
     */
    private String sendMessage = "";
    private int selectIndex = 0;

    private void printResult(RecognizerResult results) {
        // Results that arrive after the screen has returned are ignored.
        if (isFinishing()) return;
        String text = JsonParser.parseIatResult(results.getResultString());

        // If parsing fails, sn stays null and the text is stored under a null key, which
        // LinkedHashMap allows.
        String sn = null;


        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // The original text is spliced each time, not the previous sendMessage, so repeated
        // results do not duplicate. With "abcdef", index 2 and "XY", the result is "abXYcdef" with
        // the cursor at 4; with index 6, it is "abcdefXY" with the cursor at 8.
        int index = perSelectionIndex;
        if (perSelectionIndex < preSendMessageTxt.length()) {
            sendMessage = preSendMessageTxt.substring(0, index) + resultBuffer.toString()
                    + preSendMessageTxt.substring(index, preSendMessageTxt.length());
            selectIndex = resultBuffer.toString().length() + index;
        } else {
            sendMessage = preSendMessageTxt + resultBuffer.toString();
            selectIndex = sendMessage.length();
        }
        voice_text_tv.setText(sendMessage);
    }

    private void showTip(String str) {
        // One Toast is reused, so each new tip replaces the previous one.
        mToast.setText(str);
        mToast.show();
    }

    private void InitVoice() {
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        // 初始化识别对象
        SpeechUtility.createUtility(context, "appid=" + getString(R.string.app_id));
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);

        // 使用UI听写功能
        mIatDialog = new RecognizerDialog(context, mInitListener);

        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);

    }


    private void StopRecordVoice() {
        // Clearing the flag first makes later volume callbacks and handler messages ignored.
        isRecondVoice = false;
        if (mIat.isListening()) {
            mIat.stopListening();
        }
    }


}
