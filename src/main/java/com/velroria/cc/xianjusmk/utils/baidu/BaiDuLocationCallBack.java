/*
 * Receives BaiDuLocationUtils' result: coordinates with an address, or a failure message.
 */
package com.velroria.cc.xianjusmk.utils.baidu;

import com.baidu.location.Address;

public interface BaiDuLocationCallBack {
    void locationOnSuccess(double latitude, double longitude, Address rgcData);

    void locationOnFailure(String errorMsg);
}
