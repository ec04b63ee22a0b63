/*
 * Defines one enemy type whose constructor passes a fixed stat list, including a drop item, to
 * setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class Oyaji extends F01_Mob{
	
	public Oyaji(){
		super();
		setMob("冒险者", 30, 500, 500, 0,0, 20, 30, 0, 0, 0, 25, 2, "水手服", 30, false, false,0,200,20);
	}
}
