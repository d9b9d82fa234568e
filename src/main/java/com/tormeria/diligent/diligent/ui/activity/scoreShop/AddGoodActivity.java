/*
 * Form for adding a points-shop item. It takes a title, content, stock, required points, a type
 * chosen by radio button, a validity that is either a start and end date or open-ended, and an
 * optional picture. The picture comes from the camera or the gallery, goes through the system crop
 * activity as a 250x250 square, and is held in mBitmap. Saving checks the fields, uploads the
 * picture first if there is one, and then calls insertwelfareinfo with the returned path or an
 * empty image. Any failure closes the dialog and re-enables saving.
 */
package com.tormeria.diligent.diligent.ui.activity.scoreShop;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.widget.dialog.ActionSheetDialog;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.SDCardUtil;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加积分商城物品. Started for result by ScoreShopManageActivity; a saved good returns RESULT_OK
 * with a non-null Intent, so the caller shows its goods tab.
 */
public class AddGoodActivity extends BaseActivity {

    private TextView mSave;//保存
    private EditText mTitle;//标题
    private EditText mContent;//内容
    private EditText mCount;//库存
    private EditText mScore;//所需积分
    private RadioGroup mType;//类型：1 现金, 2 实物, 3 制度
    private RadioGroup mDateType;//有效期：指定日期(DateType 1) 或 长期有效(DateType 2)
    private LinearLayout mDateRange;//开始、截止日期
    private TextView mStartDate;//开始日期
    private TextView mEndDate;//截止日期
    private ImageView mImage;//图片(选填)

    /**
     * Shared by formatting, by parsing in chooseDate and by compareDate, so every date string here
     * is in yyyy-MM-dd.
     */
    private SimpleDateFormat mShortFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start date, yyyy-MM-dd; today until one is picked.
     */
    private String mStart;
    /**
     * End date, yyyy-MM-dd; empty until one is picked.
     */
    private String mEnd = "";

    /**
     * The cropped picture, uploaded on save; null when none was chosen.
     */
    private Bitmap mBitmap;

    private static final String PHOTO_FILE_NAME = "temp_good_photo.jpg";
    /**
     * Set only when the camera result arrives. It is deleted once the crop result comes back.
     */
    private File tempFile;

    private static final int PHOTO_REQUEST_CAMERA = 1;    // 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;    // 相册
    /**
     * Request code of the crop step that both picture sources pass through.
     */
    private static final int PHOTO_REQUEST_CUT = 3;    // 结果

