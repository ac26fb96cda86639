/*
 * Small working replacement for the intro library's screen, under the callers' names: p0() adds
 * the slides with j0(); they are shown one at a time in their colours with image, title and
 * text. Next moves on and calls t0(position), skip calls u0(view), done on the last slide calls
 * s0(). v0() gives the colour of the button bar; z0(false) hides the "1 / 7" page counter.
 */
package com.luseen.verticalintrolibrary;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.luseen.verticalintrolibrary.i.b_2;

import java.util.ArrayList;
import java.util.List;

public abstract class g extends AppCompatActivity {
    private final List<b_2> slides = new ArrayList<>();
    private boolean showCounter = true;
    private int position;
    private LinearLayout page;
    private ImageView image;
    private TextView title;
    private TextView text;
    private TextView counter;
    private Button skip;
    private Button next;

    protected abstract void p0();

    protected abstract void t0(int position);

    protected abstract void u0(View view);

    protected abstract void s0();

    protected abstract Integer v0();

    protected void j0(b_2 slide) {
        slides.add(slide);
    }

    protected void z0(boolean showCounter) {
        this.showCounter = showCounter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        image = new ImageView(this);
        title = new TextView(this);
        text = new TextView(this);
        counter = new TextView(this);
        for (TextView view : new TextView[]{title, text, counter}) {
            view.setGravity(Gravity.CENTER);
            view.setPadding(48, 24, 48, 0);
        }
        LinearLayout buttons = new LinearLayout(this);
        skip = new Button(this);
        skip.setText("Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                u0(view);
            }
        });
        next = new Button(this);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == slides.size() - 1) {
                    s0();
                } else {
                    showSlide(position + 1);
                    t0(position);
                }
            }
        });
        skip.setBackgroundColor(0);
        next.setBackgroundColor(0);
        buttons.addView(skip, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(next, new LinearLayout.LayoutParams(0, -2, 1));
        page.addView(image, new LinearLayout.LayoutParams(-2, 0, 1));
        page.addView(title);
        page.addView(text, new LinearLayout.LayoutParams(-1, 0, 1));
        page.addView(counter);
        page.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        setContentView(page);
        p0();
        buttons.setBackgroundColor(ContextCompat.getColor(this, v0()));
        counter.setVisibility(showCounter ? View.VISIBLE : View.GONE);
        showSlide(0);
    }

    private void showSlide(int index) {
        position = index;
        b_2 slide = slides.get(index);
        page.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor));
        image.setImageResource(slide.image);
        title.setText(slide.title);
        title.setTextSize(slide.titleSize);
        title.setTextColor(ContextCompat.getColor(this, slide.titleColor));
        text.setText(slide.text);
        text.setTextSize(slide.textSize);
        text.setTextColor(ContextCompat.getColor(this, slide.textColor));
        counter.setText((index + 1) + " / " + slides.size());
        counter.setTextColor(ContextCompat.getColor(this, slide.textColor));
        next.setText(index == slides.size() - 1 ? "Done" : "Next");
        next.setTextColor(ContextCompat.getColor(this, slide.buttonColor));
        skip.setTextColor(ContextCompat.getColor(this, slide.buttonColor));
    }
}

