/*
 * Sets a level-10 百夫长 with 2000 HP and graphic id 1001.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F06_Sentyu extends F01_Mob {
    public F06_Sentyu() {
        setMob("百夫长", 10, 2000, 2000, 0, 0,35, 125,-1,5,99,42,1001, "", 0, false, false, 0, 400, 250);
    }
}
