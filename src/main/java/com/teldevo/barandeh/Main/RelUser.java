/*
 * Implements the user side drawer opened from Main. The constructor registers itself as the global
 * instance, animates the panel in and shows two sound flags. These flags are kept both in the
 * mSound table and in nValue, and the drawer can toggle them. Most buttons swap the main content
 * through MainActivity.FinishRelStartRel and then close the drawer with StopUser. Other actions
 * share a referral message, log the user out after a confirmation, open social links and report
 * those taps for a coin reward. The class is also the IView callback for the edit request in
 * SendRequest, whose reply updates Main's coin and name fields and the stored login data.
 */
package com.teldevo.barandeh.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.barandeh.DatabaseClass;
import com.teldevo.barandeh.Main.Melika.CoinHistory.RelCoinHistory;
import com.teldevo.barandeh.Main.Melika.FAQPage.RelFAQ;
import com.teldevo.barandeh.Main.Melika.FreeCoin.RelFreeCoin;
import com.teldevo.barandeh.Main.Melika.MessagePage.RelMassenger;
import com.teldevo.barandeh.Main.Melika.RulePage.RelRule;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.Start.PhoneNumber;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqEditNameCard;
import com.teldevo.barandeh.core.Request.ReqInstaTel;
import com.teldevo.barandeh.core.Response.InstaTelResult;
import com.teldevo.barandeh.core.Response.Login.EditNameCardResult;

/**
 * Implementing IView lets SendRequest pass this instance as its callback; OnSucceed and OnError
 * below are the handlers for that edit request only.
 */
public class RelUser extends RelativeLayout implements IView<EditNameCardResult> {
    Main main;
    String name;
    String card;

    /**
     * Each construction overwrites this static field, so get_global returns only the most recently
     * built drawer.
     */
    private static RelUser _global;

    public static RelUser get_global() {
        return _global;
    }

