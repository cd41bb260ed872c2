/*
 * Writes a downloaded response body to a file in a given directory, as an RxJava Action1 so it can
 * sit inside a stream; call only forwards to saveFile. The directory is created when missing and
 * the body is copied in 2048-byte chunks. IO failures are rethrown unchecked, so they reach the
 * subscriber's onError.
 */
package com.study.medical.net;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class DownloadAction implements Action1<ResponseBody> {
    private String destFileDir; // 下载文件存放的目录
    private String destFileName; // 下载文件的名字

    public DownloadAction(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void call(ResponseBody responseBody) {
        saveFile(responseBody);
    }

    public void saveFile(ResponseBody responseBody) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = responseBody.byteStream();
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                // If the directory still cannot be made, opening the FileOutputStream below throws
                // FileNotFoundException, which the first catch handles.
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // Opening the stream truncates any existing file of the same name, so a repeated
            // download overwrites it.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            // propagate wraps the checked exception in a RuntimeException, because Action1.call
            // cannot declare checked exceptions.
            throw Exceptions.propagate(e);
        } catch (IOException e) {
            // a broken download is not left behind as if it were whole; the subscriber gets the error
            new File(destFileDir, destFileName).delete();
            throw Exceptions.propagate(e);
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                // A failure while closing is only logged, so it never replaces an exception
                // already thrown from the try.
                Log.e("saveFile", e.getMessage());
            }
        }
    }
}
