/*
 * Sets a level-5 科托尼亚 with 600 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F03_Kutonia extends F01_Mob {
    public F03_Kutonia() {
        setMob("科托尼亚", 5, 600, 600, 0, 0, 28, 10, -1,10,0,50, 1, "", 0, false, false, 0, 90, 50);
    }
}
