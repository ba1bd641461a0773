/*
 * Static helpers used across the app's screens: they load fonts and images, share text or the
 * installed APK, and build gradient drawables. WhereGo maps a short action string to a screen, an
 * intent or a purchase, mostly through MainActivity's global instance, which must exist before
 * these helpers are called. goToGetCharge chains three asynchronous steps: the Dokan purchase, its
 * order check and a server validation through Presenter. Only ShowTimer needs an instance, because
 * its countdown keeps the remaining seconds in the field TIME, while GetTimerString turns a second
 * count into the Persian text it shows on each tick.
 */
package com.teldevo.barandeh.Setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.Melika.FreeCoin.RelFreeCoin;
import com.teldevo.barandeh.Main.Melika.MessagePage.RelMassenger;
import com.teldevo.barandeh.Main.Melika.Notifications.RelNotif;
import com.teldevo.barandeh.Main.Melika.ProfileSetting.RelProfileSetting;
import com.teldevo.barandeh.Main.Melika.QuestionPage.RelSendQuestion;
import com.teldevo.barandeh.Main.Melika.Wallet.RelWallet;
import com.teldevo.barandeh.Main.PicGame.RelSelectPic;
import com.teldevo.barandeh.Main.Quest.RelShowVideoDaily;
import com.teldevo.barandeh.Main.RelShowVideo;
import com.teldevo.barandeh.Main.Select.RelSelect;
import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.Main._RelRoll;
import com.teldevo.barandeh.Main.showVideoGamepic;
import com.teldevo.barandeh.Main.showVideoRoll;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.CrashRequest;
import com.teldevo.barandeh.core.Request.ReqDokanValidate;
import com.teldevo.barandeh.core.Response.DokanValidateResult;
import com.zalsavik.dokan.common.dto.OrderInformationDto;
import com.zalsavik.dokan.sdk.callback.CheckOrderCallback;
import com.zalsavik.dokan.sdk.callback.PurchaseCallback;
import com.zalsavik.dokan.sdk.helper.DokanHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class Setting
{
	public static Typeface IranSensTypeBold(Context context)
	{
		return Typeface.createFromAsset(context.getAssets(), "fonts/iran_bold.ttf");
	}

	public static Typeface IranSensType(Context context)
	{
		return Typeface.createFromAsset(context.getAssets(), "fonts/iran.ttf");
	}

	public static void DefaultFont(TextView v)
	{
		v.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * Shows the loading_page drawable until the image arrives, and keeps the image at its own
	 * size; any exception thrown while the request is built is only printed.
	 */
	public static void LoadImageWhitoutSize(Context context, ImageView v, String url)
	{

		try
		{
			Picasso.with(context).load(url).placeholder(R.drawable.loading_page).into(v);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * centerInside scales the image down so it fits inside w by h and keeps its aspect ratio; a
	 * load error is only printed, so the view may stay empty.
	 */
	public static void LoadImage(Context context, ImageView v, String url, int w, int h)
	{
		try
		{
			Picasso.with(context).load(url).resize(w, h).centerInside().into(v);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The chooser lets the user pick the target app; subject and text travel as the standard send
	 * extras.
	 */
	public static void shareText(final Context context, final String subject, final String text)
	{
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "Share"));

	}

	/**
	 * Copies the installed APK into the external cache so it can be attached to a send intent; on
	 * any IOException the stack trace is printed and no chooser is shown.
	 */
	public static void shareApplication(final Context context) throws IOException
	{
		String sourceDir = context.getApplicationInfo().sourceDir;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("*/*");
		File publicSourceFile = new File(sourceDir);
		try
		{
			File destDir = new File(context.getExternalCacheDir() + "/" + "ExtractedApk");
			// If the directory neither exists nor can be created, the method ends without sharing
			// anything.
			if (destDir.isDirectory() || destDir.mkdirs())
			{
				File destFile = new File(destDir.getPath() + "/HoshBarandeh.apk");
				if (destFile.exists() || destFile.createNewFile())
				{

					// FileOutputStream truncates an existing copy, so each share overwrites the
					// previous file; try-with-resources closes both streams even when a read or
					// write fails.
					try (InputStream in = new FileInputStream(publicSourceFile);
						 OutputStream out = new FileOutputStream(destFile))
					{
						// Copy the bits from in stream to out stream
						byte[] buf = new byte[1024];
						int len;
						while ((len = in.read(buf)) > 0)
						{
							out.write(buf, 0, len);
						}
					}
					// The attachment is a file: URI pointing into the external cache.
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(destFile));
					context.startActivity(Intent.createChooser(intent, "Share app via"));
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * action must not be null because equals is called on it; token is read only by the video and
	 * vRol branches. Branches are tested in order, so the first match wins.
	 */
	public static void WhereGo(final Context context, String action, String token)
	{
		Log.i("Notif", action);
		if (action.equals("roll"))
		{
			MainActivity.get_global().FinishRelStartRel(new _RelRoll(context));
		}
		else if (action.equals("shop"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelStore(context));

		}
		else if (action.equals("vidch"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelShowVideoDaily(context));

		}
		else if (action.equals("cancel"))
		{
			MainActivity.get_global().OnCloseMessage();

		}
		else if (action.equals("game"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelSelect(context, nValue.getGlobal().getLoginDataResult().getCoin()));

		}
		else if (action.equals("gameS"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelSelect(context, nValue.getGlobal().getLoginDataResult().getCoin()).ShowSpecial());

		}
		else if (action.equals("addQ"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelSendQuestion(context));

		}
		else if (action.equals("vote"))
		{

			// Opens the app's page in the store chosen by nValue.marketModel; only the bazaar
			// branch limits the intent to one package.
			try
			{
				Intent intent;
				if (nValue.marketModel.equals("myket"))
				{
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("myket://details?id=com.diacoipj.hoshbarandeh"));
				}
				else if (nValue.marketModel.equals("bazaar"))
				{
					intent = new Intent(Intent.ACTION_EDIT);
					intent.setData(Uri.parse("bazaar://details?id=com.diacoipj.hoshbarandeh"));
					intent.setPackage("com.farsitel.bazaar");
				}
				else
				{
					intent = new Intent(Intent.ACTION_EDIT);
					intent.setData(Uri.parse("iranapps://app/com.diacoipj.hoshbarandeh"));
				}
				context.startActivity(intent);
			}
			catch (Exception t)
			{
				// Any exception, such as no installed app handling the store URI, ends here with
				// an error message box instead of a crash.
				MainActivity.get_global().OnMessageBoxShow("خطا", "کافه بازار روی گوشی شما نصب نمی باشد . ", R.drawable.ic_fail);
			}
		}
		else if (action.equals("exit"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelProfileSetting(context));

		}
		else if (action.equals("prof"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelProfileSetting(context));

		}
		else if (action.equals("video"))
		{

			// Each branch forwards the same token value, so this chain only filters it: a token
			// matching none of these nValue constants starts nothing.
			if (token.equals(nValue.VideoMainPage))
			{
				context.startActivity(new Intent(context, RelShowVideo.class).putExtra("token", nValue.VideoMainPage));
			}
			else if (token.equals(nValue.VideoDialog))
			{
				context.startActivity(new Intent(context, RelShowVideo.class).putExtra("token", nValue.VideoDialog));
			}
			else if (token.equals(nValue.VideoChalleng))
			{
				context.startActivity(new Intent(context, RelShowVideo.class).putExtra("token", nValue.VideoChalleng));
			}
			else if (token.equals(nValue.VideoGamePic))
			{
				context.startActivity(new Intent(context, RelShowVideo.class).putExtra("token", nValue.VideoGamePic));
			}
			else if (token.equals(nValue.VideoRoll))
			{
				context.startActivity(new Intent(context, RelShowVideo.class).putExtra("token", nValue.VideoRoll));
			}
			else if (token.equals(nValue.VideoNotif))
			{
				context.startActivity(new Intent(context, RelShowVideo.class).putExtra("token", nValue.VideoNotif));
			}
			else if (token.equals(nValue.VideoFQue))
			{
				context.startActivity(new Intent(context, RelShowVideo.class).putExtra("token", nValue.VideoFQue));
			}
			else if (token.equals(nValue.VideoInbox))
			{
				context.startActivity(new Intent(context, RelShowVideo.class).putExtra("token", nValue.VideoInbox));
			}


		}
		else if (action.length() > 5)
		{
			// Every action longer than five characters that no earlier branch matched is opened as
			// a URI, for example a full web address; a new action key longer than five characters
			// must be tested above this branch or it will be treated as a URI.
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
			viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			viewIntent.setComponent(null);
			viewIntent.setSelector(null);
			context.startActivity(viewIntent);
		}
		else if (action.equals("mkI"))
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://myket.ir/app/ir.mservices.market")));
		}
		else if (action.equals("cont"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelMassenger(context));

		}
		else if (action.equals("picG"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelSelectPic(context));

		}
		else if (action.equals("buyT"))
		{
			// Reads the data of RelSelectPic's global instance, so it depends on that screen
			// having been created.
			MainActivity.get_global().StartBuyGamepic(RelSelectPic.get_global().getData());
		}
		else if (action.equals("wall"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelWallet(context));

		}
		else if (action.equals("notif"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelNotif(context));

		}
		else if (action.equals("vRol"))
		{
			MainActivity.get_global().FinishRelStartRel(new showVideoRoll(context, token));

		}
		else if (action.equals("free"))
		{
			MainActivity.get_global().FinishRelStartRel(new RelFreeCoin(context));
		}
		else if (action.equals("life"))
		{
			MainActivity.get_global().FinishRelStartRel(new showVideoGamepic(context));
		}
		else if (action.equals("insta"))
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com/example_page")));
		}
		else if (action.equals("charg"))
		{
			goToGetCharge(context);
		}
		else if (action.equals("nRol"))
		{
			// Waits 500 ms on a Handler bound to the calling thread's Looper before opening the
			// roll screen.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					MainActivity.get_global().FinishRelStartRel(new _RelRoll(context));
				}
			}, 500);
		}
		else if(action.equals("refs")){

			// Builds the invitation text with the store link chosen by marketModel and appends the
			// user's referral code from the login data.
			if (nValue.marketModel.equals("myket")){
				shareText(context, "معرفی به دوستان",
						"اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم\n\n"+
								"https://myket.ir/app/com.diacoipj.hoshbarandeh\n\n"+
								" کد معرف من : "+
								nValue.getGlobal().getLoginDataResult().getRefCode());
			}else if(nValue.marketModel.equals("bazaar")){
				shareText(context, "معرفی به دوستان",
						"اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم\n\n"+
								"https://cafebazaar.ir/app/com.diacoipj.hoshbarandeh\n\n"+
								" کد معرف من : "+
								nValue.getGlobal().getLoginDataResult().getRefCode());
			}else{
				shareText(context, "معرفی به دوستان",
						"اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم\n\n"+
								"http://iranapps.ir/app/com.diacoipj.hoshbarandeh\n\n"+
								" کد معرف من : "+
								nValue.getGlobal().getLoginDataResult().getRefCode());
			}
		}
		else
		{
			// Any action matched by no branch returns to the main screen with the current coin and
			// cash values.
			MainActivity.get_global().FinishRelStartRel(new Main(context, nValue.getGlobal().getLoginDataResult().getCoin() , nValue.getGlobal().getLoginDataResult().getCash()));
		}
	}


	/**
	 * Colour s starts at the right edge and e ends at the left. rad is the corner radius in
	 * pixels. context is not read.
	 */
	public static Drawable setBackGradiantFullRad(Context context, int s, int e, float rad)
	{
	/*Gradient drawable*/
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColors(new int[]{s,e});
		drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		drawable.setGradientRadius(90);
		drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);

		drawable.setCornerRadius(rad);
		return drawable;
	}


	public static void goToGetCharge(final Context context)
	{
		// KITKAT_WATCH is API level 20; on older devices only an error message is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
		{
			DokanHelper
					.startPurchase(context, new PurchaseCallback()
					{
						@Override
						public void onComplete(final String s, int i)
						{
							// s is the order identifier given by the purchase; the same value goes
							// to the order check and to the server in ReqDokanValidate.
							DokanHelper.checkOrder(context, s, new CheckOrderCallback()
							{
								@Override
								public void onResult(final OrderInformationDto informationDto)
								{

									// The progress indicator stays up while the server validates
									// the order.
									MainActivity.get_global().OnProgressShow();

									Presenter.get_global().PostAction(new IView<DokanValidateResult>()
									{

										@Override
										public void OnSucceed(DokanValidateResult obj)
										{
											MainActivity.get_global().OnProgressHide();
											// Coins are credited only when the order status is
											// COMPLETED and the server also reports success;
											// either failing shows the cancelled message.
											if (informationDto.getStatus().equals("COMPLETED") && obj.getSuccess() == true)
											{
												// The amount shown is the server's new total minus
												// the locally stored total, worked out before
												// setCoinWithSound replaces it; for example 150 from
												// the server and 100 stored shows 50.
												MainActivity.get_global().OnMessageBoxShow("", "خرید با موفقیت انجام شد \n" + (Integer.valueOf(obj.getCoin()).intValue() - Integer.valueOf(nValue.getGlobal().getLoginDataResult().getCoin()).intValue()) + " سکه به شما اضافه شد! ", R.drawable.ic_tik);
												nValue.getGlobal().getLoginDataResult().setCoinWithSound(obj.getCoin());
											}
											else
											{
												MainActivity.get_global().OnMessageBoxShow("", "خرید شما لغو شد", R.drawable.ic_fail);
											}

											// After a successful server reply, whatever the
											// purchase result, the free-coin screen is opened.
											MainActivity.get_global().FinishRelStartRel(new RelFreeCoin(context));
										}

										@Override
										public void OnError(String err, int errCode)
										{
											MainActivity.get_global().OnMessageBoxShow("", "خرید شما لغو شد", R.drawable.ic_fail);
										}
									}, "2kann", "validate", "", new ReqDokanValidate(s), DokanValidateResult.class);
								}
							});
						}

						@Override
						public void onCancel()
						{
							// Called when the user leaves the purchase flow.
							MainActivity.get_global().OnMessageBoxShow("", "خرید شما لغو شد", R.drawable.ic_fail);

						}
					});
		}
		else
		{
			MainActivity.get_global().OnMessageBoxShow("", "در این نسخه اندروید امکان استفاده وجود ندارد", R.drawable.ic_fail);
		}
	}


	/**
	 * Seconds still left in the countdown run by ShowTimer.
	 */
	long TIME = 0;
	/**
	 * Ticks once per second on a Handler tied to the calling thread's Looper, starting at once: a
	 * start of 3 gives ticks for 3, 2 and 1, then onFinish. A start of 0 or less calls onFinish
	 * with no tick. A second call on the same instance resets TIME, and every runnable still
	 * scheduled reads and decrements that same field.
	 */
	public void ShowTimer(long time, final TimerEvent event)
	{
		TIME = time;
		final Handler handler = new Handler();
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(TIME<=0)
					event.onFinish();
				else
				{
					event.onTick(GetTimerString(TIME));
					TIME--;
					handler.postDelayed(this, 1000);
				}
			}
		});


	}

	/**
	 * Takes seconds and returns hours and minutes when at least one hour is left, otherwise
	 * minutes and seconds; a part that is zero is left out.
	 */
	public static String GetTimerString(long time)
	{
		// Converted to milliseconds so the TimeUnit conversions below can split it.
		time=time*1000;
		String hour = "";
		String mins = "";
		String Sec = "";


		// Example 3725 seconds: 1 whole hour gives the hour part.
		if(TimeUnit.MILLISECONDS.toHours(time) > 0)
			hour = TimeUnit.MILLISECONDS.toHours(time)+" ساعت و ";
		// Minutes left after the whole hours are removed: 62 minus 60 gives 2 for 3725.
		if(TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)) > 0)
			mins =  (TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)))+" دقیقه ";

		// With an hour part the seconds are dropped, so 3725 gives 1 hour and 2 minutes.
		if(!hour.equals("") )
			return hour+mins;
		else
		{
			// Seconds left after the whole minutes: 65 gives 65 minus 60, which is 5.
			Sec =               (TimeUnit.MILLISECONDS.toSeconds(time) -
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))) + " ثانیه";

			// 65 gives 1 minute joined by و to 5 seconds; 0 gives only 0 seconds, since seconds
			// are always shown when no hour is left.
			return mins.equals("") ? Sec : mins+"و"+ Sec;
		}

	}


	/**
	 * Sends msg to the report/crash endpoint; both callbacks are empty, so success and failure are
	 * both ignored.
	 */
	public static void SendCrashString(String msg)
	{
		CrashRequest req = new CrashRequest("Error Image URL: ", msg);
		Presenter.get_global().PostAction(new IView<String>()
		{

			@Override public void OnSucceed(String obj)
			{
			}

			@Override public void OnError(String err, int errCode)
			{
			}

		} , "report" , "crash" , "" , req , String.class);

	}


	/**
	 * Returns the fixed connection-error text shown to the user.
	 */
	public static String ServerError(){
		return "خطا در برقراری اتصال";
	}




}
