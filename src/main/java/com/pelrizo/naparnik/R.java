package com.pelrizo.naparnik;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static int ic_launcher = 0x7f040006;
        public static int ic_stat = 0x7f040007;
    }
    public static final class id {
        private id() {}
        public static int battery = 0x7f050027;
        public static int detail = 0x7f05002a;
        public static int key = 0x7f050033;
        public static int message = 0x7f050036;
        public static int messageLabel = 0x7f050037;
        public static int mute = 0x7f050038;
        public static int server = 0x7f05003f;
        public static int settings = 0x7f050040;
        public static int status = 0x7f050041;
        public static int toggle = 0x7f050053;
        public static int worker = 0x7f050055;
    }
    public static final class layout {
        private layout() {}
        public static int main = 0x7f070003;
    }
    public static final class string {
        private string() {}
        public static int agent_here = 0x7f080000;
        public static int agent_wait = 0x7f080001;
        public static int app_name = 0x7f080003;
        public static int battery = 0x7f080004;
        public static int channel = 0x7f08000c;
        public static int key = 0x7f08000e;
        public static int last_message = 0x7f08000f;
        public static int mute = 0x7f080010;
        public static int muted = 0x7f080011;
        public static int need_fields = 0x7f080012;
        public static int need_mic = 0x7f080013;
        public static int server = 0x7f080014;
        public static int st_connecting = 0x7f080015;
        public static int st_error = 0x7f080016;
        public static int st_off = 0x7f080017;
        public static int st_online = 0x7f080018;
        public static int st_reconnecting = 0x7f080019;
        public static int start = 0x7f08001a;
        public static int stop = 0x7f08001c;
        public static int unmute = 0x7f08001d;
        public static int worker = 0x7f08001e;
    }
}
