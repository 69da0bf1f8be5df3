/*
 * Turns each outcome of a bidding data request into one result object queued for a consumer:
 * onSuccess fills the response map and onFailure the error, leaving the other null.
 */
package bidding;

import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.utils.d_2;
import com.ironsource.mediationsdk.utils.j_2;

import java.util.Map;
import java.util.concurrent.BlockingQueue;

public final class BiddingResultListener implements BiddingDataCallback {

    /**
     * All three fields must be set before a callback fires, because both callbacks read them.
     */
    public com.ironsource.mediationsdk.bidding.a_2 request;
    public BlockingQueue resultQueue;
    public d_2 helper;

    public BiddingResultListener() {
    }

    @Override
    public final void onFailure(String error) {
        j_2 result = new j_2(request.a, request.b, null, d_2.a(helper), error);
        resultQueue.add(result);
    }

    @Override
    public final void onSuccess(Map<String, Object> response) {
        j_2 result = new j_2(request.a, request.b, response, d_2.a(helper), null);
        resultQueue.add(result);
    }
}
