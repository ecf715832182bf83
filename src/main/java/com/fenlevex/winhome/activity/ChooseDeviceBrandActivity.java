/*
 * Shows an indexed, searchable list of brands for one infrared device type, and starts code
 * matching for the brand the user picks. onCreate reads the device bean and the room, mac and id
 * extras, builds the indexed list and the search fragment, then loads data. For typeId 1 it
 * fetches set-top boxes through KookongSDK.getIPTV by spId. For any other type it fetches the
 * brand list by typeId, adds the first hotCount brands as a hot header, and registers a pinyin
 * dictionary. Both paths fill brandBeanList, which the adapter and the search fragment share, and
 * then notify the adapter. An OK result from the match screen is passed back to this activity's
 * caller, and the activity then finishes.
 */
package com.fenlevex.winhome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.StbList;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.BrandHeaderAdapter;
import com.fenlevex.winhome.adapter.DeviceBrandAdapter;
import com.fenlevex.winhome.adapter.DeviceHotBrandAdapter;
import com.fenlevex.winhome.data.model.DeviceBrandBean;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.fragment.SearchFragment;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.SeldeNoStringUtils;
import com.fenlevex.winhome.utils.SoftInputUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;

public class ChooseDeviceBrandActivity extends BaseActivity {
    private final static String TAG = ChooseDeviceBrandActivity.class.getSimpleName();
    IndexableLayout indexableLayout;
    private Unbinder bind;
    private DeviceBrandAdapter adapter;
    private BrandHeaderAdapter hotBrandAdapter;
    /**
     * Handed to adapter.setDatas and to the search fragment, then filled in place by the SDK
     * callbacks, which call notifyDataSetChanged afterwards.
     */
    private List<DeviceBrandBean> brandBeanList = new ArrayList<>();
    private List<DeviceBrandBean> hotList = new ArrayList<>();
    /**
     * Read from the const_param0 extra. typeId picks the data source and the match screen,
     * typeName fills the title, and spId and areaId are passed on to matching.
     */
    public InfraredDeviceBean infraredDeviceBean;
    public String roomName;
    public String deviceMac;
    public String deviceId;
    EditText search_et;

