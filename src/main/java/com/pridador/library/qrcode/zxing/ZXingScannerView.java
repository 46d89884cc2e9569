/*
 * startCamera and stopCamera only flip the previewing flag and force a redraw, so onDraw shows or
 * hides the viewfinder; no frames are produced here. onPreviewFrame decodes only while previewing,
 * unpaused and with a handler set. It serializes decodes on the shared reader, then sets paused
 * and posts the result to the main thread. After a hit, setPause(false) is the only way to resume
 * decoding.
 */
package com.pridador.library.qrcode.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码预览区域。本机没有相机：这里以深色预览区和取景框代替相机画面，
 * 预览帧由 onPreviewFrame 送入，用 ZXing 解码，识别到的条码交给 ResultHandler。
 */
public class ZXingScannerView extends FrameLayout {
    private static final int PREVIEW_COLOR = 0xFF222222;
    private static final int FRAME_COLOR = 0xFF00C590;

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Volatile, like previewing and paused, so values set on the UI thread are seen by frame
     * callbacks that may run on another thread.
     */
    private volatile ResultHandler resultHandler;
    private volatile boolean previewing;
    private volatile boolean paused;

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this the viewfinder is never painted.
        setWillNotDraw(false);
        setBackgroundColor(PREVIEW_COLOR);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(DeviceManager.dip2px(context, 2));
        framePaint.setColor(FRAME_COLOR);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        previewing = true;
        invalidate();
    }

    public void stopCamera() {
        previewing = false;
        invalidate();
    }

    /**
     * 暂停时不解码；识别到一个条码后自动暂停，直到 setPause(false)
     */
    public void setPause(boolean pause) {
        this.paused = pause;
    }

    /**
     * 相机的预览帧回调：data 为亮度数据（NV21 帧的 Y 平面，width x height 字节）。
     * 相机开启且未暂停时解码，识别到条码则暂停扫码并在主线程交给 ResultHandler。
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!previewing || paused || resultHandler == null) {
            return;
        }
        final Result result;
        // The lock lets only one frame use the shared reader at a time, and reset in finally
        // clears its state after both hits and misses.
        synchronized (reader) {
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // No code was found in this frame, or it failed to decode: return quietly with
                // paused unchanged and wait for the next frame.
                return;
            } finally {
                reader.reset();
            }
        }
        paused = true;
        // Captured now so the posted runnable delivers to the handler that was set at decode time,
        // even if setResultHandler changes or clears the field before it runs.
        final ResultHandler handler = resultHandler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handleResult(result);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!previewing) {
            return;
        }
        // 取景框：居中的正方形，边长为较短边的六成
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        // Example: a 1080 x 1920 view gives size 648, so left is 216 and top is (1920 - 648) / 2 =
        // 636.
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        canvas.drawRect(left, top, left + size, top + size, framePaint);
    }
}
