/*
 * Static helpers that read SDK configuration from the app's assets folder, turn a string map into
 * JSON text and keep a first-launch flag in shared preferences. The helpers that touch assets,
 * JSON or preferences catch and print their own exceptions. Callers therefore get an empty or
 * default result instead of a throw.
 */
package com.ys.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ys.sdk.base.model.SdkParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class YsUtils {

    /**
     * Loads assets/ys/game.properties into the returned SdkParams as a map of trimmed keys and
     * values. If the file is missing or unreadable, the SdkParams is returned without setConfig
     * having been called.
     */
    public static SdkParams getSdkParams(Context context) {
        SdkParams sdkParams = new SdkParams();
        try (InputStream in = context.getAssets().open("ys/game.properties")) {
            Properties pro = new Properties();
            pro.load(in);
            HashMap<String, String> map = new HashMap<String, String>();
            for (Map.Entry<Object, Object> entry : pro.entrySet()) {
                String keyStr=entry.getKey().toString().trim();
                String keyVal=entry.getValue().toString().trim();
                // Keys are trimmed, so "AppId " and "AppId" collide. The first one yielded by the
                // Properties iteration is kept, and that order is not defined.
                if(!map.containsKey(keyStr)){
                    map.put(keyStr,keyVal);
                }
            }
            sdkParams.setConfig(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkParams;
    }

    /**
     * Reads assets/ys/permission.txt line by line and adds each non-empty line after trimming it.
     * The list keeps file order and duplicates, and it is empty if the file cannot be opened.
     */
    public static List<String> getPermissionList(Context context) {
        List<String> permissionList = new ArrayList<String>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(context.getAssets().open("ys/permission.txt")));
            String line = "";
            do {
                line = br.readLine();
                // readLine returns null at end of file, which fails this check and ends the
                // do-while without adding anything.
                if (!TextUtils.isEmpty(line)) {
                    line = line.trim();
                    permissionList.add(line);
                }
            } while (line != null);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return permissionList;
    }

    /**
     * Returns the JSON text of the map, for example {"a":"1"}, or an empty string if building it
     * throws.
     */
    public static String hashMapToJson(HashMap<String,String> hashMap){
        String jsonStr="";
        try {
            JSONObject jsonObject=new JSONObject(hashMap);
            jsonStr=jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
    
    /**
     * The first call finds no IsFirstInit key in the "ys" preferences and gets the default true.
     * It then writes false, so after a successful commit every later call returns false until the
     * preferences are cleared.
     */
    public static boolean isFirstStart(Activity activity) {
     	boolean isFirstStart=false;
        try {
            SharedPreferences sp = activity.getSharedPreferences("ys", Context.MODE_PRIVATE);
            isFirstStart = sp.getBoolean("IsFirstInit", true);
            if (isFirstStart) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("IsFirstInit", false);
                // commit writes synchronously, so the flag is stored before the method returns.
                editor.commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isFirstStart;
    }

    /**
     * Always returns true, and the context is never read.
     */
    public static boolean checkMainProcess(Context context) {
        return true;
    }
}
