/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * 橡树使者
 */
public class Oh extends F01_Mob{

	public Oh(){
		super();
		setMob("橡树使者", 1, 400, 150, 0, 0, 15, 10, 0, 0, 0, 25, 2, "", 50, false, false,0,50,40);
	}
}
