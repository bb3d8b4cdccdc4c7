/*
 * Uppercase QWERTY letter keyboard built on the base keyboard. It supplies the layout and the ids
 * of its 26 letter keys and two function keys, which the base class wires in its constructor. It
 * maps no Ok key, so no view here triggers clickOk, and callers follow the text through
 * onTextChanged.
 */
package com.jd.dh.app.widgets.keyboard

import android.content.Context
import android.util.AttributeSet

import com.jd.dh.app.widgets.keyboard.IKeyboard.FuncId
import com.jd.yz.R

import kotlin.jvm.JvmOverloads

class AlphabetKeyboard @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsKeyboard(context, attrs, defStyleAttr) {

    /**
     * Each letter key inserts its uppercase letter. The map is built anew on every call, including
     * each call from disableTextKey.
     */
    override fun provideTextKeyMap(): Map<String, Int> {
        return mapOf("Q" to R.id.tvAlphabetQ,
                "W" to R.id.tvAlphabetW,
                "E" to R.id.tvAlphabetE,
                "R" to R.id.tvAlphabetR,
                "T" to R.id.tvAlphabetT,
                "Y" to R.id.tvAlphabetY,
                "U" to R.id.tvAlphabetU,
                "I" to R.id.tvAlphabetI,
                "O" to R.id.tvAlphabetO,
                "P" to R.id.tvAlphabetP,
                "A" to R.id.tvAlphabetA,
                "S" to R.id.tvAlphabetS,
                "D" to R.id.tvAlphabetD,
                "F" to R.id.tvAlphabetF,
                "G" to R.id.tvAlphabetG,
                "H" to R.id.tvAlphabetH,
                "J" to R.id.tvAlphabetJ,
                "K" to R.id.tvAlphabetK,
                "L" to R.id.tvAlphabetL,
                "Z" to R.id.tvAlphabetZ,
                "X" to R.id.tvAlphabetX,
                "C" to R.id.tvAlphabetC,
                "V" to R.id.tvAlphabetV,
                "B" to R.id.tvAlphabetB,
                "N" to R.id.tvAlphabetN,
                "M" to R.id.tvAlphabetM)
    }

    /**
     * Through the base class, the Delete key also removes everything before the cursor on a long
     * press.
     */
    override fun provideFuncKeyMap(): Map<FuncId, Int> {
        return mapOf(FuncId.Delete to R.id.ivAlphabetDelete,
                FuncId.Hide to R.id.ivAlphabetHide)
    }

    override fun getLayoutRes(): Int = R.layout.view_keyboard_alphabet
}
