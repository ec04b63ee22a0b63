/*
 * Sets a level-4 萝莉 with 400 HP, replacing F01_Mob's defaults.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F06_Dota extends F01_Mob {

    public F06_Dota() {
        setMob("萝莉", 4, 400, 400, 0, 0, 20, 30,-1,5,0, 30,1 , "", 0, false, false, 0, 50, 20);
    }
}
