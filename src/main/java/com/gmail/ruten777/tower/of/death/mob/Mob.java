/*
 * Holds one enemy's stats in public fields. The no-argument constructor fills them through setMob,
 * and each subclass calls setMob again after super(), so every field value comes from the last
 * setMob call rather than from its initializer.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class Mob {
	public String ename="怪物名";
	public int elv;
	public int ehp=600; //生命值
	public int emhp;//最大生命值
	public int esp;
	public int emsp;
	public int eatk=20;   //普通攻击力
	public int edef=30;  //普通防御力
	public int ematk;
	public int emdef;
	public int esdef;
	public int espd=25;    //出手速度  也叫先攻
	public int eid=1;        //怪物编号
	public String eitem1="药草"; //掉落道具
	public int edorop1=50;  //掉落道具百分比
	public boolean esibou=false;
	public boolean ekoudou=false;
	public int etame=0; //驯化百分率
	public int eexp=150; //经验值
	public int egold=50;  //金钱
	 
	public Mob(){
		setMob("龙人", 1, 800, 800, 0, 0, 25, 35, 0, 0, 0, 35, 1,"药草",50, false, false,0,150,50);
	}
	
	/**
	 * The hpBase argument is never read: ehp and emhp both take hp, so an enemy always starts at
	 * full health. For example, Nezu passes 320 and 250, so it starts at 250 of 250.
	 */
	protected void setMob(String name, int lv, int hpBase, int hp,   int sp, int maxSp, 
			int atk, int def, 
			int magicAttack, int magicDefense, int spiritDefense, 
			int spd, int id, String item, int rate, boolean boss, boolean stationary,int tame,int exp,int gold) {
		this.ename = name;
		this.elv = lv;
		this.ehp = hp;
		this.emhp = hp;
		this.esp = sp;
		this.emsp = maxSp;
		
		this.eatk = atk;
		this.edef = def;
		this.ematk = magicAttack;
		this.emdef = magicDefense;
		this.esdef = spiritDefense;
		this.espd = spd;
		this.eid = id;	
		this.eitem1 = item;
		this.edorop1 = rate;		
		this.esibou = boss;
		this.ekoudou = stationary;
		this.etame = tame;
		this.eexp = exp;
		this.egold = gold;
	}
}
