// Stand-in for the ESSC (electronic social-security card) SDK's result listener (the SDK is served by
// no registry).
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {
    void onESSCResult(String result);
}
