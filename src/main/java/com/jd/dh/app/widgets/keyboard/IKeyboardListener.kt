/*
 * Keyboard callbacks; each defaults to a no-op, so override only what's needed.
 */
package com.jd.dh.app.widgets.keyboard

interface IKeyboardListener {

    fun onOkClicked(text: String) = Unit

    fun onTextChanged(text: String) = Unit

    fun onHideClick() = Unit

}
