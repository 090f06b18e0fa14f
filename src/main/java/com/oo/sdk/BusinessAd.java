/*
 * A singleton that sends a game's ad requests to the proxy chosen for the app's channel.
 * applicationInit loads the config and picks the proxy. init then starts that proxy's SDK, and on
 * success InitListener calls initAd and loadAd, which fetch, initialise and preload each ad-type
 * proxy. Show and hide requests are posted to a main-looper handler, so they run on the UI thread
 * in call order, after any init work queued earlier. Each request does nothing while its ad proxy
 * is null, and most are gated by ConfigParser flags. The insert show paths use a cool-down
 * measured from lastShowInsertTime.
 */
package com.oo.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;
import com.oo.sdk.proxy.listener.INativeInsertProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * 业务层广告控制
 */
public class BusinessAd {

    private IBannerAd bannerProxyAd;   //代理广告
    private IInsertAd insertProxyAd;
    private IRewardAd rewardProxyAd;
    private IFullVideoAd fullVideoProxyAd;//全屏视频
    private INativeBannerAd nativeBannerProxyAd;//自渲染banner
    private INativeInsertAd nativeInsertProxyAd;//自渲染插屏
    /**
     * Set by the task that applicationInit posts. It stays null when the factory has no proxy for
     * the channel, and then init does nothing.
     */
    IBaseProxyAd proxy;

    private static final BusinessAd BUSINESS_AD = new BusinessAd();

    /**
     * Epoch milliseconds of the last insert show. Both initAd and showInsert reset it, and
     * isCanPlayInsert measures the cool-down from it.
     */
    private long lastShowInsertTime = 0;

