/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * 战车
 */
public class F07_Sc extends F01_Mob{

	public F07_Sc(){
		super();
		setMob("S战车", 5, 600, 600, 0, 0, 30, 10, -1, 10, 0, 25, 1, "", 0, false, false,0,70,50);
	}
}
