package com.quavafen.base.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quavafen.base.Quavafen;
import com.quavafen.base.QuavafenParams;
import com.quavafen.base.test.TestUtils;

import org.json.JSONObject;

/**
 * Server calls over Volley. A path from IApiConsts is joined to the data server address of the
 * params: the test one in debug mode, the normal one otherwise. A reply is
 * {"code": 200, "msg": "...", "data": ...}; any other code is a failure.
 */
public class BaseNetModel {

    protected static final int METHOD_GET = Request.Method.GET;
    protected static final int METHOD_POST = Request.Method.POST;

    private static RequestQueue sRequestQueue;
    private static Context sQueueContext;

    protected final Context mContext;

    public BaseNetModel(Context context) {
        mContext = context;
    }

    /**
     * Hands the reply's data to the helper, or a CommonServerError for an error code or a failed call.
     */
    @SuppressWarnings("unchecked")
    protected <T> void addRequestSimple(String path, int method, JSONObject params, NetworkResultHelper<T> helper) {
        queue().add(new JsonObjectRequest(method, getUrl(path), params, response -> {
            int code = response.optInt("code");
            if (code == 200) {
                helper.onSuccess((T) (response.isNull("data") ? null : response.opt("data")));
            } else {
                helper.onFail(new CommonServerError(code, response.optString("msg")));
            }
        }, error -> {
            NetworkResponse networkResponse = error.networkResponse;
            helper.onFail(new CommonServerError(networkResponse != null ? networkResponse.statusCode : 0, String.valueOf(error.getMessage())));
        }));
    }

    /**
     * Hands the whole reply to the listener.
     */
    protected void addRequestUrl(String path, boolean isPost, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        queue().add(new JsonObjectRequest(isPost ? METHOD_POST : METHOD_GET, getUrl(path), params, listener, errorListener));
    }

    private String getUrl(String path) {
        QuavafenParams params = Quavafen.getQuavafenParams();
        return (TestUtils.isDebug() ? params.getTestDataServerAddress() : params.getNormalDataServerAddress()) + path;
    }

    /**
     * One queue for each application.
     */
    private synchronized RequestQueue queue() {
        Context application = mContext.getApplicationContext();
        if (sQueueContext != application) {
            sRequestQueue = Volley.newRequestQueue(application);
            sQueueContext = application;
        }
        return sRequestQueue;
    }
}
