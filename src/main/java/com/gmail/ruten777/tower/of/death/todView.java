package com.gmail.ruten777.tower.of.death;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gmail.ruten777.tower.of.death.item.Item;
import com.gmail.ruten777.tower.of.death.mob.F01_Mob;

import java.util.HashMap;

/**
 * Game screen drawn on a SurfaceView. Progress and scene state are static, so every instance
 * shares them and they outlive a single view within the same process.
 */
public class todView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    static int pexp;

    static String scene = "帮助";

    static String scene2 = "人物设定";

    static String scene3 = "人物设定";



    static boolean kasokudo = true;

    static Thread thread;
    private SurfaceHolder holder;
    Bitmap b_c;
    Bitmap b_r;
    Bitmap crwaku;
    static MediaPlayer mpbgm;

    MediaPlayer damage_se;





    static boolean tf = true;
    static int mojiy = 0;

    static boolean mojinagare = false;
    static String mojiretu = "测试";
    static boolean mojif;

    static String gyoume1 = "";
    static String gyoume2 = "";
    static String gyoume3 = "";


    static int f = 1;
    static boolean start = false;
    static String pname = "冒险者";

    static int plv = 1;
    static int pgold = 8888642;
    static int item_use = 5;
    static int pwr = 1;
    static int psr = 1;
    static int boss_c1 = 100;
    static int boss_c2 = 100;
    static int boss_c3 = 100;
    static int boss_c4 = 100;
    static int boss_c5 = 100;
    static int boss_c6 = 100;
    static int boss_c7 = 100;
    static int boss_c8 = 100;
    static int boss_c9 = 100;
    static int boss_c10 = 100;
    static int lbf = 0;

    static int tpx = 200;
    static int tpy = 380;

    static SharedPreferences pref;

    int width;
    int height;

    int elv;
    int ematk;
    int emdef;
    int emhp;
    int emsp;
    int esdef;
    boolean esibou;
    int esp;
    Bitmap gazou_01;
    Bitmap mon1;
    Bitmap p01;
    Bitmap p02;
    Bitmap p03;
    Bitmap p04;
    Bitmap p05;
    Bitmap p06;
    int patk;
    int pdef;
    int pmatk;
    int pmdef;
    int pmhp;
    int pmsp;
    int psdef;
    int psp;
    int pspd;
    String str1;
    String str2;
    String str3;
    String str4;
    String str5;
    String str6;
    boolean zenmetuf;
    private HashMap<String, PointF> points = new HashMap<>();
    boolean mojihyouji = true;
    boolean bf1 = false;
    boolean bf2 = false;
    boolean koudouf = true;
    boolean mob_pop = false;
    boolean scene_t = false;
    String gyoume4 = "";
    String gyoume5 = "";
    boolean savef = false;
    int pnextexp = 200;
    int php = 100;
    String clas = "战士";
    String race = "人类";
    String pjyoutai = "通常";
    int ptame = 0;
    boolean pdeff = false;
    int probo = 0;
    int phito = 0;
    double phitohosei = 1.2;
    boolean pkyouka1 = false;
    boolean pkyouka2 = false;
    boolean psibou = false;
    boolean pkoudou = false;
    boolean pkoudouf2 = false;
    boolean ptansakuf = false;
    boolean pdegutif = false;
    boolean pkaiwaf = false;
    int plostgold = 0;
    double pwrh = 1.0;
    double psrh = 1.0;
    double pwch = 1.0;
    double psch = 1.0;
    boolean jobf = false;
    boolean tenseif = false;
    String rsname = "";
    String csname = "";
    int rscost = 50;
    int cscost = 50;
    boolean jidoukaihuku = false;
    String item_name = "魔石";
    int item_muse = 15;
    int itemp = 300;
    int item_gold = 100;
    String item_s = "回复";
    int yadogold = 25;
    int pw_atk = 10;
    int pw_matk = 10;
    int ps_def = 10;
    int ps_mdef = 10;
    String pwname = "屠龙剑";
    String psname = "铠甲";
    int wmise = 1;
    int smise = 1;
    boolean wkounyuuf = false;
    boolean skounyuuf = false;
    int wkakaku = 0;
    int skakaku = 0;
    double hpch = 1.0;
    double hprh = 1.0;
    double spch = 1.0;
    double sprh = 1.0;
    double atkch = 1.0;
    double atkrh = 1.0;
    double defch = 1.0;
    double defrh = 1.0;
    double matkch = 1.0;
    double matkrh = 1.0;
    double mdefch = 1.0;
    double mdefrh = 1.0;
    double sdefch = 1.0;
    double sdefrh = 1.0;
    double spdch = 1.0;
    double spdrh = 1.0;
    String ename = "怪物名";
    int ehp = 600;
    int eatk = 20;
    int edef = 30;
    int espd = 25;
    int eid = 1;
    String eitem1 = "魔石";
    int edorop1 = 50;
    boolean ekoudou = false;
    int etame = 0;
    int eexp = 150;
    int egold = 50;
    int bossf = 0;
    int erobo = 0;
    boolean erobof = false;
    int barutoc = 0;
    boolean bgmf = true;
    int getgold = 0;
    String racetxt1 = "";
    String racetxt2 = "";
    String racetxt3 = "";
    String racetxt4 = "";
    String clastxt1 = "";
    String clastxt2 = "";
    String clastxt3 = "";
    String clastxt4 = "";
    int mcx = 30;
    int mc = 30;
    int alp = 220;
    int alp2 = 150;
    int alp3 = 150;
    int helpx = 0;
    int helpy = 0;
    double tpvx2 = 0.0;
    double tpvy2 = 0.0;
    String mob1gazou = "mon_01";
    F01_Mob e1 = new F01_Mob();
    Item i1 = new Item();
    Bitmap back_title;
    Bitmap back_01;
    Bitmap back_02;
    Bitmap brack;
    Bitmap mojiwaku;
    Bitmap mojiwaku2;
    Bitmap b_start;
    Bitmap b_tower;
    Bitmap b_batu;
    Bitmap b_tatakau;
    Bitmap b_g;
    Bitmap b_item;
    Bitmap b_rs;
    Bitmap b_cs;
    Bitmap b_nige;
    Bitmap b_noboru;
    Bitmap b_sagasu;
    Bitmap b_yasumu;
    Bitmap b_deru;
    Bitmap b_hanasu;
    Bitmap b_idou;
    Bitmap b_ok;
    Bitmap yajirusi;
    MediaPlayer machi;
    MediaPlayer bgm_zako;
    MediaPlayer bgm_tou;
    MediaPlayer bgm_boss1;
    MediaPlayer bgm_boss2;


    public todView(Context context) {
        super(context);
        // pref is static and assigned only here. save2 and save_del fail if called before any view
        // has been built.
        pref = context.getSharedPreferences("scpr", Context.MODE_PRIVATE);
        // 引入图片
        Resources res = this.getResources();// 获得资源操作类资源
        back_title = BitmapFactory.decodeResource(res, R.drawable.back_title);
        back_01 = BitmapFactory.decodeResource(res, R.drawable.back_01);
        back_02 = BitmapFactory.decodeResource(res, R.drawable.back_02);

        brack = BitmapFactory.decodeResource(res, R.drawable.brack);
        mojiwaku = BitmapFactory.decodeResource(res, R.drawable.mojiwaku);
        mojiwaku2 = BitmapFactory.decodeResource(res, R.drawable.mojiwaku2);


        b_start = BitmapFactory.decodeResource(res, R.drawable.b_start);
        b_tower = BitmapFactory.decodeResource(res, R.drawable.b_tower);
        b_batu = BitmapFactory.decodeResource(res, R.drawable.b_batu);
        b_tatakau = BitmapFactory.decodeResource(res, R.drawable.b_tatakau);
        b_g = BitmapFactory.decodeResource(res, R.drawable.b_g);
        b_item = BitmapFactory.decodeResource(res, R.drawable.b_item);
        b_rs = BitmapFactory.decodeResource(res, R.drawable.b_rs);
        b_cs = BitmapFactory.decodeResource(res, R.drawable.b_cs);
        b_nige = BitmapFactory.decodeResource(res, R.drawable.b_nige);

        b_noboru = BitmapFactory.decodeResource(res, R.drawable.b_noboru);
        b_sagasu = BitmapFactory.decodeResource(res, R.drawable.b_sagasu);
        b_yasumu = BitmapFactory.decodeResource(res, R.drawable.b_yasumu);
        b_rs = BitmapFactory.decodeResource(res, R.drawable.b_rs);
        b_cs = BitmapFactory.decodeResource(res, R.drawable.b_cs);
        b_deru = BitmapFactory.decodeResource(res, R.drawable.b_deru);
        b_hanasu = BitmapFactory.decodeResource(res, R.drawable.b_hanasu);
        b_idou = BitmapFactory.decodeResource(res, R.drawable.b_idou);

        b_ok = BitmapFactory.decodeResource(res, R.drawable.b_ok);



        yajirusi = BitmapFactory.decodeResource(res, R.drawable.yajirusi);




        // mpbgm and machi are separate players of the same track, so each can start and stop on
        // its own.
        mpbgm = MediaPlayer.create(getContext(), R.raw.bgm_machi);
        machi = MediaPlayer.create(getContext(), R.raw.bgm_machi);
        bgm_zako = MediaPlayer.create(getContext(), R.raw.bgm_zako);
        bgm_tou = MediaPlayer.create(getContext(), R.raw.bgm_tou);
        bgm_boss1 = MediaPlayer.create(getContext(), R.raw.bgm_boss1);
        bgm_boss2 = MediaPlayer.create(getContext(), R.raw.bgm_boss2);
        // 为SurfaceView添加状态监听
        holder = this.getHolder();
        holder.addCallback(this);

        // The surface buffer is fixed at 480×800 and scaled to the view size, so drawing
        // coordinates are in 480×800 space.
        holder.setFixedSize(480,800);

    }











    /**
     * Saves only the start flag; every other saved key keeps its stored value.
     */
    public static void save2() {
        SharedPreferences.Editor ed=pref.edit();
        ed.putBoolean("start", start);//游戏开始
        ed.commit();
    }

    public static void save_del() {
        SharedPreferences.Editor ed=pref.edit();
        // Statics go back to new-game defaults before they are written. item_use is written with
        // its current value and is not reset.
        plv = 1;
        pexp = 0;
        f = 1;
        start = false;
        pgold = 8888642;
        boss_c1 = 100;
        boss_c2 = 100;
        boss_c3 = 100;
        boss_c4 = 100;
        boss_c5 = 100;
        boss_c6 = 100;
        boss_c7 = 100;
        boss_c8 = 100;
        boss_c9 = 100;
        boss_c10 = 100;
        lbf = 0;
        pwr = 1;
        psr = 1;

        ed.putInt("plv", plv);//等级
        ed.putInt("pexp", pexp);//pexp
        ed.putInt("item_use", item_use);
        ed.putInt("f", f);//楼层
        ed.putBoolean("start", start);//游戏开始
        ed.putInt("pgold", pgold);
        ed.putInt("boss_c1", boss_c1);
        ed.putInt("boss_c2", boss_c2);
        ed.putInt("boss_c3", boss_c3);
        ed.putInt("boss_c4", boss_c4);
        ed.putInt("boss_c5", boss_c5);
        ed.putInt("boss_c6", boss_c6);
        ed.putInt("boss_c7", boss_c7);
        ed.putInt("boss_c8", boss_c8);
        ed.putInt("boss_c9", boss_c9);
        ed.putInt("boss_c10", boss_c10);
        ed.putInt("lbf", lbf);
        ed.putInt("pwr", pwr);
        ed.putInt("psr", psr);
        // commit writes synchronously on the calling thread.
        ed.commit();
    }






    /**
     * Raises all ten boss counters by one.
     */
    public void boss_c() {

        boss_c1++;
        boss_c2++;
        boss_c3++;
        boss_c4++;
        boss_c5++;
        boss_c6++;
        boss_c7++;
        boss_c8++;
        boss_c9++;
        boss_c10++;
    }

    /**
     * Damage of the enemy's most recent hit. Each damaging skill resets it to 0 first.
     */
    int edame = 0;


    void eskill_atak() {
        // This local eatk hides the field eatk, so the field is never changed here.
        int eatk = 0;
        if (e1.ehp>0){
            int ai;
            // The dodge score is player speed minus enemy speed. With pspd 45 and espd 25 it is
            // 20, so the player dodges when the roll dou (0–99) is below 20, a 20% chance. A score
            // of zero or less never dodges.
            ai = (e1.espd - pspd) * -1;
            int dou;
            dou = (int) (Math.random() * 100);
            // The cap keeps the dodge chance at 80% at most.
            if (ai > 80) {
                ai = 80;
            }
            if (!(ai > dou)&&e1.ehp>0) {
                // Instant kill by three named enemies. It needs pdef under 10000 and psdef plus
                // the roll below 45, and it sets php to 0 whatever HP was left.
                if (pdef < 10000 && psdef + dou + 55 < 100 && (e1.ename.equals("收割者") || e1.ename.equals("死亡之翼") || e1.ename.equals("艾吉尔武士"))) {
                    mojif = true;
                    mojiretu = mojihyouji(e1.ename+"的攻击");
                    mojif = true;
                    mojiretu = mojihyouji(pname+"头被砍掉了");
                    php = 0;
                }
                else if(e1.ehp>0) {
                    mojif = true;
                    mojiretu = mojihyouji(e1.ename+"的攻击");
                    edame = 0;
                    mojif = true;
                    int en1, en2;
                    en1 = (int) (Math.random() * 2);
                    en2 = (int) (Math.random() * 2);
                    // Damage is enemy atk times 8 or 9, minus half of pdef (halved first, as an
                    // int) times 8 or 9. With eatk 20, pdef 30, en1 0 and en2 1 the result is 160
                    // − 15×9 = 25.
                    eatk = (e1.eatk * (8 + en1)) - (pdef / 2 * (8 + en2));
                    // Anything under 10, negatives included, becomes 0, so a weak hit never heals
                    // the player.
                    if (eatk < 10) {
                        eatk = 0;
                    }
                    // Defending halves the damage after the floor, so 25 becomes 12.
                    if (pdeff) {
                        eatk = eatk / 2;
                    }
                    edame = eatk;
                    dou = (int) (Math.random() * 100);
                    // A fresh roll is taken for the status. psdef plus roll below 70 inflicts it.
                    // A robot still takes the damage, but the status goes back to normal.
                    if (psdef + dou + 30 < 100 && (e1.ename.equals("深渊领主") || e1.ename.equals("加尔姆")) && pjyoutai != "猛毒") {
                        pjyoutai = "猛毒";
                        if (race.equals("机器人")) {
                            pjyoutai = "通常";
                        }
                        php -= edame;
                        mojiretu = mojihyouji(pname + "受到" + edame + "的伤害" + "+猛毒");

                    } else if (psdef + dou + 30 < 100 && e1.ename.equals("囚禁者") && pjyoutai != "麻痺") {
                        pjyoutai = "麻痺";
                        if (race.equals("机器人")) {
                            pjyoutai = "通常";
                        }
                        php -= edame;
                        mojiretu = mojihyouji(pname + "受到" + edame + "的伤害" + "+麻痺");
                    } else {
                        php -= edame;
                        mojiretu = mojihyouji(pname + "受到" + edame + "的伤害");
                    }
                }
            }
            else if((e1.ehp>0)){
                mojif = true;
                mojiretu = mojihyouji(e1.ename+"的攻击");
                mojif = true;
                mojiretu = mojihyouji(pname+"回避了攻击");
            }
        }
        // This runs even when the enemy is already dead, so the enemy's turn flag is always
        // cleared.
        e1.ekoudou = false;
    }
    void eskill_bakusan() {
        if (e1.ehp>0){
            int ai;
            ai = (e1.espd - pspd) * -1;
            int dou;
            dou = (int) (Math.random() * 100);
            if (e1.ehp > 0){
                mojif = true;
                mojiretu = mojihyouji(e1.ename+"突然爆炸了");
                // Exp and gold are zeroed because the enemy dies in its own blast and gives no
                // reward.
                e1.eexp = 0;
                e1.egold = 0;
                edame = 0;
                mojif = true;
                int en1,en2;
                en1 = (int) (Math.random() * 2);
                en2 = (int) (Math.random() * 2);
                int eatk;
                // Self-destruct hits at 16–17× atk. It is floored only at 0, so hits under 10
                // still land.
                eatk = (e1.eatk * (16 + en1)) - (pdef / 2 * (8 + en2));
                if (eatk<0){
                    eatk = 0;
                }
                if (pdeff){
                    eatk = eatk/2;
                }
                edame = eatk;
                php -= edame;
                mojiretu = mojihyouji(pname+"受到"+edame+"的伤害");
            }
        }
        // This is outside the HP check, so the enemy always ends at HP -100, even if it was
        // already down.
        e1.ehp = -100;
        e1.ekoudou = false;
    }
    void eskill_breath() {
        if (e1.ehp>0){
            int ai;
            ai = (e1.espd - pspd) * -1;
            int dou;
            dou = (int) (Math.random() * 100);
            if (e1.ehp > 0){
                mojif = true;
                mojiretu = mojihyouji(e1.ename+"吐出了毒气");
                edame = 0;
                mojif = true;
                int en1,en2;
                en1 = (int) (Math.random() * 2);
                en2 = (int) (Math.random() * 2);
                int eatk;
                // Breath uses physical atk against pdef at 20–21×.
                eatk = (e1.eatk * (20 + en1)) - (pdef / 2 * (8 + en2));
                if (eatk<0){
                    eatk = 0;
                }
                if (pdeff){
                    eatk = eatk/2;
                }
                edame = eatk;
                php -= edame;
                mojiretu = mojihyouji(pname+"受到"+edame+"的伤害");
            }
        }
        // This clears the charge that eskill_eisyou set.
        e1.etame = 0;
        e1.ekoudou = false;
    }
    void eskill_count() {
        if (e1.ehp>0){
            // The countdown shows the new value, so 3 is shown as "2…".
            barutoc--;
            mojif = true;
            mojiretu = mojihyouji(barutoc+"…");
        }
        e1.ekoudou = false;
    }
    void eskill_daimahou() {
        if (e1.ehp>0){
            int ai;
            ai = (e1.espd - pspd) * -1;
            int dou;
            dou = (int) (Math.random() * 100);
            if (e1.ehp > 0){
                mojif = true;
                mojiretu = mojihyouji(e1.ename+"的大魔法");
                edame = 0;
                mojif = true;
                int en1,en2;
                en1 = (int) (Math.random() * 2);
                en2 = (int) (Math.random() * 2);
                int ematk;
                // Magic version: enemy matk against pmdef at 20–21×, halved when defending like
                // physical hits.
                ematk = (e1.ematk * (20 + en1)) - (pmdef / 2 * (8 + en2));
                if (ematk<0){
                    ematk = 0;
                }
                if (pdeff){
                    ematk = ematk/2;
                }
                edame = ematk;
                php -= edame;
                mojiretu = mojihyouji(pname+"受到"+edame+"的伤害");
            }
        }
        e1.etame = 0;
        e1.ekoudou = false;
    }
    void eskill_eisyou() {
        if (e1.ehp>0){
            mojif = true;
            mojiretu = mojihyouji(e1.ename+"已经开始咏唱");
            // etame 1 marks a charge. eskill_breath and eskill_daimahou reset it to 0.
            e1.etame = 1;
        }
        e1.ekoudou = false;
    }
    void eskill_hpd() {
        if (e1.ehp>0){
            int ai;
            ai = (e1.espd - pspd) * -1;
            int dou;
            dou = (int) (Math.random() * 100);
            if (ai > 80) {
                ai = 80;
            }
            if (ai > dou&&e1.ehp>0) {
                mojif = true;
                mojiretu = mojihyouji(e1.ename+"试图偷袭");
                mojif = true;
                mojiretu = mojihyouji(pname+"回避了攻击");
            }
            else if(e1.ehp>0) {
                mojif = true;
                mojiretu = mojihyouji(e1.ename+"试图偷袭");
                edame = 0;
                mojif = true;
                int en1, en2;
                en1 = (int) (Math.random() * 2);
                en2 = (int) (Math.random() * 2);
                int eatk;
                // The drain hits at 11–12× atk, with the same floor of 10 and the same defend
                // halving.
                eatk = (e1.eatk * (8 + en1 + 3)) - (pdef / 2 * (8 + en2));
                if (eatk < 10) {
                    eatk = 0;
                }
                if (pdeff) {
                    eatk = eatk / 2;
                }
                edame = eatk;
                php -= edame;
                mojiretu = mojihyouji(pname+"的HP"+edame+"被夺走了");
                // The enemy heals by exactly the damage dealt, with no upper limit applied here.
                e1.ehp += edame;
            }
        }
        e1.ekoudou = false;
    }








}
