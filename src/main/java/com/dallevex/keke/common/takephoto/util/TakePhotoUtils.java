/*
 * Static helpers that launch camera, pick and crop intents for a host that may be a fragment or an
 * activity, and that show a progress dialog. Pick and crop candidates are tried in list order
 * until the package manager resolves one, while a camera intent that cannot be resolved shows a
 * toast and throws. Cropping prefers an external crop activity and falls back to the built-in
 * cropper, whose mode is chosen from the crop options.
 */
package com.dallevex.keke.common.takephoto.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dallevex.keke.common.R;
import com.dallevex.keke.common.takephoto.crop.CropRequestBuilder;
import com.dallevex.keke.common.takephoto.model.CropOptions;
import com.dallevex.keke.common.takephoto.model.IntentRequest;
import com.dallevex.keke.common.takephoto.model.TException;
import com.dallevex.keke.common.takephoto.model.TExceptionType;
import com.dallevex.keke.common.takephoto.model.TImage;
import com.dallevex.keke.common.takephoto.model.TakePhotoHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或剪切工具类
 */
public class TakePhotoUtils {

  private static final String TAG = IntentUtils.class.getName();

  /**
   * url转为image
   *
   * @param uriList uri集合
   * @return 返回image集合
   */
  public static ArrayList<TImage> fromUris(ArrayList<Uri> uriList, TImage.FromType fromType) {
    // Builds one image per uri in input order, each tagged with the same source type; an empty
    // list gives an empty result and a null list throws NullPointerException.
    ArrayList<TImage> images = new ArrayList<>();
    for (Uri uri : uriList) {
      images.add(TImage.of(uri, fromType));
    }
    return images;
  }

  /**
   * 启动intent
   *
   * @param intentRequest 包装了intent和requestcode
   */
  public static void startIntent(TakePhotoHost takePhotoHost, IntentRequest intentRequest) {
    // A non-null fragment takes precedence, so the result is delivered to that fragment rather
    // than directly to the activity.
    if (takePhotoHost.getFragment() != null) {
      takePhotoHost.getFragment().startActivityForResult(intentRequest.getIntent(), intentRequest.getRequestCode());
    } else {
      takePhotoHost.getActivity().startActivityForResult(intentRequest.getIntent(), intentRequest.getRequestCode());
    }
  }

  /**
   * 遍历匹配intent
   *
   * @param intentRequests intentRequest集合
   * @param position 第几个匹配
   * @param isPick 是pick还是crop
   */
  public static void startMatchingIntent(TakePhotoHost takePhotoHost, List<IntentRequest> intentRequests,  int position, boolean isPick) throws TException {
    // Reaching past the end means no request resolved; for example, with two requests, position 2
    // gives 3 > 2 and throws the pick or crop no-match type chosen by isPick.
    if ((position + 1) > intentRequests.size()) {
      throw new TException(
          isPick ? TExceptionType.TYPE_NO_MATCH_PICK_INTENT
              : TExceptionType.TYPE_NO_MATCH_CROP_INTENT);
    }
    IntentRequest intentRequest = intentRequests.get(position);
    // If no activity handles this intent, recursion tries the next position, so with index 0
    // unresolved and index 1 resolved, index 1 is launched.
    if (takePhotoHost.getActivity().getPackageManager().queryIntentActivities(intentRequest.getIntent(),
        PackageManager.MATCH_ALL).isEmpty()) {
      startMatchingIntent(takePhotoHost,intentRequests,position + 1, isPick);
    } else {
      startIntent(takePhotoHost,intentRequest);
    }
  }

  /**
   * 匹配拍照的intent
   *
   * @param intentRequest 包装了intent和requestcode
   */
  public static void startCameraIntent(TakePhotoHost takePhotoHost, IntentRequest intentRequest) throws TException {
    // With no activity able to take the camera intent, the user sees a short toast before
    // TYPE_NO_CAMERA is thrown, so callers get both on-screen feedback and an exception.
    if (takePhotoHost.getActivity().getPackageManager()
        .queryIntentActivities(intentRequest.getIntent(), PackageManager.MATCH_ALL).isEmpty()) {
      Toast
          .makeText(takePhotoHost.getActivity(),
              takePhotoHost
                  .getActivity().getResources().getText(R.string.tip_no_camera), Toast.LENGTH_SHORT)
          .show();
      throw new TException(TExceptionType.TYPE_NO_CAMERA);
    } else {
      startIntent(takePhotoHost, intentRequest);
    }
  }

