/*
 * F01_Mob holds one enemy's stats as public fields: name, level, HP, SP, attack and defense
 * values, speed, graphic id, drop item and rate, flags, experience and gold. The no-argument
 * constructor fills them with a level-10 龙人 with 2500 HP. Each subclass constructor first runs
 * this constructor implicitly, then calls setMob again with its own values, so every field ends up
 * from the subclass.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F01_Mob {
    public String ename = "怪物名";       //名前
    public int elv; //レベル
    public int ehp = 600;            //Ｈｐ
    public int emhp;           //ＭａｘＨＰ
    public int esp;
    public int emsp; //マジック
    public int eatk = 20;           //攻撃力
    public int edef = 30;           //防御力
    public int ematk; //攻撃
    public int emdef; //魔法防御
    public int esdef; //封印耐性
    public int espd = 25;               //素早さ
    public int eid = 1;        //グラフィック
    public String eitem1 = "药草";         //アイテム
    public int edorop1 = 50;          //ドロップ確率（５０分の１だったら５０、１００分の１だったら１００）
    public boolean esibou;
    public boolean ekoudou = false;       //行動しない設定はTrue
    public int etame = 0;            //行動のためためじかんなど
    public int eexp = 150;         //基本経験値　（要求値に入れる）
    public int egold = 50;         //基本的にお金も持っている（アイテムとお金はランダムで写す）

    /**
     * The values in the field initializers never survive, since this setMob call replaces every
     * one of them, for example ehp 600 becomes 2500.
     */
    public F01_Mob() {
        setMob("龙人", 10,2500, 2500, 0, 0,35, 30,-1,20,99, 40,1001 , "", 0, false, false, 0, 400, 250);
    }

    // the third argument (maxhp) is not used; the max HP is taken from hp
    protected void setMob(String ename, int level, int maxhp, int hp, int sp, int emsp,int eatk,int edef,int magatk, int magdef, int esdef, int espd, int eid, String eitem1, int edorop1, boolean esibou, boolean tei, int etame, int eexp, int egold) {
        // Assigns each argument to its field in order; emhp copies hp, so the enemy starts at full
        // HP, and the flag passed as tei goes into ekoudou.
        this.ename = ename;
        this.elv=level;
        this.ehp = hp;
        this.emhp=hp;
        this.esp = sp;
        this.emsp=emsp;
        this.eatk = eatk;
        this.edef = edef;
        this.ematk = magatk;
        this.emdef = magdef;
        this.esdef = esdef;
        this.espd = espd;
        this.eid = eid;
        this.eitem1 = eitem1;
        this.edorop1 = edorop1;
        this.esibou = esibou;
        this.ekoudou = tei;
        this.etame = etame;
        this.eexp = eexp;
        this.egold = egold;
    }
}
