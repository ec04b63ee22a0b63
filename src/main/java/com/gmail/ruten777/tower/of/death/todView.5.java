package com.gmail.ruten777.tower.of.death;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gmail.ruten777.tower.of.death.item.Item;
import com.gmail.ruten777.tower.of.death.mob.F01_Mob;

public class todView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	static String scene = "帮助",mojiretu = "测试",pname = "冒险者";
	static int plv = 1,item_use = 5;
	static boolean mojif;
	int php = 100,psp,patk,pdef,pspd,pmhp,pmsp,pmatk,
	pmdef,ptame = 0;
	boolean mojihyouji = true,pdeff = false,pkyouka1 = false,
	pkyouka2 = false,pkoudou = false;
	String race = "人类";				//种族初始设定(为人类)
	int phito = 0;						//人类物品强化 人类hit用
	double phitohosei = 1.2;			//人类物品强化 人类hit用
	int rscost = 50,cscost = 50,edame = 0;			//技能消耗  edame是反击伤害用
	int item_muse = 15;
	String pwname = "屠龙剑";			//武器名称
	int erobo = 0,probo = 0;
	boolean erobof = false;
	boolean bgmf = true;
	F01_Mob e1 = new F01_Mob();
	Item i1 = new Item();
	void pskill_atak(){
		// Miss chance is the enemy's speed lead in percent. With pspd 20 and espd 50, 30 beats a
		// 0..99 roll 30% of the time. A faster player makes this negative, so the attack never
		// misses.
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
				// Each random factor adds 0 or 1 to the multiplier. With patk 10 and edef 10,
				// damage is 80..90 minus 40..45. edef/2 uses integer division.
				int a = (int)(Math.random() * 2),b = (int)(Math.random() * 2),c = patk * (8 + a) - (e1.edef / 2) * (8 + b);
				if(c < 1){
					c = 1;
				}
				// This runs after the minimum-of-1 clamp, so erobof always forces 0 damage.
				if(erobof){
					c = 0;
				}
				e1.ehp = e1.ehp - c;
				mojiretu = mojihyouji(e1.ename + "受到" + c + "的伤害");
			}
		}
		pkoudou = false;
	}
	void pskill_atak_s(){
		int a,b,c = (pspd - e1.espd) * -1,d = (int)(Math.random()*100);
		// One roll d drives every branch. eid under 100 dies on d<10. Because of that, the 2%
		// branch below only fires for eid of 100 or more, except 1010. Neither instant kill
		// applies while erobof is set.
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
						// Defense weighs 3..4 here instead of 8..9, so armor counts for less than
						// in pskill_atak.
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
	void pskill_b(){
		// SP is charged before any roll, so a miss still costs cscost.
		psp = psp - cscost;
		int b = (pspd - e1.espd) * -1,c = (int)(Math.random() * 100),d = (int)(Math.random() * 100),a = 0;
		if(b > c && php > 0){
			mojif = true;
			mojiretu = mojihyouji(pname + "飞快的逼近敌人");
			mojif = true;
			mojiretu = mojihyouji("但是什么都没偷到");
		}else{			
			// 80 < d lets 81..99 through, a 19% failure. d is rolled again below to pick what is
			// stolen.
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
				// Above 80% HP this branch is skipped, and a d under 60 then falls to the speed
				// steal. With emhp 500 the steal is 100.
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
					e1.eatk = e1.ematk * 0;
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
	void pskill_dr(){
		int a = (pspd - e1.espd) * -1,b = (int)(Math.random() * 100);
		if(php > 0){
			mojif = true;
			mojiretu = mojihyouji(pname + "的地狱烈焰");
			mojif = true;
			a = (int)(Math.random() * 2);
			b = (int)(Math.random() * 2);
			// Fire hits with 16..17 times patk. The named enemies take half, and damage is clamped
			// at 0, not 1.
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
			// SP is charged only when the skill actually fires.
			psp = psp - rscost;
		}
		pkoudou = false;
	}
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
	void pskill_gard(){
		mojif = true;
		mojiretu = mojihyouji(pname + "专注于防御");
		pdeff = true;
		pkoudou = false;
	}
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
	void pskill_item(){
		Item item = new Item();
		// phito stops this after the first use per view, so only one item gets the 1.2 boost.
		if(race.equals("人类") && phito == 0){	//人类初次碰到道具 恢复%
			item.itemp = (int)(item.itemp * phitohosei);
			phito = phito + 1;
		}
		if(item.item_name.equals("魔石")){
			mojif = true;
			mojiretu = mojihyouji(pname + "" + item.item_name + "使用了");
			mojif = true;
			// itemp is per mille of max HP, multiplied before dividing. With pmhp 1000 and itemp
			// 300, 300 HP is restored.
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
		// This keeps the use count from going below zero.
		if(item_use != 0){
			item_use = item_use - 1;	//道具使用次数的
		}
		pkoudou = false;
	}
	void pskill_k1(){
		mojif = true;
		mojiretu = mojihyouji(pname + "展开反击架势");
		pdeff = true;
	}
	void pskill_k2(){
		// The counter returns four times edame.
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
	void pskill_mahi(){
		mojif = true;
		mojiretu = mojihyouji(pname + "被麻痺动弹不得");
		pkoudou = false;
	}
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
			pmatk = pmatk / 4;
			ptame = 0;
		}
		pkoudou = false;
	}
	void pskill_nige(){
		mojif = true;
		mojiretu = mojihyouji(pname + "逃跑了");
		int b = (int)(Math.random() * 100);
		// eid exactly 1000 matches neither test, so it skips the roll and always escapes. Others
		// fail when b < elv - plv + 60. With elv 10 and plv 5, that is 65%.
		if(e1.eid > 1000){
			mojif = true;
			mojiretu = mojihyouji("这场战斗无法逃跑");
		}else if(race.equals("精灵")){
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
	void pskill_robo(){
		mojif = true;
		mojiretu = mojihyouji(pname + "展开了AT力场");
		mojif = true;
		mojiretu = mojihyouji("在3回合内所有物理攻击无效");
		// pdef is overwritten, not saved, and probo counts the 3 turns.
		pdef = 60000;
		probo = 3;
		pkoudou = false;
		psp = psp - rscost;
	}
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
				// Defense drops only after this hit, so the hit uses the old value.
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
		// ptame makes pskill_matak divide pmatk by 4 after the next magic attack.
		pmatk = pmatk * 3;
		ptame = 1;
		pkoudou = false;
	}
}
