/*
 * Base for on-screen keyboards that edit one attached EditText. init inflates the subclass layout
 * and wires each key view from the subclass's two maps: text keys insert their string at the
 * cursor, and function keys call delete, clickOk or hide. show attaches the field, while hide
 * detaches it and drops the listener, so a listener must be set again after each hide. Every edit
 * that changes the text reports the whole new text to the listener.
 */
package com.jd.dh.app.widgets.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import com.jd.dh.app.widgets.keyboard.IKeyboard.FuncId
import com.jd.dh.base.utils.enable

import kotlin.jvm.JvmOverloads

abstract class AbsKeyboard @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IKeyboard {

    private var attachedEt: EditText? = null

    var listener: IKeyboardListener? = null

    abstract fun getLayoutRes(): Int
    override fun show(et: EditText) {
        this.attachedEt = et
        this.visibility = View.VISIBLE
    }

    override fun delete() {
        val editText = attachedEt ?: return
        // Orders the bounds because a selection can run backwards. With no selection, one
        // character before the cursor is removed; at position 0 nothing changes and no callback
        // fires.
        val start = minOf(editText.selectionStart, editText.selectionEnd)
        val end = maxOf(editText.selectionStart, editText.selectionEnd)
        val isSelectSomething = start != end
        val editable = editText.text
        if (isSelectSomething) {
            editable.delete(start, end)
            notifyTextChange()
        } else {
            if (start > 0) {
                editable.delete(start - 1, start)
                notifyTextChange()
            }
        }
    }

    override fun deleteAll() {
        val editText = attachedEt ?: return
        // Removes only the text before the cursor, so "ABCD" with the cursor at 2 becomes "CD".
        val start = editText.selectionStart
        if (start > 0) {
            editText.text.delete(0, start)
            notifyTextChange()
        }
    }

    override fun hide() {
        this.visibility = View.GONE
        this.attachedEt = null
        listener?.onHideClick()
        this.listener = null
    }

    override fun clickOk() {
        // Ok fires onOkClicked and then, through hide, onHideClick. With no field attached, the
        // text sent is empty.
        val text = attachedEt?.text?.toString() ?: ""
        listener?.onOkClicked(text)
        hide()
    }

    override fun inputText(text: String) {
        val editText = attachedEt ?: return
        // Inserts at the selection start without replacing a selection. Comparing the full strings
        // stops an insert that leaves the text unchanged from notifying.
        val start = editText.selectionStart
        val editable = editText.text
        val previous = editable.toString()
        editable.insert(start, text)
        if (editable.toString() != previous) {
            notifyTextChange()
        }
    }

    private fun notifyTextChange() {
        val editText = attachedEt ?: return
        listener?.onTextChanged(editText.text.toString())
    }

    /**
     * Runs inside the superclass constructor, so subclass overrides of getLayoutRes and both maps
     * must not rely on subclass properties, which are not yet initialized. Every mapped id must
     * exist in the inflated layout.
     */
    init {
        inflate(context, getLayoutRes(), this)
        provideTextKeyMap().forEach {
            this.findViewById<View>(it.value).setOnClickListener { _ ->
                inputText(it.key)
            }
        }
        provideFuncKeyMap().forEach {
            val view = this.findViewById<View>(it.value)
            view.setOnClickListener { _ ->
                when (it.key) {
                    FuncId.Delete -> delete()
                    FuncId.Ok -> clickOk()
                    FuncId.Hide -> hide()
                    else -> Unit
                }
            }
            if (it.key == FuncId.Delete) {
                view.setOnLongClickListener {
                    deleteAll()
                    true
                }
            }
        }
    }

    /**
     * Matches the key string exactly; text that is not in the map changes nothing.
     */
    fun disableTextKey(text: String) {
        for (textKeyInfo in provideTextKeyMap()) {
            if (textKeyInfo.key == text) {
                findViewById<View>(textKeyInfo.value).enable(false)
            }
        }
    }
}
