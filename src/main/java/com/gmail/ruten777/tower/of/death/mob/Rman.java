/*
 * Enemy built from Mob: setMob replaces all of Mob's defaults with level 10, 300 HP and a drop
 * item.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class Rman extends Mob{
	
	public Rman(){
		super();
		setMob("蜥蜴人", 10, 300, 300, 0, 0, 30, 40, 0, 0, 0, 37, 2, "坚硬的鳞片", 30, false, false,0,200,500);
	}
}
