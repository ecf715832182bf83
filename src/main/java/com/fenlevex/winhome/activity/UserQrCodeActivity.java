package com.fenlevex.winhome.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.BitmapUtils;
import com.fenlevex.winhome.utils.aes.AesUtil;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;
import com.xys.libzxing.zxing.encoding.QRCodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 个人二维码
 */

public class UserQrCodeActivity extends BaseActivity {

    private static final String TAG = UserQrCodeActivity.class.getSimpleName();
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.ivQc)
    ImageView ivQc;
    /**
     * Last payload that was encoded into the QR code. It stays null until the first user arrives,
     * and is compared against new data so an unchanged user does not trigger a regeneration.
     */
    private Map<String, Object> content;

    /**
     * File the rendered QR bitmap is written to. Each generation overwrites it, and ivQc is filled
     * from this file rather than from the bitmap in memory.
     */
    private String QRCodePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_qrcode);
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    /**
     * This runs in onCreate, so the path is set before onResume starts the first fetch.
     */
    private void initValue() {
        QRCodePath = getExternalCacheDir() + File.separator + "qrcode";
    }

    private void initView() {
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                goActivity(MessageSettingActivity.class);
            }

            @Override
            public void onMiddleClick() {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.initDefault(getResources().getString(R.string.my_qrcode));
    }


    /**
     * Builds the payload from the user, encrypts its JSON form, and loads the head image. It draws
     * an 840x840 QR code with that image as the centre logo, saves it as JPEG, then shows the
     * saved file.
     */
    private void setQrCodeImg(final User user) {
        Map<String, Object> data = new HashMap<>();
        data.put("headInfo", "FenleVex".toLowerCase());
        data.put("userId", user.id);
        data.put("nickName", user.nickName);
        data.put("userImgeUrl", user.userPicAbs);

        // Skip regenerating the QR code when the content is unchanged
        if (null != content && data.equals(content)) {
            return;
        } else {
            content = data;
        }
        try {
            JSONObject json = new JSONObject(content);
            Log.e(TAG, "加密前： " + json.toString());
            final String res = new AesUtil().encrypt(json.toString().getBytes());
            Log.e(TAG, "加密后： " + res);
            Glide.with(UserQrCodeActivity.this)
                    .asBitmap()
                    .transform(new CenterCrop(), new GlideRoundedCornersTransform(50, GlideRoundedCornersTransform.CornerType.ALL))
                    .load(!TextUtils.isEmpty(user.userPicAbs) ? user.userPicAbs : Integer.valueOf(R.mipmap.ic_head_2_0))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            try {
                                File file = new File(FenlevexConstant.HOME_DIR);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // Head image is used as the logo in the middle of the QR code
                                Bitmap bitmap = QRCodeEncoder.encode(res, 840, 840, BitmapUtils.bg2WhiteBitmap(resource));
                                // Quality 100 is the highest JPEG setting. The image view is only
                                // updated when compress reports success.
                                FileOutputStream out = new FileOutputStream(QRCodePath);
                                boolean saved;
                                try {
                                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                } finally {
                                    out.close();
                                }
                                if (saved) {
                                    Bitmap b = BitmapUtils.getBitmapFromPath(QRCodePath);
                                    ivQc.setImageBitmap(b);
                                } else {
                                    Log.e(TAG, "保存二维码失败");
                                }
                            } catch (Exception e) {
                                content = null;
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            content = null;
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is fetched on every resume, so changes made on other screens show up here. The
        // equality check in setQrCodeImg keeps repeat visits from re-encoding.
        getUserInfo();
    }

    private void getUserInfo() {
        NetworkManager.getUserInfo(new NetworkManager.ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // The reply can arrive after the activity is gone, and Glide.with throws for a
                // destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // A null user leaves the previous head image, name and QR code on screen.
                if (user != null) {
                    Glide.with(UserQrCodeActivity.this)
                            .load(!TextUtils.isEmpty(user.userPicAbs) ? user.userPicAbs : Integer.valueOf(R.mipmap.ic_head_2_0))
                            .transform(new CenterCrop(),
                                    new GlideRoundedCornersTransform(33, GlideRoundedCornersTransform.CornerType.ALL)
                            )
                            .into(ivHead);
                    tvNickName.setText(user.nickName);

                    setQrCodeImg(user);
                }
            }

            @Override
            public void onError(String error, String message) {
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<User>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
