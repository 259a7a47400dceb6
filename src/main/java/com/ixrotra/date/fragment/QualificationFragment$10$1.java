package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.view.View;

class QualificationFragment$10$1
  implements View.OnClickListener
{
  /**
   * Closes the honor dialog without saving anything.
   */
  final QualificationFragment$10 honorClickListener;
  final AlertDialog alertDialog;
  
  QualificationFragment$10$1(QualificationFragment$10 honorClickListener, AlertDialog alertDialog)
  {
    this.honorClickListener = honorClickListener;
    this.alertDialog = alertDialog;
  }
  
  public void onClick(View view)
  {
    this.alertDialog.dismiss();
  }
}
