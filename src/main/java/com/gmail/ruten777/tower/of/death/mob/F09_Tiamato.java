/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * 魔龙
 */
public class F09_Tiamato extends F01_Mob{

	public F09_Tiamato(){
		super();
		setMob("魔龙",10,2500,2500,0,0,35,40,-1,30,99,40,1009,"",0,false,false,0,500,250);
	}
}
