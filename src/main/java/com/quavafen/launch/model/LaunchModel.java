/*
 * Wraps the launch-time server calls on top of BaseNetModel's request helpers. These are a GET for
 * the review flag, a signed POST of the attribution channel, and a fetch of the channel from the
 * server. Each method builds its path and body and hands the callback to addRequestSimple or
 * addRequestUrl.
 */
package com.quavafen.launch.model;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.base.network.BaseNetModel;
import com.quavafen.base.network.NetworkResultHelper;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchModel extends BaseNetModel {

    public LaunchModel(Context context) {
        super(context);
    }

    /**
     * 获取审核状态接口
     */
    public void getReviewStatus(NetworkResultHelper<Boolean> networkResultHelper) {
        // A GET with a null body; the helper receives the reply typed as Boolean.
        addRequestSimple("tool-appbase-service/api/common/newReviewFakeTabStatus", METHOD_GET, null, networkResultHelper);
    }

    /**
     * 上传归因
     */
    public void uploadActivityChannel(String channel, boolean isPreReport, NetworkResultHelper networkResultHelper) {
        // The plain payload is signed by the ad SDK, and only the resulting code is posted,
        // wrapped as {"code": ...}. type is 0 for a pre-attribution report and 1 otherwise.
        final JSONObject object = new JSONObject();
        try {
            object.put("activityChannel", channel);
            object.put("timestamp", System.currentTimeMillis());
            object.put("type", isPreReport ? 0 : 1);

            String code = SceneAdSdk.signRequestBody(object.toString());

            final JSONObject codeRequest = new JSONObject();
            codeRequest.put("code", code);

            addRequestSimple("tool-common-service/api/activityChannel/uploadActivity", METHOD_POST, codeRequest, networkResultHelper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 尝试获取渠道
     */
    public void tryToGetActivityChannel(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The raw JSON reply goes straight to the Volley listeners, not through a
        // NetworkResultHelper.
        addRequestUrl("tool-appbase-service/api/activityChannel/getChannel", false, null, listener, errorListener);
    }
}
