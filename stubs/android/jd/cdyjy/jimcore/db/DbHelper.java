// Stand-in for the IM SDK (jd.cdyjy.jimcore): the core's local store on Android SQLite.
package jd.cdyjy.jimcore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.db.dbtable.TbMySetting;
import jd.cdyjy.jimcore.db.dbtable.TbPatientInquiry;

/**
 * Chat messages (keyed by msgid, the client's id), recent contacts, contact details, the patients
 * of consultations and the doctor's settings. Values always go in as parameters.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String TbChatMessagesN = "tb_chat_messages";
    public static final String TbContactsN = "tb_contacts";
    public static final String TbContactInfoN = "tb_contact_info";
    public static final String TbPatientInquiryN = "tb_patient_inquiry";
    public static final String TbMySettingN = "tb_my_setting";

    private static final Gson GSON = new Gson();
    private static DbHelper sHelper;

    private DbHelper(Context context) {
        super(context, "jimcore.db", null, 1);
        mContext = context;
    }

    private final Context mContext;

    private static synchronized SQLiteDatabase db() {
        if (sHelper == null || sHelper.mContext != App.getAppContext()) {
            sHelper = new DbHelper(App.getAppContext());
        }
        return sHelper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TbChatMessagesN + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgid TEXT UNIQUE,"
                + " mid INTEGER, sid TEXT, sessionKey TEXT, mypin TEXT, from2 TEXT, type TEXT, content TEXT,"
                + " datetime TEXT, state INTEGER, readState INTEGER, revokeFlag INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE " + TbContactsN + " (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, type INTEGER,"
                + " data TEXT, UNIQUE(uid, type))");
        db.execSQL("CREATE TABLE " + TbContactInfoN + " (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT UNIQUE, data TEXT)");
        db.execSQL("CREATE TABLE " + TbPatientInquiryN + " (sid TEXT PRIMARY KEY, data TEXT)");
        db.execSQL("CREATE TABLE " + TbMySettingN + " (pin TEXT PRIMARY KEY, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ==== chat messages ====

    private static ContentValues values(TbChatMessages msg) {
        ContentValues values = new ContentValues();
        values.put("msgid", msg.msgid);
        values.put("mid", msg.mid);
        values.put("sid", msg.sid);
        values.put("sessionKey", msg.sessionKey);
        values.put("mypin", msg.mypin);
        values.put("from2", msg.from2);
        values.put("type", msg.type);
        values.put("content", msg.content);
        values.put("datetime", msg.datetime);
        values.put("state", msg.state);
        values.put("readState", msg.readState);
        values.put("revokeFlag", msg.revokeFlag);
        values.put("data", GSON.toJson(msg));
        return values;
    }

    /** Inserts the message, or replaces the stored row with the same msgid. */
    public static synchronized void saveChatMessage(TbChatMessages msg) {
        if (msg == null || TextUtils.isEmpty(msg.msgid)) {
            return;
        }
        SQLiteDatabase db = db();
        if (db.update(TbChatMessagesN, values(msg), "msgid = ?", new String[]{msg.msgid}) == 0) {
            msg.id = db.insert(TbChatMessagesN, null, values(msg));
        }
    }

    /** Writes every field of a stored message. */
    public static synchronized void updateMsg(TbChatMessages msg) {
        if (msg != null && !TextUtils.isEmpty(msg.msgid)) {
            db().update(TbChatMessagesN, values(msg), "msgid = ?", new String[]{msg.msgid});
        }
    }

    public static void updateMsg2(TbChatMessages msg) {
        updateMsg(msg);
    }

    public static void updateMsg3(TbChatMessages msg) {
        updateMsg(msg);
    }

    public static void updateMsgContent(TbChatMessages msg) {
        updateMsg(msg);
    }

    public static void updateMsgLocalFile(TbChatMessages msg) {
        updateMsg(msg);
    }

    public static void updateMsgThumbnailFile(TbChatMessages msg) {
        updateMsg(msg);
    }

    public static synchronized void updateMsgAttachmentStatus(String msgid, int attachmentState) {
        TbChatMessages msg = getMsg(msgid);
        if (msg != null) {
            msg.attachmentState = attachmentState;
            updateMsg(msg);
        }
    }

    /** Send result of a message: state 3 with the server's mid, or 4. */
    public static synchronized TbChatMessages updateMsgState(String msgid, int state, long mid) {
        TbChatMessages msg = getMsg(msgid);
        if (msg != null) {
            msg.state = state;
            if (mid > 0) {
                msg.mid = mid;
            }
            updateMsg(msg);
        }
        return msg;
    }

    public static synchronized void updateMsgRevoked(long mid) {
        List<TbChatMessages> list = query("mid = ?", new String[]{String.valueOf(mid)}, null);
        for (TbChatMessages msg : list) {
            msg.revokeFlag = 1;
            updateMsg(msg);
        }
    }

    /** Marks the messages of a session up to maxMid as read. */
    public static synchronized void setMsgRead(String sid, long maxMid) {
        ContentValues values = new ContentValues();
        values.put("readState", 1);
        db().update(TbChatMessagesN, values, "sid = ? AND mid <= ? AND readState = 0",
                new String[]{sid, String.valueOf(maxMid)});
    }

    public static Cursor cursorForChatMsgs(String msgid) {
        return db().query(TbChatMessagesN, null, "msgid = ?", new String[]{msgid}, null, null, null);
    }

    public static TbChatMessages getMsg(String msgid) {
        if (TextUtils.isEmpty(msgid)) {
            return null;
        }
        List<TbChatMessages> list = query("msgid = ?", new String[]{msgid}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The image messages of a session, oldest first. */
    public static List<TbChatMessages> getImgMsg(String sessionKey) {
        return query("sessionKey = ? AND type = ?", new String[]{sessionKey, "image"}, "datetime ASC, _id ASC");
    }

    /** The messages of a session, oldest first. */
    public static List<TbChatMessages> getSessionMsgs(String sid) {
        return query("sid = ?", new String[]{sid}, "datetime ASC, _id ASC");
    }

    /** Highest mid of the unread messages to me in a session, or 0. */
    public static long getUnreadMaxMid(String sid) {
        Cursor cursor = null;
        try {
            cursor = db().rawQuery("SELECT MAX(mid) FROM " + TbChatMessagesN
                    + " WHERE sid = ? AND readState = 0", new String[]{sid});
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            DbUtils.closeQuietly(cursor);
        }
    }

    /** Text messages whose content contains the word, newest first. */
    public static List<TbChatMessages> queryChatLogs(String word) {
        if (TextUtils.isEmpty(word)) {
            return new ArrayList<TbChatMessages>();
        }
        return query("type = ? AND content LIKE ?", new String[]{"text", "%" + word + "%"}, "datetime DESC");
    }

    private static List<TbChatMessages> query(String where, String[] args, String order) {
        List<TbChatMessages> list = new ArrayList<TbChatMessages>();
        Cursor cursor = null;
        try {
            cursor = db().query(TbChatMessagesN, null, where, args, null, null, order);
            while (cursor.moveToNext()) {
                list.add(TbChatMessages.loadFromDatabaseCursor(cursor));
            }
        } finally {
            DbUtils.closeQuietly(cursor);
        }
        return list;
    }

    // ==== contacts ====

    /** Records the message's session as a recent contact (type 1) and returns it. */
    public static synchronized TbContacts saveRecentContact(TbChatMessages msg) {
        String uid = msg.sessionKey;
        TbContacts contact = getContact(uid, 1);
        if (contact == null) {
            contact = new TbContacts();
            contact.uid = uid;
            contact.type = 1;
        }
        contact.sessionKey = uid;
        contact.sid = msg.sid;
        contact.lastMsg = msg.content;
        contact.datetime = msg.datetime;
        if (msg.readState == 0) {
            contact.unreadCount++;
        }
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("type", 1);
        values.put("data", GSON.toJson(contact));
        db().insertWithOnConflict(TbContactsN, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return contact;
    }

    public static TbContacts getContact(String uid, int type) {
        Cursor cursor = null;
        try {
            cursor = db().query(TbContactsN, new String[]{"data"}, "uid = ? AND type = ?",
                    new String[]{uid, String.valueOf(type)}, null, null, null);
            return cursor.moveToFirst() ? GSON.fromJson(cursor.getString(0), TbContacts.class) : null;
        } finally {
            DbUtils.closeQuietly(cursor);
        }
    }

    public static synchronized void saveContactInfo(TbContactInfo info) {
        ContentValues values = new ContentValues();
        values.put("uid", info.uid);
        values.put("data", GSON.toJson(info));
        info.id = db().insertWithOnConflict(TbContactInfoN, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static TbContactInfo getContactInfo(String uid) {
        Cursor cursor = null;
        try {
            cursor = db().query(TbContactInfoN, new String[]{"id", "data"}, "uid = ?", new String[]{uid}, null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            TbContactInfo info = GSON.fromJson(cursor.getString(1), TbContactInfo.class);
            info.id = cursor.getLong(0);
            return info;
        } finally {
            DbUtils.closeQuietly(cursor);
        }
    }

    public static synchronized void updateContactOpt(String uid, boolean on, int option) {
        TbContacts contact = getContact(uid, 1);
        if (contact != null) {
            contact.setOption(option, on);
            ContentValues values = new ContentValues();
            values.put("data", GSON.toJson(contact));
            db().update(TbContactsN, values, "uid = ? AND type = ?", new String[]{uid, "1"});
        }
    }

    /** id of the first row of the table matching the where clause, or -1. */
    public static long getAutoID(String table, String where) {
        Cursor cursor = null;
        try {
            cursor = db().query(table, new String[]{"id"}, where, null, null, null, null, "1");
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            DbUtils.closeQuietly(cursor);
        }
    }

    // ==== consultations and settings ====

    public static synchronized void insertOrUpdatePatientInquiryData(TbPatientInquiry inquiry) {
        ContentValues values = new ContentValues();
        values.put("sid", inquiry.sid);
        values.put("data", GSON.toJson(inquiry));
        db().insertWithOnConflict(TbPatientInquiryN, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static TbPatientInquiry querySimplePatient(String sid) {
        Cursor cursor = null;
        try {
            cursor = db().query(TbPatientInquiryN, new String[]{"data"}, "sid = ?", new String[]{sid}, null, null, null);
            return cursor.moveToFirst() ? GSON.fromJson(cursor.getString(0), TbPatientInquiry.class) : null;
        } finally {
            DbUtils.closeQuietly(cursor);
        }
    }

    public static TbMySetting getMySetting(String pin) {
        if (pin == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db().query(TbMySettingN, new String[]{"data"}, "pin = ?", new String[]{pin}, null, null, null);
            return cursor.moveToFirst() ? GSON.fromJson(cursor.getString(0), TbMySetting.class) : null;
        } finally {
            DbUtils.closeQuietly(cursor);
        }
    }

    public static synchronized void saveMySetting(TbMySetting setting) {
        ContentValues values = new ContentValues();
        values.put("pin", setting.pin);
        values.put("data", GSON.toJson(setting));
        db().insertWithOnConflict(TbMySettingN, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Empties every table (logout). */
    public static synchronized void clear() {
        SQLiteDatabase db = db();
        for (String table : new String[]{TbChatMessagesN, TbContactsN, TbContactInfoN, TbPatientInquiryN}) {
            db.delete(table, null, null);
        }
    }

    /** Copies the database file to the app's external files dir (debug aid). */
    public static synchronized void copyDatabase(Context context) throws java.io.IOException {
        java.io.File src = context.getDatabasePath("jimcore.db");
        java.io.File dir = context.getExternalFilesDir(null);
        if (dir != null && src.exists()) {
            java.nio.file.Files.copy(src.toPath(), new java.io.File(dir, "jimcore.db").toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
