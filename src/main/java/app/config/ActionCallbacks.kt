/*
 * Holds an optional action for create, show, hide, timeout and close, plus a timing source that
 * defaults to TimingSource.defaultValue().
 */
package app.config

import timing.TimingSource

class ActionCallbacks(
        private val onCreate: (() -> Unit)? = null,
        private var clock: TimingSource = TimingSource.defaultValue(),
        private var onShow: (() -> Unit)? = null,
        private var onHide: (() -> Unit)? = null,
        private var onTimeout: (() -> Unit)? = null,
        private var onClose: (() -> Unit)? = null)
