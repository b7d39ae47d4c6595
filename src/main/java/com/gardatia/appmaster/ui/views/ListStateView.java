package com.gardatia.appmaster.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

/**
 * Takes rows out of a ListView with a fade-and-collapse animation. When the last pending
 * dismissal ends, the listener is told to flush (apply the removals to the data). Recycled rows
 * are brought back to full height in register().
 */
public class ListStateView {

    private static final long DURATION = 200L;

    private final ListView listView;
    private final FlushListener listener;
    private final int rowHeight;
    private final Set<View> collapsed = new HashSet<View>();
    private int pending;

    public ListStateView(ListView listView, FlushListener listener, int rowHeight) {
        this.listView = listView;
        this.listener = listener;
        this.rowHeight = rowHeight;
    }

    public ListView getListView() {
        return listView;
    }

    public void register(View row) {
        if (collapsed.remove(row)) {
            row.setAlpha(1f);
            ViewGroup.LayoutParams lp = row.getLayoutParams();
            if (lp != null) {
                lp.height = rowHeight;
                row.setLayoutParams(lp);
            }
        }
    }

    public void dismissItem(final View row, int position) {
        pending++;
        final ViewGroup.LayoutParams lp = row.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(row.getHeight(), 0).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                row.setAlpha(1f - animation.getAnimatedFraction());
                if (lp != null) {
                    lp.height = (Integer) animation.getAnimatedValue();
                    row.setLayoutParams(lp);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                collapsed.add(row);
                pending--;
                if (pending == 0 && listener != null) {
                    listener.flush();
                }
            }
        });
        animator.start();
    }
}
