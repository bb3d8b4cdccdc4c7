/*
 * Supplies a numeric keypad layout to AbsKeyboard with two tables: digit and decimal-point strings
 * to their button ids, and the delete, confirm and hide actions to theirs.
 */
package com.jd.dh.app.widgets.keyboard

import android.content.Context
import android.util.AttributeSet

import com.jd.yz.R

/**
 * 自定义数字键盘 包括删除字 收缩 等响应事件
 */
class NumberKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AbsKeyboard(context, attrs, defStyleAttr){

    override fun getLayoutRes() = R.layout.view_keyboard_number

    override fun provideTextKeyMap(): Map<String, Int> {
        // Map keys are the eleven key strings, 0 to 9 and a dot.
        return mapOf("0" to R.id.tvNum0, "1" to R.id.tvNum1, "2" to R.id.tvNum2, "3" to R.id.tvNum3, "4" to R.id.tvNum4, "5" to R.id.tvNum5, "6" to R.id.tvNum6, "7" to R.id.tvNum7, "8" to R.id.tvNum8, "9" to R.id.tvNum9, "." to R.id.tvNumDot)
    }

    // 功能键
    override fun provideFuncKeyMap(): Map<IKeyboard.FuncId, Int> {
        return mapOf(IKeyboard.FuncId.Delete to R.id.ivNumDelete, IKeyboard.FuncId.Ok to R.id.tvNumOk, IKeyboard.FuncId.Hide to R.id.ivNumHidKeyboard)
    }

}
