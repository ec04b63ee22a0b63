/*
 * Passes a fixed stat list, named 邪恶德鲁伊, to Mob's inherited setMob.
 */
package com.gmail.ruten777.tower.of.death.mob;

public class Doru extends Mob {
    public Doru() {
        setMob("邪恶德鲁伊", 15,700, 700, 0, 0,30, 20,40,30,0, 37,7 , "魔法石", 30, false, false, 0, 200, 500);
    }
}
