/*
 * Builds a text-to-speech action for a scene. The user types the text and picks one of five voices
 * from a bottom popup, where positions 1 to 4 can be previewed. On confirm, the action's value is
 * stored as the voice id and the text joined by a bar, and the action is added to or replaces one
 * in the shared SmartManager before EditSmartActivity opens. Preview clips are read from assets on
 * one worker thread at startup and played through AudioTrackUtils. A delayed handler message stops
 * the popup's playback three seconds after the latest preview.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.data.model.SpeechBean;
import com.fenlevex.winhome.dialog.ChooseSpeechTypePop;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.AudioTrackUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.MyLinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SceneTextSpeechActivity extends BaseActivity {

  private static final String TAG = SceneTextSpeechActivity.class.getSimpleName();

  TextView confirmTv;
  TextView titleTv;
  ImageView cancelIv;
  TextView asts_tv_text_limit;
  TextView asts_tv_speech_type;
  EditText asts_et_content;
  MyLinearLayout rootView;

  /**
   * 3000 ms from the latest preview to the stop message.
   */
  private static final int CONST_DELAY = 3 * 1000;
  private Handler mHandler;

  /**
   * Voice options. Each sbId equals its list position, which initView relies on when it uses a
   * stored id as an index.
   */
  private List<SpeechBean> list = new ArrayList<>();
  private Unbinder bind;
  private boolean isEdit;
  private int executeIndex;
  private OperateDevice currentExecute;
  private int defaultId;
  private SmartManager smartManager;
  private boolean isSameType;
  /**
   * The voice written into the action on confirm. It starts as entry 0 and changes on a popup item
   * click or when an existing action is loaded.
   */
  private SpeechBean currenBean;
  private ChooseSpeechTypePop popup;
  private ExecutorService executorService;
  /**
   * Preview clips for list positions 1 to 4, filled by the worker thread. A clip stays null if its
   * asset fails to load, and play then does nothing.
   */
  private byte[] audioData0, audioData1, audioData2, audioData3;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scene_text_speech);
    bind = ButterKnife.bind(this);
    transparentStateBar();

    // initValue fills the voice list and reads the intent, so it must run before initView.
    initValue();
    initView();
    doOperate();
  }

  private void initView() {
    cancelIv.setVisibility(View.GONE);
    confirmTv.setVisibility(View.VISIBLE);
    titleTv.setText("语音播报");
    confirmTv.setText("下一步");
    //edittext内容长度变化监听
    asts_et_content.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable editable) {
        // Shows the current length through a format string; for example, 12 typed characters pass
        // "12".
        asts_tv_text_limit.setText(
            SceneTextSpeechActivity.this.getString(R.string.asts_content_count,
                String.valueOf(editable.length()))
        );

      }
    });

    // The stored value looks like "2|some text". The part before the bar is the voice position and
    // the rest is the text, so this example checks and shows entry 2 and fills the field with
    // "some text".
    if (isEdit && isSameType) {
      //需要处理 attrValue
      String[] dealAttrValue = currentExecute.getAttrValue().split("\\|");
      Log.e(TAG, "initView: " + Arrays.toString(dealAttrValue) +
          "id:" + dealAttrValue[0] +
          "content:" + dealAttrValue[1]
      );

      // Clears any preset check flags so that only the stored voice ends up checked.
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i).isCheck){
          list.get(i).isCheck = false;
        }
      }

      list.get(Integer.parseInt(dealAttrValue[0])).isCheck = true;
      // The saved voice stays the chosen one unless the popup picks another.
      currenBean = list.get(Integer.parseInt(dealAttrValue[0]));

      //初始化编辑默认值
      asts_tv_speech_type.setText(list.get(Integer.parseInt(dealAttrValue[0])).content);
      asts_et_content.setText(dealAttrValue[1]);
      asts_et_content.setSelection(asts_et_content.getText().toString().length());
    } else {
      // A new action, or one of another kind, shows the first voice, which matches the initial
      // currenBean.
      asts_tv_speech_type.setText(list.get(0).content);
    }

    rootView.setFitsSystemWindows(true);
  }

  private void initValue() {
    list.add(new SpeechBean(0, "伊娃", true));
    list.add(new SpeechBean(1, "温柔女声", true));
    list.add(new SpeechBean(2, "标准女声"));
    list.add(new SpeechBean(3, "标准男声"));
    list.add(new SpeechBean(4, "沉稳男声"));
    currenBean = list.get(0);

    Intent intent = getIntent();
    smartManager = SmartManagerImpl.getInstance();
    isEdit = intent.getBooleanExtra("IS_EDIT", false);
    isSameType = intent.getBooleanExtra("IS_SAME_TYPE", false);
    executeIndex = intent.getIntExtra("execute_index", -1);
    currentExecute = (OperateDevice) intent.getSerializableExtra("execute");

    //初始化线程池 获取音频数据
    executorService = Executors.newFixedThreadPool(1);
    // The listener only logs when playback ends; stopping is driven by the delayed message.
    AudioTrackUtils.get().setOnAudioListener(new AudioTrackUtils.OnAudioListener() {
      @Override public void end() {
        Log.e(TAG, "AudioTrackUtils end: ---------------------");
      }
    });
    initAudioData();

    // Created on the main thread during onCreate, so its messages are handled there.
    mHandler = new MyHandler(this);
  }

  void clickView(View view) {
    switch (view.getId()) {
      case R.id.backIv:
        finish();
        break;
      case R.id.confirmTv:
        String content = asts_et_content.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
          ToastUtils.showToast("请输入需要阅读的文本");
          return;
        }
        // For example, voice 3 and the text "hi" give the value "3|hi", the form that initView
        // splits when editing.
        currentExecute.setAttrDesc("语音播报");
        //attrValue 中添加 id + content即可
        currentExecute.setAttrValue(currenBean.sbId + "|" + content);
        currentExecute.setAttrName("语音播报");
        // Add mode appends; edit mode replaces the action at executeIndex from the intent.
        if (!isEdit) {
          smartManager.addExecute(currentExecute);
        } else {
          smartManager.editExecute(executeIndex, currentExecute);
        }
        Intent intent = new Intent(this, EditSmartActivity.class);
        startActivity(intent);
        finish();
        break;
      case R.id.asts_rl_speech:
        showPopup();
        break;
    }
  }

  private void showPopup() {
    // Built once and reused, so the listeners are attached only on the first show and the popup
    // keeps the same voice list.
    if (popup == null) {
      popup = new ChooseSpeechTypePop(this, list);
      popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
          //恢复不透明度
          WindowManager.LayoutParams lp = getWindow().getAttributes();
          lp.alpha = 1f;
          getWindow().setAttributes(lp);
        }
      });
      popup.setOnItemClickListener(new ChooseSpeechTypePop.OnItemClickListener() {
        @Override public void click(int position, SpeechBean item) {
          // Confirm now uses this voice.
          currenBean = item;
          Log.e(TAG, "click: position:" + position + "item:" + item);
          popup.dismiss();
          asts_tv_speech_type.setText(item.content);
        }

        // Position 0 has no clip, so it only reschedules the stop message.
        @Override public void play(int position, SpeechBean item) {
          // Position n plays clip n-1. A clip that is still loading or failed to load returns
          // without scheduling a stop.
          switch (position) {
            case 1:
              if (audioData0 == null) {
                return;
              }
              AudioTrackUtils.get().play(audioData0);
              break;
            case 2:
              if (audioData1 == null) {
                return;
              }
              AudioTrackUtils.get().play(audioData1);
              break;
            case 3:
              if (audioData2 == null) {
                return;
              }
              AudioTrackUtils.get().play(audioData2);
              break;
            case 4:
              if (audioData3 == null) {
                return;
              }
              AudioTrackUtils.get().play(audioData3);
              break;
          }

          // Pushes the stop back each time a preview starts.
          sendMessageDelayed();
        }
      });
    }
    popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    //半透明效果
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // Dims the activity while the popup is open; the dismiss listener restores full opacity.
    lp.alpha = 0.6f;
    getWindow().setAttributes(lp);
  }

  /**
   * Static and holding only a weak reference, so a pending stop message does not keep a destroyed
   * activity reachable.
   */
  private static class MyHandler extends Handler {
    private WeakReference<SceneTextSpeechActivity> activityWeakReference;

    public MyHandler(SceneTextSpeechActivity activity) {
      activityWeakReference = new WeakReference<SceneTextSpeechActivity>(activity);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      SceneTextSpeechActivity activity = activityWeakReference.get();
      // Skips the stop once the activity has been collected.
      if (activity != null) {
        //停止播放
        activity.popup.stopPlaying();
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    if (bind != null) {
      bind.unbind();
    }

    // Releases the shared player used for previews.
    AudioTrackUtils.get().release();
    if (executorService != null) {
      // Stops the worker and attempts to interrupt it if it is still loading clips.
      executorService.shutdownNow();
    }
  }

  /**
   * 获取音频文件
   */
  private void initAudioData() {
    // Each asset is read in its own try block, so a failure leaves only that clip null and the
    // others still load; each finally block closes its stream.
    executorService.execute(new Runnable() {
      @Override public void run() {
        try {
          InputStream is = getAssets().open("wenrou");
          try {
            // The buffer starts at a fixed capacity and grows if the asset is larger.
            ByteArrayOutputStream os = new ByteArrayOutputStream(
                264848);
            int data;
            // Copies one byte per read call until the stream reports its end.
            while ((data = is.read()) != -1) {
              os.write(data);
            }
            Log.d("tag", "Got the data");
            // Assigned only once the whole asset has been read.
            audioData0 = os.toByteArray();
          } finally {
            is.close();
          }
        } catch (IOException e) {
          Log.wtf("tag", "Failed to read", e);
        }

        try {
          InputStream is = getAssets().open("biaozhunnv");
          try {
            ByteArrayOutputStream os = new ByteArrayOutputStream(264848);
            int data;
            while ((data = is.read()) != -1) {
              os.write(data);
            }
            Log.d("tag", "Got the data");
            audioData1 = os.toByteArray();
          } finally {
            is.close();
          }
        } catch (IOException e) {
          Log.wtf("tag", "Failed to read", e);
        }

        try {
          InputStream is = getAssets().open("biaozhunnan");
          try {
            ByteArrayOutputStream os = new ByteArrayOutputStream(264848);
            int data;
            while ((data = is.read()) != -1) {
              os.write(data);
            }
            Log.d("tag", "Got the data");
            audioData2 = os.toByteArray();
          } finally {
            is.close();
          }
        } catch (IOException e) {
          Log.wtf("tag", "Failed to read", e);
        }

        try {
          InputStream is = getAssets().open("chenwen");
          try {
            ByteArrayOutputStream os = new ByteArrayOutputStream(264848);
            int data;
            while ((data = is.read()) != -1) {
              os.write(data);
            }
            Log.d("tag", "Got the data");
            audioData3 = os.toByteArray();
          } finally {
            is.close();
          }
        } catch (IOException e) {
          Log.wtf("tag", "Failed to read", e);
        }


      }
    });
  }

  private void sendMessageDelayed() {
    //先将之前的删除  然后 发送 延迟关闭 消息
    mHandler.removeMessages(1001);
    mHandler.sendEmptyMessageDelayed(1001, CONST_DELAY);
  }

  private void doOperate() {

  }
}
