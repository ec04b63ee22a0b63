/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class Kinkaba extends F01_Mob{

	public Kinkaba(){
		super();
		setMob("金河马",9,2,2,0,0,-1,60000,28,60000,0,40,1,"",0,false,false,0,300,1000);
	}
}
