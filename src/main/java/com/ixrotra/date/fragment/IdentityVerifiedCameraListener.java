/*
 * Serves the camera chooser popup reached from the identity click listener. The camera option
 * prepares a DCIM file, puts it in the intent's output extra, records its path in
 * BaseApplication.fileTemp and starts capture with request code 4. The album option starts
 * CustomSelectPicActivity with photoNum 1 and code 3; both set Urlclass.TYPE to their code and
 * then close the popup.
 */
package com.ixrotra.date.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.CustomSelectPicActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.ChooseCameraPopupWindow;
import com.ixrotra.date.view.ChooseCameraPopupWindow.onCameraSelectListener;

import java.io.File;

class IdentityVerifiedCameraListener
    implements onCameraSelectListener
{

	IdentityVerifiedCameraListener(IdentityClickListener clickListener,  ChooseCameraPopupWindow chooseCameraPopupWindow)
	{
		outer = clickListener;
		this.chooseCameraPopupWindow = chooseCameraPopupWindow;
	}

	public void setCancle()
	{
	}

	public void setOnCamera()
	{
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The file name is the millisecond clock plus .jpg; a failure to create it is swallowed
        // and capture is still launched.
        File f = new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)).getAbsolutePath(), System.currentTimeMillis()+".jpg");
            try {
	        	if(f.exists()){
        			
        		}else {
        			f.createNewFile();
        		}
			} catch (Exception e) {
			}
            // The "output" extra is the standard key that tells a camera app where to write the
            // full-size picture.
            intent.putExtra("output", Uri.fromFile(f));
            Urlclass.TYPE=4;
            BaseApplication.fileTemp = f.getAbsolutePath();
            ((MainActivity)outer.fragment.getActivity()).startActivityForResult(intent, 4);
            ((MainActivity)outer.fragment.getActivity()).sendBroadcast(intent);
            
		chooseCameraPopupWindow.dismiss();
	}

	public void setOnPhoto()
	{
		Intent intent = new Intent(outer.fragment.getActivity(), CustomSelectPicActivity.class);
		Urlclass.TYPE=3;
		intent.putExtra("photoNum", 1);
		outer.fragment.startActivityForResult(intent, 3);
		chooseCameraPopupWindow.dismiss();
	}

	final ChooseCameraPopupWindow chooseCameraPopupWindow;
	final  IdentityClickListener outer;
}
