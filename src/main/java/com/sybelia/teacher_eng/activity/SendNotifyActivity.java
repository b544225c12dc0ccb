/*
 * Lets a teacher write a notice and send it to the students picked in each class. Every resume
 * reloads the class list from the server, rebuilds the adapter and rechecks the send button. Each
 * row shows how many students are stored under that class's id in PreferencesManager, and tapping
 * a class with students opens ClassDetailActivity with its id and name. Sending trims the text and
 * shows a popup when it is over 200 characters; otherwise it posts a JSON body built from the list
 * and the stored selections. The stored selections are blanked after a successful send and again
 * in onDestroy.
 */
package com.sybelia.teacher_eng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.javabean.NotifyClassBean;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.utils.Constant;
import com.sybelia.teacher_eng.utils.MyToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendNotifyActivity extends BaseActivity implements View.OnClickListener{

    private ImageView top_btnback;
    private TextView top_infotxt;
    private Button bt_confirm;
    private EditText et_notify;
    private TextView tv_confirm;
    private ListView lv_classes;

    private LinearLayout fail_layout;
    private Button reload_btn;
    /**
     * Set only by a successful class-list load and null until then; the adapter, the button checks
     * and the send body all read it.
     */
    private ArrayList<NotifyClassBean> notifyClassBeanList;
    private PopupWindow tooLongWindow;
    /**
     * Trimmed notice text, copied at send time so getSendParams sends the same text that passed
     * the length check.
     */
    private String notify;

    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sendnotify);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that coming back from a class's detail screen
        // refreshes the per-class selected counts and the send button.
        getClassListData();
    }

    private void initView(){
        top_btnback = (ImageView) findViewById(R.id.top_btnback);
        top_btnback.setOnClickListener(this);
        top_infotxt = (TextView) findViewById(R.id.top_infotxt);
        top_infotxt.setText("发通知");
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_confirm.setVisibility(View.VISIBLE);
        bt_confirm.setOnClickListener(this);
        bt_confirm.setText("发送");
        et_notify = (EditText) findViewById(R.id.et_notify);
        et_notify.setPadding(10, 10, 10, 0);
        et_notify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no classes loaded, the button is made unclickable and the check stops;
                // setClickable does not change the enabled state.
                if (notifyClassBeanList == null || notifyClassBeanList.size()<=0) {
                    bt_confirm.setClickable(false);
                    return;
                }
                // The button ends enabled as soon as one class has a non-empty stored selection
                // and the trimmed text is non-empty; if no class passes, the last iteration leaves
                // it disabled. Example: with selections "" then "7,9" and text "hi", the first
                // class disables it and the second enables it and returns.
                for (int i=0;i<notifyClassBeanList.size();i++){
                    NotifyClassBean notifyClassBean = notifyClassBeanList.get(i);
                    String stuid = PreferencesManager.getInstance().getString(notifyClassBean.getId(),"");
                    if ("".equals(stuid)||"".equals(et_notify.getText().toString().trim())){
                        bt_confirm.setEnabled(false);
                    }else {
                        bt_confirm.setEnabled(true);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fail_layout = (LinearLayout) findViewById(R.id.fail_layout);
        reload_btn = (Button) findViewById(R.id.reload_btn);
        lv_classes = (ListView) findViewById(R.id.lv_classes);
        lv_classes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SendNotifyActivity.this,ClassDetailActivity.class);
                // The position indexes the list directly, since the adapter's getItem returns
                // null.
                NotifyClassBean notifyClassBean = notifyClassBeanList.get(position);
                // Classes whose count is "0" have no students, so tapping them does nothing.
                if (!"0".equals(notifyClassBean.getCount())){
                    intent.putExtra("id",notifyClassBean.getId());
                    intent.putExtra("name",notifyClassBean.getName());
                    startActivity(intent);
                }
            }
        });
    }

    private void getClassListData(){
        RequestServer.getNotifyClassData(this, Constant.getNotifyClassInterf, null, new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                fail_layout.setVisibility(View.GONE);
                notifyClassBeanList = (ArrayList<NotifyClassBean>) object;
                adapter = new MyAdapter();
                lv_classes.setAdapter(adapter);
                // The watcher's check is repeated here because the watcher fires only on typing,
                // while a reload can bring changed selections.
                if (notifyClassBeanList == null || notifyClassBeanList.size()<=0) {
                    bt_confirm.setClickable(false);
                    return;
                }
                for (int i=0;i<notifyClassBeanList.size();i++){
                    NotifyClassBean notifyClassBean = notifyClassBeanList.get(i);
                    String stuid = PreferencesManager.getInstance().getString(notifyClassBean.getId(),"");
                    if ("".equals(stuid)||"".equals(et_notify.getText().toString().trim())){
                        bt_confirm.setEnabled(false);
                    }else {
                        bt_confirm.setEnabled(true);
                        return;
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                fail_layout.setVisibility(View.VISIBLE);
                // A new listener is set on each failure and replaces the earlier one, so one tap
                // retries exactly one load.
                reload_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getClassListData();
                    }
                });
            }
        },true,true,false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_btnback:
                finish();
                break;
            case R.id.bt_confirm:
                // The 200 limit applies to the trimmed text, so surrounding spaces do not count;
                // 201 characters shows the popup and nothing is sent.
                int length = et_notify.getText().toString().trim().length();
                notify = et_notify.getText().toString().trim();
                if (length>200){
                    showTooLongWindow();
                }else {
                    submitNotify();
                }
                break;
            case R.id.tv_confirm:
                // tv_confirm exists only inside the popup, so this case runs only after
                // showTooLongWindow has assigned tooLongWindow.
                tooLongWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void submitNotify(){
        RequestServer.getSendNotify(this, Constant.getNotifyClassInterf, getSendParams(), new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                MyToastUtils.toastText(SendNotifyActivity.this,"提交成功");
                finish();
                // Blanking each class's entry resets the stored selections, so the next notice
                // starts with none picked.
                if (notifyClassBeanList!=null){
                    for (int i=0;i<notifyClassBeanList.size();i++){
                        NotifyClassBean notifyClassBean = notifyClassBeanList.get(i);
                        PreferencesManager.getInstance().putString(notifyClassBean.getId(),"");
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Object object) {
                // A server error message is shown and the screen closes; without one, a generic
                // failure toast is shown and the text stays for another try.
                ResultBean resultBean = (ResultBean) object;
                if (resultBean.getError()!=null){
                    MyToastUtils.toastText(SendNotifyActivity.this,resultBean.getError());
                    finish();
                }else {
                    MyToastUtils.toastText(SendNotifyActivity.this,"提交失败");
                }
            }
        },true,true,true);
    }

    /**
     * Builds {"sms_content": text, "class_data": [{"class_id": id, "type": 2, "stus": ids}, ...]}
     * with one entry per loaded class, including classes with no selection, whose stus is "".
     * Returns "" when no list is loaded.
     */
    private String getSendParams(){
        JSONObject params = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            if (notifyClassBeanList == null) {
                return "";
            }
            for (int i=0;i<notifyClassBeanList.size();i++){
                NotifyClassBean notifyClassBean = notifyClassBeanList.get(i);
                JSONObject jsonObject = new JSONObject();
                // Class ids must be decimal integers; a NumberFormatException from parseInt is not
                // a JSONException, so the catch below does not handle it.
                jsonObject.put("class_id",Integer.parseInt(notifyClassBean.getId()));
                jsonObject.put("type",2);
                jsonObject.put("stus",PreferencesManager.getInstance().getString(notifyClassBean.getId(),""));
                jsonArray.put(i,jsonObject);
            }
            params.put("sms_content",notify);
            params.put("class_data",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("syw","发送通知的参数:"+params.toString());
        return params.toString();
    }

    private void showTooLongWindow(){
        View convertview = View.inflate(this,R.layout.pop_longnotify,null);
        tv_confirm = (TextView) convertview.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        // Full width, wrapped height and focusable, so the popup takes key and touch input while
        // it is shown.
        tooLongWindow = new PopupWindow(convertview,WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,true);
        tooLongWindow.setBackgroundDrawable(new ColorDrawable(0));
        tooLongWindow.showAtLocation(convertview, Gravity.CENTER,0,0);
        // Dims the activity's own window to 70% opacity; the dismiss listener restores full
        // opacity however the popup closes.
        backgroundAlpha(0.7f);
        tooLongWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha in this activity's window attributes; 1 is opaque, and 0.7 is used behind the
     * popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Checks for null so onDestroy can call it whether or not the popup was ever created.
     */
    public void dismissWindow(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing before the activity goes away.
        dismissWindow(tooLongWindow);
        // Clears each loaded class's stored selection, so leaving without sending does not carry
        // picks into the next visit.
        if (notifyClassBeanList!=null){
            for (int i=0;i<notifyClassBeanList.size();i++){
                NotifyClassBean notifyClassBean = notifyClassBeanList.get(i);
                PreferencesManager.getInstance().putString(notifyClassBean.getId(),"");
            }
        }
    }

    /**
     * Reads notifyClassBeanList directly, so it is created only after that field is assigned and
     * is rebuilt on every reload.
     */
    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return notifyClassBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Recycled rows reuse the ViewHolder kept in the view's tag, so findViewById runs only
            // when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SendNotifyActivity.this,R.layout.item_class,null);
                holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_select = (TextView) convertView.findViewById(R.id.tv_select);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            NotifyClassBean notifyClassBean = notifyClassBeanList.get(position);
            holder.tv_class.setText(notifyClassBean.getName());
            // A count of "0" shows a grey no-students label and hides the arrow; INVISIBLE keeps
            // the arrow's space so the rows stay aligned.
            if ("0".equals(notifyClassBean.getCount())){
                holder.tv_select.setText("班级无学生");
                holder.tv_select.setTextColor(Color.parseColor("#AAAAAA"));
                holder.iv_arrow.setVisibility(View.INVISIBLE);
            }else {
                holder.iv_arrow.setVisibility(View.VISIBLE);
                String stuIds = PreferencesManager.getInstance().getString(notifyClassBean.getId(),"");
                Log.e("syw","stuIds"+stuIds);
                // The stored value is read as comma-separated student ids: "" prompts a choice,
                // "12,15,20" splits into 3, and any non-empty value without a comma counts as 1.
                if ("".equals(stuIds)){
                    holder.tv_select.setText("请选择");
                    holder.tv_select.setTextColor(Color.parseColor("#FF6600"));
                }else if (stuIds.contains(",")){
                    String[] arrayIds = stuIds.split(",");
                    holder.tv_select.setText(Html.fromHtml("<font color='#333333'>已选</font><font color='#FF6600'>"+arrayIds.length+"</font><font color='#333333'>人</font>"));
                }else {
                    holder.tv_select.setText(Html.fromHtml("<font color='#333333'>已选</font><font color='#FF6600'>1</font><font color='#333333'>人</font>"));
                }
            }
            return convertView;
        }
    }
    /**
     * Caches the three child views of one item_class row.
     */
    class ViewHolder{
        public ImageView iv_arrow;
        public TextView tv_class;
        public TextView tv_select;
    }
}
