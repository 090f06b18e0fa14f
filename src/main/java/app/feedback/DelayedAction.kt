package app.feedback

import android.os.Handler
import android.os.Looper
import android.os.Message

/** Runs runnable on the main looper delay ms after start(), unless stopped first. */
class DelayedAction(private val delay: Long, private val runnable: Runnable) {
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) runnable.run()
        }
    }

    fun start() {
        // Each start queues another message, so two starts run the action twice. stop removes
        // every pending one.
        handler.sendEmptyMessageDelayed(1, delay)
    }

    fun stop() {
        handler.removeMessages(1)
    }
}