    /**
     * Posted Runnables skip this callback and run directly. The callback only swallows plain
     * messages.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });

    private BusinessAd(){

    }

    public static BusinessAd getInstance(){
        return BUSINESS_AD;
    }

    /**
     * Call this before init. Both post to the same handler in order, and InitRunnable does nothing
     * unless this task has already set proxy.
     */
    public void applicationInit(Context context){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //加载配置
                ConfigParser.getInstance().init(context);
                // If the placements map has no channel entry, the cast gives null, and null is
                // passed to the factory as is.
                String channel = (String) PlacementIdUtil.getOtherPlacements(context).get("channel");
                proxy = ProxyFactory.getProxy(channel);
                if(proxy != null){
                    proxy.getFormProxy().applicationInit(context);
                }
            }
        });
    }

    public IBaseProxyAd getProxy() {
        return proxy;
    }

    /**
     * 初始化
     */
    public void init(Activity activity){
        mHandler.post(new InitRunnable(this, activity));
    }

    final void startTimerVideo(){
        // The value is used as milliseconds because it is passed to postDelayed. Zero or less
        // disables the timer. For example, 60000 shows a full video 60 s after start, then 60 s
        // after each exposure.
        final long timerVideoTime = ConfigParser.getInstance().getTimingTime();
        Log.i("ydgame", "定时广告时长："+timerVideoTime);
        if (timerVideoTime > 0) {
            mHandler.postDelayed(() -> {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null until initAd has run, or when the channel has no full-video proxy.
                        // This path also skips the isOpenFullScreen check.
                        if (fullVideoProxyAd == null) {
                            return;
                        }
                        //定时的全屏递归调用
                        fullVideoProxyAd.showFullVideo(new IFullVideoProxyListener() {
                            @Override
                            public void onFullVideoFinished(boolean isFinished) {

                            }

                            @Override
                            public void onFullVideoError() {

                            }

                            @Override
                            public void onADExposure() {
                                // The next timer counts from this exposure. An error or a show
                                // with no exposure does not reschedule, so the chain ends there.
                                startTimerVideo();
                            }

                            @Override
                            public void onADClose() {

                            }
                        });
                    }
                });
            }, timerVideoTime);
        }
    }

    /**
     * Preloads only insert, reward, full video and native insert. The two banner types get no
     * preload here.
     */
    final void loadAd(){
        if (insertProxyAd != null) {
            //加载插屏
            insertProxyAd.loadInsert();
        }

        if(rewardProxyAd != null){
            //加载激励视频
            rewardProxyAd.loadReward();
        }

        if(fullVideoProxyAd != null){
            //加载全屏视频
            fullVideoProxyAd.loadFullVideo();
        }
        if (nativeInsertProxyAd != null) {
            nativeInsertProxyAd.loadNativeInsert();
        }
    }

    final void initAd(Activity activity){
        // Starting the cool-down here means the first insert can show only after the cool time has
        // passed since init.
        lastShowInsertTime = new Date().getTime();
        // Needs proxy to be non-null. The only caller is InitListener, reached through
        // InitRunnable, which checks it. A null from a getter means the channel lacks that ad
        // type, and it is skipped below and in every show method.
        bannerProxyAd = proxy.getBannerProxyAd();
        insertProxyAd = proxy.getInsertProxyAd();
        rewardProxyAd = proxy.getRewardProxyAd();
        fullVideoProxyAd = proxy.getFullVideoProxyAd();
        nativeBannerProxyAd = proxy.getNativeBannerProxyAd();
        nativeInsertProxyAd = proxy.getNativeInsertProxyAd();

        if(bannerProxyAd != null){
            //初始化Banner
            bannerProxyAd.initBanner(activity);
        }

        if(insertProxyAd != null){
            //初始化插屏
            insertProxyAd.initInsert(activity);
        }

        if(rewardProxyAd != null){
            //初始化激励视频
            rewardProxyAd.initReward(activity);
        }

        if(fullVideoProxyAd != null){
            //初始化全屏视频
            fullVideoProxyAd.initFullVideo(activity);
        }

        if(nativeBannerProxyAd != null){
            //初始化自渲染Banner
            nativeBannerProxyAd.initNativeBanner(activity);
        }

        if(nativeInsertProxyAd != null){
            //初始化自渲染插屏
            nativeInsertProxyAd.initNativeInsert(activity);
        }
    }

    public void showBanner(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ConfigParser.getInstance().isOpenBanner()) {
                    Log.i("ydgame", "Banner暂未开放");
                    return;
                }
                if(bannerProxyAd != null){
                    bannerProxyAd.showBanner();
                }
            }
        });
    }

    /**
     * Not posted. It runs at once on the caller's thread, so calling it before initAd has set
     * bannerProxyAd drops the listener.
     */
    public void setBannerListener(IBannerProxyListener proxyListener){
        if(bannerProxyAd != null){
            bannerProxyAd.setBannerListener(proxyListener);
        }
    }

    public void hideBanner(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(bannerProxyAd != null){
                    bannerProxyAd.hideBanner();
                }
            }
        });
    }

    public void showNativeBanner(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ConfigParser.getInstance().isOpenBanner()) {
                    Log.i("ydgame", "Banner暂未开放");
                    return;
                }
                if(nativeBannerProxyAd != null){
                    nativeBannerProxyAd.showNativeBanner();
                }
            }
        });
    }

    public void setNativeBannerListener(INativeBannerProxyListener proxyListener){
        if(nativeBannerProxyAd != null){
            nativeBannerProxyAd.setNativeBannerListener(proxyListener);
        }
    }

    public void hideNativeBanner(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeBannerProxyAd != null) {
                    nativeBannerProxyAd.hideNativeBanner();
                }
            }
        });
    }

    public void showInsert(IInsertProxyListener insertProxyListener){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ConfigParser.getInstance().isOpenInsert()) {
                    Log.i("ydgame", "插屏暂未开放");
                    return;
                }
                if (!isCanPlayInsert()) {
                    Log.i("ydgame", "插屏播放的间隔过短");
                    return;
                }
                if(insertProxyAd != null){
                    insertProxyAd.showInsert(insertProxyListener);
                }
                // Reached once the open and cool-down checks pass, so the cool-down restarts even
                // when insertProxyAd is null.
                setShowInsert();
            }
        });
    }

    public void showReward(IRewardProxyListener rewardProxyListener){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // When the reward ad is not ready, nothing is shown and the listener is never
                // called.
                if(rewardProxyAd != null && rewardProxyAd.isReady()){
                    rewardProxyAd.showReward(rewardProxyListener);
                }
            }
        });
    }

    public void showFullVideo(IFullVideoProxyListener fullVideoProxyListener){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ConfigParser.getInstance().isOpenFullScreen()) {
                    Log.i("ydgame", "全屏视频暂未开放");
                    return;
                }
                if(fullVideoProxyAd != null){
                    fullVideoProxyAd.showFullVideo(fullVideoProxyListener);
                }
            }
        });
    }

    public void showNativeInsert(INativeInsertProxyListener insertProxyListener){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // No config flag gates this show path.
                if(nativeInsertProxyAd != null){
                    nativeInsertProxyAd.showNativeInsert(insertProxyListener);
                }
            }
        });
    }

    public void showMistakeRewardAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Shows a reward ad with a null listener, so no result is reported back.
                if (ConfigParser.getInstance().isOpenButtonMistouch()) {
                    if(rewardProxyAd != null && rewardProxyAd.isReady()){
                        rewardProxyAd.showReward(null);
                    }
                }
            }
        });
    }

    public void showInstertOnClose() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ConfigParser.getInstance().isOpenInsert()) {
                    Log.i("ydgame", "插屏暂未开放");
                    return;
                }
                if (!ConfigParser.getInstance().isFullScreenCloseShowInsert()) {
                    Log.i("ydgame", "未开放插屏关闭后展示");
                    return;
                }
                // Unlike showInsert, this path neither checks nor restarts the insert cool-down.
                if(insertProxyAd != null){
                    insertProxyAd.showInsert(null);
                }
            }
        });
    }

    public void setShowInsert() {
        lastShowInsertTime = new Date().getTime();
    }

    public boolean isCanPlayInsert() {
        // The comparison is strictly greater. With a 30000 ms cool time and a show at t, a request
        // at t + 30000 is refused and one at t + 30001 passes.
        return new Date().getTime() - lastShowInsertTime > ConfigParser.getInstance().getInsertCoolTime();
    }

    public void onResume(Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Sends the activity resume to Umeng analytics on the main thread. Pair it with
                // onPause for the same activity.
                MobclickAgent.onResume(activity);
            }
        });
    }

    public void onPause(Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPause(activity);
            }
        });
    }
}
