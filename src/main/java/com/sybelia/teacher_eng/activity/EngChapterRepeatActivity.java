/*
 * Plays a chapter's sentences one after another in a list that highlights the sentence being
 * played. The chapter arrives as a KnowledgeSentenceBean under "knowledgeSentenceBean"; its
 * sentence list backs the adapter and also carries the playback flags (playing, played, play time)
 * that the player callbacks set. playPos ties player and list together: the prepared callback
 * marks it and scrolls to it, the completion callback advances it, and getView uses it to pick the
 * highlighted row. One Timer runs both the one-second gap before the next sentence and the 500 ms
 * progress-bar polling, and onDestroy cancels it.
 */
package com.sybelia.teacher_eng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.javabean.KnowledgeSentenceBean;
import com.sybelia.teacher_eng.utils.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EngChapterRepeatActivity extends Activity implements View.OnClickListener {
    private TextView top_infotxt,tv_title,tv_close;
    private ListView listView1;
    /**
     * While true, the end of one sentence moves on to the next.
     */
    private boolean isAllPlay = true;
    /**
     * Index of the current sentence; -1 means none, and the completion callback does nothing then.
     */
    private int playPos= -1;
    private List<KnowledgeSentenceBean.SentencesBean> engChapterDataBeans = new ArrayList<>();
    private KnowledgeSentenceBean engChapterDetailResult;
    /**
     * Scratch reference that each getView call reassigns to the row being built.
     */
    private KnowledgeSentenceBean.SentencesBean engChapterDataBean;
    private Timer timer;
    private TimerTask barTask;
    private SentenceApapter sentenceApapter;
    private Player player;
    private long waitStartTime;
    private long waitEndTime;
    private boolean isNeedSwitchLay=true;
    private String wavPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eng_chapter_repeat_layout);
        initView();
        initVariable();
    }

    public void initView(){
        top_infotxt = (TextView) findViewById(R.id.top_infotxt);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_close = (TextView) findViewById(R.id.tv_close);
        listView1 = (ListView) findViewById(R.id.listView1);
        tv_close.setOnClickListener(this);
    }

    public void initVariable(){
        initPlayer();
        // Must exist before playback starts, since the completion callback schedules on it.
        timer = new Timer();
        Intent intent = getIntent();
        engChapterDetailResult = (KnowledgeSentenceBean) intent.getSerializableExtra("knowledgeSentenceBean");
        engChapterDataBeans = engChapterDetailResult.getSentences();
        top_infotxt.setText(engChapterDetailResult.getChapter_name()+"课文跟读");
        String temp = engChapterDetailResult.getChapter_name();
        // Names over 20 characters are cut to their first 20 plus "...": a 25-character name shows
        // 20 characters and the ellipsis, while top_infotxt keeps the full name.
        if (temp.length()>20){
            temp = temp.substring(0,20)+"...";
        }
        // Logs each sentence's translation.
        for (int i=0;i<engChapterDataBeans.size();i++){
            Log.e("syw",engChapterDataBeans.get(i).getTranslation()+"\n");
        }
        tv_title.setText(temp);
        sentenceApapter = new SentenceApapter();
        listView1.setAdapter(sentenceApapter);
    }

    public void initPlayer(){
        player = new Player();
        player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (playPos!=-1){
                    engChapterDataBeans.get(playPos).setIsPlaying(false);
                    engChapterDataBeans.get(playPos).setIsPlayed(true); // 记录下播放状态
                    // Advances only while a next sentence exists: with 5 sentences, finishing
                    // index 4 makes playPos+1 equal 5, so playback stops there and playPos stays
                    // 4.
                    if (isAllPlay&&playPos+1!=engChapterDataBeans.size()){ // 如是全部播放，playPos++
                        playPos++;
                        // The 1000 ms delay leaves a one-second pause between sentences.
                        timer.schedule(new TimerTask() { // on the screen's timer, so leaving cancels it
                            @Override
                            public void run() {
                                player.setUrl(engChapterDataBeans.get(playPos).getRole_audio());
                                player.play();
                            }
                        }, 1000);
                    }else {
                        player.stop(); // 当前停止
                        sentenceApapter.notifyDataSetChanged();
                    }
                }
            }
        });
        player.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback begins only once preparation completes; the stored play time is the
                // media player's duration in milliseconds.
                player.mediaPlayer.start();
                engChapterDataBeans.get(playPos).setIsPlaying(true);
                engChapterDataBeans.get(playPos).setPlayTime(player.mediaPlayer.getDuration());
                sentenceApapter.notifyDataSetChanged();
                // Scrolls the list so the playing row comes into view.
                listView1.setSelection(playPos);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_close:
                // The button toggles: while all-play is running it stops and resets playPos to -1,
                // otherwise it restarts from the first sentence.
                if (player.mediaPlayer.isPlaying()){
                    engChapterDataBeans.get(playPos).setIsPlaying(false);
                    sentenceApapter.notifyDataSetChanged();
                }
                if (player.mediaPlayer.isPlaying()&&isAllPlay){
                    player.stop();
                    playPos = -1;
                }else {
                    isAllPlay = true;
                    playPos = 0; // 从第一句开始播放
                    player.setUrl(engChapterDataBeans.get(0).getRole_audio());
                    player.play();
                }
                break;

            case R.id.top_btnback:
                player.stop();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        player.stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping the player and canceling the timer drops any pending next-sentence task and the
        // bar polling, which would otherwise keep reading the player after the screen is gone.
        player.stop();
        timer.cancel();
        super.onDestroy();
    }

    class SentenceApapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty.
            return engChapterDataBeans==null?0:engChapterDataBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return engChapterDataBeans==null?null:engChapterDataBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call instead of reusing the view passed in.
            view = getLayoutInflater().inflate(R.layout.eng_chapter_repeat_item, null);
            TextView tv_eng = (TextView) view.findViewById(R.id.tv_eng);
            TextView tv_ch = (TextView) view.findViewById(R.id.tv_ch);
            LinearLayout lay_all = (LinearLayout) view.findViewById(R.id.lay_all);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            final ProgressBar bar = (ProgressBar) view.findViewById(R.id.bar);
            engChapterDataBean = engChapterDataBeans.get(position);
            if (position == playPos) {
                lay_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                bar.setVisibility(View.VISIBLE);
                tv_eng.setTextColor(Color.parseColor("#1DBABF"));
                // getDuration holds whole seconds as text and is scaled to milliseconds to match
                // getCurrentPosition: "4" gives a max of 4000; text that is not a number makes
                // parseInt throw.
                final int duration=Integer.parseInt(engChapterDataBean.getDuration())*1000;
                bar.setMax(duration);
                if (barTask != null) {
                    barTask.cancel(); // a redraw replaces the task, so only the shown bar is polled
                }
                barTask = new TimerTask() {
                    @Override
                    public void run() {
                        // With duration 4000 and position 3600, 4000 - 3600 = 400 is under 500, so
                        // the bar is set full at 4000.
                        if (duration - player.mediaPlayer.getCurrentPosition() < 500) { // 接近结尾时直接填满
                            bar.setProgress(duration);
                        } else {
                            bar.setProgress(player.mediaPlayer.getCurrentPosition());
                        }
                    }
                };
                // Runs at once and then every 500 ms, until the next redraw of the playing row or
                // the timer's cancel stops it.
                timer.schedule(barTask, 0, 500);
            } else {
                bar.setProgress(0);
                lay_all.setBackgroundColor(Color.parseColor("#F0F0F0"));
                bar.setVisibility(View.GONE);
                tv_eng.setTextColor(Color.parseColor("#7A7A7A"));
            }
            tv_eng.setText(engChapterDataBean.getText());
            // A non-empty speaker name is shown followed by a colon; an empty one leaves the label
            // blank.
            if ("".equals(engChapterDataBean.getName_en())){
                tv_name.setText("");
            }else {
                tv_name.setText(engChapterDataBean.getName_en() + ":");
            }
            tv_ch.setText(engChapterDataBean.getTranslation());
            return view;
        }
    }
}
