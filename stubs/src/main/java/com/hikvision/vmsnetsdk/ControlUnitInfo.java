// Stand-in for the Hikvision VMS SDK's control-unit bean (the SDK is served by no registry): the unit's
// id and name.
package com.hikvision.vmsnetsdk;

public class ControlUnitInfo {
    String id;
    String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
