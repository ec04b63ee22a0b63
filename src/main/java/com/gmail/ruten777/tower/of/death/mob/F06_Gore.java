/*
 * Sets a level-9 魔像 with 400 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F06_Gore extends F01_Mob {

    public F06_Gore() {
        setMob("魔像", 9,400, 400, 0, 0, 32, 55,-1,1, 0,40, 1, "", 0, false, false, 0, 125, 110);
    }
}
