/*
 * Stand-in for the app's backend: the in-memory state of the stub server, seeded from
 * stubserver/seed.json, and the small JSON helpers the areas share.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

/**
 * Holds the server's whole state as one Gson tree read from the seed resource, after moving every
 * numeric field whose name ends in "Time" and whose value is above 10^12 forward by whole days, so
 * the seed's dates land relative to today while keeping their times of day. Named lists are
 * created empty on first access, ids count up from 900000, and a lookup that finds nothing throws
 * the server's NOT_FOUND failure. The static helpers filter and page arrays, read fields as text
 * or numbers, and parse or format "yyyy-MM-dd HH:mm[:ss]" times.
 */
public class Store {

    public final JsonObject root;
    private long nextId = 900000;

    Store(JsonObject root) {
        this.root = root;
    }

    static Store seeded() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            long day = 24L * 3600 * 1000;
            shiftTimes(root, Math.floorDiv(System.currentTimeMillis() - root.remove("seededAt").getAsLong(), day) * day);
            return new Store(root);
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/seed.json not readable", e);
        }
    }

    /** The seed's epoch-millisecond times (fields named ...Time) are as of the day of its
     * seededAt: they move by whole days to today, keeping their times of day. */
    private static void shiftTimes(JsonElement e, long by) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) shiftTimes(item, by);
        } else if (e.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (f.getKey().endsWith("Time") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsLong() > 1_000_000_000_000L) {
                    f.setValue(new com.google.gson.JsonPrimitive(v.getAsLong() + by));
                } else {
                    shiftTimes(v, by);
                }
            }
        }
    }

    public JsonObject doctor() {
        return root.getAsJsonObject("doctor");
    }

    public JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public long nextId() {
        return ++nextId;
    }

    /** The element of list whose field equals id, or a NOT_FOUND failure. */
    public JsonObject find(String name, String field, Object id) {
        JsonObject o = first(list(name), x -> String.valueOf(id).equals(text(x, field)));
        if (o == null) throw new StubServer.Fail(StubServer.NOT_FOUND, name + " " + id + " 不存在");
        return o;
    }

    public static JsonObject first(JsonArray items, Predicate<JsonObject> test) {
        for (JsonElement e : items) {
            if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        }
        return null;
    }

    public static JsonArray filter(JsonArray items, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (test.test(e.getAsJsonObject())) out.add(e);
        }
        return out;
    }

    public static boolean remove(JsonArray items, Predicate<JsonObject> test) {
        boolean removed = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (test.test(items.get(i).getAsJsonObject())) {
                items.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** One page (numbered from 1) of items. */
    public static JsonArray slice(JsonArray items, long page, long size) {
        JsonArray out = new JsonArray();
        if (size <= 0) size = items.size();
        for (long i = Math.max(0, (page - 1) * size); i < items.size() && i < Math.max(page, 1) * size; i++) {
            out.add(items.get((int) i));
        }
        return out;
    }

    public static long pages(JsonArray items, long size) {
        return size <= 0 ? 1 : (items.size() + size - 1) / size;
    }

    /** A page object {list/data, pageNum, pageSize, total, totalPage} under the names callers read. */
    public static JsonObject page(JsonArray items, long page, long size, String listName) {
        JsonObject o = new JsonObject();
        o.add(listName, slice(items, page, size));
        o.addProperty("pageNum", page);
        o.addProperty("pageNo", page);
        o.addProperty("pageSize", size);
        o.addProperty("total", items.size());
        o.addProperty("totalCount", items.size());
        o.addProperty("totalPage", pages(items, size));
        o.addProperty("pages", pages(items, size));
        o.addProperty("isLastPage", page >= pages(items, size));
        o.addProperty("hasNextPage", page < pages(items, size));
        return o;
    }

    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long num(JsonObject o, String field) {
        String s = text(o, field);
        return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    public static boolean contains(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) return true;
        for (String f : fields) {
            String v = text(o, f);
            if (v != null && v.toLowerCase().contains(keyword.toLowerCase())) return true;
        }
        return false;
    }

    public static String now() {
        return date(System.currentTimeMillis());
    }

    /** Millis from "yyyy-MM-dd HH:mm[:ss]" or a number; a failure for anything else. */
    public static long millis(String text) {
        if (text == null || text.trim().isEmpty()) throw new StubServer.Fail(StubServer.RULE, "请选择时间");
        if (text.matches("\\d+")) return Long.parseLong(text);
        try {
            return new SimpleDateFormat(text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new StubServer.Fail(StubServer.ILLEGAL_ARG, "时间格式错误: " + text);
        }
    }

    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Copies the given fields of from onto to (only those present in from). */
    public static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            if (from.has(f) && !from.get(f).isJsonNull()) to.add(f, from.get(f).deepCopy());
        }
    }
}
