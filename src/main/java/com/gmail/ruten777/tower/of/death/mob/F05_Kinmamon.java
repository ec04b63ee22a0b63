/*
 * Sets a level-5 金猛犸 with 550 HP, dropping 魔石 at rate 10.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F05_Kinmamon extends F01_Mob {
    public F05_Kinmamon() {
        setMob("金猛犸", 5,550, 550, 0, 0,-1, 2,30,30,0, 32,1 , "魔石", 10, false, false, 0, 100, 150);
    }
}
