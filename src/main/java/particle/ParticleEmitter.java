/*
 * Shows bursts of one bitmap flying across an activity. The chained setters are called first. emit
 * then adds a full-screen ParticleView to the activity's content view and runs a linear
 * ValueAnimator. Each frame of the animator creates the particles whose scheduled birth time has
 * arrived, stores the play time on the view and redraws it. onDraw works out each particle's
 * position from that shared time. The view is removed once the animator ends.
 */
package particle;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Sends images flying over an activity: each particle starts at the emit point with a random speed
 * and direction in the set ranges, turns from its initial rotation, and is pulled by the set
 * acceleration until its time to live ends. The particles are drawn on a view laid over the
 * screen, removed when the last one is gone.
 */
public class ParticleEmitter {

    /**
     * born is the scheduled play time in milliseconds at which the particle appears, not the frame
     * in which it was added. Velocities are in pixels per millisecond.
     */
    private static final class Particle {
        float x, y, vx, vy, rotation;
        long born;
    }

    private final Activity activity;
    private final int maxParticles;
    private final Bitmap image;
    private final long timeToLive;
    private final Random random = new Random();
    private float minSpeed, maxSpeed;
    private int minAngle, maxAngle;
    private int initialRotation;
    private float acceleration;
    private int accelerationAngle;

    public ParticleEmitter(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        // decodeResource returns null when the resource cannot be decoded, and emit then does
        // nothing.
        this.image = BitmapFactory.decodeResource(activity.getResources(), drawableRes);
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond, angles in degrees (0 points right, 90 down). */
    public ParticleEmitter setSpeedRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleEmitter setInitialRotation(int rotation) {
        this.initialRotation = rotation;
        return this;
    }

    /** Acceleration in pixels per square millisecond, in the direction of angle. */
    public ParticleEmitter setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    /**
     * Emits particlesPerSecond particles a second from (x, y) for emittingTime milliseconds, never
     * more than maxParticles in all.
     */
    public void emit(int x, int y, int particlesPerSecond, int emittingTime) {
        if (image == null) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        ParticleView view = new ParticleView(activity);
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With 20 particles per second the interval is 50 ms. A rate of 0 or below is clamped to
        // 1, giving 1000 ms. Above 1000 per second, integer division gives 0, so every allowed
        // particle is born at time 0.
        long interval = 1000L / Math.max(1, particlesPerSecond);
        // The run lasts emittingTime plus timeToLive, so a particle born at the very end still
        // lives its full life before the view goes.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(emittingTime + timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            long now = a.getCurrentPlayTime();
            // This loop catches up on every birth time up to min(now, emittingTime). With a 50 ms
            // interval and a first frame at now=120, it adds particles born at 0, 50 and 100 and
            // stops at 150.
            while (view.emitted < maxParticles && view.emitted * interval <= Math.min(now, emittingTime)) {
                view.particles.add(newParticle(x, y, view.emitted * interval));
                view.emitted++;
            }
            // now is the only clock onDraw uses, so it must be set before invalidate.
            view.now = now;
            view.invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // onAnimationEnd also runs when the animator is cancelled, so the overlay is
                // removed in that case too.
                root.removeView(view);
            }
        });
        animator.start();
    }

    private Particle newParticle(int x, int y, long born) {
        Particle particle = new Particle();
        double speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
        // The angle is a whole degree between minAngle and maxAngle inclusive: 0..90 calls
        // nextInt(91). If maxAngle is below minAngle, the bound becomes 1 and the angle is
        // minAngle.
        double angle = Math.toRadians(minAngle + random.nextInt(Math.max(1, maxAngle - minAngle + 1)));
        particle.x = x;
        particle.y = y;
        // Screen y grows downward, so 90 degrees gives vy = speed, pointing down.
        particle.vx = (float) (speed * Math.cos(angle));
        particle.vy = (float) (speed * Math.sin(angle));
        particle.rotation = initialRotation;
        particle.born = born;
        return particle;
    }

    private final class ParticleView extends View {
        final List<Particle> particles = new ArrayList<>();
        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int emitted;
        long now;

        ParticleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The acceleration is read from the fields at draw time, so a later setAcceleration
            // changes every particle on screen.
            double ax = acceleration * Math.cos(Math.toRadians(accelerationAngle));
            double ay = acceleration * Math.sin(Math.toRadians(accelerationAngle));
            for (Particle particle : particles) {
                long t = now - particle.born;
                // A particle not yet born, or past its time to live, is skipped but stays in the
                // list.
                if (t < 0 || t > timeToLive) {
                    continue;
                }
                // The position is x + vx·t + ax·t²/2. With vx=0.2, ax=0 and t=500 ms, it lands 100
                // px right of the emit point.
                float px = (float) (particle.x + particle.vx * t + ax * t * t / 2);
                float py = (float) (particle.y + particle.vy * t + ay * t * t / 2);
                // save and restore keep each particle's rotation from carrying over to the next
                // drawBitmap.
                canvas.save();
                canvas.rotate(particle.rotation, px, py);
                canvas.drawBitmap(image, px - image.getWidth() / 2f, py - image.getHeight() / 2f, paint);
                canvas.restore();
            }
        }
    }
}
