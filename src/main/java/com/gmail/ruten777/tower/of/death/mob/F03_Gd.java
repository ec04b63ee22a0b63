/*
 * Sets a level-10 格莱姆王 with 2500 HP and graphic id 1003.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F03_Gd extends F01_Mob {

    public F03_Gd() {
        setMob("格莱姆王", 10, 2500, 2500, 0, 0, 35, 30, -1,20,99,105, 1003, "", 0, false, false, 0, 400, 250);
    }
}
