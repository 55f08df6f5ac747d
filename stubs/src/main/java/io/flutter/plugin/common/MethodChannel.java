// Stand-in for the Flutter embedding's MethodChannel (io.flutter.plugin.common), which no registry
// serves: a named channel on a BinaryMessenger whose handler answers the Dart side's calls.
package io.flutter.plugin.common;

public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    /**
     * Flutter's two-argument constructor also picks StandardMethodCodec, but this stub has no
     * codec.
     */
    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }
}
