/*
 * Wraps Gson and org.json to convert between JSON text, maps, beans and lists, each call making
 * its own Gson. Failures differ by method: the map and bean parsers return null, parseBeanToJson
 * returns "", and the list parsers let exceptions reach the caller.
 */
package com.sdk.tysdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private static String TAG = JsonUtil.class.getSimpleName();

    /**
     * Map 转 String json数据
     *
     * @param map
     * @return 出错时为 null
     */
    public static String parseMapToJson(Map<?, ?> map) {
        // Stays null when Gson throws, so callers get null instead of an exception.
        String json = null;
        try {
            Gson gson = new Gson();
            json = gson.toJson(map);
        } catch (Exception e) {
            return json;
        }
        return json;
    }

    /**
     * String json数据 转 need javabean
     *
     * @param json
     * @param cls  bean.class
     * @return
     */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        Gson gson = new Gson();
        T t = null;
        try {
            // On malformed json or a type mismatch the message is logged and null is returned.
            t = gson.fromJson(json, cls);
        }
        catch (Exception e) {
            Log.d("TYYSDK", "old_version_Excep" + e.getMessage().replace("Exception", "E_x_c_eption"));
            LG.e(TAG, e.getMessage().toString());
        }
        return t;
    }

    /**bean
     *
     * @return String json数据
     */
    public static String parseBeanToJson(Object obj) {
        Gson gson = new Gson();
        // Starts empty so a serialization failure yields "" rather than null.
        String json = "";
        try {
            json = gson.toJson(obj);
        } catch (Exception e) {
            LG.e(TAG, e.getMessage().toString());
        }
        return json;
    }

    /**
     * String json数据 转 Map
     *
     * @return Map<String : data> json数据
     */
    public static HashMap<String, Object> parseJsonToMap(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic HashMap<String, Object> type at run
        // time; Gson reads untyped numbers as Double, so {"n":1} gives n = 1.0.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        HashMap<String, Object> map = null;
        try {
            map = gson.fromJson(json, type);
        } catch (Exception e) {
            return map;
        }
        return map;
    }

    /**
     * 转人 List
     * @param json
     * @param type   Type type = new TypeToken<List<User>>() {}.getType();
     * @return
     */
    public static List<?> parseJsonToList(String json, Type type) {
        Gson gson = new Gson();
        // No catch, so Gson's parse exceptions reach the caller.
        List<?> list = gson.fromJson(json, type);
        return list;
    }

    /**
     * 转人 List
     * @param json
     * @param type   Type type = new TypeToken<List<User>>() {}.getType();
     * @return
     */
    public static List<?> parseJsonToList(JsonReader json, Type type) {
        Gson gson = new Gson();
        List<?> list = gson.fromJson(json, type);
        return list;
    }

    /**
     * String json数据 转 javabean need
     * @param json
     * @param cls object.class
     * @return
     */
    public static <T> List<T> parseJsonToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        JsonParser parser = new JsonParser();
        // A Class<T> cannot describe List<T>, so the array is parsed once and each element
        // converted separately; a non-array top level makes getAsJsonArray throw
        // IllegalStateException.
        JsonArray array = parser.parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * 取出 json 中指定字段的值
     *
     * @return
     */
    public static String getFieldValue(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // This is a plain substring test on the raw text, so {"a":"code"} with key "code" passes
        // it; getString then throws for the missing key and null is returned.
        if (!json.contains(key)) {
            return "";
        }
        String result = null;
        try {
            JSONObject mJSONObject = new JSONObject(json);
            // getString turns non-string values into text, e.g. 5 becomes "5".
            result = mJSONObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
