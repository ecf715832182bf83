/*
 * Runs a SwitcherTask by building a fresh SDKSwitcher.RequestAsyncTask around the task and its
 * callback on each call, then executing it with no arguments.
 */
package com.hzy.tvmao.offline;

import com.hzy.tvmao.interf.IRequestResult;

class SwitcherTaskRunner implements SwitcherContract.TaskRunner {

    final SDKSwitcher switcher;

    SwitcherTaskRunner(SDKSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public <T> void run(SwitcherContract.SwitcherTask<T> task, IRequestResult<T> callback) {
        new SDKSwitcher.RequestAsyncTask<>(task, callback).execute(new Void[0]);
    }
}
