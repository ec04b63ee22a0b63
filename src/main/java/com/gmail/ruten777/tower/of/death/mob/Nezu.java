/*
 * Enemy built from Mob: the second setMob call replaces Mob's defaults, giving 250 current and
 * maximum HP.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class Nezu extends Mob{
	
	public Nezu(){
		super();
		setMob("大老鼠", 2, 320, 250, 0, 0, 20, 10, 0, 0, 0, 25, 2, "老鼠肉",30, false, false,0,30,20);
	}
}
