/*
 * Sets a level-1 史莱姆 with 300 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F01_Sura extends F01_Mob {
    public F01_Sura() {
        setMob("史莱姆", 1, 300, 300, 0, 0, 16, 5,-1,5,0,20, 1, "", 0, false, false, 0, 40, 40);
    }
}
