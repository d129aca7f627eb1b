/*
 * Stand-in for GravitySnapHelper, which is served only for AndroidX, not the Support Library.
 * recyclerview-v7's LinearSnapHelper does the snapping; with Gravity.BOTTOM a row's bottom edge
 * snaps to the list's bottom. When the list comes to rest, the listener gets the adapter position
 * it settled on.
 */
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;
    private final SnapListener listener;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener settled = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View snapView = findSnapView(recyclerView.getLayoutManager());
                if (snapView != null) {
                    listener.onSnap(recyclerView.getChildAdapterPosition(snapView));
                }
            }
        }
    };

    public GravitySnapHelper(int gravity, boolean snapLastItem, SnapListener listener) {
        this.gravity = gravity;
        // snapLastItem is ignored in this stub; in the library it decides whether the last item
        // can be snapped to the gravity.
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(settled);
        }
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(settled);
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Only Gravity.BOTTOM is handled here, and any other gravity falls back to
        // LinearSnapHelper's centre snapping, unlike the library, which snaps to the start, top or
        // end edge as asked.
        if (gravity != Gravity.BOTTOM) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
        return new int[]{0, helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding()};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (gravity != Gravity.BOTTOM) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(helper.getDecoratedEnd(child) - helper.getEndAfterPadding());
            if (distance < closestDistance) {
                closest = child;
                closestDistance = distance;
            }
        }
        return closest;
    }

    public interface SnapListener {
        void onSnap(int position);
    }
}
