/*
 * Sets a level-10 祸乱之源 with 500 HP, dropping 魔石 at rate 40.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F07_Mix extends F01_Mob {
    public F07_Mix() {
        setMob("祸乱之源", 10,500, 500, 0, 0, 30, 20, 30,10, 0, 35,2 , "魔石", 40, false, false, 0, 140, 200);
    }
}
