/*
 * Stand-in for the app's backend: doctor certification (steps, filing, signature), the doctor's
 * extended info and price, and profile changes that wait for an audit.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.Fail;

final class CertifyApi {

    /** qualificationStatus / practiceStatus: 0 (or -1) not submitted, 1 under audit, 2 passed, 3 failed. */
    static final int AUDITING = 1;

    private CertifyApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject doc = st.doctor();
        JsonObject cert = doc.getAsJsonObject("certify");

        s.routeDouble("/d/certify/saveCertifyStep1", c -> {
            for (String f : new String[]{"name", "idCard", "hospitalName", "secondDepartmentName", "titleName"}) {
                if (c.str(f) == null || c.str(f).trim().isEmpty()) throw new Fail(StubServer.RULE, "请完善认证信息: " + f);
            }
            Store.copy(c.in, cert, "name", "sex", "idCard", "img", "hospitalId", "hospitalName", "firstDepartmentId", "firstDepartmentName",
                    "secondDepartmentId", "secondDepartmentName", "titleId", "titleName", "practiceCode", "adept", "introduction");
            return true;
        });
        s.routeDouble("/d/certify/saveQualifyExtendInfo", c -> {
            Store.copy(c.in, cert, "adept", "introduction");
            Store.copy(c.in, doc, "introduction");
            if (c.str("adept") != null) doc.addProperty("goodAt", c.str("adept"));
            return true;
        });
        s.routeDouble("/d/certify/saveCertifyStep2", c -> {
            if (c.str("practiceImgs") == null) throw new Fail(StubServer.RULE, "请上传执业证照片");
            Store.copy(c.in, cert, "practiceImgs", "qualificationsImgs", "titleImgs", "idCardImgs", "practiceTime", "handWrittenSignature");
            String day = c.str("practiceTime"); // DocCerInfoEntity.practiceTime holds millis; the app sends yyyy-MM-dd
            if (day != null) cert.addProperty("practiceTime", String.valueOf(Store.millis(day.matches("\\d+") ? day : day + " 12:00")));
            cert.addProperty("qualificationStatus", AUDITING);
            cert.addProperty("examineContent", "");
            return true;
        });
        s.routeDouble("/d/certify/saveCertifyOnlineStep1", c -> {
            if (c.str("handWrittenSignature") == null) throw new Fail(StubServer.RULE, "请先签名");
            Store.copy(c.in, cert, "idCardImgs", "qualificationsImgs", "titleImgs", "handWrittenSignature");
            cert.addProperty("practiceStatus", AUDITING);
            return true;
        });
        s.routeDouble("/d/certify/getCertifyInfo", c -> certifyInfo(doc));
        s.routeDouble("/d/certify/getPracticeInfo", c -> certifyInfo(doc));
        s.routeDouble("/d/certify/getPracticeSwitch", c -> Store.num(cert, "qualificationStatus") == 2);
        s.route("/d/certify/getHomeDoctorAuditInfo", c -> {
            JsonObject o = new JsonObject();
            Store.copy(cert, o, "qualificationStatus", "practiceStatus", "extendStatus", "rxAuth");
            return o;
        });

        s.route("/d/doctor/queryDoctorInfo", c -> AccountApi.docInfo(doc));
        for (String path : new String[]{"/d/doctor/extend/save", "/d/doctor/extend/update"}) {
            s.routeDouble(path, c -> {
                if (c.str("adept") != null) doc.addProperty("goodAt", c.str("adept"));
                Store.copy(c.in, doc, "introduction");
                if (c.str("diagPrice") != null) doc.addProperty("diagPrice", price(c.num("diagPrice", 0)));
                return true;
            });
        }
        s.routeDouble("/d/doctor/extend/updatePrice", c -> {
            doc.addProperty("diagPrice", price(c.num("price", 0)));
            return true;
        });
        s.routeDouble("/d/doctor/extend/get", c -> {
            JsonObject o = new JsonObject();
            o.add("pin", doc.get("pin"));
            o.add("adept", doc.get("goodAt"));
            o.add("introduction", doc.get("introduction"));
            o.add("diagPrice", doc.get("diagPrice"));
            return o;
        });
        // profile changes that need an audit: auditType 1 licence, 2 title, 3 department, 4 hospital, 5 avatar, 6 signature
        s.routeDouble("/d/doctor/audit/update", c -> {
            int type = c.str("practiceTime") != null ? 1 : c.str("titleId") != null ? 2 : c.str("secondDepartmentId") != null ? 3
                    : c.str("hospitalId") != null ? 4 : c.str("img") != null ? 5 : c.str("handWrittenSignature") != null ? 6 : 0;
            if (type == 0) throw new Fail(StubServer.RULE, "没有需要审核的修改");
            if (waiting(doc, type)) throw new Fail(StubServer.RULE, "该信息正在审核，暂不可编辑");
            JsonObject audit = c.in.deepCopy();
            audit.remove("pin");
            audit.addProperty("auditType", type);
            audit.addProperty("status", "wait");
            audit.addProperty("createTime", Store.now());
            doc.getAsJsonArray("audits").add(audit);
            return true;
        });
        s.routeDouble("/d/doctor/audit/wait", c -> waiting(doc, c.num("auditType", 0)));
        s.routeDouble("/d/doctor/audit/unpass", c -> Store.filter(doc.getAsJsonArray("audits"), a -> "unpass".equals(Store.text(a, "status"))));
        s.routeDouble("/d/doctor/audit/ignore", c -> {
            Store.remove(doc.getAsJsonArray("audits"), a -> "unpass".equals(Store.text(a, "status")));
            return true;
        });
        s.route("/d/followup/queryIsInWhiteListWithPlanScaleInquiry", c -> {
            JsonArray deps = doc.getAsJsonArray("followupDepartments");
            boolean in = false;
            for (JsonElement id : deps) in |= id.getAsLong() == c.num("firstDepartmentId", -1) || id.getAsLong() == c.num("secondDepartmentId", -1);
            JsonObject o = new JsonObject();
            o.addProperty("inWhiteList", in);
            o.addProperty("planScaleInquiry", in);
            return o;
        });
    }

    private static boolean waiting(JsonObject doc, long type) {
        return Store.first(doc.getAsJsonArray("audits"), a -> Store.num(a, "auditType") == type && "wait".equals(Store.text(a, "status"))) != null;
    }

    private static long price(long price) {
        if (price < 1 || price > 600) throw new Fail(StubServer.RULE, "问诊价格需在1-600元之间");
        return price;
    }

    /** DocCerInfoEntity: the doctor's profile under certification names, overlaid with what was submitted. */
    private static JsonObject certifyInfo(JsonObject doc) {
        JsonObject o = AccountApi.docInfo(doc);
        for (java.util.Map.Entry<String, JsonElement> e : doc.getAsJsonObject("certify").entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }
}
