// Stand-in for the Alipay face SDK's answer (com.alipay.face.api.ZIMResponse), which no registry serves.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String msg;
}
