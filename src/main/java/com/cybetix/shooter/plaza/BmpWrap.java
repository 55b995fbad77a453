/*
 * Pairs an integer id with a Bitmap field that stays null until assigned.
 */
package com.cybetix.shooter.plaza;

import android.graphics.Bitmap;

class BmpWrap {

  public int id;
  public Bitmap bmp;
  
  BmpWrap(int id) {
    this.id = id;
  }
  
}
