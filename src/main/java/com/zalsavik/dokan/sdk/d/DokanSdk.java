package com.zalsavik.dokan.sdk.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import b.F;

import com.zalsavik.dokan.common.dto.MerchantInformationDto;
import com.zalsavik.dokan.common.dto.ResponseDto;
import com.zalsavik.dokan.common.dto.UserInformationDto;
import com.zalsavik.dokan.sdk.callback.CheckOrderCallback;
import com.zalsavik.dokan.sdk.callback.GetMerchantCallback;
import com.zalsavik.dokan.sdk.callback.GetUserCallback;
import com.zalsavik.dokan.sdk.callback.ICheckOrderCallback;
import com.zalsavik.dokan.sdk.exception.TokenNotFoundException;

import d.w;

import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

/**
 * The API objects are created once in the static initializer and shared by every call. Each public
 * method looks up the token from the manifest meta-data again.
 */
public class DokanSdk {

    static w retrofit;
    static q userApi;
    static p orderApi;
    static o merchantApi;
    static n sessionApi;
    static F httpClient =
            new F().q().
                    a(60L, TimeUnit.SECONDS).
                    b(60L, TimeUnit.SECONDS).
                    c(60L, TimeUnit.SECONDS).
                    a();
    static a.a.a.p gson = new a.a.a.q().a();
    static {
        retrofit = new w.a_2()
                .a("https://sdk-api.example")
                .a(d.a.a.a_2.a(gson))
                .a(httpClient)
                .a();

        // These must run after retrofit is built above. Static fields initialize in textual order,
        // so httpClient and gson already exist at that point.
        orderApi = retrofit.a(p.class);
        userApi = retrofit.a(q.class);
        merchantApi = retrofit.a(o.class);
        sessionApi = retrofit.a(n.class);
    }

    /**
     * Returns the stored user id, or loads the user through the SDK server when no user id is stored.
     *
     * @param context  context
     * @param callback callback
     * @throws TokenNotFoundException token not found
     */
    public static void getUser(Context context, GetUserCallback callback) throws TokenNotFoundException {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("com.zalsavik.dokan", Context.MODE_PRIVATE);
        // An empty string is the default, so an absent id and a stored empty id are treated the
        // same.
        String userId = sharedPreferences.getString("dokanUserId", "");
        // The token is needed only when no id is stored. With a stored id the callback runs at
        // once, before this method returns, and no server call is made.
        if(userId.equals("")) {
            try {
                ApplicationInfo ai =
                        context.getPackageManager().
                                getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                String token = bundle.getString("dokanToken");
                com.zalsavik.dokan.sdk.helper.b_2.a(context, new g(context, token, callback));
            }
            catch (NullPointerException | PackageManager.NameNotFoundException e) {
                throw new TokenNotFoundException("Token not found.");
            }
        }
        else {
            UserInformationDto userInformationDto = new UserInformationDto();
            userInformationDto.setUserId(userId);
            callback.onResponse(new ResponseDto<>(userInformationDto));
        }
    }

    /**
     * Returns the stored merchant information, or loads it from the SDK server when no keyword is stored.
     *
     * @param context  context
     * @param callback callback
     * @throws TokenNotFoundException token not found
     */
    public static void getMerchant(Context context, GetMerchantCallback callback) throws TokenNotFoundException {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("com.zalsavik.dokan", Context.MODE_PRIVATE);
        // The token is read first, so missing meta-data throws even when a keyword is already
        // stored.
        String token = getToken(context);
        String keyword = sharedPreferences.getString("dokanAppKeyword", "");
        if(keyword.equals(""))
            merchantApi.a(token).a(new e(context, callback));
        else {
            // The cached answer uses the token as the merchant id and always reports the merchant
            // as active.
            MerchantInformationDto merchantInformationDto = new MerchantInformationDto();
            merchantInformationDto.setMerchantId(token);
            merchantInformationDto.setKeyword(keyword);
            merchantInformationDto.setActive(true);
            callback.onResponse(merchantInformationDto);
        }
    }


    /**
     * Loads the sessions and refreshes the stored user when {@link com.zalsavik.dokan.sdk.c.a_2#a(Context)} allows it.
     *
     * @param context  context
     * @throws TokenNotFoundException if there is no token in the application's AndroidManifest.xml
     */
    public static void initialize(Context context) throws TokenNotFoundException {
        // Nothing runs unless this check passes. The steps run in order, and if one throws
        // TokenNotFoundException the later ones are skipped.
        if (com.zalsavik.dokan.sdk.c.a_2.a(context)) {
            loadSession(context, new c_2(context));
            loadSession(context, new d_2());
            refreshUser(context);
        }
    }

