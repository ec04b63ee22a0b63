/*
 * Defines a 爆弾 item: graphic 6, 500 points, 300 gold, kind 攻撃.
 */
package com.gmail.ruten777.tower.of.death.item;

public class Bom extends Item{

    public Bom() {
        setItem("爆弾",6, 500, 300, "攻撃");
    }
}
