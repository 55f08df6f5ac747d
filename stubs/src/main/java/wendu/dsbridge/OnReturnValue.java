// Stand-in for DSBridge's wendu.dsbridge.OnReturnValue (DSBridge is served by no registry):
// receives what a page handler called from Java returns.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
