package com.selronex.man.wiki.policy.download;

/**
 * Progress of ApiHelper.downloadWithProgress. onStart runs on the caller's thread, onProgress on
 * the copying thread, onComplete and onError on the main thread.
 */
public abstract class DownloadListener {

    /**
     * The Content-Length of the file, -1 when the server sends none.
     */
    public long totalSize;

    public void onStart() {
    }

    /**
     * @param progress percent, 0..100; called only when the length is known
     */
    public void onProgress(int progress) {
    }

    public void onComplete() {
    }

    public void onError(Throwable e) {
    }
}
