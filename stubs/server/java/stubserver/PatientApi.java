/*
 * Stand-in for the app's backend: the doctor's patients, patient groups, patient files and
 * remarks, follow-up sends and mass messages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.StubServer.Fail;

final class PatientApi {

    private PatientApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject doc = st.doctor();

        s.route("/d/message/center/newMessage", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.list("patients")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                Store.copy(p, o, "patientId", "patientName", "patientSex", "age", "diseaseName");
                o.add("patientAgeString", p.get("ageString"));
                o.add("doctorPin", doc.get("pin"));
                o.add("doctorId", doc.get("id"));
                JsonObject last = latestDiag(st, Store.num(p, "patientId"));
                if (last != null) {
                    o.add("sid", last.get("sid"));
                    o.add("consultType", last.get("diagType"));
                    o.add("consultTypeName", InquiryApi.bean(st, last).get("diagTypeName"));
                    o.add("lastMsg", last.get("diseaseDesc"));
                    o.addProperty("lastMsgTime", Store.date(Store.num(last, "orderTime")));
                    o.add("unreadMesTotal", last.get("unreadNum"));
                }
                list.add(o);
            }
            return Store.page(list, c.num("page", 1), c.num("pageSize", 20), "list");
        });
        s.route("/d/diag/followup/search", c -> {
            String keyword = c.str("keyword");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("patients")) {
                JsonObject p = e.getAsJsonObject();
                if (Store.contains(p, keyword, "patientName", "phone", "diseaseName")) out.add(member(st, doc, p));
            }
            return out;
        });
        s.route("/d/diag/doctorPatientRef/getGroupList", c -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : st.list("patientGroups")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("count", g.getAsJsonArray("patientIdList").size());
                g.add("doctorPin", doc.get("pin"));
                groups.add(g);
            }
            JsonObject o = new JsonObject();
            o.addProperty("zjLabelNum", groups.size());
            o.add("labelInfoDTOList", groups);
            return o;
        });
        s.route("/d/diag/doctorPatientRef/getGroupPatientList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : group(st, c.need("groupId")).getAsJsonArray("patientIdList")) {
                out.add(member(st, doc, InquiryApi.patient(st, id.getAsLong())));
            }
            return out;
        });
        s.route("/d/diag/doctorPatientRef/saveGroupAndPatients", c -> {
            String name = c.str("groupName");
            if (name == null || name.trim().isEmpty()) throw new Fail(StubServer.RULE, "请填写分组名称");
            JsonObject g;
            if (c.str("groupId") != null) {
                g = group(st, c.need("groupId"));
            } else {
                g = new JsonObject();
                g.addProperty("labelId", st.nextId());
                g.addProperty("labelType", 0);
                st.list("patientGroups").add(g);
            }
            g.addProperty("labelName", name);
            JsonArray ids = new JsonArray();
            for (String id : c.list("patientIds")) ids.add(InquiryApi.patient(st, Long.parseLong(id)).get("patientId"));
            g.add("patientIdList", ids);
            return true;
        });
        s.route("/d/diag/doctorPatientRef/deleteByGroupIdList", c -> {
            List<String> ids = c.list("groupIds");
            return Store.remove(st.list("patientGroups"), g -> ids.contains(Store.text(g, "labelId")));
        });
        s.route("/d/diag/getPatientHealthDetail", c -> {
            return InquiryApi.patient(st, c.need("patientId"));
        });
        s.route("/d/diag/doctorPatientRef/saveGroupPatientRemark", c -> {
            InquiryApi.patient(st, c.need("patientId")).addProperty("remark", String.valueOf(c.str("remark")));
            return true;
        });
        for (String path : new String[]{"/d/survey/doctorSendToPatientListByPlan", "/d/survey/doctorSendToPatientListDirect"}) {
            s.route(path, c -> {
                List<String> ids = c.list("patientIdList");
                if (ids.isEmpty()) throw new Fail(StubServer.RULE, "请选择患者");
                for (String id : ids) InquiryApi.patient(st, Long.parseLong(id));
                JsonObject sent = c.in.deepCopy();
                sent.addProperty("path", path);
                sent.addProperty("createTime", Store.now());
                st.list("followupSends").add(sent);
                return true;
            });
        }
        s.route("/d/message/center/batchSendIM", c -> {
            List<String> ids = c.list("patientIdList");
            String data = c.str("data");
            if (ids.isEmpty() || data == null || data.isEmpty()) throw new Fail(StubServer.RULE, "请选择患者并填写内容");
            JsonArray idList = new JsonArray();
            for (String id : ids) idList.add(InquiryApi.patient(st, Long.parseLong(id)).get("patientId"));
            JsonObject m = new JsonObject();
            m.addProperty("id", st.nextId());
            m.addProperty("msgType", String.valueOf(c.str("msgType")));
            m.addProperty("data", data);
            m.add("senderPin", doc.get("pin"));
            m.addProperty("receiverNumber", idList.size());
            m.addProperty("sendStatus", true);
            m.add("patientIdList", idList);
            m.addProperty("createTime", Store.now());
            st.list("massMessages").add(m);
            return true;
        });
        s.route("/d/message/center/batchSendIMHistory", c -> {
            long pageNum = c.num("pageNum", 1), size = c.num("pageSize", 10);
            JsonArray newestFirst = new JsonArray();
            for (int i = st.list("massMessages").size() - 1; i >= 0; i--) {
                JsonObject m = st.list("massMessages").get(i).getAsJsonObject().deepCopy();
                JsonArray receivers = new JsonArray();
                for (JsonElement id : m.getAsJsonArray("patientIdList")) {
                    JsonObject p = InquiryApi.patient(st, id.getAsLong());
                    JsonObject r = new JsonObject();
                    r.add("receiverId", p.get("patientId"));
                    r.add("receiverName", p.get("patientName"));
                    r.add("sex", p.get("patientSex"));
                    r.add("ageStr", p.get("ageString"));
                    r.add("tag", p.get("diseaseName"));
                    receivers.add(r);
                }
                m.add("receiver", receivers);
                newestFirst.add(m);
            }
            return Store.page(newestFirst, pageNum, size, "list");
        });
    }

    private static JsonObject group(Store st, long id) {
        return st.find("patientGroups", "labelId", id);
    }

    static JsonObject latestDiag(Store st, long patientId) {
        JsonObject last = null;
        for (JsonElement e : st.list("diags")) {
            JsonObject d = e.getAsJsonObject();
            if (Store.num(d, "patientId") == patientId && (last == null || Store.num(d, "diagId") > Store.num(last, "diagId"))) last = d;
        }
        return last;
    }

    /** A patient in PatientSearchEntity's / GroupPatientListEntity's names. */
    private static JsonObject member(Store st, JsonObject doc, JsonObject p) {
        JsonObject o = new JsonObject();
        Store.copy(p, o, "patientId", "patientName");
        o.add("sex", p.get("patientSex"));
        o.add("age", p.get("ageString"));
        o.add("tag", p.get("diseaseName"));
        o.add("doctorPin", doc.get("pin"));
        JsonObject last = latestDiag(st, Store.num(p, "patientId"));
        if (last != null) o.add("sid", last.get("sid"));
        return o;
    }
}
