/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * 囚禁者
 */
public class F08_Toraware extends F01_Mob{

	public F08_Toraware(){
		super();
		setMob("囚禁者",10,2500,2500,0,0,35,30,25,20,99,125,1008,"",0,false,false,0,400,250);
	}
}
