package com.cyvetor.android.mvp.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Upload body for raw bytes that reports progress (bytes written so far, total) after each chunk.
 */
public class PutFileRequestBody {
    private static final int CHUNK = 8 * 1024;
    private final byte[] bytes;

    public PutFileRequestBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public RequestBody getRequestBody(final ProgressCallback callback, final String contentType) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType == null ? null : MediaType.parse(contentType);
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                int written = 0;
                while (written < bytes.length) {
                    int count = Math.min(CHUNK, bytes.length - written);
                    sink.write(bytes, written, count);
                    written += count;
                    if (callback != null) {
                        callback.onProgressChangeListener(written, bytes.length);
                    }
                }
            }
        };
    }
}
