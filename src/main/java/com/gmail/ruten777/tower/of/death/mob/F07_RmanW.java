/*
 * Sets a level-10 蜥蜴战士 with 350 HP and graphic id 2.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class F07_RmanW extends F01_Mob {
    public F07_RmanW() {
        setMob("蜥蜴战士", 10,350, 350, 0, 0, 30, 45,-1,0,0, 40,2, "", 0, false, false, 0, 80, 90);
    }
}
