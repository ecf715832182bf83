/*
 * Shows one step of a first-run guide as a fragment: a HollowOutView overlay with cut-out shapes
 * over parts of the screen, plus gesture images, hint text and a Skip/Done link placed in a
 * RelativeLayout on top. The factory stores a step number, which onCreate reads back as status.
 * Once onCreateView has inflated the layout, the host calls one of the Add...HollowOutShapeOrView
 * methods with screen coordinates, and that method picks a builder by index and status. Each
 * builder adds views through the addImageView/addTextView overloads, appends a shape to
 * hollowOutView.hollowOutShapes and then calls applyChanage. Taps on the root go to an
 * OnPageClickListener, and the Skip/Done link hands control to MainActivity.guideComplete.
 */
package com.fenlevex.winhome.guide;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity;
import com.fenlevex.winhome.utils.DimenUtil;

/**
 * Use the {@link HomeHollowOutFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeHollowOutFragment extends Fragment {
    /**
     * Bundle keys; ARG_PARAM1 carries the guide step that becomes status.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Overlay that draws the cut-outs; it is public so the host can reach it, and it is set only
     * in onCreateView.
     */
    public HollowOutView hollowOutView;
    /**
     * Container that every added hint view goes into; it is null until onCreateView runs, so an
     * add method called earlier throws a NullPointerException.
     */
    private RelativeLayout rl_root;
    /**
     * Step number within a guide sequence, taken from ARG_PARAM1; together with the index argument
     * of the Add... methods it selects which hint is built. It stays 0 when no arguments were set.
     */
    private int status;
    private String mParam2;
    /**
     * Notified when the user taps the root layout, so the host can advance to the next step.
     */
    private OnPageClickListener onPageClickListener;
    /**
     * Set in onAttach; every view built here needs it, so the add methods require the fragment to
     * be attached.
     */
    private Context mContext;
    /**
     * Only one listener is held, and a later add call replaces the earlier one. It must be set
     * before onCreateView runs, or the notification is missed.
     */
    private OnFragmentCreateViewCompleteListener listener;

    public HomeHollowOutFragment() {
    }


    /**
     * Puts the step in the arguments so it survives recreation: the framework restores the
     * arguments and runs onCreate again.
     */
    public static HomeHollowOutFragment newInstance(int param1, String param2) {
        HomeHollowOutFragment fragment = new HomeHollowOutFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, status keeps its default 0, which the selectors treat as the first
        // step.
        if (getArguments() != null) {
            status = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hollow_out, container, false);
        rl_root = view.findViewById(R.id.rl_root);
        // The whole root is clickable, so a tap away from the Skip/Done link reports a page click;
        // a child with its own click listener takes the tap instead.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPageClickListener != null) {
                    onPageClickListener.onPageClick();
                }
            }
        });
        hollowOutView = view.findViewById(R.id.hollowOutView);

        Log.e("gem", "onCreateView: " + listener);
        // Firing here tells the host that rl_root and hollowOutView now exist, so the Add...
        // methods can be called safely.
        if (listener != null) {
            listener.onFragmentCreateViewComplete();
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    /**
     * 在镂空页面添加ImageView
     */
    public void addImageView(int iv_drawable_id, int left, int top) {
        // Places the image by absolute left/top margins from the root's top-left corner; callers
        // pass screen coordinates, which match only when the root fills the screen from its
        // top-left.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(iv_drawable_id);
        // Images get the id R.id.image_view1 so that captions can anchor to it with ALIGN_TOP or
        // BELOW; each builder adds its image before its anchored caption.
        imageView.setId(R.id.image_view1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(left, top, 0, 0);
        rl_root.addView(imageView, lp);
    }


    /**
     * 在镂空页面添加ImageView
     */
    public void addImageView(int iv_drawable_id, int rule, int left, int top) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(iv_drawable_id);
        imageView.setId(R.id.image_view1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // rule is a RelativeLayout verb such as CENTER_HORIZONTAL, applied together with the
        // margins.
        lp.addRule(rule);
        lp.setMargins(left, top, 0, 0);
        rl_root.addView(imageView, lp);
    }


    /**
     * 在镂空页面添加ImageView
     */
    public void addImageView(int iv_drawable_id, int rule) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(iv_drawable_id);
        imageView.setId(R.id.image_view1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a rule and no margins, for example CENTER_IN_PARENT, the image sits in the middle
        // of the overlay.
        lp.addRule(rule);
        rl_root.addView(imageView, lp);
    }

    /**
     * 在镂空页面添加TextView
     */
    public TextView addTextView(String text, int rule, int left, int top, int right, int bottom) {
        // Uses one unanchored rule and four margins; the view is returned so the caller can style
        // it.
        TextView textView = new TextView(mContext);
        textView.setText(text);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.setMargins(left, top, right, bottom);
        rl_root.addView(textView, lp);
        return textView;
    }


    /**
     * 在镂空页面添加TextView
     */
    public TextView addTextView(String text, int rule1, int rule2, int anchorId, int left, int top, int right, int bottom) {
        return addTextView(text, rule1, rule2, anchorId, left, top, right, bottom, null);
    }


    /**
     * 在镂空页面添加TextView
     */
    public TextView addTextView(String text, int rule1, int rule2, int anchorId) {
        // Zero margins; used to place a caption relative to the image_view1 id.
        return addTextView(text, rule1, rule2, anchorId, 0, 0, 0, 0, null);
    }


    /**
     * 用于添加TextView，规则或锚点为-1时忽略
     */
    public TextView addTextView(String text, int rule, int rule2, int anchorId, int left, int top, int right, int bottom, View.OnClickListener clickListener) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A value of -1 means no rule for rule and rule2, and no anchor for anchorId. For example,
        // (ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP, -1) applies both rules with no anchor, while
        // (ALIGN_TOP, -1, image_view1) applies only ALIGN_TOP against the image.
        if (-1 != rule) {
            if (-1 != anchorId) {
                // The same anchor goes to both rules. For a parent rule such as CENTER_HORIZONTAL,
                // RelativeLayout only checks that the value is nonzero, so an anchor id there just
                // turns the rule on.
                lp.addRule(rule, anchorId);
            } else {
                lp.addRule(rule);
            }
        }
        if (-1 != rule2) {
            if (-1 != anchorId) {
                lp.addRule(rule2, anchorId);
            } else {
                lp.addRule(rule2);
            }
        }

        lp.setMargins(left, top, right, bottom);
        // Only the Skip/Done link passes a listener; plain captions stay unclickable and let taps
        // fall through to rl_root.
        if (clickListener != null) {
            textView.setOnClickListener(clickListener);
        }
        rl_root.addView(textView, lp);
        return textView;
    }


    /**
     * 添加镂空View
     */
    private void addHollowView(View view) {
        // Cuts out the given view's on-screen bounds with corner radius 50, using screen
        // coordinates like those the Add... methods receive.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        hollowOutView.hollowOutShapes.add(new RoundRectHollowedShapeInfo(location[0], location[1], view.getWidth(), view.getHeight(), 50));
        hollowOutView.applyChanage();
    }


    /**
     * 添加镂空区域的形状和指引说明
     */
    public void AddHollowOutShapeOrView(int[] location, int index) {
        // 根据index和status添加对应的指引
        if (index == 0) {
            // index selects the home-page sequence. With 0 it runs five steps (swipe down, right,
            // left, then tap, then long press), ending with Done at status 4. With 1 it runs only
            // the three swipe steps, ending with Done at status 2. With 2 it runs only tap and
            // long press. Any other index or status adds nothing.
            switch (status) {
                case 0:
                    addHomeGuideView("下滑可进入房间列表", R.mipmap.ic_guide_down, "跳过");
                    break;
                case 1:
                    addHomeGuideView("右滑可进入设备列表", R.mipmap.ic_guide_right, "跳过");
                    break;
                case 2:
                    addHomeGuideView("左滑可进入智能列表", R.mipmap.ic_guide_left, "跳过");
                    break;
                case 3:
                    addHomeGuideView2(location, "跳过", R.mipmap.ic_guide_click, "点击可执行设备/智能");
                    break;
                case 4:
                    addHomeGuideView2(location, "完成", R.mipmap.ic_guide_long_click, "长按可进入设备/智能详情");
                    break;
                default:
                    break;
            }
        } else if (index == 1) {
            switch (status) {
                case 0:
                    addHomeGuideView("下滑可进入房间列表", R.mipmap.ic_guide_down, "跳过");
                    break;
                case 1:
                    addHomeGuideView("右滑可进入设备列表", R.mipmap.ic_guide_right, "跳过");
                    break;
                case 2:
                    addHomeGuideView("左滑可进入智能列表", R.mipmap.ic_guide_left, "完成");
                    break;
                default:
                    break;
            }
        } else if (index == 2) {
            switch (status) {
                case 0:
                    addHomeGuideView2(location, "跳过", R.mipmap.ic_guide_click, "点击可执行设备/智能");
                    break;
                case 1:
                    addHomeGuideView2(location, "完成", R.mipmap.ic_guide_long_click, "长按可进入设备/智能详情");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Highlights one item at location: the Skip/Done link at top-right, a gesture image below and
     * right of the item, a caption to the right of the image, and a rounded 100x125dp hole.
     * Example: with dp2px giving 2px per dp and location (40, 300), the image gets margins (100,
     * 400), the caption gets left margin 260 aligned to the image top, and the hole is 200x250px
     * with 16px corners at (40, 300).
     */
    private void addHomeGuideView2(int[] location, String text, int drawableResId, String text2) {
        // The link sits at top-right, below the status bar by the bar's height plus 20dp and 20dp
        // in from the right edge; tapping it ends the guide whatever the step.
        TextView tv_hollow_guide = addTextView(text, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP, -1, 0, DimenUtil.getStatusBarHeight(mContext) + DimenUtil.dp2px(mContext, 20), DimenUtil.dp2px(mContext, 20), 0,

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideComplete();
                    }
                });
        tv_hollow_guide.setTextColor(getResources().getColor(R.color.white));
        // setFlags replaces every paint flag, so anti-aliasing is switched back on afterwards; in
        // the reverse order it would be cleared.
        tv_hollow_guide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_hollow_guide.getPaint().setAntiAlias(true);

        addImageView(drawableResId, location[0] + DimenUtil.dp2px(mContext, 30), location[1] + DimenUtil.dp2px(mContext, 50));

        // ALIGN_TOP against image_view1 makes the caption's top match the image just added; its
        // left margin is measured from the root, not from the image.
        addTextView(text2, RelativeLayout.ALIGN_TOP, -1, R.id.image_view1, location[0] + DimenUtil.dp2px(mContext, 110), 0, 0, 0);

        hollowOutView.hollowOutShapes.add(new RoundRectHollowedShapeInfo(location[0], location[1], DimenUtil.dp2px(mContext, 100), DimenUtil.dp2px(mContext, 125), DimenUtil.dp2px(mContext, 8)));
        // Called after the shape is added so that the overlay picks up the new hole.
        hollowOutView.applyChanage();

    }


    /**
     * Device-page variant. Example: with screen width 1080 and 3px per dp, the image left margin
     * is 540-18-225 = 297, the caption left margin is 540, and the hole at location is 444x525px
     * with 24px corners.
     */
    private void addDeviceGuideView(int[] location, String text, int drawableResId, String text2) {
        TextView tv_hollow_guide = addTextView(text, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP, -1, 0, DimenUtil.getStatusBarHeight(mContext) + DimenUtil.dp2px(mContext, 20), DimenUtil.dp2px(mContext, 20), 0,

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideComplete();
                    }
                });
        tv_hollow_guide.setTextColor(getResources().getColor(R.color.white));
        tv_hollow_guide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_hollow_guide.getPaint().setAntiAlias(true);

        addImageView(drawableResId, DimenUtil.getScreenWidth(mContext) / 2 - DimenUtil.dp2px(mContext, 6) - DimenUtil.dp2px(mContext, 75), location[1] + DimenUtil.dp2px(mContext, 70));

        addTextView(text2, RelativeLayout.ALIGN_TOP, -1, R.id.image_view1, DimenUtil.getScreenWidth(mContext) / 2, 0, 0, 0);

        hollowOutView.hollowOutShapes.add(new RoundRectHollowedShapeInfo(location[0], location[1], DimenUtil.getScreenWidth(mContext) / 2 - DimenUtil.dp2px(mContext, 32), DimenUtil.dp2px(mContext, 175), DimenUtil.dp2px(mContext, 8)));
        hollowOutView.applyChanage();

    }


    /**
     * Room-list variant: the image is centred horizontally 127dp below location's top, the caption
     * is centred 53dp below the image, and a square-cornered hole spans the full screen width and
     * 340dp of height from location.
     */
    private void addRoomGuideView2(int[] location, String text, int drawableResId, String text2) {
        TextView tv_hollow_guide = addTextView(text, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP, -1, 0, DimenUtil.getStatusBarHeight(mContext) + DimenUtil.dp2px(mContext, 20), DimenUtil.dp2px(mContext, 20), 0,

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideComplete();
                    }
                });
        tv_hollow_guide.setTextColor(getResources().getColor(R.color.white));
        tv_hollow_guide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_hollow_guide.getPaint().setAntiAlias(true);

        addImageView(drawableResId, RelativeLayout.CENTER_HORIZONTAL, 0, location[1] + DimenUtil.dp2px(mContext, 127));

        addTextView(text2, RelativeLayout.BELOW, RelativeLayout.CENTER_HORIZONTAL, R.id.image_view1, 0, DimenUtil.dp2px(mContext, 53), 0, 0);

        hollowOutView.hollowOutShapes.add(new RectHollowedShapeInfo(location[0], location[1], DimenUtil.getScreenWidth(mContext), DimenUtil.dp2px(mContext, 340)));
        hollowOutView.applyChanage();

    }


    /**
     * Swipe hint with no hole: a gesture image in the centre, a white caption centred below it,
     * and the Skip/Done link; nothing is added to hollowOutView.
     */
    private void addHomeGuideView(String text, int drawableResId, String text2) {
        addImageView(drawableResId, RelativeLayout.CENTER_IN_PARENT);

        TextView textView = addTextView(text, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW, R.id.image_view1);
        textView.setTextColor(getResources().getColor(R.color.white));

        TextView tv_hollow_guide = addTextView(text2, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP, -1, 0, DimenUtil.getStatusBarHeight(mContext) + DimenUtil.dp2px(mContext, 20), DimenUtil.dp2px(mContext, 20), 0,

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideComplete();
                    }
                });
        tv_hollow_guide.setTextColor(getResources().getColor(R.color.white));
        tv_hollow_guide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_hollow_guide.getPaint().setAntiAlias(true);

    }


    /**
     * Scene variant of the room layout, with a full-width hole 210dp tall.
     */
    private void addSceneGuideView(int[] location, String text, int drawableResId, String text2) {
        TextView tv_hollow_guide = addTextView(text, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP, -1, 0, DimenUtil.getStatusBarHeight(mContext) + DimenUtil.dp2px(mContext, 20), DimenUtil.dp2px(mContext, 20), 0,

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideComplete();
                    }
                });
        tv_hollow_guide.setTextColor(getResources().getColor(R.color.white));
        tv_hollow_guide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_hollow_guide.getPaint().setAntiAlias(true);

        addImageView(drawableResId, RelativeLayout.CENTER_HORIZONTAL, 0, location[1] + DimenUtil.dp2px(mContext, 127));

        addTextView(text2, RelativeLayout.BELOW, RelativeLayout.CENTER_HORIZONTAL, R.id.image_view1, 0, DimenUtil.dp2px(mContext, 53), 0, 0);

        hollowOutView.hollowOutShapes.add(new RectHollowedShapeInfo(location[0], location[1], DimenUtil.getScreenWidth(mContext), DimenUtil.dp2px(mContext, 210)));
        hollowOutView.applyChanage();

    }


    /**
     * Forwards to the host activity, which must be a MainActivity or the cast throws
     * ClassCastException; it does nothing while the fragment is detached.
     */
    public void guideComplete() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).guideComplete();
        }
    }


    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    /**
     * Package-private, so only classes in this package can implement it, even though the setter is
     * public.
     */
    interface OnPageClickListener {
        void onPageClick();
    }


    public void addOnFragmentCreateViewCompleteListener(OnFragmentCreateViewCompleteListener listener) {
        this.listener = listener;
    }


    public interface OnFragmentCreateViewCompleteListener {
        void onFragmentCreateViewComplete();
    }


    public void destroyFragment() {
        // Invokes the onDestroy callback directly, outside the framework's own lifecycle calls.
        onDestroy();
    }


    /**
     * 添加房间列表的镂空
     *
     * @param location 添加的镂空View的坐标
     */
    public void AddRoomHollowOutShapeOrView(int[] location, int[] location2, int index) {
        // location is the room cell used by the room hole, and location2 is the device cell used
        // in the tap and long-press steps. With index 0 the steps are tap room, long-press room,
        // swipe down home, tap device, then long-press device (Done). With 1 only the first three
        // run, with Done at status 2. With 2 only the device steps run.
        if (index == 0) {
            switch (status) {
                case 0:
                    addRoomGuideView2(location, "跳过", R.mipmap.ic_guide_click, "点击可进入该房间");
                    break;
                case 1:
                    addRoomGuideView2(location, "跳过", R.mipmap.ic_guide_long_click, "长按可编辑房间");
                    break;
                case 2:
                    addHomeGuideView("下滑可回到首页", R.mipmap.ic_guide_down, "跳过");
                    break;
                case 3:
                    addHomeGuideView2(location2, "跳过", R.mipmap.ic_guide_click, "点击可执行设备");
                    break;
                case 4:
                    addHomeGuideView2(location2, "完成", R.mipmap.ic_guide_long_click, "长按可进入设备详情");
                    break;
                default:
                    break;
            }
        } else if (index == 1) {
            switch (status) {
                case 0:
                    addRoomGuideView2(location, "跳过", R.mipmap.ic_guide_click, "点击可进入该房间");
                    break;
                case 1:
                    addRoomGuideView2(location, "跳过", R.mipmap.ic_guide_long_click, "长按可编辑房间");
                    break;
                case 2:
                    addHomeGuideView("下滑可回到首页", R.mipmap.ic_guide_down, "完成");
                    break;
                default:
                    break;
            }
        } else if (index == 2) {
            switch (status) {
                case 0:
                    addHomeGuideView2(location2, "跳过", R.mipmap.ic_guide_click, "点击可执行设备");
                    break;
                case 1:
                    addHomeGuideView2(location2, "完成", R.mipmap.ic_guide_long_click, "长按可进入设备详情");
                    break;
                default:
                    break;
            }
        }
    }


    public void AddDeviceHollowOutShapeOrView(int[] location, int index) {
        // Two steps on the device page, tap and then long press (Done); index plays no part in the
        // choice.
        switch (status) {
            case 0:
                addDeviceGuideView(location, "跳过", R.mipmap.ic_guide_click, "点击可执行设备");
                break;
            case 1:
                addDeviceGuideView(location, "完成", R.mipmap.ic_guide_long_click, "长按可进入设备详情");
                break;
            default:
                break;
        }
    }


    public void AddSceneHollowOutShapeOrView(int[] location, int index) {
        // The same two steps on the scene page; any other status adds nothing.
        switch (status) {
            case 0:
                addSceneGuideView(location, "跳过", R.mipmap.ic_guide_click, "点击可执行智能");
                break;
            case 1:
                addSceneGuideView(location, "完成", R.mipmap.ic_guide_long_click, "长按可编辑智能");
                break;
        }
    }


}
