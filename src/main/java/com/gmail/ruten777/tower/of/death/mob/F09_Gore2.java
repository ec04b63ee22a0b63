/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F09_Gore2 extends F01_Mob{

	public F09_Gore2(){
		super();
		setMob("魔像Mk2",9,500,500,0,0,32,55,-1,10,0,40,1,"",0,false,false,0,160,70);
	}
}
