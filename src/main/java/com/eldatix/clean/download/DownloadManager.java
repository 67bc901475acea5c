package com.eldatix.clean.download;

import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Logger;

import org.xutils.ex.DbException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * Downloads apps over HTTP into the app's storage (download/&lt;package&gt;.apk), one task per
 * package, two at a time. A task goes WAITING, STARTED, LOADING (with progress) and ends SUCCESS,
 * FAILURE or CANCEL; a stopped or failed one resumes from the bytes it has. Each change of state
 * or percent is posted on EventBus as the DownloadTaskInfo itself (onEventMainThread).
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, DownloadTaskInfo> tasks = new ConcurrentHashMap<>();
    /**
     * Two threads, so at most two tasks download at once. The rest stay WAITING in the pool's
     * queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The task of the package, or null when none was started since the app started. */
    public DownloadTaskInfo getTask(String packName) {
        return packName == null ? null : tasks.get(packName);
    }

    public DownloadTaskInfo getDownloadTask(String packName) {
        return getTask(packName);
    }

    /** The finished file of the package (it is written under another name until complete). */
    public File getApkFile(String packName) {
        Context context = CleanAppApplication.getInstance();
        // This is null when external storage is unavailable, and then the app's internal files dir
        // is used.
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return new File(dir, packName + ".apk");
    }

    /** Starts the task from its first byte. Tasks are kept in memory, so no DbException is thrown. */
    public void addNewDownload(DownloadTaskInfo task) throws DbException {
        // With no partial file, download finds zero bytes held and asks for the whole file.
        new File(getApkFile(task.getPackName()).getPath() + ".tmp").delete();
        resumeDownload(task);
    }

    /** Starts the task again from the bytes already received. */
    public void resumeDownload(final DownloadTaskInfo task) throws DbException {
        // Tasks are keyed by package, so a newer task of the same package replaces the older one
        // here.
        tasks.put(task.getPackName(), task);
        // This is cleared before queuing, so a task stopped earlier can be resumed.
        task.stopped = false;
        change(task, DownloadState.WAITING);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    /** Stops the task; it ends CANCEL (at once when it has not started yet). */
    public void stopDownload(DownloadTaskInfo task) {
        task.stopped = true;
        // Only a queued task ends CANCEL here. A running one ends CANCEL when its read loop next
        // sees the flag, or when its IOException is caught.
        if (task.getState() == DownloadState.WAITING) {
            change(task, DownloadState.CANCEL);
        }
    }

    private void download(DownloadTaskInfo task) {
        // A task stopped while queued is already CANCEL and leaves without touching the file.
        if (task.stopped) {
            return;
        }
        change(task, DownloadState.STARTED);
        File done = getApkFile(task.getPackName());
        File part = new File(done.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            long have = part.length();
            connection = (HttpURLConnection) new URL(task.getDownUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (have > 0) {
                // This asks only for the bytes after those already held.
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // A 200 means the server ignored the Range and sends the whole file, so the partial
            // file is overwritten from byte zero.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long received = append ? have : 0;
            task.setProgress(received);
            // A 206's length counts only the rest. For example, 3000 held plus 7000 sent gives
            // 10000. An unknown length (-1) stores 0, and percent then stays 0.
            task.setFileLength(connection.getContentLength() < 0 ? 0 : received + connection.getContentLength());
            change(task, DownloadState.LOADING);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part, append);
            try {
                byte[] buffer = new byte[4096];
                // This starts from the current percent, so a resumed task does not post a percent
                // it already showed.
                long shown = percent(task);
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (task.stopped) {
                        change(task, DownloadState.CANCEL);
                        // Returning skips the rename, so the partial file is kept for a later
                        // resume. The finally block still closes both streams.
                        return;
                    }
                    out.write(buffer, 0, n);
                    task.setProgress(task.getProgress() + n);
                    // Posting only when the whole percent changes limits progress posts to about
                    // 101 per download.
                    if (percent(task) != shown) {
                        shown = percent(task);
                        EventBus.getDefault().post(task);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The file is renamed only after the whole body is written, so the .apk name never
            // holds a partial file.
            if (!part.renameTo(done)) {
                throw new IOException("cannot write " + done);
            }
            change(task, DownloadState.SUCCESS);
        } catch (IOException e) {
            Logger.iCatch(Logger.TAG, "download", task.getDownUrl(), e);
            // A stop that surfaces as an I/O error still ends CANCEL, not FAILURE.
            change(task, task.stopped ? DownloadState.CANCEL : DownloadState.FAILURE);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static long percent(DownloadTaskInfo task) {
        // For example, 2500 of 10000 bytes gives 25. A file length of 0 (unknown) gives 0 instead
        // of dividing by zero.
        return task.getFileLength() > 0 ? task.getProgress() * 100 / task.getFileLength() : 0;
    }

    /**
     * Every call posts, even when the state is unchanged.
     */
    private void change(DownloadTaskInfo task, DownloadState state) {
        task.setState(state);
        EventBus.getDefault().post(task);
    }
}
