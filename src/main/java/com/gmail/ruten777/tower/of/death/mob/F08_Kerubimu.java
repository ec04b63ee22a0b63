/*
 * Defines one enemy type whose constructor passes a fixed stat list, including a drop item, to
 * setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * 加尔姆
 */
public class F08_Kerubimu extends F01_Mob{

	public F08_Kerubimu(){
		super();
		setMob("加尔姆",9,700,700,0,0,32,20,28,10,0,45,1,"魔石",40,false,false,0,150,50);
	}
}
