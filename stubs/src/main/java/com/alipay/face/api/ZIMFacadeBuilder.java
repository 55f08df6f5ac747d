// Stand-in for the Alipay face SDK's factory (com.alipay.face.api.ZIMFacadeBuilder), which no registry serves.
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
