package com.gmail.ruten777.tower.of.death;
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

/**
 * Game surface and battle state. The floor, the player name, the boss counters and the message
 * lines are static, so every todView instance shares them; the player and enemy stats belong to
 * each instance.
 */
public class todView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	// todView用变量定义
static int f = 1;//当前楼层
static String pname = "冒险者";
/**
 * Each counter pairs with two floors, shown in its comment, and boss_c10 with floor 101 alone. At
 * 10 or more, mob_hantei places that floor's boss; below 10 the floor rolls an ordinary enemy. All
 * start at 100, so every boss appears by default.
 */
static int boss_c1 = 100;//10,92
static int boss_c2 = 100;//20,93
static int boss_c3 = 100;//30,94
static int boss_c4 = 100;//40,95
static int boss_c5 = 100;//50,96
static int boss_c6 = 100;//60,97
static int boss_c7 = 100;//70,98
static int boss_c8 = 100;//80,99
static int boss_c9 = 100;//90,100
static int boss_c10 = 100;//101
boolean mojihyouji = true;//会话显示时的显示状态
boolean koudouf = true;
String gyoume4 = "";
	//行动判定用变量
int php = 100;
String race = "人类";
String pjyoutai = "通常";
int psp;//玩家SP
int pdef;//玩家防御力
boolean pdeff = false;//玩家防御中
int pmhp;
int pmsp;
int pmdef;
int pspd;
boolean pkoudou = false;//玩家可行动
	//获取攻击力、受伤害等运算临时变量	
