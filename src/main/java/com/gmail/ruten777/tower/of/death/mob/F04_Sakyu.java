/*
 * Sets a level-5 魔女 with 550 HP, dropping 魔石 at rate 40.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F04_Sakyu extends F01_Mob {
    public F04_Sakyu() {
        setMob("魔女", 5, 550, 550, 0, 0, 10,2,30,30,0, 36,1, "魔石", 40, false, false, 0, 110, 150);
    }
}
