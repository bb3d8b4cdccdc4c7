/*
 * Shows a full-screen intro of three fixed rule texts whose HTML tags render as bold colored
 * emphasis. Each text is inflated into its own row of the intro list; tapping the close or confirm
 * icon finishes the activity, and pausing suppresses the transition animation.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.dh.app.ui.BaseAppCompatActivity;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

public class WelfareRoleIntroActivity extends BaseAppCompatActivity implements View.OnClickListener {

    LinearLayout roleIntroListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_dialogue_welfare_role_intro_activity);

        roleIntroListView = findViewById(R.id.ll_intro_list);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_confirm).setOnClickListener(this);

        initViews();
    }

    @Override
    protected void onPause() {
        // Zero animation resources make the screen leave without a transition.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    private void initViews() {
        for (String text : loadRoleList()) {
            // Inflated without attaching, so each row is added explicitly below in list order.
            View itemView = getLayoutInflater().inflate(R.layout.chatting_dialogue_welfare_role_intro_list_item,
                    roleIntroListView, false);
            TextView tvContent = itemView.findViewById(R.id.tv_role_content);
            // API 24 and later use the flag-taking fromHtml overload; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvContent.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvContent.setText(Html.fromHtml(text));
            }
            roleIntroListView.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private List<String> loadRoleList() {
        List<String> list =  new ArrayList<>();
        // The strong and font tags are rendered by Html.fromHtml as bold text in the given color.
        list.add("追问包将在问诊结束后<strong><font color=\'#111319\'>自动开启</font></strong>；");
        list.add("收到追问包后，患者可<strong><font color=\'#111319\'>免费</font></strong>向医生进行追问；");
        list.add("追问包次数<strong><font color=\'#111319\'>可叠加</font></strong>，有效期为<strong><font color=\'#111319\'>100天</font></strong>。");
        return list;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
