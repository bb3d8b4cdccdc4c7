// Stand-in for the IM SDK (jd.cdyjy.jimcore): small database helpers.
package jd.cdyjy.jimcore.db;

import android.database.Cursor;

public class DbUtils {
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
