package com.gmail.ruten777.tower.of.death;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int b_batu=0x7f020000;
        public static final int b_cont=0x7f020001;
        public static final int b_cs=0x7f020002;
        public static final int b_deru=0x7f020003;
        public static final int b_escape=0x7f020004;
        public static final int b_g=0x7f020005;
        public static final int b_hanasu=0x7f020006;
        public static final int b_idou=0x7f020007;
        public static final int b_item=0x7f020008;
        public static final int b_nige=0x7f020009;
        public static final int b_noboru=0x7f02000a;
        public static final int b_ok=0x7f02000b;
        public static final int b_rs=0x7f02000c;
        public static final int b_sagasu=0x7f02000d;
        public static final int b_start=0x7f02000e;
        public static final int b_tatakau=0x7f02000f;
        public static final int b_tower=0x7f020010;
        public static final int b_yasumu=0x7f020011;
        public static final int back_01=0x7f020012;
        public static final int back_02=0x7f020013;
        public static final int back_title=0x7f020014;
        public static final int brack=0x7f020015;
        public static final int crwaku=0x7f020016;
        public static final int gazou_01=0x7f020017;
        public static final int ic_action_search=0x7f020018;
        public static final int ic_launcher=0x7f020019;
        public static final int mojiwaku=0x7f02001a;
        public static final int mojiwaku2=0x7f02001b;
        public static final int mon_00=0x7f02001c;
        public static final int mon_01=0x7f02001d;
        public static final int mon_02=0x7f02001e;
        public static final int mon_03=0x7f02001f;
        public static final int mon_04=0x7f020020;
        public static final int mon_05=0x7f020021;
        public static final int mon_06=0x7f020022;
        public static final int mon_07=0x7f020023;
        public static final int mon_08=0x7f020024;
        public static final int mon_09=0x7f020025;
        public static final int mon_10=0x7f020026;
        public static final int mon_11=0x7f020027;
        public static final int mon_12=0x7f020028;
        public static final int mon_13=0x7f020029;
        public static final int mon_14=0x7f02002a;
        public static final int mon_15=0x7f02002b;
        public static final int mon_16=0x7f02002c;
        public static final int mon_17=0x7f02002d;
        public static final int mon_18=0x7f02002e;
        public static final int mon_19=0x7f02002f;
        public static final int mon_20=0x7f020030;
        public static final int mon_21=0x7f020031;
        public static final int mon_22=0x7f020032;
        public static final int mon_23=0x7f020033;
        public static final int mon_24=0x7f020034;
        public static final int mon_25=0x7f020035;
        public static final int mon_26=0x7f020036;
        public static final int mon_27=0x7f020037;
        public static final int mon_28=0x7f020038;
        public static final int mon_29=0x7f020039;
        public static final int mon_30=0x7f02003a;
        public static final int mon_31=0x7f02003b;
        public static final int mon_32=0x7f02003c;
        public static final int mon_33=0x7f02003d;
        public static final int mon_34=0x7f02003e;
        public static final int mon_35=0x7f02003f;
        public static final int mon_36=0x7f020040;
        public static final int mon_37=0x7f020041;
        public static final int mon_38=0x7f020042;
        public static final int mon_39=0x7f020043;
        public static final int mon_40=0x7f020044;
        public static final int mon_41=0x7f020045;
        public static final int mon_42=0x7f020046;
        public static final int mon_43=0x7f020047;
        public static final int mon_44=0x7f020048;
        public static final int mon_45=0x7f020049;
        public static final int mon_46=0x7f02004a;
        public static final int mon_47=0x7f02004b;
        public static final int p01=0x7f02004c;
        public static final int p02=0x7f02004d;
        public static final int p03=0x7f02004e;
        public static final int p04=0x7f02004f;
        public static final int p05=0x7f020050;
        public static final int p06=0x7f020051;
        public static final int yajirusi=0x7f020052;
    }
    public static final class id {
        public static final int menu_settings=0x7f080000;
    }
    public static final class layout {
        public static final int activity_tower_of__death=0x7f030000;
    }
    public static final class menu {
        public static final int activity_tower_of__death=0x7f070000;
    }
    public static final class raw {
        public static final int bgm_boss1=0x7f040000;
        public static final int bgm_boss2=0x7f040001;
        public static final int bgm_machi=0x7f040002;
        public static final int bgm_tou=0x7f040003;
        public static final int bgm_zako=0x7f040004;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
        public static final int title_activity_tower_of__death=0x7f050003;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
