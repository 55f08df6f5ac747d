// Stand-in for the Hikvision VMS SDK's control-unit bean (the SDK is served by no registry), with the
// member names its callers use: b() the unit id, d() the unit name.
package com.hikvision.vmsnetsdk;

public class ControlUnitInfo {
    String id;
    String name;

    public String b() { return id; }
    public String d() { return name; }
}
