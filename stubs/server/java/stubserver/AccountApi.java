/*
 * Stand-in for the app's backend: account, login/token, password and doctor profile endpoints.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.Fail;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject doc = st.doctor();

        s.routeOpen("/d/user/login", c -> {
            String account = c.str("phone");
            if (account == null || !(account.equals(Store.text(doc, "doctorPhone")) || account.equals(Store.text(doc, "pin")))
                    || !String.valueOf(c.str("password")).equals(Store.text(doc, "password"))) {
                throw new Fail(StubServer.LOGIN_FAILED, "账号或密码错误");
            }
            return userInfo(doc, s.newSession());
        });
        s.routeOpen("/d/user/refreshToken", c -> {
            StubServer.Session old = s.refreshSessions.get(String.valueOf(c.str("refreshToken")));
            if (old == null || old.refreshExpires <= System.currentTimeMillis()) {
                throw new Fail(StubServer.REFRESH_TOKEN_ERROR, "登录已失效，请重新登录");
            }
            s.endSession(old);
            return userInfo(doc, s.newSession());
        });
        s.route("/d/user/logout", c -> {
            s.endSession(c.session);
            return null;
        });
        s.routeOpen("/d/user/sendSMS", c -> {
            phoneOfDoctor(doc, c.str("phone"));
            return null;
        });
        s.routeOpen("/d/user/checkResetPassword", c -> {
            checkCode(doc, c);
            return null;
        });
        s.routeOpen("/d/user/resetPassword", c -> {
            checkCode(doc, c);
            doc.addProperty("password", newPassword(c));
            s.sessions.clear();
            s.refreshSessions.clear();
            return null;
        });
        s.route("/d/user/updatePassword", c -> {
            if (!String.valueOf(c.str("oldPassword")).equals(Store.text(doc, "password"))) {
                throw new Fail(StubServer.LOGIN_FAILED, "原密码错误");
            }
            doc.addProperty("password", newPassword(c));
            return null;
        });
        // IM login: the IM part accepts the doctor's own access token (StubServer.validToken).
        s.route("/d/diag/loginToken", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("loginToken", c.session.token);
            o.addProperty("nonce", Long.toString(System.nanoTime(), 36));
            o.addProperty("pin", Store.text(doc, "pin"));
            return o;
        });

        s.route("/d/basedata/doctor/selectDoctorInfoByDoctorId", c -> doctorBase(doc));
        s.route("/d/basedata/doctor/updateBasedataDoctorInfo", c -> {
            Store.copy(c.in, doc, "headPortrait", "goodAt", "introduction");
            return true;
        });
        s.route("/d/basedata/doctor/selectDoctorInWorkTimesByDoctorId", c -> {
            JsonObject o = st.root.getAsJsonObject("workTimes").deepCopy();
            o.addProperty("doctorId", Store.num(doc, "id"));
            for (JsonElement e : o.getAsJsonArray("inWorkTimesVOs")) {
                JsonObject slot = e.getAsJsonObject();
                slot.addProperty("doctorId", Store.num(doc, "id"));
                slot.addProperty("pin", Store.text(doc, "pin"));
                slot.addProperty("inWorkTimeDesc", slotDesc(Store.num(slot, "inWorkTimes")));
            }
            return o;
        });
        s.route("/d/basedata/doctor/createOrUpdateInWorkTimes", c -> {
            JsonObject times = st.root.getAsJsonObject("workTimes");
            if (c.in.has("inWorkTimesVOs")) {
                for (JsonElement e : c.in.getAsJsonArray("inWorkTimesVOs")) {
                    JsonObject in = e.getAsJsonObject();
                    // one slot per weekday and period (1 morning, 2 afternoon, 3 night)
                    JsonObject slot = Store.first(times.getAsJsonArray("inWorkTimesVOs"), x -> Store.num(x, "weekDay") == Store.num(in, "weekDay") && Store.num(x, "inWorkTimes") == Store.num(in, "inWorkTimes"));
                    if (slot == null) times.getAsJsonArray("inWorkTimesVOs").add(slot = new JsonObject());
                    Store.copy(in, slot, "weekDay", "inWorkTimes", "isInWork");
                }
            }
            Store.copy(c.in, times, "notWorkDesc");
            return true;
        });
        // the doctor's QR code, a picture the server serves (/images/)
        s.routeDouble("/is/dotor/qrcode", c -> {
            if (c.need("doctorId") != Store.num(doc, "id")) throw new Fail(StubServer.NOT_FOUND, "医生不存在");
            return StubServer.IMAGE_HOST + "images/qrcode-" + c.num("doctorId", 0) + "-" + c.num("serviceType", 0) + "-" + c.num("businessType", 0) + ".png";
        });
        s.routeOpen("/d/app/version/checkAppVersion", c -> st.root.get("version"));
    }

    static JsonObject userInfo(JsonObject doc, StubServer.Session session) {
        JsonObject o = new JsonObject();
        o.addProperty("name", Store.text(doc, "doctorName"));
        o.addProperty("doctorName", Store.text(doc, "doctorName"));
        o.addProperty("nickName", Store.text(doc, "doctorName"));
        o.addProperty("doctorId", Store.num(doc, "id"));
        o.addProperty("pin", Store.text(doc, "pin"));
        o.addProperty("phone", Store.text(doc, "doctorPhone"));
        o.addProperty("avatar", Store.text(doc, "headPortrait"));
        o.addProperty("hasPassword", 1);
        o.addProperty("loginRole", "DOCTOR");
        o.addProperty("token", session.token);
        o.addProperty("tokenExp", String.valueOf(session.expires));
        o.addProperty("refreshToken", session.refreshToken);
        o.addProperty("refreshTokenExp", String.valueOf(session.refreshExpires));
        return o;
    }

    /** The doctor in DoctorBaseInfoResponse's names. */
    static JsonObject doctorBase(JsonObject doc) {
        JsonObject o = doc.deepCopy();
        o.remove("password");
        o.remove("smsCode");
        o.remove("certify");
        o.remove("audits");
        o.remove("followupDepartments");
        o.addProperty("technicalLevel", Store.num(doc, "titleId"));
        o.addProperty("shareQrCode", StubServer.IMAGE_HOST + "images/qrcode-" + Store.num(doc, "id") + ".png");
        return o;
    }

    /** The doctor in DocInfoEntity's names. */
    static JsonObject docInfo(JsonObject doc) {
        JsonObject o = doctorBase(doc);
        o.addProperty("name", Store.text(doc, "doctorName"));
        o.addProperty("phone", Store.text(doc, "doctorPhone"));
        o.addProperty("platformId", Store.num(doc, "id"));
        o.addProperty("img", Store.text(doc, "headPortrait"));
        o.addProperty("adept", Store.text(doc, "goodAt"));
        o.addProperty("firstDepartmentId", Store.num(doc, "parentDepartmentId"));
        o.addProperty("firstDepartmentName", Store.text(doc, "parentDepartmentName"));
        o.addProperty("secondDepartmentId", Store.num(doc, "departmentId"));
        o.addProperty("secondDepartmentName", Store.text(doc, "departmentName"));
        o.add("handWrittenSignature", doc.getAsJsonObject("certify").get("handWrittenSignature"));
        return o;
    }

    private static String slotDesc(long period) {
        return period == 1 ? "上午" : period == 2 ? "下午" : "晚上";
    }

    private static void phoneOfDoctor(JsonObject doc, String phone) {
        if (phone == null || !phone.equals(Store.text(doc, "doctorPhone"))) {
            throw new Fail(StubServer.RULE, "该手机号未注册");
        }
    }

    /** The SMS stand-in: the code a text message would carry is the seed's smsCode. */
    private static void checkCode(JsonObject doc, StubServer.Call c) {
        phoneOfDoctor(doc, c.str("phone"));
        if (!Store.text(doc, "smsCode").equals(c.str("validCode"))) {
            throw new Fail(StubServer.SMS_CODE_IS_INCORRECT, "验证码错误");
        }
    }

    private static String newPassword(StubServer.Call c) {
        String p = c.str("newPassword");
        if (p == null || p.length() < 6) throw new Fail(StubServer.RULE, "密码至少6位");
        return p;
    }
}
