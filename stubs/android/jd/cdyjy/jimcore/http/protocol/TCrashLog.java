// Stand-in for the IM SDK (jd.cdyjy.jimcore): reports an error of the chat screen (to the log).
package jd.cdyjy.jimcore.http.protocol;

import jd.cdyjy.jimcore.core.utils.LogUtils;

public class TCrashLog {
    private final String mLog;

    public TCrashLog(String log) {
        mLog = log;
    }

    public void execute() {
        LogUtils.e("TCrashLog", mLog);
    }
}
