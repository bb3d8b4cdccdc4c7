/*
 * Maps drug records from prescription responses, template responses and drug search results onto
 * TpOpDrug, and maps TpOpDrug onto the slimmer RxOpDrug. Every overload builds a fresh target and
 * copies fields one by one. The single-object overloads return null for null input, except the
 * search-result one. The list overload skips null results and returns an empty list for a null
 * list.
 */
package com.jd.dh.app;

import com.jd.dh.app.api.template.RxOpDrug;
import com.jd.dh.app.api.template.TpOpDrug;
import com.jd.dh.app.api.template.TpSearchDrug;
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity;
import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;

import java.util.ArrayList;
import java.util.List;

public class Convertor {
    public static TpOpDrug convert(YzRxDrugEntity entity) {
        if (entity == null) {
            return null;
        }
        TpOpDrug drug = new TpOpDrug();
        drug.drugId = entity.drugId;
        drug.drugAmount = entity.drugAmount;
        drug.specialUsage = entity.specialUsage;
        // The source's specialUsageDesc becomes the target's specialUsageName.
        drug.specialUsageName = entity.specialUsageDesc;
        drug.doctorPin = entity.doctorPin;
        drug.drugName = entity.drugName;
        // Concatenating with "" turns the numeric limit into text, so 3 becomes "3".
        drug.maxUsingNum = entity.maxUseNum + "";
        // The entity's drugItem is stored as the specification unit.
        drug.specificationUnit = entity.drugItem;
        drug.specification = entity.specification;
        return drug;
    }

    public static TpOpDrug convert(QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean bean) {
        if (bean == null) {
            return null;
        }
        TpOpDrug drug = new TpOpDrug();
        drug.drugId = bean.drugId;
        drug.drugAmount = bean.drugAmount;
        drug.specialUsage = bean.specialUsage;
        drug.specialUsageName = bean.specialUsageDesc;
        drug.doctorPin = bean.doctorPin;
        drug.drugName = bean.drugName;
        drug.maxUsingNum = bean.maxUsingNum + "";
        drug.specificationUnit = bean.specificationUnit;
        // Unlike the YzRxDrugEntity overload, this one carries sellStatus and leaves specification
        // unset.
        drug.sellStatus = bean.sellStatus;
        return drug;
    }

    public static ArrayList<TpOpDrug> convert(List<YzRxDrugEntity> list) {
        ArrayList<TpOpDrug> list1 = new ArrayList<>();
        if (list != null) {
            for (YzRxDrugEntity entity : list) {
                // Each element goes through the single-entity overload, and null results are
                // dropped, so the output can be shorter than the input.
                TpOpDrug drug = convert(entity);
                if (drug != null) {
                    list1.add(drug);
                }
            }
        }
        return list1;
    }

    /**
     * Only id, amount and special usage are kept; names, units, limits and status are dropped.
     */
    public static RxOpDrug convert(TpOpDrug drug) {
        if (drug == null) {
            return null;
        }
        RxOpDrug rtrn = new RxOpDrug();
        rtrn.drugId = drug.drugId;
        rtrn.drugAmount = drug.drugAmount;
        rtrn.specialUsage = drug.specialUsage;
        return rtrn;
    }

    /**
     * There is no null check, so a null argument throws NullPointerException at the first field
     * read.
     */
    public static TpOpDrug convert(TpSearchDrug drug) {
        TpOpDrug rtrn = new TpOpDrug();
        rtrn.drugId = drug.id;
        rtrn.drugName = drug.drugName;
        rtrn.maxUsingNum = drug.maxUsingNum;
        rtrn.specification = drug.specification;
        rtrn.specificationUnit = drug.unit;
        return rtrn;
    }
}
