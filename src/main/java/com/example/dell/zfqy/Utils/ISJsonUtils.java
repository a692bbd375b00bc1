/*
 * Reports whether a string parses as a JSON object; any JSONException means false.
 */
package com.example.dell.zfqy.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ISJsonUtils {

    /**
     * 判断是否符合json格式
     *
     * @param str
     * @return boolean
     */
    public static boolean isJson(String str) {
        try {
            new JSONObject(str);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }
}
