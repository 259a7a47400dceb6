/*
 * Opens the left-hand menu of the hosting MainActivity on click; the cast fails if the fragment
 * sits in any other activity.
 */
package com.ixrotra.date.fragment;

import android.view.View;

import com.ixrotra.date.activity.MainActivity;

class NavigationClickListener
  implements View.OnClickListener
{
  final QualificationFragment fragment;
  
  NavigationClickListener(QualificationFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    ((MainActivity)this.fragment.getActivity()).showLeft();
  }
}
