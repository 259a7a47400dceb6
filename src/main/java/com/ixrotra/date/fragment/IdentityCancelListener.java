/*
 * Closes the identity dialog: any click dismisses the QualertDialog of the fragment reached
 * through outer.
 */
package com.ixrotra.date.fragment;

import android.view.View;

class IdentityCancelListener
    implements android.view.View.OnClickListener
{

	IdentityCancelListener(IdentityClickListener clickListener)
	{
		outer = clickListener;
	}

	public void onClick(View view)
	{
		outer.fragment.QualertDialog.dismiss();
	}

	final IdentityClickListener outer;
}
