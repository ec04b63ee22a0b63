/*
 * Defines one enemy type whose constructor passes a fixed stat list to setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

/*
 * 负荷者
 */
public class F10_Or extends F01_Mob{

	public F10_Or(){
		super();
		setMob("负荷者",10,4000,4000,0,0,35,33,34,35,99,40,1010,"",0,false,false,0,1000,1000);
	}
}
