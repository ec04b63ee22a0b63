package com.gmail.ruten777.tower.of.death;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gmail.ruten777.tower.of.death.item.Item;
import com.gmail.ruten777.tower.of.death.mob.F01_Mob;

/**
 * Game screen drawn on a SurfaceView by its own thread. The scene string picks which screen each
 * frame draws, and many fields are static so they are shared with other classes.
 */
public class todView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private SurfaceHolder holder;
	static Thread thread;

	boolean mojihyouji = true;
	boolean koudouf = true;
	boolean mob_pop = false;

	static String scene ="帮助";
	int width;
	int height;
	static int mojiy = 0;
	static boolean mojinagare = false;
	static String mojiretu ="测试";
	static String gyoume1 ="";
	static String gyoume2 ="";
	static String gyoume3 ="";
	String gyoume4 ="";
	String gyoume5 ="";
	static int f=	1;
	boolean savef =false;
	static int pexp;
	int pnextexp  =	200;
	static boolean start =false;
	static String pname ="冒险者";
	static int plv =1;
	int php =100;
	int psp;
	int pmhp;
	int pmsp;
	int patk;
	int pmatk;
	int pdef;
	int psdef;
	int pmdef;
	int pspd;
	static int pgold  =8888642;
	int plostgold = 0;
	static int item_use =5;
	static int pwr =1;
	static int psr =1;
	String clas ="战士";
	String race ="人类";
	String pjyoutai ="通常";
	boolean jobf =false;
	boolean tenseif =false;
	int ptame=0;
	boolean pkyouka1 = false;
	boolean pkyouka2 = false;
	String rsname ="";
	String csname ="";
	int rscost =50;
	int cscost =50;
	boolean jidoukaihuku =false;
	boolean pkoudou = false;
	boolean ptansakuf =false;
	boolean pdegutif =false;
	boolean pkaiwaf =false;
	int item_muse =15;
	int yadogold = 25;
	int pw_atk = 10;
	int pw_matk = 10;
	int ps_def = 10;
	int ps_mdef = 10;
	String pwname ="屠龙剑";
	String psname ="铠甲";
	int wmise =1;
	int smise =1;
	boolean wkounyuuf =false;
	boolean skounyuuf =false;
	int wkakaku =0;
	int skakaku =0;
	static boolean mojif;

	boolean bgmf = true;

	static	int boss_c1=100;
	static	int boss_c2=100	;
	static	int boss_c3=100	;
	static	int boss_c4=100	;
	static	int boss_c5=100	;
	static	int boss_c6=100	;
	static	int boss_c7=100	;
	static	int boss_c8=100	;
	static	int boss_c9=100	;
	static	int boss_c10=100;

	int getgold=0;

	static	int lbf=	0;

	String racetxt1="";
	String racetxt2="";
	String racetxt3="";
	String racetxt4="";
	String clastxt1="";
	String clastxt2="";
	String clastxt3="";
	String clastxt4="";

	int mc =30;
	int alp =220;

	F01_Mob e1 = new F01_Mob();
	Item i1 = new Item();


	Bitmap back_title,back_01,back_02,brack,mojiwaku,b_start,b_batu,b_tatakau,
	b_g,b_item,b_rs,b_cs,b_nige,b_ok,mon1,gazou_01,yajirusi;

	String str1;
	String str2;
	String str3;
	String str4;
	String str5;
	String str6;

	static SharedPreferences pref;

	static MediaPlayer mpbgm;
	MediaPlayer machi,bgm_zako,bgm_tou,bgm_boss1,bgm_boss2;

	@Override
	public void run() {
		// Background music is started on loop only if it is not already playing.
		if(!mpbgm.isPlaying()){
			mpbgm.setLooping(true); // ループ指定
			mpbgm.start();
		}

		// Saved state is restored only while the help screen is the current scene. A surface
		// recreated mid-game keeps the in-memory values instead of reloading them.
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
			// Runs after every saved field has been read, so both calls see restored values rather
			// than the field defaults.
			pst();
			kaihuku();

			scene ="街道";
		}

		// The loop keeps drawing while the static thread field is non-null. Each pass draws one
		// frame for the current scene.
		while (thread != null) {


			// mc climbs by one per frame and stops at 31. The prompts only replace the message
			// text once mc reaches 26. From -100 that takes 126 frames of at least 32 ms each,
			// roughly four seconds.
			if(mc <=30){
				mc=mc+1;
			}
			// Item uses are clamped to the item's maximum every frame.
			if(item_use >i1.item_muse)item_use =i1.item_muse;


			Canvas cavas = holder.lockCanvas();
			Paint paint = new Paint();
			paint.setAlpha(alp);

			// Shop tier follows the player level: plv/10 + 2, capped at 6. Level 1 gives 2, level
			// 25 gives 4, level 40 and above gives 6.
			wmise =(plv /10)+2;
			smise =(plv /10)+2;

			if(wmise>=6){
				wmise =6;
			}
			if(smise>=6){
				smise =6;
			}

			if(scene == "人物设定"){

				cavas.drawBitmap(back_title, 0, 0, null);
				cavas.drawBitmap(brack, 640, 0, null);
				Paint pt = new Paint();
				pt.setAntiAlias(true);
				pt.setTextSize(20);
				pt.setColor(Color.rgb(255, 255, 255));

				// While jobf is false the race section is shown and HP/SP are refilled to the
				// current maxima each frame.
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

				// Race and class text are assigned after the lines are drawn, so a change shows on
				// the following frame.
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
				}else if(race .equals("精灵")){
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

					pst();

					// Recomputed maxima may be lower than current HP/SP, so both are clamped after
					// pst().
					if(php >pmhp)php =pmhp;
					if(psp >pmsp)psp =pmsp;



					// Saves once per request; clearing the flag stops a write every frame.
					if(savef == true){
						save();
						savef =false;
					}

					// The town track restarts when bgmf is set or another track is active.
					// Clearing bgmf keeps it from restarting every frame.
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

					// Scrolling text moves up 30 px per frame. It takes 6 frames (0 to -180) to
					// pass -175. Then the box resets and mojiretu becomes the only line.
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

					// The button Paint takes alp at the start of each frame, so this value applies
					// from the next frame.
					alp =150;
					Resources res = this.getResources();
					back_01  =BitmapFactory.decodeResource(res, R.drawable.back_01);
					b_tatakau  =BitmapFactory.decodeResource(res, R.drawable.b_tatakau);

					cavas.drawBitmap(back_01, 0, 150, null);
					cavas.drawBitmap(mojiwaku, 0, 550, null);
					// HP colour priority: red at 0 or below (and clamped to 0), then purple when
					// poisoned, then white above a third of max HP unless paralysed, otherwise
					// yellow. With max 100, HP 34 is white and 33 is yellow.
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
						// With 20 px text, 8 characters fill 160 px. A 5-character label gets
						// (8-5)*20/2 = 30 px of left padding, and a label over 8 characters gets a
						// negative offset.
						int cnt = 8 - str1.length();
						cavas.drawText(str1,cnt *20/2 +0, 345, pt);
						str2 ="前往武器屋";
						int cnt2 = 8 - str2.length();
						cavas.drawText(str2,cnt2 *20/2 +160, 345, pt);

						pt.setTextSize(13);

						// Upgrade price is tier*1200 minus owned level*300: tier 3 with level 1
						// costs 3300G. Only the last branch sets wkounyuuf, so any earlier
						// condition blocks the purchase.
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

						// Same pricing as weapons. The "owned" and "lower level" checks are
						// mutually exclusive, so their order does not matter.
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
						// Inn cost scales with level: level 10 at 25G per level costs 250G.
						cavas.drawText("　费用："+(plv* yadogold)+"G", 165, 450, pt);

						pt.setTextSize(20);
						str6 ="道具补充";
						int cnt6 = 8 - str6.length();
						cavas.drawText(str6,cnt6 *20/2 +320, 425, pt);
						pt.setTextSize(15);
						// Item price grows with level: item_gold*(plv+10), so level 10 pays 20
						// times item_gold.
						cavas.drawText("　1个："+(i1.item_gold*(plv+10))+"G", 325, 450, pt);

						pt.setTextSize(20);



						// The temple is crossed out below level 5, matching the notice drawn at
						// levels 4 and lower.
						if(plv<5){
							cavas.drawBitmap(b_batu, 0, 380, paint);
						}
						// The inn is crossed out when HP and SP are both full or the player cannot
						// pay.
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

						// Enemy setup runs once per encounter; clearing the flag stops it
						// repeating every frame.
						if(mob_pop ==true){

							mob_hantei();
							mob_fh();
							mobgazou();

							mob_pop =false;
						}

						// Battle music is picked from the enemy id: 1001-1009 use the first boss
						// track, 1010 the second, anything else the normal track. The condition
						// also fires while the tower track is still playing, so entering battle
						// switches exactly once.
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
						// Floor 101 uses its own background image.
						if(f ==101){
							back_02  =BitmapFactory.decodeResource(res, R.drawable.gazou_01);
						}else{
							back_02  =BitmapFactory.decodeResource(res, R.drawable.back_02);
						}

						cavas.drawBitmap(back_02, 0, 150, null);
						cavas.drawBitmap(mojiwaku, 0, 550, null);


						int width =mon1.getWidth();
						int height =mon1.getHeight();

						// These named enemies are drawn from the top of the battle area. Others
						// stand on y=540. A dead enemy is not drawn.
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

						if(pkoudou ==false&&e1.ekoudou ==false){

							cavas.drawBitmap(mojiwaku, 0, 0, null);
							if(e1.esibou ==true&&php >0){
								// Levels up at most once per frame while the enemy is dead and the
								// player alive. Leftover EXP carries over, so 450 EXP against a
								// 200 threshold levels up on two consecutive frames and leaves 50.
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

								// This branch only runs while the enemy is not yet marked dead.
								// Setting esibou to true below moves later frames to the level-up
								// branch, so gold, drops and EXP are granted once per kill. A
								// thief gets 1.3x gold, truncated: 100 becomes 130.
								if(clas.equals("盗贼") &&e1.esibou ==false){
									getgold  =e1.egold ;
									getgold  =(int)(e1.egold *1.3);
								}else if(e1.esibou ==false){
									getgold  =e1.egold ;
								}

								pgold +=getgold ;

								if(e1.esibou ==false){

									// edorop1 acts as a percent chance: the roll is 0-99, so 0
									// never drops and 100 always drops.
									if(((int)(Math.random()*100)) < e1.edorop1){
										gyoume4 = e1.eitem1 +"入手了";

										if(item_use <item_muse &&i1.item_name.equals("魔石")){
											item_use +=1;
										}
									}else{
										gyoume4 ="";
									}

									// A boss counter is zeroed when boss eid 1000+N dies. These
									// counters are saved and start at 100.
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
								// The ending is shown once: lbf is set to 1 and saved. mc is set
								// to -100 so the prompt logic leaves the message alone for about
								// 126 frames. No EXP is added on this frame.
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

								// The reduction is written back into e1.eexp, so the enemy object
								// itself carries the reduced value from here on.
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
								gyoume1 =pname  +"最后还是死了";
								// Retreat floor is the first floor of the current decade: floor 37
								// gives 31, floor 10 gives 1. Floor 101 would give 101, so it is
								// mapped to 91. The value is only used for the message here.
								int tdcode = (((f-1)/10)*10)+1;
								if(f<1){
									f =1;
								}
								if(tdcode ==101){
									tdcode =91;
								}
								// Loss shown is 30% of gold, truncated: 1000G gives 300G.
								plostgold	= (int)(pgold*0.3);
								gyoume2 =	tdcode +"层迂回撤退";

								gyoume3 =	plostgold+"G损失掉了";
								gyoume4 ="";

								// The pause goes through sleep(), so it only happens because this
								// is the battle scene.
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

							// Per-turn passives apply once per flag set: dragonkin regain 5% max
							// HP (250 max gives +12), the elf race regains 5% SP, and monks have
							// their status reset.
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

								if(pkyouka1 ||psp <rscost){
									cavas.drawBitmap(b_batu, 0, 380, paint);
								}
								// The second skill is also crossed out while ptame is 1.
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
						// Drawn at a fixed height and outside the action block, so the floor
						// indicator stays visible while actions play out.
						cavas.drawText(gyoume5,10 ,175, pt);

						cavas.drawBitmap(back_title, 0, 700, null);
						cavas.drawBitmap(b_start, 380, 750, null);
						pt.setTextSize(13);
						cavas.drawText("       状态画面",383,780, pt);
						pt.setTextSize(20);
						holder.unlockCanvasAndPost(cavas);

					}else
						if (scene .equals("探索")) {

							pst();

							if(php >pmhp)php =pmhp;

							// Every floor ending in 1 except floor 1 (11, 21, ... 101) has an
							// escape device.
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
									// Floor 1 cannot go down and floor 101 cannot go up.
									if(f ==1){
										cavas.drawBitmap(b_batu, 0, 380, paint);
									}
									if(f ==101){
										cavas.drawBitmap(b_batu, 0, 300, paint);
									}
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

									gyoume1=	"这是一个以登上塔顶(101阶)为目标的游戏";
									gyoume2 =	"在塔内没有发现逃离装置之前是无法出去的";
									gyoume3 =	"从塔里出来后游戏会自动保存";
									gyoume4 =	"";
									gyoume5 ="在探索中偶尔也会有sp和hp全恢复的事发生";

									// tip chosen from the last digit of the current HP
									String errsd ="防御状态可以使伤害减半";
									// The help screen starts with HP 100, so the remainder is 0
									// and the default tip is shown.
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
										}else if(race .equals("精灵")){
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
			// About 31 frames per second at most, since drawing time is added to the 32 ms.
			try {
				Thread.sleep(32);

			} catch (Exception e) {
			}

		}

	}

	/**
	 * Pauses only in battle, exploration and town; other scenes return at once.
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
	 * field the loop polls.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}


	/**
	 * Keys written here must match the keys read at the start of run(), or the value falls back to
	 * the default given there. commit() writes synchronously on the drawing thread.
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
