/*
 * Shows the doctor's QR-code card, filled from the global Contants.docInfo, with a button that
 * saves the card. If the doctor has a shareQrCode it is loaded as an image; otherwise a QR bitmap
 * for QRCODE_URL is generated on a background scheduler and shown when ready. isQrcodeHasShowed
 * links the two paths: saving is refused with a toast until one of them has displayed a code.
 */
package com.jd.dh.app.ui.mine.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jd.andcomm.ext.rx.TransformUtils
import com.jd.dh.app.config.Contants
import com.jd.dh.app.ui.BaseAppCompatActivity
import com.jd.dh.app.utils.KeyBoardUtils
import com.jd.dh.app.utils.ShareUtil
import com.jd.dh.app.utils.StatusBarUtil
import com.jd.dh.app.utils.ToastUtils
import com.jd.dh.base.utils.QrcodeUtils
import com.jd.yz.R
import rx.Observable
import rx.functions.Action1

/**
 * 医生客户端个人页面二维码展示
 */
class NewMyCardActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Content encoded into the locally generated QR code when the doctor record has no
         * shareQrCode.
         */
        const val QRCODE_URL = "https://qrcode-host.example/download/patient"
    }

    /**
     * Set to true only after a QR image has been put on screen, and read by the save button.
     */
    private var isQrcodeHasShowed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
        setContentView(R.layout.activiy_new_my_card)
        initView()
        setListener()
    }

    /**
     * 填充医生信息，无二维码地址时异步生成二维码
     */
    fun initView() {
        // When docInfo is null nothing is filled and the flag stays false, so every save tap only
        // shows the "creating" toast.
        if (Contants.docInfo != null) {
            //1.医生头像
            findViewById<SimpleDraweeView>(R.id.new_my_card_doc_logo).setImageURI(Contants.docInfo.img)
            //2.医生名字
            val docName = findViewById<TextView>(R.id.new_my_card_doc_name)
            docName.text = Contants.docInfo.name
            //3.医生职称，科室
            val docTitle = findViewById<TextView>(R.id.new_my_card_doc_title)
            // Renders as title and department separated by a pipe, for example "Chief Physician  |
            // Cardiology".
            docTitle.text = Contants.mapDoctorTitle(Contants.docInfo.titleId) + "  |  " + Contants.docInfo.secondDepartmentName
            //4.医院Name
            val docHos = findViewById<TextView>(R.id.new_my_card_doc_hos)
            docHos.text = Contants.docInfo.hospitalName
            //5.二维码
            if (!TextUtils.isEmpty(Contants.docInfo.shareQrCode)) {
                findViewById<SimpleDraweeView>(R.id.new_my_card_doc_card).setImageURI(Contants.docInfo.shareQrCode)
                isQrcodeHasShowed = true
            } else {
                // No avatar is passed, so the QR bitmap is created without one.
                getQrcodeObservable(QRCODE_URL, null)
                    .compose(TransformUtils.defaultSchedulers<Bitmap>())
                    .subscribe({ bitmap ->
                        isQrcodeHasShowed = true
                        findViewById<SimpleDraweeView>(R.id.new_my_card_doc_card).setImageBitmap(bitmap)
                    }) { throwable -> }
            }
        }
    }

    fun setListener() {
        //后退按钮
        findViewById<ImageView>(R.id.new_my_card_back_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        //保存为图片按钮
        findViewById<Button>(R.id.new_my_card_doc_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Fast repeated taps are ignored before any other check.
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return
                }
                if (!isQrcodeHasShowed) {
                    ToastUtils.show(this@NewMyCardActivity, R.string.app_qrcode_creating)
                    return
                }

                // Receives the whole card container, so the saved output covers the card layout
                // rather than only the QR view.
                QrcodeUtils.createQrcode(
                    this@NewMyCardActivity,
                    findViewById<FrameLayout>(R.id.new_card_content)
                )
            }
        })
    }

    //异步创建二维码
    private fun getQrcodeObservable(qrUrl: String, avatar: Bitmap?): Observable<Bitmap> {
        // Each emission is checked against isUnsubscribed, so nothing is delivered after the
        // subscriber has gone, for example after the activity closes.
        return Observable.create(Observable.OnSubscribe<Bitmap> { subscriber ->
            try {
                val bitmap = ShareUtil.createQRCode(qrUrl, avatar)
                if (!subscriber.isUnsubscribed) {
                    subscriber.onNext(bitmap)
                }
                if (!subscriber.isUnsubscribed) {
                    subscriber.onCompleted()
                }
            } catch (e: Exception) {
                if (!subscriber.isUnsubscribed) {
                    subscriber.onError(e)
                }
            }
        })
    }
}
