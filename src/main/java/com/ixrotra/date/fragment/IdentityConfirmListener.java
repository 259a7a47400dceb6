/*
 * Confirm handler for the identity dialog: reads the trimmed name and code from the fragment's
 * fields and either shows a short toast or passes both to isIdLegal.
 */
package com.ixrotra.date.fragment;

import android.view.View;
import android.widget.Toast;

class IdentityConfirmListener
    implements android.view.View.OnClickListener
{

	IdentityConfirmListener(IdentityClickListener clickListener)
	{
		outer = clickListener;
	}

	public void onClick(View view)
	{
		String strName = outer.fragment.et_name.getText().toString().trim();
		String strCode = outer.fragment.et_code.getText().toString().trim();
		// An empty name is refused first; only after that must the code be exactly 18 characters.
		if (strName.length() == 0)
			Toast.makeText(outer.fragment.getActivity(), "\u8F93\u5165\u7684\u59D3\u540D\u4E0D\u5BF9", Toast.LENGTH_SHORT).show();
		else
		if (strCode.length() != 18)
			Toast.makeText(outer.fragment.getActivity(), "\u8EAB\u4EFD\u8BC1\u4F4D\u6570\u4E0D\u5BF9", Toast.LENGTH_SHORT).show();
		else
			outer.fragment.isIdLegal(strName, strCode);
	}

	final IdentityClickListener outer;
}
