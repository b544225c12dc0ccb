/*
 * Shows a paged list of notifications fetched from the server in an XListView, and bt_notify opens
 * SendNotifyActivity. Each onResume, pull-down and reload-button press runs a refresh that fetches
 * the first page without a page number, while pull-up fetches page pageNum and appends it. The
 * callbacks in requestData stop the list's indicators, clear isRequireNet, update pageNum and
 * notifyBeanMeslist, and toggle the empty-state and failure layouts. MyAdapter draws
 * notifyBeanMeslist and groups consecutive rows that share a title under one visible header.
 */
package com.sybelia.teacher_eng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.javabean.NotifyBean;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.utils.Constant;
import com.sybelia.teacher_eng.utils.MyToastUtils;
import com.sybelia.teacher_eng.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表
 */
public class NotifyListActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {

    private ImageView bt_back;
    private XListView listView;
    /**
     * Empty-state layout: shown when a refresh brings no rows, hidden once a refresh or a
     * load-more brings some.
     */
    private LinearLayout ll_zanwu;
    /**
     * Shown on any failure except the end-of-data message, and hidden again by the next success.
     */
    private LinearLayout fail_layout;
    private Button reload_btn;
    private TextView top_infotxt;
    private Button bt_notify;
    private RelativeLayout loading;
    private ImageView iv_loading;
    private MyAdapter adapter;

    private NotifyBean notifyBean;
    /**
     * Set by onRefresh and onLoadMore before they send, and cleared by both callbacks; while it is
     * set, further gestures only show a busy toast. onResume and the reload button send without
     * setting it.
     */
    private boolean isRequireNet = false;
    private int refreshOrLoad = 0;    // 0--表示刷新；1--表示加载
    /**
     * Backing list for MyAdapter. A refresh with rows replaces it with the reply's own list
     * object, and later load-mores append into that same object.
     */
    private List<NotifyBean.MeslistBean> notifyBeanMeslist = new ArrayList<>();

