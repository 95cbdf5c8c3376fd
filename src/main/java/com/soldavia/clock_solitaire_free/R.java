package com.soldavia.clock_solitaire_free;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int blue=0x7f050003;
        public static final int dark_green=0x7f050007;
        public static final int green=0x7f050002;
        public static final int letter_red=0x7f05000b;
        public static final int light_blue=0x7f050006;
        public static final int light_grassblue=0x7f05000a;
        public static final int light_grassgreen=0x7f050009;
        public static final int light_treegreen=0x7f050008;
        public static final int red=0x7f050005;
        public static final int white=0x7f050000;
        public static final int yellow=0x7f050004;
    }
    public static final class drawable {
        public static final int background_logo=0x7f020000;
        public static final int card101=0x7f020001;
        public static final int card102=0x7f020002;
        public static final int card103=0x7f020003;
        public static final int card104=0x7f020004;
        public static final int card105=0x7f020005;
        public static final int card106=0x7f020006;
        public static final int card107=0x7f020007;
        public static final int card108=0x7f020008;
        public static final int card109=0x7f020009;
        public static final int card110=0x7f02000a;
        public static final int card111=0x7f02000b;
        public static final int card112=0x7f02000c;
        public static final int card113=0x7f02000d;
        public static final int card201=0x7f02000e;
        public static final int card202=0x7f02000f;
        public static final int card203=0x7f020010;
        public static final int card204=0x7f020011;
        public static final int card205=0x7f020012;
        public static final int card206=0x7f020013;
        public static final int card207=0x7f020014;
        public static final int card208=0x7f020015;
        public static final int card209=0x7f020016;
        public static final int card210=0x7f020017;
        public static final int card211=0x7f020018;
        public static final int card212=0x7f020019;
        public static final int card213=0x7f02001a;
        public static final int card301=0x7f02001b;
        public static final int card302=0x7f02001c;
        public static final int card303=0x7f02001d;
        public static final int card304=0x7f02001e;
        public static final int card305=0x7f02001f;
        public static final int card306=0x7f020020;
        public static final int card307=0x7f020021;
        public static final int card308=0x7f020022;
        public static final int card309=0x7f020023;
        public static final int card310=0x7f020024;
        public static final int card311=0x7f020025;
        public static final int card312=0x7f020026;
        public static final int card313=0x7f020027;
        public static final int card401=0x7f020028;
        public static final int card402=0x7f020029;
        public static final int card403=0x7f02002a;
        public static final int card404=0x7f02002b;
        public static final int card405=0x7f02002c;
        public static final int card406=0x7f02002d;
        public static final int card407=0x7f02002e;
        public static final int card408=0x7f02002f;
        public static final int card409=0x7f020030;
        public static final int card410=0x7f020031;
        public static final int card411=0x7f020032;
        public static final int card412=0x7f020033;
        public static final int card413=0x7f020034;
        public static final int card415=0x7f020035;
        public static final int card416=0x7f020036;
        public static final int card_back1_blue_revb=0x7f020037;
        public static final int credits_button_down=0x7f020038;
        public static final int credits_button_up=0x7f020039;
        public static final int gamescreen_background=0x7f02003a;
        public static final int help_button_down=0x7f02003b;
        public static final int help_button_up=0x7f02003c;
        public static final int icon_launcher=0x7f02003d;
        public static final int music_off_button_down=0x7f02003e;
        public static final int music_on_button_up=0x7f02003f;
        public static final int play_button_down=0x7f020040;
        public static final int play_button_up=0x7f020041;
        public static final int stats_button_down=0x7f020042;
        public static final int stats_button_up=0x7f020043;
        public static final int statsscreen_background=0x7f020044;
        public static final int titlescreen_background=0x7f020045;
        public static final int you_lose=0x7f020046;
        public static final int you_win=0x7f020047;
    }
    public static final class id {
        public static final int imageView1=0x7f070001;
        public static final int textView1=0x7f070000;
    }
    public static final class layout {
        public static final int creditsactivity=0x7f030000;
        public static final int helpactivity=0x7f030001;
        public static final int introscreen=0x7f030002;
    }
    public static final class raw {
        public static final int bell_5=0x7f040000;
        public static final int button_30=0x7f040001;
        public static final int card_flap_sound=0x7f040002;
        public static final int dream_harp_06=0x7f040003;
        public static final int heart_of_the_sea=0x7f040004;
        public static final int shuffling_cards_sound=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int description=0x7f060002;
        public static final int hello=0x7f060000;
    }
}
