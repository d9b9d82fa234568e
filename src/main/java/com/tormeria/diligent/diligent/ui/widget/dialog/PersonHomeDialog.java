/*
 * Shows one user's card: name, a department and position line, phone number and head image, with
 * icons to text or call that number. onCreate binds the views and click handlers; setPerson then
 * stores the user and fills the views at once, so it must come after the dialog is created, or the
 * views are still null. The click handlers read mPerson when tapped, so they use the user set most
 * recently.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.utils.Text;
import com.tormeria.diligent.diligent.utils.Tool;

public class PersonHomeDialog extends Dialog {
    CircleImageView mHeadimg;
    TextView mName;
    TextView mDepartment;
    TextView mPhone;
    ImageView mSendMsg;
    ImageView mSendPhone;
    User mPerson;

    public PersonHomeDialog(Context context) {
        super(context, R.style.CompanyTypeDialog);
    }

    public void setPerson(User p) {
        mPerson = p;
        prepare();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person_home);
        mName = (TextView) findViewById(R.id.tv_name);
        mDepartment = (TextView) findViewById(R.id.tv_department);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        mHeadimg = (CircleImageView) findViewById(R.id.iv_headimg);
        mSendMsg = (ImageView) findViewById(R.id.iv_msg);
        mSendPhone = (ImageView) findViewById(R.id.iv_phone);
        event();
    }

    private void prepare() {
        mName.setText(mPerson.getTrueName());
        // Three cases: no department gives "暂无分配", a department without a position gives
        // "<department>-普通员工", and both give "<department>-<position>".
        if (Text.isEmpty(mPerson.getDepartmentName())) {
            mDepartment.setText("暂无分配");
        } else if (Text.isEmpty(mPerson.getPositionName())) {
            mDepartment.setText(mPerson.getDepartmentName() + "-普通员工");
        } else {
            mDepartment.setText(mPerson.getDepartmentName() + "-" + mPerson.getPositionName());
        }
        mPhone.setText("TEL:" + mPerson.getUserRegMobile());
        // Passes the user's face value and the image view to Tool.loadHeadimg.
        Tool.loadHeadimg(mPerson.getUserFace(), mHeadimg);
    }

    private void event() {
        mSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                // The smsto: URI with ACTION_SENDTO opens a messaging screen addressed to the
                // number.
                intent.setData(Uri.parse("smsto:" + mPerson.getUserRegMobile()));
                getContext().startActivity(intent);
            }
        });
        mSendPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission on
                // Android.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPerson.getUserRegMobile()));
                getContext().startActivity(intent);
            }
        });
    }
}
