package com.ixrotra.date.fragment;

import android.view.View;

class QualificationFragment$1$2
    implements android.view.View.OnClickListener
{

	QualificationFragment$1$2(QualificationFragment$1 qualificationFragment)
	{
		outer = qualificationFragment;
	}

	public void onClick(View view)
	{
		outer.fragment.QualertDialog.dismiss();
	}

	final QualificationFragment$1 outer;
}
