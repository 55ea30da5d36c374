// Stand-in for the Paytm PG SDK (not served by any registry; a payment service is not rebuilt):
// no payment can be made here, so every transaction answers unpaid (cancelled) with the order's
// parameters in the response.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PaytmPGService {
    private PaytmOrder order;

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        if (order != null) {
            for (Map.Entry<String, String> e : order.getRequestParamMap().entrySet())
                response.putString(e.getKey(), e.getValue());
        }
        response.putString("STATUS", "TXN_FAILURE");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onTransactionCancel("Payment not made", response);
            }
        });
    }
}
