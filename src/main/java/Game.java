//блок игры
public class Game {

    /**
     * hx and hy are offsets that are added to tit.gs.x and tit.gs.y to give nx and ny. While prig
     * is set, vx and vy are the steps taken each tick, and g is added to vy before every step.
     */
    public int hx = 0, hy = 0, nx = 0, ny = 0, vy = 9, vx = 2, g = 1;
    /**
     * Tile codes that kordValue reads from tit.gs.sym around the position: t2 above the head, t4
     * and t6 at the right edge (top, bottom), t12 and t10 at the left edge one pixel outside (top,
     * bottom), and t8 under the feet.
     */
    public int t2, t4, t6, t8, t10, t12;
    /**
     * k counts calls to volna, and the x2 field keeps the value that volna chose for that count.
     */
    public int vremja = 0, x2 = 0, k = 0;
    public int min;
    public int sek;
    public int lives = 0;
    public int point = 0;
    public boolean b = false, b1 = false, upir = false;

    public titan tit;
    /**
     * kordValue resets all four to true on every call: pp false blocks moving right, ll false
     * blocks moving left, nn false blocks moving down and vv false blocks moving up.
     */
    public boolean pp = true, ll = true, vv = true, nn = true;
    public boolean death = false, prig = false, potolok = false;
    public int storona;

    public Game(titan t) {
        tit = t;
    }

