/*
 * Wraps android Log under one tag. A process-wide mode, DEBUG until setMode is called, decides
 * whether debug and info lines are written, and errors are written in both modes.
 */
package app.util

import android.util.Log

/**
 * 日志，RELEASE 模式下只输出错误
 */
class AppLogger {
    enum class Mode { DEBUG, RELEASE }

    companion object {
        private const val TAG = "ShipperApp"
        private var mode = Mode.DEBUG

        fun setMode(mode: Mode) {
            this.mode = mode
        }

        fun log(msg: String) {
            if (mode == Mode.DEBUG) Log.d(TAG, msg)
        }

        fun info(msg: String) {
            if (mode == Mode.DEBUG) Log.i(TAG, msg)
        }

        fun error(msg: String) {
            Log.e(TAG, msg)
        }
    }
}
