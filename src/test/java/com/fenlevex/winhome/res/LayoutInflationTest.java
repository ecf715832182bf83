/*
 * Inflates each layout resource that has an XML file under src/main/res/layout in a fresh
 * AppCompat activity. Each layout is laid out in a FrameLayout sized to 360x640dp, and check walks
 * its tree, collecting every fault instead of stopping at the first. The click-wired ids come from
 * one regex scan of src/main/java per run, and check uses them to choose which views need a word
 * and a place on screen. That place is measured by box, on the view or on its outermost scroller.
 * A layout that throws records its exception and innermost cause, and all faults end up in one
 * assertion message.
 */
package com.fenlevex.winhome.res;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Every layout under src/main/res/layout inflates with the app's AppCompat theme and, laid out on a
 * 360x640dp phone screen, shows what the user needs: each view that the code wires to a click and
 * each field the user types into lies on the screen or inside a parent that scrolls, each group wired
 * to a click carries a word, and every field starts empty.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutInflationTest {

    /** A binding of a click method, or a click listener set on a view looked up by id. */
    private static final Pattern CLICKED =
            Pattern.compile("R\\.id\\.(\\w+), \"[^\"]*method|R\\.id\\.(\\w+)\\)\\.setOnClickListener");

    @Test
    public void everyLayoutInflatesAndShowsItsControls() throws Exception {
        // Read once before the loop, since the source scan gives the same set for every layout.
        Set<String> clicked = clickedIds();
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // Only names with an XML file in the app's own layout folder are checked; other
            // R.layout fields are skipped and not counted.
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                continue;
            }
            int id = field.getInt(null);
            count++;
            // A fresh AppCompat activity with the app's theme for each layout, so <fragment> tags
            // (whose ids must be unique within one activity) and AppCompat views inflate.
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            // The theme is set before setup creates the activity, so it is in force when views are
            // inflated.
            controller.get().setTheme(R.style.AppTheme);
            Context context = controller.setup().get();
            LayoutInflater inflater = controller.get().getLayoutInflater();
            FrameLayout screen = new FrameLayout(context);
            try {
                // A <merge> root can only be inflated into a parent with attachToRoot true, and
                // inflate then returns that parent; any other root comes back unattached and is
                // added below.
                View root = inflater.inflate(id, screen, isMerge(context, id));
                if (root != screen) {
                    screen.addView(root);
                }
                int width = dp(context, 360);
                int height = dp(context, 640);
                screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                // Layout gives each view the left and top that box adds up.
                screen.layout(0, 0, width, height);
                check(field.getName(), screen, screen, clicked, width, height, failures);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(field.getName() + ": " + e + (cause != e ? " <- " + cause : ""));
            }
        }
        // Without this, a run from a directory where no layout file is found would check nothing
        // and pass.
        assertTrue("no layouts", count > 0);
        assertTrue(failures.size() + " faults in " + count + " layouts:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    /**
     * Pre-order walk; a view that is not VISIBLE returns at once, so it and its whole subtree are
     * skipped.
     */
    private static void check(String layout, ViewGroup screen, View view, Set<String> clicked, int width,
            int height, List<String> failures) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids that views make for themselves (View.generateViewId) name no resource.
        String name = view.getId() > 0 && (view.getId() >>> 24) != 0
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        // Resource ids carry a nonzero package byte in their top 8 bits, so 0x7f0a0012 >>> 24
        // gives 0x7f, while a generated id such as 5 gives 0 and gets a null name.
        boolean isClicked = name != null && clicked.contains(name);
        if (view instanceof EditText && ((EditText) view).getText().length() > 0) {
            failures.add(layout + ": field " + name + " starts with text \"" + ((EditText) view).getText() + "\"");
        }
        // Lists and recyclers are exempt: their rows come from an adapter, which nothing here
        // sets.
        if (isClicked && view instanceof ViewGroup && !(view instanceof AbsListView || view instanceof RecyclerView)
                && !hasWord(view)) {
            failures.add(layout + ": clicked group " + name + " shows no word");
        }
        // For a view inside a scroller the scroller's box is tested instead, since the view may
        // lie past the visible area; a button at 900px in a ScrollView filling the screen passes.
        if (isClicked || view instanceof EditText) {
            View shown = outermostScroller(screen, view);
            int[] box = box(screen, shown == null ? view : shown);
            // Fails on an empty box or one crossing any screen edge; at density 1 a view spanning
            // 10 to 370px fails, as 370 > 360.
            if (box[2] <= box[0] || box[3] <= box[1] || box[0] < 0 || box[1] < 0 || box[2] > width
                    || box[3] > height) {
                failures.add(layout + ": " + (shown == null ? "" : "the scroller around ") + name
                        + " is not on a 360x640dp screen (" + box[0] + "," + box[1] + "-" + box[2] + ","
                        + box[3] + "px)");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(layout, screen, group.getChildAt(i), clicked, width, height, failures);
            }
        }
    }

    private static boolean hasWord(View view) {
        // Button and other TextView subclasses count when their text is non-empty; an EditText's
        // text is input, not a label.
        if (view instanceof TextView && !(view instanceof EditText)) {
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Only visible children can supply the word, so a group holding just images or
                // hidden labels returns false.
                if (group.getChildAt(i).getVisibility() == View.VISIBLE && hasWord(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The outermost ancestor of view below screen that scrolls (a SwipeMenuLayout scrolls its menu in), or null. */
    private static View outermostScroller(ViewGroup screen, View view) {
        View found = null;
        // found is overwritten on each match while climbing, so the last one, nearest the screen,
        // is returned.
        for (View v = (View) view.getParent(); v != screen && v != null; v = (View) v.getParent()) {
            if (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView
                    || v instanceof SwipeMenuLayout
                    || v instanceof AbsListView || v instanceof RecyclerView) {
                found = v;
            }
        }
        return found;
    }

    /** left, top, right, bottom of view in screen's coordinates. */
    private static int[] box(ViewGroup screen, View view) {
        int x = 0;
        int y = 0;
        // Ancestors' scroll offsets are subtracted but not the view's own, which moves only its
        // content; a view at top 50 in a ScrollView at top 100 scrolled by 30 gets y = 50 + 70 =
        // 120.
        for (View v = view; v != screen && v != null; v = (View) v.getParent()) {
            x += v.getLeft() - (v == view ? 0 : v.getScrollX());
            y += v.getTop() - (v == view ? 0 : v.getScrollY());
        }
        return new int[] {x, y, x + view.getWidth(), y + view.getHeight()};
    }

    private static Set<String> clickedIds() throws Exception {
        Set<String> ids = new HashSet<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // The stream is looped as an Iterable so that readAllBytes can throw its checked
            // IOException out of the method, which a lambda could not.
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = CLICKED.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    // Exactly one group is set per match: group 1 for an id followed by a string
                    // literal containing "method", group 2 for text like
                    // R.id.confirmTv).setOnClickListener, which adds confirmTv.
                    ids.add(m.group(1) != null ? m.group(1) : m.group(2));
                }
            }
        }
        return ids;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static boolean isMerge(Context context, int id) throws Exception {
        try (XmlResourceParser parser = context.getResources().getLayout(id)) {
            // next() advances past the document start to the first start tag, the layout's root
            // element; the loop needs no body.
            while (parser.next() != XmlPullParser.START_TAG) {
            }
            return "merge".equals(parser.getName());
        }
    }
}
