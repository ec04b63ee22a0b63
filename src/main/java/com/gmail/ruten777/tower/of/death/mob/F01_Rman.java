/*
 * Sets a level-7 蜥蜴人 with 300 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F01_Rman extends F01_Mob {
    public F01_Rman() {
        setMob("蜥蜴人", 7,300, 300, 0, 0, 30, 40, -1,0,0, 45,1 , "", 0, false, false, 0, 100, 200);
    }
}
