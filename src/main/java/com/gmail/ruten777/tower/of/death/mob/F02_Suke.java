/*
 * Sets a level-1 骷髅 with 300 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F02_Suke extends F01_Mob {
    public F02_Suke() {
        setMob("骷髅", 1, 300, 300, 0, 0, 16, 5,-1,5,0,20,1, "", 0, false, false, 0, 40, 40);
    }
}
