/*
 * Sets a level-9 收割者 with 700 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F04_Kari extends F01_Mob {
    public F04_Kari() {
        setMob("收割者", 9, 700, 700, 0, 0, 32, 20,-1,10,0, 40, 1, "", 0, false, false, 0, 130, 50);
    }
}
