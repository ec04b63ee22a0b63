/*
 * Sets a level-4 骷髅骑手 with 450 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F04_Sr extends F01_Mob {
    public F04_Sr() {
        setMob("骷髅骑手", 4, 450, 450, 0, 0, 20, 10,-1,5,0, 30, 1, "", 0, false, false, 0, 50, 20);
    }
}
