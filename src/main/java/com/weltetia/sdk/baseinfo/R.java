package com.weltetia.sdk.baseinfo;

public final class R {
    private R() {}


    public static final class string {
        private string() {}


        public static final int app_name = 2131820682;
        public static final int aes_seed =  2131820588;
        public static final int privateKeyP2 =  2131821120;
    }
}
