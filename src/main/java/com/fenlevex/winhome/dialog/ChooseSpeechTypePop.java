/*
 * Shows a bottom popup listing speech entries, in which tapping a row makes it the only checked
 * entry and its play control makes it the only playing entry. The popup and the adapter share the
 * same SpeechBean list, so the flags set here appear after notifyDataSetChanged. Each action is
 * then passed on to the optional OnItemClickListener, and stopPlaying lets outside code clear the
 * playing mark when playback ends.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SpeechTypeAdapter;
import com.fenlevex.winhome.data.model.SpeechBean;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.List;

public class ChooseSpeechTypePop extends PopupWindow {
    private final Context mContext;
    private final RecyclerView pst_rv;
    private final SpeechTypeAdapter SpeechTypeAdapter;
    private final List<SpeechBean> listResponses;
    private final int screenHeight;
    private OnItemClickListener clickListener;

    public ChooseSpeechTypePop(Context context, List<SpeechBean> listResponses) {
        super(context);
        mContext = context;
        this.listResponses = listResponses;
        screenHeight = DimenUtil.getScreenHeight(mContext);
        // The view is inflated without a parent because the PopupWindow supplies its own container
        // through setContentView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_speech_type, null);
        pst_rv = view.findViewById(R.id.pst_rv);
        pst_rv.setLayoutManager(new LinearLayoutManager(mContext));
        SpeechTypeAdapter = new SpeechTypeAdapter(this.listResponses);
        SpeechTypeAdapter.setOnItemClickListener(new SpeechTypeAdapter.OnItemClickListener() {
            @Override
            public void click(int position, SpeechBean speechBean) {
                clearCheck();
                // The bean is read from the shared list by position instead of from the adapter's
                // argument, so the listener receives the same object whose flag was just set.
                ChooseSpeechTypePop.this.listResponses.get(position).isCheck = true;
                SpeechTypeAdapter.notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.click(position, ChooseSpeechTypePop.this.listResponses.get(position));
                }
            }

            @Override
            public void play(int position, SpeechBean speechBean) {
                // Playing is exclusive: every isPlaying flag is cleared before the tapped entry is
                // marked, but its check state is left unchanged.
                clearPlaying();
                ChooseSpeechTypePop.this.listResponses.get(position).isPlaying = true;
                SpeechTypeAdapter.notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.play(position, ChooseSpeechTypePop.this.listResponses.get(position));
                }
            }
        });
        pst_rv.setAdapter(SpeechTypeAdapter);
        setContentView(view);
        setBackgroundDrawable(null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(DimenUtil.dp2px(mContext, 256f));
        // This replaces the null background set above, so the final background is a fully
        // transparent color.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        setTouchable(true);
        // Being focusable and touchable outside lets a tap outside the popup or the back key close
        // the popup.
        setFocusable(true);
    }

    private void clearCheck() {
        for (int i = 0; i < listResponses.size(); i++) {
            SpeechBean speechBean = listResponses.get(i);
            if (speechBean.isCheck) {
                speechBean.isCheck = false;
            }
        }
    }

    private void clearPlaying() {
        for (int i = 0; i < listResponses.size(); i++) {
            SpeechBean speechBean = listResponses.get(i);
            if (speechBean.isPlaying) {
                speechBean.isPlaying = false;
            }
        }
    }

    /**
     * Unlike clearPlaying, this also refreshes the list, because callers use it on its own rather
     * than before marking a new entry.
     */
    public void stopPlaying() {
        for (int i = 0; i < listResponses.size(); i++) {
            SpeechBean speechBean = listResponses.get(i);
            if (speechBean.isPlaying) {
                speechBean.isPlaying = false;
            }
        }
        SpeechTypeAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void click(int position, SpeechBean speechBean);

        void play(int position, SpeechBean speechBean);
    }
}
