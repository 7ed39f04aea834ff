/*
 * Holds one HTTP call as plain data that HttpClient later turns into an OkHttp request: method,
 * final URL, media type, headers and the body inputs. Instances come only from Builder. Its
 * setters record choices, and the last call wins for method and media type. build() then fills
 * {key} placeholders in the URL, appends the query string and passes every collected reference to
 * the private constructor. The media type decides which body inputs HttpClient reads. The default
 * is form, postJsonBody switches to JSON with jsonObject, and the multipart methods switch to the
 * multipart part list.
 */
package com.garneno.hol.android.jkda.data.apiservice.httpclient;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpRequest {

    /**
     * HttpClient compares these strings with equals to choose the body kind, so the Builder must
     * assign these exact values.
     */
    public static String JOSN_MEDIA_TYPE = "application/json; charset=utf-8";
    public static String FORM_MEDIA_TYPE = "application/x-www-form-urlencoded";
    public static String MULTIPART_MEDIA_TYPE = "multipart/form-data";


    private final String method;


    /**
     * True only when the Builder had postJsonBody called.
     */
    private boolean needConvert = false;//标记是否需要序列化


    private Object jsonObject;

    /**
     * form-body 参数
     */
    private Map<String, String> formBody;

    /**
     * multipart-body 参数
     */
    private List<Part> multipartBody;

    /**
     * 完整的请求路径
     */
    private String url;

    private String mediaType;

    /**
     * 每个请求可能需要不同的请求头，不是以统一case
     */
    private Map<String,String> headers;


    public boolean isNeedConvert() {
        return needConvert;
    }

    public Object getJsonObject() {
        return jsonObject;
    }


    /**
     * Reachable only through Builder.build; the maps and list are stored as the same instances the
     * Builder filled, not copies.
     */
    private HttpRequest(String method,
                        String url,
                        String mediaType,
                        Map<String,String> headers,
                        Map<String, String> formBody,
                        List<Part> multipartBody,
                        boolean needConvert,
                        Object jsonObject) {
        this.method = method;
        this.url = url;
        this.mediaType = mediaType;
        this.headers = headers;
        this.formBody = formBody;
        this.multipartBody = multipartBody;
        this.needConvert=needConvert;
        this.jsonObject = jsonObject;
    }


    public String getMethod() {
        return method;
    }

    public Map<String, String> getFormBody() {
        return formBody;
    }


    public String getMediaType() {
        return mediaType;
    }


    public String getUrl() {
        return url;
    }


    public List<Part> getMultipartBody() {
        return multipartBody;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * One multipart field. The constructor used decides which of file, bytes or value is set. The
     * two-argument file and bytes forms leave fileName null.
     */
    public static class Part {
        private String key;
        private String fileName;
        private File file;
        private byte[] bytes;

        private String value;


        public Part(String key, String value){
            this.key = key;
            this.value = value;
        }

        public Part(String key, String fileName, File file) {
            this.key = key;
            this.fileName = fileName;
            this.file = file;
        }

        public Part(String key, String fileName, byte[] bytes) {
            this.key = key;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        public Part(String key, File file) {
            this.key = key;
            this.file = file;
        }

        public Part(String key, byte[] bytes) {
            this.key = key;
            this.bytes = bytes;
        }

        public String getKey() {
            return key;
        }

        public String getFileName() {
            return fileName;
        }

        public File getFile() {
            return file;
        }

        public byte[] getBytes() {
            return bytes;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * Starts as a GET with form media type, so a request with only url() set becomes a bodiless
     * GET.
     */
    public static class Builder {

        private String method = "GET";

        /**
         * url中的替换参数，最终会替换到url中的指定位置
         */
        private Map<String, String> replace;

        /**
         * Url中Query参数
         */
        private Map<String, String> query;

        private Object jsonObject;

        private boolean needConvert = false;//标记是否需要序列化

        /**
         * Default form type means post(name, value) alone yields a form-encoded POST.
         */
        private String mediaType = FORM_MEDIA_TYPE;

        /**
         * form-body 参数
         */
        private Map<String, String> formBody;

        /**
         * multipart-body 参数
         */
        private List<Part> multipartBody;


        private Map<String,String> headers;


        public Builder url(String url) {
            this.url = url;
            return this;
        }

        private String url;

        public Builder get() {
            this.method = "GET";
            return this;
        }

        public Builder delete() {
            this.method = "DELETE";
            return this;
        }

        public Builder postJsonBody(Object jsonObject) {
            this.needConvert=true;
            this.jsonObject=jsonObject;
            this.mediaType=JOSN_MEDIA_TYPE;
            this.method = "POST";
            return this;
        }

        public Builder post() {
            this.method = "POST";
            return this;
        }


        /**
         * Values pass through String.valueOf, so post("page", 2) stores "2". Repeating a name
         * overwrites its earlier value.
         */
        public Builder post(@NonNull String name, @NonNull Object value) {
            this.method = "POST";
            if(formBody==null){
                formBody = new HashMap<>();
            }
            formBody.put(name, String.valueOf(value));
            return this;
        }

        /**
         * Merges into any fields already added; keys in the new map replace matching ones.
         */
        public Builder post(@NonNull Map<String, String> body) {
            this.method = "POST";
            if(formBody==null){
                formBody = new HashMap<>();
            }
            formBody.putAll(body);
            return this;
        }


        /**
         * Stored as text for build(). With url "/users/{id}", replace("id", 42) yields
         * "/users/42".
         */
        public Builder replace(@NonNull String key, @NonNull Object value) {
            if(replace==null){
                replace=new HashMap<>();
            }
            replace.put(key, String.valueOf(value));
            return this;
        }

        /**
         * A null value is skipped, so optional parameters can be passed without checks.
         */
        public Builder query(String key, String value) {
            if(value!=null) {
                if (query == null) {
                    query = new HashMap<>();
                }
                query.put(key, value);
            }
            return this;
        }

        /**
         * Each call appends a part, keeping duplicates and call order. It also forces multipart
         * media type and POST, overriding earlier get(), delete() or postJsonBody choices.
         */
        public Builder multipart(String key, String filename, File file) {
            if(multipartBody==null){
                multipartBody = new ArrayList<>();
            }
            this.multipartBody.add(new Part(key, filename, file));
            this.mediaType = MULTIPART_MEDIA_TYPE;
            this.method = "POST";
            return this;
        }

        public Builder multipart(String key, String filename, byte[] bytes) {
            if(multipartBody==null){
                multipartBody = new ArrayList<>();
            }
            this.multipartBody.add(new Part(key, filename, bytes));
            this.mediaType = MULTIPART_MEDIA_TYPE;
            this.method = "POST";
            return this;
        }

        public Builder multipart(String key,String value) {
            if(multipartBody==null){
                multipartBody = new ArrayList<>();
            }
            this.multipartBody.add(new Part(key, value));
            this.mediaType = MULTIPART_MEDIA_TYPE;
            this.method = "POST";
            return this;
        }

        /**
         * Replaces the whole query map, discarding earlier query(key, value) calls. Later calls
         * then write into the caller's map.
         */
        public Builder query(Map<String, String> queries) {
            this.query = queries;
            return this;
        }

        /**
         * Replaces any headers set earlier with header(); subsequent header() calls write into the
         * passed map.
         */
        public Builder headers(Map<String,String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder header(String key,String value) {
            if(headers==null){
                headers = new HashMap<>();
            }
            headers.put(key,value);
            return this;
        }

        public String getUrl() {
            return url;
        }

        public String getMethod() {
            return method;
        }

        /**
         * url must have been set; the placeholder and query steps edit a copy of it.
         */
        public HttpRequest build() {
            StringBuilder newUrl = new StringBuilder(url);

            if (replace != null && !replace.isEmpty()) {
                for (Map.Entry<String, String> entry : replace.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    String mark = "{".concat(key).concat("}");

                    // Only the first occurrence of each placeholder is replaced. The index must be
                    // above 0, so a placeholder at the very start of the URL stays as written.
                    int markIndex = newUrl.indexOf(mark);

                    if (markIndex > 0) {
                        if (value == null) {
                            newUrl.delete(markIndex, markIndex + mark.length());
                        }else {
                            newUrl.replace(markIndex, markIndex + mark.length(), value);
                        }
                    }

                }
            }


            if(query!=null&&!query.isEmpty()){

                // Picks the separator by whether the URL already has a query: "/list?x=1" plus
                // page=2 becomes "/list?x=1&page=2". Keys and values are appended as is, without
                // URL encoding, in HashMap order.
                newUrl.append(newUrl.indexOf("?")>=0?"&":"?");


                // The loop has no condition because the map was just checked non-empty. It breaks
                // after the last pair, so no trailing '&' is written.
                for (Iterator<Map.Entry<String, String>> i = query.entrySet().iterator(); ; ) {
                    Map.Entry<String, String> e = i.next();
                    String key = e.getKey();
                    Object value = e.getValue();
                    newUrl.append(key);
                    newUrl.append('=');
                    newUrl.append(value);
                    if (!i.hasNext())
                        break;
                    newUrl.append('&');
                }
            }




            return new HttpRequest(method,newUrl.toString(),mediaType,headers,formBody,multipartBody,needConvert,jsonObject);
        }
    }

}
