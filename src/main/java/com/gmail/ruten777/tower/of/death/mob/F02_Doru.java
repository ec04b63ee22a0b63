/*
 * Sets a level-5 邪恶德鲁伊 with 550 HP, dropping 魔石 at rate 20.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F02_Doru extends F01_Mob {
    public F02_Doru() {
        setMob("邪恶德鲁伊", 5,550, 550, 0, 0,-1, 5,25,30,0, 32,1 , "魔石", 20, false, false, 0, 110, 150);
    }
}
