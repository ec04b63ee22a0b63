/*
 * Sets a level-5 试验体731 with 400 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F06_S731 extends F01_Mob {
    public F06_S731() {
        setMob("试验体731", 5, 400, 400, 0, 0, 45,55,-1,10,0,20, 1, "", 0, false, false, 0, 90, 50);
    }
}
