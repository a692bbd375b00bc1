// Part of the OkGo 2.x replacement (not served by any registry): wraps a request body and reports
// the bytes written to the callback's upProgress on the main thread (at most every 200 ms, and
// once at the end).
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Speed is bytes since the last report per elapsed second: 40,000 bytes written 200 ms after the
 * last report gives 200,000; the end report fires when the written count equals contentLength,
 * which a length of -1 never matches.
 */
class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final AbsCallback<?> callback;

    ProgressRequestBody(RequestBody delegate, AbsCallback<?> callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            private long lastReported;
            private long lastTime = System.currentTimeMillis();

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long now = System.currentTimeMillis();
                if (now - lastTime >= 200 || written == total) {
                    report(written, total, (written - lastReported) * 1000 / Math.max(1, now - lastTime));
                    lastReported = written;
                    lastTime = now;
                }
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }

    private void report(final long current, final long total, final long speed) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                float progress = total > 0 ? current * 1.0f / total : 0f;
                callback.upProgress(current, total, progress, speed);
            }
        });
    }
}