int edame = 0;//敌方对玩家所造伤害
int erobo = 0;//AT力场剩余回合
boolean erobof = false;
int barutoc = 0;//巴多克充能
int mc = 30;
F01_Mob e1 = new F01_Mob();
Item i1 = new Item();
static String mojiretu = "测试";
static String gyoume1 = "";
static String gyoume2 = "";
static String gyoume3 = "";
static boolean mojif = false;

		/**
		 * Heals 30% of max HP with no cap at emhp, so ehp can end above its maximum. For example,
		 * emhp 50 restores 15.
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
			}			}
		// Runs even when the enemy is already dead, so the enemy's turn is always spent; koudouf()
		// sets it back to true.
		e1.ekoudou = false;
	}	
	void eskill_kutuu(){
		if(e1.ehp > 0){
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "觉得很痛苦");
		}
		e1.ekoudou = false;
	}
	void eskill_matak(){
		if(e1.ehp>0){
			int dieri = e1.espd - this.pspd;
			dieri = dieri * -1;
			int ransuu = (int)(Math.random() * 100);
			if(e1.ehp>0){
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "的魔法攻击");
				// ransuu is 0 to 99, so a 侏儒 parries 20% of magic attacks.
				if(this.race.equals("侏儒") && ransuu < 20){
					mojif = true;
					mojiretu = mojihyouji(pname + "招架了敌人的攻击");
				}else{
					this.edame = 0;
					mojif = true;
					int kyujyou = (int)(Math.random() * 2);
					int zyuuhuku = (int)(Math.random() * 2);
					// Each side gets a factor of 8 or 9, and pmdef is halved with integer division
					// first. With ematk 10 and pmdef 13: 80..90 - 48..54. The result is clamped at
					// 0 and then halved while defending.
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
	void eskill_nige(){//逃跑
		if(e1.ehp>0){
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "逃跑了");
			e1.eexp = 0;
			e1.egold = 0;
			// Exp and gold are zeroed along with HP, so this enemy leaves nothing to award.
			e1.ehp = 0;
		}		e1.ekoudou = false;
		this.pkoudou = false;
	}
	void eskill_ousu(){//提高攻击力
		if(e1.ehp>0){
			if(e1.ehp>0){
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "的诅咒");
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "的攻击力上升了");
				// The compound assignment truncates back to int. eatk 9 becomes 9 + 0.9 = 9.9,
				// which stays 9, so below 10 the attack never rises.
				e1.eatk += e1.eatk * 0.1;
			}		}		e1.ekoudou = false;
		}	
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
	void eskill_spd(){//夺取SP
		if(e1.ehp>0){
			if(e1.ehp>0){
				mojif = true;
				mojiretu = mojihyouji(e1.ename + "筋疲力尽了");
				this.edame = 0;
				mojif = true;
				// The enemy gains the full 30% of pmsp even when psp held less and was clamped at
				// 0.
				edame = (int)(pmsp * 0.3);
				this.psp -= edame;
				if(psp < 0){
					psp = 0;
				}
				mojiretu = mojihyouji(pname + "的SP" + edame + "被夺走了");
				e1.esp += edame;
			}		}		e1.ekoudou = false;
	}
	void eskill_surou(){//迟缓
		if(e1.ehp>0){
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "的诅咒束缚");
			mojif = true;
			mojiretu = mojihyouji(pname + "能力值下降了");
			if(this.pspd>=1){
				// Truncation turns a speed of 1 into 0, and a speed of 0 is then skipped.
				pspd = (int)(pspd * 0.8);
			}
		}		e1.ekoudou = false;
	}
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
			}		}		e1.ekoudou = false;
	}
	void eskill_tame(){//蓄力
		if(e1.ehp > 0){
			mojif = true;
			mojiretu = mojihyouji(e1.ename + "正在积蓄力量");
			e1.etame = 1;
		}
		e1.ekoudou = false;
	}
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
				// The attack factor is 50 or 51 against a defence of pdef/2 times 8 or 9.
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
		// This sits outside the HP check, so the charge rises by 5 even when the enemy is dead.
		this.barutoc += 5;
		e1.ekoudou = false;
	}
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
        double bfh = 1;//bairitsu_fh
       	// & on booleans evaluates both sides and gives the same result as &&. Floors 1 to 10 keep
       	// 1.0.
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
       	// This chain runs after the one above. 91 to 93 get 4.0, lower than the 4.3 of 81 to 90.
       	if(91 <= f & f < 94){
    		bfh = 4.0; }
       	else if(94 <= f & f < 97){
    		bfh = 4.2; }
       	else if(97 <= f & f < 100){
    		bfh = 4.5; }
       	else if(100 <= f & f < 103){
    		bfh = 5.2; }
        // Each *= casts back to the field type, so values truncate: eatk 7 on floor 15 gives 8.4,
        // which becomes 8. The scaling applies to whatever e1 holds now, so a second call on the
        // same enemy compounds it.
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
    	// i is 0 to 99. The <= 33 / <= 66 split gives 34/33/33%, and the <= 25/50/75 split gives
    	// 26/25/25/24%.
    	int i = (int)(Math.random() * 100);
    	// & binds tighter than ||, so this reads as "not a boss floor, or the counter is below
    	// 10". A failed test falls through to the else paired with it, from the inside out: the
    	// floor 101 test goes to F10_Or, and this outermost test goes to F01_Mob.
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
    	if(f <= 10){
    		if(i <= 33){
    			e1 = new F01_Nezu();
    		}else if(i <= 66){
    			e1 = new F01_Kumo();
    		}else{
    			e1 = new F01_Sura();
    		}
    		// A second roll replaces the first pick with the rarer enemy 34% of the time, but only
    		// in the upper half of the floor band.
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
       	// This 3% roll overrides any pick on floors below 90 except 10 through 80 in steps of ten.
       	// Boss floors therefore keep their boss, and floors 50 and up get GoldDragon instead of
       	// Kinkaba.
       	i = (int)(Math.random() * 100);
    	if(i < 3 & f != 10 & f != 20 & f != 30 & f != 40 &
           f != 50 & f != 60 & f != 70 & f != 80 & f < 90){
    		if(f >= 50){
            	e1 = new GoldDragon();
        	}else{
            	e1 = new Kinkaba();
        	}
    	}   }
}
