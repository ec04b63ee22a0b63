/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * 死亡之翼
 */
public class F08_Dc extends F01_Mob{

	public F08_Dc(){
		super();
		setMob("死亡之翼", 5, 500, 500, 0, 0, 25,15,-1,10,0,35, 1, "", 0, false, false,0,100,30);
	}
}
