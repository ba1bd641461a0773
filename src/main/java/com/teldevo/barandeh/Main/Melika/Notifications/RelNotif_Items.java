/*
 * One notification row with two alternate layouts, a collapsed first_state and an expanded
 * second_state, both filled with the same title and description. OnStart is called on every bind
 * and re-wires every listener with the position and expand flag of that bind. Tapping either
 * toggle asks the adapter to flip the flag, which rebinds the row with the other layout visible.
 * The action label decides between opening a web address, in-app routing through RelNotif, or the
 * image overlay.
 */
package com.teldevo.barandeh.Main.Melika.Notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.Main.Melika.Wallet.Results.GetPayResult;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.getNewInbox;

public class RelNotif_Items extends RelativeLayout {

    RelativeLayout RelFirstState, RelSecondState, rel_moreDetails, rel_fewDetails;
    TextView txt_title, txt_desc, txt_title2, txt_desc2, txt_action;
    ImageView img_icon, img_icon2;

    public RelNotif_Items(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_notifications_item, this, true);

        RelFirstState = (RelativeLayout) findViewById(R.id.first_state);
        RelSecondState = (RelativeLayout) findViewById(R.id.second_state);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_desc = (TextView) findViewById(R.id.txt_desc);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        rel_moreDetails = (RelativeLayout) findViewById(R.id.rel_moreDetails);
        txt_title2 = (TextView) findViewById(R.id.txt_title2);
        txt_desc2 = (TextView) findViewById(R.id.txt_desc2);
        txt_action = (TextView) findViewById(R.id.txt_action);
        img_icon2 = (ImageView) findViewById(R.id.img_icon2);
        rel_fewDetails = (RelativeLayout) findViewById(R.id.rel_fewDetails);


    }

    /**
     * Called from onBindViewHolder. The listeners below capture isExpand and pos, and those values
     * stay correct only because every toggle triggers a fresh bind.
     */
    public void OnStart(GetNotif_Item item, Boolean isExpand, RelNotif relNotif, NotifAdapter adapter, int pos) {

        txt_title.setText(item.getTitle());
        txt_desc.setText(item.getDesc());
        txt_title2.setText(item.getTitle());
        txt_desc2.setText(item.getDesc());
        txt_action.setText(item.getBtn_text());

        if (!isExpand) {
            RelSecondState.setVisibility(GONE);
            RelFirstState.setVisibility(VISIBLE);
        } else {
            RelSecondState.setVisibility(VISIBLE);
            RelFirstState.setVisibility(GONE);
        }

        // A null or empty icon falls back to the bundled bell drawable on both image views.
        // Otherwise both load the icon address at 200 by 200.
        if (item.getIcon() != null) {
            if (item.getIcon().equals("")) {
                img_icon.setBackgroundResource(R.drawable.notif_bell);
                img_icon2.setBackgroundResource(R.drawable.notif_bell);
            } else {
                Setting.LoadImage(getContext(), img_icon, item.getIcon(), 200, 200);
                Setting.LoadImage(getContext(), img_icon2, item.getIcon(), 200, 200);
            }

        } else {
            img_icon.setBackgroundResource(R.drawable.notif_bell);
            img_icon2.setBackgroundResource(R.drawable.notif_bell);
        }

        rel_moreDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap here reports a view to the server. On success, the returned inbox count
                // is converted to a string and stored in the login data. The toggle below does not
                // wait for this reply.
                Presenter.get_global().GetAction(new IView<getNewInbox>() {
                    @Override
                    public void OnSucceed(getNewInbox result) {
                        if (result.isSuccess())
                            nValue.getGlobal().getLoginDataResult().setInbox(result.getInbox() + "");
                    }

                    @Override
                    public void OnError(String error, int code) {

                    }
                }, "inbox", "view", item.getId(), getNewInbox.class);
                adapter.setExpand(pos, !isExpand);
            }
        });

        // This toggle sends no report to the server.
        rel_fewDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setExpand(pos, !isExpand);
            }
        });

        String Action = item.getAction();
        // An empty action means no button is shown; otherwise the button is shown with an entrance
        // animation on each bind.
        if (item.getAction().isEmpty()) {
            txt_action.setVisibility(GONE);
        } else {
            txt_action.setVisibility(VISIBLE);
            mAnimation.Main_Show(txt_action, 500, 500L);
        }

        txt_action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty image routes to RelNotif.imageAds, which shows the overlay and
                // reports the click only when the overlay's own button is pressed.
                if (item.getImage().equals("")) {
                    // Web actions are reported as clicks and opened via ACTION_VIEW. The test is
                    // case-insensitive, so an action beginning "HTTP" still matches after
                    // lowercasing.
                    if (Action.toLowerCase().startsWith("http")) {
                        Presenter.get_global().GetAction(new IView<getNewInbox>() {
                            @Override
                            public void OnSucceed(getNewInbox result) {

                            }

                            @Override
                            public void OnError(String error, int code) {

                            }
                        }, "inbox", "click", item.getId(), getNewInbox.class);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAction()));
                        getContext().startActivity(i);
                    } else {
                        // Other actions report the click with GetPayResult as the response type,
                        // then hand off to RelNotif.appActions, which passes a new Splash to
                        // FinishRelStartRel if routing throws.
                        Presenter.get_global().GetAction(new IView<GetPayResult>() {
                            @Override
                            public void OnSucceed(GetPayResult result) {

                            }

                            @Override
                            public void OnError(String error, int code) {

                            }
                        }, "inbox", "click", item.getId(), GetPayResult.class);
                        relNotif.appActions(item);
                    }
                } else {
                    relNotif.imageAds(item);
                }

            }
        });

    }


}
