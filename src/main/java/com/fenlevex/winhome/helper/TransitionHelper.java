package com.fenlevex.winhome.helper;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared element participants for activity transitions that keep the system bars in place: the
 * status bar (if asked) and navigation bar backgrounds join the transition, so they don't flash.
 */
public class TransitionHelper {

    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar,
                                                                      Pair... otherParticipants) {
        View decor = activity.getWindow().getDecorView();
        List<Pair> participants = new ArrayList<>(3);
        if (includeStatusBar) {
            addParticipant(decor.findViewById(android.R.id.statusBarBackground), participants);
        }
        addParticipant(decor.findViewById(android.R.id.navigationBarBackground), participants);
        if (otherParticipants != null && !(otherParticipants.length == 1 && otherParticipants[0] == null)) {
            participants.addAll(Arrays.asList(otherParticipants));
        }
        return participants.toArray(new Pair[participants.size()]);
    }

    private static void addParticipant(View view, List<Pair> participants) {
        // A shared element needs a transition name; a bar without one is left out.
        if (view != null && view.getTransitionName() != null) {
            participants.add(new Pair<>(view, view.getTransitionName()));
        }
    }
}
