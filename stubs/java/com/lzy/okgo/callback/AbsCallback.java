// Replacement of OkGo 2.x's AbsCallback (not served by any registry): the common base of the
// callbacks. convertResponse runs on okhttp's thread; every other method is called on the main
// thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns a successful (2xx) response into the result handed to onSuccess. */
    public abstract T convertResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * Network failure, non-2xx answer or failed conversion. call is null when the request could
     * not be built; response is null when no answer arrived.
     */
    public void onError(Call call, Response response, Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    /** Upload progress of a POST body; progress runs from 0 to 1, networkSpeed in bytes/s. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Download progress of a FileCallback; the last call has progress 1.0f. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
