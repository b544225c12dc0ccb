/*
 * Shows the words of one chapter one at a time, reading the chapter from the launching Intent and
 * drawing each word's phonetic, translation, example sentence and picture, above a horizontal
 * strip of every word in the chapter. The field pos is the shared index of the current word: taps
 * on the strip and left or right swipes on the word area change it, call initProgress to stop
 * audio and timers, then redraw through initData. The Player's prepared callback starts playback,
 * stores the clip length on the current item and drives a DonutProgress from a Timer ticking every
 * 10 ms. The completion callback marks the item played and resets the play button.
 */
package com.sybelia.teacher_eng.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.javabean.KnowledgeData;
import com.sybelia.teacher_eng.prim_math.activity.ChapterListActivity;
import com.sybelia.teacher_eng.prim_math.javabean.catalog.CatalogKnowledgeBean;
import com.sybelia.teacher_eng.utils.GestureListener;
import com.sybelia.teacher_eng.utils.MyToastUtils;
import com.sybelia.teacher_eng.utils.Player;
import com.sybelia.teacher_eng.widgets.DonutProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.KJHttp;

public class EngWordStudyActivity extends BaseActivity {
	private Bundle bundle = null;
	private TextView top_infotxt, word_text, phonetic_tv, word_trans_tv,
			lesson_tv, lesson_trans_tv, no_content;
	private FinalBitmap fb;
	private KJBitmap kjBitmap;
	private ImageView top_btnback, image_lesson, word_play_btn;
	private Timer playTimer, recordTimer, photoTimer;
	private LayoutInflater mInflater = null;
	private CatalogKnowledgeBean engWordDataResult = new CatalogKnowledgeBean();
	/**
	 * Starts as an empty list and is replaced by the chapter's knowledge list in initData, and
	 * GalleryAdapter reads this field on every call.
	 */
	public List<KnowledgeData> wordDataBeans = new ArrayList<KnowledgeData>();
	private KnowledgeData engWordDataBean = null;
	private DonutProgress word_study_play_dp;
	private LinearLayout word_bg, phone_layout, example_lay, word_layout;
	private ProgressDialog pd;
	private KJHttp kjHttp;
	/**
	 * Index into wordDataBeans of the word on screen, read by both player callbacks and the
	 * gesture handlers, so it must change together with engWordDataBean.
	 */
	int pos = 0;
	private RecyclerView id_recyclerview_horizontal = null;
	private Player player;
	/**
	 * Every playTimer is added here and none is removed, so initProgress and onDestroy can cancel
	 * timers from earlier plays too.
	 */
	private ArrayList<Timer> timers = new ArrayList<Timer>();
	/**
	 * isplay is set true only by the play button, and onPrepared shows the progress ring only
	 * while it is true; while play_my_audio is true, onPrepared does not store the clip length.
	 */
	private boolean isplay = false, play_my_audio = false;
	private Handler handler;
	private Runnable run;
	private int current = 0, musicNum;
	private long waitStartTime;
	int itemWidth;
	private String wavPath = "", savePath, userId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.eng_word_study_layout);
		ChapterListActivity.isResume = false;
		// Order matters: initView reads the chapter name and the first knowledge item from
		// engWordDataResult, and initData writes into views that initView looks up.
		receiveBundle();
		initView();
		initData(0);
	}

	/**
	 * If the extra is absent, engWordDataResult stays the empty instance created at its
	 * declaration.
	 */
	private void receiveBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("catalogKnowledgeBean")) {
				engWordDataResult = (CatalogKnowledgeBean) bundle
						.getSerializable("catalogKnowledgeBean");
			}
		}

	}

	public void initView() {
		fb = FinalBitmap.create(this);
		kjBitmap = new KJBitmap();
		top_infotxt = (TextView) findViewById(R.id.top_infotxt);
		top_infotxt.setText(engWordDataResult.getChapter_name() + "单词学习");
		top_btnback = (ImageView) findViewById(R.id.top_btnback);
		top_btnback.setVisibility(View.VISIBLE);
		word_text = (TextView) findViewById(R.id.word_text);
		phonetic_tv = (TextView) findViewById(R.id.phonetic_tv);
		word_trans_tv = (TextView) findViewById(R.id.word_trans_tv);
		lesson_tv = (TextView) findViewById(R.id.lesson_tv);
		lesson_trans_tv = (TextView) findViewById(R.id.lesson_trans_tv);
		image_lesson = (ImageView) findViewById(R.id.image_lesson);
		word_play_btn = (ImageView) findViewById(R.id.word_play_btn);
		word_study_play_dp = (DonutProgress) findViewById(R.id.word_study_play_dp);
		word_study_play_dp.setVisibility(View.GONE);
		phone_layout = (LinearLayout) findViewById(R.id.phone_layout);
		example_lay = (LinearLayout) findViewById(R.id.example_lay);
		no_content = (TextView) findViewById(R.id.no_content);
		// Needs at least one word in the list; these first-word values are written again by
		// initData(0) together with the phonetic, picture and visibility.
		engWordDataBean = engWordDataResult.getKnowledge_list().get(0);

		id_recyclerview_horizontal = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		id_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
		// The adapter is attached while wordDataBeans may still be the empty list, but it reads
		// the field each time, so it sees the list that initData(0) assigns at the end of
		// onCreate.
		GalleryAdapter mAdapter = new GalleryAdapter();
		id_recyclerview_horizontal.setAdapter(mAdapter);

		// 设置雷神+四线体
		AssetManager mgr = getAssets();
		Typeface tf = Typeface.createFromAsset(mgr, "fonts/fi.ttf"); // 根据路径得到Typeface
		word_text.setTypeface(tf);
		// 设置音标字体
		Typeface ptf = Typeface.createFromAsset(mgr, "fonts/segoeui.ttf"); // 根据路径得到Typeface
		phonetic_tv.setTypeface(ptf);
		word_text.setText(engWordDataBean.getWord());
		word_trans_tv.setText(engWordDataBean.getTranslation());
		lesson_tv.setText(engWordDataBean.getLesson());
		lesson_trans_tv.setText(engWordDataBean.getLesson_translation());
		word_bg = (LinearLayout) findViewById(R.id.word_bg);

		word_layout = (LinearLayout) findViewById(R.id.word_layout);
		word_layout.setLongClickable(true);
		word_layout.setOnTouchListener(new MyGestureListener(this));
		// The listener on the word area handles swipes through MyGestureListener below.
		handler = new Handler();

		mInflater = LayoutInflater.from(this);
		initPlayer();

		userId = PreferencesManager.getInstance().getString("user_id", "");
	}

	public void initPlayer() {
		player = new Player();
		player.mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					// 音乐播放完毕的事件处理
					public void onCompletion(MediaPlayer mp) {
						// Uses the item at pos, which initData keeps equal to engWordDataBean.
						wordDataBeans.get(pos).setIsPlayed("true");
						player.stop();
						isplay = false;

						if (play_my_audio) {
							play_my_audio = false;
						}
						word_study_play_dp.setVisibility(View.INVISIBLE);
						word_play_btn
								.setImageResource(R.drawable.eng_chapter_play);

					}
				});
		player.mediaPlayer
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						// 开始播放
						player.mediaPlayer.start();

						// Stores the clip length in milliseconds on the current item, and it
						// becomes the maximum of the progress ring below.
						if (!play_my_audio) {
							wordDataBeans.get(pos).setPlayTime(
									player.mediaPlayer.getDuration());
						}
						if (isplay) {

							word_study_play_dp.setVisibility(View.VISIBLE);
							// A daemon Timer, so a timer left running does not keep the process
							// alive.
							playTimer = new Timer(true);
							timers.add(playTimer);
							word_study_play_dp.setMax(wordDataBeans.get(pos)
									.getPlayTime());
							word_study_play_dp.setProgress(0);

							// Adds 10 every 10 ms, so progress roughly follows elapsed
							// milliseconds: a 2300 ms clip takes about 230 ticks to reach 2300.
							playTimer.schedule(new TimerTask() {
								@Override
								public void run() {
									// TimerTask runs on the timer thread, so the view update is
									// posted to the UI thread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											word_study_play_dp
													.setProgress(word_study_play_dp
															.getProgress() + 10);
											// Stops the ticks once progress is within 10 of the
											// clip length; for a 2305 ms clip, progress 2300 gives
											// a difference of 5 and the timer is cancelled.
											if (Math.abs(word_study_play_dp
													.getProgress()
													- engWordDataBean
															.getPlayTime()) < 10) {
												playTimer.cancel();
											}
										}
									});
								}
							}, 0, 10);
						} else {
							word_study_play_dp.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * The parameter pos hides the field; callers pass the field's value. Clearing is_now on the
	 * old list first leaves only the new word flagged "true", which GalleryAdapter uses for the
	 * highlight.
	 */
	public void initData(int pos) {
		for (int i = 0; i < wordDataBeans.size(); i++) {
			wordDataBeans.get(i).setIs_now("false");
		}
		wordDataBeans = engWordDataResult.getKnowledge_list();

		engWordDataBean = wordDataBeans.get(pos);
		engWordDataBean.setIs_now("true");
		// An empty phonetic string hides the whole phonetic row rather than showing a blank one.
		if (engWordDataBean.getPhonetic().equals("")) {
			phone_layout.setVisibility(View.GONE);
		} else {
			phone_layout.setVisibility(View.VISIBLE);
		}
		word_text.setText(engWordDataBean.getWord());
		phonetic_tv.setText(engWordDataBean.getPhonetic());
		word_trans_tv.setText(engWordDataBean.getTranslation());
		// With no example sentence, the example block is swapped for the no_content text.
		if (engWordDataBean.getLesson().equals("")) {
			example_lay.setVisibility(View.GONE);
			no_content.setVisibility(View.VISIBLE);
		} else {
			example_lay.setVisibility(View.VISIBLE);
			no_content.setVisibility(View.GONE);
		}

		lesson_tv.setText(engWordDataBean.getLesson());
		lesson_trans_tv.setText(engWordDataBean.getLesson_translation());
		// Falls back to a fixed background drawable when the word has no image URL.
		if (!TextUtils.isEmpty(engWordDataBean.getImage_url())) {
			fb.display(image_lesson, engWordDataBean.getImage_url());
		} else {
			image_lesson.setBackgroundResource(R.drawable.eng_no_bg);
		}
	}

	public void onClick(View v) {

		// The play button toggles: if audio is playing it stops it and resets the ring; otherwise
		// it loads the current word's audio, and onPrepared starts it and the progress timer.
		switch (v.getId()) {
		case R.id.word_play_btn:
		
			if (photoTimer != null) {
				photoTimer.cancel();
			}
			if (player.mediaPlayer.isPlaying()) {
				player.stop();
				playTimer.cancel();
				word_study_play_dp.setProgress(0);
				word_study_play_dp.setVisibility(View.GONE);
				isplay = false;
				word_play_btn.setImageResource(R.drawable.eng_chapter_play);
			} else {
				player.setUrl(engWordDataBean.getAudio());
				player.play();
				// Set before preparation completes, so onPrepared sees it and shows the progress
				// ring.
				isplay = true;
				engWordDataBean.setIsPlayed("true");
				word_play_btn.setImageResource(R.drawable.eng_chapter_stop);
			}
			break;
		case R.id.top_btnback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Cancels every timer created since the screen opened, because timers is never pruned. Also
	 * stops audio that is still playing and puts the play button back.
	 */
	public void initProgress() {
		for (int i = 0; i < timers.size(); i++) {
			timers.get(i).cancel();
		}

		if (player.mediaPlayer.isPlaying()) {
			player.stop();
		}
		isplay = false;
		word_play_btn.setImageResource(R.drawable.eng_chapter_play);
		word_study_play_dp.setVisibility(View.INVISIBLE);
	}

	public void setEnable(Boolean b) {
		word_play_btn.setEnabled(b);
		word_layout.setEnabled(b);
	}

	/**
	 * Fills the word strip, drawing the item whose is_now is "true" with the selected shape.
	 */
	class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

		@Override
		public int getItemCount() {
			return wordDataBeans.size();
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
			View view = mInflater.inflate(R.layout.eng_word_study_topview,
					viewGroup, false);
			ViewHolder viewHolder = new ViewHolder(view);
			viewHolder.mTxt = (TextView) view.findViewById(R.id.top_word_text);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, final int position) {
			if (wordDataBeans.get(position).getIs_now().equals("true")) {
				viewHolder.mTxt
						.setBackgroundResource(R.drawable.shape_word_select);
			} else {
				viewHolder.mTxt.setBackgroundResource(R.drawable.shape_word);
			}
			viewHolder.mTxt.setText(wordDataBeans.get(position).getWord());
			viewHolder.mTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Updates the field pos so the player callbacks and swipes continue from the
					// tapped word; the word playing now stops with its progress timer.
					initProgress();
					pos = position;
					initData(pos);
					id_recyclerview_horizontal.scrollToPosition(position);
					// Rebinds every item so the selected background moves to the tapped word.
					GalleryAdapter.this.notifyDataSetChanged();
					player.stop();
					word_study_play_dp.setProgress(0);
					word_study_play_dp.setVisibility(View.GONE);

				}
			});
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View view) {
				super(view);
			}

			TextView mTxt;
		}
	}

	/**
	 * 滑动手势监听类
	 * 
	 */
	private class MyGestureListener extends GestureListener {
		public MyGestureListener(Context context) {
			super(context);
		}

		/**
		 * A left swipe moves to the next word and a right swipe moves to the previous one; at
		 * either end a toast is shown and pos stays unchanged.
		 */
		@Override
		@TargetApi(Build.VERSION_CODES.FROYO)
		public boolean left() {
			initProgress();
			if (pos == wordDataBeans.size() - 1) {
				MyToastUtils.toastText(EngWordStudyActivity.this, "已经是最后一个单词");
			} else {
				pos = pos + 1;
				initData(pos);
				// A new adapter rebinds all items, which moves the highlight to the new pos.
				GalleryAdapter mAdapter = new GalleryAdapter();
				id_recyclerview_horizontal.setAdapter(mAdapter);
				id_recyclerview_horizontal.scrollToPosition(pos);
			}
			// initProgress has already run, so audio stops even when the swipe hits the end of the
			// list.
			return super.left();
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public boolean right() {
			initProgress();
			if (pos == 0) {
				MyToastUtils.toastText(EngWordStudyActivity.this, "已经是第一个单词");
			} else {
				pos = pos - 1;
				initData(pos);
				GalleryAdapter mAdapter = new GalleryAdapter();
				id_recyclerview_horizontal.setAdapter(mAdapter);
				id_recyclerview_horizontal.scrollToPosition(pos);
			}

			return super.right();
		}
	}

	/**
	 * Cancels every timer kept in timers so no tick touches views after the activity is gone, then
	 * stops the player.
	 */
	@Override
	protected void onDestroy() {
		for (int i = 0; i < timers.size(); i++) {
			timers.get(i).cancel();
		}
		handler.removeCallbacks(run);
		player.stop();

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Stops the audio before the default back handling closes the screen.
		player.stop();
		super.onBackPressed();
	}
}
