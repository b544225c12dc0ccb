/*
 * Shows a lesson's sentences in a list and plays each sentence's role audio, either one tapped row
 * or every row in order from the first. The lesson comes from the launching intent. Taps set
 * playPos and isAllPlay and start the Player. When the player reports it is prepared, the row is
 * marked as playing, its duration is stored and the list is redrawn. Drawing the playing row
 * starts a Timer that moves its progress bar every 200 ms, and the completion callback either
 * moves on to the next row or resets. The activityDestory flag stops the player callbacks from
 * touching the list after the activity is destroyed.
 */
package com.sybelia.teacher_eng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.javabean.KnowledgeSentenceBean;
import com.sybelia.teacher_eng.javabean.KnowledgeSentenceBean.SentencesBean;
import com.sybelia.teacher_eng.prim_math.activity.ChapterListActivity;
import com.sybelia.teacher_eng.utils.Player;
import com.sybelia.teacher_eng.widgets.MarqueeTextView;
import com.sybelia.teacher_eng.widgets.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * @Desc 课文学习
 */
public class EngChapterStudyActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private MarqueeTextView top_infotxt;//顶部名字
    private TextView tv_title;//标题
    private TextView tv_close;
    private ListView listView1;//列表
    private ImageView iv_allPlay;
    private SentenceApapter sentenceApapter;
    private Player player;
    private boolean isOpen = false;
    private boolean isAllPlay = false;//是否全部播放
    /**
     * Index into engChapterDataBeans of the row being played. It is -1 when idle, and every
     * get(playPos) call assumes it is in range.
     */
    private int playPos = -1;//播放的位置
    private List<SentencesBean> engChapterDataBeans = new ArrayList<>();
    /**
     * Scratch field that getView overwrites with the row it is binding, so it only holds meaning
     * during one getView call.
     */
    private SentencesBean engChapterDataBean;
    /**
     * Duration in milliseconds, read in onPrepared. It becomes the playing bar's max and the
     * reference for the near-end check.
     */
    private int playTime = 0;//音频时长
    private KnowledgeSentenceBean engChapterDetailResult;


    private boolean isShow = false;
    /**
     * Holds every Timer created by getView so they can be cancelled when the playing row is
     * redrawn and in onDestroy.
     */
    private ArrayList<Timer> timers = new ArrayList<>();

    /**
     * Set in onDestroy. The completion and prepared listeners return early once it is true.
     */
    private boolean activityDestory = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //点亮屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.eng_chapter_study_layout);
        initView();
        initVariable();

        ChapterListActivity.isResume = false;

    }

    /**
     * 控件初始化
     */
    public void initView() {
        top_infotxt = (MarqueeTextView) findViewById(R.id.top_infotxt);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_close = (TextView) findViewById(R.id.tv_close);
        iv_allPlay = (ImageView) findViewById(R.id.iv_allPlay);
        listView1 = (ListView) findViewById(R.id.listView1);
        iv_allPlay.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    /**
     * 变量初始化
     */
    public void initVariable() {
        // The player is created before the sentences are loaded. This works because the listeners
        // read engChapterDataBeans only when playback events fire.
        initPlayer();
        engChapterDetailResult = (KnowledgeSentenceBean) getIntent().getSerializableExtra
                ("knowledgeSentenceBean");
        // The list the adapter and all playback handlers read from. The extra must be present, or
        // this dereference fails.
        engChapterDataBeans = engChapterDetailResult.getSentences();


        top_infotxt.setText(engChapterDetailResult.getLesson().getTitle() + "课文学习" );
        sentenceApapter = new SentenceApapter();
        listView1.setAdapter(sentenceApapter);
        listView1.setOnItemClickListener(this);


    }

    public void initPlayer() {
        player = new Player();
        //音频播放完成监听
        player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                if (activityDestory) return;
                if (playPos != -1) {
                    engChapterDataBeans.get(playPos).setIsPlaying(false);
                }
                if (isAllPlay) {//播放完成的时候,查看是否全部播放
                    // With 5 sentences, finishing index 3 gives 4 != 5, so index 4 plays next.
                    // Finishing index 4 gives 5 == 5, so playback stops and playPos resets.
                    if (playPos + 1 != engChapterDataBeans.size()) {//还有下一条则继续播放
                        playPos++;
                        player.setUrl(engChapterDataBeans.get(playPos).getRole_audio());
                        player.play();
                    } else {
                        player.stop();
                        playPos = -1;
                        sentenceApapter.notifyDataSetChanged();
                    }
                } else {
                    player.stop();
                    playPos = -1;
                    sentenceApapter.notifyDataSetChanged();
                }
            }
        });
        //预播放
        player.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Starts audio once prepared, then flags the row as playing so getView highlights
                // it and attaches a progress timer.
                if (activityDestory) return;
                player.mediaPlayer.start();
                engChapterDataBeans.get(playPos).setIsPlaying(true);
                // Stored before notifyDataSetChanged because getView uses playTime as the progress
                // bar's max.
                playTime = player.mediaPlayer.getDuration();
                sentenceApapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        String temp = engChapterDetailResult.getLesson().getTitle();
        int screenW = DensityUtils.getScreenW(EngChapterStudyActivity.this);
        int index = 0;

        // Sets the title's character limit by screen width: 20 at 1080 px or wider, 12 from 480
        // px. Below 480 the limit stays 0, so any non-empty title is shown as just "...".
        if (screenW >= 1080) {//1080 1920
            index = 20;
        } else if (screenW >= 480) {
            index = 12;
        }
        // For example, at 720 px wide a 15-character title becomes its first 12 characters plus
        // "...".
        if (temp.length() > index) {
            temp = temp.substring(0, index) + "...";
        }
        tv_title.setText(temp);
        // onPause stopped the player but kept playPos, so the same row restarts on return. On the
        // first resume playPos is still -1 and nothing plays.
        if (playPos != -1) {
            player.setUrl(engChapterDataBeans.get(playPos).getRole_audio());
            player.play();
        }
    }

    @Override
    protected void onPause() {
        // Stops audio while the activity is hidden. playPos is kept for onResume.
        player.stop();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_btnback:
                finish();
                break;
            case R.id.tv_close:
                // Clears the playing flag on the current row so its highlight and timer are
                // dropped on redraw.
                if (player.mediaPlayer.isPlaying()) {//播放中则取消当前条目的播放状态
                    engChapterDataBeans.get(playPos).setIsPlaying(false);
                    sentenceApapter.notifyDataSetChanged();
                }
                // If play-all is already running, the tap stops it. Otherwise play-all starts over
                // from the first sentence, which also replaces any single-row playback.
                if (player.mediaPlayer.isPlaying() && isAllPlay) {//全部播放中再次点击则停止播放
                    player.stop();
                    playPos = -1;
                } else {
                    isAllPlay = true;
                    playPos = 0;
                    player.setUrl(engChapterDataBeans.get(playPos).getRole_audio());
                    player.play();
                }
                break;
            case R.id.tv_repeat:
                Intent intent = new Intent(this, EngChapterRepeatActivity.class);
                intent.putExtra("knowledgeSentenceBean", engChapterDetailResult);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing the old row's flag first means only the newly prepared row is highlighted after
        // the redraw.
        if (player.mediaPlayer.isPlaying()) {//播放中则取消当前条目的播放状态
            engChapterDataBeans.get(playPos).setIsPlaying(false);
            sentenceApapter.notifyDataSetChanged();
        }
        // Tapping the row that is playing stops it. Playback then starts again below with the same
        // position, so that row restarts from the beginning.
        if (position == playPos) {
            player.stop();
            playPos = -1;
        }
        // A tap plays one row only, so the completion listener stops instead of advancing.
        isAllPlay = false;
        playPos = position;
        player.setUrl(engChapterDataBeans.get(playPos).getRole_audio());
        player.play();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so that later player callbacks do nothing.
        activityDestory = true;
        // The playing row's last Timer keeps running until it is cancelled here.
        for (int i = 0; i < timers.size(); i++) {
            timers.get(i).cancel();
        }
    }

    class SentenceApapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list yields an empty ListView rather than an exception.
            return engChapterDataBeans == null ? 0 : engChapterDataBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return engChapterDataBeans == null ? null : engChapterDataBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            engChapterDataBean = engChapterDataBeans.get(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.eng_chapter_study_item, null);
                vh = new ViewHolder();
                vh.tv_eng = (TextView) convertView.findViewById(R.id.tv_eng);
                vh.tv_ch = (TextView) convertView.findViewById(R.id.tv_ch);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The progress bars are looked up on every call instead of being kept in the
            // ViewHolder.
            final NumberProgressBar progressBar = (NumberProgressBar) convertView.findViewById(R.id.pb);
            final NumberProgressBar progressBar_back = (NumberProgressBar) convertView.findViewById(R.id.pb_back);
            // Recycled views are re-tagged with their current position. The timer compares this
            // tag with playPos to tell whether this bar still belongs to the playing row.
            progressBar.setTag("" + position);
            if (engChapterDataBean.getIsPlaying()) {
                // A redraw of the playing row replaces its timer, so earlier ones stop first.
                for (int i = 0; i < timers.size(); i++) {
                    timers.get(i).cancel();
                }
                timers.clear();
            }
            // Every row gets a timer in the list. Only the playing row schedules it, and the next
            // playing-row redraw cancels and clears the rest.
            final Timer timer = new Timer();
            timers.add(timer);
            if (engChapterDataBean.getIsPlaying()) {

                progressBar.setProgress(0);
                // Progress runs in milliseconds up to the duration taken from onPrepared.
                progressBar.setMax(playTime);
                vh.tv_eng.setTextColor(Color.parseColor("#1DBABF"));
                vh.tv_name.setTextColor(Color.parseColor("#1DBABF"));
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // If playPos has moved to another row or to -1, this bar is reset
                                // to zero and the back bar is shown again.
                                if (progressBar.getTag().equals("" + playPos)) {
                                    // Within 300 ms of the end the bar is filled to playTime and
                                    // the back bar is shown. For example, with playTime 3000 and
                                    // position 2800, the bar shows 3000.
                                    if (playTime - player.mediaPlayer.getCurrentPosition() < 300) {
                                        progressBar.setProgress(playTime);
                                        progressBar_back.setVisibility(View.VISIBLE);
                                    } else {
                                        progressBar.setProgress(player.mediaPlayer.getCurrentPosition());
                                        progressBar_back.setVisibility(View.GONE);
                                    }
                                } else {
                                    progressBar.setProgress(0);
                                    progressBar_back.setVisibility(View.VISIBLE);
                                }


                            }
                        });
                    }
                }, 0, 200);

            } else {
                // Rows that are not playing never schedule their timer. They are reset to zero
                // progress with the idle text color.
                timer.cancel();
                progressBar.setProgress(0);
                progressBar_back.setVisibility(View.VISIBLE);
                vh.tv_eng.setTextColor(Color.parseColor("#7A7A7A"));
                vh.tv_name.setTextColor(Color.parseColor("#7A7A7A"));
            }


            // "".equals(null) is false, so a null name falls through to the second check. An empty
            // or null speaker name hides the name view, and its text is cleared so recycled views
            // show no stale name.
            if ("".equals(engChapterDataBean.getName_en()) || engChapterDataBean.getName_en() == null) {
                vh.tv_eng.setText(engChapterDataBean.getText());
                vh.tv_ch.setText(engChapterDataBean.getTranslation());
                vh.tv_name.setVisibility(View.GONE);
                vh.tv_name.setText("");
            } else {
                // A named speaker is shown as the name followed by " : " before the sentence.
                vh.tv_eng.setText(engChapterDataBean.getText());
                vh.tv_ch.setText(engChapterDataBean.getTranslation());
                vh.tv_name.setVisibility(View.VISIBLE);
                vh.tv_name.setText(engChapterDataBean.getName_en() + " : ");
            }
            return convertView;
        }

        /**
         * Caches the three text views per recycled row so findViewById runs only when a row view
         * is first inflated.
         */
        public class ViewHolder {
            private TextView tv_eng;
            private TextView tv_ch;
            private TextView tv_name;
        }

    }


}
