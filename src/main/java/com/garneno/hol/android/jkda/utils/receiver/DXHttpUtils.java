/*
 * Sends form posts and multipart file uploads, turns each JSON reply into a DataBackResult and
 * hands it to a DataBack callback. The public post and uploadFile methods take the instance lock,
 * run the request through a private helper, parse the reply with getResult and pass the parsed
 * result to the callback before returning it. Form posts reuse one HttpClient held by the instance
 * and carry a cookie built from the saved identity. Uploads open a fresh HttpURLConnection and
 * write the multipart body by hand. getResult writes into the shared result field that the
 * callback receives, so the lock keeps concurrent calls on one instance from overwriting it
 * mid-call.
 */
package com.garneno.hol.android.jkda.utils.receiver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.android.platform.Preference.PreferenceHelper;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.domain.DataBackResult;
import com.garneno.hol.android.jkda.domain.DataEvent;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.ui.login.IdentityBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;
import com.garneno.hol.android.jkda.utils.http.DataBack;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class DXHttpUtils {
    /**
     * Static, so shared by every instance; each form post stores the cookie list from its own
     * client's store here.
     */
    private static List<Cookie> cookieString;
    /**
     * Per-instance lock that serializes post and uploadFile, because both write the shared result
     * field and form posts share one client.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Last parsed reply; getResult both stores and returns it, so the object passed to the
     * callback is the same one the public methods return.
     */
    DataBackResult result = null;
    /**
     * One client reused by every form post on this instance, so its cookie store persists between
     * requests.
     */
    HttpClient httpClient = new DefaultHttpClient();
    String res;

    /**
     * Blocks until any other post or upload on this instance finishes, then posts, parses and
     * calls back on the calling thread. An exception from the request propagates after the lock is
     * released, and the callback is then not called.
     */
    public DataBackResult post(String url, Map<String, String> parmas, DataBack back, int event, DataEvent de, int m) throws Exception {
        DataBackResult r;
        try {
            lock.lock();
            String t = post(url, parmas);
            r = getResult(t, event, de);
            back.DataBaseRunBack(result);

        } finally {
            lock.unlock();
        }

        return r;
    }

    /**
     * Builds a form-encoded POST whose Cookie header carries the principal of the identity loaded
     * through BaseActivity.currentContext.
     */
    private String post(String url, Map<String, String> parmas) throws Exception {
        IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);
        cookieString = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Host", URLs.HOST);
        httpPost.setHeader("Cookie", "immune=immune;jzt_principal=" + identityBean.getPrincipal());
        httpPost.setHeader("Connection", "keep-alive");
        // Redirects are not followed, so the body of a 3xx reply itself goes to getResult.
        httpPost.getParams().setParameter("http.protocol.handle-redirects", false);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (parmas != null) {
            Set<String> keys = parmas.keySet();
            for (Iterator<String> i = keys.iterator(); i.hasNext(); ) {
                String key = (String) i.next();
                pairs.add(new BasicNameValuePair(key, parmas.get(key)));
                // The entity is rebuilt after each pair is added, and the one set on the last pass
                // holds every parameter. With keys a and b, the first pass sends a and the second
                // sends a and b. A null map sends no body.
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
            }
        }
        HttpResponse httpResponse = httpClient.execute(httpPost);
        // The body is read as a string whatever the status code.
        return EntityUtils.toString(httpResponse.getEntity());
    }

    /**
     * Same locking and callback flow as post, but it declares no exception. A failed or non-200
     * upload gives an empty string, which getResult then parses.
     */
    public DataBackResult uploadFile(String url, Map<String, String> parmas, File file, DataBack back, int event, DataEvent de, int m) {
        DataBackResult r;
        try {
            lock.lock();
            String t = uploadHttpCon(url, parmas, file);
            r = getResult(t, event, de);
            back.DataBaseRunBack(result);
        } finally {
            lock.unlock();
        }
        return r;

    }

    /**
     * Writes a multipart/form-data body by hand: one text part per parameter, then the file under
     * the field name file, then the closing boundary. It returns the body only for status 200. Any
     * other status or any exception, including one from a null parameter map, gives an empty
     * string.
     */
    private String uploadHttpCon(String urlParm, Map<String, String> parmas, File file) {
        HttpURLConnection hc = null;
        String responseStr = "";
        RandomAccessFile oSavedFile = null;
        DataOutputStream outStream = null;
        try {
            oSavedFile = new RandomAccessFile(file.getPath(), "r");
            Long nStart = 0L;
            Long nEnd = oSavedFile.length();

            URL url = new URL(urlParm);
            hc = (HttpURLConnection) url.openConnection();

            final String PREFIX = "--";
            final String LINEND = "\r\n";
            final String CHARSET = "UTF-8";
            // A fresh random boundary per request, used in every part delimiter and in the closing
            // line.
            final String BOUNDARY = UUID.randomUUID().toString();
            final String MULTIPART_FROM_DATA = "multipart/form-data";

            hc.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
            hc.setRequestMethod("POST");
            hc.setConnectTimeout(60 * 1000);
            hc.setReadTimeout(60 * 1000);
            hc.setDoInput(true);
            hc.setDoOutput(true);
            hc.setUseCaches(false);
            hc.setInstanceFollowRedirects(true);// 设置是否自动处理重定向
            hc.setRequestProperty("Charset", "UTF-8");

            outStream = new DataOutputStream(hc.getOutputStream());

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : parmas.entrySet()) {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINEND);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEND);
                sb.append("Content-Type: text/plain; charset=utf-8" + LINEND);
                sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
                sb.append(LINEND);
                sb.append(entry.getValue());
                sb.append(LINEND);
            }
            // getBytes encodes part headers and values with the platform default charset.
            outStream.write(sb.toString().getBytes());


            StringBuilder sb1 = new StringBuilder();
            sb1.append(PREFIX);
            sb1.append(BOUNDARY);
            sb1.append(LINEND);
            sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\"original_file_stream\"" + LINEND);
            sb1.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
            sb1.append(LINEND);
            outStream.write(sb1.toString().getBytes());

            // Copies the file in 1024-byte chunks, seeking to the running offset on each pass; a
            // 2500-byte file goes out as 1024, 1024 and 452 bytes.
            while (nStart < nEnd) {
                byte[] buffer = new byte[1024];
                oSavedFile.seek(nStart);
                int nRead = oSavedFile.read(buffer);
                nStart += nRead;
                outStream.write(buffer, 0, Math.max(nRead, 0));

            }

            oSavedFile.close();
            // The CRLF ends the file part, and the boundary followed by -- marks the end of the
            // body.
            outStream.write(LINEND.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
            outStream.write(end_data);
            outStream.flush();
            outStream.close();
            // Asking for the response code completes the request and waits for the reply, within
            // the 60-second timeouts.
            int rc = hc.getResponseCode();
            if (rc == 200) {
                InputStream dis = hc.getInputStream();
                responseStr = convertStreamToString(dis);
            } else {
                responseStr = "";
            }
        } catch (Exception e) {

        } finally {
            // Closes the file and stream again even after a normal run, then drops the connection.
            FileTools.closeIO(oSavedFile, outStream);
            if (hc != null) {
                hc.disconnect();
            }
        }
        return responseStr;

    }

    /**
     * Upload built on HttpClient's MultipartEntity, with a client created and shut down on each
     * call. It returns the body on status 200 and an empty string otherwise or on any exception.
     */
    private String uploadHttpCli(String urlParm, Map<String, String> parmas, File file) {

        HttpClient httpclient = new DefaultHttpClient();

        try {
            HttpPost httppost = new HttpPost(urlParm);

            FileBody filebody1 = new FileBody(file);
            MultipartEntity reqEntity = new MultipartEntity();

            reqEntity.addPart("file", filebody1);
            for (Map.Entry<String, String> entity : parmas.entrySet()) {
                StringBody stringBody = new StringBody(entity.getValue());
                reqEntity.addPart(entity.getKey(), stringBody);
            }

            httppost.setEntity(reqEntity);

            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity resEntity = response.getEntity();
                String s = EntityUtils.toString(resEntity);
                return s;
            }
        } catch (Exception e) {
            return "";
        } finally {
            try {
                httpclient.getConnectionManager().shutdown();
            } catch (Exception ignore) {

            }
        }
        return "";
    }

    /**
     * Reads the stream line by line with the platform default charset and adds a space after each
     * line. A body of a, newline, b becomes "a b ", so line breaks are lost. Read errors are
     * printed and the text read so far is returned.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + " ");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Parses the reply JSON with dates in yyyy-MM-dd HH:mm:ss form. Replies for events 1001 and
     * 1008 come in the HttpBackResult shape and are copied field by field, with rows becoming
     * data. Every other event is parsed straight into DataBackResult. Either way the result is
     * stored in the field, tagged with event and de, and is never null.
     */
    public DataBackResult getResult(String t, int event, DataEvent de) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        if (event != 1001 && event != 1008) {
            try {
                result = gson.fromJson(t, new TypeToken<DataBackResult>() {
                }.getType());
            } catch (Exception e) {
                // A parse failure becomes a failed result that carries the exception text.
                result = new DataBackResult();
                result.setMsg(e.toString());
                result.setSuccess(0);
            }
            // A null parse result is turned into a failed result with no message.
            if (result == null) {
                result = new DataBackResult();
                result.setSuccess(0);
            }
            result.setEvent(event);
            result.setDataevent(de);
            return result;
        } else {

            HttpBackResult backResult = null;
            // Created before parsing so that a parse exception's text stays in the message of the
            // failed result returned below.
            result = new DataBackResult();
            try {
                backResult = gson.fromJson(t, new TypeToken<HttpBackResult>() {
                }.getType());
            } catch (Exception e) {
                result.setMsg(e.toString());
            }
            if (backResult == null) {
                result.setSuccess(0);
                result.setEvent(event);
                result.setDataevent(de);
                return result;
            }
            // For a parsed reply, success comes from the server rather than being forced, and
            // count and obj are copied over as well.
            result.setCount(backResult.getCount());
            result.setEvent(event);
            result.setObj(backResult.getObj());
            result.setData(backResult.getRows());
            result.setSuccess(backResult.getSuccess());
            result.setDataevent(de);
            return result;

        }

    }

}