    ImageView acdb_iv_del;
    TextView acdb_tv_cancel;
    View rootView;
    TextView apns_tv_title;
    SearchFragment mSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device_brand);
        bind = ButterKnife.bind(this);
        // initValue must run before initView, because initTitle reads infraredDeviceBean.
        // doOperate runs last, because its callbacks use the adapter that initView creates.
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
        if (infraredDeviceBean.typeId == 1) {
            getIPTV();
        } else {
            getDeviceBrandList();
        }
    }

    /**
     * Each Stb becomes a bean from its bname and bid. This path adds no hot header and registers
     * no pinyin dictionary, and brandBeanList is not cleared before it is filled.
     */
    private void getIPTV() {
        KookongSDK.getIPTV(infraredDeviceBean.spId, new IRequestResult<StbList>() {
            @Override
            public void onSuccess(String s, StbList result) {
                List<StbList.Stb> stbList = result.stbList;
                disProgressDlg();
                for (int i = 0; i < stbList.size(); i++) {
                    brandBeanList.add(new DeviceBrandBean(stbList.get(i).bname, stbList.get(i).bid));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Integer errCode, String msg) {
                disProgressDlg();
                // The raw SDK message is shown here, while the brand path passes its message
                // through SeldeNoStringUtils.errorMsg first.
                showShortToast(msg);
                // 失败了
            }
        });
    }

    private void initView() {
        initTitle();
        // The search fragment is declared in the layout. initSearch hides it until the user types
        // something.
        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceBrandAdapter(this);
        indexableLayout.setAdapter(adapter);
        indexableLayout.setOverlayStyle_Center();
        adapter.setDatas(brandBeanList, new IndexableAdapter.IndexCallback<DeviceBrandBean>() {
            @Override
            public void onFinished(List<EntityWrapper<DeviceBrandBean>> result) {
                // When the adapter reports that indexing has finished, the same list is bound to
                // the search fragment, so search covers exactly the brands shown in the index.
                mSearchFragment.bindDatas(brandBeanList);
            }
        });
        indexableLayout.setCompareMode(0);
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<DeviceBrandBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, DeviceBrandBean entity) {
                // Drops rapid repeat taps, so one selection does not start the match screen twice.
                if (ClickUtils.isFastClick()) return;
                // Non-negative original positions are data items and start matching. Any other
                // entry only gets a toast with its name and current position.
                if (originalPosition >= 0) {
                    startInfraredCodeMatch(entity);
                } else {
                    ToastUtils.showToast("选中Header/Footer:" + entity.name + "  当前位置:" + currentPosition);
                }
            }
        });
        initSearch();
    }

    private void initTitle() {
        apns_tv_title.setText(getResources().getString(R.string.choose_device_brand, infraredDeviceBean.typeName));
    }


    private void initValue() {
        Intent intent = getIntent();
        infraredDeviceBean = (InfraredDeviceBean) intent.getSerializableExtra("const_param0");
        roomName = intent.getStringExtra("const_param2");
        deviceMac = intent.getStringExtra("const_param3");
        deviceId = intent.getStringExtra("const_param4");
    }

    /**
     * Copies the first hotCount brands into hotList. With 30 brands and hotCount 8, items 0 to 7
     * become hot. If hotCount exceeds the list size, the loop stops at the end of the list, and a
     * hotCount of 0 leaves the hot list empty. The header adapter gets the index label "热", a
     * one-entry placeholder list and hotList. Hot taps pass through the same fast-click guard and
     * startInfraredCodeMatch as ordinary items.
     */
    private void addHeaderAdapter(List<BrandList.Brand> brandList, int hotCount) {
        for (int i = 0; i < brandList.size(); i++) {
            BrandList.Brand brand = brandList.get(i);
            if (i >= hotCount) {
                break;
            }
            hotList.add(new DeviceBrandBean(brand.cname, brand.brandId));
        }
        List<DeviceBrandBean> data = new ArrayList<>();
        data.add(new DeviceBrandBean("头部"));
        hotBrandAdapter = new BrandHeaderAdapter(this, "热", null, data, hotList);
        hotBrandAdapter.seHotBrandAdapterListener(new DeviceHotBrandAdapter.IHotBrandAdapterListener() {
            @Override
            public void itemClick(int position, DeviceBrandBean bean) {
                Log.e(TAG, "itemClick: " + position + "bean:" + bean.name);
                if (ClickUtils.isFastClick()) return;
                startInfraredCodeMatch(bean);
            }
        });
        // Each call adds another header adapter to the layout.
        indexableLayout.addHeaderAdapter(hotBrandAdapter);
    }

    private void getDeviceBrandList() {
        showProgressDlg();
        KookongSDK.getBrandListFromNet(infraredDeviceBean.typeId, new IRequestResult<BrandList>() {
            @Override
            public void onSuccess(String s, BrandList result) {
                disProgressDlg();
                final List<BrandList.Brand> brandList = result.brandList;
                // Both lists are cleared before they are refilled, so a second success does not
                // duplicate entries.
                hotList.clear();
                brandBeanList.clear();
                // 热门
                addHeaderAdapter(brandList, result.hotCount);
                // Every brand goes into the full list, including those already shown as hot.
                for (int i = 0; i < brandList.size(); i++) {
                    brandBeanList.add(new DeviceBrandBean(brandList.get(i).cname, brandList.get(i).brandId));

                }
                // Registers the server's pinyin for each brand name as a dictionary, split on
                // spaces, so a value of "ab cd" becomes ["ab", "cd"]. The dictionary is registered
                // before the adapter is notified.
                Pinyin.init(Pinyin.newConfig().with(new PinyinMapDict() {
                    @Override
                    public Map<String, String[]> mapping() {
                        Map<String, String[]> map = new HashMap<>();
                        for (int i = 0; i < brandList.size(); i++) {
                            map.put(brandList.get(i).cname, brandList.get(i).pinyin.split(" "));
                        }
                        return map;
                    }
                }));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Integer errCode, String msg) {
                disProgressDlg();
                showShortToast(SeldeNoStringUtils.errorMsg(msg));
                // 失败了
            }
        });
    }

    /**
     * Type 5 opens the AC matcher and every other type opens the single matcher. The outgoing keys
     * differ from the incoming ones: const_param4 carries the brand name here but the device id on
     * the way in. The device id goes out under const_param7, and the brand id under const_param1.
     * Request code 10001 is the code that onActivityResult checks.
     */
    private void startInfraredCodeMatch(DeviceBrandBean bean) {
        Intent intent;
        if (infraredDeviceBean.typeId == 5) {
            intent = new Intent(this, InfraredCodeMatchACActivity.class);
        } else {
            intent = new Intent(this, InfraredCodeMatchSingleActivity.class);
        }
        intent.putExtra("const_param0", infraredDeviceBean);
        intent.putExtra("const_param2", roomName);
        intent.putExtra("const_param3", deviceMac);
        intent.putExtra("const_param1", bean.brandId);
        intent.putExtra("const_param4", bean.name);
        intent.putExtra("const_param5", infraredDeviceBean.spId);
        intent.putExtra("const_param6", infraredDeviceBean.areaId);
        intent.putExtra("const_param7", deviceId);
        startActivityForResult(intent, 10001);
    }

    /**
     * Called from the generated binding's click listeners. Clearing the text triggers the
     * TextWatcher, which hides the search fragment and the delete icon. Cancel also hides the
     * cancel button, drops focus and closes the keyboard.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.acdb_iv_back:
                finish();
                break;
            case R.id.acdb_iv_del:
                search_et.setText("");
                break;
            case R.id.acdb_tv_cancel:
                search_et.setText("");
                focusChange(false);
                search_et.clearFocus();
                SoftInputUtil.hideSoftInput(this, rootView);
                break;
        }
    }

    private void focusChange(boolean hasFocus) {
        // The cancel button is visible only while the search box has focus. The delete icon is
        // hidden on every focus change and reappears only when onTextChanged sees non-empty text.
        acdb_tv_cancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        acdb_iv_del.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null)
            bind.unbind();
    }

    /**
     * Builds one name-only bean for each entry of the provinces string array resource, in resource
     * order.
     */
    public static List<DeviceBrandBean> getData(Context context) {
        List<DeviceBrandBean> mData = new ArrayList<>();
        List<String> s = Arrays.asList(context.getResources().getStringArray(R.array.provinces));
        for (int i = 0; i < s.size(); i++) {
            mData.add(new DeviceBrandBean(s.get(i)));
        }
        return mData;
    }

    private void initSearch() {
        // The search fragment starts hidden, so the indexed list is what the user sees first.
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        search_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusChange(hasFocus);
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text shows the fragment and the delete icon, and empty text hides
                // both. The isHidden checks avoid committing a transaction that would change
                // nothing.
                if (charSequence.length() > 0) {
                    if (mSearchFragment.isHidden())
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    acdb_iv_del.setVisibility(View.VISIBLE);
                } else {
                    if (!mSearchFragment.isHidden())
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    acdb_iv_del.setVisibility(View.GONE);
                }
                Log.e("gem", "onTextChanged----------------: " + charSequence);
                // Every change is passed on, including the empty string.
                mSearchFragment.bindQueryText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Sets the starting state, with both the cancel button and the delete icon hidden.
        focusChange(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request 10001 are forwarded. The match screen's const_param1 int is
        // copied into a new intent, and that intent is never null. So ChooseInfraredDeviceActivity
        // always reads that extra, and when it is missing the default 0 is what gets compared.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                Intent intent = new Intent();
                if (data != null) {
                    intent.putExtra("const_param1", data.getIntExtra("const_param1", 0));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
