/*
 * Sets a level-10 暴食的迪吉安 with 3000 HP and graphic id 1002.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F02_Me extends F01_Mob {
    public F02_Me() {
        setMob("暴食的迪吉安", 10,3000, 3000, 0, 0, 35, 30,-1,20,99,40,1002 , "", 0, false, false, 0, 400, 250);
    }
}
