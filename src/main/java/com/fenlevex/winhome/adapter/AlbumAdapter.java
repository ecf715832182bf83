/*
 * Shows a photo album grid in which each list entry is either a date heading or a square
 * thumbnail, with a single placeholder row when the list is empty. getItemViewType picks the row
 * kind, onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Headings
 * and photos share one list, so adapter positions map straight to list indices. In edit mode a
 * photo tap flips its isCheck flag, updates the public checkList and calls checkItem; otherwise a
 * tap calls clickItem with the photo.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.PhotoBean;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final List<PhotoBean> photoBeanList;
    /**
     * The grid manager is read at bind time for its width and span count, so it must be the
     * manager that lays out this adapter's list.
     */
    private final GridLayoutManager layoutManager;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder to choose a
     * layout.
     */
    public static int TYPE_TITLE = 10001;
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;
    private boolean isEditMode = false;
    /**
     * Photos selected in edit mode, in the order they were tapped; the click handler appends and
     * removes entries, and clearCheck empties the list.
     */
    public List<PhotoBean> checkList = new ArrayList<>();
    private OnClickViewListener onClickViewListener;

    public AlbumAdapter(Context context,
                        List<PhotoBean> photoBeanList,
                        GridLayoutManager layoutManager) {
        mContext = context;
        this.photoBeanList = photoBeanList;
        this.layoutManager = layoutManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_CONTENT) {
            return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album_content, viewGroup, false));

        } else if (i == TYPE_EMPTY) {
            // The empty row needs no fields, so an anonymous holder is enough, and
            // onBindViewHolder leaves it untouched.
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_empty, viewGroup, false)) {
            };
        } else {
            return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album_title, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();

        if (viewHolder instanceof ContentHolder) {
            final PhotoBean photoBean = photoBeanList.get(i);
            // Each photo cell is made square, with a side equal to the grid width divided by the
            // span count; a 1080 px grid with 4 spans gives 270 by 270 cells.
            layoutParams.width = layoutManager.getWidth() / layoutManager.getSpanCount();
            layoutParams.height = layoutManager.getWidth() / layoutManager.getSpanCount();
            viewHolder.itemView.setLayoutParams(layoutParams);

            // Loads the thumbnail center-cropped with all corners rounded by a radius of 8f / 2,
            // which is 4, caching the decoded resource on disk and showing a tenth-size preview
            // first.
            Glide.with(mContext).load(photoBean.thumbnailPath).apply(new RequestOptions().dontAnimate()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).centerCrop()
                    .transform(new GlideRoundedCornersTransform(8f / 2, GlideRoundedCornersTransform.CornerType.ALL)))
                    .thumbnail(0.1f)
                    .into(((ContentHolder) viewHolder).iac_iv);
            // Holders are reused, so each bind resets the checkbox, the mask and the click
            // listener for the current mode instead of keeping the previous row's values.
            if (isEditMode) {
                ((ContentHolder) viewHolder).iac_cb.setVisibility(View.VISIBLE);
                ((ContentHolder) viewHolder).iac_cb.setChecked(photoBean.isCheck);
                ((ContentHolder) viewHolder).iac_mask.setVisibility(photoBean.isCheck? View.VISIBLE: View.GONE);
                ((ContentHolder) viewHolder).iac_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("gem", "onClick1: "+photoBean.isCheck);
                        photoBean.isCheck = !photoBean.isCheck;
                        ((ContentHolder) viewHolder).iac_cb.setChecked(photoBean.isCheck);
                        Log.e("gem", "onClick2: "+photoBean.isCheck);

                        if (photoBean.isCheck) {
                            // Records on the bean the row's adapter position at the moment it is
                            // checked.
                            photoBean.position = viewHolder.getAdapterPosition();
                            checkList.add(photoBean);
                            ((ContentHolder) viewHolder).iac_mask.setVisibility(View.VISIBLE);
                        } else {
                            checkList.remove(photoBean);
                            ((ContentHolder) viewHolder).iac_mask.setVisibility(View.GONE);
                        }
                        Log.e("gem", "onClick: "+ checkList.size());
                        // checkItem takes no arguments, so the listener reads checkList to learn
                        // the new selection.
                        if (onClickViewListener != null) {
                            onClickViewListener.checkItem();
                        }
                    }
                });
            } else {
                ((ContentHolder) viewHolder).iac_cb.setChecked(false);
                ((ContentHolder) viewHolder).iac_mask.setVisibility(View.GONE);
                ((ContentHolder) viewHolder).iac_cb.setVisibility(View.GONE);
                ((ContentHolder) viewHolder).iac_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickViewListener != null) {
                            onClickViewListener.clickItem(photoBean);
                        }
                    }
                });
            }
        } else if (viewHolder instanceof TitleHolder) {
            // Heading rows wrap their content and show the entry's createTimeMs formatted with the
            // pattern "M月d日，yyyy".
            final PhotoBean photoBean = photoBeanList.get(i);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.itemView.setLayoutParams(layoutParams);
            ((TitleHolder) viewHolder).iat_title.setText(DateUtils.getTime(photoBean.createTimeMs, "M月d日，yyyy"));
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder layout can be shown.
        return photoBeanList.size() == 0? 1: photoBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (photoBeanList.size() > 0) {
            // A type of -1 marks a photo; any other value makes the entry a date heading.
            if (photoBeanList.get(position).type == -1) {
                return TYPE_CONTENT;
            } else {
                return TYPE_TITLE;
            }
        } else {
            return TYPE_EMPTY;
        }
    }


    /**
     * Switching mode rebinds every row, so checkboxes, masks and click handlers follow the new
     * mode.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Resets every bean's isCheck and empties checkList without notifying the view; rows show the
     * cleared state only when they are next bound, for example after setEditMode.
     */
    public void clearCheck() {
        checkList.clear();
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < photoBeanList.size(); i++) {
            photoBeanList.get(i).isCheck = false;
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        ImageView iac_iv;
        CheckBox iac_cb;
        View iac_mask;

        public ContentHolder(View itemView) {
            super(itemView);

            iac_iv = itemView.findViewById(R.id.iac_iv);
            iac_cb = itemView.findViewById(R.id.iac_cb);
            iac_mask = itemView.findViewById(R.id.iac_mask);
        }
    }

    class TitleHolder  extends RecyclerView.ViewHolder {

        TextView iat_title;

        public TitleHolder(View itemView) {
            super(itemView);

            iat_title = itemView.findViewById(R.id.iat_title);
        }
    }

    /**
     * Callbacks for a photo tap outside edit mode (clickItem) and for a selection change inside it
     * (checkItem).
     */
    public interface OnClickViewListener {
        void clickItem(PhotoBean photoBean);
        void checkItem();
    }

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }
}
