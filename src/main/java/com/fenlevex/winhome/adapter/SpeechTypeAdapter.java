/*
 * Binds SpeechBean items into item_speech_type rows using BaseQuickAdapter's convert. Each row
 * shows the item's text, a check mark when isCheck is set, and a trumpet icon that is red while
 * isPlaying. Taps on the icon and on the row forward the current position and the item to an
 * optional listener.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.SpeechBean;

import java.util.List;

public class SpeechTypeAdapter extends BaseQuickAdapter<SpeechBean, BaseViewHolder> {

    private OnItemClickListener clickListener;

    public SpeechTypeAdapter(List<SpeechBean> items) {
        super(R.layout.item_speech_type, items);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SpeechBean item) {
        helper.setText(R.id.ist_tv, item.content);
        // The divider is hidden on the first row only, so dividers appear between rows and not
        // above the list.
        helper.setVisible(R.id.ist_view, helper.getAdapterPosition() != 0);
        helper.setVisible(R.id.ist_iv_checked, item.isCheck);
        ImageView play = helper.getView(R.id.ist_iv_play);
        play.setImageResource(item.isPlaying ? R.mipmap.ic_trumpet_red : R.mipmap.ic_trumpet);
        // Listeners are re-set on each convert, and the position is read at click time, so it
        // reflects moves that happened after binding.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickListener != null) {
                    clickListener.play(helper.getAdapterPosition(), item);
                }
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickListener != null) {
                    clickListener.click(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void play(int position, SpeechBean item);

        void click(int position, SpeechBean item);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
