/*
 * Fetches Fresco's encoded images over the given OkHttpClient: fetch turns the FetchState's URI
 * into a GET, enqueues it, and reports back through Fresco's callback as a stream, a failure or a
 * cancellation. A cancellation requested on the producer context cancels the call, and onFailure
 * turns the resulting error back into a cancellation.
 */
package com.garneno.hol.android.jkda.core.client.fresco;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fresco network fetcher on OkHttp: one asynchronous GET per image, cancelled when Fresco cancels
 * the request.
 */
class OkHttpNetworkFetcher extends BaseNetworkFetcher<FetchState> {

    private final OkHttpClient client;

    OkHttpNetworkFetcher(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        // A plain FetchState is enough, since fetch needs only the URI and the context it carries.
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(final FetchState fetchState, final Callback callback) {
        Request request = new Request.Builder()
                .url(fetchState.getUri().toString())
                .get()
                .build();
        final Call call = client.newCall(request);
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                call.cancel();
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call also ends here with an IOException; isCanceled tells the two
                // apart, so Fresco sees a cancellation and not an error.
                if (c.isCanceled()) {
                    callback.onCancellation();
                } else {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful()) {
                        callback.onFailure(new IOException("Unexpected HTTP code " + response));
                        return;
                    }
                    // contentLength is -1 when the length is unknown, as with a chunked reply, and
                    // that is passed as 0; a Content-Length of 2048 passes 2048.
                    long contentLength = body.contentLength();
                    callback.onResponse(body.byteStream(), contentLength < 0 ? 0 : (int) contentLength);
                } catch (Exception e) {
                    callback.onFailure(e);
                } finally {
                    // Runs on every path, the non-2xx return included, so the stream handed to
                    // onResponse can be read only until that call returns.
                    body.close();
                }
            }
        });
    }
}
