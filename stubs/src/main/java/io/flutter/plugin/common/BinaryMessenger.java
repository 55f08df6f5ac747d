// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter.plugin.common), which no registry
// serves. A plain host with no Dart VM and no message codec: a channel's handler is kept by name, and
// send delivers a call to it as the Dart side's invokeMethod would (notImplemented when no handler).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
