/*
 * Runs QrCodeDecoder.decode off the UI thread with an AsyncTask, then passes the result, null if
 * nothing was decoded, to the listener in onPostExecute.
 */
package com.garnoren.recruitment.Utils;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.zxing.Result;

/**
 * The raw AsyncTask type makes the background result an Object, which onPostExecute casts back to
 * Result.
 */
public class QrDecodeTask extends AsyncTask {
    private Uri uri;
    private QrDecodeListener listener;

    public QrDecodeTask(Uri uri, QrDecodeListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeUri(uri);
    }

    protected Result decodeUri(Uri... uris) {
        // Decodes the uri field set in the constructor.
        return QrCodeDecoder.decode(uri);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Result)o);
    }

    public interface QrDecodeListener{
        public void onDecoded(Result result);
    }

    protected void deliverResult(Result result){
        super.onPostExecute(result);
        listener.onDecoded(result);
    }
}
