/*
 * Inflates a fixed child layout into this frame during construction, keeps its emoji view, and
 * makes that view visible 3.5 seconds later.
 */
package com.example.module_sub.animation.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.example.module_sub.ResourceIds;
import com.example.module_sub.animation.emoji.EmojiView;

public class ParticleLayout extends FrameLayout {
    private EmojiView emojiView;

    public ParticleLayout(Context context) {
        this(context,null);
    }

    public ParticleLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ParticleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here by chaining, so every instance inflates its content and
     * starts the reveal timer while it is being constructed.
     */
    private void initView() {
        LayoutInflater inflatar = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflatar.inflate(ResourceIds.LayoutRes.layout_particle,this,true);
        emojiView = (EmojiView) findViewById(ResourceIds.IdRes.emoji);
        showEmojiDelayed();
    }

    public void showEmojiDelayed() {
        // The no-argument Handler binds to the constructing thread's Looper, and each call posts
        // another independent 3500 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                emojiView.setVisibility(VISIBLE);
            }
        }, 3500);
    }
}
