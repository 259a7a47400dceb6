/*
 * Turns local photos into Base64 JPEG payloads and posts them as a JSON {"list": [...]} body to
 * the member file endpoint, in one of three modes chosen by BaseApplication.uploadType: life
 * photos, the avatar, or qualification images. Life photos go one per request. cycleUpload reads
 * the current photo through the index field and, after each successful response, advances index
 * and calls itself, so the chain carries on from the callbacks after onHandleIntent has finished.
 * Photos are downsampled, turned upright from their EXIF orientation, recompressed into a temp
 * file on external storage, then read back and encoded by GetImageStr. Pending work and results
 * live in static fields of BaseApplication, MainActivity and Urlclass.
 */
package com.ixrotra.date.util;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.bean.UploadImageBean;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UploadImageService extends IntentService {

	/**
	 * Paths from the intent's "imagePath" extra, in upload order.
	 */
	ArrayList<String> imgPath;
	/**
	 * Position of the life photo being uploaded, shared by onHandleIntent, cycleUpload, its
	 * callbacks and endLifePhotos.
	 */
	int index = 0;
	/**
	 * Decode options used only by the qualification branch, one instance for every entry: each
	 * side is halved (a 1000x800 photo decodes to 500x400), pixels are 2-byte RGB_565, and
	 * decoding uses a 100 KB buffer.
	 */
	private BitmapFactory.Options opts = new BitmapFactory.Options();
	public UploadImageService() {
		super("UploadImageService");
		opts.inTempStorage = new byte[100 * 1024];
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inSampleSize=2;//图片大小为1/2
		// 如果service挂了，自动重启并传入上一次的intent
		setIntentRedelivery(true);
	}

	/**
	 * The returned text goes straight into the bean's file field; Base64.DEFAULT breaks it into
	 * lines every 76 characters.
	 */
	public static String GetImageStr(String fileName) {
		// 将图片文件转化为字节数组字符串，并对其进行Base64编码处理
		byte[] data = null;

		// 读取图片字节数组
		try (InputStream in = new FileInputStream(fileName)) {
			// The whole file is read in one call and sized by available(). If the file cannot be
			// opened or read, null is returned: there is nothing to send.
			data = new byte[in.available()];
			in.read(data);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// base64编码
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	/**
	 * Gives 90, 180 or 270 for the three rotate orientations, and 0 for every other value,
	 * including mirrored ones, a missing tag or an unreadable file.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/*
	 * 旋转图片
	 * 
	 * @param angle
	 * 
	 * @param bitmap
	 * 
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 创建新的图片
		Bitmap resizedBitmap = null;
		// A null bitmap, for instance when decoding failed, gives null back, and callers check for
		// it before compress().
		if (bitmap != null) {
			// 旋转图片 动作
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			System.out.println("angle2=" + angle);
			// The new bitmap takes the rotated bounds, so a 90 or 270 degree turn swaps the sides:
			// 500x400 becomes 400x500.
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return resizedBitmap;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/*
	 * 逐张上传生活照，当前图片由字段index决定
	 */
	@SuppressWarnings("deprecation")
	final void cycleUpload(final int position) {
		// The position argument is never read; the photo is always imgPath.get(index), and
		// fileList collects the temp files that a successful response deletes.
		final ArrayList<UploadImageBean> bean = new ArrayList<UploadImageBean>();
		final ArrayList<File> fileList = new ArrayList<File>();
		final File dir2 = new File(Environment
				.getExternalStorageDirectory() + "/Images");
		if (!dir2.exists()) {
			dir2.mkdirs();
		}
		// Each photo gets its own temp file named by the current time in milliseconds, and it
		// enters fileList only if createNewFile succeeds.
		final File file2 = new File(Environment.getExternalStorageDirectory()
				+ "/Images/", "cameraImg"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		if (!file2.exists()) {
			try {
				file2.createNewFile();
				fileList.add(file2);
			} catch (Exception e) {
			}
		}
		// The orientation is read from the original, because the JPEG that compress writes later
		// carries no EXIF data.
		int degree = readPictureDegree(imgPath.get(index));

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(imgPath.get(index), options);
		Bitmap bmp = null;
		// The sample size follows the larger side: 4000x3000 exceeds 2000 and decodes at 1/4 per
		// side as 1000x750, while 1600x1200 decodes at 1/2 as 800x600.
		if (options.outHeight > 2000 || options.outWidth > 2000) {
			options.inSampleSize = 4;// 图片大小为原来的4的平方分之一
			options.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeFile(imgPath.get(index), options);
		} else {
			options.inSampleSize = 2;// 图片大小为原来的2的平方分之一
			options.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeFile(imgPath.get(index), options);
		}

		// 创建具有正确方向的新位图
		bmp = rotaingImageView(degree, bmp);
		// A failed decode ends the whole chain, and endLifePhotos keeps the photos before this one
		// counted as sent.
		if (bmp == null) {
			file2.delete();
			endLifePhotos();
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);

		if (bmp != null && !bmp.isRecycled()) {

			// Only the rotated bitmap is recycled, after compress, since its pixels are no longer
			// needed once the JPEG bytes are in baos.
			bmp.recycle();

			System.gc();

		}

		byte[] buffer = baos.toByteArray();
		FileOutputStream output2;
		try {
			output2 = new FileOutputStream(file2);
			output2.write(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Numbering starts at 1: index 0 gives img1.jpg.
		UploadImageBean b = new UploadImageBean();
		b.setFilename("img" + (index + 1) + ".jpg");
		b.setDescription("第" + (index + 1) + "张图片");
		b.setMemberid(UserManager.getUser().getId());
		b.setCharmval(0.3);
		b.setType(1);
		b.setIsverify(0);
		// The recompressed temp file is what gets encoded and sent, not the original photo.
		String file = GetImageStr(file2.getPath());
		if (file == null) {
			endLifePhotos();
			return;
		}
		b.setFile(file);
		bean.add(b);
		final Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("list", bean);
		Log.i("wb", "转换成的json数据" + new Gson().toJson(paramsMap));// json数据
		// All three modes post to this same endpoint, with Urlclass.LASTURL appended.
		String url = Urlclass.getURL() + "memberFileController/addMemberFile.do" + Urlclass.getLASTURL();
		OkHttpRequest.Builder request = new OkHttpRequest.Builder().url(url)
				.content(new Gson().toJson(paramsMap));
		request.post(new ResultCallback<String>() {
			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onAfter() {
			}

			@Override
			public void onError(Request request, Exception e) {
				// A failed upload is not resent: the chain ends here and its temp file goes.
				file2.delete();
				endLifePhotos();
				Log.i("wb",e.toString());
			}

			@Override
			public void onResponse(String response) {
				Log.i("wb", "上传成功" + response);
				// fileList holds only this call's temp file, so files from earlier photos are not
				// touched here.
				for (int i = 0; i < fileList.size(); i++) {
					if (fileList.get(i).exists()) {
						fileList.get(i).delete();
					}
				}

				// After the last photo, state 2 marks the upload as finished and the pending
				// selection is emptied.
				if (index == imgPath.size() - 1) {
					BaseApplication.lifePhotoState = 2;
					MainActivity.selectedtempPhotos.clear();
				}
				if (index<imgPath.size()-1) {
					// index++ raises the field before the call runs, and cycleUpload reads the
					// field, so the next call handles the next photo.
					cycleUpload(index++);
				}
			}
		});
	}
	/** The life photo upload ends: the photos sent so far leave the pending selection, and the rest can be saved again. */
	private void endLifePhotos() {
		// subList(0, index) covers the photos already confirmed, so a failure at index 2 removes
		// the first two paths and leaves the rest selected.
		MainActivity.selectedtempPhotos.removeAll(imgPath.subList(0, index));
		BaseApplication.lifePhotoState = 0;
	}

	/**
	 * The three branches test uploadType for 1, 0 and 2; each one posts its request and handles
	 * the answer in callbacks.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onHandleIntent(Intent intent) {
		
		/*
		 * 上传生活照
		 */
		imgPath = intent.getStringArrayListExtra("imagePath");

		if (imgPath != null) {//上传生活照
			if (imgPath.size() >= 1&&BaseApplication.uploadType==1) {
				// The reset is needed because the field keeps its value from any earlier intent
				// handled by this instance.
				index = 0;
				cycleUpload(0);
			}
		}

		
		/*
		 * 上传头像
		 */
		if (!Urlclass.icon_path2.equals("")&&BaseApplication.uploadType==0) {
			
			// The avatar is a single item of type 0 carrying BaseApplication.iconId, encoded from
			// icon_path2 as it is, with no resizing, rotation or recompression.
			final ArrayList<UploadImageBean> bean = new ArrayList<UploadImageBean>();

            UploadImageBean b = new UploadImageBean();
            b.setFilename("icon.jpg");
            b.setDescription("头像图片");
            b.setMemberid(UserManager.getUser().getId());
            b.setCharmval(0.0);
            b.setId(BaseApplication.iconId);
            b.setType(0);
            b.setIsverify(0);
            String file = GetImageStr(Urlclass.icon_path2);
            if (file == null) {
            	// If the avatar file can't be read, nothing is sent.
            	return;
            }
            b.setFile(file);
            
            String url = Urlclass.getURL() + "memberFileController/addMemberFile.do" + Urlclass.getLASTURL();
            bean.add(b);
			
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("list", bean);
            Log.i("wb", "上传头像");
			OkHttpRequest.Builder request = new OkHttpRequest.Builder().url(url)
					.content(new Gson().toJson(paramsMap));
			request.post(new ResultCallback<String>() {
				@Override
				public void onBefore(Request request) {
				}

				@Override
				public void onAfter() {
				}

				@Override
				public void onError(Request request, Exception e) {
					Log.i("wb",e.toString());
				}

				@Override
				public void onResponse(String response) {
					Log.i("wb", "头像上传结果" + response);
					// Clearing the path marks the avatar as sent, so this branch stays off until a
					// new path is set; after an error the path stays and can be sent again.
					Urlclass.icon_path2 = "";
				}
			});
		}
		
		
		/*
		 * 上传资质认证图片
		 */
		if (BaseApplication.strList.size()>=1 && BaseApplication.uploadType==2) {
			// strList maps a type key to an image path, and all of its entries go out together in
			// one request.
			HashMap<Integer,String> map = BaseApplication.strList;
			final ArrayList<UploadImageBean> bean = new ArrayList<UploadImageBean>();
			
			  Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();  
		      final ArrayList<File> fileList = new ArrayList<File>();
		        while(it.hasNext()){
		          Map.Entry<Integer, String> entry = it.next();
		          int key = entry.getKey();
		          String value = entry.getValue();
		          Log.i("wb","key "+key+"   value"+value);
		          
					final File dir2 = new File(Environment
							.getExternalStorageDirectory() + "/Images");
					if (!dir2.exists()) {
						dir2.mkdirs();
					}
					final File file2 = new File(Environment.getExternalStorageDirectory()
							+ "/Images/", "cameraImg"
							+ String.valueOf(System.currentTimeMillis()) + ".jpg");
					if (!file2.exists()) {
						try {
							file2.createNewFile();
							fileList.add(file2);
						} catch (Exception e) {
						}
					}
					
					// Unlike life photos, every image here decodes through the shared opts at half
					// size per side, whatever its dimensions.
					int degree = readPictureDegree(value);
					Bitmap bmp = BitmapFactory.decodeFile(value,opts);
					// 创建具有正确方向的新位图
					bmp = rotaingImageView(degree, bmp);
					// An image that can't be decoded is skipped, and the other entries are still
					// sent.
					if (bmp == null) {
						file2.delete();
						continue;
					}
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);

					if (bmp != null && !bmp.isRecycled()) {

						bmp.recycle();

						System.gc();

					}

					byte[] buffer = baos.toByteArray();
					FileOutputStream output2;
					try {
						output2 = new FileOutputStream(file2);
						output2.write(buffer);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				
		            /*
		             * 资质认证
		             */
			          Log.i("wb",key+"  "+value);
			          UploadImageBean b = new UploadImageBean();
			          b.setFilename("icon111.jpg");
			          b.setMemberid(UserManager.getUser().getId());
			          // The key picks the value, description and id from BaseApplication; keys 2
			          // and 10 use a fixed value of 3, key 5 a fixed value of 1 and a fixed
			          // description, and any key outside 2 to 11 gets none of these set.
			          if (key==2) {
						  b.setCharmval(3);
						  b.setDescription(BaseApplication.idStr);
						  b.setId(BaseApplication.idId);
					}
					if (key==3) {
						b.setCharmval(BaseApplication.marriageVal);
						b.setDescription(BaseApplication.marriageStr);
						b.setId(BaseApplication.marriageId);
					}
					if (key==4) {
						b.setCharmval(BaseApplication.educationVal);
						b.setDescription(BaseApplication.educationStr);
						b.setId(BaseApplication.educationId);
					}
					if (key==5) {
						b.setCharmval(1);
						b.setDescription("驾照认证");
						b.setId(BaseApplication.driverId);
					}
					if (key==6) {
						b.setCharmval(BaseApplication.houseVal);
						b.setDescription(BaseApplication.houseStr);
						b.setId(BaseApplication.houseId);
					}
					if (key==7) {
						b.setCharmval(BaseApplication.carVal);
						b.setDescription(BaseApplication.carStr);
						b.setId(BaseApplication.carId);
					}
					if (key==8) {
						b.setCharmval(BaseApplication.skillVal);
						b.setDescription(BaseApplication.skillStr);
						b.setId(BaseApplication.skillId);
					}
					if (key==9) {
						b.setCharmval(BaseApplication.vocationVal);
						b.setDescription(BaseApplication.vocationStr);
						b.setId(BaseApplication.vocationId);
					}
					if (key==10) {
						b.setCharmval(3);
						b.setDescription(BaseApplication.honorStr);
						b.setId(BaseApplication.honorId);
					}
					if (key==11) {
						b.setCharmval(BaseApplication.starVal);
						b.setDescription(BaseApplication.starStr);
						b.setId(BaseApplication.starId);
					}
			          // The key itself is sent as the item type.
			          b.setType(key);
			          b.setIsverify(0);
			          String file = GetImageStr(file2.getPath());
			          b.setFile(file);
			          // An entry that fails to encode is left out, not sent without a file.
			          if (file != null) {
			          	bean.add(b);
			          }
			          
			          // The temp file is deleted right after encoding, so the fileList pass in
			          // onResponse usually finds nothing left.
			          if(file2.exists()){
			  			file2.delete();//删除已压缩的图片
			  		}
		        }

			// The request is posted even when every entry was skipped, with an empty list.
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("list", bean);
			Log.i("wb", "转换成的json数据" + new Gson().toJson(paramsMap));// json数据
			String url = Urlclass.getURL() + "memberFileController/addMemberFile.do" + Urlclass.getLASTURL();
			OkHttpRequest.Builder request = new OkHttpRequest.Builder().url(url)
					.content(new Gson().toJson(paramsMap));
			request.post(new ResultCallback<String>() {
				@Override
				public void onBefore(Request request) {
				}

				@Override
				public void onAfter() {
				}

				@Override
				public void onError(Request request, Exception e) {
				}

				@Override
				public void onResponse(String response) {
					Log.i("wb", "资质认证上传结果" + response);
					// strList is cleared only on success; after an error its entries remain for
					// another attempt.
					BaseApplication.strList.clear();
					for (int i = 0; i < fileList.size(); i++) {
						if (fileList.get(i).exists()) {
							fileList.get(i).delete();
						}
					}
				}
			});
		
		}
		
	
	}

}
