/*
 * Sets a level-2 加尔姆 with 350 HP and graphic id 2.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F07_Garumu extends F01_Mob {
    public F07_Garumu() {
        setMob("加尔姆", 2, 350, 350, 0, 0, 20, 10,-1,5,0,35,2, "", 0, false, false, 0, 50, 20);
    }
}
