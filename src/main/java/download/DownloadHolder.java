package download;

import okhttp3.ResponseBody;

/** One download in progress: its response body and the key its listener is kept under. */
public class DownloadHolder {
    public final Task task;

    public DownloadHolder(Task task) {
        this.task = task;
    }

    public static class Task {
        public final String key;
        public final ResponseBody body;

        public Task(String key, ResponseBody body) {
            this.key = key;
            this.body = body;
        }
    }
}
