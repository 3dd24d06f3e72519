/*
 * Downloads a URL into a given file on a background thread and reports percentage progress and the
 * result through OnFinish callbacks on the UI thread. onPreExecute sets isRunning, doInBackground
 * streams the body in 4 KB chunks, and onPostExecute hands the file over only on success before
 * clearing isRunning. Cancellation is checked after each chunk is read.
 */
package com.brabenia.myphotostatus.Utility;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncDownloadFile extends AsyncTask<Void, Integer, Boolean> {
    String url;
    public File destFile;
    OnFinish listener;
    /**
     * True from onPreExecute until onPostExecute runs or the loop notices a cancellation.
     */
    public Boolean isRunning = false;

    public AsyncDownloadFile(String url, File destFile, OnFinish listener) {
        this.url = url;
        this.destFile = destFile;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return downloadFile(url);
    }

    Boolean downloadFile(String url) {
        // The result starts as false, so any exception or early return reports failure.
        Boolean isSucc = false;
        OutputStream output = null;
        InputStream input = null;
        HttpURLConnection connection = null;
        try {
            URL url1 = new URL(url);
            connection = (HttpURLConnection) url1.openConnection();
            connection.connect();
            Log.e("AAA", "res code : " + connection.getResponseCode());
            // A non-200 code fails the download; its body is not written to the file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("AAA", "download: error : response code not ok");
                return false;
            }
            // The content length is -1 when the server does not send one, and in that case no
            // progress is published.
            int fileLength = connection.getContentLength();
            input = connection.getInputStream();
            output = new FileOutputStream(destFile);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // After a cancellation the method returns false and the partly written file
                // remains. AsyncTask then skips onPostExecute, so listener.finish is not called.
                if (isCancelled()) {
                    input.close();
                    isSucc = false;
                    isRunning = false;
                    return isSucc;
                }
                total += count;
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
            isSucc = true;
        } catch (Exception e) {
            Log.e("AAA", "download: fail : " + e.getMessage());
            isSucc = false;
        } finally {
            // The streams are closed and the connection is released even on early returns, because
            // the finally block always runs.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return isSucc;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // A failed download passes null instead of the file.
        listener.finish(aBoolean, aBoolean ? destFile : null);
        isRunning = false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only one value is published at a time, so values[0] holds the whole update.
        listener.onProgressUpdate(values[0]);
        super.onProgressUpdate(values);

    }

    public File getDestFile() {
        return destFile;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        isRunning = true;
    }

    public interface OnFinish {
        void finish(Boolean downloaded, File path);

        void onProgressUpdate(int percent);
    }
}