    public RelUser(Context context, Main main) {
        super(context);
        // The instance is published before setup, so it can be reached while the rest of the
        // constructor runs.
        _global = this;
        this.main = main;
        MainActivity.get_global().setUserShow(true);
        try {
            String version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_user_new, this, true);
        ((TextView) findViewById(R.id.txtShareCoin)).setText(nValue.getGlobal().getLoginDataResult().getCoinStats().getRefer());
        // Fades in the backdrop and slides the panel in by the big_object_center dimension.
        // OnDismissDrawer plays the reverse pair with the same distance and timing arguments.
        mAnimation.Main_ShowDrawer(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimRightToLeft(findViewById(R.id.RelUser), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);
        DatabaseClass databaseClass = new DatabaseClass(getContext());
        // Column 0 holds the game-sound flag and column 1 the voice flag, each the string "true"
        // or "false", as the toggles below write them.
        Cursor cursor = databaseClass.ReadDB("Select * from mSound");
        cursor.moveToFirst();
        // A flag of "true" shows the play icon; any other value shows the mute icon.
        if (cursor.getString(0).equals("true"))
            ((ImageView) findViewById(R.id.muteGame)).setImageResource(R.drawable.play_game);
        else
            ((ImageView) findViewById(R.id.muteGame)).setImageResource(R.drawable.mute_game);
        if (cursor.getString(1).equals("true"))
            ((ImageView) findViewById(R.id.muteVoice)).setImageResource(R.drawable.play_voice);
        else
            ((ImageView) findViewById(R.id.muteVoice)).setImageResource(R.drawable.mute_voice);
        cursor.close();
        findViewById(R.id.muteVoice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from nValue, not from the table. The table is
                // rewritten as a single row by deleting and then inserting both columns, with the
                // game flag copied unchanged. Example: game "true", voice "true" becomes the row
                // ('true','false'), and nValue voice becomes "false".
                if (nValue.getGlobal().isVoiceSound().equals("true")) {
                    DatabaseClass databaseClass = new DatabaseClass(getContext());
                    databaseClass.WriteDB("DELETE FROM mSound");
                    databaseClass.WriteDB("Insert into mSound Values('" + nValue.getGlobal().isGameSound() + "','false');");
                    nValue.getGlobal().setVoiceSound("false");
                    ((ImageView) findViewById(R.id.muteVoice)).setImageResource(R.drawable.mute_voice);
                } else {
                    DatabaseClass databaseClass = new DatabaseClass(getContext());
                    databaseClass.WriteDB("DELETE FROM mSound");
                    databaseClass.WriteDB("Insert into mSound Values('" + nValue.getGlobal().isGameSound() + "','true');");
                    nValue.getGlobal().setVoiceSound("true");
                    ((ImageView) findViewById(R.id.muteVoice)).setImageResource(R.drawable.play_voice);
                }
            }
        });
        findViewById(R.id.muteGame).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the voice toggle, flipping column 0 and carrying the voice flag from
                // nValue into column 1.
                DatabaseClass databaseClass = new DatabaseClass(getContext());
                if (nValue.getGlobal().isGameSound().equals("true")) {
                    databaseClass.WriteDB("DELETE FROM mSound");
                    databaseClass.WriteDB("Insert into mSound Values('false','" + nValue.getGlobal().isVoiceSound() + "');");
                    nValue.getGlobal().setGameSound("false");
                    ((ImageView) findViewById(R.id.muteGame)).setImageResource(R.drawable.mute_game);
                } else {
                    databaseClass.WriteDB("DELETE FROM mSound");
                    databaseClass.WriteDB("Insert into mSound Values('true','" + nValue.getGlobal().isVoiceSound() + "');");
                    nValue.getGlobal().setGameSound("true");
                    ((ImageView) findViewById(R.id.muteGame)).setImageResource(R.drawable.play_game);
                }
            }
        });
        // Tapping the backdrop closes the drawer. Clearing the listener stops a second tap during
        // the closing animation from calling StopUser again.
        findViewById(R.id.shadowBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().StopUser();
                v.setOnClickListener(null);
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link in the message depends on nValue.marketModel, and the user's
                // referral code is appended. A value matching none of the four branches shares
                // nothing.
                if (nValue.marketModel.equals("myket")) {
                    Setting.shareText(getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم" + "\n\nhttps://myket.ir/app/com.example.quizapp\n\n" + " کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());

                } else if (nValue.marketModel.equals("ira")) {
                    Setting.shareText(getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم" + "\n\nhttps://iranapps.ir/app/com.example.quizapp\n\n" + " کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());

                } else if (nValue.marketModel.equals("bazaar")) {
                    Setting.shareText(getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم" + "\n\nhttps://cafebazaar.ir/app/com.example.quizapp\n\n" + " کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());

                } else if (nValue.marketModel.equals("google")) {
                    Setting.shareText(getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم" + "\n\nhttps://play.google.com/store/apps/details?id=com.example.quizapp&hl\n\n" + " کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());

                }

            }
        });
        findViewById(R.id.privacy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy page through an ACTION_VIEW intent, which the system routes to
                // an app that can show it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://quizapp.example/privacy-policy"));
                getContext().startActivity(i);
            }
        });
        findViewById(R.id.btnProfile).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's own profile with the "self" argument, then closes the drawer.
                // The listener is cleared so a double tap cannot start the profile twice.
                MainActivity.get_global().StartProfile("self");
                MainActivity.get_global().StopUser();
                v.setOnClickListener(null);
            }
        });
        findViewById(R.id.btnContact).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation button follows the same order: replace the main content, close
                // the drawer, then clear its own listener to block repeat taps.
                MainActivity.get_global().FinishRelStartRel(new RelMassenger(getContext()));
                MainActivity.get_global().StopUser();
                v.setOnClickListener(null);
            }
        });
        findViewById(R.id.btnFAQ).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().FinishRelStartRel(new RelFAQ(getContext()));
                MainActivity.get_global().StopUser();
                v.setOnClickListener(null);
            }
        });
        findViewById(R.id.btnRools).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules screen is built with the argument 1.
                MainActivity.get_global().FinishRelStartRel(new RelRule(getContext(), 1));
                MainActivity.get_global().StopUser();
                v.setOnClickListener(null);
            }
        });
        findViewById(R.id.btnCoinHistory).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().FinishRelStartRel(new RelCoinHistory(getContext()));
                MainActivity.get_global().StopUser();
                v.setOnClickListener(null);
            }
        });
        findViewById(R.id.free_coin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().FinishRelStartRel(new RelFreeCoin(getContext()));
                MainActivity.get_global().StopUser();
                v.setOnClickListener(null);
            }
        });
        findViewById(R.id.imgTelegram).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://telegram.me/quizapp_channel"));
                getContext().startActivity(i);
                // After the link opens, the tap is reported with the type string "telegram"; any
                // coin change is handled in SendReqInstaTel.
                SendReqInstaTel("telegram");
            }
        });
        findViewById(R.id.imgInsta).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com/quizapp_channel"));
                getContext().startActivity(i);
                SendReqInstaTel("instagram");
            }
        });
        findViewById(R.id.btnExit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs only from the dialog's positive button. The negative button has a
                // null listener, so it only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("آیا برای خروج کاربری مطمئن هستید ؟");
                builder.setPositiveButton("خروج", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseClass databaseClass = new DatabaseClass(getContext());
                        // Deleting the mLogin rows removes the stored login. The user then moves
                        // to the PhoneNumber screen and the drawer closes.
                        databaseClass.WriteDB("Delete from mLogin");
                        MainActivity.get_global().FinishRelStartRel(new PhoneNumber(getContext()));
                        MainActivity.get_global().StopUser();
                    }
                });
                builder.setNegativeButton("لغو", null);
                builder.create().show();
            }
        });
    }

    /**
     * Public so the drawer's closing animation can be triggered from outside; it reverses the
     * animation the constructor plays.
     */
    public void OnDismissDrawer() {
        mAnimation.Only_Fade(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimLeftToRight(findViewById(R.id.RelUser), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);
    }

    /**
     * Posts "login"/"edit" with the current name and card fields. btnNext stays hidden and the
     * spinner shown until OnSucceed or OnError restores them.
     */
    public void SendRequest() {
        findViewById(R.id.btnNext).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        Presenter.get_global().PostAction(this, "login", "edit", "", new ReqEditNameCard(name, card, ""), EditNameCardResult.class);
    }

    @Override
    public void OnSucceed(EditNameCardResult result) {
        findViewById(R.id.btnNext).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(INVISIBLE);
        // Success is the integer 1. Any other value is passed to OnError with a fixed message and
        // type 0, so the failure path resets the UI and shows the toast in one place.
        if (result.getSuccess() == 1) {
            Toast.makeText(getContext(), "ثبت شد", Toast.LENGTH_SHORT).show();

            ((TextView) main.findViewById(R.id.txtCoin)).setText(result.getData().getCoin());
            ((TextView) main.findViewById(R.id.txtFullName)).setText(result.getData().getName());
            // The returned data replaces the global login data after Main's coin and full-name
            // texts are updated from it.
            nValue.getGlobal().setLoginDataResult(result.getData());

        } else {
            OnError("مشکلی در ثبت", 0);
        }
    }

    @Override
    public void OnError(String error, int type) {
        // Restores the controls that SendRequest hid, whatever the cause of the error.
        findViewById(R.id.btnNext).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(INVISIBLE);
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();

    }

    /**
     * Reports a social-link tap by posting "social" with ReqInstaTel(type). On success the
     * returned coin value updates Main's coin text and the stored login data. An unsuccessful
     * reply shows a fixed toast and leaves the coins unchanged.
     */
    public void SendReqInstaTel(String type) {
        Presenter.get_global().PostAction(new IView<InstaTelResult>() {
            @Override
            public void OnSucceed(InstaTelResult result) {
                if (result.isSuccess()) {
                    ((TextView) main.findViewById(R.id.txtCoin)).setText(result.getCoin());
                    // The coin is stored through setCoinWithSound, not a plain setter, after the
                    // header text has already been updated.
                    nValue.getGlobal().getLoginDataResult().setCoinWithSound(result.getCoin());

                } else {
                    Toast.makeText(getContext(), "شما قبلا سکه  هدیه را دریافت کردید", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnError(String error, int type) {
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }, "social", "", "", new ReqInstaTel(type), InstaTelResult.class);
    }
}
