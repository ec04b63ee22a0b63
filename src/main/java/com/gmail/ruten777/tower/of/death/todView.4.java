package com.gmail.ruten777.tower.of.death;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gmail.ruten777.tower.of.death.item.Item;
import com.gmail.ruten777.tower.of.death.mob.F01_Mob;

import java.util.HashMap;

/**
 * Game screen whose touch handler drives a scene state machine keyed by the scene string: help,
 * character setup, town, exploration, battle and the status screen. The static fields are shared
 * by every instance of this view.
 */
public class todView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
  private HashMap<String, PointF> points = new HashMap<String, PointF>();
  //シーン
  static String scene = "帮助";
  static String scene2 = "人物设定";
  static String scene3 = "人物设定";
  static String mojiretu = "测试";
  static boolean mojif;
  int width;
  int height;
  /**
   * Floors run from 1 to 101. Going up is refused at 101, and going down is only offered above
   * floor 1.
   */
  static int f = 1;  //階層
  static boolean start = false; //スタート
  static int plv = 1; //プレイヤーレベル
  static int pgold = 8888642; //金
  static int item_use = 5;  //魔石の所持数;
  static int pwr = 1;  //プレイヤーの武器ステータス上昇ランク
  static int psr = 1;  //プレイヤーの盾ステータス上昇ランク
  static int tpx = 200;  //タッチパネルx
  static int tpy = 380;  //タッチパネルy
  int helpx = 0;
  int helpy = 0;
  boolean mojihyouji = true;
  boolean koudouf = true;
  boolean mob_pop = false;
  boolean scene_t = false;
  boolean savef = false;


  int php = 100;   //Playerの体力
  int pmhp;
  int psp;
  int pmsp;//Playerの特殊攻撃ポイント用変数 最大値

  int pspd;  //プレイヤースピード;
  int pdef; //プレイヤー防御;
  String clas = "战士";  //プレイヤー職業;
  String race = "人类";  //プレイヤー種族;
  String pjyoutai = "通常";  //プレイヤーの状態異常;
  int ptame = 0;   //力タメ用変数
  boolean pdeff = false; //防御用変数
  int probo = 0; //ぼうぎょあっぷようへんすう
  boolean pkyouka1 = false; //能力強化
  boolean pkyouka2 = false;
  boolean pkoudou = false;  //動作
  boolean ptansakuf = false;   //探索変数
  boolean pdegutif = false; //脱出用変数
  boolean pkaiwaf = false; //会話変数

  boolean jobf = false;   //転職フラグ
  boolean tenseif = false;   //転生用フラグ
  int rscost = 50;   //PlayerのRSのコスト
  int cscost = 50;   //PlayerのCSのコスト
  int edame = 0;    //ダメージ計算変数
  boolean jidoukaihuku = false;   //自動回復
  //アイテム変数
  int item_muse = 15;  //魔石の所持上限;
  int yadogold = 25;  //宿屋のレベル辺りのコスト;

  int wmise = 1; //武器屋のランク;
  int smise = 1; //防具屋のランク;

  boolean wkounyuuf = false; //武器屋購入チェックフラグ
  boolean skounyuuf = false; //防具屋購入チェックフラグ
  int wkakaku = 0;  //武器屋価格
  int skakaku = 0;  //防具屋価格

  double defch = 1.0;   //防御変化
  double defrh = 1.0;   //防御回復

  int erobo = 0;  //ロボットステップ置き換え用変数
  boolean erobof = false;  //ロボばり用変数

  int barutoc = 0;   //バルトロカウンター

  boolean bgmf = true;

  F01_Mob e1 = new F01_Mob();
  Item i1 = new Item();
  int getgold = 0;  //入手金額

  /**
   * Touch commands are accepted only while mc is greater than mcx. Each accepted action sets mc to
   * 25, below 30, so further input is ignored until mc climbs past mcx again.
   */
  int mcx = 30;
  int mc = 30;
