/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * 待祸天使
 */
public class F08_Da extends F01_Mob{

	public F08_Da(){
		super();
		setMob("待祸天使", 5, 550, 550, 0,0,10,2,30,30,0,32, 1, "", 0, false, false,0,110,150);
	}
}
