package com.hzy.tvmao.offline;

import com.hzy.tvmao.interf.IRequestResult;

/**
 * How SDKSwitcher runs a query on the local code database: the query, and what runs it off the
 * main thread.
 */
interface SwitcherContract {

    interface SwitcherTask<T> {
        /**
         * Runs off the main thread; null means no data.
         */
        T run() throws Exception;
    }

    interface TaskRunner {
        <T> void run(SwitcherTask<T> task, IRequestResult<T> callback);
    }
}
