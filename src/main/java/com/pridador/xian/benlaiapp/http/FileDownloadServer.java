package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.enty.EventDownloadApk;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.HttpRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads url into fileName in the app's external files folder (or its internal one when there
 * is no external storage). Progress in percent is posted as EventDownloadApk while the body is
 * streamed; the result is the file's absolute path.
 */
public class FileDownloadServer extends HttpRequestHandler<String> {
    private String url;
    private String fileName;

    public FileDownloadServer(String url, String fileName, ResultCallback<String> callback) {
        super(callback);
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).fetchUrl(url);
    }

    /**
     * Runs on the io thread. A read or write failure deletes the partial file and goes on to
     * handleError as it is.
     */
    @Override
    protected String parseBody(ResponseBody responseBody) throws IOException {
        if (responseBody == null) {
            throw new ServerException(-102, "body is null");
        }
        File dir = App.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = App.getInstance().getFilesDir();
        }
        File file = new File(dir, fileName);
        long total = responseBody.contentLength();
        long written = 0;
        int lastProgress = -1;
        try (InputStream in = responseBody.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                // An unknown length (-1) gives no progress until the end.
                if (total > 0) {
                    int progress = (int) (written * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        EventBus.getDefault().post(new EventDownloadApk(progress));
                    }
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        if (lastProgress != 100) {
            EventBus.getDefault().post(new EventDownloadApk(100));
        }
        return file.getAbsolutePath();
    }
}
