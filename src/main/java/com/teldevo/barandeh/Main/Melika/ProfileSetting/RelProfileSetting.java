/*
 * Builds the profile settings screen, which fills name, card, shaba and coin fields from the
 * stored login data, validates and posts edits, and runs an avatar picker. Tapping the profile
 * circle loads the avatar lists from the server, and showRV wires three tabs to setAdapter, which
 * fills a three-column grid. btnStateOnClick takes a chosen item and sets up the buy button for
 * it. A successful purchase closes the picker and writes the new avatar and coin count back to the
 * shared login data. The screen keeps a static reference to its latest instance and switches
 * MainActivity's state between 1 and 12 while the picker is open.
 */
package com.teldevo.barandeh.Main.Melika.ProfileSetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.Main.RelUser;
import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqEditNameCard;
import com.teldevo.barandeh.core.Response.Login.EditNameCardResult;

import java.util.List;

public class RelProfileSetting extends RelativeLayout implements IView<EditNameCardResult> {
    /**
     * Points to the most recently built instance, set in the constructor, so other code can reach
     * the live screen through get_global.
     */
    private static RelProfileSetting _global;

    public static RelProfileSetting get_global() {
        return _global;
    }

    RelUser main;
    /**
     * Filled from the edit fields by the btnNext listener just before SendRequest sends them.
     */
    String name;
    String card;
    String shaba;
    /**
     * Tab labels, looked up again on every showRV call; the tapped one is coloured yellow and the
     * other two white.
     */
    TextView female, male, VIP;

