package com.gmail.ruten777.tower.of.death;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.gmail.ruten777.tower.of.death.mob.F01_Mob;

public class todView extends SurfaceView implements SurfaceHolder.Callback, Runnable{
	static boolean mojif;
	static boolean mojinagare=false;
	
	/**
	 * gyoume1 to gyoume3 are static and shared by every todView, while gyoume4 belongs to this
	 * instance.
	 */
	static String gyoume1="";
	static String gyoume2="";
	static String gyoume3="";
	
	Bitmap mon1;
	
	boolean mojihyouji = true;
	
	String gyoume4="";
	
	F01_Mob e1=new F01_Mob();
	
	/**敵の名前から画像を読み込む*/
	public void mobgazou(){
		Resources load= getResources();
		// The chain is tested top to bottom and the first equal name wins, so for a name listed
		// twice only the earlier branch runs. e1.ename must not be null, or equals throws
		// NullPointerException.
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
		// Nothing happens unless mojif was set, and it is cleared below, so one raised flag stores
		// at most one string.
		if(mojif){
			// A line counts as free only when it equals the empty string. Lines fill in order 1 to
			// 4, so text never lands in a later line while an earlier one is free.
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
			sleep(600);
			mojif=false;
		}
		// str is returned unchanged whether or not it was stored.
		return str;
	}
}
