/*
 * Sets a level-7 蜥蜴骑士 with 300 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F03_RmanK extends F01_Mob {
    public F03_RmanK() {
        setMob("蜥蜴骑士", 7,300, 300, 0, 0, 30, 40,-1,0,0, 45,1 , "", 0, false, false, 0, 100, 200);
    }
}