    public RelProfileSetting(Context context) {
        super(context);
        _global = this;
        // State 1 marks this screen; opening the picker sets 12 and AvatarGone sets 1 again.
        MainActivity.get_global().SetState(1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_profile_setting_new, this, true);
        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });
        // Shows the avatar url saved in the login data, which a successful purchase overwrites, so
        // a reopened screen shows the last bought avatar.
        setNewAvatar(nValue.getGlobal().getLoginDataResult().getAvatar());
        MainActivity.get_global().OnSelectAvatar();
        ((EditText) findViewById(R.id.edtName)).setText(nValue.getGlobal().getLoginDataResult().getName());
        ((EditText) findViewById(R.id.edtCart)).setText(nValue.getGlobal().getLoginDataResult().getCard());
        ((EditText) findViewById(R.id.edtshabaCart)).setText(nValue.getGlobal().getLoginDataResult().getShaba());
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().onBackPressed();
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                name = ((EditText) findViewById(R.id.edtName)).getText().toString();
                card = ((EditText) findViewById(R.id.edtCart)).getText().toString();
                shaba = ((EditText) findViewById(R.id.edtshabaCart)).getText().toString();
                // The name needs at least three characters and the card at least sixteen, and the
                // shaba field is sent unchecked. For example, name "Ali" with a 16-digit card
                // passes, while "Al" brings up the name message. Length counts every character, so
                // spaces typed into the card count toward the sixteen.
                if (name.length() > 2) {
                    if (card.length() >= 16) {
                        SendRequest();
                    } else
                        MainActivity.get_global().OnMessageBoxShow("", "لطفا شماره کارت را به صورت کامل وارد کنید", R.drawable.ic_fail);
                } else
                    MainActivity.get_global().OnMessageBoxShow("", "لطفا نام را به صورت کامل وارد کنید", R.drawable.ic_fail);
            }
        });
        // Picker views are looked up once here and reused by AvatarGone and the circle listener.
        ConsAvatars = (ConstraintLayout) findViewById(R.id.ConsAvatars);
        BuyAvatar = (RelativeLayout) findViewById(R.id.btnBuy);
        txtSelectAvatar = (TextView) findViewById(R.id.txtSelectAvatar);
        // Shows the picker, switches the activity state and starts a fresh list request on every
        // tap, so the lists are reloaded each time the picker opens.
        findViewById(R.id.circle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewVisiblity.VISIBLE(ConsAvatars);
                MainActivity.get_global().SetState(12);
                GetAvatarList();
            }
        });
        profilePic = (ImageView) findViewById(R.id.profilePic);
    }

    /**
     * Hides the picker and its buy button and restores state 1; called after a purchase and after
     * a failed list load.
     */
    public void AvatarGone() {
        ViewVisiblity.GONE(ConsAvatars);
        ViewVisiblity.GONE(BuyAvatar);
        MainActivity.get_global().SetState(1);
    }

    /**
     * Hides the submit button and shows the spinner until OnSucceed or OnError puts them back, so
     * repeated taps cannot resend. It relies on name, card and shaba having been set by the
     * btnNext listener.
     */
    public void SendRequest() {
        findViewById(R.id.btnNext).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        // Posts to login/editV6 with this screen as the callback, so the reply lands in this
        // class's OnSucceed or OnError.
        Presenter.get_global().PostAction(this, "login", "editV6", "", new ReqEditNameCard(name, card, shaba), EditNameCardResult.class);
    }

    @Override
    public void OnSucceed(EditNameCardResult result) {
        findViewById(R.id.btnNext).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(INVISIBLE);
        // Code 1 refreshes the coin label and replaces the stored login data with the returned
        // data. -1 reports the card number and -2 the shaba number as already registered to
        // another user, and any other code gets a generic toast; all three go through OnError.
        if (result.getSuccess() == 1) {
            MainActivity.get_global().OnMessageBoxShow("", "ثبت شد", R.drawable.ic_info_);
            ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(result.getData().getCoin()));
            nValue.getGlobal().setLoginDataResult(result.getData());
        } else if (result.getSuccess() == -1) {
            OnError("این شماره کارت توسط کاربر دیگری ثبت شده است", 0);
        } else if (result.getSuccess() == -2) {
            OnError("این شماره شبا توسط کاربر دیگری ثبت شده است", 0);
        } else {
            OnError("مشکلی در ثبت", 0);
        }
    }

    /**
     * Shared by request failures and by OnSucceed's non-1 codes: it restores the button and
     * spinner and shows the message as a short toast, ignoring the error code.
     */
    @Override
    public void OnError(String error, int errorCode) {
        findViewById(R.id.btnNext).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(INVISIBLE);
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    ConstraintLayout ConsAvatars;
    RelativeLayout BuyAvatar;
    ImageView profilePic;
    TextView txtSelectAvatar;
    /**
     * Last avatar lists received, replaced on each successful load.
     */
    ProfileAvatarResults result;

    /**
     * Shows the centre spinner and hides tabs, grid and buy button while the request runs; the
     * callback below reverses this on success.
     */
    public void GetAvatarList() {
        findViewById(R.id.progressCenter).setVisibility(VISIBLE);
        findViewById(R.id.Reltabs).setVisibility(GONE);
        findViewById(R.id.recycler_profile).setVisibility(GONE);
        findViewById(R.id.btnBuy).setVisibility(GONE);
        // An anonymous callback is used because this class already implements IView for the edit
        // reply, and Java does not allow a class to implement the same generic interface twice
        // with different types.
        Presenter.get_global().GetAction(new IView<ProfileAvatarResults>() {
            @Override
            public void OnSucceed(ProfileAvatarResults result) {

                // Keeps the lists in the field, then shows the tabs and grid and builds them with
                // the male tab preselected.
                RelProfileSetting.this.result = result;
                findViewById(R.id.progressCenter).setVisibility(GONE);
                findViewById(R.id.Reltabs).setVisibility(VISIBLE);
                findViewById(R.id.recycler_profile).setVisibility(VISIBLE);
                showRV(RelProfileSetting.this.result);

            }

            @Override
            public void OnError(String error, int errorCode) {
                // A failed load closes the picker, so tapping the circle again retries.
                findViewById(R.id.progressCenter).setVisibility(GONE);
                AvatarGone();
                Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
            }
        }, "avatar", "list", "", ProfileAvatarResults.class);
    }

    /**
     * Resets the tabs so the male tab is highlighted and the boy list is shown. Each tab listener
     * whitens all three labels, yellows the tapped one and rebuilds the grid from its matching
     * list.
     */
    public void showRV(ProfileAvatarResults result) {
        female = (TextView) findViewById(R.id.female);
        male = (TextView) findViewById(R.id.male);
        VIP = (TextView) findViewById(R.id.Vip);
        male.setTextColor(getResources().getColor(R.color.colorYellow));
        female.setTextColor(getResources().getColor(R.color.colorWhite));
        VIP.setTextColor(getResources().getColor(R.color.colorWhite));
        male.setTextColor(getResources().getColor(R.color.colorYellow));
        setAdapter(result.getBoy());
        female.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                female.setTextColor(getResources().getColor(R.color.colorWhite));
                male.setTextColor(getResources().getColor(R.color.colorWhite));
                VIP.setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) view).setTextColor(getResources().getColor(R.color.colorYellow));
                setAdapter(result.getGirl());
            }
        });
        male.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                female.setTextColor(getResources().getColor(R.color.colorWhite));
                male.setTextColor(getResources().getColor(R.color.colorWhite));
                VIP.setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) view).setTextColor(getResources().getColor(R.color.colorYellow));
                setAdapter(result.getBoy());
            }
        });
        VIP.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                female.setTextColor(getResources().getColor(R.color.colorWhite));
                male.setTextColor(getResources().getColor(R.color.colorWhite));
                VIP.setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) view).setTextColor(getResources().getColor(R.color.colorYellow));
                setAdapter(result.getSpecial());
            }
        });
    }

    /**
     * Builds a new adapter on every call, so its selection starts again at -1 and the buy button
     * stays hidden until a new item is picked.
     */
    public void setAdapter(List<AvatarObject_Item> result) {
        findViewById(R.id.btnBuy).setVisibility(GONE);
        RecyclerView rv = findViewById(R.id.recycler_profile);
        rv.setVisibility(VISIBLE);
        AvatarAdapter adapter = new AvatarAdapter(result, this);
        // Three columns: for example, 7 avatars fill rows of 3, 3 and 1.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the url into the profile picture at 200 by 200 through Setting.LoadImage.
     */
    public void setNewAvatar(String url) {
        Setting.LoadImage(getContext(), (ImageView) findViewById(R.id.profilePic), url, 200, 200);
    }

    /**
     * Sets up the buy button in three steps: it shows the button, picks the owned or not-owned
     * layout, then attaches a click action based on level and coins. The level check runs after
     * the ownership check, so a level-locked item gets the level message on click even when bought
     * is 1.
     */
    public void btnStateOnClick(AvatarObject_Item item) {
        findViewById(R.id.btnBuy).setVisibility(VISIBLE);
        findViewById(R.id.RelBtnCoinLevel).setVisibility(VISIBLE);
        // Owned items hide the price row and show the select label in place of the buy label.
        if (item.getBought() == 1) {
            findViewById(R.id.RelBtnCoinLevel).setVisibility(INVISIBLE);
            findViewById(R.id.txtBuy).setVisibility(View.GONE);
            findViewById(R.id.txtSelect).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtBuy)).setText("انتخاب");
        } else {
            findViewById(R.id.RelBtnCoinLevel).setVisibility(VISIBLE);
            findViewById(R.id.txtBuy).setVisibility(View.VISIBLE);
            findViewById(R.id.txtSelect).setVisibility(View.GONE);
            // Price 0 shows a free label with no coin icon; any other price shows its number, so
            // 150 shows "150".
            if (item.getPrice() == 0) {
                ((TextView) findViewById(R.id.txtCoinLevel)).setText("رایگان");
                findViewById(R.id.helpCoin).setVisibility(GONE);
            } else {
                ((TextView) findViewById(R.id.txtCoinLevel)).setText(item.getPrice() + "");
                findViewById(R.id.helpCoin).setVisibility(VISIBLE);
            }
        }
        // open 0 means the item is locked by level, so both the label and the click show the
        // required level and no request is sent.
        if (item.getOpen() == 0) {
            ((TextView) findViewById(R.id.txtBuy)).setText("در سطح : " + item.getLevel());
            ((TextView) findViewById(R.id.txtBuy)).setTextColor(getResources().getColor(R.color.colorDarkRed));
            findViewById(R.id.btnBuy).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.get_global().OnMessageBoxShow("خطا", "برای خرید باید به سطح " + item.getLevel() + "رسیده باشید", R.drawable.ic_fail);
                }
            });
        } else {
            // Compares the stored coin count with the price. For example, 50 coins against a price
            // of 120 on an unbought item gives the shortfall label and the store prompt, while 200
            // coins reaches the buy branch. Owned items also reach the buy branch because bought
            // is 1, so tapping them sends the buy request as well.
            if (Integer.valueOf(nValue.getGlobal().getLoginDataResult().getCoin()) < item.getPrice() && item.getBought() == 0) {
                ((TextView) findViewById(R.id.txtBuy)).setText("نیاز به "+item.getPrice()+" سکه");
                // MainActivity is told as soon as the shortfall is shown, before any tap.
                MainActivity.get_global().OnLessCoin();
                ((TextView) findViewById(R.id.txtBuy)).setTextColor(getResources().getColor(R.color.colorDarkRed));
                findViewById(R.id.btnBuy).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The positive button passes a new RelStore to
                        // MainActivity.FinishRelStartRel; the negative one only closes the dialog.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                        alert.setMessage("برای اینکار نیاز به سکه بیشتری دارید");
                        alert.setPositiveButton("دریافت سکه", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                MainActivity.get_global().FinishRelStartRel(new RelStore(getContext()));
                            }
                        });
                        alert.setNegativeButton("لغو", null);
                        alert.create().show();
                    }
                });
            } else {
                ((TextView) findViewById(R.id.txtBuy)).setTextColor(getResources().getColor(R.color.colorDarkGreen));
                ((TextView) findViewById(R.id.txtBuy)).setText("خرید و انتخاب");
                findViewById(R.id.btnBuy).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The spinner shows and the button hides until the reply arrives, so
                        // repeated taps cannot send a second purchase.
                        RelProfileSetting.this.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                        RelProfileSetting.this.findViewById(R.id.btnBuy).setVisibility(View.GONE);
                        // Posts the item id to avatar/buy; the anonymous callback keeps item in
                        // scope for the success path.
                        Presenter.get_global().PostAction(new IView<AddAvatarResult>() {
                            @Override
                            public void OnSucceed(AddAvatarResult result) {
                                findViewById(R.id.progress).setVisibility(View.GONE);
                                findViewById(R.id.btnBuy).setVisibility(View.VISIBLE);
                                // On success the picker closes and the profile picture shows the
                                // item. The returned coin count and the avatar url are then
                                // written to the shared login data before the coin label is
                                // refreshed from it.
                                AvatarGone();
                                setNewAvatar(item.getUrl());
                                nValue.getGlobal().getLoginDataResult().setCoinWithSound("" + result.getCoin());
                                nValue.getGlobal().getLoginDataResult().setAvatar(item.getUrl());
                                ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
                            }

                            @Override
                            public void OnError(String error, int errorCode) {
                                // Failures show Setting.ServerError() rather than the server's
                                // message, and put the button back so the user can try again.
                                findViewById(R.id.progress).setVisibility(View.GONE);
                                findViewById(R.id.btnBuy).setVisibility(View.VISIBLE);
                                Toast.makeText(getContext(), Setting.ServerError(), Toast.LENGTH_SHORT).show();
                            }
                        }, "avatar", "buy", "", new ReqSendAvatarId(item.getId()), AddAvatarResult.class);
                    }
                });
            }
        }
    }
}
