/*
 * Makes a BottomNavigationView show every label all the time and keeps its items from shifting
 * sideways when one is selected.
 */
package com.pridador.xian.benlaiapp.util;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * 底部导航栏设置
 */
public class BottomNavigationUtil {

  /**
   * 关闭切换动画（shifting mode），所有标签始终显示文字
   */
  public static void setup(BottomNavigationView navigation) {
    navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    navigation.setItemHorizontalTranslationEnabled(false);
  }
}
