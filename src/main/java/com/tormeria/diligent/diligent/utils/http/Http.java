/*
 * Posts form requests to the backend on a single background thread and hands the results back on
 * the main thread. requestStream wraps the call: it builds the form, parses the JSON envelope, and
 * calls exactly one of success or failure. The static helpers turn the results into beans, lists,
 * dates and day counts. The one-thread executor is shared with sendSMS, so every request, SMS
 * included, waits for the ones queued before it.
 */
package com.tormeria.diligent.diligent.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tormeria.diligent.diligent.utils.Contant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend's client: a form POST of method and its keys to Contant.Http.API, answered with
 * {"code":0,"data":{...}} or {"code":1,"msg":"..."}. Requests run off the main thread; both
 * callbacks run on the main thread.
 */
public class Http {
    /** The lists' page size: a page shorter than this is the last. */
    private static final int PAGE_SIZE = 15;
    private static final String NETWORK_ERROR = "网络连接失败,请检查网络";
    private static final Gson GSON = new Gson();
    /**
     * Created lazily under synchronized, so every caller shares one executor and its request
     * order.
     */
    private static Http sInstance;
    /**
     * One request at a time, so answers come back in the order they were asked for: the list
     * screens apply only the answer of their last request in flight.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(1);

    public interface SuccessJson {
        void success(JSONObject jsonObject);
    }

    public interface Failure {
        void failure(String msg);
    }

    public static synchronized Http getInstance() {
        if (sInstance == null) {
            sInstance = new Http();
        }
        return sInstance;
    }

    /**
     * Calls method with the keys of map; success gets "data", failure (which may be null) the
     * backend's "msg" or a network error text.
     */
    public void requestStream(final Map<String, String> map, final String method, final SuccessJson success, final Failure failure) {
        // Bound to the main looper rather than the calling thread, so callbacks reach the main
        // thread even when the request is made elsewhere.
        final Handler main = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                String error;
                try {
                    Map<String, String> form = new LinkedHashMap<>();
                    form.put("method", method);
                    // "method" is put first. A "method" key in map replaces its value but keeps
                    // its first position.
                    form.putAll(map);
                    JSONObject answer = new JSONObject(post(Contant.Http.API, form));
                    // A missing code counts as 1, so an answer without it goes to failure.
                    if (answer.optInt("code", 1) == 0) {
                        data = answer.optJSONObject("data");
                        // A success with no data object still gives success an empty object, never
                        // null.
                        if (data == null) {
                            data = new JSONObject();
                        }
                        error = null;
                    } else {
                        // An error answer with no msg shows the network error text.
                        error = answer.optString("msg", NETWORK_ERROR);
                    }
                } catch (IOException | JSONException e) {
                    // Only I/O and JSON errors are caught. A timeout, an HTTP error status or a
                    // body that is not JSON all reach failure as the network error text.
                    error = NETWORK_ERROR;
                }
                final JSONObject result = data;
                final String message = error;
                // Exactly one callback runs: success when data was read, otherwise failure. A null
                // callback is skipped.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            if (success != null) {
                                success.success(result);
                            }
                        } else if (failure != null) {
                            failure.failure(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends text by SMS to mobile through the SMS gateway, off the main thread.
     */
    public void sendSMS(final String mobile, final String text) {
        // Queued on the same single thread, so the SMS waits behind any API requests already
        // queued.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("mobile", mobile);
                form.put("content", text);
                try {
                    post(Contant.Http.SMS, form);
                } catch (IOException e) {
                    // The code's screen counts down either way; a lost message is sent again.
                }
            }
        });
    }

    /**
     * Sends form as a urlencoded UTF-8 body and returns the whole response body as text. Keys are
     * kept in the map's order.
     */
    private static String post(String address, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // A null value is sent as an empty field: {"a": null} becomes "a=".
            body.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(10000);
            // Connecting gives up after 10 s and each read after 30 s, and either timeout surfaces
            // as an IOException.
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For an HTTP error status, getInputStream throws IOException, so the caller sees the
            // network error rather than the error body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs even when writing or reading throws, so the connection is always released.
            connection.disconnect();
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /**
     * The keys paired with the values by position.
     */
    public static Map<String, String> convertMap(String[] keys, String... values) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            // Extra values are ignored and missing ones become "". A repeated key keeps its first
            // position and takes the later value.
            map.put(keys[i], i < values.length ? values[i] : "");
        }
        return map;
    }

    /**
     * The bean read from the object's keys by field name, or null.
     */
    public static <T> T convertBean(JSONObject jsonObject, Class<T> clazz) {
        // The object goes back to text so Gson can map it to the bean by field name.
        return jsonObject == null ? null : convertBean(jsonObject.toString(), clazz);
    }

    public static <T> T convertBean(String json, Class<T> clazz) {
        try {
            // Gson reports bad JSON with RuntimeExceptions, so any parse failure gives null rather
            // than an exception.
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The beans of the array; an empty list for null.
     */
    public static <T> List<T> convertList(JSONArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        convertList(array, clazz, list);
        return list;
    }

    /**
     * Appends the beans of the array to list; true when this was the last page (shorter than a
     * page, or none).
     */
    public static <T> boolean convertList(JSONArray array, Class<T> clazz, List<T> list) {
        if (array == null) {
            return true;
        }
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects, or that fail to convert, are skipped but still count
            // toward the page size.
            T bean = convertBean(array.optJSONObject(i), clazz);
            if (bean != null) {
                list.add(bean);
            }
        }
        // With PAGE_SIZE 15, a page of 15 entries returns false, so another page may follow; 14
        // returns true.
        return array.length() < PAGE_SIZE;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when the text is neither.
     */
    public static Date convertDate(String text) {
        if (text == null) {
            return null;
        }
        // The date-time pattern is tried first, because parsing with "yyyy-MM-dd" reads only the
        // prefix and would drop the time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                // A new formatter is made each time because SimpleDateFormat is not thread-safe.
                // It uses the device's default time zone.
                return new SimpleDateFormat(pattern).parse(text);
            } catch (ParseException e) {
                // the next pattern
            }
        }
        return null;
    }

    /**
     * The days left until the date, its own day counted: 1 on the last day, 0 or less once past.
     */
    public static int surplusDate(String end) {
        Date date = convertDate(end);
        if (date == null) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.setTime(date);
        // Both days are cut to midnight, so the time of day does not affect the count.
        for (Calendar c : new Calendar[]{today, last}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        long day = 24L * 60 * 60 * 1000;
        // Rounding absorbs the 23- or 25-hour days at a daylight-saving change. If the date is
        // tomorrow, 1 + 1 = 2; today gives 1; yesterday gives 0. Text that does not parse gives 0.
        return (int) Math.round((last.getTimeInMillis() - today.getTimeInMillis()) / (double) day) + 1;
    }
}
