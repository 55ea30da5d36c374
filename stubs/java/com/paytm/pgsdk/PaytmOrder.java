// Stand-in for the Paytm PG SDK (not served by any registry; a payment service is not rebuilt):
// the order's request parameters.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {
    private final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = new HashMap<String, String>(params);
    }

    public Map<String, String> getRequestParamMap() {
        return params;
    }
}
