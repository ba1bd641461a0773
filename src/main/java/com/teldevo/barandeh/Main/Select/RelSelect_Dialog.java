/*
 * Builds the panel shown for a selected game entry. Each of the three constructors (normal
 * session, special session, picture-guess item) inflates the same layout, then fills the header,
 * the description and a horizontal prize list, and wires the Go button. For session entries,
 * SetBtnGo attaches a click handler that chains two Presenter requests: first a session request,
 * then a question request built from the returned session. Only after both succeed does it hand a
 * quest screen to MainActivity. The marathonName field carries the entry title from the
 * constructor into that handler, where it is stored in QuestSingleTone with the session, and every
 * failure path restores the Go button and hides the progress view.
 */
package com.teldevo.barandeh.Main.Select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.Main.BoardMarathon.RelBoardMarathon;
import com.teldevo.barandeh.Main.PicGame.RelSelectPic;
import com.teldevo.barandeh.Main.Quest.QuestSingleTone;
import com.teldevo.barandeh.Main.Quest.RelQuest;
import com.teldevo.barandeh.Main.Quest.RelStartDownload;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqQuest;
import com.teldevo.barandeh.core.Request.ReqSession;
import com.teldevo.barandeh.core.Response.Login.gPic_Item;
import com.teldevo.barandeh.core.Response.Quest.QuestResult;
import com.teldevo.barandeh.core.Response.Session.Session_Normal_Item;
import com.teldevo.barandeh.core.Response.Session.Session_Special_Item;
import com.teldevo.barandeh.core.Response.SessionObject;

import java.util.List;

/**
 * A RelativeLayout that inflates rel_select_dialog into itself; each constructor leaves it
 * populated and wired without any further setup call.
 */
public class RelSelect_Dialog extends RelativeLayout {

