/*
 * Stand-in for indexablerv's IndexableLayout (jcenter only, not on Maven Central): a RecyclerView
 * listing the header blocks, then the adapter's entities grouped under the first letter of their
 * pinyin (A to Z, '#' for the rest) with a title row per letter, and an index bar on the right
 * that scrolls to a letter, showing it large in the centre while touched. Pinyin comes from the
 * TinyPinyin stand-in (com.github.promeg.pinyinhelper.Pinyin). Compare mode 0 sorts by the letter
 * only, 1 by the whole pinyin, 2 keeps the list order within each letter's first showing.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final List<IndexableHeaderAdapter<?>> headers = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final Map<String, Integer> sectionStart = new LinkedHashMap<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private IndexableAdapter<? extends IndexableEntity> adapter;
    private int compareMode;
    private boolean centerOverlay;

    // one line of the list: a header item, a title or an entity
    private static final class Row {
        final int type;
        final Object data;
        final IndexableHeaderAdapter<?> header;
        final int originalPosition;

        Row(int type, Object data, IndexableHeaderAdapter<?> header, int originalPosition) {
            this.type = type;
            this.data = data;
            this.header = header;
            this.originalPosition = originalPosition;
        }
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        indexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onIndexTouch(event);
            }
        });
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        overlay = new TextView(context);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        if (this.adapter != null) {
            this.adapter.observer = null;
        }
        this.adapter = adapter;
        adapter.observer = new Runnable() {
            @Override
            public void run() {
                rebuild(adapter);
            }
        };
        rebuild(adapter);
    }

    public void setOverlayStyle_Center() {
        centerOverlay = true;
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void addHeaderAdapter(IndexableHeaderAdapter<?> header) {
        headers.add(header);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            rebuildRows(new ArrayList<Row>());
        }
    }

    private static String indexOf(String pinyin) {
        if (pinyin != null && !pinyin.isEmpty()) {
            char first = Character.toUpperCase(pinyin.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    /**
     * Pinyin conversion, sorting and grouping run synchronously here, and the index callback fires
     * before this method returns; indexablerv submits this work to a background executor and posts
     * the result back to the main thread.
     */
    private <T extends IndexableEntity> void rebuild(IndexableAdapter<T> adapter) {
        List<T> items = adapter.getItems() == null ? new ArrayList<T>() : adapter.getItems();
        List<EntityWrapper<T>> wrappers = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            T entity = items.get(i);
            String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy();
            String pinyin = Pinyin.toPinyin(field, " ");
            entity.setFieldPinyinIndexBy(pinyin);
            wrappers.add(new EntityWrapper<>(entity, indexOf(pinyin), pinyin, i));
        }
        if (compareMode != 2) {
            final boolean allLetters = compareMode == 1;
            Collections.sort(wrappers, new Comparator<EntityWrapper<T>>() {
                @Override
                public int compare(EntityWrapper<T> x, EntityWrapper<T> y) {
                    int byIndex = compareIndex(x.getIndex(), y.getIndex());
                    if (byIndex != 0 || !allLetters) {
                        return byIndex;
                    }
                    return x.getPinyin().toUpperCase(Locale.ROOT).compareTo(y.getPinyin().toUpperCase(Locale.ROOT));
                }
            });
        }
        // group by letter, letters in the order they first appear
        Map<String, List<EntityWrapper<T>>> groups = new LinkedHashMap<>();
        for (EntityWrapper<T> w : wrappers) {
            List<EntityWrapper<T>> group = groups.get(w.getIndex());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(w.getIndex(), group);
            }
            group.add(w);
        }
        List<Row> content = new ArrayList<>();
        List<EntityWrapper<T>> sorted = new ArrayList<>();
        for (Map.Entry<String, List<EntityWrapper<T>>> entry : groups.entrySet()) {
            content.add(new Row(TYPE_TITLE, entry.getKey(), null, -1));
            for (EntityWrapper<T> w : entry.getValue()) {
                content.add(new Row(TYPE_CONTENT, w.getData(), null, w.getOriginalPosition()));
                sorted.add(w);
            }
        }
        rebuildRows(content);
        if (adapter.getIndexCallback() != null) {
            adapter.getIndexCallback().onFinished(sorted);
        }
    }

    private static int compareIndex(String x, String y) {
        if (x.equals(y)) {
            return 0;
        }
        if ("#".equals(x)) {
            return 1;
        }
        if ("#".equals(y)) {
            return -1;
        }
        return x.compareTo(y);
    }

    private void rebuildRows(List<Row> content) {
        rows.clear();
        sectionStart.clear();
        for (IndexableHeaderAdapter<?> header : headers) {
            if (header.getIndex() != null && !sectionStart.containsKey(header.getIndex())) {
                sectionStart.put(header.getIndex(), rows.size());
            }
            if (header.getIndexTitle() != null) {
                rows.add(new Row(TYPE_TITLE, header.getIndexTitle(), null, -1));
            }
            for (Object item : header.getItems()) {
                rows.add(new Row(header.getItemViewType(), item, header, -1));
            }
        }
        for (Row row : content) {
            if (row.type == TYPE_TITLE && !sectionStart.containsKey((String) row.data)) {
                sectionStart.put((String) row.data, rows.size());
            }
            rows.add(row);
        }
        indexBar.removeAllViews();
        for (String letter : sectionStart.keySet()) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setGravity(Gravity.CENTER);
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, 0, pad, 0);
            indexBar.addView(tv);
        }
        rowAdapter.notifyDataSetChanged();
    }

    private boolean onIndexTouch(MotionEvent event) {
        int count = indexBar.getChildCount();
        if (count == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            overlay.setVisibility(GONE);
            return true;
        }
        int i = (int) (event.getY() / indexBar.getHeight() * count);
        i = Math.max(0, Math.min(count - 1, i));
        String letter = ((TextView) indexBar.getChildAt(i)).getText().toString();
        Integer position = sectionStart.get(letter);
        if (position != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
        }
        if (centerOverlay) {
            overlay.setText(letter);
            overlay.setVisibility(VISIBLE);
        }
        return true;
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (position >= 0 && adapter != null) {
                            contentClicked(v, position);
                        }
                    }
                });
                return holder;
            }
            for (IndexableHeaderAdapter<?> header : headers) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header adapter for view type " + viewType);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                if (adapter != null) {
                    adapter.onBindTitleViewHolder(holder, (String) row.data);
                }
            } else if (row.type == TYPE_CONTENT) {
                ((IndexableAdapter) adapter).onBindContentViewHolder(holder, (IndexableEntity) row.data);
            } else {
                ((IndexableHeaderAdapter) row.header).onBindContentViewHolder(holder, row.data);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void contentClicked(View v, int position) {
        Row row = rows.get(position);
        IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
        if (listener != null && row.type == TYPE_CONTENT) {
            listener.onItemClick(v, row.originalPosition, position, row.data);
        }
    }
}