    /**
     * Loads the session and shows its content in the given {@link WebView}.
     * A missing token is only printed.
     *
     * @param context  context
     * @param webView  view that shows the session content
     */
    public static void init(Context context, WebView webView) {
        try {
            loadSession(context, new b_2(context,webView));
        }
        catch (TokenNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the session for the app token and passes the result to the given listener.
     *
     * @param context context
     * @param dokanSdkSessionListener listener for getting result.
     * @throws TokenNotFoundException if there is no token in the application's AndroidManifest.xml
     */
    private static void loadSession(Context context, com.zalsavik.dokan.sdk.b.a_2 dokanSdkSessionListener) throws TokenNotFoundException {
        try {
            ApplicationInfo ai = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String token = bundle.getString("dokanToken");
            sessionApi.a(token).a(new k(dokanSdkSessionListener));

        }
        catch (NullPointerException | PackageManager.NameNotFoundException e) {
            throw new TokenNotFoundException("Token not found.");
        }
    }

    /**
     * Sends the stored user id with the app token to the SDK server, if a user id is stored.
     *
     * @param context  context
     * @throws TokenNotFoundException if there is no token in the application's AndroidManifest.xml
     */
    private static void refreshUser(Context context) throws TokenNotFoundException {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("com.zalsavik.dokan", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("dokanUserId", "");

        // Without a stored id nothing is sent and the token is never read, so missing meta-data
        // goes unnoticed here.
        if (!userId.equals("")) {
            try {
                ApplicationInfo ai = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                String token = bundle.getString("dokanToken");

                userApi.a(token, userId).a(new i());
            }
            catch (NullPointerException | PackageManager.NameNotFoundException e) {
                throw new TokenNotFoundException("Token not found.");
            }
        }
    }

    /**
     * Use this method for callback base checking order result there is no need for any initialisation.
     * @param context context
     * @param orderNumber order number
     * @param callback callback
     */
    @SneakyThrows
    public static void checkOrder(Context context, String orderNumber, CheckOrderCallback callback) {
        // @SneakyThrows lets TokenNotFoundException escape although the signature does not declare
        // it. Because of that, javac rejects a catch of that exact type around this call. The
        // other overload declares it.
        try {
            ApplicationInfo ai = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String token = bundle.getString("dokanToken");
            orderApi.a(token, orderNumber).a(callback);
        }
        catch (NullPointerException | PackageManager.NameNotFoundException e) {
            throw new TokenNotFoundException("Token not found.");
        }
    }

    public static void checkOrder(Context context, String orderNumber, ICheckOrderCallback callback) throws TokenNotFoundException {
        try {
            ApplicationInfo ai = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String token = bundle.getString("dokanToken");
            orderApi.a(token, orderNumber).a(new l(callback));
        }
        catch (NullPointerException | PackageManager.NameNotFoundException e) {
            throw new TokenNotFoundException("Token not found.");
        }
    }

    /**
     * This method will fetch the merchants information if it was exist in the server
     * @param context context
     * @param getMerchantCallback callback
     * @throws TokenNotFoundException token not found
     */
    public static void fetchMerchant(Context context, GetMerchantCallback getMerchantCallback)  throws TokenNotFoundException {
        try {
            ApplicationInfo ai = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String token = bundle.getString("dokanToken");
            // Unlike getMerchant, this always queries the server and ignores any stored keyword.
            merchantApi.a(token).a(new j(getMerchantCallback));
        }
        catch (NullPointerException | PackageManager.NameNotFoundException e) {
            throw new TokenNotFoundException("Token not found.");
        }
    }

    /**
     * Loads the stored user from the SDK server, sending the device details along;
     * passes null when no user id is stored.
     *
     * @param context context
     * @param getUserCallback callback
     * @throws TokenNotFoundException token not found
     */
    public static void fetchUser(Context context, GetUserCallback getUserCallback) throws TokenNotFoundException {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("com.zalsavik.dokan", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("dokanUserId", "");
        // With no stored id the callback gets null synchronously, and no device details are
        // collected.
        if (userId.equals("")) {
            getUserCallback.onResponse(null);
        }
        else {
            try {
                // These helper calls sit inside the try, so a NullPointerException from any of
                // them is also reported as a missing token.
                String gaId = com.zalsavik.dokan.sdk.helper.b_2.e(context);
                String firstInstallTime = com.zalsavik.dokan.sdk.helper.b_2.f(context);
                String installerPackageName = com.zalsavik.dokan.sdk.helper.b_2.d(context);
                String registerUserTime = com.zalsavik.dokan.sdk.helper.b_2.h(context);
                String space = com.zalsavik.dokan.sdk.helper.b_2.b(context);
                String sdkVersion = com.zalsavik.dokan.sdk.helper.b_2.i(context);
                String secID = com.zalsavik.dokan.sdk.helper.b_2.g(context);
                String deviceId = com.zalsavik.dokan.sdk.helper.b_2.c(context);
                ApplicationInfo ai = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                String token = bundle.getString("dokanToken");
                userApi.a(token, userId, gaId, firstInstallTime, installerPackageName, registerUserTime, space, sdkVersion, secID, deviceId).a(new h(getUserCallback));
            }
            catch (NullPointerException | PackageManager.NameNotFoundException e) {
                throw new TokenNotFoundException("Token not found.");
            }
        }
    }

    /**
     * This method returns token.
     * @param context context
     * @return the dokanToken meta-data value
     * @throws TokenNotFoundException token not found
     */
    public static String getToken(Context context) throws TokenNotFoundException {
        try {
            ApplicationInfo ai = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and the resulting
            // NullPointerException becomes TokenNotFoundException. A bundle without the key
            // returns null instead of throwing. The other methods read the token the same way.
            Bundle bundle = ai.metaData;
            return bundle.getString("dokanToken");
        }
        catch (NullPointerException | PackageManager.NameNotFoundException e) {
            throw new TokenNotFoundException("Token not found.");
        }
    }

}
