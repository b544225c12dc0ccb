/*
 * Adapts a list of per-student class results to a ListView. Each row shows the student's name and
 * a one-line summary of the test, wrong, mastered and unmastered counts. The list is kept by
 * reference and must not be null, since getCount reads its size.
 */
package com.sybelia.teacher_eng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.javabean.menu.UnitClassSituation;

import java.util.List;

/** 班级学习情况：每行一个学生 */
public class ClassStudyInfoFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<UnitClassSituation> list;

    public ClassStudyInfoFragmentAdapter(Context context, List<UnitClassSituation> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, with only its two texts replaced, so every row must
        // set both fields.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_class_study, null);
        }
        // Counts 3, 5, 10 and 2 give "测试3次  错题5  已掌握10  未掌握2".
        UnitClassSituation bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getReal_name());
        ((TextView) convertView.findViewById(R.id.tv_info)).setText("测试" + bean.getTest_count() + "次  错题"
                + bean.getWrong_count() + "  已掌握" + bean.getMaster_count() + "  未掌握" + bean.getN_master_count());
        return convertView;
    }
}
