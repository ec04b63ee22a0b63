/*
 * Sets a level-5 科尔齐 with 400 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F03_Kerupi extends F01_Mob {
    public F03_Kerupi() {
        setMob("科尔齐", 5, 400, 400, 0, 0,25, 10,25,10,0,30,1, "", 0, false, false, 0, 70, 50);
    }
}
