/*
 * Lets the user write a post, or a praise naming chosen colleagues, with optional photos from the
 * camera or the gallery. Each picture is scaled down as it arrives, kept in mBitmaps and shown as
 * a thumbnail. Sending checks the text, and the recipients for type 3. It then uploads the
 * pictures one at a time through uploadNext. Each success appends its stored path to mPaths and
 * starts the next upload. Once mPaths has caught up with mBitmaps, insertJournal posts the text
 * with the paths joined by semicolons. Any failure in the chain re-enables the send control, so
 * the whole send can be retried.
 */
package com.tormeria.diligent.diligent.ui.activity.praise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.activity.selector.PraiseSelectorActivity;
import com.tormeria.diligent.diligent.ui.widget.dialog.ActionSheetDialog;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.SDCardUtil;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发表说说 (extra "Type" 2) / 表扬同事 (extra "Type" 3)
 */
public class AddPraiseActivity extends BaseActivity implements View.OnClickListener {

    /* 请求识别码 */
    private static final int PHOTO_REQUEST_CAMERA = 1;    // 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;    // 相册
    private static final int REQUEST_SELECT_PERSON = 4;    // 选择同事
    /**
     * PraiseSelectorActivity answers with this result code.
     */
    private static final int RESULT_SELECT_PERSON = 3;
    /**
     * The fixed name means each camera shot overwrites the previous temporary file in external
     * storage.
     */
    private static final String PHOTO_FILE_NAME = "temp_praise_photo.jpg";
    /**
     * Longest side of a picked picture after scaling down.
     */
    private static final int MAX_SIZE = 800;

    private TextView mTitle;
    private TextView mSend;
    private EditText mContent;
    private LinearLayout mPicLayout;
    private TextView mAddPic;
    private LinearLayout mWhoLayout;
    private TextView mWho;

