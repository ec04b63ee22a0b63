/*
 * Sets a level-1 智能机器人 with 300 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F06_Om extends F01_Mob {
    public F06_Om() {
        setMob("智能机器人", 1,300, 300, 0, 0,25, 40,-1,5,0, 55,1 , "", 0, false, false, 0, 40, 40);
    }
}
