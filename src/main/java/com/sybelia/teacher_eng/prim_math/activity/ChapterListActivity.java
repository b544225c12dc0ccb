/*
 * Shows a textbook's chapter catalog as an expandable tree and, when a leaf chapter is picked,
 * downloads its audio before opening a study screen. Each resume requests the catalog, and the
 * flat chapter list it returns becomes a tree of MultChapterDataBean items. Their statue field (0
 * collapsed, 1 open) drives how ChapterListAdapter draws root rows and their nested views. A leaf
 * click posts the chapter to handler, which routes it by type_id to a word or a sentence request.
 * Both requests then download audio files one after another, keeping the index in a field, and
 * start the study activity once the last file is on disk.
 */
package com.sybelia.teacher_eng.prim_math.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.activity.BaseActivity;
import com.sybelia.teacher_eng.activity.EngChapterStudyActivity;
import com.sybelia.teacher_eng.activity.EngWordStudyActivity;
import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.javabean.KnowledgeData;
import com.sybelia.teacher_eng.javabean.KnowledgeSentenceBean;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.javabean.menu.MenuClassData;
import com.sybelia.teacher_eng.javabean.test.MultChapterDataBean;
import com.sybelia.teacher_eng.prim_math.javabean.catalog.CatalogKnowledgeBean;
import com.sybelia.teacher_eng.prim_math.javabean.catalog.CatalogResult;
import com.sybelia.teacher_eng.prim_math.javabean.catalog.ChapterLevelBean;
import com.sybelia.teacher_eng.set.Activity.BookSetActivity;
import com.sybelia.teacher_eng.utils.Constant;
import com.sybelia.teacher_eng.utils.LoadingUtil;
import com.sybelia.teacher_eng.utils.LogUtil;
import com.sybelia.teacher_eng.utils.MyToastUtils;
import com.sybelia.teacher_eng.utils.NetworkStatueUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.DiskCache;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.utils.FileUtils;

public class ChapterListActivity extends BaseActivity {

	private ImageView top_btnback;
	private TextView top_infotxt;
	private RelativeLayout set_bok;//选择教材布局
	
	private LinearLayout fail_layout;//网络异常布局
	private Button reload_btn;//重新加载
	private TextView text_workbook;//教材版本
	private TextView change_workbook;//切换教材
	private LinearLayout chapter_layout;//目录列表布局
	/**
	 * Flat chapter list from the last catalog response; each entry points to its parent through
	 * parent_id, and getAdapterData rebuilds the tree from it.
	 */
	private List<ChapterLevelBean> chapterLevelBean = new ArrayList<>();
	private Bundle bundle = null;
	private String classStr = "";
	private Button bt_set_book;
	String workbookStr = "";
	private CatalogResult catalogBean = null;
	private ChapterLevelBean chapterBean =null;
	private String classstr = "";
	
	private String catalog_id = "";
	
	
	CatalogKnowledgeBean catalogKnowledgeBean =null;
	ListView listview = null;
	Intent intent;
	String catalogName = "";
	List<MenuClassData> classDatas = null;
	private ChapterListAdapter chapterListAdapter = null;
	private String unit_class_id = "";
	private String level = "";
	private Boolean isfirst = true;
	private LayoutInflater mInflater = null;
	private KJHttp kjHttp;
	private ProgressDialog pd;
	private ProgressDialog progressDialog;

