/*
 * Lists dosage forms for choosing a prescription template type, with dosage forms dropped when
 * their first pharmacy has category 2. initViews sets up the back button, the title and the
 * dosageList RecyclerView with a DosageFormAdapter, then calls getData. getData shows a blocking
 * progress dialog, subscribes to the view model's dosageFormAndPharmacy stream, filters the result
 * and hands it to the adapter. Both completion paths close the dialog. The nested
 * HerbTypeAndPharmacy enum maps a pharmacy id to its type id and description.
 */
package com.jd.dh.app.ui.prescription.template.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.jd.dh.app.api.yz.bean.response.DosageFromEntity
import com.jd.dh.app.ui.rx.viewmodel.YzSelectPharmacyViewModel
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.ui.activity.BaseActivity
import com.jd.dh.base.utils.finishActivityOnClick
import com.jd.yz.R
import kotlinx.android.synthetic.main.activity_select_template_type.*

class SelectTemplateTypeActivity : BaseActivity() {
    private var dosageFormAdapter: DosageFormAdapter? = null
    private var progressDialog: MaterialDialog? = null
    // Built on first access, which happens in getData, after the activity is created;
    // ViewModelProviders.of(this) scopes the instance to this activity.
    private val viewModel: YzSelectPharmacyViewModel by lazy {
        ViewModelProviders.of(this).get(YzSelectPharmacyViewModel::class.java)
    }

    fun getData() {
        showLoading("加载中...")
        // Created once per getData call and filled inside onNext, so each load hands the adapter a
        // fresh list.
        val newList = ArrayList<DosageFromEntity>()
        viewModel.dosageFormAndPharmacy()
                .subscribe(object : YzDefaultErrorHandlerSubscriber<List<DosageFromEntity>>() {
                    // Error and normal completion both dismiss the dialog, so it cannot stay on
                    // screen after the request ends.
                    override fun onErrorCompleted() {
                        dismissLoading()
                    }


                    override fun onCompleted() {
                        dismissLoading()
                    }

                    override fun onNext(result: List<DosageFromEntity>) {
                        // Skip dosage forms whose first pharmacy is of category 2
                        result.forEach {
                            // getOrNull(0) yields null for an empty pharmacy list, so a dosage
                            // form with no pharmacies is kept rather than skipped.
                            val yzPharmaryEntity = it.pharmacyBiolSettingVOList.getOrNull(0)
                            if (yzPharmaryEntity == null ||
                                    yzPharmaryEntity.pharmacyCategory != 2) {
                                newList.add(it)
                            }
                        }

                        // The ?. call does nothing while the adapter is null, and that data is
                        // then lost; initViews assigns the adapter before calling getData.
                        dosageFormAdapter?.setData(newList)
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_template_type
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ivBack.finishActivityOnClick()
        tvTitle.setText(R.string.select_template_type)
        dosageFormAdapter = DosageFormAdapter(this)
        val linearLayoutManager = LinearLayoutManager(this)
        dosageList.layoutManager = linearLayoutManager
        dosageList.adapter = dosageFormAdapter
        getData()
    }

    fun showLoading(content: String) {
        // Building or showing a dialog on a destroyed activity fails on Android, so the call does
        // nothing then.
        if (isDestroyed) {
            return
        }
        // Each call builds a new non-cancelable, indeterminate dialog and overwrites the field, so
        // dismissLoading reaches only the latest one.
        progressDialog = MaterialDialog.Builder(this)
                .cancelable(false).progress(true, 100).content(content).build()
        if (!progressDialog!!.isShowing) {
            progressDialog?.show()
        }
    }

    fun dismissLoading() {
        if (isDestroyed) {
            return
        }
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    override fun useDark(): Boolean {
        return true
    }
    // 1是饮片，2是饮片代煎 3是颗粒
    enum class HerbTypeAndPharmacy(val typeId: Int, val pharmacyId: Int, val desc: String) {
        /**
         * Tablet and Boil share typeId 1 but every constant has its own pharmacyId, so a pharmacy
         * id matches at most one constant.
         */
        Tablet(1, 1, "中药饮片"),
        Particle(2, 3, "中药颗粒"),
        Boil(1, 2, "中药饮片代煎");

        companion object {
            /**
             * Scans the constants in declaration order and returns the first pharmacyId match: 3
             * gives Particle, 2 gives Boil, and an unknown id such as 5 falls back to Tablet.
             */
            fun getByPharmacyId(pi: Int): HerbTypeAndPharmacy {
                HerbTypeAndPharmacy.values().forEach {
                    if (it.pharmacyId == pi) {
                        return it
                    }
                }
                return Tablet
            }
        }


    }

}
