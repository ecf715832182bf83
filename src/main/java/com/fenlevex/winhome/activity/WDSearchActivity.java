/*
 * Runs the media search screen, which has an input box, a wrapping list of past queries and a
 * search fragment that stays hidden until a query is made. Past queries live in a
 * WDHistorySearchQueue; getData loads them from ConfigService as a JSON string list, and search
 * writes them back after each query. The key string must therefore match in all three places it
 * appears. Submitting from the keyboard, the cancel text or a history item all go through search,
 * which records the query and hands it to the fragment via toSearch.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.WDHistorySearchAdapter;
import com.fenlevex.winhome.adapter.WDHistorySearchQueue;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.fragment.WDSearchFragment;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.SoftInputUtil;

import java.util.List;

/**
 * 影音搜索界面
 **/
public class WDSearchActivity extends BaseActivity {
    private static final String TAG = WDSearchActivity.class.getSimpleName();
    /**
     * These package-private view fields are filled by WDSearchActivity_ViewBinding. search_et is
     * bound from the acdb_et_search id.
     */
    EditText search_et;
    ImageView acdb_iv_del;
    TextView acdb_tv_cancel;
    RecyclerView aw_rv;
    View rootView;
    RelativeLayout aw_rl_history_search;

    private Unbinder bind;
    private WDHistorySearchAdapter historySearchAdapter;
    /**
     * Its hidden state tells which panel is on screen: hidden means the history list, and shown
     * means search results.
     */
    private WDSearchFragment mSearchFragment;
    private WDHistorySearchQueue searchQueue;
    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdsearch);
        bind = ButterKnife.bind(this);

        setStatusBar(false, true);
        // initValue must come before initView, because initView builds the history adapter over
        // searchQueue.get().
        initValue();

        initView();
        doOperate();
    }

    //初始化界面
    private void initView() {

        /**
         *  根据 mSearchFragment.isHidden() 来判断当前是历史记录还是搜索fragment
         *
         *  将搜索fragment 隐藏掉
         */
        mSearchFragment = (WDSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        // The fragment is declared in the layout and so starts visible; it is hidden here until a
        // query is made.
        getSupportFragmentManager().beginTransaction()
                .hide(mSearchFragment)
                .commit();

        //获取焦点
        search_et.setFocusable(true);
        search_et.setFocusableInTouchMode(true);
        search_et.requestFocus();

        //监听search_et的焦点
        search_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        // 监听输入框文字变化，清空时隐藏搜索fragment
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Uses the trimmed length, so text made only of spaces counts as empty; for
                // example "  " gives 0 and hides a showing results fragment.
                int length = search_et.getText().toString().trim().length();

                if (length <= 0) {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction()
                                .hide(mSearchFragment)
                                .commit();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        //返回 true 时不再执行 onKeyListener
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled and consumed. Other actions return
                // false, so default handling goes on.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    Log.e(TAG, "onEditorAction: ");
                    search(search_et.getText().toString().trim());
                    return true;
                }
                return false;
            }

        });


        //加载历史搜索记录列表
        historySearchAdapter = new WDHistorySearchAdapter(this, searchQueue.get());
        historySearchAdapter.setHotBrandAdapterListener(new WDHistorySearchAdapter.IHistorySearchListener() {
            @Override
            public void itemClick(int position, String o) {
                Log.e(TAG, "itemClick: " + o);
                search_et.setText(o);
                search(o);
            }
        });
        // Lays history entries in rows that wrap onto the next line, aligned to the start.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //是否换行显示 默认不换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        aw_rv.setLayoutManager(layoutManager);
        aw_rv.setAdapter(historySearchAdapter);
    }

    private void initValue() {
        mGson = new Gson();
        searchQueue = new WDHistorySearchQueue();
        getData();
    }

    private void getData() {
        // Reads the stored history, expected to be a JSON array of strings.
        String string = ConfigService.getInstance().get("wd_history_search ");
        Log.e(TAG, "get  json: " + string);

        /**
         *  清空历史记录
         */
        searchQueue.clear();

        // The queue was cleared first, so a reload replaces the history instead of appending to
        // it. An empty or missing string leaves the queue empty, and any other string is parsed
        // with Gson into a List<String>.
        if (!TextUtils.isEmpty(string)) {
            TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
            };
            List<String> datas = mGson.fromJson(string, typeToken.getType());
            searchQueue.set(datas);
        }

        // The history header is shown only while at least one entry exists, so it turns GONE after
        // the history is cleared.
        aw_rl_history_search.setVisibility(searchQueue.get().size()>0?View.VISIBLE:View.GONE);

    }

    //View点击事件
    void clickView(View view) {
        // Returns early when ClickUtils.isFastClick reports true, on top of the binding's own
        // debouncing.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:

                // While results are showing, back first empties the box, and that text change
                // makes onTextChanged hide the fragment. A second back then finishes the activity.
                if (mSearchFragment.isHidden()) {
                    finish();
                } else {
                    search_et.setText("");
                    search_et.clearFocus();
                    SoftInputUtil.hideSoftInput(this, rootView);
                }
                break;
            case R.id.acdb_tv_cancel:
                // The cancel text submits the current trimmed query rather than closing anything.
                search(search_et.getText().toString().trim());
                break;
            case R.id.acdb_iv_del:
                search_et.setText("");
                break;
            case R.id.aw_iv_clear:
                showHint();
                break;
        }

    }

    /**
     * Records before refreshing: the queue takes the query and the whole queue is saved as JSON
     * under the history key. After that the list, the fragment, the keyboard and the header are
     * updated.
     */
    private void search(String search) {
        //处理数据
        searchQueue.enQueue(search);

        String json = mGson.toJson(searchQueue.get());
        Log.e(TAG, "set  json: " + json);
        ConfigService.getInstance().set("wd_history_search ", json);
        historySearchAdapter.notifyDataSetChanged();
        toSearch(search);
        search_et.clearFocus();
        SoftInputUtil.hideSoftInput(this, rootView);
        aw_rl_history_search.setVisibility(searchQueue.get().size()>0?View.VISIBLE:View.GONE);
    }


    private void toSearch(String search) {
        // An empty query hides the results fragment and a non-empty one shows it. Either way the
        // fragment receives the text through bindQueryText.
        int length = search.length()   ;
        if (length > 0) {
            if (mSearchFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction()
                        .show(mSearchFragment)
                        .commit();
            }
        } else {
            if (!mSearchFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(mSearchFragment)
                        .commit();
            }
        }
        Log.e("gem", "onTextChanged----------------: " + search);
        mSearchFragment.bindQueryText(search);
    }


    @Override
    protected void onDestroy() {
        // Unbinding after super.onDestroy nulls the view fields, so nothing may touch them
        // afterwards.
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    private void focusChange(boolean focus) {
        acdb_tv_cancel.setVisibility(focus ? View.VISIBLE : View.GONE);
        acdb_iv_del.setVisibility(View.GONE);
    }

    private void showHint() {
        // A fresh dialog is made on each call and is not kept in a field.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setCancelAndConfirmStr("取消", "确认");
        dialog.init("温馨提示", "确认清空历史记录？", "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void cancelClicked() {

            }

            @Override
            public void confirmClicked() {

                // Clearing stores an empty string. getData then finds it empty, leaves the queue
                // cleared and hides the header, and the adapter redraws an empty list.
                ConfigService.getInstance().set("wd_history_search ", "");
                getData();
                historySearchAdapter.notifyDataSetChanged();
            }
        });
        dialog.setTitleVisible(true);
        dialog.show();
    }


    private void doOperate() {
    }


}
