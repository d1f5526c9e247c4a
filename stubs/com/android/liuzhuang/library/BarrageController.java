// Small working replacement for the barrage view library (com.android.liuzhuang.library, not in the first
// commit and not served by the registry): called members only.
// Runs the barrage: after start(), each item joins the view after its delay and falls until it has left
// the bottom (a repeatable item starts again from the top), one step every 16 ms on the main thread.
package com.android.liuzhuang.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.android.liuzhuang.library.model.BarrageItem;
import com.android.liuzhuang.library.ui.BarrageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BarrageController {
    private static final long FRAME_MS = 16;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BarrageView view;
    private final List<BarrageItem> waiting = new ArrayList<>();
    private long startTime;
    private boolean running;

    public BarrageController(Context context, BarrageView view) {
        this.view = view;
    }

    public void setItems(List<BarrageItem> items) {
        waiting.clear();
        waiting.addAll(items);
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        running = true;
        main.post(this::step);
    }

    public void stop() {
        running = false;
        main.removeCallbacksAndMessages(null);
    }

    private void step() {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (Iterator<BarrageItem> it = waiting.iterator(); it.hasNext(); ) {
            BarrageItem item = it.next();
            if (item.delay <= elapsed) {
                view.getShown().add(new BarrageView.Shown(item));
                it.remove();
            }
        }
        for (Iterator<BarrageView.Shown> it = view.getShown().iterator(); it.hasNext(); ) {
            BarrageView.Shown s = it.next();
            s.y += s.item.speed;
            if (s.y > view.getHeight()) {
                if (s.item.repeatable) {
                    s.y = -s.item.bounds.height;
                } else {
                    it.remove();
                }
            }
        }
        view.invalidate();
        if (!waiting.isEmpty() || !view.getShown().isEmpty()) {
            main.postDelayed(this::step, FRAME_MS);
        }
    }
}
