// Stand-in for OkServer's OkDownload: download tasks that save a GET request's file into the set
// folder on a thread pool; listeners and the all-tasks-ended callback run on the main thread.
package com.lzy.okserver;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final ThreadPoolExecutor mPool = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private final List<XExecutor.OnAllTaskEndListener> mEndListeners = new ArrayList<>();
    private String mFolder;
    /** Tasks started and not yet ended; touched on the main thread only. */
    private int mRunning;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /**
     * The tag is ignored, and each call makes a new task; OkDownload keeps tasks by tag and
     * returns the existing one for a repeated tag.
     */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        return new DownloadTask(request);
    }

    public void setFolder(String folder) {
        mFolder = folder;
    }

    public ThreadPoolExecutor getThreadPool() {
        return mPool;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        mEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        mEndListeners.remove(listener);
    }

    private void taskEnded() {
        if (--mRunning == 0) {
            for (XExecutor.OnAllTaskEndListener l : new ArrayList<>(mEndListeners)) {
                l.onAllTaskEnd();
            }
        }
    }

    public static class DownloadTask {
        private final Request<File, ? extends Request> mRequest;
        private final Progress mProgress = new Progress();
        private final List<DownloadListener> mListeners = new ArrayList<>();

        DownloadTask(Request<File, ? extends Request> request) {
            mRequest = request;
        }

        /**
         * The extra is dropped; OkDownload keeps it on the task's Progress.
         */
        public DownloadTask extra1(Object extra1) {
            return this;
        }

        public DownloadTask register(DownloadListener listener) {
            mListeners.add(listener);
            return this;
        }

        /** Tasks are not kept across runs here. */
        public DownloadTask save() {
            return this;
        }

        public void start() {
            INSTANCE.mRunning++;
            // setFolder must come first, because a null folder makes new File throw; OkDownload
            // falls back to a default folder. Each start downloads the whole file again, with no
            // resume.
            mRequest.execute(new FileCallback(new File(INSTANCE.mFolder)) {
                @Override
                public void onStart(Request<File, ? extends Request> request) {
                    for (DownloadListener l : mListeners) {
                        l.onStart(mProgress);
                    }
                }

                @Override
                public void downloadProgress(Progress progress) {
                    mProgress.currentSize = progress.currentSize;
                    mProgress.totalSize = progress.totalSize;
                    for (DownloadListener l : mListeners) {
                        l.onProgress(mProgress);
                    }
                }

                @Override
                public void onSuccess(Response<File> response) {
                    for (DownloadListener l : mListeners) {
                        l.onFinish(response.body(), mProgress);
                    }
                    INSTANCE.taskEnded();
                }

                @Override
                public void onError(Response<File> response) {
                    for (DownloadListener l : mListeners) {
                        l.onError(mProgress);
                    }
                    INSTANCE.taskEnded();
                }
            }, INSTANCE.mPool);
        }
    }
}
