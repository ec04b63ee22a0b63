/*
 * Defines one enemy type whose constructor passes a fixed stat list, including a drop item, to
 * setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * 艾吉尔首领
 */
public class F09_Ew extends F01_Mob{

	public F09_Ew(){
		super();
		setMob("艾吉尔首领", 5, 550, 550, 0, 0, -1,2,30,30,0,32,1,"魔石",20, false, false, 0,110,100);
	}
}
