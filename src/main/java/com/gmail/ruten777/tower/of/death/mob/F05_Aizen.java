/*
 * Sets a level-9 冰爪 with 700 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F05_Aizen extends F01_Mob {
    public F05_Aizen() {
        setMob("冰爪", 9,700, 700, 0, 0, 38, 20,28,35,0, 40,1 , "", 0, false, false, 0, 125, 50);
    }
}
