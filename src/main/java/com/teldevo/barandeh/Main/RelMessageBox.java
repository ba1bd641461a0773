/*
 * Builds a full-screen message box as a RelativeLayout, with each constructor inflating one of two
 * layouts and filling it from its arguments. Every constructor first sets the shared
 * MainActivity's message-shown flag. It then wires taps on the backdrop and the buttons to
 * MainActivity.get_global().OnCloseMessage() and starts a fade-in on the whole box. Action buttons
 * also pass an action string to Setting.WhereGo. The server-driven forms report view or click
 * events through Presenter.GetAction, and their callbacks ignore the outcome. The two setBack
 * helpers build the rounded solid and two-color backgrounds the constructors apply.
 */
package com.teldevo.barandeh.Main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.Quest.AnswerMessage;
import com.teldevo.barandeh.core.Response.SuccessResult;

/**
 * The constructor chosen decides the layout: rel_message_box for the single-button and
 * AnswerMessage forms, and rel_news for the forms with a second button.
 */
public class RelMessageBox extends RelativeLayout {

    //type1
    public RelMessageBox(Context context, String text, String title, int image) {
        super(context);
        // The flag is set before inflating, so it is already true even if a later step in this
        // constructor throws.
        MainActivity.get_global().setMessageshow(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes this box the parent of the layout's root, so
        // every findViewById below searches the inflated views.
        inflater.inflate(R.layout.rel_message_box, this, true);
        // This form has no action button, so the box is closed only by the confirm view rel_taeed
        // or the backdrop.
        findViewById(R.id.rel_action).setVisibility(View.GONE);

        // A backdrop tap closes the box and clears only the backdrop's own listener; the rel_taeed
        // listener stays set.
        findViewById(R.id.RelBase).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
            }
        });
        mAnimation.Main_Show_Fade(this, 300, 0);
        // A confirm tap clears both its own listener and the backdrop's, so a second tap on either
        // cannot call OnCloseMessage again.
        findViewById(R.id.rel_taeed).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
                findViewById(R.id.RelBase).setOnClickListener(null);
            }
        });

        ((TextView) findViewById(R.id.txt_title)).setText(title);
        ((ImageView) findViewById(R.id.img_avatar)).setImageResource(image);

    }


    //type2
    public RelMessageBox(Context context, String text, String newbutton, String actionbtn, String title, int image) {
        super(context);
        MainActivity.get_global().setMessageshow(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_news, this, true);
        // rel_news has a second button. This form makes ActionBtn visible and gives it white text
        // on a green rounded background from setBack.
        findViewById(R.id.ActionBtn).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.newsBtn)).setTextColor(getResources().getColor(R.color.colorBlack));
        ((TextView) findViewById(R.id.ActionBtn)).setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.ActionBtn).setBackground(setBack("#00C78C"));
        // Here the backdrop is shadowBack. As in the first form, it clears only its own listener
        // on tap.
        findViewById(R.id.shadowBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);

            }
        });
        mAnimation.Main_Show_Fade(this, 300, 0);

        findViewById(R.id.newsBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
                findViewById(R.id.shadowBack).setOnClickListener(null);
            }
        });
        // WhereGo receives the action with nValue.VideoDialog before OnCloseMessage runs. Both
        // listeners are then cleared, so a double tap does not route the action twice.
        findViewById(R.id.ActionBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.btn_click_anim));
                Setting.WhereGo(getContext(), actionbtn, nValue.VideoDialog);
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
                findViewById(R.id.shadowBack).setOnClickListener(null);
            }
        });


        ((TextView) findViewById(R.id.txtDetailNews)).setText(text);
        ((TextView) findViewById(R.id.txtDetailNews)).setTextColor(getResources().getColor(R.color.colorBlack));
        ((TextView) findViewById(R.id.ActionBtn)).setText(newbutton);
        ((TextView) findViewById(R.id.txtTitlenew)).setText(title);
        ((TextView) findViewById(R.id.txtTitlenew)).setTextColor(getResources().getColor(R.color.colorBlack));
        ((ImageView) findViewById(R.id.img_avatar)).setImageResource(image);

    }
    //type2
    public RelMessageBox(Context context, String text, String newbutton, String actionbtn, String title, String url,String id) {
        // This form is the same as the one above, except that the avatar is loaded from url and an
        // action tap also reports a click under "freePageAd".
        super(context);
        MainActivity.get_global().setMessageshow(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_news, this, true);
        findViewById(R.id.ActionBtn).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.newsBtn)).setTextColor(getResources().getColor(R.color.colorBlack));
        ((TextView) findViewById(R.id.ActionBtn)).setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.ActionBtn).setBackground(setBack("#00C78C"));
        findViewById(R.id.shadowBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);

            }
        });
        mAnimation.Main_Show_Fade(this, 300, 0);

        findViewById(R.id.newsBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
                findViewById(R.id.shadowBack).setOnClickListener(null);
            }
        });
        findViewById(R.id.ActionBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.btn_click_anim));
                Setting.WhereGo(getContext(), actionbtn, nValue.VideoDialog);
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
                findViewById(R.id.shadowBack).setOnClickListener(null);
                // The report is sent after the close call. Both callbacks are empty, so a failed
                // report has no effect on the screen. With id "7", the path argument is "click/7".
                Presenter.get_global().GetAction(new IView<SuccessResult>() {
                    @Override
                    public void OnSucceed(SuccessResult result) {

                    }

                    @Override
                    public void OnError(String message, int code) {

                    }
                }, "freePageAd", "click/" + id, "", SuccessResult.class);

            }
        });

        ((TextView) findViewById(R.id.txtDetailNews)).setText(text);
        ((TextView) findViewById(R.id.txtDetailNews)).setTextColor(getResources().getColor(R.color.colorBlack));
        ((TextView) findViewById(R.id.ActionBtn)).setText(newbutton);
        ((TextView) findViewById(R.id.txtTitlenew)).setText(title);
        ((TextView) findViewById(R.id.txtTitlenew)).setTextColor(getResources().getColor(R.color.colorBlack));
        // The avatar is loaded from url through Setting.LoadImage with the arguments 90 and 90,
        // instead of from an image resource.
        Setting.LoadImage(getContext(), (ImageView) findViewById(R.id.img_avatar), url, 90, 90);


    }

    //type3
    public RelMessageBox(Context context, String text, String newbutton, String btn, String actionbtn, String title, int image) {
        // In this form, btn labels newsBtn and newbutton labels ActionBtn, and the action is
        // routed with nValue.VideoRoll instead of VideoDialog.
        super(context);
        MainActivity.get_global().setMessageshow(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_news, this, true);
        findViewById(R.id.ActionBtn).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.newsBtn)).setTextColor(getResources().getColor(R.color.colorBlack));
        ((TextView) findViewById(R.id.ActionBtn)).setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.ActionBtn).setBackground(setBack("#00C78C"));
        findViewById(R.id.shadowBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);

            }
        });
        mAnimation.Main_Show_Fade(this, 300, 0);

        findViewById(R.id.newsBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
                findViewById(R.id.shadowBack).setOnClickListener(null);
            }
        });
        findViewById(R.id.ActionBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.btn_click_anim));
                Setting.WhereGo(getContext(), actionbtn, nValue.VideoRoll);
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
                findViewById(R.id.shadowBack).setOnClickListener(null);
            }
        });


        ((TextView) findViewById(R.id.txtDetailNews)).setText(text);
        ((TextView) findViewById(R.id.txtDetailNews)).setTextColor(getResources().getColor(R.color.colorBlack));
        ((TextView) findViewById(R.id.newsBtn)).setText(btn);
        ((TextView) findViewById(R.id.ActionBtn)).setText(newbutton);
        ((TextView) findViewById(R.id.txtTitlenew)).setText(title);
        ((TextView) findViewById(R.id.txtTitlenew)).setTextColor(getResources().getColor(R.color.colorBlack));
        ((ImageView) findViewById(R.id.img_avatar)).setImageResource(image);

    }

    /**
     * Returns a new rounded rectangle filled with one color. Color.parseColor accepts forms such
     * as "#00C78C" or "#FF00C78C" and throws IllegalArgumentException for anything it cannot
     * parse. The radius is the _10sdp dimension resolved to pixels.
     */
    public Drawable setBack(String solid) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(solid));
        shape.setCornerRadius(getResources().getDimension(R.dimen._10sdp));
        return shape;
    }

    /**
     * Builds a two-stop linear gradient from start to end, with the larger _20sdp radius. An
     * unparsable color in either argument throws before any drawable is returned.
     */
    public Drawable setBack(String start, String end) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColors(new int[]{Color.parseColor(start), Color.parseColor(end)});
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shape.setCornerRadius(getResources().getDimension(R.dimen._20sdp));
        return shape;
    }

    /**
     * Variant built from AnswerMessage. Every color it uses is parsed from messageData; a missing
     * or malformed one leaves the layout's colors in its group.
     */
    public RelMessageBox(Context context, AnswerMessage messageData, int image) {
        // This form uses rel_message_box like the first one, but it shows the action button and
        // takes its text, colors, action and id from messageData.
        super(context);

        MainActivity.get_global().setMessageshow(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_message_box, this, true);

        // The view is reported as soon as the box is built, before any text or color is filled in.
        // The category is "dialog" and the path is "view/" plus the id, so id 15 gives "view/15".
        // Both callbacks discard the outcome.
        Presenter.get_global().GetAction(new IView<SuccessResult>() {
            @Override
            public void OnSucceed(SuccessResult result) {

            }

            @Override
            public void OnError(String message, int code) {

            }
        }, "dialog", "view/" + messageData.getId(), "", SuccessResult.class);

        // The first constructor hides rel_action, but this form needs it visible for the
        // server-supplied button.
        findViewById(R.id.rel_action).setVisibility(View.VISIBLE);


        // A color the server leaves out or sends malformed keeps the layout's colors.
        try {
            ((TextView) findViewById(R.id.btnCancell)).setTextColor(Color.parseColor(messageData.getForeColor()));
            ((TextView) findViewById(R.id.txt_action)).setTextColor(Color.parseColor(messageData.getBtnTextColor()));
            // The three statements run in order and stop at the first failure. If getForeColor
            // parses but getBtnTextColor does not, btnCancell keeps its new color while txt_action
            // and rel_action keep the layout's.
            findViewById(R.id.rel_action).setBackground(setBack(messageData.getBtnBackColor()));
        } catch (RuntimeException e) {
            // The exception is only printed, and construction goes on with the remaining views and
            // listeners.
            e.printStackTrace();
        }
        findViewById(R.id.RelBase).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
            }
        });
        mAnimation.Main_Show_Fade(this, 300, 0);
        findViewById(R.id.rel_taeed).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
                findViewById(R.id.RelBase).setOnClickListener(null);
            }
        });

        findViewById(R.id.rel_action).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.btn_click_anim));
                // The action string comes from messageData.getAction() and is routed with
                // nValue.VideoDialog. After the close call, the click is reported under "dialog"
                // as "click/" plus the same id used for the view report.
                Setting.WhereGo(getContext(), messageData.getAction(), nValue.VideoDialog);
                MainActivity.get_global().OnCloseMessage();
                view.setOnClickListener(null);
                findViewById(R.id.RelBase).setOnClickListener(null);
                Presenter.get_global().GetAction(new IView<SuccessResult>() {
                    @Override
                    public void OnSucceed(SuccessResult result) {

                    }

                    @Override
                    public void OnError(String message, int code) {

                    }
                }, "dialog", "click/" + messageData.getId(), "", SuccessResult.class);
            }
        });


        ((TextView) findViewById(R.id.txt_action)).setText(messageData.getBtn());
        ((TextView) findViewById(R.id.txt_title)).setText(messageData.getText());
        ((ImageView) findViewById(R.id.img_avatar)).setImageResource(image);
        // The background uses getBgColor1 at the top and getBgColor2 at the bottom. It is set
        // before the title color, so a title is never colored for a background that failed.
        try {
            // If getForeColor is malformed, the first try block failed on its first statement.
            // Here the gradient is still applied before the title color fails, so the title and
            // btnCancell both keep the layout's colors.
            findViewById(R.id.RelBackBase).setBackground(setBack(messageData.getBgColor1(), messageData.getBgColor2()));
            ((TextView) findViewById(R.id.txt_title)).setTextColor(Color.parseColor(messageData.getForeColor()));
        } catch (RuntimeException e) {
            // Printing and continuing leaves the box usable with whatever backgrounds and colors
            // were applied before the failure.
            e.printStackTrace();
        }
    }


}
