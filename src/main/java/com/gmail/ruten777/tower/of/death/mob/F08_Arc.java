/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F08_Arc extends F01_Mob{

	public F08_Arc(){
		super();
		setMob("基卢伯",1, 250, 250, 0, 0, 16, 0, 16, 0, 0, 25, 2, "", 0, false, false,0,50,50);
	}
}
