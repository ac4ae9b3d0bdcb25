/*
 * Fades the child rows of an expandable list in when a group expands and out before it collapses.
 * Expanding marks the group in the adapter's animatedGroup field for the length of one animation.
 * While the mark is set, getChildView starts each child row of that group transparent and fades it
 * in. Collapsing fades that group's visible child rows at once, then collapses the group after the
 * same delay, so the rows vanish only after fading.
 */
package com.syretix.mgsuapp.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose group rows fade in when a group expands and fade out before it
 * collapses. Its adapter extends AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Milliseconds for each fade, and for the delays that clear the mark and run the collapse.
     */
    private static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(final int groupPos) {
        if (getExpandableListAdapter() instanceof AnimatedExpandableListAdapter) {
            final AnimatedExpandableListAdapter adapter = (AnimatedExpandableListAdapter) getExpandableListAdapter();
            // The mark must be set before expandGroup below, which makes the child rows, because
            // getChildView fades only rows of the marked group. It is cleared after 300 ms, so
            // later redraws show those rows at once.
            adapter.animatedGroup = groupPos;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.animatedGroup = -1;
                }
            }, ANIMATION_DURATION);
        }
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(final int groupPos) {
        int first = getFirstVisiblePosition();
        // Only on-screen rows are visited. Child view i sits at flat position first + i, and its
        // packed position tells whether it is a child of groupPos.
        for (int i = 0; i < getChildCount(); i++) {
            long position = getExpandableListPosition(first + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPos)
                getChildAt(i).animate().alpha(0).setDuration(ANIMATION_DURATION);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
            }
        }, ANIMATION_DURATION);
        return true;
    }

    /**
     * Adapters give their child rows through getRealChildView and getRealChildrenCount; this class
     * adds the fade to them.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        int animatedGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Stops any fade still running on a recycled view, so that fade cannot override the
            // alpha set below.
            view.animate().cancel();
            if (groupPosition == animatedGroup) {
                view.setAlpha(0);
                view.animate().alpha(1).setDuration(ANIMATION_DURATION);
            } else {
                view.setAlpha(1);
            }
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
