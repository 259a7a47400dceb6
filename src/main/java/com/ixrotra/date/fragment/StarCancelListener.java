/*
 * Dismisses the AlertDialog handed over by StarClickListener when that dialog's cancel label is
 * tapped; nothing else changes.
 */
package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.view.View;

class StarCancelListener
  implements View.OnClickListener
{
  final StarClickListener starClickListener;
  final AlertDialog alertDialog;
  
  StarCancelListener(StarClickListener starClickListener, AlertDialog alertDialog)
  {
    this.starClickListener = starClickListener;
    this.alertDialog = alertDialog;
  }
  
  public void onClick(View view)
  {
    this.alertDialog.dismiss();
  }
}
