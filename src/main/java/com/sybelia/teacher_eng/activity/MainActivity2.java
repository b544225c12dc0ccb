/*
 * Hosts a four-tab home screen: onCreate builds the four fragments once, keeps them in the
 * fragments list in tab order, shows the home fragment in fl_replace, and registers the four tab
 * layouts with onClick. A tab click, or a call to changeBanJiFragment, replaces the fragment in
 * fl_replace and restyles all four tabs so only the chosen tab shows its pressed image and
 * highlight color. The back key goes to exitBy2Click while the tab bar rg_main is visible. When
 * the tab bar is hidden, back is forwarded to the page's PageReturn script in the first attached
 * web view among three of the fragments.
 */
package com.sybelia.teacher_eng.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.fragment.BanjiFragment;
import com.sybelia.teacher_eng.fragment.HomeFragment;
import com.sybelia.teacher_eng.fragment.JinDouFragment;
import com.sybelia.teacher_eng.fragment.MeFragment;

import java.util.ArrayList;

/**
 * 主页
 */
public class MainActivity2 extends BaseActivity implements View.OnClickListener {

    private LinearLayout rb_home;
    private LinearLayout rb_jindou;
    private LinearLayout rb_banji;
    private LinearLayout rb_me;
    /**
     * Public, so code outside this class can change its visibility; onKeyDown reads that
     * visibility to choose between exitBy2Click and forwarding back to a web page.
     */
    public LinearLayout rg_main;
    /**
     * Indexed by tab: 0 home, 1 jindou, 2 banji, 3 me. The adds in onCreate set this order, and
     * the position constants in onClick and changeBanJiFragment depend on it.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private HomeFragment homeFragment;
    private JinDouFragment jinDouFragment;
    private BanjiFragment banjiFragment;
    private MeFragment meFragment;
    private FragmentManager manager;
    private ImageView iv_home;
    private ImageView iv_jindou;
    private ImageView iv_banji;
    private ImageView iv_me;
    private TextView tv_home;
    private TextView tv_jindou;
    private TextView tv_banji;
    private TextView tv_me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        homeFragment = new HomeFragment();
        jinDouFragment = new JinDouFragment();
        banjiFragment = new BanjiFragment();
        meFragment = new MeFragment();

        fragments.add(homeFragment);
        fragments.add(jinDouFragment);
        fragments.add(banjiFragment);
        fragments.add(meFragment);

        // The manager is fetched before the first transaction below, which uses it.
        manager = getSupportFragmentManager();
        rg_main = (LinearLayout) findViewById(R.id.rg_main);

        // Only the shown fragment is set at start; this class never sets the tabs' starting icons
        // and label colors.
        manager.beginTransaction().replace(R.id.fl_replace, homeFragment).commit();

        rb_home = (LinearLayout) findViewById(R.id.rb_home);
        rb_jindou = (LinearLayout) findViewById(R.id.rb_jindou);
        rb_banji = (LinearLayout) findViewById(R.id.rb_banji);
        rb_me = (LinearLayout) findViewById(R.id.rb_me);

        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_jindou = (ImageView) findViewById(R.id.iv_jindou);
        iv_banji = (ImageView) findViewById(R.id.iv_banji);
        iv_me = (ImageView) findViewById(R.id.iv_me);

        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_jindou = (TextView) findViewById(R.id.tv_jindou);
        tv_banji = (TextView) findViewById(R.id.tv_banji);
        tv_me = (TextView) findViewById(R.id.tv_me);

        // All four tabs share this activity as their listener, and onClick tells them apart by
        // view id.
        rb_home.setOnClickListener(this);
        rb_jindou.setOnClickListener(this);
        rb_banji.setOnClickListener(this);
        rb_me.setOnClickListener(this);
        versionCheck();
    }

    @Override
    public void onClick(View v) {
        // Each case follows one pattern: if the tab's fragment is not added yet, it replaces the
        // content of fl_replace and restyles all four tabs. Once that fragment reports isAdded,
        // clicking its tab again commits no transaction and changes no styling.
        switch (v.getId()) {
            case R.id.rb_home:
                // Java interns string literals, so all four cases lock the same object. The break
                // inside the block still leaves the switch and releases the lock.
                synchronized ("a") {
                    int position = 0;
                    if (!fragments.get(position).isAdded()) {
                        manager.beginTransaction().replace(R.id.fl_replace, fragments.get(position)).commit();
                        // The chosen tab gets its _press image and the #21B5B4 label color; the
                        // other three get their plain image and #82858b.
                        iv_home.setBackgroundResource(R.mipmap.menu_btn_math_press);
                        iv_jindou.setBackgroundResource(R.mipmap.menu_btn_eng);
                        iv_banji.setBackgroundResource(R.mipmap.menu_btn_class);
                        iv_me.setBackgroundResource(R.mipmap.menu_btn_set);
                        tv_home.setTextColor(Color.parseColor("#21B5B4"));
                        tv_jindou.setTextColor(Color.parseColor("#82858b"));
                        tv_banji.setTextColor(Color.parseColor("#82858b"));
                        tv_me.setTextColor(Color.parseColor("#82858b"));
                    }
                    break;
                }
            // Same steps as the home case, with position 1 and the jindou tab highlighted.
            case R.id.rb_jindou:
                synchronized ("a") {
                    int position = 1;
                    if (!fragments.get(position).isAdded()) {
                        manager.beginTransaction().replace(R.id.fl_replace, fragments.get(position)).commit();
                        iv_home.setBackgroundResource(R.mipmap.menu_btn_math);
                        iv_jindou.setBackgroundResource(R.mipmap.menu_btn_eng_press);
                        iv_banji.setBackgroundResource(R.mipmap.menu_btn_class);
                        iv_me.setBackgroundResource(R.mipmap.menu_btn_set);
                        tv_home.setTextColor(Color.parseColor("#82858b"));
                        tv_jindou.setTextColor(Color.parseColor("#21B5B4"));
                        tv_banji.setTextColor(Color.parseColor("#82858b"));
                        tv_me.setTextColor(Color.parseColor("#82858b"));
                    }
                    break;
                }
            // Same steps with position 2 and the banji tab highlighted.
            case R.id.rb_banji:
                synchronized ("a") {
                    int position = 2;
                    if (!fragments.get(position).isAdded()) {
                        manager.beginTransaction().replace(R.id.fl_replace, fragments.get(position)).commit();
                        iv_home.setBackgroundResource(R.mipmap.menu_btn_math);
                        iv_jindou.setBackgroundResource(R.mipmap.menu_btn_eng);
                        iv_banji.setBackgroundResource(R.mipmap.menu_btn_class_press);
                        iv_me.setBackgroundResource(R.mipmap.menu_btn_set);
                        tv_home.setTextColor(Color.parseColor("#82858b"));
                        tv_jindou.setTextColor(Color.parseColor("#82858b"));
                        tv_banji.setTextColor(Color.parseColor("#21B5B4"));
                        tv_me.setTextColor(Color.parseColor("#82858b"));
                    }
                    break;
                }
            // Same steps with position 3 and the me tab highlighted.
            case R.id.rb_me:
                synchronized ("a") {
                    int position = 3;
                    if (!fragments.get(position).isAdded()) {
                        manager.beginTransaction().replace(R.id.fl_replace, fragments.get(position)).commit();
                        iv_home.setBackgroundResource(R.mipmap.menu_btn_math);
                        iv_jindou.setBackgroundResource(R.mipmap.menu_btn_eng);
                        iv_banji.setBackgroundResource(R.mipmap.menu_btn_class);
                        iv_me.setBackgroundResource(R.mipmap.menu_btn_set_press);
                        tv_home.setTextColor(Color.parseColor("#82858b"));
                        tv_jindou.setTextColor(Color.parseColor("#82858b"));
                        tv_banji.setTextColor(Color.parseColor("#82858b"));
                        tv_me.setTextColor(Color.parseColor("#21B5B4"));
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Shows the banji tab (position 2) with the same restyling as a banji click, but without the
     * isAdded check. It therefore commits a replace even when that fragment is already shown.
     */
    public void changeBanJiFragment() {
        int position = 2;
        manager.beginTransaction().replace(R.id.fl_replace, fragments.get(position)).commit();
        iv_home.setBackgroundResource(R.mipmap.menu_btn_math);
        iv_jindou.setBackgroundResource(R.mipmap.menu_btn_eng);
        iv_banji.setBackgroundResource(R.mipmap.menu_btn_class_press);
        iv_me.setBackgroundResource(R.mipmap.menu_btn_set);
        tv_home.setTextColor(Color.parseColor("#82858b"));
        tv_jindou.setTextColor(Color.parseColor("#82858b"));
        tv_banji.setTextColor(Color.parseColor("#21B5B4"));
        tv_me.setTextColor(Color.parseColor("#82858b"));
    }

    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Order matters: the tab bar check wins first. After it, the home, jindou and banji
            // web views are tried in that order, and only one that exists and is attached to a
            // window receives the javascript: URL. The me fragment has no branch, so if the tab
            // bar is hidden and none of those views is attached, no branch runs.
            if (rg_main.getVisibility() == View.VISIBLE) {
                exitBy2Click();
            } else if (homeFragment.web_home != null && homeFragment.web_home.isAttachedToWindow()) {
                homeFragment.web_home.loadUrl("javascript:PageReturn();");
            } else if (jinDouFragment.web_jindou != null && jinDouFragment.web_jindou.isAttachedToWindow()) {
                jinDouFragment.web_jindou.loadUrl("javascript:PageReturn();");
            } else if (banjiFragment.web_banji != null && banjiFragment.web_banji.isAttachedToWindow()) {
                banjiFragment.web_banji.loadUrl("javascript:PageReturn();");
            }
        }
        // Returns false for every key, back included, so this method never reports a key as
        // handled.
        return false;
    }
}
