// Stand-in for the GDT (Tencent) ad SDK's ad base: only the members the app calls. No bidding:
// the eCPM is -1; the extra info carries a request id.
package com.qq.e.ads;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class LiteAbstractAD {
    private final String requestId = UUID.randomUUID().toString();

    public int getECPM() {
        return -1;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }
}