    /**
     * Tell chooseDate which of the two dates to edit.
     */
    private final int START = 1;
    private final int END = 2;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_good;
    }

    @Override
    protected void initView() {
        mSave = f(R.id.tv_save);
        mTitle = f(R.id.et_title);
        mContent = f(R.id.et_content);
        mCount = f(R.id.et_count);
        mScore = f(R.id.et_score);
        mType = f(R.id.rg_type);
        mDateType = f(R.id.rg_date_type);
        mDateRange = f(R.id.ll_date_range);
        mStartDate = f(R.id.tv_start_date);
        mEndDate = f(R.id.tv_end_date);
        mImage = f(R.id.iv_good_img);
    }

    @Override
    protected void initData() {
        // Today is the default start. The end stays empty, so a dated good needs the user to pick
        // one.
        mStart = mShortFormat.format(new Date());
        mStartDate.setText(mStart);
    }

    @Override
    protected void initEvent() {
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Only toggles the date views. Dates picked earlier are kept, and are simply not sent
        // while 长期有效 is checked.
        mDateType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 长期有效 has no start or end date.
                mDateRange.setVisibility(checkedId == R.id.rb_date_long ? View.GONE : View.VISIBLE);
            }
        });

        mStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate(START);
            }
        });

        mEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate(END);
            }
        });

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheetDialog(AddGoodActivity.this).builder().setTitle("请选择操作").setCancelable(false)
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
            }
        });
    }

    /**
     * Checks the fields in order, showing only the first missing one; then uploads the picture if
     * there is one and adds the good.
     */
    private void save() {
        // Fields are trimmed here only for the emptiness check, and trimmed again when sent.
        if (mTitle.getText().toString().trim().isEmpty()) {
            t("请输入标题");
            return;
        }
        if (mContent.getText().toString().trim().isEmpty()) {
            t("请输入内容");
            return;
        }
        if (mCount.getText().toString().trim().isEmpty()) {
            t("请输入库存");
            return;
        }
        if (mScore.getText().toString().trim().isEmpty()) {
            t("请输入所需积分");
            return;
        }
        // Only a dated good has its dates checked. An open-ended good skips these checks.
        if (getDateType() == 1) {
            if (mEnd.isEmpty()) {
                t("请选择截止日期");
                return;
            }
            // The start may have been moved after the end was picked.
            if (compareDate(mStart, mEnd) != -1) {
                t("截止日期要在开始日期之后");
                return;
            }
        }
        // Disabled before the network chain, so a second tap cannot add the good twice. fail()
        // turns it back on.
        mSave.setEnabled(false);
        showDialog();
        if (mBitmap != null) {
            upload();
        } else {
            addGood("");
        }
    }

    /**
     * Uploads the picture; the returned "result" is the path stored as WelfareImage.
     */
    private void upload() {
        // Base64 with all whitespace removed, used as the ImagePath form value.
        String path = Tool.bitmapToByte64(mBitmap).replace("\n", "").replace(" ", "").replace("\t", "").replace("\r", "");
        Map<String, String> map = Http.convertMap(new String[]{"ImagePath"}, path);
        mHttp.requestStream(map, "uc.user.userphotoupload", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // getString throws when "result" is missing, and that becomes the
                    // upload-failed message. A present but empty result is passed on as the image
                    // path.
                    addGood(jsonObject.getString("result"));
                } catch (JSONException e) {
                    fail("网络故障,上传失败");
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                fail(error);
            }
        });
    }

    private void addGood(String image) {
        // Read once, so the DateType sent and the start and end values sent always agree.
        int dateType = getDateType();
        // Dates are sent only for DateType 1. DateType 2 sends empty StartTime and EndTime. image
        // is the uploaded path, or empty when no picture was chosen.
        Map<String, String> map = Http.convertMap(new String[]{"CompanyID", "WelfareTitle", "WelfareContent",
                        "WelfareType", "TotalCount", "NeedScore", "DateType", "StartTime", "EndTime", "WelfareImage"},
                UserManager.getUser().getEnterpriseBasicInfoID() + "", mTitle.getText().toString().trim(),
                mContent.getText().toString().trim(), getWelfareType() + "", mCount.getText().toString().trim(),
                mScore.getText().toString().trim(), dateType + "", dateType == 1 ? mStart : "",
                dateType == 1 ? mEnd : "", image);
        mHttp.requestStream(map, "uc.user.insertwelfareinfo", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                hideDialog();
                t("添加成功");
                // setResult comes before finish so that the result reaches the caller.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                fail(error);
            }
        });
    }

    private void fail(String error) {
        hideDialog();
        t(error);
        mSave.setEnabled(true);
    }

    private int getWelfareType() {
        // Maps the checked button to WelfareType. Any other id, including -1 for no selection,
        // gives 1.
        switch (mType.getCheckedRadioButtonId()) {
            case R.id.rb_type_goods:
                return 2;
            case R.id.rb_type_rule:
                return 3;
            default:
                return 1;
        }
    }

    private int getDateType() {
        // Anything except the long-term button counts as dated, so no selection gives 1.
        return mDateType.getCheckedRadioButtonId() == R.id.rb_date_long ? 2 : 1;
    }

    /**
     * Opens a picker on the date already chosen (or today) for the start or the end date.
     */
    private void chooseDate(final int dateType) {
        Calendar calendar = Calendar.getInstance();
        String current = dateType == START ? mStart : mEnd;
        try {
            // The end is empty until picked, so its picker opens on today. An unparsable date also
            // leaves today.
            if (!current.isEmpty()) {
                calendar.setTime(mShortFormat.parse(current));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatePickerDialog dialog = new DatePickerDialog(AddGoodActivity.this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // monthOfYear is 0-based like Calendar.MONTH, so it goes in unchanged. The time of
                // day is left as now, and the format drops it.
                picked.set(year, monthOfYear, dayOfMonth);
                String date = mShortFormat.format(picked.getTime());
                // A new start is stored with no check against an end already chosen. save repeats
                // the comparison.
                if (dateType == START) {
                    mStart = date;
                    mStartDate.setText(date);
                } else if (dateType == END) {
                    // The end must be strictly after the start.
                    if (compareDate(mStart, date) == -1) {
                        mEnd = date;
                        mEndDate.setText(date);
                    } else {
                        t("截止日期要在开始日期之后");
                    }
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 1 when date1 is later, -1 when earlier, 0 when equal or unreadable.
     */
    private int compareDate(String date1, String date2) {
        // Starts at 0, so a parse failure on either string returns the same as equal dates.
        // Callers accept only -1, so both cases count as not before.
        int ret = 0;
        try {
            Date dt1 = mShortFormat.parse(date1);
            Date dt2 = mShortFormat.parse(date2);
            // Compares epoch milliseconds of the two parsed midnights.
            if (dt1.getTime() > dt2.getTime()) {
                ret = 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                ret = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /***
     * 从相册中取图片
     */
    private void gallery() {
        // The picked image returns as a content Uri in onActivityResult, which hands it to crop.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 从相机中取图片
     */
    private void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without external storage no output file is set. onActivityResult then turns the camera
        // result away with the storage message.
        if (SDCardUtil.isSDCardEnable()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step of any kind, including the crop, returns here and keeps the previous
        // picture.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null && data.getData() != null) {
                crop(data.getData());
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            if (SDCardUtil.isSDCardEnable()) {
                // Rebuilt from the same directory and name that camera() passed as EXTRA_OUTPUT,
                // because camera() does not keep the File.
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                crop(Uri.fromFile(tempFile));
            } else {
                t("未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // With return-data set in crop, the cropped bitmap arrives in the "data" extra.
            Bitmap bitmap = data == null ? null : data.getParcelableExtra("data");
            if (bitmap == null) {
                t("图片错误,请重新选择");
            } else {
                // A new crop replaces any earlier picture.
                mBitmap = bitmap;
                mImage.setImageBitmap(bitmap);
            }
            // Runs whether or not the crop returned a bitmap, so the camera file is removed once
            // the crop has answered.
            if (tempFile != null) {
                tempFile.delete();
                tempFile = null;
            }
        }
    }

    /***
     * 剪切图片
     */
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a 1:1 square at 250x250, returned inline in the "data" extra rather than
        // written to a file.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
}