    /**
     * Normal session entry: the one-letter game code picks the accent color and icon passed to
     * SetBtnGo, and all four cases use COIN_MODEL, isNormal true and the "question" controller.
     * The header background uses the server-provided getBgColor(), not that accent.
     */
    public RelSelect_Dialog(Context context, final Session_Normal_Item Item) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_select_dialog, this, true);

        ((TextView) findViewById(R.id.txtHeadDialog)).setText(Item.getName());
        // getBgColor() must be a string Color.parseColor accepts, such as "#RRGGBB", or setBack
        // throws IllegalArgumentException.
        findViewById(R.id.txtHeadDialog).setBackground(setBack(Item.getBgColor()));
        // Here the header image is loaded from a URL at 150 by 150, while the other two
        // constructors set a bundled drawable.
        Setting.LoadImage(getContext(), (ImageView) findViewById(R.id.imgHeadDialog), Item.getBgUrl(), 150, 150);


        // Codes are compared exactly. A code other than B, S, G or P never reaches SetBtnGo, so
        // the description, prize list and Go button stay unset. Example: "G" gives #bea943 with
        // the gold icon, while "P" later selects the fifteen-step plan inside SetBtnGo.
        if (Item.getGame().equals("B")) {
            SetBtnGo(Item.getGame(), RelQuest.COIN_MODEL, Item.getPrizes(), Item.getDesc(), "#a57512", R.drawable.boronz, true, "question");
        } else if (Item.getGame().equals("S")) {
            SetBtnGo(Item.getGame(), RelQuest.COIN_MODEL, Item.getPrizes(), Item.getDesc(), "#939393", R.drawable.silver, true, "question");
        } else if (Item.getGame().equals("G")) {
            SetBtnGo(Item.getGame(), RelQuest.COIN_MODEL, Item.getPrizes(), Item.getDesc(), "#bea943", R.drawable.gold, true, "question");
        } else if (Item.getGame().equals("P")) {
            SetBtnGo(Item.getGame(), RelQuest.COIN_MODEL, Item.getPrizes(), Item.getDesc(), "#2999c8", R.drawable.q_step_leaga, true, "question");
        }


    }

    /**
     * Entry title handed to QuestSingleTone when the Go chain succeeds. This initializer runs
     * right after super(context) and before the rest of each constructor body, so the assignments
     * made in the constructors are kept. Normal entries never assign it and therefore pass an
     * empty string.
     */
    String marathonName = "";

    /**
     * Picture-guess entry: fixed title and color, the leaderboard button shown, and Go wired
     * straight to RelSelectPic with no server request, unlike the session constructors.
     */
    public RelSelect_Dialog(Context context, gPic_Item Item) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_select_dialog, this, true);


        marathonName = "حدس تصویر";
        findViewById(R.id.btnLeaderBoard).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.txtHeadDialog)).setText(marathonName);

        // One color drives both the marathon button (all corners rounded, via setBackBtn) and the
        // header strip (top corners only, via setBack).
        String hashColor = "#404C60";
        findViewById(R.id.imgbtnMarathon).setBackground(setBackBtn(hashColor));
        findViewById(R.id.txtHeadDialog).setBackground(setBack(hashColor));
        ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.img_gpic_icon);
        ((TextView) findViewById(R.id.txtDesc)).setText(Item.getDesc());


        // Same prize-list setup as in SetBtnGo: a horizontal LinearLayoutManager with
        // reverseLayout true, so items run opposite to the default horizontal order.
        DialogItemAdapter recycleCardAdapter = new DialogItemAdapter(Item.getPrizes());
        LinearLayoutManager LayoutManager
                = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);

        RecyclerView RecDialogItems = findViewById(R.id.RecDialogItems);
        RecDialogItems.setHasFixedSize(true);
        RecDialogItems.setLayoutManager(LayoutManager);
        RecDialogItems.setAdapter(recycleCardAdapter);
        recycleCardAdapter.notifyDataSetChanged();

        findViewById(R.id.btnLeaderBoard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // Opens the board under the "gPic" key with the fixed title; the view given to
                // MainActivity is whatever isGpic() returns on the new RelBoardMarathon.
                MainActivity.get_global().FinishRelStartRel(new RelBoardMarathon(getContext(), "gPic", "حدس تصویر").isGpic());
            }
        });

        findViewById(R.id.btnGo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // No session is opened for this entry kind; RelSelectPic is shown directly.
                MainActivity.get_global().FinishRelStartRel(new RelSelectPic(getContext()));
            }
        });
    }

    /**
     * Special session entry: the prefix of the game code picks the request model, accent color,
     * icon and controller action, and isNormal is false in every branch. Prefixes are tested in
     * order with startsWith, so any code beginning with "M" is taken by the first branch. A code
     * matching none leaves the description, prize list and Go button unset and the header
     * uncolored, while the leaderboard button is still shown and wired.
     */
    public RelSelect_Dialog(Context context, final Session_Special_Item Item) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_select_dialog, this, true);

        // Assigned before SetBtnGo wires Go; it is read only when that click's session request
        // succeeds.
        marathonName = Item.getName();
        findViewById(R.id.btnLeaderBoard).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.txtHeadDialog)).setText(Item.getName());

        // Example: "USD_1" fails the "M" test and matches "USD", giving DIMOND_MODEL and #414639.
        // A successful Go then opens RelQuest with that model and no NormalPlan. "A_3" instead
        // gives GPIC_MODEL and controller "gpicA", which routes to RelStartDownload.
        if (Item.getGame().startsWith("M")) {
            SetBtnGo(Item.getGame(), RelQuest.COIN_MODEL, Item.getPrizes(), Item.getDesc(), "#A239F0", R.drawable.img_esteghamat_icon, false, "question");
            String hashColor = "#A239F0";
            findViewById(R.id.imgbtnMarathon).setBackground(setBackBtn(hashColor));
            findViewById(R.id.txtHeadDialog).setBackground(setBack(hashColor));
            ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.img_esteghamat_icon);
        } else if (Item.getGame().startsWith("USD")) {
            SetBtnGo(Item.getGame(), RelQuest.DIMOND_MODEL, Item.getPrizes(), Item.getDesc(), "#414639", R.drawable.img_dollar_icon, false, "question");
            String hashColor = "#414639";
            findViewById(R.id.imgbtnMarathon).setBackground(setBackBtn(hashColor));
            findViewById(R.id.txtHeadDialog).setBackground(setBack(hashColor));
            ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.img_dollar_icon);
        } else if (Item.getGame().startsWith("EUR")) {
            SetBtnGo(Item.getGame(), RelQuest.DIMOND_MODEL, Item.getPrizes(), Item.getDesc(), "#00456d", R.drawable.img_euro_icon, false, "question");
            String hashColor = "#00456d";
            findViewById(R.id.imgbtnMarathon).setBackground(setBackBtn(hashColor));
            findViewById(R.id.txtHeadDialog).setBackground(setBack(hashColor));
            ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.img_euro_icon);
        } else if (Item.getGame().startsWith("GBP")) {
            SetBtnGo(Item.getGame(), RelQuest.DIMOND_MODEL, Item.getPrizes(), Item.getDesc(), "#082D44", R.drawable.pound_icon, false, "question");
            String hashColor = "#082D44";
            findViewById(R.id.imgbtnMarathon).setBackground(setBackBtn(hashColor));
            findViewById(R.id.txtHeadDialog).setBackground(setBack(hashColor));
            ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.pound_icon);
        } else if (Item.getGame().startsWith("A_")) {
            SetBtnGo(Item.getGame(), RelQuest.GPIC_MODEL, Item.getPrizes(), Item.getDesc(), "#3E1726", R.drawable.a_icon, false, "gpicA");
            String hashColor = "#3E1726";
            findViewById(R.id.imgbtnMarathon).setBackground(setBackBtn(hashColor));
            findViewById(R.id.txtHeadDialog).setBackground(setBack(hashColor));
            ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.a_icon);
        }

        findViewById(R.id.btnLeaderBoard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // The board is keyed by the item's game code and titled with its name; Item is
                // final so this listener can read it after the constructor returns.
                MainActivity.get_global().FinishRelStartRel(new RelBoardMarathon(getContext(), Item.getGame(), Item.getName()));
            }
        });
    }

    /**
     * Shared by the two session constructors: fills the description and prizes, then sets a Go
     * listener that runs the two-step request chain. typeGame goes into ReqSession and also
     * selects the fifteen-step "P" plan. useModel and isNormal choose the next screen, and
     * controllerAction names the controller for the second request. hashColor and iconRes are only
     * forwarded to that screen.
     */
    private void SetBtnGo(final String typeGame, final int useModel, List<String> item, String desc, final String hashColor, int iconRes, final boolean isNormal, final String controllerAction) {
        ((TextView) findViewById(R.id.txtDesc)).setText(desc);

        DialogItemAdapter recycleCardAdapter = new DialogItemAdapter(item);
        LinearLayoutManager LayoutManager
                = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);

        RecyclerView RecDialogItems = findViewById(R.id.RecDialogItems);
        RecDialogItems.setHasFixedSize(true);
        RecDialogItems.setLayoutManager(LayoutManager);
        RecDialogItems.setAdapter(recycleCardAdapter);
        recycleCardAdapter.notifyDataSetChanged();

        findViewById(R.id.btnGo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Swapping Go for the progress view stops a second session request from starting
                // while this one runs; each failure path reverses both changes.
                findViewById(R.id.btnGo).setVisibility(GONE);
                findViewById(R.id.progressDialog).setVisibility(VISIBLE);
                // First request: controller "session", action "newV3", body ReqSession(typeGame,
                // context), parsed as SessionObject. The question request is issued only from
                // inside this success callback, so it never runs without a session.
                Presenter.get_global().PostAction(
                        new IView<SessionObject>() {
                            @Override
                            public void OnSucceed(SessionObject result) {
                                // A reply that arrives but reports failure goes to the else
                                // branch, which restores Go and shows the server's message.
                                if (result.isSuccess()) {
                                    // Session and title are stored before the question request, so
                                    // whichever screen opens later can read them from
                                    // QuestSingleTone.
                                    QuestSingleTone.get_global().setSession(result.getResult());
                                    QuestSingleTone.get_global().setMarathinwName(marathonName);


                                    Presenter.get_global().PostAction(
                                            new IView<QuestResult>() {
                                                @Override
                                                public void OnSucceed(QuestResult result) {
                                                    // The game code is stored as the quest model, and
                                                    // the user's diamond balance is replaced with this
                                                    // response's figure before any screen opens.
                                                    QuestSingleTone.get_global().setQuestModel(typeGame);
                                                    nValue.getGlobal().getLoginDataResult().setDiamond(Integer.valueOf(result.getDiamond()));
                                                    // Screen choice: "P" takes priority over the other
                                                    // flags and gets NormalPlan 1 through 15. Other
                                                    // normal codes (B, S, G) get NormalPlan(5, 10, 15).
                                                    // Among special entries, GPIC_MODEL goes to
                                                    // RelStartDownload and the rest go to RelQuest with
                                                    // only the model set.
                                                    if (typeGame.equals("P")) {

                                                        MainActivity.get_global().FinishRelStartRel(new RelQuest(getContext(),
                                                                result,
                                                                hashColor,
                                                                iconRes)
                                                                .UseModel(useModel)
                                                                .NormalPlan(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15));
                                                    } else {
                                                        if (isNormal) {
                                                            MainActivity.get_global().FinishRelStartRel(new RelQuest(getContext(),
                                                                    result,
                                                                    hashColor,
                                                                    iconRes)
                                                                    .UseModel(useModel)
                                                                    .NormalPlan(5, 10, 15));
                                                        } else if (useModel == RelQuest.GPIC_MODEL) {
                                                            MainActivity.get_global().FinishRelStartRel(new RelStartDownload(
                                                                    getContext(),
                                                                    result,
                                                                    hashColor,
                                                                    iconRes));
                                                        } else {
                                                            MainActivity.get_global().FinishRelStartRel(new RelQuest(getContext(),
                                                                    result,
                                                                    hashColor,
                                                                    iconRes)
                                                                    .UseModel(useModel));
                                                        }
                                                    }

                                                }

                                                @Override
                                                public void OnError(String msg, int respCode) {
                                                    // Question request failed: Go returns so the user
                                                    // can press it again, while the session already
                                                    // stored in QuestSingleTone is left as it is.
                                                    findViewById(R.id.btnGo).setVisibility(VISIBLE);
                                                    findViewById(R.id.progressDialog).setVisibility(GONE);
                                                }
                                            },
                                            controllerAction,
                                            "getV2",
                                            "",
                                            new ReqQuest(result.getResult()),
                                            QuestResult.class
                                    );
                                } else {
                                    findViewById(R.id.btnGo).setVisibility(VISIBLE);
                                    findViewById(R.id.btnGo).setClickable(true);
                                    findViewById(R.id.progressDialog).setVisibility(GONE);
                                    // A message with an empty action is shown as plain text with
                                    // an empty title; otherwise the whole message object goes to
                                    // the other OnMessageBoxShow overload.
                                    if (result.getMessage().getAction().equals("")) {
                                        MainActivity.get_global().OnMessageBoxShow("", result.getMessage().getText(), R.drawable.close);
                                    } else {
                                        MainActivity.get_global().OnMessageBoxShow(result.getMessage(), R.drawable.close);
                                    }
                                }
                            }

                            @Override
                            public void OnError(String msg, int respCode) {
                                // Session request failed through OnError: the button is restored
                                // and a generic server-error toast is shown instead of a message
                                // box.
                                findViewById(R.id.btnGo).setVisibility(VISIBLE);
                                findViewById(R.id.progressDialog).setVisibility(GONE);
                                Toast.makeText(getContext(), Setting.ServerError(), Toast.LENGTH_SHORT).show();
                            }
                        },
                        "session",
                        "newV3",
                        "",
                        new ReqSession(typeGame, getContext()),
                        SessionObject.class
                );
            }
        });

    }

    /**
     * Solid fill in the given color with the top-left and top-right corners rounded by
     * normal_gap2. GradientDrawable reads the eight radii as x/y pairs for top-left, top-right,
     * bottom-right and bottom-left, so the trailing four zeros keep the bottom corners square.
     * Each call returns a new drawable, so no two views share one.
     */
    public Drawable setBack(String hashColor) {
        GradientDrawable EmptyButtonBack = new GradientDrawable();
        EmptyButtonBack.setColor(Color.parseColor(hashColor));
        EmptyButtonBack.setCornerRadii(new float[]{getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                0, 0, 0, 0});
        return EmptyButtonBack;
    }

    /**
     * Same fill as setBack, but all eight radii are normal_gap2, so every corner is rounded; used
     * for the marathon button.
     */
    public Drawable setBackBtn(String hashColor) {
        GradientDrawable EmptyButtonBack = new GradientDrawable();
        EmptyButtonBack.setColor(Color.parseColor(hashColor));
        EmptyButtonBack.setCornerRadii(new float[]{getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2)});
        return EmptyButtonBack;
    }
}
