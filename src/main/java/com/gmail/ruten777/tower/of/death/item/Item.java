/*
 * Item holds one item's name, graphic number, point value, gold value and kind string. Subclasses
 * pass their own values to setItem in their constructors.
 */
package com.gmail.ruten777.tower.of.death.item;

public class Item {
    public String item_name = "魔石";        //アイテム名
    public int item_muse = 9;   //アイテムグラ
    public int itemp = 300;            //アイテムのポイント（攻撃力、回復力）
    public int item_gold = 100;             //お金に変換した場合の金
    public String item_s = "回復";          //回復か攻撃かの区別用


    /**
     * The field initializers are overwritten here, so a plain Item has graphic 15 and gold 10, not
     * 9 and 100.
     */
    public Item() {
        setItem("魔石",15,700, 10, "回復");
    }

    protected void setItem(String name, int graphic, int points ,int gold ,String kind){
        this.item_name = name;
        this.item_muse = graphic;
        this.itemp=points;
        this.item_gold=gold;
        this.item_s=kind;
    }

}
