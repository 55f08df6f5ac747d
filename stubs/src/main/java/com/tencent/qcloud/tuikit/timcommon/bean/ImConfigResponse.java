// Stand-in for Tencent IM TUIKit's IM config bean (not served): whether IM is open.
package com.tencent.qcloud.tuikit.timcommon.bean;

public class ImConfigResponse {
    public boolean open;
}
