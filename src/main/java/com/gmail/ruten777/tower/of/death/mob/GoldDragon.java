/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class GoldDragon extends F01_Mob{

	public GoldDragon(){
		super();
		setMob("黄金龙",9,4,4,0,0,32,60000,-1,60000,0,45,1,"",0,false,false,0,700,1200);
	}
}