    /**
     * 2 for a post, 3 for a praise. Any other value from the intent is shown like a post in
     * initData, but it is still sent as-is in the Type field.
     */
    private int mType;
    /**
     * Pictures are only ever added here, never removed. A retried send therefore uploads every
     * picture again.
     */
    private List<Bitmap> mBitmaps = new ArrayList<>();
    /**
     * Stored paths returned by userphotoupload, in the order of mBitmaps.
     */
    private List<String> mPaths = new ArrayList<>();
    /**
     * As PraiseSelectorActivity returns them: "4,9," and "A,B,".
     */
    private String mToUserID = "";
    private String mToUserName = "";
    /**
     * Set only by camera(). It is read, and then deleted, when the camera result comes back.
     */
    private File tempFile;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_praise;
    }

    @Override
    protected void initView() {
        mTitle = f(R.id.add_praise_title_tv);
        mSend = f(R.id.add_praise_send_tv);
        mContent = f(R.id.add_praise_content_et);
        mPicLayout = f(R.id.add_praise_pic_ll);
        mAddPic = f(R.id.add_praise_add_pic_tv);
        mWhoLayout = f(R.id.add_praise_who_ll);
        mWho = f(R.id.add_praise_who_tv);
    }

    @Override
    protected void initData() {
        // Defaults to 2 when the extra is missing.
        mType = getIntent().getIntExtra("Type", 2);
        if (mType == 3) {
            mTitle.setText("表扬同事");
            mContent.setHint("表扬的理由...");
            mWhoLayout.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText("发表说说");
            mWhoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        mSend.setOnClickListener(this);
        mAddPic.setOnClickListener(this);
        mWhoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_praise_send_tv:
                send();
                break;
            case R.id.add_praise_add_pic_tv:
                // Both sheet items only start an external activity. The picture arrives later
                // through onActivityResult.
                new ActionSheetDialog(this).builder().setTitle("请选择操作").setCancelable(false)
                        .setCanceledOnTouchOutside(true).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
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
                break;
            case R.id.add_praise_who_ll:
                // The selector answers with RESULT_SELECT_PERSON, not RESULT_OK, which
                // onActivityResult checks for.
                startForResult(PraiseSelectorActivity.class, REQUEST_SELECT_PERSON);
                break;
            default:
                break;
        }
    }

    /***
     * 从相册中取图片
     */
    private void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            // Caught so that a device with no app for ACTION_PICK gets a message instead of a
            // crash.
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } catch (Exception e) {
            t("无法打开相册");
        }
    }

    /**
     * 从相机中取图片
     */
    private void camera() {
        if (!SDCardUtil.isSDCardEnable()) {
            t("未找到存储卡，无法存储照片！");
            return;
        }
        // Passing EXTRA_OUTPUT makes the camera write the full-size shot to this file instead of
        // returning a small thumbnail in the result.
        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        try {
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        } catch (Exception e) {
            t("无法打开相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is handled on its own. A cancelled person selection keeps the
        // recipients already chosen.
        if (requestCode == REQUEST_SELECT_PERSON) {
            if (resultCode == RESULT_SELECT_PERSON && data != null) {
                Bundle bundle = data.getBundleExtra("list");
                if (bundle != null) {
                    // Both values are comma-terminated lists, such as "A,B,". The trailing comma
                    // is cut for display only, giving "A,B". The raw strings are what get sent.
                    mToUserID = bundle.getString("ID", "");
                    mToUserName = bundle.getString("Name", "");
                    String names = mToUserName;
                    if (names.endsWith(",")) {
                        names = names.substring(0, names.length() - 1);
                    }
                    mWho.setText(names);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_GALLERY) {
            // A cancelled pick, or one without a content Uri, is ignored without a message.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                addBitmap(readBitmap(data.getData()));
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && tempFile != null) {
                addBitmap(readBitmap(Uri.fromFile(tempFile)));
                // The bitmap is already decoded into memory, so the temporary file is no longer
                // needed.
                tempFile.delete();
            }
        }
    }

    /**
     * The picture at uri, scaled down so its longest side is at most MAX_SIZE; null if it cannot
     * be read.
     */
    private Bitmap readBitmap(Uri uri) {
        try {
            // The whole stream is buffered first because the bytes are decoded twice, once for
            // bounds and once for pixels, while the stream can be read only once.
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            byte[] bytes = out.toByteArray();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            // Doubles the sample while one more halving would still leave a side of at least
            // MAX_SIZE. For 3000x2000: 3000/2 = 1500 ≥ 800 gives 2; then 3000/4 = 750 and 2000/4 =
            // 500 stop the loop. Decoding then yields about 1500x1000.
            while (options.outWidth / (sample * 2) >= MAX_SIZE || options.outHeight / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
            // New options, so inJustDecodeBounds is off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            // Scales the remaining excess exactly, keeping the aspect ratio. For 1500x1000, max is
            // 1500, so the result is 800x533 by integer division. Math.max(1, …) keeps a very thin
            // side from becoming 0.
            if (max > MAX_SIZE) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, width * MAX_SIZE / max),
                        Math.max(1, height * MAX_SIZE / max), true);
            }
            return bitmap;
        } catch (Exception e) {
            // Read and decode exceptions end as null, which addBitmap reports to the user.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the picture and shows its thumbnail before the add control.
     */
    private void addBitmap(Bitmap bitmap) {
        // The one place where a failed read is reported. Nothing is added to mBitmaps in that
        // case.
        if (bitmap == null) {
            t("图片错误,请重新选择");
            return;
        }
        mBitmaps.add(bitmap);
        ImageView imageView = new ImageView(this);
        // 72dp converted to pixels. At density 2.0 that gives 144 px squares with a 16 px right
        // margin.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = (int) (8 * getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        // Inserting at mAddPic's current index puts each thumbnail just before the add control.
        // The control stays last and thumbnails keep the order they were added in.
        mPicLayout.addView(imageView, mPicLayout.indexOfChild(mAddPic));
    }

    private void send() {
        String content = mContent.getText().toString();
        // Whitespace-only text counts as empty, but the text sent later is the untrimmed original.
        if (content.trim().equals("")) {
            t("请输入内容");
            return;
        }
        // A value holding only commas, such as ",,", counts as no colleague selected.
        if (mType == 3 && mToUserID.replace(",", "").trim().equals("")) {
            t("请选择表扬的同事");
            return;
        }
        // Stays disabled until success finishes the activity or sendFailed restores it, so a
        // second tap cannot start a parallel upload chain.
        mSend.setEnabled(false);
        showDialog();
        // Cleared because uploadNext uses mPaths.size() as the index of the next picture. A retry
        // after a partial failure starts again from the first picture.
        mPaths.clear();
        uploadNext();
    }

    /**
     * Uploads the pictures one after another, then sends the post.
     */
    private void uploadNext() {
        // mPaths grows by one per successful upload, so its size is both the progress count and
        // the next index. With no pictures this goes straight to insertJournal.
        final int index = mPaths.size();
        if (index >= mBitmaps.size()) {
            insertJournal();
            return;
        }
        // Line breaks, spaces and tabs are removed from the Base64 text before it is put in the
        // ImagePath field.
        String image = Tool.bitmapToByte64(mBitmaps.get(index)).replace("\n", "").replace(" ", "").replace("\t", "").replace("\r", "");
        mHttp.requestStream(Http.convertMap(new String[]{"ImagePath"}, image), "uc.user.userphotoupload", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                String path = jsonObject.optString("result", "");
                // An empty or missing result ends the chain as a failure, and the post is not
                // made.
                if (path.equals("")) {
                    sendFailed("网络故障,上传失败");
                    return;
                }
                mPaths.add(path);
                // The next upload starts only from this success callback. Pictures therefore go up
                // strictly one after another, and mPaths stays in mBitmaps order.
                uploadNext();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                sendFailed(error);
            }
        });
    }

    private void insertJournal() {
        StringBuilder imageUrl = new StringBuilder();
        // Joins the paths with ";", so [a, b] becomes "a;b". No pictures gives an empty string.
        for (int i = 0; i < mPaths.size(); i++) {
            if (i > 0) {
                imageUrl.append(";");
            }
            imageUrl.append(mPaths.get(i));
        }
        // Newlines become the two characters backslash and n, and carriage returns are dropped.
        // For example, "a\r\nb" is sent as a\nb written out literally.
        String content = mContent.getText().toString().replace("\n", "\\n").replace("\r", "");
        // The title and recipients depend on the type. Type 3 sends 表扬 with the stored IDs and
        // names, trailing commas included. Any other type sends 说说 with empty recipients.
        mHttp.requestStream(Http.convertMap(new String[]{"UserID", "CompanyID", "UserJournalTitle", "UserJournalContent",
                                "Type", "ImageUrl", "ToUserID", "ToUserName"},
                        getLoginUser().getUserID() + "", getLoginUser().getEnterpriseBasicInfoID() + "",
                        mType == 3 ? "表扬" : "说说", content, mType + "", imageUrl.toString(),
                        mType == 3 ? mToUserID : "", mType == 3 ? mToUserName : ""),
                "uc.user.insertuserjournal", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        hideDialog();
                        t("发表成功");
                        // The feed does not reload by itself when it comes back to the front.
                        if (TalkActivity.instance != null && !TalkActivity.instance.isFinishing()) {
                            TalkActivity.instance.onRefresh();
                        }
                        // RESULT_OK is returned without a data intent.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String error) {
                        sendFailed(error);
                    }
                });
    }

    /**
     * The common end of every failure in the chain: it closes the progress dialog opened in send
     * and re-enables the send control.
     */
    private void sendFailed(String error) {
        hideDialog();
        t(error);
        mSend.setEnabled(true);
    }
}
