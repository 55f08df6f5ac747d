package com.telnetro.recyclerview;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int simpleAnimation = 2131430991;
        public static final int tv = 2131431282;

        private id() {
        }
    }

    public static final class layout {
        public static final int default_multi_adapter_loading_horizontal = 2131624232;
        public static final int default_multi_adapter_loading_vertical = 2131624233;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131952154;

        private string() {
        }
    }
}
