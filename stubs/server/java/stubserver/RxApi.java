/*
 * Stand-in for the app's backend: drugs, diseases, pharmacies and dosage forms, prescriptions
 * (draft, drugs, pharmacy, price, submit, cancel), Rx templates and the 18/19 incompatibility check.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.Fail;

final class RxApi {

    /** rxStatus: 0 discarded, 1 draft, 2 awaiting audit, 3 audited, 4 rejected. */
    static final int DRAFT = 1, AUDITING = 2, AUDITED = 3, REJECTED = 4;

    private RxApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject doc = st.doctor();

        // base data
        s.route("/d/basedata/drug/list", c -> {
            long pharmacy = c.num("pharmacyId", 0);
            String keyword = c.str("keyword"), name = c.str("drugName");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("drugs")) {
                JsonObject d = e.getAsJsonObject();
                if ((pharmacy <= 0 || inPharmacy(d, pharmacy)) && Store.contains(d, keyword, "drugName", "pinyin") && Store.contains(d, name, "drugName")) {
                    out.add(searchDrug(st, d, true));
                }
            }
            return out;
        });
        s.route("/d/basedata/drug/compare1819", c -> {
            JsonArray out = new JsonArray();
            for (String added : c.list("newDrugIds")) {
                for (String old : c.list("oldDrugIds")) {
                    JsonObject pair = conflict(st, Long.parseLong(added), Long.parseLong(old));
                    if (pair != null) out.add(pair);
                }
            }
            return out;
        });
        s.route("/d/prescription/diseaseList", c -> {
            long type = c.num("diseaseType", 0);
            return Store.filter(st.list("diseases"), d -> (type <= 0 || Store.num(d, "diseaseType") == type)
                    && Store.contains(d, c.str("diseaseDesc"), "diseaseDesc", "diseaseCode"));
        });
        s.route("/d/basedata/drug/dosageFormAndPharmacy/v2", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("dosageForms")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                JsonArray pharmacies = new JsonArray();
                for (JsonElement id : f.getAsJsonArray("pharmacyIds")) {
                    JsonObject p = st.find("pharmacies", "pharmacyId", id.getAsLong()).deepCopy();
                    p.add("dosageForm", f.get("dosageForm"));
                    pharmacies.add(p);
                }
                f.add("pharmacyBiolSettingVOList", pharmacies);
                out.add(f);
            }
            return out;
        });
        s.route("/d/basedata/drug/usage", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.filter(st.list("usages"), u -> "special".equals(Store.text(u, "kind")))) {
                JsonObject u = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(u, "code"));
                o.add("code", u.get("code"));
                o.add("name", u.get("name"));
                out.add(o);
            }
            return out;
        });

        // prescriptions
        s.route("/d/prescription/saveRx", c -> newRx(st, c));
        s.route("/d/prescription/queryRxInfoDetailNew", c -> rxEntity(st, doc, rx(st, c.need("rxId"))));
        s.route("/d/prescription/queryRxItemListNew", c -> rxEntity(st, doc, rx(st, c.need("rxId"))).get("rxItemVOS"));
        s.route("/d/prescription/queryRxInfoByPage", c -> {
            long diagId = c.num("diagId", 0), show = c.num("queryStatus", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.list("rxs")) {
                JsonObject rx = rxEntity(st, doc, e.getAsJsonObject());
                if (Store.num(rx, "rxStatus") > DRAFT && (diagId <= 0 || Store.num(rx, "diagId") == diagId || Store.num(rx, "patientId") == diagId)
                        && (show <= 0 || Store.num(rx, "doctorShowStatus") == show)) {
                    list.add(rx);
                }
            }
            return Store.page(list, c.num("pageNum", 1), c.num("pageSize", 10), "list");
        });
        s.route("/d/prescription/queryRxInfoHistoryByPageForSpecialDrugStoreNew", c -> {
            long type = c.num("chineseHerbalType", -1), patient = c.num("patientId", -1), store = c.num("drugstoreId", -1);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.list("rxs")) {
                JsonObject rx = e.getAsJsonObject();
                if (Store.num(rx, "rxStatus") > DRAFT && (type < 0 || Store.num(rx, "chineseHerbalType") == type)
                        && (patient <= 0 || Store.num(rx, "patientId") == patient) && (store <= 0 || Store.num(rx, "drugstoreId") == store)) {
                    list.add(rxEntity(st, doc, rx));
                }
            }
            return Store.page(list, c.num("pageNo", 1), c.num("pageSize", 20), "list");
        });
        s.route("/d/prescription/bindTcmDrugStore", c -> {
            JsonObject rx = draft(st, c.need("rxId"));
            JsonObject pharmacy = st.find("pharmacies", "pharmacyId", c.need("drugstoreId"));
            rx.addProperty("chineseHerbalType", c.num("chineseHerbalType", 0));
            rx.add("rxCategory", pharmacy.get("pharmacyCategory"));
            rx.add("drugstoreId", pharmacy.get("pharmacyId"));
            rx.add("drugstoreName", pharmacy.get("pharmacyName"));
            Store.remove(rx.getAsJsonArray("items"), i -> !inPharmacy(st.find("drugs", "drugId", Store.num(i, "drugId")), Store.num(pharmacy, "pharmacyId")));
            return rxEntity(st, doc, rx);
        });
        s.route("/d/prescription/batchAdd", c -> {
            JsonObject rx = draft(st, c.need("rxId"));
            JsonArray items = new JsonArray();
            for (JsonElement e : c.in.getAsJsonArray("rxItems")) {
                JsonObject in = e.getAsJsonObject();
                st.find("drugs", "drugId", Store.num(in, "drugId"));
                JsonObject item = new JsonObject();
                item.addProperty("rxDetailId", st.nextId());
                Store.copy(in, item, "drugId", "drugAmount", "specialUsage", "specialUsageDesc", "remark");
                items.add(item);
            }
            rx.add("items", items);
            usePharmacy(st, rx, c.num("pharmacyId", 0));
            return true;
        });
        s.route("/d/prescription/singleDrugInit", c -> {
            JsonObject rx = rx(st, c.need("rxId"));
            JsonObject drug = st.find("drugs", "drugId", c.need("drugId"));
            JsonObject item = Store.first(rx.getAsJsonArray("items"), i -> Store.num(i, "drugId") == Store.num(drug, "drugId"));
            JsonObject o = new JsonObject();
            o.add("singleUseUnit", units(drug));
            o.add("drugUsageList", usages(st, "usage"));
            o.add("frequencyList", usages(st, "frequency"));
            JsonObject detail = item == null ? new JsonObject() : item.deepCopy();
            Store.copy(drug, detail, "drugId", "drugName", "specification", "maxUsingNum", "useUnit");
            detail.add("packageUnit", drug.get("unit"));
            detail.addProperty("rxId", Store.num(rx, "rxId"));
            detail.addProperty("diagId", Store.num(rx, "diagId"));
            detail.addProperty("pharmacyId", Store.num(rx, "drugstoreId"));
            o.add("singleAddDrugParam", detail);
            return o;
        });
        s.route("/d/prescription/submitSingleDrug", c -> {
            JsonObject rx = draft(st, c.need("rxId"));
            JsonObject drug = st.find("drugs", "drugId", c.need("drugId"));
            if (c.num("drugAmount", 0) <= 0) throw new Fail(StubServer.RULE, "请填写药品数量");
            long detailId = c.num("rxDetailId", 0);
            JsonObject item = detailId > 0 ? item(rx, detailId) : null;
            if (item == null) {
                item = new JsonObject();
                item.addProperty("rxDetailId", st.nextId());
                rx.getAsJsonArray("items").add(item);
            }
            item.add("drugId", drug.get("drugId"));
            Store.copy(c.in, item, "drugAmount", "excessFlag", "frequency", "frequencyCode", "days", "drugUsageCode", "drugUsage", "perDosage", "useUnit", "remark");
            usePharmacy(st, rx, c.num("pharmacyId", 0));
            return true;
        });
        s.route("/d/prescription/deleteSingleDrug", c -> {
            JsonObject rx = draft(st, c.need("rxId"));
            long detailId = c.need("rxDetailId");
            if (!Store.remove(rx.getAsJsonArray("items"), i -> Store.num(i, "rxDetailId") == detailId)) throw new Fail(StubServer.NOT_FOUND, "药品不存在");
            return true;
        });
        s.route("/d/prescription/queryPrescriptionMoney", c -> {
            JsonObject rx = rx(st, c.need("rxId"));
            long doses = Math.max(1, c.num("amountDose", Math.max(1, Store.num(rx, "amount"))));
            double drugs = 0;
            for (JsonElement e : rx.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                drugs += Double.parseDouble(Store.text(st.find("drugs", "drugId", Store.num(i, "drugId")), "price")) * Store.num(i, "drugAmount");
            }
            boolean herbal = Store.num(rx, "chineseHerbalType") != 4;
            drugs = herbal ? drugs * doses : drugs;
            double boil = herbal && "1".equals(c.str("boil")) ? 2.0 * doses : 0;
            JsonObject o = new JsonObject();
            o.addProperty("drugTotalMoney", String.format("%.2f", drugs));
            o.addProperty("boilMoney", String.format("%.2f", boil));
            o.addProperty("showBoilMoney", boil > 0);
            o.addProperty("totalMoney", String.format("%.2f", drugs + boil));
            return o;
        });
        s.route("/d/prescription/submitRxNew", c -> {
            JsonObject rx = draft(st, c.need("rxId"));
            if (rx.getAsJsonArray("items").size() == 0) throw new Fail(StubServer.RULE, "处方中没有药品");
            Store.copy(c.in, rx, "diagId", "patientId", "drugstoreId", "drugstoreName", "chineseHerbalType", "rxType", "processType", "diagnosisIcd", "diagnosisDesc",
                    "tcmDiagnosisIcd", "tcmDiagnosisDesc", "syndromeTypeIcd", "syndromeType", "noticeInfo", "rxCategory", "dailyDose", "preDoseUseTimes", "boil", "amount");
            JsonArray down = new JsonArray();
            for (JsonElement e : rx.getAsJsonArray("items")) {
                JsonObject drug = st.find("drugs", "drugId", Store.num(e.getAsJsonObject(), "drugId"));
                if (Store.num(rx, "drugstoreId") > 0 && !inPharmacy(drug, Store.num(rx, "drugstoreId"))) down.add(Store.text(drug, "drugName"));
            }
            JsonObject o = new JsonObject();
            o.add("downDrugList", down);
            if (down.size() > 0) {
                o.addProperty("status", "0");
                return o;
            }
            rx.addProperty("rxStatus", AUDITING);
            rx.addProperty("rxCreateTime", Store.now());
            if (Store.num(rx, "diagId") > 0) InquiryApi.diag(st, Store.num(rx, "diagId")).addProperty("rxStu", AUDITING);
            o.addProperty("status", "1");
            return o;
        });
        s.route("/d/prescription/cancelRxByDiagId", c -> {
            JsonObject rx = rx(st, c.need("rxId"));
            if (c.num("operateType", 1) == 0) discard(st, rx);
            return true;
        });
        s.route("/d/prescription/cancelRxByRxId", c -> {
            discard(st, rx(st, c.need("rxId")));
            return true;
        });
        // "modify": a rejected or submitted prescription becomes a draft again
        s.route("/d/prescription/reduceRx", c -> {
            return rxEntity(st, doc, reopen(rx(st, c.need("rxId"))));
        });

        // the older native prescription service (RxService) and drug lookup (OpenRpService)
        for (String path : new String[]{"/d/rx/createRx", "/d/rx/saveRx"}) {
            s.route(path, c -> newRx(st, c));
        }
        for (String path : new String[]{"/d/rx/getRx", "/d/rx/getRxByRxId"}) {
            s.route(path, c -> rxDetail(st, doc, rx(st, c.need("rxId"))));
        }
        s.route("/d/rx/reduceRx", c -> rxDetail(st, doc, reopen(rx(st, c.need("rxId")))));
        s.route("/d/rx/listRxDrugs", c -> rxDetail(st, doc, rx(st, c.need("rxId"))).get("rxItemDTOS"));
        s.route("/d/rx/queryRxInfoForPage", c -> {
            long status = c.num("rxStatus", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.list("rxs")) {
                if (status == 0 || Store.num(e.getAsJsonObject(), "rxStatus") == status) list.add(rxDetail(st, doc, e.getAsJsonObject()));
            }
            return Store.page(list, c.num("pageNo", 1), c.num("pageSize", 10), "data");
        });
        s.routeDouble("/d/rx/getRxPage", c -> {
            JsonObject param = c.in.has("param") ? c.in.getAsJsonObject("param") : new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement e : st.list("rxs")) {
                JsonObject rx = rxDetail(st, doc, e.getAsJsonObject());
                if (Store.contains(rx, Store.text(param, "patientName"), "patientName")) list.add(rx);
            }
            return Store.page(list, c.num("pageIndex", 1), c.num("pageSize", 30), "data");
        });
        s.route("/d/rx/operateDrug", c -> {
            JsonObject rx = draft(st, c.need("rxId"));
            long op = c.num("operateType", 0), drugId = c.need("drugId");
            JsonArray items = rx.getAsJsonArray("items");
            JsonObject item = Store.first(items, i -> Store.num(i, "drugId") == drugId);
            if (op == 3) {
                if (item == null) throw new Fail(StubServer.NOT_FOUND, "药品不存在");
                Store.remove(items, i -> i == item);
                return true;
            }
            if (op == 1 && item != null) throw new Fail(StubServer.RULE, "处方中已有该药品");
            if (op == 2 && item == null) throw new Fail(StubServer.NOT_FOUND, "药品不存在");
            JsonObject target = item != null ? item : new JsonObject();
            if (item == null) {
                st.find("drugs", "drugId", drugId);
                target.addProperty("rxDetailId", st.nextId());
                target.addProperty("drugId", drugId);
                items.add(target);
            }
            Store.copy(c.in, target, "drugAmount", "frequency", "frequencyCode", "days", "drugUsage", "drugUsageCode", "perDosage", "useUnit", "remark", "path", "usage");
            if (c.str("amount") != null) target.addProperty("drugAmount", c.num("amount", 1));
            return true;
        });
        s.route("/d/rx/drug/search", c -> westernDrugs(st, c, d -> Store.contains(d, c.str("value"), "drugName", "pinyin")));
        s.route("/d/rx/drug/recommend", c -> {
            JsonObject rx = c.num("rxId", 0) > 0 ? rx(st, c.num("rxId", 0)) : null;
            return westernDrugs(st, c, d -> rx == null || Store.first(rx.getAsJsonArray("items"), i -> Store.num(i, "drugId") == Store.num(d, "drugId")) == null);
        });
        s.route("/d/rx/drug/detail", c -> {
            JsonObject d = st.find("drugs", "drugId", c.need("drugId"));
            JsonObject o = searchDrug(st, d, false);
            o.add("medicineId", d.get("drugId"));
            o.add("medicineName", d.get("drugName"));
            o.add("drugLimit", d.get("maxUsingNum"));
            // OpenRpEntity: units and the options of route, usage and frequency
            o.add("packageUnit", d.get("unit"));
            o.add("useUnit", d.has("useUnit") ? d.get("useUnit") : d.get("unit"));
            o.add("pathList", names(usages(st, "usage")));
            o.add("usageList", names(usages(st, "timing")));
            o.add("frequencyList", names(usages(st, "frequency")));
            if (c.num("rxId", 0) > 0) {
                JsonObject item = Store.first(rx(st, c.num("rxId", 0)).getAsJsonArray("items"), i -> Store.num(i, "drugId") == Store.num(d, "drugId"));
                if (item != null) for (java.util.Map.Entry<String, JsonElement> e : item.entrySet()) o.add(e.getKey(), e.getValue());
            }
            return o;
        });

        // templates
        s.route("/d/prescription/queryRxTemplatesByPageForSpecialDrugStoreNew", c -> {
            long type = c.num("chineseHerbalType", -1), store = c.num("drugstoreId", -1);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.list("templates")) {
                JsonObject t = e.getAsJsonObject();
                if ((type < 0 || Store.num(t, "chineseHerbalType") == type) && (store <= 0 || Store.num(t, "drugstoreId") == store)
                        && Store.contains(t, c.str("templateName"), "templateName", "templateDesc")) {
                    list.add(template(st, doc, t, null));
                }
            }
            return Store.page(list, c.num("pageNo", 1), c.num("pageSize", 20), "list");
        });
        s.route("/d/prescription/queryRxTemplateDetailNew", c -> template(st, doc, st.find("templates", "rxTemplateId", c.need("rxTemplateId")), null));
        s.route("/d/prescription/operateRxTemplate", c -> {
            long op = c.num("operateType", 0);
            if (op == 1) {
                JsonObject t = new JsonObject();
                t.addProperty("rxTemplateId", st.nextId());
                t.addProperty("createdTime", Store.now());
                t.addProperty("templateType", 2);
                st.list("templates").add(t);
                fillTemplate(st, c, t);
            } else if (op == 2) {
                fillTemplate(st, c, st.find("templates", "rxTemplateId", c.need("rxTemplateId")));
            } else if (op == 3) {
                long id = c.need("rxTemplateId");
                if (!Store.remove(st.list("templates"), t -> Store.num(t, "rxTemplateId") == id)) throw new Fail(StubServer.NOT_FOUND, "模板不存在");
            } else {
                throw new Fail(StubServer.RULE, "operateType 无效");
            }
            return true;
        });
        s.route("/d/prescription/useRxTemplateNew", c -> {
            JsonObject t = st.find("templates", "rxTemplateId", c.need("rxTemplateId"));
            JsonObject current = c.num("rxId", 0) > 0 ? rx(st, c.num("rxId", 0)) : null;
            long store = c.num("drugStoreId", 0);
            JsonObject view = template(st, doc, t, current);
            if (store > 0) markSellable(st, view.getAsJsonArray("templateDrugVOS"), store);
            return view.get("templateDrugVOS");
        });
        s.route("/d/prescription/useHistoryRxNew", c -> {
            JsonObject history = rx(st, c.need("historyRxId"));
            JsonObject current = c.num("rxId", 0) > 0 ? rx(st, c.num("rxId", 0)) : null;
            JsonArray out = new JsonArray();
            for (JsonElement e : history.getAsJsonArray("items")) out.add(templateDrug(st, doc, e.getAsJsonObject(), current, 0));
            long store = c.num("drugStoreId", 0);
            if (store > 0) markSellable(st, out, store);
            return out;
        });
    }

    /** A new draft prescription for a consultation (diagId) or a patient; returns its id. */
    private static long newRx(Store st, StubServer.Call c) {
        JsonObject rx = new JsonObject();
        rx.addProperty("rxId", st.nextId());
        long diagId = c.num("diagId", 0);
        if (diagId > 0) {
            JsonObject d = InquiryApi.diag(st, diagId);
            rx.addProperty("diagId", diagId);
            rx.add("patientId", d.get("patientId"));
            if (Store.num(d, "rxStu") == 0) d.addProperty("rxStu", DRAFT);
        } else {
            rx.addProperty("patientId", c.num("patientId", 0));
        }
        rx.addProperty("rxStatus", DRAFT);
        rx.addProperty("rxType", c.num("rxType", 0));
        rx.addProperty("rxCategory", c.num("rxCategory", 0));
        rx.addProperty("rxCreateTime", Store.now());
        rx.add("items", new JsonArray());
        st.list("rxs").add(rx);
        return Store.num(rx, "rxId");
    }

    private static void usePharmacy(Store st, JsonObject rx, long pharmacyId) {
        if (pharmacyId <= 0) return;
        JsonObject pharmacy = st.find("pharmacies", "pharmacyId", pharmacyId);
        rx.add("drugstoreId", pharmacy.get("pharmacyId"));
        rx.add("drugstoreName", pharmacy.get("pharmacyName"));
    }

    private static JsonObject reopen(JsonObject rx) {
        if (Store.num(rx, "rxStatus") == AUDITED) throw new Fail(StubServer.RULE, "处方已审核通过，不能修改");
        rx.addProperty("rxStatus", DRAFT);
        return rx;
    }

    private static JsonArray westernDrugs(Store st, StubServer.Call c, java.util.function.Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("drugs")) {
            JsonObject d = e.getAsJsonObject();
            if (!"western".equals(Store.text(d, "kind")) || !test.test(d)) continue;
            JsonObject o = searchDrug(st, d, false);
            o.add("medicineId", d.get("drugId"));
            o.add("medicineName", d.get("drugName"));
            out.add(o);
        }
        return out;
    }

    /** A prescription in RxDetailEntity's names, its drugs as RpEntity. */
    private static JsonObject rxDetail(Store st, JsonObject doc, JsonObject rx) {
        JsonObject o = rxEntity(st, doc, rx);
        o.add("createdTime", rx.get("rxCreateTime"));
        o.add("storeId", rx.get("drugstoreId"));
        o.add("storeName", o.get("drugstoreName"));
        o.add("ageString", o.get("patientAge"));
        o.add("diagnosisName", rx.has("diagnosisDesc") ? rx.get("diagnosisDesc") : rx.get("tcmDiagnosisDesc"));
        o.add("diagnosisCode", rx.has("diagnosisIcd") ? rx.get("diagnosisIcd") : rx.get("tcmDiagnosisIcd"));
        o.add("rxRemarks", rx.get("noticeInfo"));
        o.addProperty("byDiag", Store.num(rx, "diagId") > 0);
        o.addProperty("rxHasDiag", Store.num(rx, "diagId") > 0 ? 1 : 0);
        o.add("departmentName", doc.get("departmentName"));
        o.add("hospitalName", doc.get("hospitalName"));
        StringBuilder names = new StringBuilder();
        JsonArray items = o.getAsJsonArray("rxItemVOS");
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            names.append(names.length() == 0 ? "" : "、").append(Store.text(i, "drugName"));
            i.add("id", i.get("drugId"));
            i.add("amount", i.get("drugAmount"));
            i.add("drugLimit", st.find("drugs", "drugId", Store.num(i, "drugId")).get("maxUsingNum"));
        }
        o.addProperty("drugNames", names.toString());
        o.add("rxItemDTOS", items);
        return o;
    }

    static JsonObject rx(Store st, long rxId) {
        return st.find("rxs", "rxId", rxId);
    }

    private static JsonObject draft(Store st, long rxId) {
        JsonObject rx = rx(st, rxId);
        if (Store.num(rx, "rxStatus") != DRAFT) throw new Fail(StubServer.RULE, "处方已提交，不能修改");
        return rx;
    }

    private static JsonObject item(JsonObject rx, long detailId) {
        JsonObject item = Store.first(rx.getAsJsonArray("items"), i -> Store.num(i, "rxDetailId") == detailId);
        if (item == null) throw new Fail(StubServer.NOT_FOUND, "药品不存在");
        return item;
    }

    private static void discard(Store st, JsonObject rx) {
        if (Store.num(rx, "rxStatus") != DRAFT) throw new Fail(StubServer.RULE, "处方已提交，不能作废");
        rx.addProperty("rxStatus", 0);
        Store.remove(st.list("rxs"), r -> r == rx);
    }

    private static boolean inPharmacy(JsonObject drug, long pharmacyId) {
        for (JsonElement id : drug.getAsJsonArray("pharmacyIds")) if (id.getAsLong() == pharmacyId) return true;
        return false;
    }

    /** A drug in TpSearchDrug's names, with the drugs it must not go with. */
    static JsonObject searchDrug(Store st, JsonObject d, boolean withConflicts) {
        JsonObject o = new JsonObject();
        o.add("id", d.get("drugId"));
        Store.copy(d, o, "drugId", "drugName", "specification", "manufacturer", "price", "unit", "pinyin");
        o.addProperty("priceStr", "¥" + Store.text(d, "price"));
        o.addProperty("sellPrice", Double.parseDouble(Store.text(d, "price")));
        o.addProperty("sellPriceStr", "¥" + Store.text(d, "price"));
        o.addProperty("maxUsingNum", Store.text(d, "maxUsingNum"));
        o.add("packageUnitName", d.get("unit"));
        if (withConflicts) {
            JsonArray conflicts = new JsonArray();
            for (JsonElement e : st.list("incompatible")) {
                JsonObject p = e.getAsJsonObject();
                long me = Store.num(d, "drugId");
                long other = Store.num(p, "drugA") == me ? Store.num(p, "drugB") : Store.num(p, "drugB") == me ? Store.num(p, "drugA") : 0;
                if (other > 0) conflicts.add(conflict(st, me, other));
            }
            o.add("drug1819VOList", conflicts);
        }
        return o;
    }

    /** The 18/19 pair of the two drugs (TpDrug1819VO), or null. */
    private static JsonObject conflict(Store st, long drug, long other) {
        JsonObject p = Store.first(st.list("incompatible"), x -> (Store.num(x, "drugA") == drug && Store.num(x, "drugB") == other)
                || (Store.num(x, "drugA") == other && Store.num(x, "drugB") == drug));
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.add("originDrug", searchDrug(st, st.find("drugs", "drugId", drug), false));
        o.add("contraindicationDrug", searchDrug(st, st.find("drugs", "drugId", other), false));
        o.add("type", p.get("type"));
        o.add("desc", p.get("desc"));
        return o;
    }

    private static JsonArray units(JsonObject drug) {
        JsonArray a = new JsonArray();
        a.add(drug.has("useUnit") ? Store.text(drug, "useUnit") : Store.text(drug, "unit"));
        return a;
    }

    private static JsonArray usages(Store st, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.filter(st.list("usages"), u -> kind.equals(Store.text(u, "kind")))) {
            JsonObject o = new JsonObject();
            Store.copy(e.getAsJsonObject(), o, "code", "name");
            out.add(o);
        }
        return out;
    }

    private static JsonArray names(JsonArray options) {
        JsonArray out = new JsonArray();
        for (JsonElement e : options) out.add(e.getAsJsonObject().get("name"));
        return out;
    }

    private static String specialUsage(Store st, long code) {
        JsonObject u = Store.first(st.list("usages"), x -> "special".equals(Store.text(x, "kind")) && Store.num(x, "code") == code);
        return u == null ? "" : Store.text(u, "name");
    }

    /** A prescription in YzRxEntity's (and PatientRxEntity's) names. */
    static JsonObject rxEntity(Store st, JsonObject doc, JsonObject rx) {
        JsonObject o = rx.deepCopy();
        o.remove("items");
        long status = Store.num(rx, "rxStatus");
        o.addProperty("doctorShowStatus", status == AUDITING ? 1 : status == REJECTED ? 2 : status == AUDITED ? 3 : 0);
        o.addProperty("patientShowStatus", status);
        o.addProperty("doctorId", Store.num(doc, "id"));
        o.add("doctorPin", doc.get("pin"));
        o.add("doctorName", doc.get("doctorName"));
        o.add("doctorTitle", doc.get("titleName"));
        o.add("doctorTitleId", doc.get("titleId"));
        o.add("doctorPhone", doc.get("doctorPhone"));
        o.add("doctorHeadPic", doc.get("headPortrait"));
        o.add("firstDepartmentName", doc.get("parentDepartmentName"));
        o.add("secondDepartmentName", doc.get("departmentName"));
        o.add("hospitalTitleName", doc.get("hospitalName"));
        o.addProperty("rxCreateTimeStr", Store.text(rx, "rxCreateTime"));
        JsonObject p = Store.first(st.list("patients"), x -> Store.num(x, "patientId") == Store.num(rx, "patientId"));
        if (p != null) {
            o.add("patientName", p.get("patientName"));
            o.add("patientSex", p.get("patientSex"));
            o.add("patientAge", p.get("ageString"));
            o.add("patientPin", p.get("patientPin"));
            o.add("patientPhone", p.get("phone"));
        }
        if (Store.num(rx, "drugstoreId") > 0) {
            JsonObject pharmacy = st.find("pharmacies", "pharmacyId", Store.num(rx, "drugstoreId"));
            o.add("boilSetting", pharmacy.get("boilSetting"));
            o.add("drugstoreName", pharmacy.get("pharmacyName"));
        }
        JsonObject form = Store.first(st.list("dosageForms"), f -> Store.num(f, "dosageFormId") == Store.num(rx, "chineseHerbalType"));
        if (form != null) {
            o.add("chineseHerbalTypeDesc", form.get("dosageForm"));
            o.add("pharmacyTypeDesc", form.get("dosageForm"));
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : rx.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            JsonObject d = st.find("drugs", "drugId", Store.num(i, "drugId"));
            Store.copy(d, i, "drugName", "specification", "manufacturer", "skuId");
            i.add("packageUnit", d.get("unit"));
            i.add("skuName", d.get("drugName"));
            i.add("skuPrice", d.get("price"));
            if (!i.has("useUnit")) i.add("useUnit", d.has("useUnit") ? d.get("useUnit") : d.get("unit"));
            i.addProperty("rxId", Store.num(rx, "rxId"));
            i.addProperty("diagId", Store.num(rx, "diagId"));
            i.addProperty("drugstoreId", Store.num(rx, "drugstoreId"));
            i.addProperty("specialUsageDesc", specialUsage(st, Store.num(i, "specialUsage")));
            i.addProperty("drugSkuType", "western".equals(Store.text(d, "kind")) ? 1 : 0);
            i.addProperty("sellStatus", inPharmacy(d, Store.num(rx, "drugstoreId")) ? 1 : 2);
            i.add("drugItem", d.get("unit"));
            if (i.has("frequency")) i.addProperty("usageDosage", Store.text(i, "drugUsage") + "，" + Store.text(i, "frequency") + "，每次" + Store.text(i, "perDosage") + Store.text(i, "useUnit"));
            items.add(i);
        }
        o.add("rxItemVOS", items);
        return o;
    }

    /** A template in ListBean's names; with current, drugs already in that prescription are marked sameDrug. */
    private static JsonObject template(Store st, JsonObject doc, JsonObject t, JsonObject current) {
        JsonObject o = t.deepCopy();
        o.remove("drugs");
        o.add("doctorPin", doc.get("pin"));
        JsonArray drugs = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("drugs")) drugs.add(templateDrug(st, doc, e.getAsJsonObject(), current, Store.num(t, "rxTemplateId")));
        o.add("templateDrugVOS", drugs);
        return o;
    }

    private static JsonObject templateDrug(Store st, JsonObject doc, JsonObject item, JsonObject current, long templateId) {
        JsonObject d = st.find("drugs", "drugId", Store.num(item, "drugId"));
        JsonObject o = new JsonObject();
        Store.copy(d, o, "drugId", "drugName", "specification", "maxUsingNum");
        o.add("specificationUnit", d.get("unit"));
        o.addProperty("specificationNum", 1);
        Store.copy(item, o, "drugAmount", "specialUsage");
        o.addProperty("specialUsageDesc", specialUsage(st, Store.num(item, "specialUsage")));
        o.addProperty("sellStatus", 1);
        o.addProperty("sameDrug", current != null && Store.first(current.getAsJsonArray("items"), i -> Store.num(i, "drugId") == Store.num(d, "drugId")) != null);
        o.addProperty("rxTemplateId", templateId);
        o.add("doctorPin", doc.get("pin"));
        JsonObject vo = item.deepCopy();
        Store.copy(d, vo, "drugId", "drugName", "specification", "manufacturer", "skuId");
        vo.add("skuName", d.get("drugName"));
        vo.add("skuPrice", d.get("price"));
        vo.add("maxUseNum", d.get("maxUsingNum"));
        o.add("rxItemVO", vo);
        return o;
    }

    private static void markSellable(Store st, JsonArray drugs, long pharmacyId) {
        for (JsonElement e : drugs) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("sellStatus", inPharmacy(st.find("drugs", "drugId", Store.num(o, "drugId")), pharmacyId) ? 1 : 0);
        }
    }

    private static void fillTemplate(Store st, StubServer.Call c, JsonObject t) {
        String name = c.str("templateName");
        if (name == null || name.trim().isEmpty()) throw new Fail(StubServer.RULE, "请填写模板名称");
        Store.copy(c.in, t, "templateName", "templateDesc", "chineseHerbalType", "drugstoreId");
        JsonArray drugs = new JsonArray();
        if (c.in.has("drugs")) {
            for (JsonElement e : c.in.getAsJsonArray("drugs")) {
                JsonObject in = e.getAsJsonObject();
                st.find("drugs", "drugId", Store.num(in, "drugId"));
                JsonObject d = new JsonObject();
                Store.copy(in, d, "drugId", "drugAmount", "specialUsage");
                drugs.add(d);
            }
        }
        t.add("drugs", drugs);
    }
}
