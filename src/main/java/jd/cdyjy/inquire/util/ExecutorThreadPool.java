package jd.cdyjy.inquire.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 界面的后台线程池.
 */
public class ExecutorThreadPool {

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    public void execute(Runnable command) {
        mExecutor.execute(command);
    }

    public void shutdown() {
        mExecutor.shutdown();
    }
}
