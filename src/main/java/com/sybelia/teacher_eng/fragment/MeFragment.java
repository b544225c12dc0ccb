/*
 * Shows the teacher's name, school and classes, and opens a page for each class. onCreateView
 * binds the views, wires the gold-center link and starts loadData, whose callback fills the views
 * when the menu data arrives. Each class row opens ClassStudyInfoActivity with that class's id and
 * name.
 */
package com.sybelia.teacher_eng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.activity.GoldActivity;
import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.javabean.menu.MenuBean;
import com.sybelia.teacher_eng.javabean.menu.MenuClassData;
import com.sybelia.teacher_eng.prim_math.activity.ClassStudyInfoActivity;
import com.sybelia.teacher_eng.utils.Constant;
import com.sybelia.teacher_eng.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.List;

/** 我的：教师信息、所教班级、金币中心入口 */
public class MeFragment extends Fragment {
    private TextView tv_name;
    private TextView tv_school;
    private ListView lv_classes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_school = (TextView) view.findViewById(R.id.tv_school);
        lv_classes = (ListView) view.findViewById(R.id.lv_classes);
        view.findViewById(R.id.tv_gold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GoldActivity.class));
            }
        });
        loadData();
        return view;
    }

    private void loadData() {
        // Requested with a loading dialog and the session cookie, as a GET.
        RequestServer.getMenuData(getActivity(), Constant.getMenuInterf, null, new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                // The reply arrives later on the main thread. If the fragment was detached in the
                // meantime, getActivity is null, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                MenuBean menuBean = (MenuBean) object;
                tv_name.setText(menuBean.getReal_name());
                tv_school.setText(menuBean.getSchool_name());
                final List<MenuClassData> classDatas = menuBean.getClassData();
                List<String> names = new ArrayList<>();
                for (MenuClassData classData : classDatas) {
                    // A class named "Class 1" with 45 students is shown as "Class 1（45人）".
                    names.add(classData.getUnit_class_name() + "（" + classData.getStudent_count() + "人）");
                }
                lv_classes.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                // The listener reads the same classDatas list the labels were built from, so a row
                // position always picks the matching class.
                lv_classes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), ClassStudyInfoActivity.class);
                        intent.putExtra("class_id", classDatas.get(position).getUnit_class_id());
                        intent.putExtra("class_name", classDatas.get(position).getUnit_class_name());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail(Object object) {
                // Same guard as in onSuccess: no toast is shown once the fragment is detached.
                if (isAdded()) {
                    MyToastUtils.toastText(getActivity(), ((ResultBean) object).getMessage());
                }
            }
        }, true, true, false);
    }
}
