/*
 * Builds one page of the welcome pager from its "pager_num" argument: pages 1 to 3 show a still
 * image, and page 4 shows a start image. Tapping that start image sends the user on and closes the
 * host activity. A stored USER_ID of 0, the default when none is saved, leads to LoginActivity;
 * any other value goes to MainActivity. The arguments must be set before onCreate, as newInstance
 * does, since onCreateView reads them from the field set there.
 */
package com.tormeria.diligent.diligent.ui.fragment.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.LoginActivity;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.utils.common.SharedUtil;

public class WelcomFragment extends Fragment {
    private Bundle arg;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arg = getArguments();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_welcome, null);
        ImageView iv = (ImageView) v.findViewById(R.id.fragment_welcome_iv);
        // A missing "pager_num" reads as 0, and any number outside 1 to 4 leaves the ImageView
        // without an image.
        int pagerNum = arg.getInt("pager_num");
        if (1 == pagerNum)
            iv.setImageDrawable(getResources().getDrawable(R.drawable.welcome_1));
        else if (2 == pagerNum)
            iv.setImageDrawable(getResources().getDrawable(R.drawable.welcome_2));
        else if (3 == pagerNum)
            iv.setImageDrawable(getResources().getDrawable(R.drawable.welcome_3));
        else if (4 == pagerNum) {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.welcome_star));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int userId = (int) SharedUtil.getObj(getActivity() , "USER_ID", 0);
                    if (userId == 0) {
                        Intent intent = new Intent(getActivity() , LoginActivity.class);
                        startActivity(intent);
                        // Finishing the host activity takes the welcome screens off the back
                        // stack, so Back from the next screen does not return here.
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getActivity() , MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                }
            });
        }
        return v;
    }

    public static WelcomFragment newInstance(Bundle data) {
        WelcomFragment welcomFragment = new WelcomFragment();
        welcomFragment.setArguments(data);
        return welcomFragment;
    }
}
