/*
 * Stand-in for the app's backend: home banner, uploads (stored and served back under /files/),
 * the older gateway calls (/routerjson/..., /request.do) and base data lists.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.Fail;

final class MiscApi {

    private MiscApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject doc = st.doctor();

        s.route("/d/platform/banner/list", c -> {
            JsonObject o = new JsonObject();
            o.add("middleBannerVOs", st.list("banners"));
            o.add("showIconList", st.root.get("homeIcons"));
            return o;
        });

        // CommonService.getAd: /routerjson/{adPath}, shown before login too; no ad for a place answers null
        for (String place : new String[]{"startUpLogo", "indexFloatingWindow", "floatingWindow"}) {
            s.routeOpen("/routerjson/" + place, c -> st.root.getAsJsonObject("ads").get(place));
        }

        // uploads: one answer fits UploadImageResponse{url} and the IM's IepBitmapUpload{code, data{url}}
        for (String path : new String[]{"/d/upload/image", "/d/upload/file"}) {
            s.route(path, c -> {
                if (c.parts.isEmpty()) throw new Fail(StubServer.RULE, "没有文件");
                StubServer.Part part = c.parts.get(0);
                JsonObject o = new JsonObject();
                o.addProperty("url", s.keep(part));
                o.addProperty("name", part.fileName);
                o.addProperty("size", part.bytes.length);
                return o;
            });
        }
        s.route("/upload/fileUploads", c -> {
            if (c.parts.isEmpty()) throw new Fail(StubServer.RULE, "没有文件");
            JsonArray out = new JsonArray();
            for (StubServer.Part part : c.parts) {
                JsonObject o = new JsonObject();
                String url = s.keep(part);
                o.addProperty("msg", url);
                o.addProperty("url", url);
                o.addProperty("code", StubServer.SUCCESS);
                out.add(o);
            }
            return out;
        });

        // message centre: opening a message marks it read
        s.route("/d/message/center/totalUnreadNum", c -> Store.filter(st.list("messages"), m -> Store.num(m, "readStatus") == 0).size());
        s.route("/d/message/center/categoryList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("msgCategories")) {
                JsonObject cat = e.getAsJsonObject().deepCopy();
                JsonArray msgs = Store.filter(st.list("messages"), m -> Store.num(m, "msgCategory") == Store.num(cat, "msgCategory"));
                cat.addProperty("unReadNum", Store.filter(msgs, m -> Store.num(m, "readStatus") == 0).size());
                if (msgs.size() > 0) {
                    JsonObject newest = msgs.get(msgs.size() - 1).getAsJsonObject();
                    cat.add("newTitle", newest.get("title"));
                    cat.add("newTime", newest.get("pubTime"));
                }
                out.add(cat);
            }
            return out;
        });
        s.route("/d/message/center/listByCategory", c -> {
            JsonArray msgs = Store.filter(st.list("messages"), m -> Store.num(m, "msgCategory") == c.need("category"));
            JsonArray out = new JsonArray();
            for (int i = msgs.size() - 1; i >= 0; i--) {
                out.add(msgs.get(i).deepCopy());
            }
            return out;
        });
        s.route("/d/message/center/getByMsgId", c -> {
            JsonObject m = st.find("messages", "msgId", c.need("msgId"));
            m.addProperty("readStatus", 1);
            return m;
        });

        // base data for certification and the doctor's card
        s.route("/d/basedata/department/list", c -> departments(st, 0));
        s.route("/d/basedata/doctor/titleList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("titles")) {
                JsonObject o = new JsonObject();
                o.add("id", e.getAsJsonObject().get("titleId"));
                o.add("name", e.getAsJsonObject().get("titleName"));
                out.add(o);
            }
            return out;
        });
        s.route("/d/basedata/hospital/search", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("hospitals")) {
                JsonObject h = e.getAsJsonObject();
                if (!Store.contains(h, c.str("keyword"), "hospitalName")) continue;
                JsonObject o = h.deepCopy();
                o.add("id", h.get("hospitalId"));
                o.add("name", h.get("hospitalName"));
                out.add(o);
            }
            return out;
        });
        s.route("/d/basedata/doctor/qrcodeList", c -> {
            JsonArray out = new JsonArray();
            JsonObject card = new JsonObject();
            card.add("hospitalName", doc.get("hospitalName"));
            card.addProperty("qrCodeUrl", "https://qrcode-host.example/download/patient?doctorId=" + Store.num(doc, "id") + "&platformId=" + c.num("platformId", 0));
            out.add(card);
            return out;
        });

        // the older gateway (CommonService's full /routerjson/ addresses)
        s.route("/routerjson/NHPDCoreMessageCenter/remind", c -> Store.first(st.list("messages"), m -> Store.num(m, "readStatus") == 0) != null);
        // no signature yet: no data
        s.route("/routerjson/NHFDDoctorBase/getDoctorSignForHeartCenter", c -> Store.text(doc.getAsJsonObject("certify"), "handWrittenSignature"));
        s.route("/routerjson/NHFDDiagInfo/listDiagOptions", c -> {
            JsonArray out = new JsonArray();
            String[][] options = {{"10001", "图文问诊"}, {"20001", "电话问诊"}, {"50001", "视频问诊"}};
            for (String[] option : options) {
                JsonObject o = new JsonObject();
                o.addProperty("optionType", option[0]);
                o.addProperty("optionName", option[1]);
                out.add(o);
            }
            return out;
        });
        StubServer.Handler bindInfo = c -> {
            JsonObject o = new JsonObject();
            o.addProperty("bindStatus", Store.num(doc, "bindStatus"));
            o.add("bindData", AccountApi.docInfo(doc));
            return o;
        };
        s.route("/routerjson/NHFDDoctorBase/getDoctorBindInfo", bindInfo);
        s.route("/NHFDDoctorBase/getDoctorBindInfo", bindInfo);
        s.route("/routerjson/NHFDDoctorBase/bindDoctorAccount", c -> {
            doc.addProperty("bindStatus", 1);
            return true;
        });
        s.route("/routerjson/NHFDDoctorBase/deleteWaitBindDoctor", c -> {
            doc.addProperty("bindStatus", 0);
            return true;
        });
        s.route("/routerjson/NHPDCore/UserAgreementSendEmailForApp", c -> {
            String email = c.str("emailAddress");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(StubServer.RULE, "邮箱格式错误");
            JsonObject sent = new JsonObject();
            sent.addProperty("emailAddress", email);
            sent.addProperty("deviceId", c.str("deviceId"));
            st.list("emails").add(sent);
            return "已发送至 " + email;
        });
        // gateway.example/request.do?action=...&jsonParam={...}; it sends the pin, no token; code 1 = done
        s.routeOlder("/request.do", c -> {
            if (!String.valueOf(c.str("_pin_")).equals(Store.text(doc, "pin"))) throw new Fail(StubServer.TOKEN_IS_INVALID, "pin 无效");
            JsonObject param = c.str("jsonParam") == null ? new JsonObject() : com.google.gson.JsonParser.parseString(c.str("jsonParam")).getAsJsonObject();
            String action = String.valueOf(c.str("action"));
            if ("getRxRejectedCountByPin".equals(action)) {
                return Store.filter(st.list("rxs"), r -> Store.num(r, "rxStatus") == RxApi.REJECTED).size();
            }
            if ("setUnreadToRead".equals(action)) {
                JsonObject d = InquiryApi.diag(st, Store.num(param, "diagId"));
                d.addProperty("isRead", 1);
                d.addProperty("unreadNum", 0);
                return null;
            }
            throw new Fail(StubServer.NOT_FOUND, "未知 action: " + action);
        });
    }

    /** DepartmentHitDTOEntity: {thirdDepartId, thirdDepartName, subDepartList}. */
    private static JsonArray departments(Store st, long parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.filter(st.list("departments"), d -> Store.num(d, "parentId") == parentId)) {
            JsonObject o = new JsonObject();
            o.add("thirdDepartId", e.getAsJsonObject().get("id"));
            o.add("thirdDepartName", e.getAsJsonObject().get("name"));
            if (parentId == 0) o.add("subDepartList", departments(st, Store.num(e.getAsJsonObject(), "id")));
            out.add(o);
        }
        return out;
    }
}
