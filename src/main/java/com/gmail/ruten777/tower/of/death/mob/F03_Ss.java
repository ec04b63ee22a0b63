/*
 * Sets a level-4 骷髅战士 with 350 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F03_Ss extends F01_Mob {
    public F03_Ss() {
        setMob("骷髅战士", 4,350, 350, 0, 0, 20, 10,-1,5,0, 28,1 , "", 0, false, false, 0, 50, 20);
    }
}
