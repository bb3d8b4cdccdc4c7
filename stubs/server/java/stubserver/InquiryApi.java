/*
 * Stand-in for the app's backend: consultations (lists, detail, accept / reject / end, phone and
 * video calls, reasons, history), the home counts and the quick-reply groups.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;

final class InquiryApi {

    /** diagStatus: 1 waiting, 2 refused, 3 ongoing, 4 quit / refunded, 5 finished, 15 phone appointment confirmed. */
    static final int WAIT = 1, REFUSED = 2, ING = 3, QUIT = 4, FINISH = 5, SURE_WAIT = 15;
    /** diagType: 10001 text, 20001 phone, 50001 video. */
    static final int TEXT = 10001, PHONE = 20001, VIDEO = 50001;

    private InquiryApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        Map<String, Integer> phonePolls = new HashMap<>();
        Map<Long, JsonObject> meetings = new HashMap<>();

        s.route("/d/diag/diagList", c -> {
            int progress = (int) c.num("diagStatus", 1);
            JsonArray all = Store.filter(st.list("diags"), d -> inProgress(d, progress));
            JsonObject page = Store.page(beans(st, all), c.num("page", 1), c.num("size", 10), "list");
            page.addProperty("todoDiagNum", Store.filter(st.list("diags"), d -> inProgress(d, 1)).size());
            page.addProperty("doingDiagNum", Store.filter(st.list("diags"), d -> inProgress(d, 2)).size());
            page.addProperty("finishedDiagNum", Store.filter(st.list("diags"), d -> inProgress(d, 3)).size());
            return page;
        });
        for (String path : new String[]{"/d/diag/getDiagDetail", "/d/diag/getDiagDetail4IM"}) {
            s.route(path, c -> bean(st, diag(st, c.need("diagId"))));
        }
        s.route("/d/diag/newestDiagDetail", c -> {
            JsonObject newest = PatientApi.latestDiag(st, patient(st, c.need("patientId")).get("patientId").getAsLong());
            return newest == null ? null : bean(st, newest);
        });
        s.route("/d/diag/historyDiagList", c -> {
            long patientId = c.need("patientId");
            long current = c.num("currDiagId", 0);
            JsonArray list = Store.filter(st.list("diags"), d -> Store.num(d, "patientId") == patientId && Store.num(d, "diagId") != current);
            return Store.page(beans(st, list), c.num("pageNum", 1), c.num("pageSize", 10), "list");
        });
        s.route("/d/diag/indexPage", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("waitNum", Store.filter(st.list("diags"), d -> inProgress(d, 1)).size());
            o.addProperty("unReadNum", Store.filter(st.list("diags"), d -> inProgress(d, 2) && Store.num(d, "unreadNum") > 0).size());
            o.addProperty("patientNum", st.list("patients").size());
            o.addProperty("rxNum", Store.filter(st.list("rxs"), r -> Store.num(r, "rxStatus") >= 2).size());
            o.addProperty("evaluateNum", Store.filter(st.list("diags"), d -> d.has("evaluation")).size());
            return o;
        });

        // status changes
        s.route("/d/diag/listChangeDesc", c -> {
            diag(st, c.need("diagId"));
            return st.list("changeReasons");
        });
        s.route("/d/diag/updatediagStatus", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            int status = (int) Store.num(d, "diagStatus");
            if (status == REFUSED || status == QUIT || status == FINISH) throw new Fail(StubServer.RULE, "问诊已结束");
            d.addProperty("diagStatus", c.need("diagStatus"));
            d.addProperty("statusReason", c.str("changeDesc"));
            d.addProperty("cancelReason", c.str("changeDesc"));
            d.addProperty("changeId", c.num("changeId", 0));
            return true;
        });
        s.route("/d/diag/confirmPhoneOrder", c -> {
            JsonObject d = waiting(st, c.need("diagId"));
            if (Store.num(d, "diagType") == PHONE) {
                d.addProperty("appointmentTime", Store.millis(c.str("appointmentTime")));
                d.addProperty("diagStatus", SURE_WAIT);
            } else {
                d.addProperty("diagStatus", ING);
            }
            return true;
        });
        s.route("/d/diag/updateOrderTime", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            d.addProperty("appointmentTime", Store.millis(c.str("appointmentTime")));
            return true;
        });
        s.route("/d/diag/sendRightPackage", c -> {
            JsonObject p = patient(st, c.need("patientId"));
            p.addProperty("freeReplyCount", Store.num(p, "freeReplyCount") + c.num("packageNum", 0));
            return true;
        });
        s.route("/d/diag/doctorReplayRequest", c -> {
            JsonObject p = patient(st, c.need("patientId"));
            JsonObject d = Store.first(st.list("diags"), x -> Store.num(x, "patientId") == Store.num(p, "patientId") && inProgress(x, 2));
            JsonObject o = new JsonObject();
            o.addProperty("diagnoseStatus", d == null ? FINISH : Store.num(d, "diagStatus"));
            o.addProperty("rightPackage", Store.num(p, "freeReplyCount"));
            // limitTime is read as roundNum: -1 without a round limit (the timeout counts down), else the current round
            o.addProperty("limitTime", d == null ? 0 : Store.num(d, "replyLimitNumbers") > 0 ? s.im.rounds(Store.text(d, "sid")) + 1 : -1);
            return o;
        });

        // phone calls: each poll of a call moves it on one step (1 dialing, 2 talking, 3 ended)
        s.route("/d/diag/doctorActivePhone", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            if (!inProgress(d, 2)) throw new Fail(StubServer.RULE, "问诊未在进行中");
            String confId = "conf" + st.nextId();
            phonePolls.put(confId, 0);
            JsonObject o = new JsonObject();
            o.addProperty("confId", confId);
            o.addProperty("meetingId", confId);
            return o;
        });
        s.route("/d/diag/pollPhoneResult", c -> {
            String id = c.str("meetingId");
            if (!phonePolls.containsKey(id)) throw new Fail(StubServer.NOT_FOUND, "通话不存在");
            int step = Math.min(3, phonePolls.merge(id, 1, Integer::sum));
            JsonObject o = new JsonObject();
            o.addProperty("meetingStatus", step);
            return o;
        });

        // video calls
        s.route("/d/diag/video/sign", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            if (Store.num(d, "diagType") != VIDEO) throw new Fail(StubServer.RULE, "不是视频问诊");
            JsonObject m = new JsonObject();
            m.addProperty("meetingId", (int) (st.nextId() % 100000000));
            m.addProperty("meetingStatus", "0");
            meetings.put(Store.num(d, "diagId"), m);
            JsonObject o = new JsonObject();
            o.addProperty("userSig", Long.toHexString(Long.parseLong(Store.text(m, "meetingId")) * 31 + String.valueOf(c.str("userId")).hashCode()));
            o.addProperty("meetingId", Store.num(m, "meetingId"));
            o.addProperty("videoServiceTime", 15);
            return o;
        });
        s.route("/d/diag/video/updateStatus", c -> {
            JsonObject m = meeting(meetings, c);
            m.addProperty("meetingStatus", String.valueOf(c.num("meetingStatus", 0)));
            return true;
        });
        s.route("/d/diag/video/getStatus", c -> meeting(meetings, c));

        // the older inquiry service (InquireService)
        s.route("/d/diag/inquireList", c -> {
            int progress = (int) c.num("diagProgressType", 1);
            String type = c.str("diagType");
            JsonArray all = Store.filter(st.list("diags"), d -> inProgress(d, progress) && (type == null || type.equals(Store.text(d, "diagType"))));
            return Store.page(beans(st, all), c.num("pageNo", 1), c.num("pageSize", 10), "list");
        });
        s.route("/d/diag/patientDiagList", c -> {
            long patientId = c.num("patientId", 0);
            JsonArray all = Store.filter(st.list("diags"), d -> patientId <= 0 || Store.num(d, "patientId") == patientId);
            return Store.page(beans(st, all), c.num("pageNo", 1), c.num("pageSize", 10), "data");
        });
        s.route("/d/diag/patientCurrentDiag", c -> patientView(bean(st, diag(st, c.need("diagId")))));
        s.route("/d/diag/enterInquiryByDiagId", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            d.addProperty("isRead", 1);
            d.addProperty("unreadNum", 0);
            return bean(st, d);
        });
        s.route("/d/diag/enterInquiryByPatientId", c -> {
            JsonObject d = PatientApi.latestDiag(st, Store.num(patient(st, c.need("patientId")), "patientId"));
            if (d == null) throw new Fail(StubServer.DIAG_ORDER_NOT_EXISTS, "问诊单不存在");
            return bean(st, d);
        });
        s.route("/d/diag/latestDiagId", c -> {
            JsonObject d = PatientApi.latestDiag(st, Store.num(patient(st, c.need("patientId")), "patientId"));
            return d == null ? null : Store.num(d, "diagId");
        });
        s.route("/d/diag/queryHistorySids", c -> {
            long patientId = Store.num(patient(st, c.need("patientId")), "patientId");
            JsonArray sids = new JsonArray();
            for (JsonElement e : Store.filter(st.list("diags"), d -> Store.num(d, "patientId") == patientId)) sids.add(e.getAsJsonObject().get("sid"));
            JsonObject o = new JsonObject();
            o.addProperty("patientId", patientId);
            o.add("sids", sids);
            return o;
        });
        s.route("/d/diag/receiveDiag", c -> {
            JsonObject q = Store.first(st.list("quickInquiries"), x -> Store.num(x, "diagId") == c.need("diagId"));
            if (q != null) return take(st, q);
            JsonObject d = waiting(st, c.need("diagId"));
            d.addProperty("diagStatus", Store.num(d, "diagType") == PHONE ? SURE_WAIT : ING);
            return true;
        });
        s.route("/d/diag/phoneDiagConfirm", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            if (Store.num(d, "diagType") != PHONE || !inProgress(d, 1) && Store.num(d, "diagStatus") != SURE_WAIT) throw new Fail(StubServer.RULE, "不是待确认的电话问诊");
            d.addProperty("diagStatus", ING);
            return true;
        });
        s.route("/d/diag/reasonList", c -> {
            JsonArray reasons = new JsonArray();
            for (JsonElement e : st.list("changeReasons")) {
                JsonObject r = new JsonObject();
                r.add("endStuCode", e.getAsJsonObject().get("id"));
                r.add("endDesc", e.getAsJsonObject().get("desc"));
                reasons.add(r);
            }
            JsonObject other = new JsonObject();
            other.addProperty("endStuCode", 26);
            other.addProperty("endDesc", "其他");
            reasons.add(other);
            JsonObject group = new JsonObject();
            group.add("endDiagReasonList", reasons);
            JsonArray out = new JsonArray();
            out.add(group);
            return out;
        });
        s.route("/d/diag/completeFinishDiag", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            if (!inProgress(d, 2)) throw new Fail(StubServer.RULE, "问诊未在进行中");
            d.addProperty("diagStatus", FINISH);
            d.addProperty("diagnoseEndReason", reason(st, c.num("endDiagReasonCode", 0), c.str("otherReason")));
            return true;
        });
        s.route("/d/diag/refuseFinishDiag", c -> {
            JsonObject d = waiting(st, c.need("diagId"));
            d.addProperty("diagStatus", REFUSED);
            d.addProperty("statusReason", reason(st, c.num("rejectedDiagReasonCode", 0), c.str("otherReason")));
            return true;
        });
        s.route("/d/diag/delayDiag", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            if (!inProgress(d, 2)) throw new Fail(StubServer.RULE, "问诊未在进行中");
            d.addProperty("timeout", Store.num(d, "timeout") + 24L * 3600 * 1000);
            return true;
        });
        s.route("/d/diag/callback", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            d.addProperty("callbackTime", System.currentTimeMillis());
            return true;
        });
        s.route("/d/diag/video/doctorCall", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            if (Store.num(d, "diagType") != VIDEO || !inProgress(d, 2)) throw new Fail(StubServer.RULE, "不是进行中的视频问诊");
            d.addProperty("videoCallTime", System.currentTimeMillis());
            return true;
        });
        s.route("/d/diag/transferDiag", c -> {
            long orderId = c.num("orderId", -1);
            // a quick inquiry not yet taken leaves the quick list for the other department
            if (Store.remove(st.list("quickInquiries"), x -> Store.num(x, "orderId") == orderId)) return true;
            JsonObject d = Store.first(st.list("diags"), x -> Store.num(x, "orderId") == orderId);
            if (d == null) throw new Fail(StubServer.DIAG_ORDER_NOT_EXISTS, "问诊单不存在");
            d.addProperty("diagStatus", QUIT);
            d.addProperty("statusReason", "已转诊至科室 " + c.str("secondDepartmentId"));
            return true;
        });
        s.route("/d/diag/sendWelfarePackage", c -> {
            JsonObject p = patient(st, c.need("patientId"));
            if (p.has("welfareSent")) throw new Fail(StubServer.RULE, "已发送过福利");
            p.addProperty("welfareSent", Store.now());
            return true;
        });
        s.route("/d/diag/markReply", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            if (!d.has("replyMarks")) d.add("replyMarks", new JsonArray());
            d.getAsJsonArray("replyMarks").add(String.valueOf(c.str("actionCode")));
            return true;
        });
        s.route("/d/diag/getReply", c -> {
            JsonObject d = diag(st, c.need("diagId"));
            String action = c.str("actionCode");
            JsonArray keys = new JsonArray(), values = new JsonArray();
            if (d.has("replyMarks")) {
                for (JsonElement e : d.getAsJsonArray("replyMarks")) {
                    if (action == null || action.equals(e.getAsString())) {
                        keys.add(e);
                        values.add("1");
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("key", keys);
            reply.add("value", values);
            JsonArray list = new JsonArray();
            list.add(reply);
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.route("/d/followup/queryPatientItemTask", c -> Store.filter(st.list("followupTasks"), t -> Store.num(t, "patientId") == c.num("patientId", -1)));

        // quick inquiries: orders open to grab (transfer) or skip
        s.route("/d/diag/quickInquiry/orderList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("quickInquiries")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                JsonObject p = patient(st, Store.num(q, "patientId"));
                Store.copy(p, q, "patientName", "patientSex");
                q.add("patientAgeString", p.get("ageString"));
                q.addProperty("orderTime", Store.date(Store.num(q, "orderTime")));
                out.add(q);
            }
            return out;
        });
        s.route("/d/diag/quickInquiryDetail", c -> {
            JsonObject q = quick(st, c.need("diagId"));
            JsonObject d = q.deepCopy();
            d.addProperty("diagStatus", WAIT);
            q.addProperty("readed", true);
            return patientView(bean(st, d));
        });
        s.routeDouble("/d/diag/quickInquiry/transfer", c -> take(st, quick(st, c.need("diagId"))));
        s.route("/d/diag/quickInquiry/skip", c -> {
            JsonObject q = quick(st, c.need("diagId"));
            return Store.remove(st.list("quickInquiries"), x -> x == q);
        });

        // quick replies
        s.route("/d/diag/quickReply/getGroupList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("replyGroups")) out.add(group(e.getAsJsonObject()));
            return out;
        });
        s.route("/d/diag/quickReply/getGroupContentList", c -> group(replyGroup(st, c.need("groupId"))).get("quickReplyContentList"));
        s.route("/d/diag/quickReply/saveGroup", c -> {
            JsonObject g = new JsonObject();
            g.addProperty("groupId", st.nextId());
            g.addProperty("groupName", name(c, "groupName"));
            g.add("contents", new JsonArray());
            st.list("replyGroups").add(g);
            return true;
        });
        s.route("/d/diag/quickReply/updateGroupNameById", c -> {
            replyGroup(st, c.need("groupId")).addProperty("groupName", name(c, "groupName"));
            return true;
        });
        s.route("/d/diag/quickReply/deleteByGroupIdList", c -> {
            List<String> ids = c.list("groupIds");
            return Store.remove(st.list("replyGroups"), g -> ids.contains(Store.text(g, "groupId")));
        });
        s.route("/d/diag/quickReply/reOrderForGroup", c -> {
            reorder(st.list("replyGroups"), c.list("groupIds"), "groupId");
            return true;
        });
        s.route("/d/diag/quickReply/saveGroupContent", c -> {
            JsonObject item = new JsonObject();
            item.addProperty("commonContentId", st.nextId());
            item.addProperty("commonContent", name(c, "content"));
            replyGroup(st, c.need("groupId")).getAsJsonArray("contents").add(item);
            return true;
        });
        s.route("/d/diag/quickReply/updateContentByContentId", c -> {
            content(st, c.need("contentId")).addProperty("commonContent", name(c, "content"));
            return true;
        });
        s.route("/d/diag/quickReply/deleteByContentIdList", c -> {
            List<String> ids = c.list("contentIds");
            boolean removed = false;
            for (JsonElement g : st.list("replyGroups")) {
                removed |= Store.remove(g.getAsJsonObject().getAsJsonArray("contents"), x -> ids.contains(Store.text(x, "commonContentId")));
            }
            return removed;
        });
        s.route("/d/diag/quickReply/reOrderForContent", c -> {
            reorder(replyGroup(st, c.need("groupId")).getAsJsonArray("contents"), c.list("contentIds"), "commonContentId");
            return true;
        });
    }

    /** The tabs: 1 waiting, 2 ongoing, 3 finished. */
    static boolean inProgress(JsonObject d, int progress) {
        long status = Store.num(d, "diagStatus");
        switch (progress) {
            case 1:
                return status == WAIT;
            case 2:
                return status == ING || status == SURE_WAIT;
            case 3:
                return status == REFUSED || status == QUIT || status == FINISH;
            default:
                return status == progress;
        }
    }

    static JsonObject diag(Store st, long diagId) {
        JsonObject d = Store.first(st.list("diags"), x -> Store.num(x, "diagId") == diagId);
        if (d == null) throw new Fail(StubServer.DIAG_ORDER_NOT_EXISTS, "问诊单不存在");
        return d;
    }

    private static JsonObject waiting(Store st, long diagId) {
        JsonObject d = diag(st, diagId);
        if (Store.num(d, "diagStatus") != WAIT) throw new Fail(StubServer.RULE, "问诊不是待接诊状态");
        return d;
    }

    /** A quick inquiry grabbed by the doctor: it leaves the quick list as an ongoing consultation. */
    private static boolean take(Store st, JsonObject q) {
        JsonObject d = q.deepCopy();
        d.remove("specialLabels");
        d.remove("readed");
        d.addProperty("diagStatus", ING);
        if (!d.has("orderId")) d.addProperty("orderId", Store.num(q, "diagId") + 100000);
        d.addProperty("sid", "s" + Store.num(q, "diagId"));
        d.addProperty("timeout", 86400000L);
        st.list("diags").add(d);
        Store.remove(st.list("quickInquiries"), x -> x == q);
        return true;
    }

    private static JsonObject quick(Store st, long diagId) {
        JsonObject q = Store.first(st.list("quickInquiries"), x -> Store.num(x, "diagId") == diagId);
        if (q == null) throw new Fail(StubServer.DIAG_ORDER_NOT_EXISTS, "订单已被接诊或不存在");
        return q;
    }

    private static String reason(Store st, long code, String other) {
        JsonObject r = Store.first(st.list("changeReasons"), x -> Store.num(x, "id") == code);
        if (r != null) return Store.text(r, "desc");
        if (other == null || other.trim().isEmpty()) throw new Fail(StubServer.RULE, "请填写原因");
        return other;
    }

    static JsonObject patient(Store st, long patientId) {
        return st.find("patients", "patientId", patientId);
    }

    static JsonArray beans(Store st, JsonArray diags) {
        JsonArray out = new JsonArray();
        for (int i = diags.size() - 1; i >= 0; i--) out.add(bean(st, diags.get(i).getAsJsonObject()));
        return out;
    }

    /** A consultation in the names of InquireBean and InquiryDetailEntity (with its patient). */
    static JsonObject bean(Store st, JsonObject d) {
        JsonObject p = patient(st, Store.num(d, "patientId"));
        JsonObject o = d.deepCopy();
        long type = Store.num(d, "diagType");
        long status = Store.num(d, "diagStatus");
        o.addProperty("id", Store.num(d, "diagId"));
        o.addProperty("businessType", type);
        o.addProperty("diagTypeName", type == PHONE ? "电话问诊" : type == VIDEO ? "视频问诊" : "图文问诊");
        o.addProperty("diagnoseStatus", status);
        o.addProperty("timeOut", Store.num(d, "timeout"));
        o.addProperty("hasRx", Store.num(d, "rxStu") > 0);
        o.add("hasRxBool", o.get("hasRx"));
        if (!d.has("statusReason")) o.add("statusReason", d.get("diagnoseEndReason"));
        o.add("diagName", o.get("diagTypeName"));
        o.addProperty("rxAuth", Store.num(st.doctor(), "openPrescription"));
        o.add("profix", p.get("patientName"));
        if (Store.num(d, "unreadNum") > 0) {
            o.add("unreadFirstContent", d.get("diseaseDesc"));
            o.add("unreadFirstTime", d.get("orderTime"));
        }
        o.add("diseasePic", d.get("diseasePics"));
        o.add("businessId", d.get("sid"));
        o.add("orderSum", d.get("price"));
        o.add("doctorId", st.doctor().get("id"));
        o.add("doctorPin", st.doctor().get("pin"));
        o.addProperty("openRxAuth", Store.num(st.doctor(), "openPrescription") == 1 ? 2 : 1);
        o.addProperty("mid", Store.text(p, "patientPin"));
        o.addProperty("userPin", Store.text(p, "patientPin"));
        o.addProperty("patientPin", Store.text(p, "patientPin"));
        o.addProperty("patientName", Store.text(p, "patientName"));
        o.addProperty("name", Store.text(p, "patientName"));
        o.addProperty("patientSex", Store.num(p, "patientSex"));
        o.addProperty("gender", Store.num(p, "patientSex"));
        o.addProperty("age", Store.num(p, "age"));
        o.addProperty("ageString", Store.text(p, "ageString"));
        o.addProperty("ageStr", Store.text(p, "ageString"));
        o.addProperty("patientPhone", Store.text(p, "phone"));
        o.addProperty("patientHeight", Store.num(p, "height"));
        o.addProperty("patientWeight", Store.num(p, "weight"));
        o.addProperty("drugAllergy", Store.text(p, "allergyAll"));
        o.addProperty("ownIllHistory", Store.text(p, "ownIllHistoryAll"));
        o.addProperty("diseaseName", Store.text(p, "diseaseName"));
        JsonObject patient = new JsonObject();
        Store.copy(o, patient, "patientId", "patientName", "name", "patientSex", "gender", "age", "ageString", "patientPhone", "patientHeight", "patientWeight", "drugAllergy", "ownIllHistory", "diseaseName", "diseaseDesc", "diagType", "diagnoseStatus", "orderTime", "timeout");
        patient.addProperty("id", Store.num(p, "patientId"));
        patient.addProperty("pin", Store.text(p, "patientPin"));
        patient.addProperty("avatar", Store.text(p, "patientHeadPic"));
        patient.addProperty("height", Store.text(p, "height"));
        patient.addProperty("weight", Store.text(p, "weight"));
        o.add("patient", patient);
        return o;
    }

    /** A consultation as the app's Patient bean: the patient, with the consultation's fields beside it. */
    private static JsonObject patientView(JsonObject bean) {
        JsonObject o = bean.getAsJsonObject("patient").deepCopy();
        for (Map.Entry<String, JsonElement> e : bean.entrySet()) {
            if (!o.has(e.getKey()) && !"patient".equals(e.getKey())) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonObject meeting(Map<Long, JsonObject> meetings, StubServer.Call c) {
        JsonObject m = meetings.get(c.need("diagId"));
        if (m == null || Store.num(m, "meetingId") != c.num("meetingId", -1)) throw new Fail(StubServer.NOT_FOUND, "视频会议不存在");
        return m;
    }

    private static JsonObject replyGroup(Store st, long groupId) {
        return st.find("replyGroups", "groupId", groupId);
    }

    private static JsonObject content(Store st, long contentId) {
        for (JsonElement g : st.list("replyGroups")) {
            JsonObject x = Store.first(g.getAsJsonObject().getAsJsonArray("contents"), i -> Store.num(i, "commonContentId") == contentId);
            if (x != null) return x;
        }
        throw new Fail(StubServer.NOT_FOUND, "快捷回复不存在");
    }

    private static JsonObject group(JsonObject g) {
        JsonObject o = new JsonObject();
        o.add("groupId", g.get("groupId"));
        o.add("groupName", g.get("groupName"));
        JsonArray contents = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("contents")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.add("groupId", g.get("groupId"));
            contents.add(x);
        }
        o.add("quickReplyContentList", contents);
        return o;
    }

    private static String name(StubServer.Call c, String key) {
        String v = c.str(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(StubServer.RULE, "内容不能为空");
        return v;
    }

    /** Puts the items named by ids first, in that order; the rest keep theirs. */
    static void reorder(JsonArray items, List<String> ids, String field) {
        JsonArray ordered = new JsonArray();
        for (String id : ids) {
            JsonObject x = Store.first(items, i -> id.equals(Store.text(i, field)));
            if (x != null) ordered.add(x);
        }
        for (JsonElement e : items) if (!ordered.contains(e)) ordered.add(e);
        while (items.size() > 0) items.remove(0);
        items.addAll(ordered);
    }
}
