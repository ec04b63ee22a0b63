/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * X-玛吉纳
 */
public class F08_Exm extends F01_Mob{

	public F08_Exm(){
		super();
		setMob("X-玛吉纳", 5, 500, 500, 0,0,25,45,-1,10,0,35,1,"",0,false,false,0,70,70);
	}
}
