/*
 * Tells a user who cannot make dates yet why: the statusStr extra "0" means no identity
 * verification and shows a button, while "1" means verification is under review and hides it. The
 * button stores fragmentIndex as "10" through SPUtil and then closes the screen.
 */
package com.ixrotra.date.activity.date;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.util.SPUtil;

/**
 * 没有经过认证
 */
public class DateNotAccessActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    private String statusStr;
    private TextView tv_hint1, tv_hint2;
    private Button btn_go;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_not_access);
        // statusStr must be supplied, since equals is called on it and a null extra would throw;
        // values other than "0" and "1" keep the layout's own texts and button state.
        statusStr = getIntent().getStringExtra("statusStr");
        tv_hint1 = (TextView) findViewById(R.id.tv_hint1);
        tv_hint2 = (TextView) findViewById(R.id.tv_hint2);
        btn_go = (Button) findViewById(R.id.btn_go);
        if (statusStr.equals("0")) {
            tv_hint1.setText("亲，您还没有经过身份认证哟！");
            tv_hint2.setText("经过认证以后就可以跟你心动的TA约会了哟！");
            btn_go.setVisibility(View.VISIBLE);
        }
        if (statusStr.equals("1")) {
            tv_hint1.setText("亲，您的身份认证正在审核中！");
            tv_hint2.setText("经过审核以后就可以跟你心动的TA约会了哟！");
            btn_go.setVisibility(View.GONE);
        }
        super.initViews();
    }


    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) findViewById(R.id.tv_title);
        nTextViewTitle.setText("约一约");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is saved before finish, so it is written even though this screen
                // closes right after.
                SPUtil.getInstance(DateNotAccessActivity.this).put("fragmentIndex", "10");
                finish();
            }
        });
    }

    /**
     * Only forwards to super; Android calls this two-argument overload only for activities
     * declared with a persistable mode, so it does not replace the usual one-argument onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
