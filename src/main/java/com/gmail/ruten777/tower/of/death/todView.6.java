package com.gmail.ruten777.tower.of.death;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class todView
  extends SurfaceView
  implements SurfaceHolder.Callback, Runnable
{

	/**
	 * These three lines are static and shared by every instance, while gyoume4 belongs to each
	 * view.
	 */
	static String gyoume1="";
	static String gyoume2="";
	static String gyoume3="";
	String gyoume4="";

	int mc=30;

	/**
	 * pwr, psr and plv are static, so every instance reads the same equipment ranks and level.
	 */
	static int pwr=1;
	static int psr=1;
	static int plv =1;
	int pnextexp=200;
	String clas="战士";
	String race="人类";
	int patk;
	int pdef;
	int pmatk;
	int pmdef;
	int psdef;
	int pspd;

	String pjyoutai="通常";
	int ptame=0;
	boolean pdeff=false;
	int probo=0;
	int phito=0;
	boolean pkyouka1=false;
	boolean pkyouka2=false;
	boolean ptansakuf=false;
	double pwrh=1;
	double psrh=1;
	double pwch=1;
	double psch=1;
	String rsname="";
	String csname="";
	int rscost=50;
	int cscost=50;
	int pw_atk=10;
	int pw_matk=10;
	int ps_def=10;
	int ps_mdef=10;
	String pwname="屠龙剑";
	String psname="铠甲";
	double hpch=1;
	double hprh=1;
	double spch=1;
	double sprh=1;
	double atkch=1;
	double atkrh=1;
	double defch=1;
	double defrh=1;
	double matkch=1;
	double matkrh=1;
	double mdefch=1;
	double mdefrh=1;
	double sdefch=1;
	double sdefrh=1;
	double spdch=1;
	double spdrh=1;

    int pmhp;
    int pmsp;

	int erobo=0;
	boolean erobof=false;
	int barutoc=0;

	// Recomputes the player's stats from race, class, level and equipment ranks.
	public void pst() {
		// If race matches none of these names, every race multiplier, rsname and rscost keeps its
		// previous value.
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
		} else if (race.equals("精灵")) {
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
			// This reads pmsp before it is recomputed further down, so the cost follows the value
			// from the previous call. On the very first call pmsp is still 0.
			rscost=pmsp /2;

			pwrh=1;
			psrh=1;
		}

		// If clas matches none of these names, the class multipliers, csname and cscost keep their
		// previous value.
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
			// Like the race cost above, this uses the pmsp from the previous call, because pmsp is
			// only refreshed after the class and equipment tables.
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
			// The cost uses the pmsp from the previous call, because pmsp is only refreshed
			// further down.
			cscost=pmsp /5;
			csname="反击";

			pwch=1;
			psch=1.2;
		}


		// Only ranks 1 to 6 are handled. Any other pwr leaves pwname, pw_atk and pw_matk as they
		// were.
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
		
		// Only ranks 1 to 6 are handled. Any other psr leaves psname, ps_def and ps_mdef as they
		// were.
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

		// Every stat grows linearly with (plv+9), and the int casts truncate toward zero. For a
		// level 1 human warrior, pmhp = 25*10*1.1*1 = 275 and pmsp = 10*10*1*1 = 100.
		pmhp = (int) (25 * (plv+9) * hpch * hprh);
		pmsp = (int) (10 * (plv+9) * spch * sprh);
		// With the rank 1 sword, patk = 6*1.2*1.2 + 20*1.1*1 = 8.64 + 22 = 30.64, which truncates
		// to 30.
		patk = (int) (pw_atk * pwrh * pwch + ((plv+9)*2) * atkch * atkrh);
		pdef = (int) (ps_def * psrh * pwch + ((plv+9)*2) * defch * defrh);
		pmatk = (int) (pw_matk * pwrh * psch + ((plv+9)*2) * matkch * matkrh);
		pmdef = (int) (ps_mdef * psrh * psch + ((plv+9)*2) * mdefch * mdefrh);
		// psdef depends only on the two multipliers and never on level or equipment. A human
		// warrior gets 30.
		psdef = (int) (30 * sdefch * sdefrh);
		pspd = (int) (3 * (plv+9) * spdch * spdrh);

		// Every recompute clears these counters and flags and sets barutoc to 5. Calling pst()
		// therefore discards whatever state they held.
		ptame=0;
		probo=0;
		erobo=0;
		erobof=false;
		barutoc=5;
		phito=0;
		pdeff=false;
		pkyouka1=false;
		pkyouka2=false;
		// At level 1 this gives (100+10)*4 = 440.
		pnextexp=(100+plv*10)*4;

		// Only monks have pjyoutai reset here. Every other class keeps its current value.
		if (clas.equals("僧侣")) {
			pjyoutai="通常";
		}
	}

    /**
     * This clears all four gyoume lines and lowers mc from its starting 30 to 25. It also sets the
     * ptansakuf flag, which shares this method's name.
     */
    public void ptansakuf() {
        ptansakuf=true;
		gyoume1="";
		gyoume2="";
		gyoume3="";
		gyoume4="";
        mc=25;
    }
}
