// Stand-in for the ad network of channel "demo", an outside ad service that can't be had here.
package com.oo.sdk.proxy.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oo.sdk.proxy.*;
import com.oo.sdk.proxy.listener.*;

/**
 * SDK init always succeeds; every ad is a plain placeholder in the activity given to init*().
 */
public class DemoProxyAd implements IBaseProxyAd, IFormProxy {

    static final String TAG = "DemoAd";

    @Override
    public IFormProxy getFormProxy() {
        return this;
    }

    @Override
    public void applicationInit(Context context) {
        Log.i(TAG, "applicationInit");
    }

    /** initSDK is called on the main looper; it reports success there at once. */
    @Override
    public void initSDK(Activity activity, IInitSDKListener listener) {
        Log.i(TAG, "initSDK: success");
        listener.onInitSuccess();
    }

    @Override
    public IBannerAd getBannerProxyAd() {
        return new Bar("banner", Color.rgb(33, 150, 243));
    }

    @Override
    public INativeBannerAd getNativeBannerProxyAd() {
        return new Bar("native banner", Color.rgb(76, 175, 80));
    }

    @Override
    public IInsertAd getInsertProxyAd() {
        return new Popup("interstitial");
    }

    @Override
    public INativeInsertAd getNativeInsertProxyAd() {
        return new Popup("native interstitial");
    }

    @Override
    public IRewardAd getRewardProxyAd() {
        return new Popup("reward");
    }

    @Override
    public IFullVideoAd getFullVideoProxyAd() {
        return new Popup("full video");
    }

    /** Banner or native banner: a coloured bar at the bottom of the activity. */
    static class Bar implements IBannerAd, INativeBannerAd {
        final String name;
        final int color;
        Activity activity;
        TextView bar;

        Bar(String name, int color) {
            this.name = name;
            this.color = color;
        }

        public void initBanner(Activity activity) {
            Log.i(TAG, name + ": init");
            this.activity = activity;
        }

        public void showBanner() {
            if (bar == null) {
                bar = new TextView(activity);
                bar.setText("Ad: " + name);
                bar.setGravity(Gravity.CENTER);
                bar.setBackgroundColor(color);
            }
            // Added on show, so a setContentView after init does not drop it.
            if (bar.getParent() == null) {
                int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
                activity.addContentView(bar, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
            }
            bar.setVisibility(View.VISIBLE);
            Log.i(TAG, name + ": shown");
        }

        public void hideBanner() {
            if (bar != null) {
                bar.setVisibility(View.GONE);
                Log.i(TAG, name + ": hidden");
            }
        }

        public void setBannerListener(IBannerProxyListener listener) {
            Log.i(TAG, name + ": listener set");
        }

        public void initNativeBanner(Activity activity) { initBanner(activity); }

        public void showNativeBanner() { showBanner(); }

        public void hideNativeBanner() { hideBanner(); }

        public void setNativeBannerListener(INativeBannerProxyListener listener) {
            Log.i(TAG, name + ": listener set");
        }
    }

    /**
     * Interstitial, native interstitial, reward: a plain dialog. Full video: a full-screen
     * dialog, closed by a tap or back. Loading is instant.
     */
    static class Popup implements IInsertAd, INativeInsertAd, IRewardAd, IFullVideoAd {
        final String name;
        Activity activity;
        boolean loaded;

        Popup(String name) {
            this.name = name;
        }

        void init(Activity activity) {
            Log.i(TAG, name + ": init");
            this.activity = activity;
        }

        void load() {
            loaded = true;
            Log.i(TAG, name + ": loaded");
        }

        void show() {
            new AlertDialog.Builder(activity).setTitle("Ad: " + name)
                    .setPositiveButton(android.R.string.ok, null).show();
            Log.i(TAG, name + ": shown");
        }

        public void initInsert(Activity activity) { init(activity); }

        public void loadInsert() { load(); }

        public void showInsert(IInsertProxyListener listener) { show(); }

        public void initNativeInsert(Activity activity) { init(activity); }

        public void loadNativeInsert() { load(); }

        public void showNativeInsert(INativeInsertProxyListener listener) { show(); }

        public void initReward(Activity activity) { init(activity); }

        public void loadReward() { load(); }

        public boolean isReady() { return loaded; }

        public void showReward(IRewardProxyListener listener) { show(); }

        public void initFullVideo(Activity activity) { init(activity); }

        public void loadFullVideo() { load(); }

        public void showFullVideo(IFullVideoProxyListener listener) {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView view = new TextView(activity);
            view.setText("Ad: " + name + " (tap to close)");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            dialog.setOnShowListener(d -> {
                Log.i(TAG, name + ": shown");
                if (listener != null) {
                    listener.onADExposure();
                }
            });
            dialog.setOnDismissListener(d -> {
                Log.i(TAG, name + ": closed");
                if (listener != null) {
                    listener.onFullVideoFinished(true);
                    listener.onADClose();
                }
            });
            dialog.show();
        }
    }
}
