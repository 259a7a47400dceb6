/*
 * Handles the save button. For each entry in BaseApplication.strList, keyed by slot number, it
 * shows that slot's overlay and locks its row. If the map has any entry, it sets uploadType to 2,
 * starts UploadImageService and hides the save button. With an empty map it only shows a toast.
 */
package com.ixrotra.date.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.util.UploadImageService;

import java.util.Iterator;
import java.util.Map;

class SaveClickListener
  implements View.OnClickListener
{
  final QualificationFragment fragment;
  
  SaveClickListener(QualificationFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    Iterator iterator = BaseApplication.strList.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      // Keys must be Integers and values Strings, or these casts throw; keys outside 2 to 11 are
      // only logged.
      int key = ((Integer)entry.getKey()).intValue();
      String value = (String)entry.getValue();
      Log.i("wb", "key" + key + "   value" + value);
      // Keys map to slots in order: 2 identity, 3 marriage, 4 education, 5 driver, 6 house, 7 car,
      // 8 skill, 9 vocation, 10 honor, 11 star.
      if (key == 2)
      {
        // The slot's overlay shows and its row is made unclickable so it cannot be chosen again
        // during upload.
        this.fragment.relative_identity.setVisibility(View.VISIBLE);
        this.fragment.rl_identity.setClickable(false);
      }
      if (key == 3)
      {
        this.fragment.relative_marriage.setVisibility(View.VISIBLE);
        this.fragment.rl_marriage.setClickable(false);
      }
      if (key == 4)
      {
        this.fragment.relative_education.setVisibility(View.VISIBLE);
        this.fragment.rl_education.setClickable(false);
      }
      if (key == 5)
      {
        this.fragment.relative_driver.setVisibility(View.VISIBLE);
        this.fragment.rl_driver.setClickable(false);
      }
      if (key == 6)
      {
        this.fragment.relative_house.setVisibility(View.VISIBLE);
        this.fragment.rl_house.setClickable(false);
      }
      if (key == 7)
      {
        this.fragment.relative_car.setVisibility(View.VISIBLE);
        this.fragment.rl_car.setClickable(false);
      }
      if (key == 8)
      {
        this.fragment.relative_skill.setVisibility(View.VISIBLE);
        this.fragment.rl_skill.setClickable(false);
      }
      if (key == 9)
      {
        this.fragment.relative_vocation.setVisibility(View.VISIBLE);
        this.fragment.rl_vocation.setClickable(false);
      }
      if (key == 10)
      {
        this.fragment.relative_honor.setVisibility(View.VISIBLE);
        this.fragment.rl_honor.setClickable(false);
      }
      if (key == 11)
      {
        this.fragment.relative_star.setVisibility(View.VISIBLE);
        this.fragment.rl_star.setClickable(false);
      }
    }
    // Any entry, even one with a key outside 2 to 11, starts the upload; e.g. a map holding only
    // key 2 locks the identity row and starts the service.
    if (BaseApplication.strList.size() >= 1)
    {
      Intent intent = new Intent(this.fragment.getActivity(), UploadImageService.class);
      // Set before startService so the service sees 2 when it runs.
      BaseApplication.uploadType = 2;
      ((MainActivity)this.fragment.getActivity()).startService(intent);
      this.fragment.btn_save.setVisibility(View.GONE);
      // Returns so the empty-map toast below is shown only when strList has no entries.
      return;
    }
    Toast.makeText(this.fragment.getActivity(), "没有要保存的图片", Toast.LENGTH_SHORT).show();
  }
}
