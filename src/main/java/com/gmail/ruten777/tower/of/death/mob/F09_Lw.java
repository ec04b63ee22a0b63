/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * 金格莱姆
 */
public class F09_Lw extends F01_Mob{

	public F09_Lw(){
		super();
		setMob("金格莱姆",9,700,700,0,0,32,20,-1,10,0,40,1, "", 0, false, false,0,110,50);
	}
}
