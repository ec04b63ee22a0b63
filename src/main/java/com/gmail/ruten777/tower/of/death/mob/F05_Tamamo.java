/*
 * Sets a level-10 玉藻 with 2500 HP and graphic id 1005.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F05_Tamamo extends F01_Mob {
    public F05_Tamamo() {
        setMob("玉藻", 10, 2500, 2500, 0, 0, 25, 30, 35, 50,99,45,1005, "", 0, false, false, 0, 400, 250);
    }
}
