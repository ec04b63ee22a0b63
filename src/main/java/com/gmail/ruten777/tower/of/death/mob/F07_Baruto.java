/*
 * Sets a level-10 安德鲁斯 with 3500 HP and graphic id 1007.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F07_Baruto extends F01_Mob {
    public F07_Baruto() {
        setMob("安德鲁斯", 10, 3500, 3500, 0, 0,35, 10,25,10,99,35,1007, "", 0, false, false, 0, 400, 250);
    }
}
