/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F09_Ev extends F01_Mob{

	public F09_Ev(){
		super();
		setMob("艾吉尔武士",5,550,550,0,0,25,15,-1,10,0,35,1,"",0,false,false,0,80,80);
	}
}
