/*
 * Shows the member's life photos in a grid fed by two lists: paths picked locally in
 * selectedPhotos and already-uploaded entries in BaseApplication.imgBeanlist. Tapping the cell
 * after the last photo opens a popup to shoot with the camera or pick from the gallery, with at
 * most 12 photos in all. Saving hands the selected paths to UploadImageService and sets
 * BaseApplication.lifePhotoState to 1, which blocks new picks and hides the save button. onResume
 * moves state 2 back to 0, refetches the uploaded list from the server while the state is 0, and
 * rebuilds selectedPhotos from MainActivity.selectedtempPhotos, so static fields in
 * BaseApplication, MainActivity and Urlclass carry the state across the camera, gallery and upload
 * steps.
 */
package com.ixrotra.date.fragment.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.CustomSelectPicActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.adapter.PhotoGridAdapter;
import com.ixrotra.date.adapter.PhotoGridAdapter.onButtonListener;
import com.ixrotra.date.adapter.VideoGridAdapter;
import com.ixrotra.date.bean.GetImageBean;
import com.ixrotra.date.util.UploadImageService;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChoosePicturePopupWindow;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class PersonPhotoFragment extends Fragment implements OnClickListener, onButtonListener {

	private ArrayList<GetImageBean>	listBean = new ArrayList<GetImageBean>();
	
	
	
	ArrayList<String>				selectedPhotos;						// 选中的所有生活照
	PhotoGridAdapter				photoAdapter;
	private GridView				gv_life_photo;
	private ArrayList<String>		selectedVideos;
	private GridView				gv_life_video;
	private VideoGridAdapter		videoAdapter;
	/**
	 * 图片POPUPWINDOW
	 */
	ChoosePicturePopupWindow		picturePopupWindow;
	private ImageView				iv_user_icon;
	/**
	 * Held statically so the photo popup can anchor on it as PersonPhotoFragment.view, since the
	 * item-click parameter named view hides this field there.
	 */
	static View						view;
	ChoosePicturePopupWindow		picturePopupWindowPhoto;
	/**
	 * 保存UPLOAD
	 */
	private Button					person_save_photo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with a null parent, so the layout's root layout parameters are not applied
		// against the container.
		view = inflater.inflate(R.layout.fragment_person_photo, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// inits must run before initListeners because the adapters it creates are attached there,
		// and initViews must run first so the views are not null.
		inits();
		initViews();
		initListeners();
	}

	private void inits()
	{
		selectedPhotos = new ArrayList<String>();
		photoAdapter = new PhotoGridAdapter(getActivity(), selectedPhotos,
				BaseApplication.imgBeanlist);
		photoAdapter.setonButtonListener(this);
		selectedVideos = new ArrayList<String>();
		videoAdapter = new VideoGridAdapter(getActivity(), selectedVideos);
	}

	private void initViews()
	{

		iv_user_icon = (ImageView) view.findViewById(R.id.iv_user_icon);
		gv_life_photo = (GridView) view.findViewById(R.id.gv_life_photo);
		gv_life_video = (GridView) view.findViewById(R.id.gv_life_video);
		person_save_photo = (Button) view.findViewById(R.id.person_save_photo);

	}

	private void initListeners()
	{
		iv_user_icon.setOnClickListener(this);
		gv_life_photo.setAdapter(photoAdapter);
		gv_life_photo.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// States 0 and 2 allow adding photos; state 1, set when an upload starts, only
				// shows the toast.
				if (BaseApplication.lifePhotoState == 0 || BaseApplication.lifePhotoState == 2) {
					// The add cell sits just past both lists, e.g. 3 selected plus 4 uploaded
					// gives size 7, so only position 7 opens the popup and taps on existing photos
					// do nothing.
					int size = selectedPhotos.size() + BaseApplication.imgBeanlist.size();
					if (position == size) {
						picturePopupWindowPhoto = new ChoosePicturePopupWindow(getActivity(), "拍照");
						picturePopupWindowPhoto
								.setOnoptionsSelectListener(new ChoosePicturePopupWindow.onPhotoSelectListener() {

									@Override
									public void onPhotoCancle()
									{
									}

									@Override
									public void onPhotoCamera()
									{
										Intent intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										// The camera writes to EXTRA_OUTPUT, so a uniquely named
										// file in DCIM is created first and its path is stored in
										// BaseApplication.fileTemp for the result handler to read.
										File fileTemp = new File(Environment
												.getExternalStoragePublicDirectory(
														Environment.DIRECTORY_DCIM)
												.getAbsolutePath(),
												UUID.randomUUID().toString() + ".jpg");
										if (!fileTemp.exists())
										{
											try
											{
												fileTemp.createNewFile();
											} catch (Exception e)
											{
											}
										}
										intent.putExtra(MediaStore.EXTRA_OUTPUT,
												Uri.fromFile(fileTemp));
										// TYPE 2 marks a camera result and 1 a gallery result;
										// this request goes through the activity with code 2, so
										// the activity's onActivityResult receives it rather than
										// this fragment.
										Urlclass.TYPE = 2;
										BaseApplication.fileTemp = fileTemp.getAbsolutePath();
										getActivity()
												.startActivityForResult(intent, 2);// 2代表照相标识
										getActivity().sendBroadcast(intent);
										picturePopupWindowPhoto.dismiss();

									}

									@Override
									public void onPhotoBook()
									{

										Intent intent = new Intent(getActivity(),
												CustomSelectPicActivity.class);
										Urlclass.TYPE = 1;
										int size = selectedPhotos.size()
												+ BaseApplication.imgBeanlist.size();
										// Passes the remaining capacity, e.g. 7 photos already
										// present leaves 5 to pick.
										intent.putExtra("photoNum", 12 - size);
										startActivityForResult(intent, 1);
										picturePopupWindowPhoto.dismiss();
									}
								});
						picturePopupWindowPhoto.showAtLocation(PersonPhotoFragment.view, Gravity.CENTER, 0, 0);
					}
				} else {
					Toast.makeText(getActivity(), "上传成功后再重新上传",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		gv_life_video.setAdapter(videoAdapter);
		gv_life_video.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The video grid uses the same trailing add cell at position
				// selectedVideos.size(), but its options only show toasts.
				if (position == selectedVideos.size()) {
					picturePopupWindowPhoto = new ChoosePicturePopupWindow(getActivity(), "拍摄");
					picturePopupWindowPhoto
							.setOnoptionsSelectListener(new ChoosePicturePopupWindow.onPhotoSelectListener() {

								@Override
								public void onPhotoCancle()
								{
								}

								@Override
								public void onPhotoCamera()
								{
									Toast.makeText(getActivity(), "进入相机", Toast.LENGTH_SHORT)
											.show();
								}

								@Override
								public void onPhotoBook()
								{
									Toast.makeText(getActivity(), "进入相册", Toast.LENGTH_SHORT)
											.show();
								}
							});
					// Here view is the clicked grid cell passed to onItemClick, not the static
					// field.
					picturePopupWindowPhoto.showAtLocation(view, Gravity.CENTER, 0, 0);
				}
			}
		});
		person_save_photo.setOnClickListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// State 2 resets the upload count and returns to 0 so the uploaded list is fetched again
		// just below.
		if (BaseApplication.lifePhotoState == 2) {
			BaseApplication.uploadNum = 0;
			BaseApplication.lifePhotoState = 0;
		}
		if (BaseApplication.lifePhotoState == 0) {
			getUploadedPhoto();
		}
		// selectedPhotos is rebuilt from the activity's list on every resume, so picks returned
		// through MainActivity show up here.
		if (selectedPhotos.size() >= 1) {
			selectedPhotos.clear();
		}
		this.selectedPhotos.addAll(MainActivity.selectedtempPhotos);
		photoAdapter.notifyDataSetChanged();
		if (selectedPhotos.size() >= 1) {
			person_save_photo.setVisibility(View.VISIBLE);
		}
		// While an upload is running the save button stays hidden even when photos are selected.
		if (BaseApplication.lifePhotoState == 1) {
			person_save_photo.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.iv_user_icon:
			picturePopupWindow = new ChoosePicturePopupWindow(getActivity(), "拍照");
			picturePopupWindow
					.setOnoptionsSelectListener(new ChoosePicturePopupWindow.onPhotoSelectListener() {

						@Override
						public void onPhotoCancle()
						{
						}

						@Override
						public void onPhotoCamera()
						{
							Toast.makeText(getActivity(), "进入相机", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onPhotoBook()
						{
							Toast.makeText(getActivity(), "进入相册", Toast.LENGTH_SHORT).show();
						}
					});
			picturePopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		case R.id.person_save_photo:
			if (selectedPhotos.size() >= 1) {
				Intent intent = new Intent(getActivity(), UploadImageService.class);
				intent.putStringArrayListExtra("imagePath", selectedPhotos);
				BaseApplication.uploadType = 1;
				getActivity().startService(intent);
				// Records how many images the service was given, alongside uploadType 1 set above.
				BaseApplication.uploadNum = selectedPhotos.size();
				if (selectedPhotos.size() >= 1) {
					BaseApplication.lifePhotoState = 1;
				}
				person_save_photo.setVisibility(View.GONE);
				photoAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), "没有要保存的图片！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adapter callback; it decides visibility from MainActivity.selectedtempPhotos rather than
	 * from this fragment's copy.
	 */
	@Override
	public void setOnButton()
	{
		if (MainActivity.selectedtempPhotos.size() >= 1) {
			person_save_photo.setVisibility(View.VISIBLE);
		} else {
			person_save_photo.setVisibility(View.GONE);
		}

	}

	/**
	 * Posts the current user's id as JSON to the photo and video endpoint; errors are only logged
	 * and leave imgBeanlist as it was.
	 */
	private void getUploadedPhoto()
	{
		HashMap<String, Object> paramHashMap = new HashMap<String, Object>();
		paramHashMap.put("memberid", UserManager.getUser().getId());
		new OkHttpRequest.Builder()
				.url(Urlclass.URL + "memberFileController/getPhotoAndVideo.do"
						+ Urlclass.getLASTURL()).content(new Gson().toJson(paramHashMap))
				.post(new ResultCallback<String>() {
					@Override
					public void onBefore(Request request)
					{

					}

					@Override
					public void onError(Request request, Exception e)
					{
						Log.i("wb", "user数据" + e.toString());
					}

					@Override
					public void onResponse(String response)
					{
						try {
							// Clears the shared list before parsing, so a response that fails
							// partway is swallowed and leaves only the beans parsed so far.
							if (BaseApplication.imgBeanlist.size() >= 1) {
								BaseApplication.imgBeanlist.clear();
							}
							JSONObject jsonObject;
							jsonObject = new JSONObject(response);
							JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
							for (int i = 0; i < jsonArray.length(); i++) {
								GetImageBean bean = new Gson().fromJson(jsonArray.getJSONObject(i)
										.toString(), GetImageBean.class);
								BaseApplication.imgBeanlist.add(bean);
							}
						} catch (Exception e) {
						}
						// Refreshes the grid after both success and a swallowed parse failure,
						// since this line is outside the try.
						photoAdapter.notifyDataSetChanged();
					}

					@Override
					public void onAfter()
					{

					}
				});
	}

}
