/*
 * Runs a turn-based tower-climbing role-playing game on one SurfaceView. A thread started in
 * surfaceCreated loops in run, drawing a frame about every 32 ms for the screen named by the
 * string scene. Meanwhile onTouchEvent turns each finished tap, scaled to a 480x800 grid, into a
 * scene change, a purchase, an exploration step or a whole battle turn. A battle turn calls the
 * player's pskill_ methods and one eskill_ method picked from the enemy's name, speed and a random
 * roll, and each reports through mojihyouji into four shared message lines that run draws. pst
 * rebuilds the player's stats from race, class, level and equipment ranks, and the preferences
 * file scpr holds the progress that save writes and run reads back.
 */
package com.gmail.ruten777.tower.of.death;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gmail.ruten777.tower.of.death.item.Item;
import com.gmail.ruten777.tower.of.death.mob.F01_Kumo;
import com.gmail.ruten777.tower.of.death.mob.F01_Mob;
import com.gmail.ruten777.tower.of.death.mob.F01_Nezu;
import com.gmail.ruten777.tower.of.death.mob.F01_Rman;
import com.gmail.ruten777.tower.of.death.mob.F01_Sura;
import com.gmail.ruten777.tower.of.death.mob.F02_Doru;
import com.gmail.ruten777.tower.of.death.mob.F02_Fe;
import com.gmail.ruten777.tower.of.death.mob.F02_Me;
import com.gmail.ruten777.tower.of.death.mob.F02_Suke;
import com.gmail.ruten777.tower.of.death.mob.F03_Gd;
import com.gmail.ruten777.tower.of.death.mob.F03_Kerupi;
import com.gmail.ruten777.tower.of.death.mob.F03_Kutonia;
import com.gmail.ruten777.tower.of.death.mob.F03_RmanK;
import com.gmail.ruten777.tower.of.death.mob.F03_Ss;
import com.gmail.ruten777.tower.of.death.mob.F04_Kari;
import com.gmail.ruten777.tower.of.death.mob.F04_Pdora;
import com.gmail.ruten777.tower.of.death.mob.F04_Sakyu;
import com.gmail.ruten777.tower.of.death.mob.F04_Sr;
import com.gmail.ruten777.tower.of.death.mob.F05_Aizen;
import com.gmail.ruten777.tower.of.death.mob.F05_Kinmamon;
import com.gmail.ruten777.tower.of.death.mob.F05_Oni;
import com.gmail.ruten777.tower.of.death.mob.F05_Tamamo;
import com.gmail.ruten777.tower.of.death.mob.F06_Dota;
import com.gmail.ruten777.tower.of.death.mob.F06_Gore;
import com.gmail.ruten777.tower.of.death.mob.F06_Om;
import com.gmail.ruten777.tower.of.death.mob.F06_S731;
import com.gmail.ruten777.tower.of.death.mob.F06_Sentyu;
import com.gmail.ruten777.tower.of.death.mob.F07_Baruto;
import com.gmail.ruten777.tower.of.death.mob.F07_Garumu;
import com.gmail.ruten777.tower.of.death.mob.F07_Mahuxi;
import com.gmail.ruten777.tower.of.death.mob.F07_Mix;
import com.gmail.ruten777.tower.of.death.mob.F07_RmanW;
import com.gmail.ruten777.tower.of.death.mob.F07_Sc;
import com.gmail.ruten777.tower.of.death.mob.F08_Da;
import com.gmail.ruten777.tower.of.death.mob.F08_Dc;
import com.gmail.ruten777.tower.of.death.mob.F08_Exm;
import com.gmail.ruten777.tower.of.death.mob.F08_Kerubimu;
import com.gmail.ruten777.tower.of.death.mob.F08_Toraware;
import com.gmail.ruten777.tower.of.death.mob.F09_Ev;
import com.gmail.ruten777.tower.of.death.mob.F09_Ew;
import com.gmail.ruten777.tower.of.death.mob.F09_Gore2;
import com.gmail.ruten777.tower.of.death.mob.F09_Lw;
import com.gmail.ruten777.tower.of.death.mob.F09_Tiamato;
import com.gmail.ruten777.tower.of.death.mob.F10_Or;
import com.gmail.ruten777.tower.of.death.mob.GoldDragon;
import com.gmail.ruten777.tower.of.death.mob.Kinkaba;

import java.util.HashMap;

