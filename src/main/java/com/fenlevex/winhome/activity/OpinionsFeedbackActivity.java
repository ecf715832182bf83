/*
 * Collects a feedback report and posts it as one JSON object through
 * NetworkManager.appUserSubmitSuggest. The report holds an issue category, a description of at
 * least ten characters, a contact checked as email or phone, an optional timestamp flag and up to
 * three picture URLs. The category comes back from IssueChooseActivity through onActivityResult
 * under request code 10001. Pictures flow from the permission request to the bottom sheet, then to
 * SelectPictureManager, whose listener passes the local path to upFile2; upFile2 uploads it and
 * writes the returned URL into picList. picList, currentPicCount, isModify and modifyIndex are
 * shared by the click handler, the upload callbacks and refreshPicVisible, so the click handler
 * must set the mode before the picker opens.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.alioss.ALiFileManager;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.UploadPicResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.RegexUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.SelectPictureManager;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class OpinionsFeedbackActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Used only as the log tag when upFile2 logs a successful upload.
     */
    private static final String TAG = OpinionsFeedbackActivity.class.getSimpleName();
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are valid only between that
     * call and unbind in onDestroy.
     */
    @BindView(R.id.aof_title_bar)
    TitleBar aof_title_bar;
    @BindView(R.id.aof_tv_issue)
    TextView aof_tv_issue;
    @BindView(R.id.aof_check_box)
    CheckBox aof_check_box;
    @BindView(R.id.aof_tv_text_limit)
    TextView aof_tv_text_limit;
    @BindView(R.id.aof_et_content)
    EditText aof_et_content;
    @BindView(R.id.aof_iv_0)
    ImageView aof_iv_0;
    @BindView(R.id.aof_iv_1)
    ImageView aof_iv_1;
    @BindView(R.id.aof_iv_2)
    ImageView aof_iv_2;
    @BindView(R.id.aof_tv_add)
    TextView aof_tv_add;
    @BindView(R.id.aof_et_contact)
    EditText aof_et_contact;
    @BindView(R.id.aof_picture_count)
    TextView aof_picture_count;
    @BindView(R.id.aof_fl_pic_0)
    FrameLayout aof_fl_pic_0;
    @BindView(R.id.aof_fl_pic_1)
    FrameLayout aof_fl_pic_1;
    @BindView(R.id.aof_fl_pic_2)
    FrameLayout aof_fl_pic_2;
    /**
     * Read from the "device_id" extra; a non-empty value preselects the default category in
     * initView, and the value is sent as dataId.
     */
    private String deviceId;//设备id
    private String deviceDataType;//设备类型


    private BottomSheetDialog mBottomSheetDialog;

    private Unbinder unbinder;

    /**
     * A value of -1 means no category has been chosen yet, and submit refuses to proceed while
     * groupPosition is -1; both positions are passed to IssueChooseActivity so it can preselect
     * the current choice.
     */
    private int groupPosition = -1;
    private int childPosition = -1;
    /**
     * Number of pictures added in append mode; it doubles as the picList index where the next URL
     * goes. For example, after two uploads it is 2, so the third URL is inserted at index 2 and
     * shown in aof_iv_2.
     */
    private int currentPicCount = 0;
    /**
     * Uploaded picture URLs in slot order: index 0 shows in aof_iv_0, 1 in aof_iv_1 and 2 in
     * aof_iv_2. They are sent as sgPictureList.
     */
    private List<String> picList = new ArrayList<String>();
    /**
     * Sent as sgTypeId; it stays -1 until a category is chosen, or becomes 10 when the activity is
     * opened with a device id.
     */
    private long issueTypeId = -1;//问题反馈类型
    private String issueType;
    private SelectPictureManager selectPictureManager;
    /**
     * Chosen by clickView before the picker opens and read by the upload callbacks. True with
     * modifyIndex means replace the picture in that slot; false means append a new one.
     */
    private boolean isModify;
    private int modifyIndex = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // The order matters: the layout must be set before ButterKnife binds the views, binding
        // must precede initTitleBar and initView because they use bound views, and initData must
        // precede initView because initView reads deviceId.
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_opinions_feedback );
        unbinder = ButterKnife.bind( this );
        initTitleBar();
        initData();
        initView();
    }


    private void initData()
    {
        Intent intent = getIntent();
        // Missing extras leave these fields null; they are still written into the submitted JSON.
        deviceId = intent.getStringExtra( "device_id" );
        deviceDataType = intent.getStringExtra( "device_type" );
    }

    private void initView()
    {
        // Opening for a device fills in the default category: its text, id 10 and positions 0/0.
        // Submit then passes the category check without a visit to the chooser.
        if( !TextUtils.isEmpty( deviceId ) )
        {
            aof_tv_issue.setText( getString( R.string.aof_issue_default ) );
            issueType = getString( R.string.aof_issue_default );
            issueTypeId = 10;
            groupPosition = 0;
            childPosition = 0;
        }
        // The listener does nothing; the checked state is read only when the report is submitted.
        aof_check_box.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
            {
                //do nothing
            }
        } );
        aof_et_content.addTextChangedListener( new TextWatcher()
        {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after )
            {
                //do nothing
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {
                //do nothing
            }

            // Shows the current length through the aof_content_count format; for example, 25 typed
            // characters display "25". No maximum length is enforced here.
            @Override
            public void afterTextChanged( Editable s )
            {
                aof_tv_text_limit.setText( getString( R.string.aof_content_count, String.valueOf( s.length() ) ) );
            }
        } );
        // The bottom sheet rows call selectPictureManager, so the manager must exist before the
        // sheet can be shown.
        initPictureManager();
        initBottomSheet();
    }


    /**
     * ButterKnife routes every listed id to this one method; ids not listed never arrive here.
     */
    @OnClick( { R.id.aof_ll_cb, R.id.aof_tv_commit, R.id.aof_tv_add, R.id.aof_iv_0, R.id.aof_iv_1, R.id.aof_iv_2, R.id.aof_rl0,
            R.id.aof_iv_del0, R.id.aof_iv_del1, R.id.aof_iv_del2 } )
    void clickView( View view )
    {
        switch ( view.getId() )
        {
            // The current positions are passed so the chooser can preselect them; its answer is
            // handled in onActivityResult under request code 10001.
            case R.id.aof_rl0:
                //分类选择
                Intent intent = new Intent( this, IssueChooseActivity.class );
                intent.putExtra( "const_param0", groupPosition );
                intent.putExtra( "const_param1", childPosition );
                startActivityForResult( intent, 10001 );
                break;
            case R.id.aof_tv_commit:
                String contentStr = aof_et_content.getText().toString();
                String contactStr = aof_et_contact.getText().toString();
                boolean addLogcat = aof_check_box.isChecked();
                // The checks run in order, and the first one that fails shows a top notification
                // and returns before any network call or progress dialog.
                if( TextUtils.isEmpty( issueType ) || groupPosition == -1 )
                {
                    NotificationManagerImpl.getInstance().showTopNotification2( getString( R.string.aof_choose_question_type ) );
                    return;
                }
                // Length counts every character, whitespace included, so 9 characters are rejected
                // and 10 are accepted.
                if( contentStr.length() < 10 )
                {
                    NotificationManagerImpl.getInstance().showTopNotification2( getString( R.string.aof_input_content ) );
                    return;
                }
                if( TextUtils.isEmpty( contactStr ) )
                {
                    NotificationManagerImpl.getInstance().showTopNotification2( getString( R.string.aof_input_contact ) );
                    return;
                }
                // Rejects more than three pictures, measured by currentPicCount rather than by
                // picList size.
                if( currentPicCount > 3 )
                {
                    NotificationManagerImpl.getInstance().showTopNotification2( getString( R.string.aof_picture ) );
                    return;
                }
                // A contact containing "@" is judged only by isEmail2; anything else is judged by
                // isPhone2. For example, "abc" has no "@" and so must pass the phone check.
                if( contactStr.contains( "@" ) )
                {
                    if( !RegexUtil.isEmail2( contactStr ) )
                    {
                        NotificationManagerImpl.getInstance().showTopNotification2( getString( R.string.aof_retype ) );
                        return;
                    }
                }
                else if( !RegexUtil.isPhone2( contactStr ) )
                {
                    NotificationManagerImpl.getInstance().showTopNotification2( getString( R.string.aof_retype ) );
                    return;
                }
                // The progress dialog shown here is dismissed in each of the three callbacks
                // below.
                showProgressDlg();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty( "dataId", deviceId );
                jsonObject.addProperty( "dataTypeEnum", deviceDataType );
                // The family id from ConfigService is sent as an Integer, converted with
                // Integer.valueOf.
                jsonObject.addProperty( "familyId", Integer.valueOf( ConfigService.getInstance().getFamilyId() ) );
                jsonObject.addProperty( "sgContent", contentStr );
                // Copies the picture URLs in slot order so the server receives them in the same
                // order as the thumbnails.
                JsonArray jsonArray = new JsonArray();
                for( int i = 0; i < picList.size(); i++ )
                {
                    jsonArray.add( picList.get( i ) );
                }
                jsonObject.add( "sgPictureList", jsonArray );
                // sgTime, the current epoch milliseconds, is added only when the checkbox is
                // ticked; otherwise the key is absent.
                if( addLogcat )
                {
                    jsonObject.addProperty( "sgTime", System.currentTimeMillis() );
                }
                jsonObject.addProperty( "sgTypeId", issueTypeId );
                jsonObject.addProperty( "userContact", contactStr );
                // The anonymous callback keeps one lazily created dialog, so the success and error
                // paths reuse the same instance within a single submission.
                NetworkManager.appUserSubmitSuggest( jsonObject, new NetworkManager.ApiCallback()
                {
                    private JgNotifDialog jgNotifDialog;

                    @Override
                    public void onSuccess( Object o )
                    {
                        super.onSuccess( o );
                        disProgressDlg();
                        if( jgNotifDialog == null )
                        {
                            jgNotifDialog = new JgNotifDialog( OpinionsFeedbackActivity.this );
                        }
                        // Confirming the success dialog closes the activity, so the user returns
                        // to the previous screen.
                        jgNotifDialog.init( "提交成功", "感谢您的宝贵建议，我们将持续改进优化", "好的", new JgNotifDialog.OnDialogClickListener()
                        {
                            @Override
                            public void confirmClicked()
                            {
                                finish();
                            }
                        } );
                        jgNotifDialog.show();
                    }

                    @Override
                    public void onError( String errorCode, String errorMsg )
                    {
                        super.onError( errorCode, errorMsg );
                        disProgressDlg();
                        if( jgNotifDialog == null )
                        {
                            jgNotifDialog = new JgNotifDialog( OpinionsFeedbackActivity.this );
                        }
                        // The failure dialog has no listener, so confirming it does not finish the
                        // activity and the form stays filled for another try.
                        jgNotifDialog.init( "提交失败", "反馈提交失败，请重试", "好的", null );
                        jgNotifDialog.show();
                    }

                    @Override
                    public void onFailure( Call call, Throwable t )
                    {
                        // A transport failure only removes the progress dialog; no message is
                        // shown here beyond what the base callback does.
                        super.onFailure( call, t );
                        disProgressDlg();
                    }
                } );
                break;
            // Removes the URL at that slot, then refreshPicVisible shifts the rest down. Trace:
            // with three pictures, deleting index 1 leaves a size of 2, so slots 0 and 1 are shown
            // and slot 2 is hidden. The count drops from 3 to 2, and the old third picture is
            // reloaded into aof_iv_1.
            case R.id.aof_iv_del0:
                picList.remove( 0 );
                refreshPicVisible();
                break;
            case R.id.aof_iv_del1:
                picList.remove( 1 );
                refreshPicVisible();
                break;
            case R.id.aof_iv_del2:
                picList.remove( 2 );
                refreshPicVisible();
                break;
            // Tapping an existing thumbnail sets replace mode for that slot before the permission
            // request and picker.
            case R.id.aof_iv_0:
                isModify = true;
                modifyIndex = 0;
                requestCameraPermission();
                break;
            case R.id.aof_iv_1:
                isModify = true;
                modifyIndex = 1;
                requestCameraPermission();
                break;
            case R.id.aof_iv_2:
                isModify = true;
                modifyIndex = 2;
                requestCameraPermission();
                break;
            // The add button sets append mode, so the next upload is inserted at currentPicCount.
            case R.id.aof_tv_add:
                isModify = false;
                requestCameraPermission();
                break;
            // Tapping the row toggles the checkbox, giving a larger touch target than the box
            // itself.
            case R.id.aof_ll_cb:
                aof_check_box.setChecked( !aof_check_box.isChecked() );
                break;
        }
    }

    /**
     * Re-syncs the thumbnails after a single deletion. It sets slot visibility from picList size
     * (a size of 3 falls to default and changes nothing), lowers currentPicCount by one, reloads
     * each remaining URL into its slot and updates the count label.
     */
    private void refreshPicVisible()
    {
        switch ( picList.size() )
        {
            case 0:
                //不显示
                aof_fl_pic_0.setVisibility( View.GONE );
                aof_fl_pic_1.setVisibility( View.GONE );
                aof_fl_pic_2.setVisibility( View.GONE );
                aof_tv_add.setVisibility( View.VISIBLE );
                break;
            case 1:
                aof_fl_pic_0.setVisibility( View.VISIBLE );
                aof_fl_pic_1.setVisibility( View.GONE );
                aof_fl_pic_2.setVisibility( View.GONE );
                aof_tv_add.setVisibility( View.VISIBLE );
                break;
            case 2:
                aof_fl_pic_0.setVisibility( View.VISIBLE );
                aof_fl_pic_1.setVisibility( View.VISIBLE );
                aof_fl_pic_2.setVisibility( View.GONE );
                aof_tv_add.setVisibility( View.VISIBLE );
                break;
            default:
                break;
        }
        // The decrement assumes exactly one picture was removed just before this call, as the
        // delete cases in clickView do.
        currentPicCount--;
        // The loop runs over the lowered count, so each remaining URL is reloaded into the slot
        // that matches its new index.
        for( int i = 0; i < currentPicCount; i++ )
        {
            switch ( i )
            {
                case 0:
                    aof_fl_pic_0.setVisibility( View.VISIBLE );
                    Glide.with( this ).load( picList.get( i ) )
                            .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                    .centerCrop()
                                    .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                            .thumbnail( 0.1f )
                            .into( aof_iv_0 );
                    break;
                case 1:
                    aof_fl_pic_1.setVisibility( View.VISIBLE );
                    Glide.with( this ).load( picList.get( i ) )
                            .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                    .centerCrop()
                                    .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                            .thumbnail( 0.1f )
                            .into( aof_iv_1 );
                    break;
                case 2:
                    aof_fl_pic_2.setVisibility( View.VISIBLE );
                    Glide.with( this ).load( picList.get( i ) )
                            .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                    .centerCrop()
                                    .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                            .thumbnail( 0.1f )
                            .into( aof_iv_2 );
                    break;
            }
        }
        // Updates the label with the lowered count, for example showing 1 after deleting one of
        // two pictures.
        aof_picture_count.setText( getString( R.string.aof_pictrue_count, String.valueOf( currentPicCount ) ) );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Only OK results are read; a cancelled chooser keeps the previous category and positions.
        if( resultCode == Activity.RESULT_OK )
        {
            switch ( requestCode )
            {
                case 10001:
                    //选中分类
                    issueType = data.getStringExtra( "const_param0" );
                    groupPosition = data.getIntExtra( "const_param1", -1 );
                    childPosition = data.getIntExtra( "const_param2", -1 );
                    issueTypeId = data.getLongExtra( "const_param3", -1 );
                    aof_tv_issue.setText( issueType );
                    // After a category is chosen, focus moves to the description field and the
                    // keyboard is requested.
                    showSoftInputFromWindow( aof_et_content );
                    break;
                // Any other OK result, such as one from the camera or gallery, clears focus from
                // both text fields.
                default:
                    aof_et_content.clearFocus();
                    aof_et_contact.clearFocus();
                    break;
            }
        }
        // Every result is forwarded whatever its code, leaving SelectPictureManager to pick out
        // its own camera or gallery results.
        selectPictureManager.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * The left arrow closes the screen; the middle and right actions do nothing.
     */
    private void initTitleBar()
    {
        aof_title_bar.setITitlebarClickListener( new TitleBar.ITitlebarClickListener()
        {
            @Override
            public void onLeftClick()
            {
                OpinionsFeedbackActivity.this.finish();
            }

            @Override
            public void onMiddleClick()
            {
            }

            @Override
            public void onRightClick()
            {
            }
        } );
        aof_title_bar.init( R.mipmap.black_left_arrow, "", "",
                getResources().getString( R.string.opinions_feedback ), "", -1, "" );
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // After unbind the bound view fields must not be touched, including by upload or submit
        // callbacks that arrive late.
        if( unbinder != null )
        {
            unbinder.unbind();
        }
    }

    /**
     * Puts the cursor at the end of the existing text, makes the field focusable and focused, then
     * asks the window to keep the soft keyboard visible.
     */
    public void showSoftInputFromWindow( EditText editText )
    {
        editText.setSelection( editText.getText().toString().length() );
        editText.setFocusable( true );
        editText.setFocusableInTouchMode( true );
        editText.requestFocus();
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
    }

    /**
     * RxPermissions emits one combined boolean for these three permissions, which is true only if
     * all are granted. A grant opens the photo source sheet; any denial shows an explanatory alert
     * instead.
     */
    private void requestCameraPermission()
    {
        final RxPermissions permissionManager = new RxPermissions( this );
        permissionManager.request(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE )
                .subscribe( new Consumer<Boolean>()
                {
                    @Override
                    public void accept( Boolean granted ) throws Exception
                    {
                        if( !granted )
                        {
                            OpinionsFeedbackActivity.this.showAlertDialog(
                                    OpinionsFeedbackActivity.this.getString( R.string.permission ),
                                    OpinionsFeedbackActivity.this.getString( R.string.camera_permission_failed_message ),
                                    null );
                        }
                        else
                        {
                            mBottomSheetDialog.show();
                        }
                    }
                } );
    }

    /**
     * Builds the photo source sheet once, with take-photo and album rows, the third row hidden and
     * a cancel row. Back and outside taps are disabled, so the sheet closes only through one of
     * its rows.
     */
    private void initBottomSheet()
    {
        mBottomSheetDialog = new BottomSheetDialog( this );
        mBottomSheetDialog.setContentView( R.layout.content_alert_bottom_sheet );
        // Clears the container's background so the inflated layout's own background shows.
        mBottomSheetDialog.getWindow()
                .findViewById( R.id.design_bottom_sheet )
                .setBackgroundResource( android.R.color.transparent );
        mBottomSheetDialog.setCancelable( false );
        mBottomSheetDialog.setCanceledOnTouchOutside( false );
        RelativeLayout cancelLayout = (RelativeLayout)mBottomSheetDialog.findViewById( R.id.cancelLayout );
        RelativeLayout firstChoiceLayout = (RelativeLayout)mBottomSheetDialog.findViewById( R.id.firstChoiceLayout );
        RelativeLayout secondChoiceLayout = (RelativeLayout)mBottomSheetDialog.findViewById( R.id.secondChoiceLayout );
        RelativeLayout threeChoiceLayout = (RelativeLayout)mBottomSheetDialog.findViewById( R.id.thirdChoiceLayout );
        if( threeChoiceLayout != null )
        {
            threeChoiceLayout.setVisibility( View.GONE );
        }
        TextView firstChoiceTitle = (TextView)mBottomSheetDialog.findViewById( R.id.firstChoiceTv );
        if( firstChoiceTitle != null )
        {
            firstChoiceTitle.setText( getString( R.string.aof_tack_photos ) );
        }
        TextView secondChoiceTitle = (TextView)mBottomSheetDialog.findViewById( R.id.secondChoiceTv );
        if( secondChoiceTitle != null )
        {
            secondChoiceTitle.setText( getString( R.string.aof_album ) );
        }
        TextView titleTv = (TextView)mBottomSheetDialog.findViewById( R.id.titleTv );
        titleTv.setText( getString( R.string.aof_please_choose ) );

        // Click listeners are attached only when all three rows are found in the sheet layout.
        if( firstChoiceLayout != null && secondChoiceLayout != null && cancelLayout != null )
        {
            firstChoiceLayout.setOnClickListener( this );
            secondChoiceLayout.setOnClickListener( this );
            cancelLayout.setOnClickListener( this );
        }
    }

    /**
     * Handles the sheet rows: each picture choice starts capture or gallery selection through the
     * manager and then closes the sheet. The resulting path later arrives at the listener set in
     * initPictureManager.
     */
    @Override
    public void onClick( View view )
    {
        switch ( view.getId() )
        {
            case R.id.firstChoiceLayout:
                selectPictureManager.takePhoto();
                mBottomSheetDialog.dismiss();
                break;
            case R.id.secondChoiceLayout:
                selectPictureManager.choosePhoto();
                mBottomSheetDialog.dismiss();
                break;
            case R.id.cancelLayout:
                mBottomSheetDialog.dismiss();
                break;
        }
    }

    /**
     * Configures single, uncropped, compressed picture selection. Each selected file path goes
     * straight to upFile2, and selection errors are only printed.
     */
    private void initPictureManager()
    {
        selectPictureManager = new SelectPictureManager( this );
        selectPictureManager.setPictureSelectListner( new SelectPictureManager.PictureSelectListner()
        {
            @Override
            public void onPictureSelect( String path )
            {
                upFile2( path );
            }


            @Override
            public void throwError( Exception e )
            {
                e.printStackTrace();
            }
        } );
        selectPictureManager.setNeedCrop( false );
        selectPictureManager.setContinuous( false );
        selectPictureManager.isCompress = true;
    }


    /**
     * Uploads a local picture through ALiFileManager and records the returned URL. Each callback
     * switches to the UI thread with runOnUiThread before touching views, picList or the progress
     * dialog, so the upload result can arrive on any thread.
     */
    private void upFile2( final String path )
    {
        showProgressDlg();
        ALiFileManager.get().uploadFile( this, path, new ALiFileManager.OnAliUploadListener()
        {
            @Override
            public void onSuccess( final String url )
            {
                Log.e( TAG, "uploadFile onSuccess: " + url );
                OpinionsFeedbackActivity.this.runOnUiThread( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        disProgressDlg();
                        // An empty URL still dismisses the progress dialog but leaves the pictures
                        // and the count unchanged.
                        if( !TextUtils.isEmpty( url ) )
                        {
                            // Replace mode removes and re-inserts at modifyIndex, so picList keeps
                            // its size, the count label is unchanged, and only the matching
                            // thumbnail is reloaded.
                            if( isModify )
                            {
                                picList.remove( modifyIndex );
                                picList.add( modifyIndex, url );
                                aof_picture_count.setText( getString( R.string.aof_pictrue_count, String.valueOf( currentPicCount ) ) );
                                switch ( modifyIndex )
                                {
                                    case 0:
                                        Glide.with( OpinionsFeedbackActivity.this ).load( url )
                                                .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                        .centerCrop()
                                                        .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                                .thumbnail( 0.1f )
                                                .into( aof_iv_0 );
                                        break;
                                    case 1:
                                        Glide.with( OpinionsFeedbackActivity.this ).load( url )
                                                .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                        .centerCrop()
                                                        .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                                .thumbnail( 0.1f )
                                                .into( aof_iv_1 );
                                        break;
                                    case 2:
                                        Glide.with( OpinionsFeedbackActivity.this ).load( url )
                                                .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                        .centerCrop()
                                                        .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                                .thumbnail( 0.1f )
                                                .into( aof_iv_2 );
                                        break;
                                }
                            }
                            else
                            {
                                // Append mode inserts at currentPicCount and then increments it,
                                // and the new count selects the slot. A count of 1 fills slot 0, 2
                                // fills slot 1, and 3 fills slot 2 and hides the add button, so
                                // the UI offers no fourth add.
                                picList.add( currentPicCount, url );
                                currentPicCount++;
                                aof_picture_count.setText( getString( R.string.aof_pictrue_count, String.valueOf( currentPicCount ) ) );
                                switch ( currentPicCount )
                                {
                                    case 1:
                                        aof_fl_pic_0.setVisibility( View.VISIBLE );
                                        Glide.with( OpinionsFeedbackActivity.this ).load( url )
                                                .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                        .centerCrop()
                                                        .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                                .thumbnail( 0.1f )
                                                .into( aof_iv_0 );
                                        break;
                                    case 2:
                                        aof_fl_pic_1.setVisibility( View.VISIBLE );
                                        Glide.with( OpinionsFeedbackActivity.this ).load( url )
                                                .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                        .centerCrop()
                                                        .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                                .thumbnail( 0.1f )
                                                .into( aof_iv_1 );
                                        break;
                                    case 3:
                                        aof_fl_pic_2.setVisibility( View.VISIBLE );
                                        Glide.with( OpinionsFeedbackActivity.this ).load( url )
                                                .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                        .centerCrop()
                                                        .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                                .thumbnail( 0.1f )
                                                .into( aof_iv_2 );
                                        aof_tv_add.setVisibility( View.GONE );
                                        break;
                                }
                            }
                        }
                    }
                } );
            }

            @Override
            public void onError( String code, final String msg )
            {
                OpinionsFeedbackActivity.this.runOnUiThread( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        disProgressDlg();
                        // The uploader's message is shown as a toast, and the pictures stay as
                        // they were.
                        ToastUtils.showToast( msg );
                    }
                } );
            }

            @Override
            public void onFailure()
            {
                OpinionsFeedbackActivity.this.runOnUiThread( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A failure only dismisses the progress dialog, with no message and no
                        // change to the pictures.
                        disProgressDlg();
                    }
                } );
            }
        } );
    }


    /**
     * Uploads the picture as a multipart part named "file" through
     * NetworkManager.uploadSuggestFile and applies the same replace or append logic to the
     * returned urlAbs. Unlike upFile2, the callbacks here touch the views directly without
     * switching threads.
     */
    private void upFile( String path )
    {
        showProgressDlg();
        MultipartBody.Part fileBody;
        // The file name is the current millisecond count plus ".jpg"; for example, 123456789 gives
        // "123456789.jpg". The part is always declared image/jpeg.
        String fileName = System.currentTimeMillis() + ".jpg";
        RequestBody requestFile = RequestBody.create( MediaType.parse( "image/jpeg" ), new File( path ) );
        fileBody = MultipartBody.Part.createFormData( "file", fileName, requestFile );
        NetworkManager.uploadSuggestFile( fileBody, new NetworkManager.ApiCallback<UploadPicResponse>()
        {
            @Override
            public void onSuccess( UploadPicResponse loginResponse )
            {
                super.onSuccess( loginResponse );
                disProgressDlg();
                // A null response or an empty urlAbs leaves picList and the thumbnails unchanged,
                // though the progress dialog is already dismissed.
                if( loginResponse != null && !TextUtils.isEmpty( loginResponse.urlAbs ) )
                {
                    if( isModify )
                    {
                        picList.remove( modifyIndex );
                        picList.add( modifyIndex, loginResponse.urlAbs );
                        aof_picture_count.setText( getString( R.string.aof_pictrue_count, String.valueOf( currentPicCount ) ) );
                        switch ( modifyIndex )
                        {
                            case 0:
                                Glide.with( OpinionsFeedbackActivity.this ).load( loginResponse.urlAbs )
                                        .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                .centerCrop()
                                                .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                        .thumbnail( 0.1f )
                                        .into( aof_iv_0 );
                                break;
                            case 1:
                                Glide.with( OpinionsFeedbackActivity.this ).load( loginResponse.urlAbs )
                                        .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                .centerCrop()
                                                .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                        .thumbnail( 0.1f )
                                        .into( aof_iv_1 );
                                break;
                            case 2:
                                Glide.with( OpinionsFeedbackActivity.this ).load( loginResponse.urlAbs )
                                        .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                .centerCrop()
                                                .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                        .thumbnail( 0.1f )
                                        .into( aof_iv_2 );
                                break;
                        }
                    }
                    else
                    {
                        // As in upFile2, the URL is inserted at currentPicCount and the
                        // incremented count picks the slot, with the add button hidden after the
                        // third picture.
                        picList.add( currentPicCount, loginResponse.urlAbs );
                        currentPicCount++;
                        aof_picture_count.setText( getString( R.string.aof_pictrue_count, String.valueOf( currentPicCount ) ) );
                        switch ( currentPicCount )
                        {
                            case 1:
                                aof_fl_pic_0.setVisibility( View.VISIBLE );
                                Glide.with( OpinionsFeedbackActivity.this ).load( loginResponse.urlAbs )
                                        .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                .centerCrop()
                                                .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                        .thumbnail( 0.1f )
                                        .into( aof_iv_0 );
                                break;
                            case 2:
                                aof_fl_pic_1.setVisibility( View.VISIBLE );
                                Glide.with( OpinionsFeedbackActivity.this ).load( loginResponse.urlAbs )
                                        .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                .centerCrop()
                                                .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                        .thumbnail( 0.1f )
                                        .into( aof_iv_1 );
                                break;
                            case 3:
                                aof_fl_pic_2.setVisibility( View.VISIBLE );
                                Glide.with( OpinionsFeedbackActivity.this ).load( loginResponse.urlAbs )
                                        .apply( new RequestOptions().dontAnimate().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE )
                                                .centerCrop()
                                                .transform( new GlideRoundedCornersTransform( 4, GlideRoundedCornersTransform.CornerType.ALL ) ) )
                                        .thumbnail( 0.1f )
                                        .into( aof_iv_2 );
                                aof_tv_add.setVisibility( View.GONE );
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError( String errorCode, String errorMsg )
            {
                super.onError( errorCode, errorMsg );
                disProgressDlg();
                // The server's error message is shown as a toast, and the pictures stay unchanged.
                ToastUtils.showToast( errorMsg );
            }

            @Override
            public void onFailure( Call<CommonResponse<UploadPicResponse>> call, Throwable t )
            {
                super.onFailure( call, t );
                // A transport failure only dismisses the progress dialog.
                disProgressDlg();
            }
        } );
    }
}
