/*
 * Sets a level-10 青眼白龙 with 2500 HP and graphic id 1004.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F04_Pdora extends F01_Mob {
    public F04_Pdora() {
        setMob("青眼白龙", 10, 2500, 2500, 0, 0,25, 30,40,55,99,35,1004, "", 0, false, false, 0, 400, 250);
    }
}