public class todView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    /**
     * Experience toward pnextexp; the battle result frame in run turns it into levels, and
     * save_del can reset it because it is static.
     */
    static int pexp;

    /**
     * Name of the screen that run draws and onTouchEvent handles; the status screen's name begins
     * with several spaces, so every comparison must use the exact same text.
     */
    static String scene = "帮助";

    /**
     * Screen the help screen's OK area leads to; no code in this class assigns it, so help always
     * goes on to character setup.
     */
    static String scene2 = "人物设定";

    /**
     * Screen to go back to: it is set when the status screen opens and by the rebirth gate, then
     * read when the status OK area or the setup OK after the gate is tapped.
     */
    static String scene3 = "人物设定";



    static boolean kasokudo = true;

    /**
     * Static, so one value is shared by every view instance; null means no drawing loop should
     * run.
     */
    static Thread thread;
    private SurfaceHolder holder;
    Bitmap b_c;
    Bitmap b_r;
    Bitmap crwaku;
    /**
     * The player currently sounding; each music change pauses it and points it at one of the
     * instance players before restarting from the beginning.
     */
    static MediaPlayer mpbgm;

    MediaPlayer damage_se;





    static boolean tf = true;
    /**
     * Vertical offset added to every message line; while text scrolls it drops 30 per frame and
     * resets to 0 once below -175, which takes six frames (-30 down to -180).
     */
    static int mojiy = 0;

    /**
     * Raised by mojihyouji when all four lines are taken; the next frames scroll the lines up and
     * then restart the box with mojiretu alone in the first line.
     */
    static boolean mojinagare = false;
    /**
     * Last string returned by mojihyouji, since callers store each result here; it is the one line
     * kept after a scroll.
     */
    static String mojiretu = "测试";
    /**
     * Gate for mojihyouji: a message is stored and paced only while this is true, and mojihyouji
     * clears it, so each caller sets it right before each call.
     */
    static boolean mojif;

    /**
     * The message lines; an empty string marks a free slot for mojihyouji. The fourth line,
     * gyoume4, is an instance field, unlike these three.
     */
    static String gyoume1 = "";
    static String gyoume2 = "";
    static String gyoume3 = "";


    /**
     * Current tower level, 1 to 101; 101 is drawn with gazou_01 and named the top, and the levels
     * 11, 21 and so on hold an escape device.
     */
    static int f = 1;
    /**
     * True once a character has been confirmed on the setup screen; run loads the other saved
     * values only when the stored flag is true.
     */
    static boolean start = false;
    static String pname = "冒险者";

    static int plv = 1;
    static int pgold = 8888642;
    /**
     * Item uses left; the frame loop clamps it to i1.item_muse on every pass.
     */
    static int item_use = 5;
    /**
     * Weapon and armour ranks, 1 to 6, which pst turns into names and bonuses; buying sets a rank
     * straight to the shop rank.
     */
    static int pwr = 1;
    static int psr = 1;
    /**
     * Boss counters: mob_hantei puts a boss on its levels only when its counter is 10 or more, a
     * kill sets it to 0, and boss_c adds 1 to all ten. Starting at 100 makes every boss appear on
     * the first visit.
     */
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
    /**
     * Becomes 1 after the first win over the last boss, so the ending text is shown once.
     */
    static int lbf = 0;

    /**
     * Last touch position in the 480x800 grid; it is written after the action is handled, so an
     * ACTION_UP tests the position of the event before it, usually the ACTION_DOWN of the same
     * press.
     */
    static int tpx = 200;
    static int tpy = 380;

    /**
     * Preferences file scpr, used by the static helpers save2 and save_del and by save and run.
     */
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
    /**
     * Battle command taps count only while this is false; it starts true and is only ever set
     * false, by the town and battle prompts in run.
     */
    boolean koudouf = true;
    /**
     * Asks the next battle frame to roll, scale and load a new enemy.
     */
    boolean mob_pop = false;
    boolean scene_t = false;
    String gyoume4 = "";
    String gyoume5 = "";
    /**
     * Asks the next town frame to call save once.
     */
    boolean savef = false;
    /**
     * Experience needed for the next level, (100 + plv*10)*4 from pst; at plv 1 it is 440.
     */
    int pnextexp = 200;
    int php = 100;
    String clas = "战士";
    String race = "人类";
    String pjyoutai = "通常";
    /**
     * 1 while a mage's charge is pending; the class-skill button stays disabled until the next
     * magic attack clears it.
     */
    int ptame = 0;
    /**
     * Halves enemy damage for the current turn; the battle turn clears it after the enemy has
     * acted.
     */
    boolean pdeff = false;
    /**
     * Turns left on the robot's shield; pdef stays 60000 until the count drops below 1 at a turn
     * end.
     */
    int probo = 0;
    /**
     * Counts a human's item uses this battle; only the first gets the phitohosei boost, and pst
     * resets it.
     */
    int phito = 0;
    double phitohosei = 1.2;
    boolean pkyouka1 = false;
    boolean pkyouka2 = false;
    boolean psibou = false;
    boolean pkoudou = false;
    boolean pkoudouf2 = false;
    /**
     * Raised while an exploration or town command runs, refusing further exploration taps and
     * hiding the exploration menu until the command lowers it; a won battle also raises it until
     * the tap that returns to exploration.
     */
    boolean ptansakuf = false;
    /**
     * Whether the exploration exit works; run sets it on levels whose number ends in 1, except
     * level 1.
     */
    boolean pdegutif = false;
    boolean pkaiwaf = false;
    int plostgold = 0;
    double pwrh = 1.0;
    double psrh = 1.0;
    double pwch = 1.0;
    double psch = 1.0;
    boolean jobf = false;
    /**
     * Whether the rebirth gate can be used: set by searching or by climbing from level 89 upward,
     * cleared by going down or by using the gate, and it decides where the setup OK button leads.
     */
    boolean tenseif = false;
    String rsname = "";
    String csname = "";
    int rscost = 50;
    int cscost = 50;
    /**
     * Set after each battle turn so the next result frame applies the per-turn regeneration
     * exactly once.
     */
    boolean jidoukaihuku = false;
    String item_name = "魔石";
    int item_muse = 15;
    int itemp = 300;
    int item_gold = 100;
    String item_s = "回复";
    /**
     * Inn price per level; a stay costs plv * yadogold, 125 at level 5.
     */
    int yadogold = 25;
    int pw_atk = 10;
    int pw_matk = 10;
    int ps_def = 10;
    int ps_mdef = 10;
    String pwname = "屠龙剑";
    String psname = "铠甲";
    /**
     * Best rank the shops sell, plv/10 + 2 capped at 6, refreshed on every frame by run; plv 15
     * gives 3.
     */
    int wmise = 1;
    int smise = 1;
    /**
     * Set only by the town frame when a weapon upgrade is offered and affordable; the weapon-shop
     * tap needs it, and skounyuuf does the same for armour.
     */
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
    /**
     * Counter for the enemy's shield: eskill_robo sets 4, every battle turn subtracts 1, and
     * erobof drops once it is below 1. The enemy may cast again only when it is below 0, so after
     * pst resets it to 0 there is no cast on the first turn.
     */
    int erobo = 0;
    /**
     * While true, the player's physical attacks, the samurai's instant kill and the knight's
     * counter deal nothing; magic and items are unaffected.
     */
    boolean erobof = false;
    /**
     * Countdown for the enemies named 安德鲁斯 and 负荷者: pst sets 5, eskill_count subtracts 1, and at 1
     * or less eskill_tui fires and adds 5.
     */
    int barutoc = 0;
    /**
     * Asks the next frame of the new scene to restart its music from the beginning.
     */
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
    /**
     * Tap cooldown: actions run only when mc is above mcx (30). Setting mc to 25 ignores taps for
     * the next six frames, and mc stops rising at 31.
     */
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
    /**
     * The enemy of the current battle; mob_hantei replaces it, mob_fh scales it and mobgazou picks
     * its image.
     */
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


    /**
     * Loads images and music players and registers for surface callbacks; drawing starts only once
     * surfaceCreated runs.
     */
    public todView(Context context) {
        super(context);
        // Each new view reassigns the static handle, so the static helpers write through the
        // latest context.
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
        // its own. The player that an earlier view left in mpbgm is released first.
        if (mpbgm != null) {
            mpbgm.release();
        }
        mpbgm = MediaPlayer.create(getContext(), R.raw.bgm_machi);
        machi = MediaPlayer.create(getContext(), R.raw.bgm_machi);
        bgm_zako = MediaPlayer.create(getContext(), R.raw.bgm_zako);
        bgm_tou = MediaPlayer.create(getContext(), R.raw.bgm_tou);
        bgm_boss1 = MediaPlayer.create(getContext(), R.raw.bgm_boss1);
        bgm_boss2 = MediaPlayer.create(getContext(), R.raw.bgm_boss2);
        // 为SurfaceView添加状态监听
        holder = this.getHolder();
        holder.addCallback(this);

        // Fixes the drawing buffer at 480x800, the grid every draw call uses; onTouchEvent scales
        // raw touch positions into the same grid.
        holder.setFixedSize(480,800);

    }











    /**
     * Writes only the start flag; every other saved value stays as it is.
     */
    public static void save2() {
        SharedPreferences.Editor ed=pref.edit();
        ed.putBoolean("start", start);//游戏开始
        ed.commit();
    }

    /**
     * Resets progress to new-game values in memory and on disk; race, class and pnextexp are not
     * written here.
     */
    public static void save_del() {
        SharedPreferences.Editor ed=pref.edit();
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
        // item_use is written with its current value; it is not reset above.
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
        ed.commit();
    }






    /**
     * Advances every boss counter by one; the inn calls it ten times, so a boss beaten down to 0
     * becomes eligible again.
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
     * Damage from the enemy's latest hit, kept past the enemy's turn so pskill_k2 can return four
     * times it.
     */
    int edame = 0;


    /**
     * Enemy's ordinary physical attack. The player dodges when pspd minus espd, capped at 80,
     * beats a roll of 0 to 99, so pspd 60 against espd 30 dodges 30% of the time; a hit may
     * behead, poison or paralyse depending on the enemy's name.
     */
    void eskill_atak() {
        int eatk = 0;
        if (e1.ehp>0){
            int ai;
            ai = (e1.espd - pspd) * -1;
            int dou;
            dou = (int) (Math.random() * 100);
            if (ai > 80) {
                ai = 80;
            }
            if (!(ai > dou)&&e1.ehp>0) {
                // Beheading by three named enemies reuses the dodge roll and needs psdef + roll +
                // 55 < 100, so psdef 30 beheads on rolls under 15; a pdef of 10000 or more, as
                // under the robot's shield, rules it out.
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
                    // Each side's factor is 8 or 9 at random and defence is halved first: eatk 20
                    // against pdef 30 gives 160 - 120 = 40, or 20 when guarding, and results under
                    // 10 become 0. The local eatk hides the field of the same name.
                    eatk = (e1.eatk * (8 + en1)) - (pdef / 2 * (8 + en2));
                    if (eatk < 10) {
                        eatk = 0;
                    }
                    if (pdeff) {
                        eatk = eatk / 2;
                    }
                    edame = eatk;
                    dou = (int) (Math.random() * 100);
                    // A fresh roll decides the status effect, landing on rolls under 40 with psdef
                    // 30; an effect already present is not applied again, and the damage is dealt
                    // in every branch.
                    if (psdef + dou + 30 < 100 && (e1.ename.equals("深渊领主") || e1.ename.equals("加尔姆")) && pjyoutai != "猛毒") {
                        pjyoutai = "猛毒";
                        // Robots fall back to the normal state, so neither poison nor paralysis
                        // sticks to them.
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
        // Cleared even when the enemy is already down, so the result frame in run, which waits for
        // both action flags, can appear.
        e1.ekoudou = false;
    }
    /**
     * Self-destruct: rewards are zeroed, the attack factor is 16 or 17 with no dodge test, and the
     * enemy dies afterwards whatever happened, since ehp is set to -100.
     */
    void eskill_bakusan() {
        if (e1.ehp>0){
            int ai;
            ai = (e1.espd - pspd) * -1;
            int dou;
            dou = (int) (Math.random() * 100);
            if (e1.ehp > 0){
                mojif = true;
                mojiretu = mojihyouji(e1.ename+"突然爆炸了");
                e1.eexp = 0;
                e1.egold = 0;
                edame = 0;
                mojif = true;
                int en1,en2;
                en1 = (int) (Math.random() * 2);
                en2 = (int) (Math.random() * 2);
                int eatk;
                // eatk 20 against pdef 30 gives 320 - 120 = 200; only negative results are raised
                // to 0 here.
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
        e1.ehp = -100;
        e1.ekoudou = false;
    }
    /**
     * Breath that follows eskill_tame: factor 20 or 21, no dodge test, and etame is cleared
     * afterwards so the enemy must charge again.
     */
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
        e1.etame = 0;
        e1.ekoudou = false;
    }
    /**
     * One tick of the countdown that ends in eskill_tui; the number shown is barutoc after the
     * tick.
     */
    void eskill_count() {
        if (e1.ehp>0){
            barutoc--;
            mojif = true;
            mojiretu = mojihyouji(barutoc+"…");
        }
        e1.ekoudou = false;
    }
    /**
     * Big spell that follows eskill_eisyou: ematk against pmdef with factor 20 or 21 and no dodge
     * test, after which the chant flag is cleared.
     */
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
    /**
     * Starts a chant; while etame is 1 the battle turn picks eskill_daimahou for the enemies that
     * chant.
     */
    void eskill_eisyou() {
        if (e1.ehp>0){
            mojif = true;
            mojiretu = mojihyouji(e1.ename+"已经开始咏唱");
            e1.etame = 1;
        }
        e1.ekoudou = false;
    }
    /**
     * Life drain: the same capped dodge test as eskill_atak, then damage with factor 11 or 12 that
     * the enemy gains as HP, without a clamp to emhp.
     */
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
                // eatk 20 against pdef 30 gives 220 - 120 = 100 at the lower factors; results
                // under 10 become 0 and guarding halves them before the drain.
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
                e1.ehp += edame;
            }
        }
        e1.ekoudou = false;
    }

		/**
		 * Heals 30% of max HP, capped at emhp. For example, emhp 50 restores 15.
		 */
		void eskill_kaihuku(){
		if(e1.ehp>0){
			int dieri = e1.espd - this.pspd;
			dieri = dieri * -1;
			int ransuu = (int)(Math.random() * 100);
			if(e1.ehp>0){
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "重新振作了");
				mojif = true;
				int enekaihuku = (int)(e1.emhp * 0.3);
				mojiretu = mojihyouji(e1.ename + "的HP" + enekaihuku + "回复了");
				e1.ehp += enekaihuku;
				if(e1.ehp > e1.emhp){
					e1.ehp = e1.emhp;
				}
			}			}
		e1.ekoudou = false;
	}	
	/**
	 * Message only; no stat changes.
	 */
	void eskill_kutuu(){
		if(e1.ehp > 0){
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "觉得很痛苦");
		}
		e1.ekoudou = false;
	}
	/**
	 * Magic attack with no dodge test, but a 侏儒 player parries on a roll under 20; damage is ematk
	 * times 8 or 9 minus half of pmdef times 8 or 9, floored at 0 and halved by guarding.
	 */
	void eskill_matak(){
		if(e1.ehp>0){
			int dieri = e1.espd - this.pspd;
			dieri = dieri * -1;
			int ransuu = (int)(Math.random() * 100);
			if(e1.ehp>0){
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "的魔法攻击");
				if(this.race.equals("侏儒") && ransuu < 20){
					mojif = true;
					mojiretu = mojihyouji(pname + "招架了敌人的攻击");
				}else{
					this.edame = 0;
					mojif = true;
					int kyujyou = (int)(Math.random() * 2);
					int zyuuhuku = (int)(Math.random() * 2);
					this.edame = e1.ematk * (8 + kyujyou)
							     - this.pmdef / 2 * (8 + zyuuhuku);
					if(edame < 0){
						edame = 0;
					}
					if(this.pdeff){
						edame = edame / 2;
					}
					php -= edame;
					mojiretu = mojihyouji(pname + "受到" + edame + "的伤害");
				}			}
		}		e1.ekoudou = false;
	}
	/**
	 * The enemy runs: rewards are zeroed and ehp set to 0, so the battle ends as a win worth
	 * nothing. Clearing pkoudou also cancels a slower player's pending action.
	 */
	void eskill_nige(){//逃跑
		if(e1.ehp>0){
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "逃跑了");
			e1.eexp = 0;
			e1.egold = 0;
			e1.ehp = 0;
		}		e1.ekoudou = false;
		this.pkoudou = false;
	}
	/**
	 * Raises eatk by a tenth, truncated by the compound assignment to int: 25 becomes 27.
	 */
	void eskill_ousu(){//提高攻击力
		if(e1.ehp>0){
			if(e1.ehp>0){
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "的诅咒");
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "的攻击力上升了");
				e1.eatk += e1.eatk * 0.1;
			}		}		e1.ekoudou = false;
		}	
	/**
	 * Enemy shield: erobof nullifies physical attacks until the turn-end countdown from 4 takes
	 * erobo below 1, which covers the next three turns.
	 */
	void eskill_robo(){//AT力场
		if(e1.ehp>0){
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "展开了AT力场");
			mojif = true;
			mojiretu = mojihyouji("在3回合内所有物理攻击无效");
			erobof = true;
			erobo = 4;
		}
		e1.ekoudou = false;
	}
	/**
	 * Drains 30% of the player's maximum SP; SP stops at 0 but the enemy gains the full amount, 30
	 * when pmsp is 100.
	 */
	void eskill_spd(){//夺取SP
		if(e1.ehp>0){
			if(e1.ehp>0){
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "筋疲力尽了");
				this.edame = 0;
				mojif = true;
				edame = (int)(pmsp * 0.3);
				this.psp -= edame;
				if(psp < 0){
					psp = 0;
				}
				mojiretu = mojihyouji(pname + "的SP" + edame + "被夺走了");
				e1.esp += edame;
			}		}		e1.ekoudou = false;
	}
	/**
	 * Cuts pspd to 80%, truncated: 30 becomes 24; pst restores it on the next exploration or town
	 * frame.
	 */
	void eskill_surou(){//迟缓
		if(e1.ehp>0){
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "的诅咒束缚");
			mojif = true;
			mojiretu = mojihyouji(pname + "能力值下降了");
			if(this.pspd>=1){
				pspd = (int)(pspd * 0.8);
			}
		}		e1.ekoudou = false;
	}
	/**
	 * Repair restores 20% of emhp, truncated and clamped to emhp: emhp 600 gives 120.
	 */
	void eskill_syuuri(){//修理
		if(e1.ehp>0){
			int dieri = e1.espd - this.pspd;
			dieri = dieri * -1;
			int ransuu = (int)(Math.random() * 100);
			if(e1.ehp>0){
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "开始紧急修理");
				mojif = true;
				int enekaihuku = (int)(e1.emhp * 0.2);
				mojiretu = mojihyouji(e1.ename + "的HP" + enekaihuku + "回复了");
				e1.ehp += enekaihuku;
				if(e1.ehp > e1.emhp){
					e1.ehp = e1.emhp;
				}
			}		}		e1.ekoudou = false;
	}
	/**
	 * Charge; while etame is 1 the dragon-named enemies choose eskill_breath next turn.
	 */
	void eskill_tame(){//蓄力
		if(e1.ehp > 0){
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "正在积蓄力量");
			e1.etame = 1;
		}
		e1.ekoudou = false;
	}
	/**
	 * Finishing blow with factor 50 or 51 and no dodge test. barutoc gains 5 even if the enemy is
	 * down, so from pst's 5 the blow lands on the fifth enemy turn, after 4, 3, 2 and 1 are
	 * counted, and then every sixth turn.
	 */
	void eskill_tui(){//终极一击
		if(e1.ehp>0){
			int ransuu = (int)(Math.random() * 100);
			if(e1.ehp>0){
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "的终极一击");
				this.edame = 0;
				mojif = true;
				int kyujyou = (int)(Math.random() * 2);
				int zyuuhuku = (int)(Math.random() * 2);
				edame = e1.eatk * (50 + kyujyou)
						     - this.pdef / 2 * (8 + zyuuhuku);
				if(edame < 0){
					edame = 0;
				}
				if(this.pdeff){
					edame = edame / 2;
				}
				php -= edame;
				mojiretu = mojihyouji(pname + "受到" + edame + "的伤害");
			}		}
		this.barutoc += 5;
		e1.ekoudou = false;
	}
	/**
	 * Message only; no stat changes.
	 */
	void eskill_yousu(){//观察
		if(e1.ehp > 0){
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "的样子被看见了");
		}
		e1.ekoudou = false;
	}
    // 回复HP，SP、解除异常状态
    public void kaihuku() {
       	this.php = this.pmhp;//玩家HP复位
    	this.psp = this.pmsp;//玩家SP复位
    	this.pjyoutai = "通常";//玩家状态复位
   }
    // 清空消息行，将玩家与敌人的能动标识设为true
    public void koudouf() {
        gyoume1 = "";
        gyoume2 = "";
        gyoume3 = "";
        gyoume4 = "";
        this.pkoudou = true;
        e1.ekoudou = true;//敌人能动复位
        mc = 25;
    }
    // 按楼层调整敌人能力值
    public void mob_fh() {
        // Scales the fresh enemy by level band: 1.0 up to level 10, then 1.2, 1.4, 1.7, 2.1, 2.5,
        // 3.0, 3.5 and 4.3 for each later ten up to 90, and 4.0 to 5.2 from 91. It must run once
        // per new enemy, since a second call would multiply again.
        double bfh = 1;//bairitsu_fh
       	if(10 < f & f < 21){
    		bfh = 1.2;
    	}else if(20 < f & f < 31){
    		bfh = 1.4;
    	}else if(30 < f & f < 41){
    		bfh = 1.7;
    	}else if(40 < f & f < 51){
    		bfh = 2.1;
    	}else if(50 < f & f < 61){
    		bfh = 2.5;
    	}else if(60 < f & f < 71){
    		bfh = 3.0;
    	}else if(70 < f & f < 81){
    		bfh = 3.5;
    	}else if(80 < f & f < 91){
    		bfh = 4.3;
    	}
       	if(91 <= f & f < 94){
    		bfh = 4.0; }
       	else if(94 <= f & f < 97){
    		bfh = 4.2; }
       	else if(97 <= f & f < 100){
    		bfh = 4.5; }
       	else if(100 <= f & f < 103){
    		bfh = 5.2; }
        // Each compound assignment truncates back to the field's type; egold 50 at level 25
        // becomes 70, and eexp 151 at level 15 becomes 181.
        e1.elv *= bfh;
        this.e1.ehp *= bfh;//敌人HP
        this.e1.emhp *= bfh;//敌人最大HP
        this.e1.eatk *= bfh;//敌人攻击力
        this.e1.edef *= bfh;//敌人防御力
        this.e1.ematk *= bfh;//敌人法术攻击力
        this.e1.espd *= bfh;//敌人速度
        this.e1.eexp *= bfh;//敌人经验值
        this.e1.egold *= bfh;//敌人掉落金币
    }
    // 设置怪物
    public void mob_hantei() {
    	// Picks the enemy for the current level. Each boss level pair (10 and 92, 20 and 93, up to
    	// 90 and 100, plus 101 alone) gets its boss when that boss's counter is 10 or more;
    	// otherwise the level's band draws from a table.
    	int i = (int)(Math.random() * 100);
    	// Each nested test passes when the level is not that boss's pair or the boss is not ready;
    	// the else branches at the end, in reverse order, place the bosses.
    	if(f != 10 & f != 92 || boss_c1 < 10){
    	if(f != 20 & f != 93 || boss_c2 < 10){
    	if(f != 30 & f != 94 || boss_c3 < 10){
        if(f != 40 & f != 95 || boss_c4 < 10){
        if(f != 50 & f != 96 || boss_c5 < 10){
        if(f != 60 & f != 97 || boss_c6 < 10){
        if(f != 70 & f != 98 || boss_c7 < 10){
        if(f != 80 & f != 99 || boss_c8 < 10){
        if(f != 90 & f != 100 || boss_c9 < 10){
        if(f != 101 || boss_c10 < 10){
    	// Band tables: i from 0 to 99 splits the band among three or four types, and in the upper
    	// half of the band a second roll of 33 or less swaps in a stronger type, so level 7 with i
    	// 50 and a second roll of 20 gives F01_Rman.
    	if(f <= 10){
    		if(i <= 33){
    			e1 = new F01_Nezu();
    		}else if(i <= 66){
    			e1 = new F01_Kumo();
    		}else{
    			e1 = new F01_Sura();
    		}
    		int i2 = (int)(Math.random() * 100);
    		if(f > 5 & i2 <= 33){
    			e1 = new F01_Rman();
    		}
    	}else if(f <= 20){
    		if(i <= 33){
    			e1 = new F01_Rman();
    		}else if(i <= 66){
    			e1 = new F02_Doru();
    		}else{
    			e1 = new F02_Suke();
    		}
    		int i2 = (int)(Math.random() * 100);
    		if(f > 15 & i2 <= 33){
    			e1 = new F02_Fe();
    		}
    	}else if(f <= 30){
    		if(i <= 25){
    			e1 = new F02_Doru();
    		}else if(i <= 50){
    			e1 = new F03_Ss();
    		}else if(i <= 75){
    			e1 = new F03_RmanK();
    		}else{
    			e1 = new F03_Kerupi();
    		}
    		int i2 = (int)(Math.random() * 100);
    		if(f > 25 & i2 <= 33){
    			e1 = new F03_Kutonia();
    		}
    	}else if(f <= 40){
    		if(i <= 33){
    			e1 = new F03_Kutonia();
    		}else if(i <= 66){
    			e1 = new F04_Sr();
    		}else{
    			e1 = new F04_Sakyu();
    		}
    		int i2 = (int)(Math.random() * 100);
    		if(f > 35 & i2 <= 33){
    			e1 = new F04_Kari();
    		}
    	}else if(f <= 50){
    		if(i <= 33){
    			e1 = new F04_Sakyu();
    		}else if(i <= 66){
    			e1 = new F05_Kinmamon();
    		}else{
    			e1 = new F05_Oni();
    		}
    		int i2 = (int)(Math.random() * 100);
    		if(f > 45 & i2 <= 33){
    			e1 = new F05_Aizen();
    		}
    	}else if(f <= 60){
    		if(i <= 25){
    			e1 = new F06_S731();
    		}else if(i <= 50){
    			e1 = new F06_Om();
    		}else if(i <= 75){
    			e1 = new F05_Kinmamon();
    		}else{
    			e1 = new F06_Dota();
    		}
    		int i2 = (int)(Math.random() * 100);
    		if(f > 55 & i2 <= 33){
    			e1 = new F06_Gore();
    		}
    	}else if(f <= 70){
    		if(i <= 25){
    			e1 = new F07_Sc();
    		}else if(i <= 50){
    			e1 = new F07_Mahuxi();
    		}else if(i <= 75){
    			e1 = new F07_RmanW();
    		}else{
    			e1 = new F07_Garumu();
    		}
    		int i2 = (int)(Math.random() * 100);
    		if(f > 65 & i2 <= 33){
    			e1 = new F07_Mix();
    		}
    	}else if(f <= 80){
    		if(i <= 25){
    			e1 = new F07_Sc();
    		}else if(i <= 50){
    			e1 = new F08_Dc();
    		}else if(i <= 75){
    			e1 = new F08_Exm();
    		}else{
    			e1 = new F08_Da();
    		}
    		int i2 = (int)(Math.random() * 100);
    		if(f > 75 & i2 <= 33){
    			e1 = new F08_Kerubimu();
    		}
    	}else if(f <= 100){
    		if(i <= 25){
    			e1 = new F09_Ev();
    		}else if(i <= 50){
    			e1 = new F09_Ew();
    		}else if(i <= 75){
    			e1 = new F08_Kerubimu();
    		}else{
    			e1 = new F09_Lw();
    		}
    		int i2 = (int)(Math.random() * 100);
    		if(f > 85 & i2 <= 33){
    			e1 = new F09_Gore2();
    		}
    	}}else{
    		e1 = new F10_Or();
    	}}else{
    		e1 = new F09_Tiamato();
    	}}else{
    		e1 = new F08_Toraware();
    	}}else{
    		e1 = new F07_Baruto();
    	}}else{
    		e1 = new F06_Sentyu();
    	}}else{
    		e1 = new F05_Tamamo();
    	}}else{
    		e1 = new F04_Pdora();
    	}}else{
    		e1 = new F03_Gd();
    	}}else{
    		e1 = new F02_Me();
    	}}else{
    		e1 = new F01_Mob();
    	}
       	// Rare replacement: a roll under 3 turns the enemy into GoldDragon from level 50 or
       	// Kinkaba below it, but never on levels 10 to 80 in tens or from 90 up, so no boss is
       	// replaced.
       	i = (int)(Math.random() * 100);
    	if(i < 3 & f != 10 & f != 20 & f != 30 & f != 40 &
           f != 50 & f != 60 & f != 70 & f != 80 & f < 90){
    		if(f >= 50){
            	e1 = new GoldDragon();
        	}else{
            	e1 = new Kinkaba();
        	}
    	}   }

	/**敵の名前から画像を読み込む*/
	public void mobgazou(){
		// Chooses the battle image by comparing the enemy's name; the first matching branch wins,
		// unlisted names fall back to mon_01, and 巴雷姆 keeps whatever image mon1 already holds.
		Resources load= getResources();
		if(e1.ename.equals("史莱姆")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_00);
		}else if(e1.ename.equals("大老鼠")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_03);
		}else if(e1.ename.equals("食人蜘蛛")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_08);
		}else if(e1.ename.equals("蜥蜴人")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_05);
		}else if(e1.ename.equals("邪恶德鲁伊")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_06);
		}else if(e1.ename.equals("暴食的迪吉安")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_07);
		}else if(e1.ename.equals("魔像")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_11);
		}else if(e1.ename.equals("橡树使者")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_12);
		}else if(e1.ename.equals("蜥蜴骑士")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_13);
		}else if(e1.ename.equals("蜥蜴战士")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_14);
		}else if(e1.ename.equals("骷髅战士")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_15);
		}else if(e1.ename.equals("骷髅")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_16);
		}else if(e1.ename.equals("骷髅骑手")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_18);
		}else if(e1.ename.equals("百夫长")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_19);
		}else if(e1.ename.equals("魔像Mk2")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_20);
		}else if(e1.ename.equals("智能机器人")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_21);
		}else if(e1.ename.equals("试验体731")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_44);
		}else if(e1.ename.equals("X-玛吉纳")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_22);
		}else if(e1.ename.equals("食人魔")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_23);
		}else if(e1.ename.equals("深渊领主")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_24);
		}else if(e1.ename.equals("科托尼亚")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_25);
		}else if(e1.ename.equals("青眼白龙")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_26);
		}else if(e1.ename.equals("收割者")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_27);
		}else if(e1.ename.equals("魔女")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_28);
		}else if(e1.ename.equals("冰爪")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_29);
		}else if(e1.ename.equals("玉藻")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_30);
		}else if(e1.ename.equals("金猛犸")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_31);
		}else if(e1.ename.equals("奥尼")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_32);
		}else if(e1.ename.equals("萝莉")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_33);
		}else if(e1.ename.equals("安德鲁斯")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_34);
		}else if(e1.ename.equals("S战车")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_17);
		}else if(e1.ename.equals("加尔姆")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_35);
		}else if(e1.ename.equals("祸乱之源")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_36);
		}else if(e1.ename.equals("莫菲特")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_37);
		}else if(e1.ename.equals("囚禁者")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_38);
		}else if(e1.ename.equals("X-玛吉纳")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_39);
		}else if(e1.ename.equals("死亡之翼")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_10);
		}else if(e1.ename.equals("待祸天使")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_40);
		}else if(e1.ename.equals("基卢伯")){
			mon1=BitmapFactory.decodeResource(load, R.drawable.mon_42);
		}else if(e1.ename.equals("魔龙")){
			mon1=BitmapFactory.decodeResource(load, R.drawable.mon_41);
		}else if(e1.ename.equals("艾吉尔首领")){
			mon1=BitmapFactory.decodeResource(load, R.drawable.mon_09);
		}else if(e1.ename.equals("艾吉尔武士")){
			mon1=BitmapFactory.decodeResource(load, R.drawable.mon_45);
		}else if(e1.ename.equals("魔像Mk2")){
			mon1=BitmapFactory.decodeResource(load, R.drawable.mon_20);
		}else if(e1.ename.equals("金格莱姆")){
			mon1=BitmapFactory.decodeResource(load, R.drawable.mon_47);
		}else if(e1.ename.equals("负荷者")){
			mon1=BitmapFactory.decodeResource(load, R.drawable.mon_46);
		}else if(e1.ename.equals("冒险者")){
			mon1=BitmapFactory.decodeResource(load, R.drawable.mon_04);
		}else if(e1.ename.equals("黄金龙")){
			mon1=BitmapFactory.decodeResource(load, R.drawable.mon_02);
		}else if(e1.ename.equals("金河马")){
			mon1=BitmapFactory.decodeResource(load, R.drawable.mon_43);
		}else if(!e1.ename.equals("巴雷姆")){
			mon1=BitmapFactory.decodeResource(load,R.drawable.mon_01);
		}
	}
	
	/**空いている行に文字列を入れる。全行埋まっていれば文字を流す*/
	public String mojihyouji(String str){
		// When all four lines are taken the text is not stored at all; run scrolls the box and
		// then shows only mojiretu, which callers have set to the latest result.
		if(mojif){
			if(gyoume1.equals("")){
				gyoume1=str;
			}else if(gyoume2.equals("")){
				gyoume2=str;
			}else if(gyoume3.equals("")){
				gyoume3=str;
			}else if(gyoume4.equals("")){
				gyoume4=str;
			}else if(gyoume4!=""){
				mojinagare=true;
			}
			// Pauses the calling thread 600 ms per stored message in battle, exploration and town,
			// pacing the text while the drawing thread keeps rendering; on other screens sleep
			// returns at once.
			sleep(600);
			mojif=false;
		}
		return str;
	}

