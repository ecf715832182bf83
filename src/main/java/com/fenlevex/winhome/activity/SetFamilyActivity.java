/*
 * Collects a family name and a location during account setup and sends them, with the stored
 * family and user IDs, to complete the user's profile. It reuses the login layout and relabels its
 * two inputs: the first takes a free-text family name, and the second is a read-only field that
 * opens an AreaPickerView. The picker's callback fills in the location text and remembers the
 * chosen regions, and onWindowFocusChanged records where the picker dialog should sit. Tapping
 * next validates the inputs and, on server success, replaces the task with MainActivity2; cancel
 * returns to StartActivity.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.CompleteUserInfoBody;
import com.fenlevex.winhome.network.response.CompleteUserInfoResponse;
import com.fenlevex.winhome.network.response.RegionResponse;
import com.fenlevex.winhome.notification.NotificationManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.widget.areapickerview.AreaPickerView;

public class SetFamilyActivity extends BaseActivity {

    /**
     * Upper bound on the trimmed family name length, checked in validate.
     */
    final private int MAX_FAMILY_NAME_LENGHT = 6;

    TextView titleTv;
    CheckBox visibilityCb;
    EditText firstlyEt;
    EditText secondlyEt;
    View secondHorDivider;
    TextView navigationTitleTv;
    RelativeLayout nextLayout;
    ImageView cancelBtn;
    TextView secondlyOperationTv;
    View verDivider;
    RelativeLayout secondlyLayout;

    /**
     * Regions last chosen in the picker, null until the first callback. They are passed back to
     * the picker so it reopens on the previous choice.
     */
    private RegionResponse[] addressArray;
    private AreaPickerView areaPickerView;
    /**
     * Screen Y of the location row, handed to the picker as its height once the window has focus.
     */
    private int dialogHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Borrows the login layout; initView hides and relabels its parts for this screen.
        setContentView(R.layout.fragment_login);
        ButterKnife.bind(this);
        transparentStateBar();
        initView();
        initAddressSelector();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        int[] loc = new int[2];
        // Measured here rather than in onCreate because layout positions are known only once the
        // window is shown. loc[1] is the top edge in screen pixels.
        secondlyLayout.getLocationOnScreen(loc);
        dialogHeight = loc[1];
    }

    private void initView() {
        verDivider.setVisibility(View.GONE);
        secondlyOperationTv.setVisibility(View.GONE);
        navigationTitleTv.setText(R.string.done);
        titleTv.setText(R.string.set_family);
        firstlyEt.setHint(R.string.please_enter_family_name);
        firstlyEt.setText(R.string.my_family);
        secondlyEt.setHint(R.string.please_select_location);
        // The field is not focusable but is clickable, so a tap reaches onViewClicked and opens
        // the picker instead of the keyboard.
        secondlyEt.setFocusable(false);
        secondlyEt.setClickable(true);
        secondlyEt.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void initAddressSelector() {
        this.areaPickerView = new AreaPickerView(this, R.style.Dialog);
        areaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(RegionResponse... addressArray) {
                SetFamilyActivity.this.addressArray = addressArray;
                // Three regions are joined by their short names as "A-B-C"; any other count uses
                // only the first two, as "A-B".
                if (addressArray.length == 3) {
                    secondlyEt.setText(addressArray[0].criShortName + "-" + addressArray[1].criShortName
                            + "-" + addressArray[2].criShortName);
                } else {
                    secondlyEt.setText(addressArray[0].criShortName + "-" + addressArray[1].criShortName);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextLayout:
                if (!validate()) {
                    return;
                }
                setFamilyInfo();
                break;
            case R.id.cancelBtn:
                Intent i = new Intent(this, StartActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing StartActivity forward and finishes
                // the activities above it, instead of stacking a new one.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            case R.id.secondlyEt:
                areaPickerView.setSelect(addressArray);
                areaPickerView.setHeight(dialogHeight);
                areaPickerView.show();
                break;
            default:
                break;
        }
    }

    private void setFamilyInfo() {
        CompleteUserInfoBody completeUserInfoBody = new CompleteUserInfoBody();
        // The family and user IDs come from ConfigService. The name and address are the trimmed
        // field texts, with the address in the same hyphenated form the picker wrote.
        completeUserInfoBody.familyId = ConfigService.getInstance().getFamilyId();
        completeUserInfoBody.familyName = firstlyEt.getText().toString().trim();
        completeUserInfoBody.familyAddress = secondlyEt.getText().toString().trim();
        completeUserInfoBody.userId = ConfigService.getInstance().getUserId();
        AccountManagerImpl.getInstance().completeUserInfo(completeUserInfoBody, new NetworkManager.ApiCallback<CompleteUserInfoResponse>() {
            @Override
            public void onSuccess(CompleteUserInfoResponse data) {
                Intent intent = new Intent(SetFamilyActivity.this, MainActivity2.class);
                // Clearing the task leaves MainActivity2 as the only activity, so back does not
                // return to setup.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onError(final String errorCode, final String errorMessage) {
                // A server failure only shows its message; the screen stays as it is so the user
                // can retry.
                NotificationManagerImpl.getInstance().showTopNotification(errorMessage);
            }
        });
    }

    private boolean validate() {
        NotificationManager notificationManager = NotificationManagerImpl.getInstance();

        // The checks run in order and stop at the first failure, each showing its own top
        // notification: an empty name, a name over 6 characters (a 7-letter name fails), or an
        // empty location.
        if (TextUtils.isEmpty(firstlyEt.getText().toString().trim())) {
            notificationManager.showTopNotification(getString(R.string.please_enter_family_name));
            return false;
        }

        if (firstlyEt.getText().toString().trim().length() > MAX_FAMILY_NAME_LENGHT) {
            notificationManager.showTopNotification(getString(R.string.family_name_could_not_more_then_six_characters));
            return false;
        }

        if (TextUtils.isEmpty(secondlyEt.getText().toString().trim())) {
            notificationManager.showTopNotification(getString(R.string.please_select_location));
            return false;
        }

        return true;
    }

}