/* 触摸 */
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    int action = event.getAction();
    event.getPointerCount();
    // Bits 8 to 15 of the action hold the pointer index, and the low byte holds the action type
    // used by the switch below.
    int id = event.getPointerId((action & 0xff00) >> 8);

            /* アクションスイッチ */
    switch (action & 0xff) {

                /* アップ */
      case MotionEvent.ACTION_UP:

        // Defeat in battle or exploration sends the player to town on the first floor of the
        // current band of ten. For example, f = 37 gives 36 / 10 * 10 + 1 = 31. Floor 101 would
        // map to itself, so it is pulled back to 91.
        if ((scene.equals("战斗") || scene.equals("探索")) && mc > mcx && php <= 0) {
          f = (f - 1) / 10 * 10 + 1;
          if (f < 1) {
            f = 1;
          }
          if (f == 101) {
            f = 91;
          }
          // Defeat costs 30% of gold, truncated, so 1000 becomes 700. HP is left at 1, not at
          // full.
          pgold = (int) (pgold * 0.7);
          php = 1;
          pjyoutai = "通常";

          scene = "街道";

          savef = true;

          pkaiwaf = false;
          bgmf = true;
          mc = 25;
        } else if (scene == "战斗" && mc > mcx && e1.esibou && php > 0) {
          scene = "探索";
          ptansakuf = false;
          bgmf = true;
          mc = 25;
        }

        // The status screen closes through the bottom-right zone with tpy > 700, but it opens only
        // with tpy > 750. It remembers the scene it covered in scene3 and is never opened over
        // setup or help.
        if (scene.equals("       状态画面")) {

          if (tpx > 400 && tpy > 700) {
            scene = scene3;
            bgmf = false;

          }
        } else {
          if (tpx > 400 && tpy > 750) {
            if (scene != "       状态画面" && scene != "人物设定" && scene != "帮助") {
              scene3 = scene;
              scene = "       状态画面";
              bgmf = true;

            }
          }
        }

        // On setup, the left and right arrows cycle race (y 70 to 120) and class (y 250 to 420).
        // Class runs 战士, 骑士, 武士, 盗贼, 僧侣, 魔术师 leftward and in reverse rightward.
        if (scene.equals("人物设定")) {
          if (tpx < 120 && tpy > 70 && tpy < 120 && !jobf) {
            if (race.equals("人类")) {
              race = "机器人";
            } else if (race.equals("机器人")) {
              race = "龙人";
            } else if (race.equals("龙人")) {
              race = "精灵";
            } else if (race.equals("精灵")) {
              race = "侏儒";
            } else if (race.equals("侏儒")){
                race = "精灵";
            } else if (race.equals("精灵")){
                race = "人类";
            }
          } else if (tpx > 360 && tpy > 70 && tpy < 120) {
            if (race.equals("人类")) {
              race = "精灵";
            } else if (race.equals("精灵")){
                race = "侏儒";
            } else if (race.equals("侏儒")){
                race = "精灵";
            }else if (race.equals("精灵")) {
              race = "龙人";
            } else if (race.equals("龙人")) {
              race = "机器人";
            } else if (race.equals("机器人")) {
              race = "人类";
            }
          }

          if (tpx < 120 && tpy > 250 && tpy < 420) {
            if (clas.equals("战士")) {
              clas = "骑士";
            } else if (clas.equals("骑士")) {
              clas = "武士";
            } else if (clas.equals("武士")) {
              clas = "盗贼";
            } else if (clas.equals("盗贼")){
                clas = "僧侣";
            } else if (clas.equals("僧侣")){
                clas = "魔术师";
            }else if (clas.equals("魔术师")) {
              clas = "战士";
            }
          } else if (tpx > 360 && tpy > 250 && tpy < 420) {
            if (clas.equals("战士")) {
              clas = "魔术师";
            } else if (clas.equals("魔术师")){
                clas = "僧侣";
            } else if (clas.equals("僧侣")) {
              clas = "盗贼";
            } else if (clas.equals("盗贼")) {
              clas = "武士";
            } else if (clas.equals("武士")) {
              clas = "骑士";
            } else if (clas.equals("骑士")) {
              clas = "战士";
            }
          }
        }
        //街道
        else if (scene.equals("街道")) {
          if (mc > mcx) {
            // Town menu is a 3 x 2 grid of 160 x 80 cells starting at y = 300. Buying a weapon or
            // shield also needs the matching purchase flag and enough gold for the listed price.
            if (tpy > 300 && tpy < 540) {
              int orderf = 0;
              if (tpx > 0 && tpx < 160 && tpy > 300 && tpy < 380) {  //動作選択1
                orderf = 1;
              } else if (tpx > 160 && tpx < 320 && tpy > 300 && tpy < 380 && wkounyuuf && wkakaku <= pgold) {  //動作選択2
                orderf = 2;

                ptansakuf();
              } else if (tpx > 320 && tpx < 480 && tpy > 300 && tpy < 380 && skounyuuf && skakaku <= pgold) {  //動作選択3
                orderf = 3;

                ptansakuf();
              }
              else if (tpx > 0 && tpx < 160 && tpy > 380 && tpy < 460) {  //動作選択4
                orderf = 4;

                ptansakuf();
              } else if (tpx > 160 && tpx < 320 && tpy > 380 && tpy < 460) {  //動作選択5
                orderf = 5;

                ptansakuf();
              } else if (tpx > 320 && tpx < 480 && tpy > 380 && tpy < 460) {  //動作選択6
                orderf = 6;
              }
              if (orderf != 0) {
                if (orderf == 1) {   //ゲーム本体スタート
                  scene = "探索";
                  bgmf = true;

                  ptansakuf = false;
                  mc = 25;
                } else if (orderf == 2) {   //武器を購入
                  pgold = pgold - wkakaku;
                  pwr = wmise;
                } else if (orderf == 3) {   //盾を購入
                  pgold = pgold - skakaku;
                  psr = smise;
                } else if (orderf == 4) {   //転職
                  // Job change opens setup with jobf set, and only from level 5.
                  if (plv >= 5) {
                    jobf = true;
                    scene = "人物设定";
                    bgmf = true;
                  }
                } else if (orderf == 5) {   //宿
                  // The inn charges plv * yadogold, so level 4 costs 100 at 25 per level. It
                  // charges only when HP or SP is below maximum and gold covers the fee.
                  if (php != pmhp || psp != pmsp) {
                    if (pgold >= plv * yadogold) {
                      pgold = pgold - plv * yadogold;
                      kaihuku();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                    }
                  }


                } else if (orderf == 6) {    //魔石を購入
                  // Town purchases use the cap and price held by i1, not this class's item_muse.
                  // The price is item_gold * (plv + 10).
                  if (item_use < i1.item_muse) {
                    if (pgold >= i1.item_gold * (plv + 10)) {
                      item_use++;
                      pgold = pgold - i1.item_gold * (plv + 10);
                    }
                  }

                }


              }


            }
          }
        }

        //プレイヤーの攻撃など
        else if (scene.equals("战斗")) {
          if (mc > mcx) {
            // Battle commands are taken only while koudouf is false. Button 3 maps to orderf 6
            // (flee) and button 6 to orderf 3 (item), so the orderf codes do not follow button
            // order.
            if (koudouf == false && tpy > 300 && tpy < 460) {
              int orderf = 0;

              edame = 0;
              if (tpx > 0 && tpx < 160 && tpy > 300 && tpy < 380) {  //動作選択1
                orderf = 1;
                koudouf();
                mc = 25;
              } else if (tpx > 160 && tpx < 320 && tpy > 300 && tpy < 380) {  //動作選択2
                orderf = 2;

                koudouf();
                mc = 25;
              } else if (tpx > 320 && tpx < 480 && tpy > 300 && tpy < 380) {  //動作選択3
                orderf = 6;

                koudouf();
                mc = 25;
              }
              else if (tpx > 0 && tpx < 160 && tpy > 380 && tpy < 460) {  //動作選択4
                // Racial skill needs rscost SP and no active pkyouka1. Special skill needs cscost
                // SP, no pending charge (ptame) and no active pkyouka2. Item use needs at least
                // one stone.
                if (pkyouka1 == false) {
                  if (psp >= rscost) {
                    orderf = 4;
                    koudouf();
                    mc = 25;
                  }
                }

              } else if (tpx > 160 && tpx < 320 && tpy > 380 && tpy < 460) {  //動作選択5
                if (psp >= cscost) {
                  if (ptame == 0) {
                    if (pkyouka2 == false) {
                      orderf = 5;
                      koudouf();
                      mc = 25;
                    }
                  }
                }
              } else if (tpx > 320 && tpx < 480 && tpy > 380 && tpy < 460) {  //動作選択6
                if (item_use > 0) {
                  orderf = 3;
                  koudouf();
                  mc = 25;
                }
              }
              //バトル処理
              if (scene.equals("战斗")) {
                if (orderf != 0) {
                  mc = 25;

                  int rand = (int) (Math.random() * 100);
                  // Paralysis replaces the player's whole turn 60% of the time (rand 0 to 59 of 0
                  // to 99).
                  if (pjyoutai.equals("麻痺") && rand < 60) {
                    pskill_mahi();
                  } else {

                    // Guard, the knight's first shield bash step and the robot's racial skill act
                    // regardless of speed. Every other command waits for the speed check below.
                    if (orderf == 2) {  //ぼうぎょ
                      if (php > 0) {
                        pskill_gard();
                      }
                    }
                    if (orderf == 5) {  //盾バッシュ
                      if (php > 0) {
                        if (clas.equals("骑士")) {
                          pskill_k1();
                        }
                      }
                    }
                    if (orderf == 4 && php > 0 && race.equals("机器人")) {  //パイルバンカー
                      pskill_robo();
                    } else if (pspd >= e1.espd) {
                      if (php > 0) {


                        if (orderf == 1) {   //ぶき
                          if (clas.equals("魔术师")) {
                            pskill_matak();
                          } else if (clas.equals("武士")) {
                            pskill_atak_s();
                          } else {
                            pskill_atak();
                          }

                        } else if (orderf == 3) {  //アイテム
                          if (php > 0) {
                            pskill_item();
                          }
                        } else if (orderf == 4) {  //はくぞく
                          if (php > 0) {
                            if (race.equals("人类")) {
                              pskill_hito();
                            } else if(race.equals("精灵")){
                              pskill_eru();
                            } else if(race.equals("侏儒")){
                                pskill_dowa();
                            }
                            else if(race.equals("精灵")){
                                pskill_f();
                            }
                            else if(race.equals("龙人")){
                                pskill_dr();
                            }
                          }


                        } else if (orderf == 5) {  //とくしゅ
                          if (php > 0) {
                            if (clas.equals("战士")) {
                              pskill_w();
                            } else if (clas.equals("魔术师")) {
                              pskill_wiz();
                            } else if (clas.equals("盗贼")) {
                              pskill_b();
                            }else if (clas.equals("僧侣")) {
                              pskill_m();
                            }else if (clas.equals("武士")) {
                              pskill_samurai();
                            }
                          }
                        } else if (orderf == 6) {  //にげる
                          pskill_nige();
                        }

                      }
                    }
                  }
                  //敵の行動
                  if (orderf != 0) {
                    // Enemy move. Branches are tried in order and the first match wins, so moving
                    // one changes every chance after it. When none match, the enemy uses magic if
                    // ematk exceeds eatk, and a physical attack otherwise.
                    if (scene.equals("战斗")) {
                      int randd = (pspd - e1.espd) * (-1);
                      rand = (int) (Math.random() * 100);
                      // The HP thresholds use integer division: emhp 301 gives a half of 150 and a
                      // quarter of 75.
                      if (rand >= 80 && e1.ehp < e1.emhp / 2 && (e1.ename.equals("莫菲特") || e1.ename.equals("金河马") || e1.ename.equals("黄金龙"))) {
                        eskill_nige();
                      } else if (rand >= 80 && e1.ename.equals("祸乱之源")) {
                        eskill_bakusan();
                      } else if (rand < 40 && e1.ename.equals("暴食的迪吉安")) {
                        eskill_hpd();
                      } else if (rand < 30 && pspd >= 1 && e1.ename.equals("玉藻")) {
                        eskill_surou();
                      } else if (psp > pmsp * 0.2 && rand < 50 && e1.ename.equals("青眼白龙")) {
                        eskill_spd();
                      } else if (erobo < 0 && rand < 30 && (e1.ename.equals("百夫长") || e1.ename.equals("魔像Mk2"))) {
                        eskill_robo();
                      }  else if (barutoc > 1 && e1.ename.equals("安德鲁斯")) {
                        eskill_count();
                      } else if (barutoc <= 1 && e1.ename.equals("安德鲁斯")) {
                        eskill_tui();
                      } else if (e1.ehp < e1.emhp / 4 && rand < 50 && (e1.ename.equals("囚禁者") || e1.ename.equals("玉藻") || e1.ename.equals("艾吉尔首领"))) {
                        eskill_kaihuku();
                      } else if (e1.ehp < e1.emhp / 2 && rand < 50 && (e1.ename.equals("百夫长") || e1.ename.equals("X-玛吉纳"))) {
                        eskill_syuuri();
                      }
                      else if (e1.etame == 1 && (e1.ename.equals("巨龙") || e1.ename.equals("青眼白龙") || e1.ename.equals("魔龙") || e1.ename.equals("黄金龙"))) {
                        eskill_breath();
                      } else if (rand < 30 && e1.etame == 0 && (e1.ename.equals("巨龙") || e1.ename.equals("青眼白龙") || e1.ename.equals("魔龙") || e1.ename.equals("黄金龙"))) {
                        eskill_tame();
                      }  else if (e1.etame == 1 && (e1.ename.equals("玉藻") || e1.ename.equals("艾吉尔首领"))) {
                        eskill_daimahou();
                      }  else if (rand < 60 && e1.etame == 0 && (e1.ename.equals("玉藻") || e1.ename.equals("艾吉尔首领"))) {
                        eskill_eisyou();
                      } else if (e1.etame == 0 && rand > 90 && (e1.ename.equals("X-玛吉纳") || e1.ename.equals("冰爪") || e1.ename.equals("萝莉") || e1.ename.equals("金格莱姆"))) {
                        eskill_yousu();
                      }  else if (e1.etame == 0 && rand > 90 && (e1.ename.equals("试验体731") || e1.ename.equals("待祸天使"))) {
                        eskill_kutuu();
                      } else if (e1.etame == 0 && rand > 80 && e1.ename.equals("魔龙")) {
                        eskill_ousu();
                      } else if (e1.ehp < e1.emhp / 4 && barutoc > 1 && e1.ename.equals("负荷者")) {
                        eskill_count();
                      } else if (e1.ehp < e1.emhp / 4 && barutoc <= 1 && e1.ename.equals("负荷者")) {
                        eskill_tui();
                      } else if (e1.etame == 1 && e1.ename.equals("负荷者")) {
                        eskill_daimahou();
                      } else if (rand < 5 && pspd >= 1 && e1.ename.equals("负荷者")) {
                        eskill_surou();
                      } else if (psp > pmsp * 0.2 && rand < 10 && e1.ename.equals("负荷者")) {
                        eskill_spd();
                      } else if (rand < 25 && e1.etame == 0 && e1.ename.equals("负荷者")) {
                        eskill_eisyou();
                      } else if (e1.etame == 0 && rand < 30 && e1.ename.equals("负荷者")) {
                        eskill_ousu();
                      } else if (erobo < 0 && rand < 35 && e1.ename.equals("负荷者")) {
                        eskill_robo();
                      } else if (rand < 50 && e1.ename.equals("负荷者")) {
                        eskill_matak();
                      } else if (e1.ematk > e1.eatk) {
                        eskill_matak();
                      } else {
                        eskill_atak();
                      }
                    }
                    // When the battle is still on, rand here holds the enemy-action roll, so the
                    // roll that picked the enemy's move also decides this paralysis check.
                    if (pjyoutai.equals("麻痺") && rand < 60) {
                      if (php > 0) {
                        if (pkoudou == true) {
                          pskill_mahi();
                        }
                      }
                    }
                    if (pspd < e1.espd) {
                      if (php > 0) {
                        if (pkoudou == true) {

                          if (orderf == 1) {   //ぶき
                            if (clas.equals("魔术师")) {
                              pskill_matak();
                            } else {
                              pskill_atak();
                            }
                          } else if (orderf == 3) {  //アイテム
                            if (php > 0) {
                              pskill_item();
                            }

                          } else if (orderf == 4) {  //はくぞく
                            if (php > 0) {
                              if (race.equals("人类")) {
                                pskill_hito();
                              } else if(race.equals("精灵")){
                                pskill_eru();
                              } else if(race.equals("侏儒")){
                                pskill_dowa();
                              }
                              else if(race.equals("精灵")){
                                pskill_f();
                              }
                              else if(race.equals("龙人")){
                                pskill_dr();
                              }
                            }

                          } else if (orderf == 5) {  //とくしゅ
                            if (php > 0) {
                              if (clas.equals("战士")) {
                                pskill_w();
                              } else if (clas.equals("魔术师")) {
                                pskill_wiz();
                              } else if (clas.equals("盗贼")) {
                                pskill_b();
                              }else if (clas.equals("僧侣")) {
                                pskill_m();
                              }else if (clas.equals("武士")) {
                                pskill_samurai();
                              }
                            }
                          } else if (orderf == 6) {  //にげる
                            pskill_nige();
                          }

                        }
                      }
                    }
                    // The knight's shield bash finishes after the enemy's move and clears the
                    // guard flag. A plain guard also ends here, after one enemy turn.
                    if (orderf == 5) {  //盾バッシュ
                      if (php > 0) {
                        if (clas.equals("骑士")) {
                          pskill_k2();
                          pdeff = false;
                        }
                      }
                    }

                    if (orderf == 2) {  //ぼうぎょ
                      pdeff = false;

                    }

                    // probo and erobo count down once per command. When probo drops below 1,
                    // defense is rebuilt as (plv + 9) * 3 * defch * defrh, for example 30 at level
                    // 1 with both factors 1.0.
                    probo--;
                    erobo--;
                    if (probo < 1) {
                      pdef = ((plv + 9) * 3);
                      pdef = (int) (pdef * defch * defrh);

                    }
                    if (erobo < 1) {
                      erobof = false;
                    }
                  }
                  if (orderf != 0) {
                    pkoudou = false;
                    jidoukaihuku = true;
                    mc = 25;
                  }
                }
              }
              // Poison deals 20% of max HP, 20 when pmhp is 100, and floors HP at 0. It applies on
              // every touch in the command area that passes the koudouf check, even when no
              // command was chosen.
              if (pjyoutai.equals("猛毒")) {
                int damage = (int) (pmhp * 0.2);
                php = php - damage;
                if (php < 0) {
                  php = 0;
                }
              }
            }
          }
        }

        //ダンジョン内
        else if (scene.equals("探索")) {
          if (mc > mcx) {
            if (ptansakuf == false && tpy > 300 && tpy < 460) {
              int orderf = 0;
              // Exploration grid: up, search, rest / down, rebirth gate, escape. Up is refused on
              // floor 101. Down needs f > 1, the gate needs tenseif, and escape needs pdegutif or
              // a floor 11, 21, … 91.
              if (tpx > 0 && tpx < 160 && tpy > 300 && tpy < 380) {  //動作選択1
                if (f != 101) {
                  orderf = 1;

                  ptansakuf();
                }
              } else if (tpx > 160 && tpx < 320 && tpy > 300 && tpy < 380) {  //動作選択2
                orderf = 2;

                ptansakuf();
              } else if (tpx > 320 && tpx < 480 && tpy > 300 && tpy < 380) {  //動作選択3
                orderf = 3;

                ptansakuf();
              }
              else if (tpx > 0 && tpx < 160 && tpy > 380 && tpy < 460) {  //動作選択4
                if (f > 1) {   //階段があるとき
                  orderf = 4;
                  ptansakuf();
                }
              } else if (tpx > 160 && tpx < 320 && tpy > 380 && tpy < 460) {  //動作選択5
                if (tenseif) {
                  orderf = 5;
                  ptansakuf();
                }
              } else if (tpx > 320 && tpx < 480 && tpy > 380 && tpy < 460) {  //動作選択6
                if (pdegutif || (f % 10 == 1 && f != 1)) {
                  orderf = 6;
                  ptansakuf();
                }
              }


              if (scene.equals("探索")) {
                if (orderf != 0) {
                  int rand;
                  if (orderf == 1) {  //次の階層へ
                    tenseif = false;
                    // tenseif is set when leaving floor 89 or higher, so the gate is open on every
                    // floor from 90 up.
                    if (f >= 89) {
                      tenseif = true;
                    }
                    f++;

                    boss_c();

                    if (f == 91) {
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                      boss_c();
                    }
                    // Floors ending in 1 hold the escape device and never start a fight on
                    // arrival. Every other floor entered by going up always starts a battle. The
                    // extra gate message is reached only on floor 91.
                    if (f % 10 == 1 && f != 101) {   //次の階層へ
                      mojif = true;
                      // Each mojihyouji call overwrites mojiretu, so after a chain only the last
                      // returned text remains in it.
                      mojiretu = mojihyouji("向更高阶层进发");
                      mojif = true;
                      mojiretu = mojihyouji("发现了逃脱装置");
                      if (f >= 90 && f != 101) {
                        mojif = true;
                        mojiretu = mojihyouji("发现了起死回生之门");
                        tenseif = true;
                      }
                      ptansakuf = false;
                      mc = 25;
                    } else {

                      rand = (int) (Math.random() * 100);
                      mojif = true;
                      mojiretu = mojihyouji("向更高阶层进发");
                      mojif = true;
                      mojiretu = mojihyouji("发现了什么人");
                      mob_pop = true;
                      scene = "战斗";
                      bgmf = true;

                      ptansakuf=false;
                      mc = 25;
                    }


                  } else if (orderf == 2) {  //調べる
                    boss_c();

                    // Search roll over 0 to 99: 10% magic stone, 10% gold, 32% nothing, 8% full
                    // heal, 5% rebirth gate (a fight if already open), and 35% fight.
                    rand = (int) (Math.random() * 100);
                    if (rand < 10) {
                      mojif = true;
                      mojiretu = mojihyouji("发现了魔石");
                      if (item_use < item_muse && i1.item_name.equals("魔石")) {
                        item_use++;
                      }
                    } else if (rand < 20) {
                      // rand is 10 to 19 here. For example, f = 5, plv = 4, rand = 15 gives 75 +
                      // 60 / 40 = 76 gold.
                      getgold = f * 15 + plv * rand / 40;
                      mojif = true;
                      mojiretu = mojihyouji(getgold + "G入手了");
                      pgold = pgold + getgold;
                    } else if (rand < 52) {
                      mojif = true;
                      mojiretu = mojihyouji("什么都没发现");
                    } else if (rand < 60) {
                      mojif = true;
                      mojiretu = mojihyouji("发现了精灵泉水");
                      mojif = true;
                      mojiretu = mojihyouji("HP和SP完全回复了");
                      kaihuku();
                    } else if (rand < 65) {
                      if (!tenseif) {
                        mojif = true;
                        mojiretu = mojihyouji("发现了起死回生之门");
                        tenseif = true;
                      } else {
                        mojif = true;
                        mojiretu = mojihyouji("发现了什么人");
                        mob_pop = true;
                        bgmf = true;
                        scene = "战斗";
                      }
                    } else {
                      mojif = true;
                      mojiretu = mojihyouji("发现了什么人");
                      mob_pop = true;
                      bgmf = true;
                      scene = "战斗";
                    }
                    ptansakuf = false;
                    mc = 25;
                  } else if (orderf == 3) {  //休息
                    boss_c();
                    rand = (int) (Math.random() * 100);
                    // Ambush chance while resting is f + 20 - plv percent: 25% on floor 10 at
                    // level 5, and none once plv reaches f + 20.
                    if (rand < f + 20 - plv) {
                      mojif = true;
                      mojiretu = mojihyouji("有什么从黑暗中袭来暗中袭来");

                      mob_pop = true;
                      bgmf = true;
                      scene = "战斗";
                      ptansakuf = false;
                      mc = 25;
                    } else {
                      mojif = true;
                      mojiretu = mojihyouji("开始休息");
                      mojif = true;
                      mojiretu = mojihyouji("HP和SP回复了小部分");
                      pjyoutai = "通常";
                      // Rest restores 20% of max HP and SP, each clamped to its maximum, and
                      // clears any status ailment.
                      php = (int) (php + pmhp * 0.2);
                      if (php > pmhp) {
                        php = pmhp;
                      }
                      psp = (int) (psp + pmsp * 0.2);
                      if (psp > pmsp) {
                        psp = pmsp;
                      }
                      ptansakuf = false;
                      mc = 25;
                    }
                  }
                  //下に行く
                  else if (orderf == 4) {
                    boss_c();
                    tenseif = false;
                    f--;
                    mojif = true;
                    mojiretu = mojihyouji("向下层进发");
                    // Arriving downward on 11, 21, … shows the escape device and never starts a
                    // fight. Other floors start one 20% of the time.
                    if (f % 10 == 1 && f != 1) {
                      mojif = true;
                      mojiretu = mojihyouji("发现了逃脱装置");
                      ptansakuf = false;
                      mc = 25;
                    } else {
                      int rand2 = (int) (Math.random() * 100);
                      if (rand2 < 20) {
                        mojif = true;
                        mojiretu = mojihyouji("发现了什么人");
                        mob_pop = true;
                        bgmf = true;
                        scene = "战斗";
                      }
                      ptansakuf = false;
                      mc = 25;
                    }
                  }
                  //転生の門
                  else if (orderf == 5) {
                    boss_c();
                    // The gate returns to exploration after setup. Clearing jobf re-enables the
                    // left race arrow.
                    scene3 = "探索";
                    jobf = false;
                    bgmf = true;
                    scene = "人物设定";
                    ptansakuf = false;
                    mc = 25;
                  }
                  //脱出
                  else if (orderf == 6) {
                    boss_c();
                    bgmf = true;
                    scene = "街道";

                    pkaiwaf = false;
                    savef = true;

                    pkaiwaf = false;
                    ptansakuf = false;
                    mc = 25;
                  }

                }
              }
            }
          }
        }

        //転生処理
        if (scene == "人物设定" && tpx > 400 && tpy > 750) {
          if (tenseif == false) {
            bgmf = true;
            scene = "街道";

            savef = true;
            scene_t = false;
            mob_pop = true;
            start = true;
            mc = 25;

          } else {

            if (tenseif) {
              scene = scene3;
              bgmf = true;

              kaihuku();
              tenseif = false;
              mc = 25;
            }
          }
        }
        if (scene.equals("帮助") && tpx > 400 && tpy > 750) {
          scene = scene2;
        }
        break;

      /* ポイントアップ */
      case MotionEvent.ACTION_POINTER_UP:
        /* 離す */

        points.remove("" + id);
        break;

      default:
        break;
    }

    /* タッチ座標を480x800基準に換算 */

    tpx = (int) event.getX();
    // Touch coordinates are scaled to a 480 x 800 layout before integer division. On a 1080 px
    // wide view, x = 540 becomes 240.
    tpx = (int) (tpx * 480) / getWidth();
    tpy = (int) event.getY();
    tpy = (int) (tpy * 800) / getHeight();
    width = getWidth();
    height = (int) (800 / getHeight());
    helpx = (int) event.getX();
    helpx = (int) (helpx * 480) / getWidth();
    helpy = (int) event.getY();

    // helpy is scaled to a height of 762 rather than 800.
    helpy = (int) (helpy * 762) / getHeight();



    invalidate();
    return true;

  }

}
