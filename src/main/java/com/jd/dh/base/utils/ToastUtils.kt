/*
 * Singleton holding one Toast with a custom layout, built once by init and reused for every
 * message. show sets the text and the optional icon, then suppresses a repeat of the previous
 * message if it comes too soon. init must run first, since show depends on the stored context.
 */
package com.jd.dh.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.text.LineBreaker
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.jd.yz.R

/**
 * 功能描述: 防止toast重复弹框
 */
@SuppressLint("StaticFieldLeak")
object ToastUtils {

    private var mContext: Context? = null

    private var mToast: Toast? = null

    private var messageView: TextView? = null

    private var imageView: ImageView? = null

    @JvmStatic
    fun init(context: Context?) {
        this.mContext = context
        //加载布局文件
        val inflater = mContext!!
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.toast, null)
        messageView = v.findViewById(R.id.message)
        imageView = v.findViewById(R.id.image)
        // breakStrategy exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            messageView!!.breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE//简单换行策略
        }

        //初始化Toast
        mToast = Toast(mContext)
        mToast!!.setGravity(Gravity.CENTER, 0, 0)//显示位置
        mToast!!.duration = Toast.LENGTH_SHORT
        mToast!!.view = v
    }

    private var oldMsg = ""
    /**
     * Time of the latest show call, updated even when the toast is suppressed.
     */
    private var oneTime: Long = 0


    @JvmStatic
    @JvmOverloads
    fun show(resId: Int, duration: Int = Toast.LENGTH_SHORT, imageRes: Int = 0) {
        show(mContext!!.getString(resId), duration, imageRes)
    }

    @JvmStatic
    @JvmOverloads
    fun show(s: String, duration: Int = Toast.LENGTH_SHORT, imageRes: Int = 0) {
        if (mContext == null) {
            throw RuntimeException("toast 没有在application中初始化")
        }
        mToast?.duration = duration
        // A resource id above 0 shows the icon as the image's background; 0 hides the image.
        if (imageRes > 0) {
            imageView.visible()
            imageView!!.background = ContextCompat.getDrawable(mContext!!, imageRes)
        } else {
            imageView.gone()
        }
        messageView?.text = s
        val twoTimes = System.currentTimeMillis()
        //两次的message内容相同时，超过设定的时长才再次显示
        if (s == oldMsg) {
            // The same message shows again only after 2000 ms, or 3500 ms for LENGTH_LONG, since
            // the last call. Short calls at 0, 1500 and 3000 ms show only once: each gap is 1500
            // ms, because oneTime moves on every call.
            if (twoTimes - oneTime > if (duration == Toast.LENGTH_LONG) 3500L else 2000L) {
                mToast?.show()
            }
        } else {
            oldMsg = s
            mToast?.show()
        }
        oneTime = twoTimes
    }
}