	/**
	 * Receives the chapter picked in the list. A chapter whose is_node is "0" only shows the
	 * no-data toast; any other is stored in chapterBean, catalog_id and level and handed to
	 * getGoIntent. The message's what value is not checked, so any message with a non-null obj is
	 * treated as a chapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj != null) {
				chapterBean = (ChapterLevelBean) msg.obj;
				if(chapterBean.getIs_node().equals("0")){
					showToastMsg(R.string.no_data);
					return ;
				}
				catalog_id = chapterBean.getId();
				level = chapterBean.getLevel();
				getGoIntent(chapterBean);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		setContentView(R.layout.activity_chapter_info);
		init();
	}

	public void init(){

		// The downloader gets its own config: a disk cache in the KJLibrary/cache save folder,
		// with useDelayCache turned off.
		kjHttp = new KJHttp();
		HttpConfig httpConfig = new HttpConfig();
		File folder = FileUtils.getSaveFolder("KJLibrary/cache");
		httpConfig.mCache = new DiskCache(folder, 4);
		httpConfig.useDelayCache = false;
		kjHttp.setConfig(httpConfig);

		set_bok = (RelativeLayout) findViewById(R.id.set_bok);
		bt_set_book = (Button) findViewById(R.id.bt_set_book);
		bt_set_book.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ChapterListActivity.this,BookSetActivity.class);
				startActivity(intent);
			}
		});

		top_infotxt = (TextView) findViewById(R.id.top_infotxt);
		top_infotxt.setText("教材讲解");
		top_btnback = (ImageView) findViewById(R.id.top_btnback);
		top_btnback.setVisibility(View.VISIBLE);
		intent= new Intent();

		fail_layout = (LinearLayout) findViewById(R.id.fail_layout);
		fail_layout.setVisibility(View.GONE);
		chapter_layout =  (LinearLayout) findViewById(R.id.chapter_layout);
		chapter_layout.setVisibility(View.VISIBLE);

		reload_btn = (Button) findViewById(R.id.reload_btn);
		text_workbook = (TextView) findViewById(R.id.text_workbook);
		change_workbook = (TextView) findViewById(R.id.change_workbook);
		change_workbook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stores a fixed sub_id preference, then opens the book settings screen with
				// select set to book. On return, onResume requests the catalog again.
				PreferencesManager.getInstance().putString("sub_id", "91");
				Intent intent = new Intent(ChapterListActivity.this, BookSetActivity.class);
				intent.putExtra("select","book");
				startActivity(intent);
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// While the static isResume flag is true, the catalog is requested on every resume. This
		// includes the first one after onCreate and each return from the book settings screen, so
		// the list is rebuilt each time.
		if (isResume) {
			httpurl = Constant.getCatalogInterf;
			getCatalogHttpData(httpurl);
		}
	}

	/**
	 * Requests the catalog and switches between three layouts. On success the list replaces the
	 * book-choice prompt; a failure with network shows the book-choice prompt; a failure without
	 * network shows the retry layout. Success replaces adapterData and creates a fresh adapter, so
	 * every expanded row starts collapsed again.
	 */
	public void getCatalogHttpData(String url){
		RequestServer.getCatalogData(this, url, null, new RequestServer.Callback() {
			@Override
			public void onSuccess(Object object) {
				set_bok.setVisibility(View.GONE);
				catalogBean = (CatalogResult) object;
				chapterLevelBean = catalogBean.getData();
				text_workbook.setText(catalogBean.getBook_name());
				listview = (ListView) findViewById(R.id.listView1);

				// adapterData must be rebuilt before the adapter is set, because the adapter reads
				// that field directly for its count and its rows.
				adapterData = getAdapterData();
				chapterListAdapter = new ChapterListAdapter();
				listview.setAdapter(chapterListAdapter);
				chapter_layout.setVisibility(View.VISIBLE);
				fail_layout.setVisibility(View.GONE);
			}
			@Override
			public void onFail(Object object) {
				ResultBean bean = (ResultBean) object;
				// The network check, not the failure object, decides which layout is shown.
				if (NetworkStatueUtil.isConnectInternet(ChapterListActivity.this)) {
					set_bok.setVisibility(View.VISIBLE);
					fail_layout.setVisibility(View.GONE);
				} else {//没有网
					set_bok.setVisibility(View.GONE);
					fail_layout.setVisibility(View.VISIBLE);
					reload_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Reloads the catalog, whatever chapter request httpurl last stored.
							getCatalogHttpData(Constant.getCatalogInterf);
						}
					});
				}
			}
		}, true,true, false);
	}

	/**
	 * Roots are the entries whose level is "1"; each gets its whole subtree from
	 * getChapterLevelBean, all starting collapsed. For entries A (level 1), B (parent A) and C
	 * (parent B), the result is one item A holding B, which holds C, whose list is empty.
	 */
	private ArrayList<MultChapterDataBean> getAdapterData() {
		ArrayList<MultChapterDataBean> list = new ArrayList<>();

		ArrayList<ChapterLevelBean> firstBeanList = getFirstChapterLevelBeanList();
		for (ChapterLevelBean b : firstBeanList) {
			MultChapterDataBean multChapterDataBean = new MultChapterDataBean();
			multChapterDataBean.setStatue(0);
			multChapterDataBean.setChapterLevelBean(b);
			multChapterDataBean.setList(getChapterLevelBean(b));
			list.add(multChapterDataBean);
		}

		return list;
	}

	/**
	 * Keeps list order, so roots appear in the order the server sent them.
	 */
	private ArrayList<ChapterLevelBean> getFirstChapterLevelBeanList() {
		ArrayList<ChapterLevelBean> list = new ArrayList<>();
		for (ChapterLevelBean bean : chapterLevelBean) {
			if (bean.getLevel().equals("1")) {
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * Recurses until an entry has no children, so the depth of the tree follows the data. Each
	 * node scans the whole flat list once to find its children, so the work grows with the number
	 * of entries times the list size.
	 */
	private ArrayList<MultChapterDataBean> getChapterLevelBean(ChapterLevelBean parentBean) {
		ArrayList<MultChapterDataBean> list = new ArrayList<>();
		for (ChapterLevelBean b : getChapterLevelBeanList(parentBean)) {
			MultChapterDataBean multChapterDataBean = new MultChapterDataBean();
			multChapterDataBean.setStatue(0);
			multChapterDataBean.setChapterLevelBean(b);
			multChapterDataBean.setList(getChapterLevelBean(b));
			list.add(multChapterDataBean);
		}
		return list;
	}

	private ArrayList<ChapterLevelBean> getChapterLevelBeanList(ChapterLevelBean parentBean) {
		ArrayList<ChapterLevelBean> list = new ArrayList<>();
		for (ChapterLevelBean bean : chapterLevelBean) {
			// Matching compares the parent's id with the child's parent_id using equals, so the
			// two must be identical strings.
			if (parentBean.getId().equals(bean.getParent_id())) {
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * type_id 4 selects the word flow and -1 shows an error toast. Every other value, 0 included,
	 * goes to the sentence flow. The request URL is the base URL with the chapter id appended.
	 */
	public void getGoIntent(ChapterLevelBean chapterBean) {
		if(chapterBean.type_id==4){
			httpurl = Constant.getCatalogWordInterf+chapterBean.getId();
			getCatalogWordHttp(httpurl);
		}
		else if(chapterBean.type_id==-1){
			MyToastUtils.toastText(this, "资源错误");
			return;
		}
		else{
			httpurl = Constant.getCatalogSentenceInterf+chapterBean.getId();
			getCatalogSentenceHttp(httpurl);
		}
	}

	public void  getCatalogWordHttp(String url){
		RequestServer.getCatalogWord(ChapterListActivity.this, url, null, new RequestServer.Callback() {
			@Override
			public void onSuccess(Object object) {
				// The response is kept in a field because downWordFile and goToNextWord read it
				// across the download callbacks, and the finished bean is what gets passed on.
				catalogKnowledgeBean = (CatalogKnowledgeBean) object;
				downWordFile();
			}
			@Override
			public void onFail(Object object) {
			}
		}, true, true, false);
	}
	/**
	 * Index of the word whose audio is being fetched. It is reset to 0 after the last word or
	 * after a failure, so the next chapter starts from the first word.
	 */
	private int currentWord;
	private List<KnowledgeData> wordDataBeans;
	private int wordNum;
	private KnowledgeData engWordDataBean;
	/**
	 * Audio files download one at a time: each success or cache hit calls goToNextWord, which
	 * moves currentWord on and calls back here. currentWord is a field, so it carries the position
	 * between callbacks. A chapter with no words only shows the "no data" toast.
	 */
	public void downWordFile(){
		wordDataBeans = catalogKnowledgeBean.getKnowledge_list();
		wordNum = wordDataBeans.size();
		if (wordNum == 0) {
			showToastMsg(R.string.no_data);
			return;
		}
		engWordDataBean = wordDataBeans.get(currentWord);
		// The local name is the last path segment of the audio URL: an audio value ending in
		// /u1/cat.mp3 is saved as downTemp/cat.mp3 under the SD card path. Two words whose URLs
		// end in the same file name therefore share one local file.
		String[] temp = engWordDataBean.getAudio().split("/");
		saveWordPath = FileUtils.getSDCardPath() + "/downTemp/" + temp[temp.length - 1];
		File Wordsave = new File(saveWordPath);
		if (Wordsave.exists()) { //判断是否已经下载
			// The audio field is overwritten with the local path, so the bean handed to the study
			// screen points at files on disk rather than URLs.
			engWordDataBean.setAudio(saveWordPath);
			goToNextWord();
		} else {
			// The loading dialog is shown before each download and is dismissed only after the
			// last word or on a failure.
			LoadingUtil.showDialog(ChapterListActivity.this);
			kjHttp.download(saveWordPath, engWordDataBean.getAudio(), new HttpCallBack() {

				@Override
				public void onSuccess(byte[] t) {
					super.onSuccess(t);
					LogUtil.showError(EngWordStudyActivity.class, "下载成功" + currentWord);
					engWordDataBean.setAudio(saveWordPath);
					goToNextWord();
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					LogUtil.showError(EngWordStudyActivity.class, "下载失败" + currentWord + strMsg + errorNo);
					// A failed download ends the chain: the index is reset for the next chapter and
					// the user is told.
					currentWord = 0;
					LoadingUtil.dismissDialog();
					MyToastUtils.toastText(ChapterListActivity.this, "下载失败");
					super.onFailure(errorNo, strMsg);
				}
			});
		}
	}

	private void goToNextWord() {
		// With wordNum 3 the chain handles indexes 0, 1 and 2. When currentWord reaches 2 it
		// equals wordNum - 1, so the index is reset and the study screen opens.
		if (currentWord == wordNum - 1) {//是否执行完毕
			currentWord = 0;
			LoadingUtil.dismissDialog();
			// This reuses the intent field created in init rather than a new Intent, so extras
			// from an earlier launch stay on it unless the same key overwrites them.
			intent.setClass(ChapterListActivity.this, EngWordStudyActivity.class);
			intent.putExtra("catalogKnowledgeBean", catalogKnowledgeBean);
			startActivity(intent);
			IntentAnim();
		} else {
			currentWord++;
			downWordFile();
		}
	}

	//句型
	private int musicNum;
	private KnowledgeSentenceBean knowledgeSentenceBean;
	/**
	 * Sentence flow: an empty sentence list only shows the no-data toast. Otherwise the loading
	 * dialog is shown once here, and downMusic fetches each sentence's role audio in order.
	 */
	private void getCatalogSentenceHttp(String httpurl) {
		RequestServer.getCatalogSentence(ChapterListActivity.this, httpurl, null, new RequestServer.Callback() {
			@Override
			public void onSuccess(Object object) {
				knowledgeSentenceBean = (KnowledgeSentenceBean) object;
				musicNum = knowledgeSentenceBean.getSentences().size();
				if (musicNum == 0) {
					showToastMsg(R.string.no_data);
					return;
				}
				LoadingUtil.showDialog(ChapterListActivity.this);
				downMusic();
			}
			@Override
			public void onFail(Object object) {
			}
		}, true, true, false);
	}

	/**
	 * savePath and saveWordPath hold the file path of the current step. goToNext reads savePath
	 * after the download callback, so each step must finish before the next one overwrites it.
	 */
	String savePath ;
	String saveWordPath ;
	private KnowledgeSentenceBean.SentencesBean engChapterDataBean;
	/**
	 * Index of the sentence being fetched, shared by downMusic and goToNext the same way
	 * currentWord is shared in the word flow.
	 */
	int current;
	public void downMusic(){
		engChapterDataBean = knowledgeSentenceBean.getSentences().get(current);
		String[] temp = engChapterDataBean.getRole_audio().split("/");
		savePath = FileUtils.getSDCardPath() + "/downTemp/" + temp[temp.length - 1];
		File save = new File(savePath);
		// A file already on disk is skipped without a request, so chapters opened before reuse
		// their audio files.
		if (save.exists()) { //判断是否已经下载
			goToNext();
		} else {
			kjHttp.download(savePath, engChapterDataBean.getRole_audio(), new HttpCallBack() {

				@Override
				public void onSuccess(byte[] t) {
					super.onSuccess(t);
					LogUtil.showError(ChapterListActivity.class, "下载成功" + current);
					goToNext();
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					LogUtil.showError(ChapterListActivity.class,"下载失败" + current + strMsg + errorNo);
					// A failure resets the index and closes the dialog, ending the chain;
					// sentences already fetched keep their files for the next attempt.
					current = 0;
					LoadingUtil.dismissDialog();
					MyToastUtils.toastText(ChapterListActivity.this, "下载失败");
					super.onFailure(errorNo, strMsg);
				}
			});
		}
	}

	public void goToNext(){
		// The local path is written before the index moves on, in both the cached and the
		// downloaded case, so every sentence passed to the study screen carries a file path.
		engChapterDataBean.setRole_audio(savePath);
		if(current==musicNum-1){
			current = 0;
			LoadingUtil.dismissDialog();
			Intent intent = new Intent();
			intent.setClass(ChapterListActivity.this, EngChapterStudyActivity.class);
			intent.putExtra("knowledgeSentenceBean", knowledgeSentenceBean);
			startActivity(intent);
			IntentAnim();
		}else {
			current++;
			downMusic();
		}
	}



	/**
	 * Back button handling: clears the math_class preference and closes the screen. Other ids are
	 * ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_btnback:
				PreferencesManager.getInstance().putString("math_class", "");
				finish();
				break;

			default:
				break;
		}

	}
	/**
	 * Static, so it is shared by every instance of this activity; onResume only reloads while it
	 * is true.
	 */
	public static boolean isResume = true;

	/**
	 * Each list row is one root chapter. Its children and deeper levels are built as nested views
	 * inside the row's layout rather than as separate list rows.
	 */
	class ChapterListAdapter extends BaseAdapter {

		/**
		 * The last nested row that was opened. Opening another nested row, other than one of its
		 * own children, sets this one back to collapsed in the data, and the adapter refresh
		 * redraws it.
		 */
		private MultChapterDataBean openBean;  // 当前打开的Bean

		@Override
		public int getCount() {
			return adapterData.size();
		}

		@Override
		public Object getItem(int position) {
			return adapterData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_chapter_item, null);
				holder.arrow_tv = (ImageView) convertView.findViewById(R.id.arrow_img);
				holder.chaper_tv = (TextView) convertView.findViewById(R.id.chapter_tv);
				holder.info_tv = (TextView) convertView.findViewById(R.id.info_tv);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.chapter_view = convertView.findViewById(R.id.chapter_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final MultChapterDataBean bean = adapterData.get(position);
			holder.chaper_tv.setText(bean.getChapterLevelBean().getName());
			if (bean.getStatue() == 0) {
				holder.arrow_tv.setBackgroundResource(R.drawable.chapter_item_open);
			} else {
				holder.arrow_tv.setBackgroundResource(R.drawable.chapter_item_close);
			}

			// Nested views are discarded and rebuilt from the data on every bind. A recycled row
			// therefore never keeps children from another chapter, and the statue values alone
			// decide what is open.
			holder.layout.removeAllViews();
			for (MultChapterDataBean b : bean.getList()) {
				holder.layout.addView(getChidLevel(b));
			}

			// A row counts as expandable when it has children or its is_node is anything other
			// than "1". Only rows with no children and is_node "1" hide the arrow and open a
			// chapter when clicked.
			if (bean.getList().size() > 0 || !bean.getChapterLevelBean().getIs_node().equals("1")) {
				holder.arrow_tv.setVisibility(View.VISIBLE);
			} else {
				holder.arrow_tv.setVisibility(View.GONE);
			}

			if (bean.getStatue() == 0) {
				holder.layout.setVisibility(View.GONE);
			} else {
				holder.layout.setVisibility(View.VISIBLE);
			}

			holder.chapter_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.getList().size() > 0 || !bean.getChapterLevelBean().getIs_node().equals("1")) {
						if (bean.getStatue() == 0) {
							// Opening a root first closes the first other root found open. This
							// path keeps at most one root open at a time, so that is the only one.
							// notifyDataSetChanged then redraws all rows from their statue values.
							for (int i = 0; i < adapterData.size(); i++) {
								if (adapterData.get(i).getStatue() == 1) {
									adapterData.get(i).setStatue(0);
									break;
								}
							}
							bean.setStatue(1);
						} else {
							bean.setStatue(0);
						}
						notifyDataSetChanged();
					} else {
						// Leaf roots are passed to handler with what 100; catalogName keeps the
						// name of the chapter picked last.
						handler.sendMessage(handler.obtainMessage(100, bean.getChapterLevelBean()));
						catalogName = bean.getChapterLevelBean().getName();
					}

				}
			});
			return convertView;
		}

		/**
		 * Builds one nested chapter view and, recursively, the views of all its descendants. Views
		 * with children toggle open and closed. Views without children get a transparent arrow
		 * background and send their chapter to handler, where an is_node of "0" still ends in the
		 * no-data toast.
		 */
		private LinearLayout getChidLevel(final MultChapterDataBean multChapterDataBean) {
			LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_chapter, null);
			final ImageView expad_img = (ImageView) layout.findViewById(R.id.expad_img);
			final TextView chapter2_tv = (TextView) layout.findViewById(R.id.chapter2_tv);
			LinearLayout child_layout = (LinearLayout) layout.findViewById(R.id.layout);

			chapter2_tv.setText(multChapterDataBean.getChapterLevelBean().getName());
			if (multChapterDataBean.getStatue() == 0) {
				child_layout.setVisibility(View.GONE);
				expad_img.setBackgroundResource(R.drawable.chapter_item_open);
			} else {
				child_layout.setVisibility(View.VISIBLE);
				expad_img.setBackgroundResource(R.drawable.chapter_item_close);
			}

			for (MultChapterDataBean b : multChapterDataBean.getList()) {
				child_layout.addView(getChidLevel(b));
			}

			if (multChapterDataBean.getList().size() > 0) {
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (multChapterDataBean.getStatue() == 0) {
							multChapterDataBean.setStatue(1);
							if (openBean != null && openBean != multChapterDataBean
									&& !openBean.getList().contains(multChapterDataBean)) {
								openBean.setStatue(0);
							}
							// The view is updated at once, and then notifyDataSetChanged rebuilds
							// every row from the data, which also applies any collapse made to
							// openBean above.
							view.findViewById(R.id.layout).setVisibility(View.VISIBLE);
							expad_img.setBackgroundResource(R.drawable.chapter_item_close);
							openBean = multChapterDataBean;
						} else {
							multChapterDataBean.setStatue(0);
							view.findViewById(R.id.layout).setVisibility(View.GONE);
							expad_img.setBackgroundResource(R.drawable.chapter_item_open);
						}
						chapterListAdapter.notifyDataSetChanged();
					}
				});
			} else {
				expad_img.setBackgroundResource(R.drawable.shape_trans);
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						handler.sendMessage(handler.obtainMessage(100, multChapterDataBean.getChapterLevelBean()));
						catalogName = multChapterDataBean.getChapterLevelBean().getName();
					}
				});
			}
			return layout;
		}

		/**
		 * Holds a row's view lookups so a recycled convertView does not search its layout again.
		 */
		class ViewHolder {
			TextView chaper_tv;
			ImageView arrow_tv;
			TextView info_tv;
			LinearLayout layout;
			View chapter_view;
		}

	}


	/**
	 * Tree built by getAdapterData; each item is a root row, and the adapter reads and changes
	 * statue values on it directly.
	 */
	private ArrayList<MultChapterDataBean> adapterData = new ArrayList<>();




	/**
	 * Builds the children of a chapter to a fixed depth instead of recursing. It creates these
	 * items, their children from getThreeData and the next level from getFourData, which always
	 * gets an empty list, so anything deeper is left out.
	 */
	private ArrayList<MultChapterDataBean> getSecondData(ChapterLevelBean bean) {
		ArrayList<MultChapterDataBean> list = new ArrayList<>();
		for (ChapterLevelBean b : getChapterLevelBeanList(bean)) {
			MultChapterDataBean multChapterDataBean = new MultChapterDataBean();
			multChapterDataBean.setStatue(0);
			multChapterDataBean.setChapterLevelBean(b);
			multChapterDataBean.setList(getThreeData(b));
			list.add(multChapterDataBean);
		}
		return list;
	}

	private ArrayList<MultChapterDataBean> getThreeData(ChapterLevelBean bean) {
		ArrayList<MultChapterDataBean> list = new ArrayList<>();
		for (ChapterLevelBean b : getChapterLevelBeanList(bean)) {
			MultChapterDataBean multChapterDataBean = new MultChapterDataBean();
			multChapterDataBean.setStatue(0);
			multChapterDataBean.setChapterLevelBean(b);
			multChapterDataBean.setList(getFourData(b));
			list.add(multChapterDataBean);
		}
		return list;
	}

	private ArrayList<MultChapterDataBean> getFourData(ChapterLevelBean bean) {
		ArrayList<MultChapterDataBean> list = new ArrayList<>();
		for (ChapterLevelBean b : getChapterLevelBeanList(bean)) {
			MultChapterDataBean multChapterDataBean = new MultChapterDataBean();
			multChapterDataBean.setStatue(0);
			multChapterDataBean.setChapterLevelBean(b);
			multChapterDataBean.setList(new ArrayList<MultChapterDataBean>());
			list.add(multChapterDataBean);
		}
		return list;
	}
}