    /**
     * Both clips are stopped first, then w == 2 starts udar and w == 1 starts bonus, and any other
     * value only stops them; every exception is swallowed, so sound errors never reach the caller.
     */
    public void SoundPlay(int w) {
        if (tit.gs.sound == true) {
            try {
                tit.gs.udar.stop();
                tit.gs.bonus.stop();
            } catch (Exception e) {
            }

            if (w == 2) {
                try {
                    tit.gs.udar.start();
                } catch (Exception e) {
                }
            } else {
                if (w == 1) {
                    try {
                        tit.gs.bonus.start();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Tests the box at (x, y) of size wdh by hdh against every type 5 object, whose box spans x to
     * x+20 and y-10 to y+hdh. It returns true as soon as one edge of the box lies inside both
     * ranges.
     */
    public boolean collision(int x, int y) {//коллизия(возможно)
        int cx1, cx2, cy1, cy2;
        int x1 = x, x2 = x + tit.gs.wdh;
        int y1 = y, y2 = y + tit.gs.hdh;
        boolean st = false;


        // The loop bound is Sprites.ldex, and the switch skips objects of any other type.
        for (int i = 0; i < Sprites.ldex; i++) {
            switch (tit.gs.object[i].type) {
                case 5:
                    cx1 = tit.gs.object[i].x;
                    cx2 = tit.gs.object[i].x + 20;
                    cy1 = tit.gs.object[i].y - 10;
                    cy2 = tit.gs.object[i].y + tit.gs.hdh;//слева и справа


                    // Example: an object at (100, 50) with hdh 16 spans x 100..120 and y 40..66; a
                    // box at x 90 with wdh 16 has x2 = 106 inside that range, so any y overlap
                    // counts as a hit.
                    if (((x1 >= cx1 && x1 <= cx2) || (x2 >= cx1 && x2 <= cx2))
                            && ((y1 >= cy1 && y1 <= cy2) || (y2 >= cy1 && y2 <= cy2))) {
                        st = true;
                    }

                    break;
            }
        }
        return st;
    }

    /**
     * Applies the current tit.gs.zn once per tick. Codes 6 and 3 step 10 right through kordValue,
     * 1 and 4 start prig with vx 10 and vy -6 or -8 and clear zn so they act once, and all four
     * are ignored while otrub is set.
     */
    public void herodr() {
        if (tit.gs.otrub == false) {
            if (tit.gs.zn == 6) {
                kordValue(10, 0);
                tit.gs.naklon = false;
                storona = 1;
            } else if (tit.gs.zn == 3) {
                kordValue(10, 0);
                tit.gs.naklon = true;
                storona = 1;
            }

            if (tit.gs.zn == 1) {
                prig = true;
                tit.gs.skok = true;
                tit.gs.zn = 0;
                vy = -6;
                vx = 10;
            }

            if (tit.gs.zn == 4) {
                prig = true;
                tit.gs.zn = 0;
                vy = -8;
                vx = 10;
            }
        } //otrub
        // Even while otrub is set, zn 6 with a foot tile of 11 or 12 clears otrub, so input works
        // again on the next tick.
        if (tit.gs.zn == 6 && (t8 == 11 || t8 == 12)) {
            tit.gs.otrub = false;
        }

        if (tit.gs.zn == 0) {
            // zn 0 still calls kordValue so the tile codes are refreshed and the death and door
            // checks run.
            kordValue(0, 0);
        }
        if (tit.gs.zn == 0 && prig == false) {
            tit.gs.dy = 0;
        } else if (tit.gs.zn == 0 && prig == true) {
            tit.gs.dx = 0;
            tit.gs.dy = 0;
        }


        // When not in prig and the foot tile is 0 or 5, the code moves down by 4, and kordValue
        // may shorten that drop.
        if (prig == false && (t8 == 0 || t8 == 5)) {
            kordValue(0, 4);

        }
        if (prig == true) {
            // g is added before the move, so zn 4 (vy -8) moves -7 first, then -6, and so on,
            // reaching +1 on the ninth tick.
            vy += g;
            kordValue(vx, vy);
        }
    }

    public void kordValue(int vlx, int vly) {
        int x1, x2, x3, x5, x4, y1, y2, y3, y4, y5;
        // nx and ny come from hx and hy before this step, so the tile samples and the collision
        // test use the position before the move.
        nx = hx + tit.gs.x;
        ny = hy + tit.gs.y; //координаты Робина

        pp = true;
        ll = true;
        vv = true;
        nn = true;
        x1 = nx;
        x2 = nx + tit.gs.wdh;
        x3 = nx + tit.gs.wdh - 8;
        x4 = nx - 1;
        y3 = ny + tit.gs.hdh - 1;
        y2 = ny;
        y4 = ny + tit.gs.hdh;

        x5 = nx + tit.gs.pol - 4;
        y1 = ny - 1;//голова
        y5 = ny + tit.gs.pol;//ноги

        // The row is y divided by hdh and the column is x divided by wdh; a point past the map
        // edge throws ArrayIndexOutOfBoundsException.
        t2 = tit.gs.sym[y1 / tit.gs.hdh][x5 / tit.gs.wdh];
        t4 = tit.gs.sym[y2 / tit.gs.hdh][x3 / tit.gs.wdh];
        t6 = tit.gs.sym[y3 / tit.gs.hdh][x3 / tit.gs.wdh];
        t8 = tit.gs.sym[y4 / tit.gs.hdh][x5 / tit.gs.wdh];
        t10 = tit.gs.sym[y3 / tit.gs.hdh][x4 / tit.gs.wdh];
        t12 = tit.gs.sym[y2 / tit.gs.hdh][x4 / tit.gs.wdh];

        if (prig == true) {    // в прыжке
            tit.gs.otrub = true;
            if (vly > 0) {
                int t9_plus;
                int t8_plus;

                // Probes 6 down to 1 pixels below the feet at the left, middle and right. The
                // first depth free of 10, 11 and 12 ends the loop, and vly keeps the last value
                // set. Example: ground at 6, 5 and 4 but not 3 gives vly 5, 4, 3, then stops, so
                // the move is 3.
                for (int i = 6; i > 0; i--) {
                    int t7_plus = tit.gs.sym[(y4 + i) / tit.gs.hdh][x2 / tit.gs.wdh];
                    t8_plus = tit.gs.sym[(y4 + i) / tit.gs.hdh][x5 / tit.gs.wdh];
                    t9_plus = tit.gs.sym[(y4 + i) / tit.gs.hdh][x1 / tit.gs.wdh];//снизу(обозначение)

                    if (t7_plus != 11 && t7_plus != 10 && t7_plus != 12 && // земли не касается
                            t8_plus != 11 && t8_plus != 10 && t8_plus != 12 &&
                            t9_plus != 11 && t9_plus != 10 && t9_plus != 12) {
                        i = 0;
                    } else if (i > 1) {
                        vly = i - 1; //смещение на единицу вверх от земли
                    } else {
                        vly = 1;
                        // Ground even one pixel below lands the hero: zn becomes 6, myTT.hod
                        // resets, and prig, skok and otrub clear.
                        tit.gs.zn = 6;
                        tit.myTT.hod = 0;
                        prig = false;
                        tit.gs.skok = false;
                        tit.gs.otrub = false;
                    }
                }
            }
            // The move in prig is applied straight to hx and hy, with no blocking flags and no
            // collision test.
            hx += vlx;
            hy += vly;
        } else {    // иное
            // These foot codes block sideways motion and replace vly with the largest of 4, 3 or 2
            // whose probe is free of 10, 11 and 12, else 1. Example: a hit at +4 with +3 free
            // gives 3.
            if (t8 == 0 || t8 == 5 || t8 == 19) {//куски земли5 ступенька19
                //t8-нога

                ll = false;
                pp = false;
                tit.gs.otrub = true;

                int t8_plus;
                t8_plus = tit.gs.sym[(y4 + 4) / tit.gs.hdh][x5 / tit.gs.wdh];
                if (t8_plus != 10 && t8_plus != 11 && t8_plus != 12) {
                    vly = 4;
                } else {
                    t8_plus = tit.gs.sym[(y4 + 3) / tit.gs.hdh][x5 / tit.gs.wdh];
                    if (t8_plus != 10 && t8_plus != 11 && t8_plus != 12) {
                        vly = 3;
                    } else {
                        t8_plus = tit.gs.sym[(y4 + 2) / tit.gs.hdh][x5 / tit.gs.wdh];
                        if (t8_plus != 10 && t8_plus != 11 && t8_plus != 12) {
                            vly = 2;
                        } else {
                            vly = 1;
                        }
                    }
                }

            }
            //блекинг
            if (vlx > 0 && pp == false) {
                vlx = 0;
                tit.gs.dx = 0;
            }
            if (vlx < 0 && ll == false) {
                vlx = 0;
                tit.gs.dx = 0;
            }
            if (vly > 0 && nn == false) {
                vly = 0;
                tit.gs.dy = 0;
            }
            if (vly < 0 && vv == false) {
                vly = 0;
                tit.gs.dy = 0;
            }

            // Overlap with a type 5 object, across and in height, stops sideways movement.
            if (collision(nx, ny) == false) {
                if (vlx > 0) {
                    tit.gs.dx = vlx;
                    // Because nx equals hx plus tit.gs.x, this assignment leaves hx unchanged, and
                    // the step is passed on only through tit.gs.dx; the same holds for hy and dy
                    // below.
                    hx = nx - tit.gs.x;
                }
                if (vlx < 0) {
                    tit.gs.dx = vlx;
                    hx = nx - tit.gs.x;
                }
                if (vly > 0) {
                    tit.gs.dy = vly;
                    hy = ny - tit.gs.y;
                }
                if (vly < 0) {
                    tit.gs.dy = vly;
                    hy = ny - tit.gs.y;
                }
            } else if (collision(nx, ny) == true) {
                vlx = 0;
                tit.gs.dx = 0;
                // The hit clears only the sideways step, and dy keeps its previous value.
                potolok = true;
            }
        }//тут заканчиваются блекинг

        // Tile 0 at either top corner, or 32 under the feet, ends the game as a loss.
        if (t4 == 0 || t12 == 0 || t8 == 32) { //смерть
            tit.gs.pobed = false;
            tit.gs.mode = GameScreen.md_over;//гейм овер
            tit.gs.obnulenie();
        }

        else if (t4 == 31) {//туалетная дверь
            // Tile 31 at the top right moves on to md_next for levels up to 7, ends as a win at
            // level 8, and does nothing above 8.
            if (tit.gs.levels <= 7) {
                tit.myTT.hod = 0;
                tit.gs.mode = GameScreen.md_next;//смена уровня
                tit.gs.obnulenie();
            } else {
                if (tit.gs.levels == 8) {
                    tit.gs.pobed = true;
                    tit.gs.mode = GameScreen.md_over;
                    tit.newGame = true;
                }
            }
        }
    } //kordValue

    /**
     * Calls one to three set x2 to pol, then wdh, then 48; the fourth call ends the game as a
     * loss, and later calls change only k.
     */
    public void volna() {
        k++;
        if (k == 1) {
            x2 = tit.gs.pol;
        } else if (k == 2) {
            x2 = tit.gs.wdh;
        } else if (k == 3) {
            x2 = 48;
        } else if (k == 4) {
            tit.gs.pobed = false;
            tit.gs.mode = GameScreen.md_over;
        }

    }

    /**
     * Drops sek by at most one per call, once newtime is at least 1000 past time. It then moves
     * time up, so the next second counts from newtime. When sek reaches 0 or less it becomes 59
     * and min drops by one, with no lower bound on min.
     */
    public void vremja() {
        // обратный отсчет
        if (tit.myTT.newtime - tit.myTT.time >= 1000) {
            sek--;
            tit.myTT.time = tit.myTT.newtime;
        }
        if (sek <= 0) {
            sek = 59;
            min--;
        }
    }
}