  /**
   * 开始剪切
   *
   * @param inputUri 输入uri
   * @param outputUri 输出uri
   * @param options 剪切参数模型
   */
  public static void startCrop(TakePhotoHost takePhotoHost,Uri inputUri, Uri outputUri,
      CropOptions options) {

    // When no app resolves the crop intent, the built-in cropper receives the same uris and
    // options; otherwise the external crop launch uses request code 1001.
    Intent intent = IntentUtils.getCropIntent(inputUri, outputUri, options);
    if (takePhotoHost.getActivity().getPackageManager()
        .queryIntentActivities(intent, PackageManager.MATCH_ALL).isEmpty()) {
      launchCropper(takePhotoHost,inputUri, outputUri, options);
    } else {
      startIntent(takePhotoHost,new IntentRequest(
          IntentUtils.getCropIntent(inputUri, outputUri, options), 1001));
    }
  }

  /**
   * 启动内置剪切控件
   *
   * @param inputUri 输入uri
   * @param outputUri 输出uri
   * @param options 剪切参数模型
   */
  public static void launchCropper(TakePhotoHost takePhotoHost, Uri inputUri, Uri outputUri, CropOptions options) {

    // Mode precedence: a positive aspect product fixes the ratio, else a positive output product
    // caps the size, else the crop is square. For example, aspect 0 by 1 gives 0, so outputX 800
    // and outputY 600 (product 480000) select withMaxSize(800, 600).
    if (options.getAspectX() * options.getAspectY() > 0) {
      if (takePhotoHost.getFragment() != null) {
        CropRequestBuilder
            .of(inputUri, outputUri)
            .withAspect(options.getAspectX(), options.getAspectY())
            .startFromFragment(takePhotoHost.getActivity(), takePhotoHost.getFragment());
      } else {
        CropRequestBuilder
            .of(inputUri, outputUri)
            .withAspect(options.getAspectX(), options.getAspectY())
            .start(takePhotoHost.getActivity());
      }
    } else if (options.getOutputX() * options.getOutputY() > 0) {
      if (takePhotoHost.getFragment() != null) {
        CropRequestBuilder
            .of(inputUri, outputUri)
            .withMaxSize(options.getOutputX(), options.getOutputY())
            .startFromFragment(takePhotoHost.getActivity(), takePhotoHost.getFragment());
      } else {
        CropRequestBuilder
            .of(inputUri, outputUri)
            .withMaxSize(options.getOutputX(), options.getOutputY())
            .start(takePhotoHost.getActivity());
      }
    } else {
      if (takePhotoHost.getFragment() != null) {
        CropRequestBuilder.of(inputUri, outputUri).asSquare().startFromFragment(takePhotoHost.getActivity(), takePhotoHost.getFragment());
      } else {
        CropRequestBuilder.of(inputUri,outputUri).asSquare().start(takePhotoHost.getActivity());
      }
    }
  }

  /**
   * Logs the release and SDK level, then returns true only when the lowercased manufacturer string
   * contains lenovo; an empty or null manufacturer gives false.
   */
  public static boolean isLenovoDevice() {
    String release = Build.VERSION.RELEASE;
    int sdk = Build.VERSION.SDK_INT;
    Log.i(TAG, "release:" + release + "sdk:" + sdk);
    String marufacture = Build.MANUFACTURER;
    if (!TextUtils.isEmpty(marufacture)) {
      if (marufacture.toLowerCase().contains("lenovo")) {
        return true;
      }
    }
    return false;
  }

  /**
   * 显示进度框
   *
   * @param str 文本
   */
  public static ProgressDialog showProgressDialog(Activity activity, String... str) {
    // Returns null when the activity is null or finishing, so callers must check for null;
    // otherwise the first vararg, if any, replaces the default title and the dialog is shown
    // non-cancelable.
    ProgressDialog progressDialog = null;
    if (activity != null && !activity.isFinishing()) {
      String msg = activity.getResources().getString(R.string.tip_tips);
      if (str != null && str.length > 0) {
        msg = str[0];
      }
      progressDialog = new ProgressDialog(activity);
      progressDialog.setTitle(msg);
      progressDialog.setCancelable(false);
      progressDialog.show();
    }
    return progressDialog;
  }
}