/* 触摸 */
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // Only ACTION_UP and ACTION_POINTER_UP are acted on; every event, including ACTION_DOWN and
    // moves, reaches the coordinate update after the switch, which is where the position an
    // ACTION_UP tests comes from.
    int action = event.getAction();
    event.getPointerCount();
    // The pointer index sits in bits 8 to 15 of the action; its id is used only to drop an entry
    // from points.
    int id = event.getPointerId((action & 0xff00) >> 8);

            /* アクションスイッチ */
    switch (action & 0xff) {

                /* アップ */
      case MotionEvent.ACTION_UP:

        // A tap after death (HP 0 in battle or exploration) returns the player to the first level
        // of the current ten, keeps 70% of the gold and revives with 1 HP in town, saving on the
        // next town frame. Level 37 becomes 31, level 101 becomes 91. The mc reset also keeps the
        // town branch below from acting on this tap.
        if ((scene.equals("战斗") || scene.equals("探索")) && mc > mcx && php <= 0) {
          f = (f - 1) / 10 * 10 + 1;
          if (f < 1) {
            f = 1;
          }
          if (f == 101) {
            f = 91;
          }
          pgold = (int) (pgold * 0.7);
          php = 1;
          pjyoutai = "通常";

          scene = "街道";

          savef = true;

          pkaiwaf = false;
          bgmf = true;
          mc = 25;
        } else if (scene == "战斗" && mc > mcx && e1.esibou && php > 0) {
          scene = "探索";
          ptansakuf = false;
          bgmf = true;
          mc = 25;
        }

        // The status screen opens from the bottom-right corner of any play screen, and its OK area
        // returns to scene3. Once scene names the status screen, none of the scene branches below
        // matches, so the tap does nothing else.
        if (scene.equals("       状态画面")) {

          if (tpx > 400 && tpy > 700) {
            scene = scene3;
            bgmf = false;

          }
        } else {
          if (tpx > 400 && tpy > 750) {
            if (scene != "       状态画面" && scene != "人物设定" && scene != "帮助") {
              scene3 = scene;
              scene = "       状态画面";
              bgmf = true;

            }
          }
        }

        if (scene.equals("人物设定")) {
          // Race arrows work only while jobf is false: the left one steps 人类, 机器人, 龙人, 妖精, 侏儒, 精灵
          // and back, the right one steps the other way.
          if (tpx < 120 && tpy > 70 && tpy < 120 && !jobf) {
            if (race.equals("人类")) {
              race = "机器人";
            } else if (race.equals("机器人")) {
              race = "龙人";
            } else if (race.equals("龙人")) {
              race = "妖精";
            } else if (race.equals("妖精")) {
              race = "侏儒";
            } else if (race.equals("侏儒")){
                race = "精灵";
            } else if (race.equals("精灵")){
                race = "人类";
            }
          } else if (tpx > 360 && tpy > 70 && tpy < 120 && !jobf) {
            if (race.equals("人类")) {
              race = "精灵";
            } else if (race.equals("精灵")){
                race = "侏儒";
            } else if (race.equals("侏儒")){
                race = "妖精";
            }else if (race.equals("妖精")) {
              race = "龙人";
            } else if (race.equals("龙人")) {
              race = "机器人";
            } else if (race.equals("机器人")) {
              race = "人类";
            }
          }

          // Class arrows work the same way and stay active during a class change; the left one
          // steps 战士, 骑士, 武士, 盗贼, 僧侣, 魔术师 and back.
          if (tpx < 120 && tpy > 250 && tpy < 420) {
            if (clas.equals("战士")) {
              clas = "骑士";
            } else if (clas.equals("骑士")) {
              clas = "武士";
            } else if (clas.equals("武士")) {
              clas = "盗贼";
            } else if (clas.equals("盗贼")){
                clas = "僧侣";
            } else if (clas.equals("僧侣")){
                clas = "魔术师";
            }else if (clas.equals("魔术师")) {
              clas = "战士";
            }
          } else if (tpx > 360 && tpy > 250 && tpy < 420) {
            if (clas.equals("战士")) {
              clas = "魔术师";
            } else if (clas.equals("魔术师")){
                clas = "僧侣";
            } else if (clas.equals("僧侣")) {
              clas = "盗贼";
            } else if (clas.equals("盗贼")) {
              clas = "武士";
            } else if (clas.equals("武士")) {
              clas = "骑士";
            } else if (clas.equals("骑士")) {
              clas = "战士";
            }
          }
        }
        //街道
        else if (scene.equals("街道")) {
          // Town buttons form a 3x2 grid of 160x80 cells from y 300; the bounds are strict, so a
          // tap exactly on x 160 or y 380 matches no cell.
          if (mc > mcx) {
            if (tpy > 300 && tpy < 540) {
              int orderf = 0;
              if (tpx > 0 && tpx < 160 && tpy > 300 && tpy < 380) {  //動作選択1
                orderf = 1;
              } else if (tpx > 160 && tpx < 320 && tpy > 300 && tpy < 380 && wkounyuuf && wkakaku <= pgold) {  //動作選択2
                orderf = 2;

                ptansakuf();
              } else if (tpx > 320 && tpx < 480 && tpy > 300 && tpy < 380 && skounyuuf && skakaku <= pgold) {  //動作選択3
                orderf = 3;

                ptansakuf();
              }
              else if (tpx > 0 && tpx < 160 && tpy > 380 && tpy < 460) {  //動作選択4
                orderf = 4;

                ptansakuf();
              } else if (tpx > 160 && tpx < 320 && tpy > 380 && tpy < 460) {  //動作選択5
                orderf = 5;

                ptansakuf();
              } else if (tpx > 320 && tpx < 480 && tpy > 380 && tpy < 460) {  //動作選択6
                orderf = 6;
              }
              if (orderf != 0) {
                if (orderf == 1) {   //ゲーム本体スタート
                  scene = "探索";
                  bgmf = true;

                  ptansakuf = false;
                  mc = 25;
                } else if (orderf == 2) {   //武器を購入
                  pgold = pgold - wkakaku;
                  // Buying jumps straight to the shop rank; at plv 15 with pwr 1 the price drawn
                  // was 3*1200 - 1*300 = 3300.
                  pwr = wmise;
                } else if (orderf == 3) {   //盾を購入
                  pgold = pgold - skakaku;
                  psr = smise;
                } else if (orderf == 4) {   //転職
                  // A class change needs level 5; jobf keeps the race arrows locked on the setup
                  // screen.
                  if (plv >= 5) {
                    jobf = true;
                    scene = "人物设定";
                    bgmf = true;
                  }
                } else if (orderf == 5) {   //宿
                  // The inn charges plv*yadogold only when HP or SP is below maximum and the gold
                  // suffices; its ten boss_c calls also let beaten bosses return.
                  if (php != pmhp || psp != pmsp) {
                    if (pgold >= plv * yadogold) {
                      pgold = pgold - plv * yadogold;
                      kaihuku();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                    }
                  }


                } else if (orderf == 6) {    //魔石を購入
                  // One more use costs item_gold*(plv+10) and is sold only below i1.item_muse;
                  // with item_gold 100 at level 5 that is 1500.
                  if (item_use < i1.item_muse) {
                    if (pgold >= i1.item_gold * (plv + 10)) {
                      item_use++;
                      pgold = pgold - i1.item_gold * (plv + 10);
                    }
                  }

                }


              }


            }
          }
        }

        //プレイヤーの攻撃など
        else if (scene.equals("战斗")) {
          if (mc > mcx) {
            // Battle grid: attack, guard and flee on the top row, race skill, class skill and item
            // below. The order numbers do not follow the grid: flee is 6 and item is 3.
            if (koudouf == false && tpy > 300 && tpy < 460) {
              int orderf = 0;

              // Cleared each turn, so a knight's counter returns nothing when the enemy's action
              // this turn dealt no hit.
              edame = 0;
              if (tpx > 0 && tpx < 160 && tpy > 300 && tpy < 380) {  //動作選択1
                orderf = 1;
                koudouf();
                mc = 25;
              } else if (tpx > 160 && tpx < 320 && tpy > 300 && tpy < 380) {  //動作選択2
                orderf = 2;

                koudouf();
                mc = 25;
              } else if (tpx > 320 && tpx < 480 && tpy > 300 && tpy < 380) {  //動作選択3
                orderf = 6;

                koudouf();
                mc = 25;
              }
              else if (tpx > 0 && tpx < 160 && tpy > 380 && tpy < 460) {  //動作選択4
                // The race skill is refused once it has been used this battle (pkyouka1) or while
                // psp is below rscost.
                if (pkyouka1 == false) {
                  if (psp >= rscost) {
                    orderf = 4;
                    koudouf();
                    mc = 25;
                  }
                }

              } else if (tpx > 160 && tpx < 320 && tpy > 380 && tpy < 460) {  //動作選択5
                // The class skill needs enough SP, no pending mage charge and no active samurai
                // stance.
                if (psp >= cscost) {
                  if (ptame == 0) {
                    if (pkyouka2 == false) {
                      orderf = 5;
                      koudouf();
                      mc = 25;
                    }
                  }
                }
              } else if (tpx > 320 && tpx < 480 && tpy > 380 && tpy < 460) {  //動作選択6
                if (item_use > 0) {
                  orderf = 3;
                  koudouf();
                  mc = 25;
                }
              }
              //バトル処理
              if (scene.equals("战斗")) {
                if (orderf != 0) {
                  mc = 25;

                  int rand = (int) (Math.random() * 100);
                  // Paralysis skips the player's action on a roll under 60; guard, the knight's
                  // stance and the robot's shield are skipped with it.
                  if (pjyoutai.equals("麻痺") && rand < 60) {
                    pskill_mahi();
                  } else {

                    // Guard, the knight's stance and the robot's shield act before the speed
                    // check, so they always precede the enemy.
                    if (orderf == 2) {  //ぼうぎょ
                      if (php > 0) {
                        pskill_gard();
                      }
                    }
                    if (orderf == 5) {  //盾バッシュ
                      if (php > 0) {
                        if (clas.equals("骑士")) {
                          pskill_k1();
                        }
                      }
                    }
                    if (orderf == 4 && php > 0 && race.equals("机器人")) {  //パイルバンカー
                      pskill_robo();
                    } else if (pspd >= e1.espd) {
                      if (php > 0) {


                        if (orderf == 1) {   //ぶき
                          if (clas.equals("魔术师")) {
                            pskill_matak();
                          } else if (clas.equals("武士")) {
                            pskill_atak_s();
                          } else {
                            pskill_atak();
                          }

                        } else if (orderf == 3) {  //アイテム
                          if (php > 0) {
                            pskill_item();
                          }
                        } else if (orderf == 4) {  //はくぞく
                          if (php > 0) {
                            if (race.equals("人类")) {
                              pskill_hito();
                            } else if(race.equals("精灵")){
                              pskill_eru();
                            } else if(race.equals("侏儒")){
                                pskill_dowa();
                            }
                            else if(race.equals("妖精")){
                                pskill_f();
                            }
                            else if(race.equals("龙人")){
                                pskill_dr();
                            }
                          }


                        } else if (orderf == 5) {  //とくしゅ
                          if (php > 0) {
                            if (clas.equals("战士")) {
                              pskill_w();
                            } else if (clas.equals("魔术师")) {
                              pskill_wiz();
                            } else if (clas.equals("盗贼")) {
                              pskill_b();
                            }else if (clas.equals("僧侣")) {
                              pskill_m();
                            }else if (clas.equals("武士")) {
                              pskill_samurai();
                            }
                          }
                        } else if (orderf == 6) {  //にげる
                          pskill_nige();
                        }

                      }
                    }
                  }
                  //敵の行動
                  if (orderf != 0) {
                    if (scene.equals("战斗")) {
                      // Enemy choice: conditions are checked top to bottom and the first match
                      // wins; the fallback is the magic attack when ematk exceeds eatk and the
                      // ordinary attack otherwise.
                      int randd = (pspd - e1.espd) * (-1);
                      rand = (int) (Math.random() * 100);
                      // Three named enemies may run once below half HP, on a roll of 80 or more.
                      if (rand >= 80 && e1.ehp < e1.emhp / 2 && (e1.ename.equals("莫菲特") || e1.ename.equals("金河马") || e1.ename.equals("黄金龙"))) {
                        eskill_nige();
                      } else if (rand >= 80 && e1.ename.equals("祸乱之源")) {
                        eskill_bakusan();
                      } else if (rand < 40 && e1.ename.equals("暴食的迪吉安")) {
                        eskill_hpd();
                      } else if (rand < 30 && pspd >= 1 && e1.ename.equals("玉藻")) {
                        eskill_surou();
                      } else if (psp > pmsp * 0.2 && rand < 50 && e1.ename.equals("青眼白龙")) {
                        eskill_spd();
                      } else if (erobo < 0 && rand < 30 && (e1.ename.equals("百夫长") || e1.ename.equals("魔像Mk2"))) {
                        eskill_robo();
                      }  else if (barutoc > 1 && e1.ename.equals("安德鲁斯")) {
                        eskill_count();
                      } else if (barutoc <= 1 && e1.ename.equals("安德鲁斯")) {
                        eskill_tui();
                      } else if (e1.ehp < e1.emhp / 4 && rand < 50 && (e1.ename.equals("囚禁者") || e1.ename.equals("玉藻") || e1.ename.equals("艾吉尔首领"))) {
                        eskill_kaihuku();
                      } else if (e1.ehp < e1.emhp / 2 && rand < 50 && (e1.ename.equals("百夫长") || e1.ename.equals("X-玛吉纳"))) {
                        eskill_syuuri();
                      }
                      else if (e1.etame == 1 && (e1.ename.equals("巨龙") || e1.ename.equals("青眼白龙") || e1.ename.equals("魔龙") || e1.ename.equals("黄金龙"))) {
                        eskill_breath();
                      } else if (rand < 30 && e1.etame == 0 && (e1.ename.equals("巨龙") || e1.ename.equals("青眼白龙") || e1.ename.equals("魔龙") || e1.ename.equals("黄金龙"))) {
                        eskill_tame();
                      }  else if (e1.etame == 1 && (e1.ename.equals("玉藻") || e1.ename.equals("艾吉尔首领"))) {
                        eskill_daimahou();
                      }  else if (rand < 60 && e1.etame == 0 && (e1.ename.equals("玉藻") || e1.ename.equals("艾吉尔首领"))) {
                        eskill_eisyou();
                      } else if (e1.etame == 0 && rand > 90 && (e1.ename.equals("X-玛吉纳") || e1.ename.equals("冰爪") || e1.ename.equals("萝莉") || e1.ename.equals("金格莱姆"))) {
                        eskill_yousu();
                      }  else if (e1.etame == 0 && rand > 90 && (e1.ename.equals("试验体731") || e1.ename.equals("待祸天使"))) {
                        eskill_kutuu();
                      } else if (e1.etame == 0 && rand > 80 && e1.ename.equals("魔龙")) {
                        eskill_ousu();
                      } else if (e1.ehp < e1.emhp / 4 && barutoc > 1 && e1.ename.equals("负荷者")) {
                        eskill_count();
                      } else if (e1.ehp < e1.emhp / 4 && barutoc <= 1 && e1.ename.equals("负荷者")) {
                        eskill_tui();
                      } else if (e1.etame == 1 && e1.ename.equals("负荷者")) {
                        eskill_daimahou();
                      } else if (rand < 5 && pspd >= 1 && e1.ename.equals("负荷者")) {
                        eskill_surou();
                      } else if (psp > pmsp * 0.2 && rand < 10 && e1.ename.equals("负荷者")) {
                        eskill_spd();
                      } else if (rand < 25 && e1.etame == 0 && e1.ename.equals("负荷者")) {
                        eskill_eisyou();
                      } else if (e1.etame == 0 && rand < 30 && e1.ename.equals("负荷者")) {
                        eskill_ousu();
                      } else if (erobo < 0 && rand < 35 && e1.ename.equals("负荷者")) {
                        eskill_robo();
                      } else if (rand < 50 && e1.ename.equals("负荷者")) {
                        eskill_matak();
                      } else if (e1.ematk > e1.eatk) {
                        eskill_matak();
                      } else {
                        eskill_atak();
                      }
                    }
                    // This paralysis check uses the roll drawn for the enemy's choice and only
                    // matters while the player still has an action pending.
                    if (pjyoutai.equals("麻痺") && rand < 60) {
                      if (php > 0) {
                        if (pkoudou == true) {
                          pskill_mahi();
                        }
                      }
                    }
                    // A slower player acts after the enemy if still able; this path has no samurai
                    // branch, so a samurai uses pskill_atak here.
                    if (pspd < e1.espd) {
                      if (php > 0) {
                        if (pkoudou == true) {

                          if (orderf == 1) {   //ぶき
                            if (clas.equals("魔术师")) {
                              pskill_matak();
                            } else {
                              pskill_atak();
                            }
                          } else if (orderf == 3) {  //アイテム
                            if (php > 0) {
                              pskill_item();
                            }

                          } else if (orderf == 4) {  //はくぞく
                            if (php > 0) {
                              if (race.equals("人类")) {
                                pskill_hito();
                              } else if(race.equals("精灵")){
                                pskill_eru();
                              } else if(race.equals("侏儒")){
                                pskill_dowa();
                              }
                              else if(race.equals("妖精")){
                                pskill_f();
                              }
                              else if(race.equals("龙人")){
                                pskill_dr();
                              }
                            }

                          } else if (orderf == 5) {  //とくしゅ
                            if (php > 0) {
                              if (clas.equals("战士")) {
                                pskill_w();
                              } else if (clas.equals("魔术师")) {
                                pskill_wiz();
                              } else if (clas.equals("盗贼")) {
                                pskill_b();
                              }else if (clas.equals("僧侣")) {
                                pskill_m();
                              }else if (clas.equals("武士")) {
                                pskill_samurai();
                              }
                            }
                          } else if (orderf == 6) {  //にげる
                            pskill_nige();
                          }

                        }
                      }
                    }
                    // The knight's counter strikes after the enemy with four times the enemy's
                    // last damage, which the stance already halved: a hit of 40 becomes 20 and
                    // returns 80.
                    if (orderf == 5) {  //盾バッシュ
                      if (php > 0) {
                        if (clas.equals("骑士")) {
                          pskill_k2();
                          pdeff = false;
                        }
                      }
                    }

                    // Guard lasts only for this enemy action.
                    if (orderf == 2) {  //ぼうぎょ
                      pdeff = false;

                    }

                    // Both shield counters tick once per turn. With no player shield probo is
                    // already below 1, so pdef is rebuilt here every turn as (plv+9)*3 scaled by
                    // defch and defrh, 30 at level 1 with both factors 1, replacing other changes
                    // made to pdef.
                    probo--;
                    erobo--;
                    if (probo < 1) {
                      pdef = ((plv + 9) * 3);
                      pdef = (int) (pdef * defch * defrh);

                    }
                    if (erobo < 1) {
                      erobof = false;
                    }
                  }
                  // Ends the turn: the result frame may draw and regeneration is applied once.
                  if (orderf != 0) {
                    pkoudou = false;
                    jidoukaihuku = true;
                    mc = 25;
                  }
                }
              }
              // Poison takes 20% of pmhp on every tap in the command band, whether a command ran
              // or not: pmhp 275 loses 55.
              if (pjyoutai.equals("猛毒")) {
                int damage = (int) (pmhp * 0.2);
                php = php - damage;
                if (php < 0) {
                  php = 0;
                }
              }
            }
          }
        }

        //ダンジョン内
        else if (scene.equals("探索")) {
          if (mc > mcx) {
            // Exploration grid: up, search and rest on top; down, rebirth gate and exit below.
            // Each enabled command raises ptansakuf until its messages are done.
            if (ptansakuf == false && tpy > 300 && tpy < 460) {
              int orderf = 0;
              if (tpx > 0 && tpx < 160 && tpy > 300 && tpy < 380) {  //動作選択1
                if (f != 101) {
                  orderf = 1;

                  ptansakuf();
                }
              } else if (tpx > 160 && tpx < 320 && tpy > 300 && tpy < 380) {  //動作選択2
                orderf = 2;

                ptansakuf();
              } else if (tpx > 320 && tpx < 480 && tpy > 300 && tpy < 380) {  //動作選択3
                orderf = 3;

                ptansakuf();
              }
              else if (tpx > 0 && tpx < 160 && tpy > 380 && tpy < 460) {  //動作選択4
                if (f > 1) {   //階段があるとき
                  orderf = 4;
                  ptansakuf();
                }
              } else if (tpx > 160 && tpx < 320 && tpy > 380 && tpy < 460) {  //動作選択5
                if (tenseif) {
                  orderf = 5;
                  ptansakuf();
                }
              } else if (tpx > 320 && tpx < 480 && tpy > 380 && tpy < 460) {  //動作選択6
                // Exit works on levels ending in 1 other than level 1, where the escape device
                // stands.
                if (pdegutif || (f % 10 == 1 && f != 1)) {
                  orderf = 6;
                  ptansakuf();
                }
              }


              if (scene.equals("探索")) {
                if (orderf != 0) {
                  int rand;
                  if (orderf == 1) {  //次の階層へ
                    tenseif = false;
                    // Climbing from 89 or above leaves the gate open on the level reached.
                    if (f >= 89) {
                      tenseif = true;
                    }
                    f++;

                    boss_c();

                    // Reaching level 91 adds ten more boss steps, so the upper bosses are ready on
                    // arrival.
                    if (f == 91) {
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                    }
                    // Arriving on a level ending in 1 below 101 is safe and reveals the escape
                    // device, and on 91 also the gate; any other level, 101 included, starts a
                    // battle.
                    if (f % 10 == 1 && f != 101) {   //次の階層へ
                      mojif = true;
                      mojiretu = mojihyouji("向更高阶层进发");
                      mojif = true;
                      mojiretu = mojihyouji("发现了逃脱装置");
                      if (f >= 90 && f != 101) {
                        mojif = true;
                        mojiretu = mojihyouji("发现了起死回生之门");
                        tenseif = true;
                      }
                      ptansakuf = false;
                      mc = 25;
                    } else {

                      rand = (int) (Math.random() * 100);
                      mojif = true;
                      mojiretu = mojihyouji("向更高阶层进发");
                      mojif = true;
                      mojiretu = mojihyouji("发现了什么人");
                      mob_pop = true;
                      scene = "战斗";
                      bgmf = true;

                      ptansakuf=false;
                      mc = 25;
                    }


                  } else if (orderf == 2) {  //調べる
                    boss_c();

                    // Search roll: 0-9 an item, 10-19 gold, 20-51 nothing, 52-59 a full heal,
                    // 60-64 the gate or, if it is already open, a fight, 65-99 a fight.
                    rand = (int) (Math.random() * 100);
                    if (rand < 10) {
                      mojif = true;
                      mojiretu = mojihyouji("发现了魔石");
                      if (item_use < item_muse && i1.item_name.equals("魔石")) {
                        item_use++;
                      }
                    } else if (rand < 20) {
                      // Gold found is f*15 + plv*rand/40: level 12, plv 5 and roll 15 give 180 + 1
                      // = 181.
                      getgold = f * 15 + plv * rand / 40;
                      mojif = true;
                      mojiretu = mojihyouji(getgold + "G入手了");
                      pgold = pgold + getgold;
                    } else if (rand < 52) {
                      mojif = true;
                      mojiretu = mojihyouji("什么都没发现");
                    } else if (rand < 60) {
                      mojif = true;
                      mojiretu = mojihyouji("发现了精灵泉水");
                      mojif = true;
                      mojiretu = mojihyouji("HP和SP完全回复了");
                      kaihuku();
                    } else if (rand < 65) {
                      if (!tenseif) {
                        mojif = true;
                        mojiretu = mojihyouji("发现了起死回生之门");
                        tenseif = true;
                      } else {
                        mojif = true;
                        mojiretu = mojihyouji("发现了什么人");
                        mob_pop = true;
                        bgmf = true;
                        scene = "战斗";
                      }
                    } else {
                      mojif = true;
                      mojiretu = mojihyouji("发现了什么人");
                      mob_pop = true;
                      bgmf = true;
                      scene = "战斗";
                    }
                    ptansakuf = false;
                    mc = 25;
                  } else if (orderf == 3) {  //休息
                    boss_c();
                    rand = (int) (Math.random() * 100);
                    // Resting is ambushed when the roll is under f + 20 - plv, 30% at level 30
                    // with plv 20; otherwise 20% of maximum HP and SP return and the status
                    // clears.
                    if (rand < f + 20 - plv) {
                      mojif = true;
                      mojiretu = mojihyouji("有什么从黑暗中袭来暗中袭来");

                      mob_pop = true;
                      bgmf = true;
                      scene = "战斗";
                      ptansakuf = false;
                      mc = 25;
                    } else {
                      mojif = true;
                      mojiretu = mojihyouji("开始休息");
                      mojif = true;
                      mojiretu = mojihyouji("HP和SP回复了小部分");
                      pjyoutai = "通常";
                      php = (int) (php + pmhp * 0.2);
                      if (php > pmhp) {
                        php = pmhp;
                      }
                      psp = (int) (psp + pmsp * 0.2);
                      if (psp > pmsp) {
                        psp = pmsp;
                      }
                      ptansakuf = false;
                      mc = 25;
                    }
                  }
                  //下に行く
                  else if (orderf == 4) {
                    boss_c();
                    tenseif = false;
                    f--;
                    mojif = true;
                    mojiretu = mojihyouji("向下层进发");
                    // Going down to a level ending in 1 is safe; otherwise a fight follows on a
                    // roll under 20.
                    if (f % 10 == 1 && f != 1) {
                      mojif = true;
                      mojiretu = mojihyouji("发现了逃脱装置");
                      ptansakuf = false;
                      mc = 25;
                    } else {
                      int rand2 = (int) (Math.random() * 100);
                      if (rand2 < 20) {
                        mojif = true;
                        mojiretu = mojihyouji("发现了什么人");
                        mob_pop = true;
                        bgmf = true;
                        scene = "战斗";
                      }
                      ptansakuf = false;
                      mc = 25;
                    }
                  }
                  //転生の門
                  else if (orderf == 5) {
                    boss_c();
                    // scene3 makes the setup OK return here, and jobf false unlocks the race
                    // arrows.
                    scene3 = "探索";
                    jobf = false;
                    bgmf = true;
                    scene = "人物设定";
                    ptansakuf = false;
                    mc = 25;
                  }
                  //脱出
                  else if (orderf == 6) {
                    // Leaving the tower goes to town, which saves on its next frame.
                    boss_c();
                    bgmf = true;
                    scene = "街道";

                    pkaiwaf = false;
                    savef = true;

                    pkaiwaf = false;
                    ptansakuf = false;
                    mc = 25;
                  }

                }
              }
            }
          }
        }

        //転生処理
        if (scene == "人物设定" && tpx > 400 && tpy > 750) {
          // Setup OK without an open gate starts or resumes the game in town and saves; after the
          // gate it returns to scene3 fully healed and closes the gate.
          if (tenseif == false) {
            bgmf = true;
            scene = "街道";

            savef = true;
            scene_t = false;
            mob_pop = true;
            start = true;
            mc = 25;

          } else {

            if (tenseif) {
              scene = scene3;
              bgmf = true;

              kaihuku();
              tenseif = false;
              mc = 25;
            }
          }
        }
        // Help OK moves on to scene2.
        if (scene.equals("帮助") && tpx > 400 && tpy > 750) {
          scene = scene2;
        }
        break;

      /* ポイントアップ */
      case MotionEvent.ACTION_POINTER_UP:
        /* 離す */

        points.remove("" + id);
        break;

      default:
        break;
    }

    /* タッチ座標を480x800基準に換算 */

    tpx = (int) event.getX();
    // Raw touch positions are scaled into the 480x800 grid: x 540 on a 1080-wide view becomes 240.
    tpx = tpx * 480 / getWidth();
    tpy = (int) event.getY();
    tpy = tpy * 800 / getHeight();
    width = getWidth();
    height = 800 / getHeight();
    helpx = (int) event.getX();
    helpx = helpx * 480 / getWidth();
    helpy = (int) event.getY();

    helpy = helpy * 762 / getHeight();



    invalidate();
    return true;

  }

	/**
	 * Player attack: the enemy dodges when espd minus pspd beats a 0-99 roll, with no cap. Damage
	 * is patk times 8 or 9 minus half of edef times 8 or 9, at least 1, and 0 under the enemy
	 * shield; patk 30 against edef 30 gives 240 - 120 = 120.
	 */
	void pskill_atak(){
		if((pspd - e1.espd) * -1 > (int)(Math.random()*100) && php > 0){
			mojif = true;
			mojiretu = mojihyouji(pname + "的" + pwname);
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "回避了攻击");
		}else{
			if(php > 0){
				mojif = true;
				mojiretu = mojihyouji(pname + "的" + pwname);
				mojif = true;
				int a = (int)(Math.random() * 2),b = (int)(Math.random() * 2),c = patk * (8 + a) - (e1.edef / 2) * (8 + b);
				if(c < 1){
					c = 1;
				}
				if(erobof){
					c = 0;
				}
				e1.ehp = e1.ehp - c;
				mojiretu = mojihyouji(e1.ename + "受到" + c + "的伤害");
			}
		}
		pkoudou = false;
	}
	/**
	 * Samurai attack: a roll under 10 cuts down enemies with eid below 100, and enemies with eid
	 * of 100 or more other than 1010 fall on a roll under 2; neither works under the enemy shield.
	 * Ordinary hits weigh defence by 3 or 4 instead of 8 or 9.
	 */
	void pskill_atak_s(){
		int a,b,c = (pspd - e1.espd) * -1,d = (int)(Math.random()*100);
		if(10 > d && php > 0 && e1.eid < 100 && !erobof){
			mojif = true;
			mojiretu = mojihyouji(pname + "的" + pwname);
			mojif = true;
			mojiretu = mojihyouji(pname + "" + e1.ename + "切碎了");
			e1.ehp = -1;
		}else{
			if(2 > d && e1.eid != 1010 && php > 0 && !erobof){
				mojif = true;
				mojiretu = mojihyouji(pname + "的" + pwname);
				mojif = true;
				mojiretu = mojihyouji(pname + "" + e1.ename + "切碎了");
				e1.ehp = -1;
			}else{
				if(c > d && php > 0){
					mojif = true;
					mojiretu = mojihyouji(pname + "的" + pwname);
					mojif = true;
					mojiretu = mojihyouji(e1.ename + "回避了攻击");
				}else{
					if(php > 0){
						mojif = true;
						mojiretu = mojihyouji(pname + "的" + pwname);
						mojif = true;
						a = (int)(Math.random() * 2);
						b = (int)(Math.random() * 2);
						// patk 30 against edef 30 gives 240 - 45 = 195 at the lower factors.
						c = patk * (8 + a) - (e1.edef / 2) * (3 + b);
						if(c<1){
							c = 1;
						}
						if(erobof){
							c = 0;
						}
						e1.ehp = e1.ehp - c;
						mojiretu = mojihyouji(e1.ename + "受到" + c + "的伤害");
					}
				}
			}
		}
		pkoudou = false;
	}
	/**
	 * Thief steal: SP is paid up front. It fails on a dodge or a roll above 80; otherwise a new
	 * roll picks the prize: HP, 20% of emhp, under 60 while the player is below 80% HP, speed
	 * under 70, defence under 80, magic attack under 90 when ematk exceeds eatk, attack otherwise.
	 */
	void pskill_b(){
		psp = psp - cscost;
		int b = (pspd - e1.espd) * -1,c = (int)(Math.random() * 100),d = (int)(Math.random() * 100),a = 0;
		if(b > c && php > 0){
			mojif = true;
			mojiretu = mojihyouji(pname + "飞快的逼近敌人");
			mojif = true;
			mojiretu = mojihyouji("但是什么都没偷到");
		}else{			
			if(80 < d && php > 0){
				mojif = true;
				mojiretu = mojihyouji(pname + "飞快的逼近敌人");
				mojif = true;
				mojiretu = mojihyouji("但是什么都没偷到");
			}else{			
				mojif = true;
				mojiretu = mojihyouji(pname + "飞快的逼近敌人");
				mojif = true;
				d = (int)(Math.random() * 100);
				// With HP at 80% or more, rolls under 60 fall through to speed, so speed is taken
				// on 0-69; emhp 600 gives 120 HP.
				if(d < 60 && php < pmhp * 4 / 5){	//偷HP
					a = (int)(e1.emhp * 0.2);
					php = php + a;
					e1.ehp = e1.ehp - a;
					if(php > pmhp){
						php = pmhp;
					}
					mojiretu = mojihyouji(pname + "的HP" + a + "被夺去了");
				}else if(d < 70){						//偷速度
					a = (int)(e1.espd * 0.1);
					e1.espd = (int)(e1.espd * 0.9);
					pspd = pspd + a;
					mojiretu = mojihyouji(pname + "的SPD" + a + "被夺去了");
				}else if(d < 80 && e1.edef < 10000){	//偷防御
					a = (int)(e1.edef * 0.1);
					e1.edef = (int)(e1.edef * 0.9);
					pdef = pdef + a;
					mojiretu = mojihyouji(pname + "的DEF" + a + "被夺去了");
				}else if(d < 90 && e1.ematk > e1.eatk){	//偷魔攻
					a = (int)(e1.ematk * 0.1);
					e1.ematk = (int)(e1.ematk * 0.9);
					pmatk = pmatk + a;
					mojiretu = mojihyouji(pname + "的MATK" + a + "被夺去了");
				}else{									//偷攻击
					a = (int)(e1.eatk * 0.1);
					e1.eatk = (int)(e1.eatk * 0.9);
					patk = patk + a;
					mojiretu = mojihyouji(pname + "的ATK" + a + "被夺去了");
				}
			}
		}
		pkoudou = false;
	}
	/**
	 * 侏儒 skill: attack and defence grow 10%, truncated, once per battle through pkyouka1; the
	 * defence gain lasts until the turn-end rebuild of pdef.
	 */
	void pskill_dowa(){
		mojif = true;
		mojiretu = mojihyouji(pname + "的狂战士之怒");
		mojif = true;
		mojiretu = mojihyouji(pname + "的ATK和DEF上升了");
		patk = (int)(patk*1.1);
		pdef = (int)(pdef*1.1);
		pkyouka1 = true;
		pkoudou = false;
		psp = psp - rscost;
	}
	/**
	 * 龙人 skill: fire with factor 16 or 17 and no dodge test, halved against five named enemies,
	 * floored at 0 and nullified by the enemy shield; SP is paid only while alive.
	 */
	void pskill_dr(){
		int a = (pspd - e1.espd) * -1,b = (int)(Math.random() * 100);
		if(php > 0){
			mojif = true;
			mojiretu = mojihyouji(pname + "的地狱烈焰");
			mojif = true;
			a = (int)(Math.random() * 2);
			b = (int)(Math.random() * 2);
			a = patk * (16 + a) - (e1.edef/2) * (8 + b);
			if(e1.ename.equals("巨龙") || e1.ename.equals("青眼白龙") || e1.ename.equals("金格莱姆")
					|| e1.ename.equals("魔龙") || e1.ename.equals("负荷者")){
				a = a/2;
			}
			if(a < 0){
				a = 0;
			}
			if(erobof){
				a = 0;
			}
			e1.ehp = e1.ehp - a;
			mojiretu = mojihyouji(e1.ename + "受到" + a + "的伤害");
			psp = psp - rscost;
		}
		pkoudou = false;
	}
	/**
	 * 精灵 skill: magic attack and defence grow 20%, truncated, once per battle.
	 */
	void pskill_eru(){
		mojif = true;
		mojiretu = mojihyouji(pname + "的魔法攻击变强了");
		mojif = true;
		mojiretu = mojihyouji(pname + "的MATK和MDEF上升了");
		pmatk = (int)(pmatk*1.2);
		pmdef = (int)(pmdef*1.2);
		pkyouka1 = true;
		pkoudou = false;
		psp = psp - rscost;
	}
	/**
	 * 妖精 skill: restores a quarter of pmsp, capped; it neither deducts rscost nor sets pkyouka1,
	 * so it can be repeated.
	 */
	void pskill_f(){
		mojif = true;
		mojiretu = mojihyouji(pname + "的法力不足了");
		mojif = true;
		mojiretu = mojihyouji(pname + "的SP回复了");
		psp = (int)(psp + pmsp * 0.25);
		if(psp > pmsp){
			psp = pmsp;
		}
		pkoudou = false;
	}
	/**
	 * Guard halves the enemy's damage this turn.
	 */
	void pskill_gard(){
		mojif = true;
		mojiretu = mojihyouji(pname + "专注于防御");
		pdeff = true;
		pkoudou = false;
	}
	/**
	 * 人类 skill: adds half of i1.item_muse uses, clamped to the item_muse field; the frame loop
	 * clamps to i1.item_muse again.
	 */
	void pskill_hito(){
		mojif = true;
		mojiretu = mojihyouji(pname + "的援助");
		mojif = true;
		mojiretu = mojihyouji("道具的使用次数回复了");
		item_use = item_use + i1.item_muse / 2;
		if(item_use > item_muse){
			item_use = item_muse;
		}
		pkoudou = false;
		psp = psp - rscost;
	}
	/**
	 * A fresh Item each call supplies the base values; a 人类's first use in a battle multiplies
	 * itemp by phitohosei.
	 */
	void pskill_item(){
		Item item = new Item();
		if(race.equals("人类") && phito == 0){	//人类初次碰到道具 恢复%
			item.itemp = (int)(item.itemp * phitohosei);
			phito = phito + 1;
		}
		if(item.item_name.equals("魔石")){
			mojif = true;
			mojiretu = mojihyouji(pname + "" + item.item_name + "使用了");
			mojif = true;
			// Healing is pmhp*itemp/1000 in integer arithmetic, capped at pmhp: itemp 300 on pmhp
			// 275 heals 82, or 99 when boosted to 360.
			mojiretu = mojihyouji("HP" + pmhp * item.itemp / 1000 + "回复了");
			php = php + pmhp * item.itemp / 1000;
			if(php > pmhp){
				php = pmhp;
			}
		}else if(item.item_name.equals("爆弹")){
			mojif = true;
			mojiretu = mojihyouji(pname + "" + item.item_name + "投了出去");
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "受到" + item.itemp + "的伤害");
			e1.ehp = e1.ehp - item.itemp;
		}
		// The count drops after each use and stops at 0.
		if(item_use != 0){
			item_use = item_use - 1;	//道具使用次数的
		}
		pkoudou = false;
	}
	/**
	 * Knight stance: guard now, counter after the enemy in pskill_k2.
	 */
	void pskill_k1(){
		mojif = true;
		mojiretu = mojihyouji(pname + "展开反击架势");
		pdeff = true;
	}
	/**
	 * SP for the stance is paid here, after the enemy's turn.
	 */
	void pskill_k2(){
		int a = edame*4;
		if(erobof){
			a = 0;
		}
		e1.ehp = e1.ehp - a;
		mojif = true;
		mojiretu = mojihyouji(pname + "的反击" + e1.ename + "受到" + a + "的伤害");
		psp = psp - cscost;
		pkoudou = false;
	}
	/**
	 * 僧侣 skill: pmhp grows 8% and HP fills, 275 becoming 297; the growth lasts until pst next
	 * rebuilds pmhp on an exploration, town or level-up frame.
	 */
	void pskill_m(){
		mojif = true;
		mojiretu = mojihyouji(pname + "的查克拉");
		mojif = true;
		mojiretu = mojihyouji("HP完全恢复、最大HP上升了");
		psp = psp - cscost;
		pmhp = (int)(pmhp * 1.08);
		php = pmhp;
		pkoudou = false;
	}
	/**
	 * Spends the player's action doing nothing.
	 */
	void pskill_mahi(){
		mojif = true;
		mojiretu = mojihyouji(pname + "被麻痺动弹不得");
		pkoudou = false;
	}
	/**
	 * Magic attack: no dodge test; damage is pmatk times 8 or 9 minus half of emdef times 8 or 9,
	 * at least 1, and the enemy shield does not block it.
	 */
	void pskill_matak(){
		int b = (pspd - e1.espd) * -1,c = (int)(Math.random() * 100),a = 0;
		if(php > 0){
			mojif = true;
			mojiretu = mojihyouji(pname + "的魔法攻击");
			mojif = true;
			a = (int)(Math.random() * 2);
			b = (int)(Math.random() * 2);
			a = pmatk * (8 + a) - (e1.emdef / 2) * (8 + b);
			if(a < 1){
				a = 1;
			}
			e1.ehp = e1.ehp - a;
			mojiretu = mojihyouji(e1.ename + "受到" + a + "的伤害");
		}
		if(ptame == 1){
			pmatk = pmatk / 3;
			ptame = 0;
		}
		pkoudou = false;
	}
	/**
	 * Flee attempt; it always costs the player's action.
	 */
	void pskill_nige(){
		mojif = true;
		mojiretu = mojihyouji(pname + "逃跑了");
		int b = (int)(Math.random() * 100);
		// Enemies with eid above 1000 cannot be fled; 妖精 always escape; others fail when the roll
		// is under elv - plv + 60, 60% at equal levels.
		if(e1.eid > 1000){
			mojif = true;
			mojiretu = mojihyouji("这场战斗无法逃跑");
		}else if(race.equals("妖精")){
			scene = "探索";
			bgmf = true;		
		}else{
			if(e1.eid < 1000 && b < (e1.elv - plv + 60)){
				mojif = true;
				mojiretu = mojihyouji("但是，这路已经到头了");
			}else{
				scene = "探索";
				erobo = 0;		//机兵的AT力场解除
				bgmf = true;
			}
		}
		pkoudou = false;
	}
	/**
	 * 机器人 skill, run before the speed check so it precedes the enemy.
	 */
	void pskill_robo(){
		mojif = true;
		mojiretu = mojihyouji(pname + "展开了AT力场");
		mojif = true;
		mojiretu = mojihyouji("在3回合内所有物理攻击无效");
		// pdef 60000 brings the enemy's physical hits to 0 and rules out beheading; the countdown
		// from 3 restores pdef at the third turn end.
		pdef = 60000;
		probo = 3;
		pkoudou = false;
		psp = psp - rscost;
	}
	/**
	 * Samurai stance: attack times 1.5 and defence times 0.7, truncated, once per battle through
	 * pkyouka2; the defence change lasts until the turn-end rebuild of pdef.
	 */
	void pskill_samurai(){
		mojif = true;
		mojiretu = mojihyouji(pname + "的背水之阵");
		mojif = true;
		mojiretu = mojihyouji("攻击力大幅上升、防御力下降");
		patk = (int)(patk*1.5);
		pdef = (int)(pdef*0.7);
		pkyouka2 = true;
		pkoudou = false;
		psp = psp - cscost;
	}
	/**
	 * Warrior skill: dodge test as for a normal attack, defence weighed by 3 or 4, then edef drops
	 * to a third; SP is paid only when it is not dodged.
	 */
	void pskill_w(){
		int a = (pspd - e1.espd) * -1;
		if(a > (int)(Math.random() * 100) && php > 0){
			mojif = true;
			mojiretu = mojihyouji(pname + "的破甲一击");
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "回避了攻击");
		}else{
			if(php > 0){
				mojif = true;
				mojiretu = mojihyouji(pname + "的破甲一击");
				mojif = true;
				int b = (int)(Math.random() * 2),c = (int)(Math.random() * 2),d = patk * (8 + b) - (e1.edef / 2) * (3 + c);
				if(d < 1){
					d = 1;
				}
				if(erobof){
					d = 0;
				}
				e1.ehp = e1.ehp - d;
				mojiretu = mojihyouji(e1.ename + "受到" + d + "的伤害+防御力下降");
				e1.edef = e1.edef/3;
				psp = psp - cscost;
			}
		}
		pkoudou = false;
	}
	void pskill_wiz(){				//魔力集中
		mojif = true;
		mojiretu = mojihyouji(pname + "正在集中魔力");
		mojif = true;
		mojiretu = mojihyouji("下一回合的魔法攻击威力大幅提升");
		psp = psp - cscost;
		// ptame makes pskill_matak divide pmatk by 3 after the next magic attack.
		pmatk = pmatk * 3;
		ptame = 1;
		pkoudou = false;
	}

	// Recomputes the player's stats from race, class, level and equipment ranks.
	public void pst() {
		// Race table: multipliers for each stat, the race skill's name and cost, and the equipment
		// factors pwrh and psrh.
		if (race.equals("人类")) {
			hprh=1;
			sprh=1;
			atkrh=1;
			defrh=1;
			matkrh=1;
			mdefrh=1;
			sdefrh=1;
			spdrh=1;
			rsname="援助";
			rscost=100;

			pwrh=1.2;
			psrh=1.2;
		} else if (race.equals("精灵")) {
			hprh=0.9;
			sprh=1.1;
			atkrh=1;
			defrh=1;
			matkrh=1.1;
			mdefrh=1;
			sdefrh=1;
			spdrh=1;
			rsname="魔力提升";
			rscost=50;

			pwrh=1;
			psrh=1;
		} else if (race.equals("侏儒")) {
			hprh=1.1;
			sprh=1;
			atkrh=1.1;
			defrh=1;
			matkrh=1;
			mdefrh=1.2;
			sdefrh=1;
			spdrh=1;
			rsname="狂战士之怒";
			rscost=50;

			pwrh=1;
			psrh=1;
		} else if (race.equals("妖精")) {
			hprh=0.8;
			sprh=1;
			atkrh=1;
			defrh=1;
			matkrh=1.1;
			mdefrh=1.1;
			sdefrh=1;
			spdrh=1.3;
			rsname="精神集中";
			rscost=10;

			pwrh=1;
			psrh=1;
		} else if (race.equals("龙人")) {
			hprh=1;
			sprh=1;
			atkrh=1;
			defrh=1;
			matkrh=1;
			mdefrh=1;
			sdefrh=1.3;
			spdrh=1;
			rsname="地狱烈焰";
			rscost=100;

			pwrh=1;
			psrh=1;
		} else if (race.equals("机器人")) {
			hprh=1;
			sprh=1;
			atkrh=1;
			defrh=1.15;
			matkrh=1;
			mdefrh=1;
			sdefrh=1;
			spdrh=0.9;
			rsname="绝对防御";
			// Set again from the new pmsp once it is recomputed further down.
			rscost=pmsp /2;

			pwrh=1;
			psrh=1;
		}

		if (clas.equals("战士")) {
			hpch=1.1;
			spch=1;
			atkch=1.1;
			defch=1;
			matkch=1;
			mdefch=1;
			sdefch=1;
			spdch=1;
			csname="破甲一击";
			cscost=50;

			pwch=1.2;
			psch=1;
		} else if (clas.equals("魔术师")) {
			hpch=0.9;
			spch=1.1;
			atkch=1;
			defch=1;
			matkch=1.1;
			mdefch=1;
			sdefch=1;
			spdch=1;
			csname="咏唱开始";
			cscost=80;

			pwch=1;
			psch=1;
		} else if (clas.equals("僧侣")) {
			hpch=1.1;
			spch=1.1;
			atkch=1;
			defch=1;
			matkch=1;
			mdefch=1;
			sdefch=1;
			spdch=1;
			csname="查克拉";
			// Like the race cost above, this is set again once pmsp is refreshed after the class
			// and equipment tables.
			cscost=pmsp /5;

			pwch=1;
			psch=1;
		} else if (clas.equals("盗贼")) {
			hpch=1;
			spch=1;
			atkch=1;
			defch=1;
			matkch=1;
			mdefch=1;
			sdefch=1;
			spdch=1.2;
			csname="盗窃";
			cscost=80;

			pwch=1;
			psch=1;
		} else if (clas.equals("武士")) {
			hpch=1;
			spch=1;
			atkch=1.3;
			defch=0.9;
			matkch=1;
			mdefch=1;
			sdefch=1;
			spdch=1;
			csname="背水之阵";
			cscost=30;

			pwch=1;
			psch=1;
		} else if (clas.equals("骑士")) {
			hpch=1.05;
			spch=1;
			atkch=1;
			defch=1.05;
			matkch=1;
			mdefch=1.05;
			sdefch=1;
			spdch=1;
			// The cost is set again once pmsp is refreshed further down.
			cscost=pmsp /5;
			csname="反击";

			pwch=1;
			psch=1.2;
		}


		// Weapon table by rank and class; a rank outside 1 to 6 keeps the previous values.
		if(pwr ==1){
			if (clas.equals("战士")) {
				pwname="剑";
				pw_atk=6;
				pw_matk=0;
			} else if (clas.equals("魔术师")) {
				pwname="魔杖";
				pw_atk=1;
				pw_matk=7;
			} else if (clas.equals("僧侣")) {
				pwname="锤";
				pw_atk=5;
				pw_matk=1;
			} else if (clas.equals("盗贼")) {
				pwname="短弓";
				pw_atk=5;
				pw_matk=0;
			} else if (clas.equals("武士")) {
				pwname="苦无";
				pw_atk=6;
				pw_matk=0;
			} else if (clas.equals("骑士")) {
				pwname="矛";
				pw_atk=6;
				pw_matk=0;
			}
		} else if(pwr ==2){
			if (clas.equals("战士")) {
				pwname="屠龙剑";
				pw_atk=12;
				pw_matk=0;
			} else if (clas.equals("魔术师")) {
				pwname="精灵法杖";
				pw_atk=2;
				pw_matk=13;
			} else if (clas.equals("僧侣")) {
				pwname="铁钉锤";
				pw_atk=11;
				pw_matk=1;
			} else if (clas.equals("盗贼")) {
				pwname="长弓";
				pw_atk=11;
				pw_matk=0;
			} else if (clas.equals("武士")) {
				pwname="太刀";
				pw_atk=13;
				pw_matk=0;
			} else if (clas.equals("骑士")) {
				pwname="标枪";
				pw_atk=13;
				pw_matk=0;
			}
		} else if(pwr ==3){
			if (clas.equals("战士")) {
				pwname="混沌剑";
				pw_atk=18;
				pw_matk=0;
			} else if (clas.equals("魔术师")) {
				pwname="秘银魔杖";
				pw_atk=4;
				pw_matk=19;
			} else if (clas.equals("僧侣")) {
				pwname="晨星之锤";
				pw_atk=17;
				pw_matk=2;
			} else if (clas.equals("盗贼")) {
				pwname="弩";
				pw_atk=17;
				pw_matk=0;
			} else if (clas.equals("武士")) {
				pwname="小乌丸";
				pw_atk=19;
				pw_matk=0;
			} else if (clas.equals("骑士")) {
				pwname="矛";
				pw_atk=17;
				pw_matk=0;
			}
		} else if(pwr ==4){
			if (clas.equals("战士")) {
				pwname="突击剑";
				pw_atk=24;
				pw_matk=0;
			} else if (clas.equals("魔术师")) {
				pwname="水晶魔杖";
				pw_atk=6;
				pw_matk=26;
			} else if (clas.equals("僧侣")) {
				pwname="碎颅锤";
				pw_atk=22;
				pw_matk=3;
			} else if (clas.equals("盗贼")) {
				pwname="劲弩";
				pw_atk=23;
				pw_matk=0;
			} else if (clas.equals("武士")) {
				pwname="宝刀";
				pw_atk=25;
				pw_matk=0;
			} else if (clas.equals("骑士")) {
				pwname="信仰之矛";
				pw_atk=22;
				pw_matk=0;
			}
		} else if(pwr ==5){
			if (clas.equals("战士")) {
				pwname="晨星之剑";
				pw_atk=30;
				pw_matk=0;
			} else if (clas.equals("魔术师")) {
				pwname="奥术之杖";
				pw_atk=7;
				pw_matk=31;
			} else if (clas.equals("僧侣")) {
				pwname="毁灭之锤";
				pw_atk=27;
				pw_matk=5;
			} else if (clas.equals("盗贼")) {
				pwname="大弓";
				pw_atk=30;
				pw_matk=8;
			} else if (clas.equals("武士")) {
				pwname="灭鬼刀";
				pw_atk=32;
				pw_matk=0;
			} else if (clas.equals("骑士")) {
				pwname="屠魔矛";
				pw_atk=26;
				pw_matk=6;
			}
		} else if (pwr ==6) {
			if (clas.equals("战士")) {
				pwname="迪朗达尔";
				pw_atk=36;
				pw_matk=10;
			} else if (clas.equals("魔术师")) {
				pwname="传说杖";
				pw_atk=8;
				pw_matk=38;
			} else if (clas.equals("僧侣")) {
				pwname="黄昏之锤";
				pw_atk=37;
				pw_matk=10;
			} else if (clas.equals("盗贼")) {
				pwname="鹰角弓";
				pw_atk=36;
				pw_matk=15;
			} else if (clas.equals("武士")) {
				pwname="村正";
				pw_atk=40;
				pw_matk=0;
			} else if (clas.equals("骑士")) {
				pwname="帕尔卡纳";
				pw_atk=38;
				pw_matk=8;
			}
		}
		
		if(psr ==1){
			if (clas.equals("战士")) {
				psname="铠甲";
				ps_def=4;
				ps_mdef=1;
			} else if (clas.equals("魔术师")) {
				psname="长袍";
				ps_def=1;
				ps_mdef=4;
			} else if (clas.equals("僧侣")) {
				psname="旅人之服";
				ps_def=3;
				ps_mdef=3;
			} else if (clas.equals("盗贼")) {
				psname="旅人之服";
				ps_def=3;
				ps_mdef=3;
			} else if (clas.equals("武士")) {
				psname="旅人之服";
				ps_def=3;
				ps_mdef=3;
			} else if (clas.equals("骑士")) {
				psname="铠甲";
				ps_def=4;
				ps_mdef=1;
			}
		}
		if(psr ==2){
			if (clas.equals("战士")) {
				psname="铁铠甲";
				ps_def=7;
				ps_mdef=2;
			} else if (clas.equals("魔术师")) {
				psname="精灵长袍";
				ps_def=2;
				ps_mdef=7;
			} else if (clas.equals("僧侣")) {
				psname="羽毛衣";
				ps_def=5;
				ps_mdef=5;
			} else if (clas.equals("盗贼")) {
				psname="羽毛衣";
				ps_def=5;
				ps_mdef=5;
			} else if (clas.equals("武士")) {
				psname="羽毛衣";
				ps_def=5;
				ps_mdef=5;
			} else if (clas.equals("骑士")) {
				psname="铁铠甲";
				ps_def=7;
				ps_mdef=2;
			}
		}else if(psr ==3){
			if (clas.equals("战士")) {
				psname="板甲";
				ps_def=12;
				ps_mdef=3;
			} else if (clas.equals("魔术师")) {
				psname="精灵之服";
				ps_def=3;
				ps_mdef=12;
			} else if (clas.equals("僧侣")) {
				psname="胸甲";
				ps_def=8;
				ps_mdef=8;
			} else if (clas.equals("盗贼")) {
				psname="胸甲";
				ps_def=8;
				ps_mdef=8;
			} else if (clas.equals("武士")) {
				psname="胸甲";
				ps_def=8;
				ps_mdef=8;
			} else if (clas.equals("骑士")) {
				psname="板甲";
				ps_def=12;
				ps_mdef=3;
			}
		}else if(psr ==4){
			if (clas.equals("战士")) {
				psname="秘银板甲";
				ps_def=16;
				ps_mdef=4;
			} else if (clas.equals("魔术师")) {
				psname="纹章长袍";
				ps_def=4;
				ps_mdef=16;
			} else if (clas.equals("僧侣")) {
				psname="秘银铠甲";
				ps_def=10;
				ps_mdef=10;
			} else if (clas.equals("盗贼")) {
				psname="秘银铠甲";
				ps_def=10;
				ps_mdef=10;
			} else if (clas.equals("武士")) {
				psname="秘银铠甲";
				ps_def=10;
				ps_mdef=10;
			} else if (clas.equals("骑士")) {
				psname="秘银板甲";
				ps_def=16;
				ps_mdef=4;
			}
		}else if(psr ==5){
			if (clas.equals("战士")) {
				psname="龙骨铠";
				ps_def=22;
				ps_mdef=6;
			} else if (clas.equals("魔术师")) {
				psname="暗月衣";
				ps_def=6;
				ps_mdef=22;
			} else if (clas.equals("僧侣")) {
				psname="巨龙皮衣";
				ps_def=15;
				ps_mdef=15;
			} else if (clas.equals("盗贼")) {
				psname="巨龙皮衣";
				ps_def=15;
				ps_mdef=15;
			} else if (clas.equals("武士")) {
				psname="巨龙皮衣";
				ps_def=15;
				ps_mdef=15;
			} else if (clas.equals("骑士")) {
				psname="龙骨铠";
				ps_def=22;
				ps_mdef=6;
			}
		}else if(psr ==6){
			if (clas.equals("战士")) {
				psname="无畏铠";
				ps_def=36;
				ps_mdef=15;
			} else if (clas.equals("魔术师")) {
				psname="神祖衣";
				ps_def=15;
				ps_mdef=36;
			} else if (clas.equals("僧侣")) {
				psname="锁子甲";
				ps_def=30;
				ps_mdef=30;
			} else if (clas.equals("盗贼")) {
				psname="锁子甲";
				ps_def=30;
				ps_mdef=30;
			} else if (clas.equals("武士")) {
				psname="锁子甲";
				ps_def=30;
				ps_mdef=30;
			} else if (clas.equals("骑士")) {
				psname="无畏铠";
				ps_def=36;
				ps_mdef=15;
			}
		}

		// Final stats: at level 1 a 人类 战士 gets pmhp 275, pmsp 100, patk 6*1.2*1.2 + 20*1.1 = 30,
		// pdef 4*1.2 + 20 = 24 and pspd 30.
		pmhp = (int) (25 * (plv+9) * hpch * hprh);
		pmsp = (int) (10 * (plv+9) * spch * sprh);
		if (race.equals("机器人")) {
			rscost = pmsp / 2;
		}
		if (clas.equals("僧侣") || clas.equals("骑士")) {
			cscost = pmsp / 5;
		}
		patk = (int) (pw_atk * pwrh * pwch + ((plv+9)*2) * atkch * atkrh);
		pdef = (int) (ps_def * psrh * psch + ((plv+9)*2) * defch * defrh);
		pmatk = (int) (pw_matk * pwrh * pwch + ((plv+9)*2) * matkch * matkrh);
		pmdef = (int) (ps_mdef * psrh * psch + ((plv+9)*2) * mdefch * mdefrh);
		psdef = (int) (30 * sdefch * sdefrh);
		pspd = (int) (3 * (plv+9) * spdch * spdrh);

		// Per-battle state is cleared; run calls pst on every exploration, town and setup frame,
		// so buffs and counters reset before each battle.
		ptame=0;
		probo=0;
		erobo=0;
		erobof=false;
		barutoc=5;
		phito=0;
		pdeff=false;
		pkyouka1=false;
		pkyouka2=false;
		pnextexp=(100+plv*10)*4;

		// 僧侣 lose any status effect whenever stats are rebuilt.
		if (clas.equals("僧侣")) {
			pjyoutai="通常";
		}
	}

    /**
     * Starts an exploration or town command: raises ptansakuf, empties the message lines and
     * restarts the tap cooldown.
     */
    public void ptansakuf() {
        ptansakuf=true;
		gyoume1="";
		gyoume2="";
		gyoume3="";
		gyoume4="";
        mc=25;
    }

	@Override
	public void run() {
		// Starts the town music if the shared player is idle.
		if(!mpbgm.isPlaying()){
			mpbgm.setLooping(true); // ループ指定
			mpbgm.start();
		}

		// A saved game is loaded only while the help screen still shows, and play then resumes in
		// town; missing keys read as 0 or an empty string.
		start = pref.getBoolean("start", start);

		if (start == true && scene.equals("帮助")) {
			clas = pref.getString("clas", "");
			race = pref.getString("race", "");
			plv = pref.getInt("plv", 0);
			pexp = pref.getInt("pexp", 0) ;
			pnextexp = pref.getInt("pnextexp", 0) ;
			f = pref.getInt("f", 0);
			item_use = pref.getInt("item_use", 0);
			pgold = pref.getInt("pgold", 0);
			boss_c1= pref.getInt("boss_c1", 0);
			boss_c2= pref.getInt("boss_c2", 0);
			boss_c3= pref.getInt("boss_c3", 0);
			boss_c4= pref.getInt("boss_c4", 0);
			boss_c5= pref.getInt("boss_c5", 0);
			boss_c6= pref.getInt("boss_c6", 0);
			boss_c7= pref.getInt("boss_c7", 0);
			boss_c8= pref.getInt("boss_c8", 0);
			boss_c9= pref.getInt("boss_c9", 0);
			boss_c10= pref.getInt("boss_c10", 0)	;
			lbf = pref.getInt("lbf", 0)	;
			pwr = pref.getInt("pwr", 0)	;
			psr = pref.getInt("psr", 0)	;
			pst();
			kaihuku();

			scene ="街道";
		}

		// The loop keeps drawing while the static thread field holds this thread. Each pass draws
		// one frame for the current scene.
		while (thread == Thread.currentThread()) {


			// mc climbs by 1 per frame to at most 31, ending the tap cooldown.
			if(mc <=30){
				mc=mc+1;
			}
			if(item_use >i1.item_muse)item_use =i1.item_muse;


			// lockCanvas returns null while no surface is ready; the loop then retries at once,
			// skipping the 32 ms sleep.
			Canvas cavas = holder.lockCanvas();
			if (cavas == null) {
				continue;
			}
			Paint paint = new Paint();
			paint.setAlpha(alp);

			wmise =(plv /10)+2;
			smise =(plv /10)+2;

			if(wmise>=6){
				wmise =6;
			}
			if(smise>=6){
				smise =6;
			}

			// Setup screen: while the race can change, HP and SP are kept full. Descriptions are
			// set after the text is drawn and pst runs at the end, so a new choice shows on the
			// following frame.
			if(scene == "人物设定"){

				cavas.drawBitmap(back_title, 0, 0, null);
				cavas.drawBitmap(brack, 640, 0, null);
				Paint pt = new Paint();
				pt.setAntiAlias(true);
				pt.setTextSize(20);
				pt.setColor(Color.rgb(255, 255, 255));

				if (jobf==false){
					cavas.drawBitmap(yajirusi, 0, 80, null);

					cavas.drawText("种族："+ race, 130, 105, pt);

					cavas.drawText(racetxt1,10, 140, pt);
					cavas.drawText(racetxt2,10, 175, pt);
					cavas.drawText(racetxt3,10, 210, pt);
					cavas.drawText(racetxt4,10, 245, pt);
					php =pmhp;
					psp =pmsp;
				}

				cavas.drawBitmap(yajirusi, 0, 290, null);

				cavas.drawText("职业："+ clas, 130, 315, pt);

				cavas.drawText(clastxt1,10, 350, pt);
				cavas.drawText(clastxt2,10, 385, pt);
				cavas.drawText(clastxt3,10, 420, pt);
				if(clas.equals("魔术师")){
					pt.setTextSize(17);
				}
				cavas.drawText(clastxt4,10, 455, pt);

				pt.setTextSize(20);
				cavas.drawText("HP："+pmhp+"　SP："+pmsp,130, 525, pt);
				cavas.drawText("物攻："+patk+"　魔攻："+pmatk,130, 560, pt);
				cavas.drawText("物防："+pdef+"　魔防："+pmdef,130, 595, pt);
				cavas.drawText("特防："+psdef+"　速度："+pspd/5,130, 630, pt);

				cavas.drawText("武器LV"+pwr+"："+pwname+"　[ATK"+pw_atk+"/MATK"+pw_matk+"]" ,60,700, pt);
				cavas.drawText("防具LV"+psr+"："+psname+"　[DEF"+ps_def+"/MDEF"+ps_mdef+"]" ,60,735, pt);

				cavas.drawBitmap(b_ok, 380, 750, null);

				if(race .equals("人类")){
					racetxt1="非常擅长使用道具，各项数值比较平均的种族";
					racetxt2="ST补正：全1倍";
					racetxt3="被动技能：装备和道具的效果+20％";
					racetxt4="天赋技能：可以回复道具的使用次数";
				}else if(race .equals("精灵")){
					racetxt1="天生就拥有魔法天赋的种族";
					racetxt2="ST补正：HP 0.9倍　SP&MATK 1.1倍";
					racetxt3="被动技能：每回合回复5%的sp";
					racetxt4="天赋技能：MATK和MDEF强化";
				}else if(race .equals("侏儒")){
					racetxt1="腕力强劲、天生具备抗魔耐性的种族";
					racetxt2="ST补正：HP&ATK 1.1倍　MDEF 1.2倍";
					racetxt3="被动技能：低概率抵抗魔法攻击";
					racetxt4="天赋技能：ATK和DEF强化";
				}else if(race .equals("妖精")){
					racetxt1="体型极小但是魔法能力优秀的种族";
					racetxt2="ST补正：HP 0.8倍　MATK&MDEF 1.1倍　SPD1.3倍";
					racetxt3="被动技能：100%可以从战斗中逃脱";
					racetxt4="天赋技能：战斗后sp回复25%";
				}else if(race .equals("龙人")){
					racetxt1="几乎无缺点，生命力强劲的龙人种族";
					racetxt2="ST补正：SDEF 1.3倍";
					racetxt3="被动技能：每回合回复5%hp";
					racetxt4="天赋技能：使下次攻击必中";
				}else if(race .equals("机器人")){
					racetxt1="生命顽强到夸张，古代文明的产物";
					racetxt2="ST补正：DEF 1.15倍　SPD 0.9倍";
					racetxt3="被动技能：猛毒无效，麻痹无效";
					racetxt4="天赋技能：3回合内物理攻击无效";
				}

				if(clas .equals("战士")){
					clastxt1="HP和ATK数值优秀的职业";
					clastxt2="ST补正：HP&ATK 1.1倍";
					clastxt3="被动技能：武器的效果+20%";
					clastxt4="天赋技能：可以牺牲防御来提升攻击";
				}else if(clas .equals("魔术师")){
					clastxt1="擅长魔法攻击的职业";
					clastxt2="ST补正：HP 0.9倍　SP&MATK 1.1倍";
					clastxt3="被动技能：通常攻击必中";
					clastxt4="天赋技能：强化下一次的魔法攻击、攻击后魔攻DOWN";
				}else if(clas .equals("僧侣")){
					clastxt1="自身持有回复技能的职业";
					clastxt2="ST补正：HP&SP 1.1倍";
					clastxt3="被动技能：战斗结束后解除所有异常状态";
					clastxt4="天赋技能：HP全回复+战斗中最大HP上升";
				}else if(clas .equals("盗贼")){
					clastxt1="喜欢在暗处作战的职业";
					clastxt2="ST补正：SPD 1.2倍";
					clastxt3="被动技能：入手金币为通常的1.3倍";
					clastxt4="天赋技能：可以偷窃敌人的金币";
				}else if(clas .equals("武士")){
					clastxt1="攻击强化型职业";
					clastxt2="ST补正：ATK 1.3倍　DEF 0.9倍";
					clastxt3="被动技能：低概率对敌人施以即死攻击";
					clastxt4="天赋技能：攻击力大幅UP、防御力DOWN";
				}else if(clas .equals("骑士")){
					clastxt1="防御强化型职业";
					clastxt2="ST补正：HP&DEF&MDEF 1.05倍";
					clastxt3="被动技能：防具的效果+20%";
					clastxt4="天赋技能：可以释放无视防御的必中攻击";
				}

				pst();

				holder.unlockCanvasAndPost(cavas);

			}else
				if(scene .equals("街道")){

					// Town frame: stats rebuilt, HP and SP clamped to the new maximums, and a
					// pending save written once.
					pst();

					if(php >pmhp)php =pmhp;
					if(psp >pmsp)psp =pmsp;



					if(savef == true){
						save();
						savef =false;
					}

					// The town track restarts when asked or whenever another track is playing.
					if(bgmf || mpbgm != machi){
						mpbgm.pause();//音楽止める
						mpbgm = machi;
						mpbgm.seekTo(0);
						mpbgm.setLooping(true); // ループ指定
						mpbgm.start();
						bgmf =false;
					}

					cavas.drawBitmap(mojiwaku, 0, 0, null);
					Paint pt = new Paint();
					pt.setAntiAlias(true);
					pt.setTextSize(20);
					pt.setColor(Color.rgb(255, 255, 255));

					// Scroll step shared with the battle and exploration frames: the lines rise 30
					// px a frame and, past -175, the box restarts with mojiretu.
					if(mojinagare ==true){
						mojiy =	mojiy-30;
						if(mojiy <-175){
							mojiy =0;
							mojinagare =false;
							gyoume1=	mojiretu;
							gyoume2 =	"";
							gyoume3 =	"";
							gyoume4 =	"";
						}
					}

					cavas.drawText(gyoume1,10 ,mojiy+35, pt);
					cavas.drawText(gyoume2,10 ,mojiy+70, pt);
					cavas.drawText(gyoume3,10 ,mojiy+105, pt);
					cavas.drawText(gyoume4,10 ,mojiy+140, pt);

					alp =150;
					Resources res = this.getResources();
					back_01  =BitmapFactory.decodeResource(res, R.drawable.back_01);
					b_tatakau  =BitmapFactory.decodeResource(res, R.drawable.b_tatakau);

					cavas.drawBitmap(back_01, 0, 150, null);
					cavas.drawBitmap(mojiwaku, 0, 550, null);
					if(php <=0){
						pt.setColor(Color.rgb(255, 0, 0));
						php =0;
					}else if(pjyoutai .equals("猛毒")){
						pt.setColor(Color.rgb(102, 0, 255));
					}else if(php  > pmhp/3 && !pjyoutai .equals("麻痺") ){
						pt.setColor(Color.rgb(255, 255, 255));
					}else{
						pt.setColor(Color.rgb(255, 255, 0));
					}

					cavas.drawText(pname+" ("+race+"/"+clas+")",10, 585, pt);

					cavas.drawText("HP："+php+"/"+pmhp,10, 620, pt);
					cavas.drawText("SP："+psp+"/"+pmsp,10, 655, pt);
					cavas.drawText("状态："+pjyoutai,10, 690, pt);
					cavas.drawText(i1.item_name+"："+item_use+"/" +i1.item_muse,210, 620, pt);
					cavas.drawText("所持金："+pgold+"G",210, 655, pt);
					cavas.drawText("LV："+plv+"　EXP："+pexp+"/"+pnextexp,210, 690, pt);

					pt.setColor(Color.rgb(255, 255, 255));

					gazou_01  =BitmapFactory.decodeResource(res, R.drawable.gazou_01);
					gazou_01.getWidth();
					gazou_01.getHeight();

					// The town menu resets the message box to the action prompt on every frame
					// while HP is above 0, and reopens battle command input by clearing koudouf.
					if(pkaiwaf ==false){

						cavas.drawBitmap(mojiwaku, 0, 0, null);
						if(php >0){
							koudouf =false;
							gyoume1=	"行动选择";
							gyoume2 =	"";
							gyoume3 =	"";
							gyoume4 =	"";
						}
						if(php >0){
							cavas.drawBitmap(b_rs, 0, 300, paint);
							cavas.drawBitmap(b_rs, 160, 300, paint);
							cavas.drawBitmap(b_rs, 320, 300, paint);
							cavas.drawBitmap(b_rs, 0, 380, paint);
							cavas.drawBitmap(b_rs, 160, 380, paint);
							cavas.drawBitmap(b_rs, 320, 380, paint);
						}

						// centre the label inside the 160px button
						str1 ="前往高塔";
						int cnt = 8 - str1.length();
						cavas.drawText(str1,cnt *20/2 +0, 345, pt);
						str2 ="前往武器屋";
						int cnt2 = 8 - str2.length();
						cavas.drawText(str2,cnt2 *20/2 +160, 345, pt);

						pt.setTextSize(13);

						// Upgrade price is wmise*1200 - pwr*300; the checks run in order top rank,
						// lower rank, equal rank, not affordable, and only the last case offers
						// the upgrade.
						wkakaku =wmise*1200-pwr*300;
						if(pwr >=6){
							cavas.drawText("　已达最高等级", 165, 370, pt);
							cavas.drawBitmap(b_batu, 160, 300, paint);
							wkounyuuf=false;
						}else if(wmise<pwr){
							cavas.drawText("　低等级武器", 165, 370, pt);
							cavas.drawBitmap(b_batu, 160, 300, paint);
							wkounyuuf=false;
						}else if(wmise==pwr){
							cavas.drawText("　已持有", 165, 370, pt);
							cavas.drawBitmap(b_batu, 160, 300, paint);
							wkounyuuf=false;
						}else if(pgold<wkakaku){
							cavas.drawText(" 武器等级"+(wmise-pwr)+"UP："+wkakaku+"G", 165, 370, pt);
							cavas.drawBitmap(b_batu, 160, 300, paint);
							wkounyuuf=false;
						}else{
							cavas.drawText(" 武器等级"+(wmise-pwr)+"UP："+wkakaku+"G", 165, 370, pt);
							wkounyuuf=true;
						}

						pt.setTextSize(20);
						str3 ="前往防具屋";
						int cnt3 = 8 - str3.length();
						cavas.drawText(str3,cnt3 *20/2 +320, 345, pt);

						pt.setTextSize(13);

						// Armour uses the same price rule, with the equal-rank check before the
						// lower-rank one.
						skakaku =smise*1200-psr*300;
						if(psr >=6){
							cavas.drawText("　已达最高等级", 325, 370, pt);
							cavas.drawBitmap(b_batu, 320, 300, paint);
							skounyuuf=false;
						}else if(smise==psr){
							cavas.drawText("　已持有", 325, 370, pt);
							cavas.drawBitmap(b_batu, 320, 300, paint);
							skounyuuf=false;
						}else if(smise<psr){
							cavas.drawText("　低等级防具", 325, 370, pt);
							cavas.drawBitmap(b_batu, 320, 300, paint);
							skounyuuf=false;
						}else if(pgold<skakaku){
							cavas.drawText(" 防具等级"+(smise-psr)+"UP："+skakaku+"G", 325, 370, pt);
							cavas.drawBitmap(b_batu, 320, 300, paint);
							skounyuuf=false;
						}else{
							cavas.drawText(" 防具等级"+(smise-psr)+"UP："+skakaku+"G", 325, 370, pt);
							skounyuuf=true;
						}

						pt.setTextSize(20);
						str4 ="前往神殿";
						int cnt4 = 8 - str4.length();
						cavas.drawText(str4,cnt4 *20/2 +0, 425, pt);
						pt.setTextSize(15);
						if(plv<=4){
							cavas.drawText("LV5以下不能转职", 5, 450, pt);
						}

						pt.setTextSize(20);
						str5 ="前往宿屋";
						int cnt5 = 8 - str5.length();
						cavas.drawText(str5,cnt5 *20/2 +160, 425, pt);
						pt.setTextSize(15);
						cavas.drawText("　费用："+(plv* yadogold)+"G", 165, 450, pt);

						pt.setTextSize(20);
						str6 ="道具补充";
						int cnt6 = 8 - str6.length();
						cavas.drawText(str6,cnt6 *20/2 +320, 425, pt);
						pt.setTextSize(15);
						cavas.drawText("　1个："+(i1.item_gold*(plv+10))+"G", 325, 450, pt);

						pt.setTextSize(20);



						if(plv<5){
							cavas.drawBitmap(b_batu, 0, 380, paint);
						}
						// The X marks mirror the tap conditions: class change below level 5, inn
						// when full or unaffordable, items when full or unaffordable.
						if((php ==pmhp&& psp ==pmsp)||pgold<plv* yadogold){
							cavas.drawBitmap(b_batu, 160, 380, paint);
						}
						if(item_use ==i1.item_muse||pgold<i1.item_gold*(plv+10)){
							cavas.drawBitmap(b_batu, 320, 380, paint);
						}

						cavas.drawText(gyoume1,10 ,mojiy+35, pt);
						cavas.drawText(gyoume2,10 ,mojiy+70, pt);
						cavas.drawText(gyoume3,10 ,mojiy+105, pt);
						cavas.drawText(gyoume4,10 ,mojiy+140, pt);
					}

					cavas.drawBitmap(back_title, 0, 700, null);
					cavas.drawBitmap(b_start, 380, 750, null);
					pt.setTextSize(13);
					cavas.drawText("       状态画面",383,780, pt);
					pt.setTextSize(20);

					holder.unlockCanvasAndPost(cavas);

				}else
					if (scene .equals("战斗")) {

						// A new enemy is rolled, scaled and given its image once per battle.
						if(mob_pop ==true){

							mob_hantei();
							mob_fh();
							mobgazou();

							mob_pop =false;
						}

						// Boss track for eid 1001 to 1009, a second boss track for 1010, the
						// normal battle track otherwise; it switches when asked or while the tower
						// track is still playing.
						if(bgmf || mpbgm == bgm_tou){

							if((1000<e1.eid)&&(e1.eid<1010)){
								mpbgm.pause();//音楽止める
								mpbgm = bgm_boss1;
								mpbgm.seekTo(0);
								mpbgm.setLooping(true); // ループ指定
								mpbgm.start();
							}else if(e1.eid ==1010){
								mpbgm.pause();//音楽止める
								mpbgm = bgm_boss2;
								mpbgm.seekTo(0);
								mpbgm.setLooping(true); // ループ指定
								mpbgm.start();
							}else{
								mpbgm.pause();//音楽止める
								mpbgm = bgm_zako;
								mpbgm.seekTo(0);
								mpbgm.setLooping(true); // ループ指定
								mpbgm.start();
							}

							bgmf =false;
						}

						if(item_use >i1.item_muse)item_use =i1.item_muse;


						cavas.drawBitmap(mojiwaku, 0, 0, null);
						Paint pt = new Paint();
						pt.setAntiAlias(true);
						pt.setTextSize(20);
						pt.setColor(Color.rgb(255, 255, 255));

						if(mojinagare ==true){
							mojiy =	mojiy-30;
							if(mojiy <-175){
								mojiy =0;
								mojinagare =false;
								gyoume1=	mojiretu;
								gyoume2 =	"";
								gyoume3 =	"";
								gyoume4 =	"";
							}
						}

						cavas.drawText(gyoume1,10 ,mojiy+35, pt);
						cavas.drawText(gyoume2,10 ,mojiy+70, pt);
						cavas.drawText(gyoume3,10 ,mojiy+105, pt);
						cavas.drawText(gyoume4,10 ,mojiy+140, pt);

						alp =150;
						Resources res = this.getResources();
						if(f ==101){
							back_02  =BitmapFactory.decodeResource(res, R.drawable.gazou_01);
						}else{
							back_02  =BitmapFactory.decodeResource(res, R.drawable.back_02);
						}

						cavas.drawBitmap(back_02, 0, 150, null);
						cavas.drawBitmap(mojiwaku, 0, 550, null);


						int width =mon1.getWidth();
						int height =mon1.getHeight();

						// Five named enemies are drawn from the top of the field; others stand
						// with their bottom edge at y 540.
						if(e1.esibou ==false&&(e1.ename .equals("深渊领主") ||e1.ename .equals("安德鲁斯")||e1.ename .equals("囚禁者")||e1.ename .equals("百夫长") ||e1.ename .equals("食人魔") )){
							cavas.drawBitmap(mon1, 240-width/2, 150, null);
						}else if(e1.esibou ==false){
							cavas.drawBitmap(mon1, 240-width/2, 540-height, null);
						}


						if(php <=0){
							pt.setColor(Color.rgb(255, 0, 0));
							php =0;
						}else if(pjyoutai .equals("猛毒")){
							pt.setColor(Color.rgb(102, 0, 255));
						}else if(php  > pmhp/3 && !pjyoutai .equals("麻痺") ){
							pt.setColor(Color.rgb(255, 255, 255));
						}else{
							pt.setColor(Color.rgb(255, 255, 0));
						}

						cavas.drawText(pname+" ("+race+"/"+clas+")",10, 585, pt);

						cavas.drawText("HP："+php+"/"+pmhp,10, 620, pt);
						cavas.drawText("SP："+psp+"/"+pmsp,10, 655, pt);
						cavas.drawText("状态："+pjyoutai,10, 690, pt);
						cavas.drawText(i1.item_name+"："+item_use+"/" +i1.item_muse,210, 620, pt);
						cavas.drawText("所持金："+pgold+"G",210, 655, pt);
						cavas.drawText("LV："+plv+"　EXP："+pexp+"/"+pnextexp,210, 690, pt);

						pt.setColor(Color.rgb(255, 255, 255));

						// Results and menus are drawn only after both sides have acted.
						if(pkoudou ==false&&e1.ekoudou ==false){

							cavas.drawBitmap(mojiwaku, 0, 0, null);
							if(e1.esibou ==true&&php >0){
								// One level per frame while experience suffices; pst rebuilds
								// stats and HP and SP fill.
								if(pexp >= pnextexp){

									plv  =plv  +1;
									pexp =pexp -pnextexp;
									mojif =true;
									mojiretu=mojihyouji(pname+"等级"+plv+"提升");

									pst();
									php =pmhp;
									psp =pmsp;

								}
							}else if(e1.ehp  <=0&&php >0){

								// 盗贼 get 30% more gold, truncated: egold 50 gives 65.
								if(clas.equals("盗贼") &&e1.esibou ==false){
									getgold  =e1.egold ;
									getgold  =(int)(e1.egold *1.3);
								}else if(e1.esibou ==false){
									getgold  =e1.egold ;
								}

								pgold +=getgold ;

								if(e1.esibou ==false){

									// The drop lands when a 0-99 roll is under edorop1.
									if(((int)(Math.random()*100)) < e1.edorop1){
										gyoume4 = e1.eitem1 +"入手了";

										if(item_use <item_muse &&i1.item_name.equals("魔石")){
											item_use +=1;
										}
									}else{
										gyoume4 ="";
									}

									// A boss kill resets its counter to 0, keeping it away for ten
									// boss_c steps.
									if(e1.eid ==1001){
										boss_c1 =0;
									}else if(e1.eid ==1002){
										boss_c2 =0;
									}
									else if(e1.eid ==1003){
										boss_c3 =0;
									}else if(e1.eid ==1004){
										boss_c4 =0;
									}
									else if(e1.eid ==1005){
										boss_c5 =0;
									}else if(e1.eid ==1006){
										boss_c6 =0;
									}
									else if(e1.eid ==1007){
										boss_c7 =0;
									}else if(e1.eid ==1008){
										boss_c8 =0;
									}
									else if(e1.eid ==1009){
										boss_c9 =0;
									}else if(e1.eid ==1010){
										boss_c10 =0;
									}
								}
								// The first win over the last boss shows the ending instead of
								// rewards and adds no experience; mc at -100 blocks taps for about
								// 131 frames, over 4 seconds.
								if(boss_c10 ==0&&lbf !=1){
									e1.esibou =true;
									ptansakuf =true;
									gyoume1 ="击败了高塔领主的冒险者、得到了宝物睿智之珠";
									gyoume2 ="非常感谢您玩到最后！";
									gyoume3 ="";
									gyoume4 ="";
									lbf =1;
									mc =-100;
								}else{
									e1.esibou =true;
									ptansakuf =true;

								// Divisions stack: at level 20 with plv 12 the limits are 10, 11
								// and 12, so 150 becomes 50 and then 25. An enemy worth no
								// experience leaves the result lines unchanged.
								if(e1.eexp >0){
									// experience shrinks when the player is over-levelled for the floor
									if(plv >(f/2)){
										e1.eexp =e1.eexp /3;
									}
									if(plv >(f/2+f/20)){
										e1.eexp =e1.eexp /2;
									}
									if(plv >(f/2+f/10)){
										e1.eexp =e1.eexp /2;
									}

									gyoume1 =e1.ename  +"被击败";
									gyoume2 =e1.eexp  +"经验值入手";
									pexp =pexp +e1.eexp;
									gyoume3 =getgold +"G入手";

								}
								}
							}else if(php  <=0){
								// Death message: the level and loss shown follow the same rule the
								// next tap applies, (f-1)/10*10+1 and 30% of the gold.
								gyoume1 =pname  +"最后还是死了";
								int tdcode = (((f-1)/10)*10)+1;
								if(f<1){
									f =1;
								}
								if(tdcode ==101){
									tdcode =91;
								}
								plostgold	= (int)(pgold*0.3);
								gyoume2 =	tdcode +"层迂回撤退";

								gyoume3 =	plostgold+"G损失掉了";
								gyoume4 ="";

								sleep(200);

							}else if (php >0 && e1.ehp  >0 &&mc>=26) {
								gyoume1 ="指令选择";
								gyoume2 =	"";
								gyoume3 =	"";
								gyoume4 =	"";
								if(f ==101){
									gyoume5 ="现在最上阶";
								}else{
									gyoume5 ="现在"+f+"阶";
								}
								koudouf =false;
							}

							// Once per turn: 龙人 regain 5% of pmhp, 精灵 5% of pmsp, and 僧侣 lose
							// status effects.
							if(jidoukaihuku ==true){
								if(php >0){
									if(race .equals("龙人")){
										php  =php  +(int)(pmhp*0.05);
										if(php >pmhp)	php  =pmhp;
									}
									if(race .equals("精灵")){
										psp =psp +(int)(pmsp*0.05);
										if(psp >pmsp)	psp =pmsp;
									}
									if(clas .equals("僧侣")){
										pjyoutai = "通常" ;
									}
								}
								jidoukaihuku =false;
							}

							if(php >0 &&e1.ehp  >0 ){

								cavas.drawBitmap(b_tatakau, 0, 300, paint);
								cavas.drawBitmap(b_g, 160, 300, paint);
								cavas.drawBitmap(b_nige, 320, 300, paint);
								cavas.drawBitmap(b_rs, 0, 380, paint);
								cavas.drawBitmap(b_cs, 160, 380, paint);
								cavas.drawBitmap(b_item, 320, 380, paint);

								if(clas .equals("魔术师")){
									str1 ="魔法攻击";
								}else{
									str1 ="攻击";
								}

								int cnt = 8 - str1.length();
								cavas.drawText(str1,cnt *20/2 +0, 345, pt);
								str2 ="防御";
								int cnt2 = 8 - str2.length();
								cavas.drawText(str2,cnt2 *20/2 +160, 345, pt);
								str3 ="逃跑";
								int cnt3 = 8 - str3.length();
								cavas.drawText(str3,cnt3 *20/2 +320, 345, pt);

								str4 =rsname ;
								int cnt4 = 8 - str4.length();
								cavas.drawText(str4,cnt4 *20/2 +0, 425, pt);
								str5 =csname ;
								int cnt5 = 8 - str5.length();
								cavas.drawText(str5,cnt5 *20/2 +160, 425, pt);
								str6=i1.item_name ;
								int cnt6 = 8 - str6.length();
								cavas.drawText(str6,cnt6 *20/2 +320, 425, pt);
								pt.setTextSize(15);
								cavas.drawText("　　消费SP："+rscost, 5, 450, pt);
								cavas.drawText("　　消费SP："+cscost, 165, 450, pt);
								cavas.drawText("　使用状况："+item_use +"/" +i1.item_muse, 325, 450, pt);
								pt.setTextSize(20);

								// The X marks mirror the tap checks for the race skill, class
								// skill and item.
								if(pkyouka1 ||psp <rscost){
									cavas.drawBitmap(b_batu, 0, 380, paint);
								}
								if(pkyouka2 ||psp <cscost || ptame ==1){
									cavas.drawBitmap(b_batu, 160, 380, paint);
								}
								if(item_use  ==0){
									cavas.drawBitmap(b_batu, 320, 380, paint);
								}		
							}

							cavas.drawText(gyoume1,10 ,mojiy+35, pt);
							cavas.drawText(gyoume2,10 ,mojiy+70, pt);
							cavas.drawText(gyoume3,10 ,mojiy+105, pt);
							cavas.drawText(gyoume4,10 ,mojiy+140, pt);
						}
						cavas.drawText(gyoume5,10 ,175, pt);

						cavas.drawBitmap(back_title, 0, 700, null);
						cavas.drawBitmap(b_start, 380, 750, null);
						pt.setTextSize(13);
						cavas.drawText("       状态画面",383,780, pt);
						pt.setTextSize(20);
						holder.unlockCanvasAndPost(cavas);

					}else
						if (scene .equals("探索")) {

							// Exploration frame: stats rebuilt, exit availability set from the
							// level, music changed only when asked.
							pst();

							if(php >pmhp)php =pmhp;

							if(((f%10)==1)&&f!=1){
								pdegutif =true;
							}else{
								pdegutif =false;
							}

							cavas.drawBitmap(mojiwaku, 0, 0, null);
							Paint pt = new Paint();
							pt.setAntiAlias(true);
							pt.setTextSize(20);
							pt.setColor(Color.rgb(255, 255, 255));

							if(mojinagare ==true){
								mojiy =	mojiy-30;
								if(mojiy <-175){
									mojiy =0;
									mojinagare =false;
									gyoume1=	mojiretu;
									gyoume2 =	"";
									gyoume3 =	"";
									gyoume4 =	"";
								}
							}

							if(bgmf ){
								mpbgm.pause();//音楽止める
								mpbgm = bgm_tou;
								mpbgm.seekTo(0);
								mpbgm.setLooping(true); // ループ指定
								mpbgm.start();
								bgmf =false;
							}

							cavas.drawText(gyoume1,10 ,mojiy+35, pt);
							cavas.drawText(gyoume2,10 ,mojiy+70, pt);
							cavas.drawText(gyoume3,10 ,mojiy+105, pt);
							cavas.drawText(gyoume4,10 ,mojiy+140, pt);

							alp =150;
							Resources res = this.getResources();
							if(f ==101){
								back_02  =BitmapFactory.decodeResource(res, R.drawable.gazou_01);
							}else{
								back_02  =BitmapFactory.decodeResource(res, R.drawable.back_02);
							}

							b_tatakau  =BitmapFactory.decodeResource(res, R.drawable.b_tatakau);

							cavas.drawBitmap(back_02, 0, 150, null);
							cavas.drawBitmap(mojiwaku, 0, 550, null);
							if(php <=0){
								pt.setColor(Color.rgb(255, 0, 0));
								php =0;
							}else if(pjyoutai .equals("猛毒")){
								pt.setColor(Color.rgb(102, 0, 255));
							}else if(php  > pmhp/3 && !pjyoutai .equals("麻痺") ){
								pt.setColor(Color.rgb(255, 255, 255));
							}else{
								pt.setColor(Color.rgb(255, 255, 0));
							}

							cavas.drawText(pname+" ("+race+"/"+clas+")",10, 585, pt);

							cavas.drawText("HP："+php+"/"+pmhp,10, 620, pt);
							cavas.drawText("SP："+psp+"/"+pmsp,10, 655, pt);
							cavas.drawText("状态："+pjyoutai,10, 690, pt);
							cavas.drawText(i1.item_name+"："+item_use+"/" +i1.item_muse,210, 620, pt);
							cavas.drawText("所持金："+pgold+"G",210, 655, pt);
							cavas.drawText("LV："+plv+"　EXP："+pexp+"/"+pnextexp,210, 690, pt);

							pt.setColor(Color.rgb(255, 255, 255));

								// The menu is drawn only while no command is running.
								if(ptansakuf ==false){

									cavas.drawBitmap(mojiwaku, 0, 0, null);
									if(php >0&&mc>=26){
										gyoume1=	"行动选择";
										gyoume2 =	"";
										gyoume3 =	"";
										gyoume4 =	"";
										ptansakuf =	false;
									}
									if(php >0){
										cavas.drawBitmap(b_tatakau, 0, 300, paint);
										cavas.drawBitmap(b_tatakau, 160, 300, paint);
										cavas.drawBitmap(b_tatakau, 320, 300, paint);
										cavas.drawBitmap(b_rs, 0, 380, paint);
										cavas.drawBitmap(b_rs, 160, 380, paint);
										cavas.drawBitmap(b_tatakau, 320, 380, paint);
									}

									str1 ="上一阶层";
									if(f==100)str1 ="最上层";
									int cnt = 8 - str1.length();
									cavas.drawText(str1,cnt *20/2 +0, 345, pt);
									str2 ="探索";
									int cnt2 = 8 - str2.length();
									cavas.drawText(str2,cnt2 *20/2 +160, 345, pt);
									str3 ="休息";
									int cnt3 = 8 - str3.length();
									cavas.drawText(str3,cnt3 *20/2 +320, 345, pt);
									str4 ="下一阶层";
									int cnt4 = 8 - str4.length();
									cavas.drawText(str4,cnt4 *20/2 +0, 425, pt);
									if(tenseif ==true){
										str5 ="起死回生之门";
										int cnt5 = 8 - str5.length();
										cavas.drawText(str5,cnt5 *20/2 +160, 425, pt);
									}
									str6 ="离开高塔";
									int cnt6 = 8 - str6.length();
									cavas.drawText(str6,cnt6 *20/2 +320, 425, pt);
									pt.setTextSize(15);
									if(((f%10)==1)&&f!=1){
										cavas.drawText("　已发现逃生装置", 325, 450, pt);
									}else{
										cavas.drawText("　逃脱装置未发现", 325, 450, pt);
									}
									pt.setTextSize(20);
									if(f ==1){
										cavas.drawBitmap(b_batu, 0, 380, paint);
									}
									if(f ==101){
										cavas.drawBitmap(b_batu, 0, 300, paint);
									}
									// Exit is crossed out except on levels ending in 1 above level
									// 1.
									if(((f%10)==1)&&f!=1){
										pdegutif =true;
									}else{
										cavas.drawBitmap(b_batu, 320, 380, paint);
									}

									cavas.drawText(gyoume1,10 ,mojiy+35, pt);
									cavas.drawText(gyoume2,10 ,mojiy+70, pt);
									cavas.drawText(gyoume3,10 ,mojiy+105, pt);
									cavas.drawText(gyoume4,10 ,mojiy+140, pt);
									if(f ==101){
										gyoume5 ="现在最上阶";
									}else{
										gyoume5 ="现在"+f+"阶";
									}
									cavas.drawText(gyoume5,10 ,mojiy+175, pt);
								}

								cavas.drawBitmap(back_title, 0, 700, null);
								cavas.drawBitmap(b_start, 380, 750, null);
								pt.setTextSize(13);
								cavas.drawText("       状态画面",383,780, pt);
								pt.setTextSize(20);
								holder.unlockCanvasAndPost(cavas);
								
							}else
								if(scene .equals("帮助")){

									cavas.drawBitmap(back_title, 0, 0, null);
									Paint pt = new Paint();
									pt.setAntiAlias(true);
									pt.setTextSize(20);
									pt.setColor(Color.rgb(255, 255, 255));

									// Help text; the lines are fixed and only the tip below
									// changes.
									gyoume1=	"这是一个以登上塔顶(101阶)为目标的游戏";
									gyoume2 =	"在塔内没有发现逃离装置之前是无法出去的";
									gyoume3 =	"从塔里出来后游戏会自动保存";
									gyoume4 =	"";
									gyoume5 ="在探索中偶尔也会有sp和hp全恢复的事发生";

									// tip chosen from the last digit of the current HP
									String errsd ="防御状态可以使伤害减半";
									// HP 275 picks the branch for 5; a last digit of 0 keeps the
									// default tip.
									if((php %10)==1){
										errsd ="龙族对火焰伤害具有抗性";
									}else
										if((php %10)==2){
											errsd ="盗贼只能在敌人hp低于20%时进行盗窃";
										}else
											if((php %10)==3){
												errsd ="僧侣的查克拉可以让最大hp无限制增加";
											}else
												if((php %10)==4){
													errsd ="骑士的破甲一击是无视防御的必中攻击";
												}else
													if((php %10)==5){
														errsd ="阶数个位为6的阶层、会有强敌出现";
													}else
														if((php %10)==6){
															errsd ="咏唱开始后进行攻击MATK会略微减少";
														}else
															if((php %10)==7){
																errsd ="攻击力，防御力的临时加算都会对伤害有影响";
															}else
																if((php %10)==8){
																	errsd ="系统会根据玩家现在的等级对获得经验进行调整";
																}else
																	if((php %10)==9){
																		errsd ="援助可以回复道具最大使用量的一半";
																	}

									cavas.drawText(gyoume1,10 ,mojiy+35, pt);
									cavas.drawText(gyoume2,10 ,mojiy+70, pt);
									cavas.drawText(gyoume3,10 ,mojiy+105, pt);
									cavas.drawText(gyoume4,10 ,mojiy+140, pt);
									cavas.drawText(gyoume5,10 ,mojiy+175, pt);
									cavas.drawText("每10层会有好事等着各位冒险者",10 ,mojiy+210, pt);
									cavas.drawText("",10 ,mojiy+245, pt);
									cavas.drawText("武器防具都是全等级共通的",10 ,mojiy+280, pt);
									cavas.drawText("可以在神殿里进行转职",10 ,mojiy+315, pt);
									cavas.drawText("在探索中发现的特殊设施，说不定可以改变种族哦",10 ,mojiy+350, pt);
									cavas.drawText("改变种族也是攻略高塔的关键之一",10 ,mojiy+385, pt);
									cavas.drawText("",10 ,mojiy+420, pt);
									cavas.drawText("状态说明",10 ,mojiy+455, pt);
									cavas.drawText("等级：影响逃走概率和经验值获得量",10 ,mojiy+490, pt);
									cavas.drawText("物魔攻防：影响攻击力和被攻击受到的伤害。",10 ,mojiy+525, pt);
									cavas.drawText("特防：影响对异常状态的抵抗概率",10 ,mojiy+560, pt);
									cavas.drawText("速度：影响行动顺序命中及回避",10 ,mojiy+595, pt);
									pt.setTextSize(20);
									cavas.drawText("提示",10 ,mojiy+665, pt);
									cavas.drawText(errsd,10 ,mojiy+700, pt);

									pt.setTextSize(20);
									cavas.drawBitmap(b_ok, 380, 750, null);
									holder.unlockCanvasAndPost(cavas);
								}else
									if (scene == "       状态画面") {

										cavas.drawBitmap(back_title, 0, 0, null);
										cavas.drawBitmap(brack, 640, 0, null);
										Paint pt = new Paint();
										pt.setAntiAlias(true);
										pt.setTextSize(20);
										pt.setColor(Color.rgb(255, 255, 255));

										cavas.drawText("种族："+ race, 130, 70, pt);

										cavas.drawText(racetxt1,10, 105, pt);
										cavas.drawText(racetxt2,10, 140, pt);
										cavas.drawText(racetxt3,10, 175, pt);
										cavas.drawText(racetxt4,10, 210, pt);
										cavas.drawText("职业："+ clas, 130, 280, pt);

										cavas.drawText(clastxt1,10, 315, pt);
										cavas.drawText(clastxt2,10, 350, pt);
										cavas.drawText(clastxt3,10, 385, pt);
										if(clas.equals("魔术师")){
											pt.setTextSize(17);
										}
										cavas.drawText(clastxt4,10, 420, pt);
										pt.setTextSize(20);

										cavas.drawText("LV："+plv+"　EXP："+pexp+"/"+pnextexp,130, 490, pt);
										cavas.drawText("HP："+pmhp+"　SP："+pmsp,130, 525, pt);
										cavas.drawText("物攻："+patk+"　魔攻："+pmatk,130, 560, pt);
										cavas.drawText("物防："+pdef+"　魔防："+pmdef,130, 595, pt);
										cavas.drawText("特防："+psdef+"　速度："+pspd/5,130, 630, pt);

										cavas.drawText("武器LV"+pwr+"："+pwname+"　[ATK"+pw_atk+"/MATK"+pw_matk+"]" ,60,700, pt);
										cavas.drawText("防具LV"+psr+"："+psname+"　[DEF"+ps_def+"/MDEF"+ps_mdef+"]" ,60,735, pt);

										cavas.drawBitmap(b_ok, 380, 750, null);

										// Status screen: the race and class texts are refreshed
										// after drawing, as on the setup screen.
										if(race .equals("人类")){
											racetxt1="非常擅长使用道具，各项数值比较平均的种族";
											racetxt2="ST补正：全1倍";
											racetxt3="被动技能：装备和道具的效果+20％";
											racetxt4="天赋技能：可以回复道具的使用次数";
										}else if(race .equals("精灵")){
											racetxt1="天生就拥有魔法天赋的种族";
											racetxt2="ST补正：HP 0.9倍　SP&MATK 1.1倍";
											racetxt3="被动技能：每回合回复5%的sp";
											racetxt4="天赋技能：MATK和MDEF强化";
										}else if(race .equals("侏儒")){
											racetxt1="腕力强劲、天生具备抗魔耐性的种族";
											racetxt2="ST补正：HP&ATK 1.1倍　MDEF 1.2倍";
											racetxt3="被动技能：低概率抵抗魔法攻击";
											racetxt4="天赋技能：ATK和DEF强化";
										}else if(race .equals("妖精")){
											racetxt1="体型极小但是魔法能力优秀的种族";
											racetxt2="ST补正：HP 0.8倍　MATK&MDEF 1.1倍　SPD1.3倍";
											racetxt3="被动技能：100%可以从战斗中逃脱";
											racetxt4="天赋技能：战斗后sp回复25%";
										}else if(race .equals("龙人")){
											racetxt1="几乎无缺点，生命力强劲的龙人种族";
											racetxt2="ST补正：SDEF 1.3倍";
											racetxt3="被动技能：每回合回复5%hp";
											racetxt4="天赋技能：使下次攻击必中";
										}else if(race .equals("机器人")){
											racetxt1="生命顽强到夸张，古代文明的产物";
											racetxt2="ST补正：DEF 1.15倍　SPD 0.9倍";
											racetxt3="被动技能：猛毒无效，麻痹无效";
											racetxt4="天赋技能：3回合内物理攻击无效";
										}

										if(clas .equals("战士")){
											clastxt1="HP和ATK数值优秀的职业";
											clastxt2="ST补正：HP&ATK 1.1倍";
											clastxt3="被动技能：武器的效果+20%";
											clastxt4="天赋技能：可以牺牲防御来提升攻击";
										}else if(clas .equals("魔术师")){
											clastxt1="擅长魔法攻击的职业";
											clastxt2="ST补正：HP 0.9倍　SP&MATK 1.1倍";
											clastxt3="被动技能：通常攻击必中";
											clastxt4="天赋技能：强化下一次的魔法攻击、攻击后魔攻DOWN";
										}else if(clas .equals("僧侣")){
											clastxt1="自身持有回复技能的职业";
											clastxt2="ST补正：HP&SP 1.1倍";
											clastxt3="被动技能：战斗结束后解除所有异常状态";
											clastxt4="天赋技能：HP全回复+战斗中最大HP上升";
										}else if(clas .equals("盗贼")){
											clastxt1="喜欢在暗处作战的职业";
											clastxt2="ST补正：SPD 1.2倍";
											clastxt3="被动技能：入手金币为通常的1.3倍";
											clastxt4="天赋技能：可以偷窃敌人的金币";
										}else if(clas .equals("武士")){
											clastxt1="攻击强化型职业";
											clastxt2="ST补正：ATK 1.3倍　DEF 0.9倍";
											clastxt3="被动技能：低概率对敌人施以即死攻击";
											clastxt4="天赋技能：攻击力大幅UP、防御力DOWN";
										}else if(clas .equals("骑士")){
											clastxt1="防御强化型职业";
											clastxt2="ST补正：HP&DEF&MDEF 1.05倍";
											clastxt3="被动技能：防具的效果+20%";
											clastxt4="天赋技能：可以释放无视防御的必中攻击";
										}

										holder.unlockCanvasAndPost(cavas);
									}
			// Caps the loop at roughly 31 frames a second.
			try {
				Thread.sleep(32);

			} catch (Exception e) {
			}

		}

	}

	/**
	 * Pauses only in battle, exploration and town, the screens whose messages are paced.
	 */
	public void sleep(int msec){
		if(scene .equals("战斗")||scene .equals("探索")||scene .equals("街道")){
			try {
				Thread.sleep(msec);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	/**
	 * A new drawing thread is started each time the surface is created and stored in the static
	 * field the loop polls, which ends the loop of any earlier thread.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the field stops the loop in run after its current frame.
		thread = null;
	}

	/** The view leaves with its activity, and the players it made are released. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		machi.release();
		bgm_zako.release();
		bgm_tou.release();
		bgm_boss1.release();
		bgm_boss2.release();
	}


	/**
	 * Writes all progress under keys matching the field names; run reads them back and save_del
	 * writes the new-game values.
	 */
	public void save(){

		SharedPreferences.Editor editor = pref.edit();

		//編集
		editor.putString("clas", clas);
		editor.putString("race", race);
		editor.putInt("plv", plv );
		editor.putInt("pexp", pexp);
		editor.putInt("pnextexp",pnextexp);
		editor.putInt("item_use", item_use);
		editor.putInt("f", f );
		editor.putBoolean("start", start);
		editor.putInt("pgold", pgold );
		editor.putInt("boss_c1", boss_c1 );
		editor.putInt("boss_c2", boss_c2 );
		editor.putInt("boss_c3", boss_c3 );
		editor.putInt("boss_c4", boss_c4 );
		editor.putInt("boss_c5", boss_c5 );
		editor.putInt("boss_c6", boss_c6 );
		editor.putInt("boss_c7", boss_c7 );
		editor.putInt("boss_c8", boss_c8 );
		editor.putInt("boss_c9", boss_c9 );
		editor.putInt("boss_c10", boss_c10 );
		editor.putInt("lbf", lbf );
		editor.putInt("pwr", pwr );
		editor.putInt("psr", psr );

		//保存
		editor.commit();

	}
}
