/*
 * Sets a level-1 莫菲特 with 350 HP and graphic id 2.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F07_Mahuxi extends F01_Mob {
    public F07_Mahuxi() {
        setMob("莫菲特", 1,350, 350, 0, 0, 20, 0,-1,0,0,45,2, "", 0, false, false, 0, 50, 50);
    }
}
