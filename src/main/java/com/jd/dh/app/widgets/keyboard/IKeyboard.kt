/*
 * Contract for key-driven keyboards: two maps tie key strings and function ids to view ids, and
 * the other methods edit the shown field.
 */
package com.jd.dh.app.widgets.keyboard

import android.widget.EditText

interface IKeyboard {

    enum class FuncId {
        Delete,
        Ok,
        Hide
    }

    fun provideTextKeyMap(): Map<String, Int>

    fun provideFuncKeyMap(): Map<FuncId, Int>

    fun show(et: EditText)

    fun delete()

    fun deleteAll()

    fun hide()

    fun clickOk()

    fun inputText(text: String)

}
