/*
 * Pairs each herb preparation with a herb type id and a pharmacy id.
 */
package com.jd.dh.app.ui.prescription.template.activity

enum class HerbTypeAndPharmacy(
        val typeId: Int,
        val pharmacyId: Int,
        val desc: String
) {
    Tablet(1, 1, "中药饮片"),
    Particle(2, 3, "中药颗粒"),
    Boil(1, 2, "中药饮片代煎");

    companion object {
        fun getByPharmacyId(pi: Int): HerbTypeAndPharmacy {
            // Returns the first match, falling back to Tablet: 2 gives Boil, and 7 gives Tablet.
            return values().firstOrNull { it.pharmacyId == pi } ?: Tablet
        }
    }

}