    /**
     * Next page to request on load-more. A refresh resets it to 2; for example, a refresh followed
     * by two successful load-mores requests page_no=2, then page_no=3, and leaves 4. A failed
     * load-more leaves it unchanged, so a retry asks for the same page.
     */
    private int pageNum = 2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, as the platform requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notify);
        initView();
    }

    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from the first page, so rows added by earlier
        // load-mores are dropped.
        refreshOrLoad = 0;
        requestData();
    }

    private void initView() {
        bt_back = (ImageView) findViewById(R.id.top_btnback);
        bt_back.setOnClickListener(this);
        top_infotxt = (TextView) findViewById(R.id.top_infotxt);
        top_infotxt.setText("通知");
        bt_notify = (Button) findViewById(R.id.bt_notify);
        bt_notify.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.listView);
        initXListView();

        ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
        fail_layout = (LinearLayout) findViewById(R.id.fail_layout);
        reload_btn = (Button) findViewById(R.id.reload_btn);
    }


    /**
     * Sends a refresh (refreshOrLoad 0) or a load-more (refreshOrLoad 1). The reply handler keeps
     * the mode of its own request, so a refresh started meanwhile does not change it.
     */
    private void requestData() {
        final int mode = refreshOrLoad;
        String url = "";
        if (refreshOrLoad == 0) {
            url = Constant.getNotifyListInterf;
        } else if (refreshOrLoad == 1) {
            // For example, with pageNum 3 this requests the notify list URL followed by
            // ?page_no=3.
            url = Constant.getNotifyListInterf + "?page_no=" + pageNum;
        }

        RequestServer.getNotifyData(this, url, null, new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                listView.stopRefresh();
                listView.stopLoadMore();
                isRequireNet = false;
                fail_layout.setVisibility(View.GONE);
                notifyBean = (NotifyBean) object;
                // In both modes, mes_flag 0 turns pull-up loading on and any other value turns it
                // off.
                if (notifyBean.getMes_flag() == 0) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                if (mode == 0) {
                    // A refresh restarts paging, even when it returns nothing, and drops the rows
                    // shown before.
                    pageNum = 2;
                    notifyBeanMeslist.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // A null list and an empty list are handled alike: the empty-state layout
                    // shows and the cleared list stays on screen.
                    if(notifyBean.getMeslist() == null){
                        ll_zanwu.setVisibility(View.VISIBLE);
                    }else if(notifyBean.getMeslist().size() == 0){
                        ll_zanwu.setVisibility(View.VISIBLE);
                    }else {
                        ll_zanwu.setVisibility(View.GONE);
                        // The reply's list object is used as is, and setAdapter runs again on
                        // every refresh with rows, even when the adapter already exists.
                        notifyBeanMeslist = notifyBean.getMeslist();
                        if (adapter == null) {
                            adapter = new MyAdapter();
                        }
                        listView.setAdapter(adapter);
                    }
                } else if (mode == 1) {
                    // Advances even when the page brings no rows.
                    pageNum++;
                    // A null or empty page changes neither the list nor the empty-state layout.
                    if (notifyBean.getMeslist() != null && notifyBean.getMeslist().size() != 0) {
                        notifyBeanMeslist.addAll(notifyBean.getMeslist());
                        if (notifyBeanMeslist.size() == 0) {
                            ll_zanwu.setVisibility(View.VISIBLE);
                        } else {
                            ll_zanwu.setVisibility(View.GONE);
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else { // no refresh has shown a list yet: this page starts it
                            adapter = new MyAdapter();
                            listView.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                // Both indicators stop and the busy flag clears in every failure case, as they do
                // in onSuccess.
                ResultBean bean = (ResultBean) object;
                listView.stopRefresh();
                listView.stopLoadMore();
                isRequireNet = false;
                // The server's end-of-data message is matched by exact text. It turns pull-up
                // loading off and shows a toast without showing the failure layout.
                if ("没有信息了".equals(bean.getMessage())) {
                    listView.setPullLoadEnable(false);
                    MyToastUtils.toastText(NotifyListActivity.this, "没有更多信息了");
                } else {
                    listView.setPullLoadEnable(true);
                    fail_layout.setVisibility(View.VISIBLE);
                    // Each other failure sets a fresh listener, and a reload press starts a
                    // refresh from the first page.
                    reload_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshOrLoad = 0;
                            requestData();
                        }
                    });
                }
            }
        }, true, true, false);
    }

    private void initXListView() {
        // Pull-up loading starts enabled until the first reply's mes_flag sets it.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    /**
     * Pull-down: refused with a toast while a gesture's request is in flight; otherwise it marks
     * the request busy and sends a refresh.
     */
    @Override
    public void onRefresh() {
        if (isRequireNet) {
            MyToastUtils.toastText(this, getResources().getString(R.string.net_is_connecting));
        } else {
            isRequireNet = true;
            refreshOrLoad = 0;
            requestData();
        }
    }

    @Override
    public void onLoadMore() {
        if (isRequireNet) {
            MyToastUtils.toastText(this, getResources().getString(R.string.net_is_connecting));
        } else {
            isRequireNet = true;
            refreshOrLoad = 1;
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_notify:
                goToSendNotify();
                break;
            case R.id.top_btnback:
                finish();
                break;
            default:
                break;
        }
    }

    private void goToSendNotify() {
        Intent intent = new Intent(this, SendNotifyActivity.class);
        startActivity(intent);
    }

    /**
     * Reads notifyBeanMeslist directly. It is attached once a refresh or a load-more brings rows.
     * Items are not exposed through getItem or getItemId.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return notifyBeanMeslist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A row shows its title header when it is the first row or when its title differs from the
         * previous row's title. For example, titles A, A, B give a visible, hidden, visible
         * header.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(NotifyListActivity.this, R.layout.item_notify, null);
                holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
                holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_target = (TextView) convertView.findViewById(R.id.tv_target);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NotifyBean.MeslistBean meslistBean = notifyBeanMeslist.get(position);
            if (position == 0) {
                holder.tv_month.setVisibility(View.VISIBLE);
            } else {
                NotifyBean.MeslistBean meslistBeanForword = notifyBeanMeslist.get(position - 1);
                if (meslistBeanForword.getTitle().equals(meslistBean.getTitle())) {
                    holder.tv_month.setVisibility(View.GONE);
                } else {
                    holder.tv_month.setVisibility(View.VISIBLE);
                }
            }

            // The title text is set even when the header is hidden, so a recycled view still
            // carries the correct text.
            holder.tv_month.setText(meslistBean.getTitle());
            holder.tv_day.setText(meslistBean.getBegin_date() + "   " + meslistBean.getBegin_time());
            holder.tv_content.setText(meslistBean.getSms_content());
            List<NotifyBean.MeslistBean.ClassListBean> class_list = meslistBean.getClass_list();
            StringBuffer stringBuffer = new StringBuffer();
            // Each class name gets three trailing spaces, so classes X and Y show as the prefix
            // followed by "X   Y   ".
            for (int j = 0; j < class_list.size(); j++) {
                NotifyBean.MeslistBean.ClassListBean classListBean = class_list
                        .get(j);
                stringBuffer.append(classListBean.getUnit_class_name() + "   ");
            }
            holder.tv_target.setText("发给:" + stringBuffer.toString());

            return convertView;
        }
    }

    /**
     * Holds the four text views of one item_notify row. getView stores it as the row's tag, so
     * recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView tv_month;
        public TextView tv_day;
        public TextView tv_content;
        public TextView tv_target;
    }

}
