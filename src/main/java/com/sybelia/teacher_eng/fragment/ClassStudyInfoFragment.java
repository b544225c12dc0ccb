/*
 * Shows one class's per-unit study list as a swipeable list, or a load-failure view when the
 * static isFail flag is set. The list, adapter, host activity and data are static fields, shared
 * by every instance and reachable from other classes. Tapping a row finds the matching
 * UnitClassSituation and requests that student's situation through RequestServer. On success it
 * opens StudentSituationActivity with the result and the tapped student's name.
 */
package com.sybelia.teacher_eng.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.adapter.ClassStudyInfoFragmentAdapter;
import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.javabean.menu.StudentSituation;
import com.sybelia.teacher_eng.javabean.menu.UnitClassSituation;
import com.sybelia.teacher_eng.prim_math.activity.ClassStudyInfoActivity;
import com.sybelia.teacher_eng.prim_math.activity.StudentSituationActivity;
import com.sybelia.teacher_eng.swipe.SwipeMenu;
import com.sybelia.teacher_eng.swipe.SwipeMenuCreator;
import com.sybelia.teacher_eng.swipe.SwipeMenuItem;
import com.sybelia.teacher_eng.swipe.SwipeMenuListView;
import com.sybelia.teacher_eng.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 单个班级的学习情况
 */
public class ClassStudyInfoFragment extends Fragment {

    /**
     * Static, so these outlive any one fragment and are shared by all instances. listView is only
     * assigned when the list layout is used.
     */
    public static SwipeMenuListView listView;
    public static ClassStudyInfoFragmentAdapter adapter;
    /**
     * Set in onCreate by casting the host, so the host must be a ClassStudyInfoActivity.
     */
    public static ClassStudyInfoActivity mActivity;
    /**
     * Filled from the "pos" argument in receiveBundle. It stays "" when there are no arguments,
     * and becomes null if arguments exist without that key.
     */
    public String pos = "";
    /**
     * Name of the last tapped row, read when the success callback builds the intent.
     */
    private String click_name = "";

    /**
     * Its rows must be in the same order as the list's rows, because item clicks index it by
     * position.
     */
    public static List<UnitClassSituation> unitClassSituations = new ArrayList<>();     //单元班级情况集合

    /**
     * Read in both onCreateView and onViewCreated, so it must be set before the view is created
     * for the failure layout to be chosen.
     */
    public static Boolean isFail = false;   //是否加载失败
    private UnitClassSituation unitClassSituation = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveBundle();
        mActivity = (ClassStudyInfoActivity) getActivity();
    }

    private void receiveBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            pos = bundle.getString("pos");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        int layout = 0;
        if (isFail) {
            layout = R.layout.view_load_fail;
        } else {
            layout = R.layout.fragment_class_study_info;
        }
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // container.
        view = inflater.inflate(layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The failure layout holds no list, so there is nothing to set up then.
        if (isFail) {
            return;
        }
        listView = (SwipeMenuListView) view.findViewById(R.id.listView);
        initListView();
    }


    /**
     * Needs listView from onViewCreated. It gives each row one swipe action and sets click
     * handlers for that action and for the row itself.
     */
    private void initListView() {
        // step 1. create a MenuCreator
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

            // Each row's menu gets one red item, 90 dp wide, with the delete icon.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(swipeMenuCreator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only shows the position of the swiped row in a toast.
                Toast.makeText(mActivity, "点击所要关注的项为：" + position, Toast.LENGTH_LONG).show();
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Throws IndexOutOfBoundsException if unitClassSituations has fewer entries than
                // the list shows.
                unitClassSituation = unitClassSituations.get(position);
                // Stored before the request, so the success callback can pass the name on.
                click_name = unitClassSituation.getReal_name();

                // The student's user id is appended directly to the interface URL.
                String http_url = Constant.getSituationInterf + unitClassSituation.getUser_id();
                getSutdentInfo(http_url);
            }
        });
    }

    /**
     * Converts dp to pixels using the display density and truncates the result: 90 dp gives 180 at
     * density 2.0 and 135 at density 1.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * The success object is cast to StudentSituation, so the request at url must deliver that
     * type.
     */
    public void getSutdentInfo(String url) {
        RequestServer.getStudentSituationData(mActivity, url, null, new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                StudentSituation bean = (StudentSituation) object;

                Intent intent = new Intent();
                intent.setClass(mActivity, StudentSituationActivity.class);
                // The bean and the tapped name are passed under the keys "bean" and "name" for
                // StudentSituationActivity.
                intent.putExtra("bean", bean);
                intent.putExtra("name", click_name);
                startActivity(intent);
            }

            @Override
            public void onFail(Object object) {

            }
        }, true, true, false);
    }
}
