/*
 * Enemy built from Mob: setMob replaces Mob's defaults with 150 HP and a 50 percent drop rate.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class Sura extends Mob{
	
	public Sura(){
		super();
		setMob("史莱姆", 1, 150, 150, 0, 0, 15, 10, 0, 0, 0, 25, 2, "粘糊糊的液体", 50, false, false,0,50,40);
	}
}
