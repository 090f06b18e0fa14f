/*
 * Keeps one shared JSON object that init replaces with the parsed asset file. Each getter reads
 * one key with a default of false or 0, so a key that is absent or not readable as that type reads
 * as off. Getters only reflect the file after init, and init may run again to reload it.
 */
package com.oo.sdk.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The SDK's switches, read from assets/oo_config.json; times are in ms. Until init runs, or when
 * the file is missing or broken, every switch is off and every time is 0.
 */
public class ConfigParser {

    private static final String CONFIG_FILE = "oo_config.json";

    private static final ConfigParser CONFIG_PARSER = new ConfigParser();

    private JSONObject config = new JSONObject();

    private ConfigParser(){

    }

    public static ConfigParser getInstance(){
        return CONFIG_PARSER;
    }

    public void init(Context context){
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // The \A delimiter makes next() return the whole stream as one token. An empty file
            // makes next() throw, which lands in the catch.
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            Log.i("ydgame", "配置：" + config);
        } catch (Exception e) {
            // Resetting here also drops the switches from an earlier successful init.
            config = new JSONObject();
            Log.w("ydgame", "无法读取 " + CONFIG_FILE + "，广告开关全部关闭", e);
        }
    }

    public boolean getTimingOpen(){
        return config.optBoolean("timing_open", false);
    }

    public long getTimingTime(){
        return config.optLong("timing_time", 0);
    }

    public boolean isOpenBanner(){
        return config.optBoolean("open_banner", false);
    }

    public boolean isOpenInsert(){
        return config.optBoolean("open_insert", false);
    }

    public boolean isOpenFullScreen(){
        return config.optBoolean("open_full_screen", false);
    }

    public boolean isOpenButtonMistouch(){
        return config.optBoolean("open_button_mistouch", false);
    }

    public boolean isFullScreenCloseShowInsert(){
        return config.optBoolean("full_screen_close_show_insert", false);
    }

    public long getInsertCoolTime(){
        return config.optLong("insert_cool_time", 0);
    }
}
