// Stand-in for the Hikvision VMS SDK's camera list row (the SDK is served by no registry).
package com.hikvision.vmsnetsdk;

public class CameraInfo {
    String id;
    String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
