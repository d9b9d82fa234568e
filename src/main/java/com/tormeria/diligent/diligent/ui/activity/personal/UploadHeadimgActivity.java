/*
 * Lets the user take or pick a new head image, crop it to a 250 by 250 square through the system
 * crop action, and upload it in two chained requests. onClick opens a sheet that calls camera or
 * gallery; their results reach onActivityResult, which passes the image to crop, and the cropped
 * bitmap comes back under PHOTO_REQUEST_CUT. upload sends the encoded bitmap, stores the returned
 * path in mFacePath, and then calls baocuntouxiang, which writes that path into the user record
 * and then into the in-memory user. The wait dialog is shown when an upload starts and hidden on
 * every ending path.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.ui.widget.dialog.ActionSheetDialog;
import com.tormeria.diligent.diligent.ui.widget.dialog.WaitDialog;
import com.tormeria.diligent.diligent.utils.Contant;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图像页面
 */
public class UploadHeadimgActivity extends Activity implements View.OnClickListener {
    private WaitDialog wait;
    /**
     * Fragment tag under which the wait dialog is shown.
     */
    private static String LOADING_DIALOG_TAG = "LOADING_DIALOG_TAG";

    private Bitmap bitmap;
    private CircleImageView mFace;
    private Button mUpdate;
    /* 头像名称 */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Set only on the camera path, to the same fixed file that camera asks the camera app to
     * write.
     */
    private File tempFile;

    /* 请求识别码 */
    private static final int PHOTO_REQUEST_CAMERA = 1;    // 拍照
    /**
     * The three request codes let onActivityResult tell the camera, gallery and crop results
     * apart.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;    // 相册
    private static final int PHOTO_REQUEST_CUT = 3;    // 结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        setContentView(R.layout.activity_upload_headimg);
        mFace = (CircleImageView) findViewById(R.id.iv_headimg);

        Tool.loadHeadimg(UserManager.getUser().getUserFace(), mFace);
        mUpdate = (Button) findViewById(R.id.btn_upload);
        mUpdate.setOnClickListener(this);

    }

    /**
     * 上传用户的头像
     */
    public void upload(final Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.toast("图片错误,请重新选择");
        } else if (bitmap != null) {
            showDialog();//开始加载

            // Spaces, tabs and line breaks are stripped so the encoded image is sent as one
            // unbroken string.
            String path = Tool.bitmapToByte64(bitmap).replace("\n", "").replace(" ", "").replace("\t", "").replace("\r", "");
            Map<String, String> map = Http.convertMap(new String[]{"ImagePath"}, path);
            Http.getInstance().requestStream(map, "uc.user.userphotoupload", new Http.SuccessJson() {
                @Override
                public void success(JSONObject jsonObject) {
                    try {
                        // The server's "result" field is the stored image path; if it is missing,
                        // getString throws and the catch hides the wait dialog.
                        mFacePath = jsonObject.getString("result");
                        Log.d("UploadHeadimgActivity", "照片     图片地址:::::" + Contant.Http.IMAGE_LOAD + mFacePath);

                        /**
                         * 上传至用户表
                         */
                        baocuntouxiang();
                    } catch (JSONException e) {
                        hideDialog();//取消加载
                        ToastUtils.toast("网络故障,上传失败");
                        e.printStackTrace();
                    }
                }
            }, new Http.Failure() {
                @Override
                public void failure(String error) {
                    hideDialog();//取消加载
                    ToastUtils.toast("网络故障,上传失败");
                }
            });
        }
    }

    /**
     * Written by upload's success callback and read by baocuntouxiang, so baocuntouxiang runs only
     * after the path has been set.
     */
    private String mFacePath = "";

    private void baocuntouxiang() {
        // Sends only CompanyID, UserID and UserFace, so the same update method here changes just
        // the face.
        Map<String, String> map = Http.convertMap(new String[]{"CompanyID", "UserID", "UserFace"}, UserManager.getUser().getEnterpriseBasicInfoID() + "", UserManager.getUser().getUserID() + "", mFacePath);
        Http.getInstance().requestStream(map, "uc.user.updateuser", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                // The in-memory user is changed only after the server accepts the new path, so it
                // never points at a face that was not saved.
                UserManager.getUser().setUserFace(mFacePath);
                hideDialog();//取消加载
                ToastUtils.toast("上传头像成功");
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                hideDialog();//取消加载
                ToastUtils.toast("网络故障,上传失败");
            }
        });
    }

    public void clickBack(View view) {
        finish();
    }

    /***
     * 从相册中取图片
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 从相机中取图片
     */
    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            // With storage mounted, the full photo is written to the fixed file that
            // onActivityResult reads back; without it no output target is given.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked for the gallery; a cancelled pick gives null data, which
        // the null check skips.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                // 得到图片的Uri
                Uri uri = data.getData();
                crop(uri);
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (hasSdcard()) {
                // Rebuilds the same path that camera passed as EXTRA_OUTPUT.
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                crop(Uri.fromFile(tempFile));
            } else {
                Toast.makeText(UploadHeadimgActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {
            try {
                bitmap = data.getParcelableExtra("data");
                mFace.setImageBitmap(bitmap);
                // 上传自己的服务器
                this.upload(bitmap);
                boolean delete = tempFile.delete();
                System.out.println("delete = " + delete);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 剪切图片
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks for a 1:1 crop scaled to 250 by 250, returned as a bitmap in the "data" extra that
        // onActivityResult reads.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard() {
        // True only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onClick(View v) {
        // The two sheet items lead to camera and gallery.
        new ActionSheetDialog(this).builder().setTitle("请选择操作").setCancelable(false)
                .setCanceledOnTouchOutside(true).addSheetItem("拍照上传", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        camera();
                    }
                }).addSheetItem("选取本地", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        gallery();
                    }
                }).show();
    }

    protected void showDialog() {
        // Nothing is shown once the activity is finishing, and a new dialog is created only while
        // wait is null, so repeated calls do not stack dialogs. Any exception from showing is
        // swallowed.
        if (!this.isFinishing()) {
            try {
                if (wait == null) {
                    FragmentManager manager = getFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    wait = new WaitDialog(this);
                    wait.setCancelable(true);
                    wait.show(ft, LOADING_DIALOG_TAG);
                    ft.commitAllowingStateLoss();
                }
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("NewApi")
    protected void hideDialog() {
        // Resetting wait to null lets the next showDialog create a fresh dialog; while the
        // activity is finishing, the dialog is left as it is.
        if (wait != null && !this.isFinishing() && !wait.isHidden()) {
            wait.dismissAllowingStateLoss();
            wait = null;
        }
    }
}
