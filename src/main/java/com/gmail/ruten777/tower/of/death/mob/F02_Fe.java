/*
 * Sets a level-5 食人魔 with 700 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F02_Fe extends F01_Mob {
    public F02_Fe() {
        setMob("食人魔", 5,700, 700, 0, 0, 28, 15, -1, 10,0, 50, 1, "", 0, false, false, 0, 130, 50);
    }
}
