/*
 * Sets a level-5 食人蜘蛛 with 400 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F01_Kumo extends F01_Mob {
    public F01_Kumo() {
        setMob("食人蜘蛛", 5, 400, 400, 0, 0, 25, 10, -1, 10,0, 30, 1 , "", 0, false, false, 0, 70, 50);
    }
}
