/*
 * Turns a bitmap into a particle explosion drawn on a host view. The constructor samples a grid of
 * pixel colours into particles, each with a random size, arc and fade window, and the animator
 * then runs a value from 0 to 1.4. A caller starts it, and the host view's drawing code calls draw
 * each frame. draw moves every particle to the current value, paints the visible ones and
 * invalidates the view until the animator is no longer started.
 */
package com.ralrobex.spaceplus.gamebox.ui.view.planewar;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.ralrobex.spaceplus.util.DensityUtils;

import java.util.Random;

/**
 * 爆炸动画
 */
public class ExplosionAnimator extends ValueAnimator {
    /**
     * 动画时长
     */
    static long DURATION = 1024;
    /**
     * 动画插值器
     */
    private static final Interpolator INTERPOLATOR = new AccelerateInterpolator(0.6f);
    /**
     * 粒子的最大半径
     */
    private static final float MAX_RADIUS = DensityUtils.dpToPx(5f);
    /**
     * 扩散距离
     */
    private static final float SPREAD = DensityUtils.dpToPx(20f);
    /**
     * 粒子的初始半径
     */
    private static final float BASE_RADIUS = DensityUtils.dpToPx(2f);
    /**
     * 粒子的最小半径
     */
    private static final float MIN_RADIUS = DensityUtils.dpToPx(1f);

    /**
     * One Paint is reused for all particles, so its colour and alpha are reset before each circle.
     */
    private Paint paint = new Paint();
    private Rect bounds;
    /**
     * Holds the particles for the animator's whole life; each one is updated in place every frame
     * rather than recreated.
     */
    private Particle[] particles;
    private View view;

    public ExplosionAnimator(View view, Bitmap bitmap, Rect bounds) {
        // Copied before the particle loop because createParticle reads bounds for the arc size and
        // origin, so this assignment must come first.
        this.bounds = new Rect(bounds);

        int width = 17, height = 17;
        // Sampling a 17 by 17 grid and dropping its outer ring leaves 15 by 15, so there are 225
        // particles.
        particles = new Particle[(width - 2) * (height - 2)];
        Random random = new Random(System.currentTimeMillis());

        // For a 170-pixel-wide bitmap xStep is 10 and samples fall at x = 10, 20 up to 150; a
        // bitmap under 17 pixels gives step 0, so every sample reads column 0.
        int xStep = bitmap.getWidth() / width;
        int yStep = bitmap.getHeight() / height;

        // 按网格取位图像素颜色生成粒子，跳过边缘
        int index = 0;
        for (int i = 0; i < height - 2; i++) {
            for (int j = 0; j < width - 2; j++) {
                particles[index++] = createParticle(bitmap.getPixel((j + 1) * xStep, (i + 1) * yStep), random);
            }
        }

        this.view = view;

        // The range runs past 1 so particles keep travelling beyond the end of their arc; update
        // divides by 1.4 to get progress from 0 to 1.
        setFloatValues(0, 1.4f);
        setInterpolator(INTERPOLATOR);
        setDuration(DURATION);
    }
    private class Particle{
        float alpha;
        int color;
        float x;
        float y;

        float radius;
        float originX;
        float originY;

        float endRadius;

        float peakHeight;
        float spanX;
        float arcFactor;
        float arcCurvature;
        float fadeInThreshold;
        float fadeOutThreshold;

        public void update(float factor){
            float progress = factor / 1.4f;
            // Each particle is visible only inside its own window; fade-in 0.1 and fade-out 0.2,
            // for example, hide it before 10% and after 80% of the run.
            if (progress < fadeInThreshold || progress > 1f - fadeOutThreshold) {
                alpha = 0;
                return;
            }

            // Stretches that window back to 0..1 so every particle still covers its full path;
            // alpha stays 1 until progress 0.7 and then falls linearly, so 0.85 gives 0.5.
            progress = (progress - fadeInThreshold) / (1f - fadeInThreshold - fadeOutThreshold);
            factor = progress * 1.4f;
            alpha = 1f - (progress < 0.7f ? 0f : (progress - 0.7f) / 0.3f);

            float offsetX = spanX * factor;
            x = originX + offsetX;
            // A parabola through the origin: at factor 0.5 the particle is peakHeight above
            // originY, at 1 it is back at originY, and at 1.4 it lies 2.24 times peakHeight below
            // it.
            y = (float) (originY - arcCurvature * Math.pow(offsetX, 2)) - offsetX * arcFactor;

            // Grows or shrinks linearly to reach endRadius at factor 1 and keeps going past it up
            // to factor 1.4.
            radius = BASE_RADIUS + (endRadius - BASE_RADIUS) * factor;

        }
    }
    /**
     * 创建一个粒子
     */
    private Particle createParticle(int color, Random random) {
        Particle p = new Particle();
        p.color = color;
        p.radius = BASE_RADIUS;
        // About one particle in five grows toward MAX_RADIUS; the rest shrink toward MIN_RADIUS.
        if (random.nextFloat() < 0.2f) {
            p.endRadius = BASE_RADIUS + (MAX_RADIUS - BASE_RADIUS) * random.nextFloat();
        } else {
            p.endRadius = MIN_RADIUS + (BASE_RADIUS - MIN_RADIUS) * random.nextFloat();
        }

        // One draw sets both tiers: below 0.2 keeps the base peak and full span; otherwise the
        // peak gains up to 20% and the span is cut to 0.6 (draws below 0.8) or 0.3.
        float nextFloat = random.nextFloat();
        p.peakHeight = bounds.height() * (0.18f * random.nextFloat() + 0.2f);
        p.peakHeight = nextFloat < 0.2f ? p.peakHeight : p.peakHeight + p.peakHeight * 0.2f * random.nextFloat();

        // Horizontal travel ranges from -0.9 to 0.9 times the bounds height, and its sign decides
        // whether the particle flies left or right.
        p.spanX = bounds.height() * (random.nextFloat() - 0.5f) * 1.8f;
        p.spanX = nextFloat < 0.2f ? p.spanX : (nextFloat < 0.8f ? p.spanX * 0.6f : p.spanX * 0.3f);
        // These two values make the arc in update reach peakHeight halfway along spanX.
        p.arcFactor = 4f * p.peakHeight / p.spanX;
        p.arcCurvature = -p.arcFactor / p.spanX;

        // Each origin is jittered up to half of SPREAD on either side of the bounds centre.
        p.x = p.originX = bounds.centerX() + SPREAD * (random.nextFloat() - 0.5f);
        p.y = p.originY = bounds.centerY() + SPREAD * (random.nextFloat() - 0.5f);

        p.fadeInThreshold = 0.14f * random.nextFloat();
        p.fadeOutThreshold = 0.4f * random.nextFloat();
        p.alpha = 1;

        return p;
    }


    /**
     * 绘制动画的逻辑
     */
    public boolean draw(Canvas canvas) {
        // Returns false once the animator is no longer started, so the caller can stop drawing it.
        if (isStarted()) {
            for (Particle particle : particles) {
                particle.update((Float) getAnimatedValue());
                if (particle.alpha > 0) {
                    paint.setColor(particle.color);
                    // Scales the pixel's own alpha, so fully transparent source pixels stay
                    // invisible.
                    paint.setAlpha((int) (Color.alpha(particle.color) * particle.alpha));
                    canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
                }
            }

            // Requests the next frame, and this keeps the animation redrawing for as long as it is
            // started.
            view.invalidate();
            return true;
        }
        return false;
    }

    @Override
    public void start() {
        super.start();
        // Invalidates only the explosion area so that the first frame gets drawn.
        view.invalidate(bounds);
    }
}
