/*
 * Listens for taps on images in the fragment's CycleViewPager banner; on each tap it only asks
 * that pager whether it is cycling.
 */
package com.ixrotra.date.fragment;

import android.view.View;

import com.ixrotra.date.view.CycleViewPager;

class BannerClickListener
  implements CycleViewPager.ImageCycleViewListener
{
  final QualificationFragment fragment;
  
  BannerClickListener(QualificationFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onImageClick(String imageUrl, int position, View imageView)
  {
    if (this.fragment.cycleViewPager.isCycle()) {}
  }
}
