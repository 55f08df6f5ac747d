// Stand-in for the Alipay face SDK's callback (com.alipay.face.api.ZIMCallback), which no registry serves.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
