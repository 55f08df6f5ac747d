// Stand-in for DSBridge's wendu.dsbridge.CompletionHandler (DSBridge is served by no registry):
// the reply channel of an asynchronous bridge method.
package wendu.dsbridge;

/**
 * Declares only complete(T), whereas DSBridge's interface also has complete() and setProgressData.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
