/*
 * Edits a single note, new or existing, and sends it to the server. onCreate copies the Title,
 * Content and ID extras into a Notes object and fills the form from it. clickConfirm inserts when
 * that object's FeedbackID is 0 and updates otherwise, while clickBack compares the form with the
 * same object to decide whether leaving needs confirmation.
 */
package com.tormeria.diligent.diligent.ui.activity.notes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Notes;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.widget.dialog.ConfirmDialog;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.L;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

public class AddNotesActivity extends AppCompatActivity  {
    @InjectView(R.id.add_gg_date_tv)
    TextView mDate_tv;
    @InjectView(R.id.tv_confirm)
    TextView mConfirm;//确认
    @InjectView(R.id.add_gg_content_et)
    EditText mEditNote;//详情
    @InjectView(R.id.add_gg_title_et)
    EditText mTitle_et;//标题
    @InjectView(R.id.tv_title)
    TextView Title_tv;
    /**
     * Holds the values the activity was started with and is never replaced, so it stays the
     * baseline for the unsaved-change check in clickBack.
     */
    private Notes Notes = new Notes();
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat mShortFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private String Str_title = "";
    private String Str_Content = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);
        ButterKnife.inject(this);
        // getStringExtra returns null for an absent extra, so these fields may be null from here
        // on.
        Str_title = this.getIntent().getStringExtra("Title");
        Str_Content = this.getIntent().getStringExtra("Content");
        // A missing ID defaults to 0, which the rest of the activity treats as a new note.
        int ID = this.getIntent().getIntExtra("ID",0);
        if (ID==0){
            Title_tv.setText("新建随手记");
        }
        Notes.setFeedBackTitle(Str_title);
        Notes.setContents(Str_Content);
        Notes.setFeedbackID(ID);
        mDate_tv.setText(mShortFormat.format(calendar.getTime()));
        if (Notes!=null){
            // Both fields pass through Tool.replace; clickBack applies the same call, so an
            // untouched note compares equal and leaves without a prompt.
            mTitle_et.setText(Tool.replace(Notes.getFeedBackTitle()));
            mEditNote.setText(Tool.replace(Notes.getContents()));
        }
    }

    @OnClick(R.id.tv_confirm)
    public void clickConfirm(View v) {
        // Disabled first so repeated taps cannot send duplicate requests; it is enabled again only
        // when content is empty or a request fails, since success finishes the activity.
        mConfirm.setEnabled(false);
        if (Notes!=null && Notes.getFeedbackID()!=0){
            UpdateNotes();
        } else {
            if (mEditNote.getText().toString().isEmpty()) {
                ToastUtils.toast("内容不能为空");
                mConfirm.setEnabled(true);
            } else if (mTitle_et.getText().toString().isEmpty()) {
                // The placeholder is written into the field before saveNotes reads it, so the
                // insert carries it as the title.
                mTitle_et.setText("无标题");
                saveNotes();
            } else {
                saveNotes();
            }
        }
    }

    /**
     * Leaves at once when both fields are empty or both still equal the opening values; otherwise
     * asks first. Example: opening an existing note and changing only its title shows the dialog.
     */
    public void clickBack(View v) {
        if (mEditNote.getText().toString().isEmpty()
                && mTitle_et.getText().toString().isEmpty()) {
            finish();
        } else {
            if (Notes!=null){
                if (mEditNote.getText().toString().equals(Tool.replace(Notes.getContents()))
                        && mTitle_et.getText().toString().equals(Tool.replace(Notes.getFeedBackTitle()))){
                    finish();
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(this, "您有未保存的随手记\n是否退出？");
                    dialog.show(getFragmentManager(), "");
                    // Confirming finishes the activity; cancelling only closes the dialog and
                    // keeps the edits.
                    dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                        @Override
                        public void succ() {
                            finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void fail() {
                            dialog.dismiss();

                        }
                    });
                }
            } else {
                final ConfirmDialog dialog = new ConfirmDialog(this, "您有未保存的随手记\n是否退出？");
                dialog.show(getFragmentManager(), "");
                dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                    @Override
                    public void succ() {
                        finish();
                        dialog.dismiss();
                    }

                    @Override
                    public void fail() {
                        dialog.dismiss();

                    }
                });
            }
        }
    }

    private void saveNotes() {
        String[] keys = {
                "UserID",
                "Type",
                "Contents",
                "FeedBackTitle",
                "CompanyID",
                "WebCategoryID"
        };
        // Values pair with the keys by position. Type 3 and WebCategoryID 2 match the list queries
        // of the note screens, so the saved note appears there; line breaks are sent as a
        // backslash followed by n.
        Map<String, String> map = Http.convertMap(keys
                , UserManager.getUser().getUserID() + ""
                , "3"
                , mEditNote.getText().toString().replace("\n","\\n")
                , mTitle_et.getText().toString().replace("\n","\\n")
                , UserManager.getUser().getEnterpriseBasicInfoID() + ""
                , "2");
        Http.getInstance().requestStream(map, "uc.user.insertfeedback", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                finish();
                ToastUtils.toast("已保存");
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                // A failed insert only re-enables the confirm view, leaving the form as it is for
                // another try.
                mConfirm.setEnabled(true);
            }
        });
    }
    /**
     * Sends only the id, title and content; unlike saveNotes, an empty title is sent empty rather
     * than replaced.
     */
    private void UpdateNotes(){
        L.d("随手记     更新已有的  " + Notes.getFeedbackID());
        String[] keys = {
                "FeedbackID",
                "FeedBackTitle",
                "Contents"
        };
        Map<String, String> map = Http.convertMap(keys
                , Notes.getFeedbackID() + ""
                , mTitle_et.getText().toString().replace("\n", "\\n")
                , mEditNote.getText().toString().replace("\n","\\n")
        );
        Http.getInstance().requestStream(map, "uc.user.updatefeedback", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                ToastUtils.toast("已保存");
                finish();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                mConfirm.setEnabled(true);
            }
        });
    }
}
