/*
 * Sets a level-5 奥尼 with 500 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F05_Oni extends F01_Mob {
    public F05_Oni() {
        setMob("奥尼", 5,500, 500, 0, 0, 35, 15,-1,10,0, 30,1 , "", 0, false, false, 0, 70, 60);
    }
}
