/*
 * Abstraction for launching an AsyncTask with its typed parameters; implementations choose how it
 * runs.
 */
package com.zenravex.sdk.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface
{

    public abstract <T> void execute(AsyncTask<T, ?, ?> asynctask, T... params);

}
