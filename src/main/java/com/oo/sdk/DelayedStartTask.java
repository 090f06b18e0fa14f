/*
 * Runs two seconds after a successful SDK init. It starts the timed full-video loop when timing is
 * enabled, and shows the banner when banners are open.
 */
package com.oo.sdk;

import com.oo.sdk.config.ConfigParser;

class DelayedStartTask implements Runnable {
    final InitListener listener;

    DelayedStartTask(InitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (ConfigParser.getInstance().getTimingOpen()){
            //开启全屏视频定时播放
            listener.runnable.ad.startTimerVideo();
        }

        if (ConfigParser.getInstance().isOpenBanner()) {
            listener.runnable.ad.showBanner();
        }
    }
}
